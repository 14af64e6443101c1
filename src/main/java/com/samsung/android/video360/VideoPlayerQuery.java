/*
 * Holds one GraphQL query that fetches a single video by id, and turns the JSON reply into value
 * objects that do not change after construction. A caller builds a VideoPlayerQuery, directly or
 * through Builder, with a video id; that id becomes the only entry in Variables and is bound to
 * the `$videoId` argument of QUERY_DOCUMENT. parse hands the reply to
 * SimpleOperationResponseParser with this operation, and the operation supplies Data.Mapper.
 * Data.Mapper reads the video object through Video.Mapper, which passes nested objects and list
 * items to the mappers of Author, Thumbnails, Reaction, Location, Tag, Category and
 * DownloadableVideo. Each value class keeps a static $responseFields table whose indexes its
 * marshaller and its Mapper share, and caches its toString and hashCode after the first call.
 */
package com.samsung.android.video360;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the player needs about one video: rights, metadata, author, reactions, location and download.
 */
public final class VideoPlayerQuery implements Query<VideoPlayerQuery.Data, VideoPlayerQuery.Data, VideoPlayerQuery.Variables> {
  /**
   * Fixed identifier returned as-is by operationId(); nothing in this class derives it from
   * QUERY_DOCUMENT, so the two strings are kept side by side by hand.
   */
  public static final String OPERATION_ID = "5025ad7a6c37bfdf155ccdb41fe8320d4a9874763e0c62cfbecb17f47a94df67";

  /**
   * Query text with its whitespace squeezed out by QueryDocumentMinifier once, at class load. The
   * selection set here must match the $responseFields tables below, field for field: a field named
   * here but missing from a table is never read, and a field read by a table but not requested
   * comes back absent.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query VideoPlayer($videoId:String!) {\n"
      + "  video(id: $videoId) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    description\n"
      + "    errorCodeV2\n"
      + "    permission\n"
      + "    platform\n"
      + "    audioType\n"
      + "    stereoscopicType\n"
      + "    defaultDate\n"
      + "    duration(unit: SECOND)\n"
      + "    viewCountTotal\n"
      + "    isInteractive\n"
      + "    interactiveData\n"
      + "    isEncrypted\n"
      + "    isDownloadable\n"
      + "    wasReported\n"
      + "    author {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      followersCount\n"
      + "      iAmFollowing\n"
      + "      thumbnails {\n"
      + "        __typename\n"
      + "        userProfileLight\n"
      + "      }\n"
      + "    }\n"
      + "    reaction(sla: Factual) {\n"
      + "      __typename\n"
      + "      like\n"
      + "      dislike\n"
      + "      mine\n"
      + "    }\n"
      + "    location {\n"
      + "      __typename\n"
      + "      latitude\n"
      + "      longitude\n"
      + "      elevation\n"
      + "    }\n"
      + "    tags {\n"
      + "      __typename\n"
      + "      name\n"
      + "    }\n"
      + "    categories {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "    }\n"
      + "    downloadableVideo {\n"
      + "      __typename\n"
      + "      url\n"
      + "      fileSize\n"
      + "      resolutionHorizontal\n"
      + "      resolutionVertical\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * Shared, stateless name object; name() always returns "VideoPlayer", the operation name written
   * in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "VideoPlayer";
    }
  };

  /**
   * Created once in the constructor and never replaced, so every call to variables() returns the
   * same instance.
   */
  private final VideoPlayerQuery.Variables variables;

  /**
   * The id is checked before Variables is built, so a query object never holds a null videoId; a
   * null argument is rejected with the message "videoId == null".
   */
  public VideoPlayerQuery(@NotNull String videoId) {
    Utils.checkNotNull(videoId, "videoId == null");
    variables = new VideoPlayerQuery.Variables(videoId);
  }

  /**
   * Returns the static constant, so every instance of this query reports the same identifier
   * whatever its variables are.
   */
  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Returns the minified text built at class load; the variable values are not part of it and
   * travel separately through variables().
   */
  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Returns the instance built in the constructor; its valueMap and marshaller both expose only
   * videoId.
   */
  @Override
  public VideoPlayerQuery.Variables variables() {
    return variables;
  }

  /**
   * A new Data.Mapper is built on each call, and with it a fresh Video.Mapper and its own chain of
   * nested mappers; none of them hold per-response state.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped data type in this Query's type parameters, so the object
   * passes through unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Decodes a JSON reply from the source with the given scalar adapters, using this operation's
   * responseFieldMapper for the data part.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Same as the two-argument parse, with ScalarTypeAdapters.DEFAULT. The query declares only
   * built-in scalar types (strings, ints, doubles, booleans), so no custom adapter is needed.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Entry point for the builder style; Builder's constructor is package-private, so code outside
   * the package reaches it only through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable, single-use holder for the one argument; calling videoId again before build simply
   * overwrites the earlier value.
   */
  public static final class Builder {
    /**
     * Starts out null despite the annotation; build() is the point where a missing id is caught.
     */
    @NotNull
    private String videoId;

    Builder() {
    }

    /**
     * Stores the id without checking it and returns this builder, so calls can be chained into
     * build().
     */
    public Builder videoId(@NotNull String videoId) {
      this.videoId = videoId;
      return this;
    }

    /**
     * The check here reports a missing id with the same message the query constructor uses; then
     * build() hands the id to that constructor, which checks it again.
     */
    public VideoPlayerQuery build() {
      Utils.checkNotNull(videoId, "videoId == null");
      return new VideoPlayerQuery(videoId);
    }
  }

  /**
   * Carries the single query variable in two forms: a name-to-value map for valueMap() and an
   * InputFieldMarshaller that writes the same value to an InputFieldWriter.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String videoId;

    /**
     * A LinkedHashMap keeps entries in insertion order; marked transient so it takes no part in
     * Java serialization of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Fills valueMap right away, so valueMap() and marshaller() report the same single key
     * "videoId" and the same value.
     */
    Variables(@NotNull String videoId) {
      this.videoId = videoId;
      this.valueMap.put("videoId", videoId);
    }

    @NotNull
    public String videoId() {
      return videoId;
    }

    /**
     * Hands out a read-only view of the internal map; callers cannot add or replace variables
     * through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the one variable as a string under the name "videoId", the same name the query
     * document declares as `$videoId:String!`.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("videoId", videoId);
        }
      };
    }
  }

  /**
   * Root of the reply: wraps the nullable `video` field and nothing else.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("video", "video", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "videoId")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply carries no video for the requested id.
     */
    @Nullable
    final Video video;

    /**
     * Lazily built text for toString(); volatile so a value written by one thread is seen by
     * others. A race at worst builds the same string twice.
     */
    private transient volatile String $toString;

    /**
     * Cached result of hashCode(), valid only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is stored, so a reader that sees true also sees the stored hash through
     * the volatile write order.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Takes the video as given, null included; the constructor does no checks.
     */
    public Data(@Nullable Video video) {
      this.video = video;
    }

    @Nullable
    public Video video() {
      return this.video;
    }

    /**
     * Reverse of Mapper: writes the video back to a ResponseWriter under $responseFields[0]. A
     * null video is written as a null object instead of calling marshaller() on it.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], video != null ? video.marshaller() : null);
        }
      };
    }

    /**
     * Built once and cached; a null video prints as "video=null", giving "Data{video=null}".
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "video=" + video
          + "}";
      }
      return $toString;
    }

    /**
     * Same instance is equal at once; any other Data is equal when both videos are null or
     * Video.equals holds, and objects of other types are never equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.video == null) ? (that.video == null) : this.video.equals(that.video));
      }
      return false;
    }

    /**
     * Follows the same multiply-then-XOR scheme as every class here, with one round for the single
     * field. Example: with video null, h goes 1, then 1 × 1000003 = 1000003, then XOR 0, so the
     * result is 1000003.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (video == null) ? 0 : video.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the reader's view of the reply root into a Data object.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created with this Mapper and reused for each call to map.
       */
      final Video.Mapper videoFieldMapper = new Video.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader callback runs only when the reader hands over a nested object for
        // `video`; the Video.Mapper it calls reads that object's own fields.
        final Video video = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Video>() {
          @Override
          public Video read(ResponseReader reader) {
            return videoFieldMapper.map(reader);
          }
        });
        // The video read above, possibly null, is the only value stored.
        return new Data(video);
      }
    }
  }

  /**
   * The requested video with every selected scalar, plus nested author, reaction, location,
   * download data and the tag and category lists.
   */
  public static class Video {
    /**
     * Positions in this array are the shared key between marshaller() and Mapper.map: entry 0 is
     * `__typename`, through entry 22, `downloadableVideo`. Adding or removing an entry shifts
     * every index after it, so both methods and the query text must change together. Only
     * `__typename` is non-optional (false); every other field accepts null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("errorCodeV2", "errorCodeV2", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("permission", "permission", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("platform", "platform", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("audioType", "audioType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("stereoscopicType", "stereoscopicType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("defaultDate", "defaultDate", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("duration", "duration", new UnmodifiableMapBuilder<String, Object>(1)
          .put("unit", "SECOND")
          .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("viewCountTotal", "viewCountTotal", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isInteractive", "isInteractive", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("interactiveData", "interactiveData", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isEncrypted", "isEncrypted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isDownloadable", "isDownloadable", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("wasReported", "wasReported", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("author", "author", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("reaction", "reaction", new UnmodifiableMapBuilder<String, Object>(1)
          .put("sla", "Factual")
          .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("tags", "tags", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("categories", "categories", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("downloadableVideo", "downloadableVideo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Always non-null: the constructor rejects a null type name.
     */
    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    @Nullable
    final String description;

    @Nullable
    final String errorCodeV2;

    @Nullable
    final String permission;

    /**
     * Stored exactly as the mapper or caller passed it; the list elements are strings, as read one
     * by one in Mapper.map.
     */
    @Nullable
    final List<String> platform;

    @Nullable
    final String audioType;

    @Nullable
    final String stereoscopicType;

    @Nullable
    final String defaultDate;

    /**
     * Declared with the argument unit SECOND in $responseFields, as in `duration(unit: SECOND)` in
     * the query text.
     */
    @Nullable
    final Integer duration;

    @Nullable
    final Integer viewCountTotal;

    @Nullable
    final Boolean isInteractive;

    @Nullable
    final String interactiveData;

    @Nullable
    final Boolean isEncrypted;

    @Nullable
    final Boolean isDownloadable;

    @Nullable
    final Boolean wasReported;

    @Nullable
    final Author author;

    @Nullable
    final Reaction reaction;

    @Nullable
    final Location location;

    @Nullable
    final List<Tag> tags;

    @Nullable
    final List<Category> categories;

    @Nullable
    final DownloadableVideo downloadableVideo;

    /**
     * Same lazy caches as Data: the string, the hash, and the flag that says the hash is ready.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Assigns all 23 fields in the same order as $responseFields. Lists and nested objects are
     * kept by reference, so changes made later to a passed-in list also show in this object, but
     * not in a toString or hashCode value already cached.
     */
    public Video(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String description, @Nullable String errorCodeV2, @Nullable String permission, @Nullable List<String> platform, @Nullable String audioType, @Nullable String stereoscopicType, @Nullable String defaultDate, @Nullable Integer duration, @Nullable Integer viewCountTotal, @Nullable Boolean isInteractive, @Nullable String interactiveData, @Nullable Boolean isEncrypted, @Nullable Boolean isDownloadable, @Nullable Boolean wasReported, @Nullable Author author, @Nullable Reaction reaction, @Nullable Location location, @Nullable List<Tag> tags, @Nullable List<Category> categories, @Nullable DownloadableVideo downloadableVideo) {
      // The one field checked here; a reply missing `__typename` fails at this line with
      // "__typename == null" instead of producing a Video.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.description = description;
      this.errorCodeV2 = errorCodeV2;
      this.permission = permission;
      this.platform = platform;
      this.audioType = audioType;
      this.stereoscopicType = stereoscopicType;
      this.defaultDate = defaultDate;
      this.duration = duration;
      this.viewCountTotal = viewCountTotal;
      this.isInteractive = isInteractive;
      this.interactiveData = interactiveData;
      this.isEncrypted = isEncrypted;
      this.isDownloadable = isDownloadable;
      this.wasReported = wasReported;
      this.author = author;
      this.reaction = reaction;
      this.location = location;
      this.tags = tags;
      this.categories = categories;
      this.downloadableVideo = downloadableVideo;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String id() {
      return this.id;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @Nullable
    public String description() {
      return this.description;
    }

    @Nullable
    public String errorCodeV2() {
      return this.errorCodeV2;
    }

    @Nullable
    public String permission() {
      return this.permission;
    }

    @Nullable
    public List<String> platform() {
      return this.platform;
    }

    @Nullable
    public String audioType() {
      return this.audioType;
    }

    @Nullable
    public String stereoscopicType() {
      return this.stereoscopicType;
    }

    @Nullable
    public String defaultDate() {
      return this.defaultDate;
    }

    @Nullable
    public Integer duration() {
      return this.duration;
    }

    @Nullable
    public Integer viewCountTotal() {
      return this.viewCountTotal;
    }

    @Nullable
    public Boolean isInteractive() {
      return this.isInteractive;
    }

    @Nullable
    public String interactiveData() {
      return this.interactiveData;
    }

    @Nullable
    public Boolean isEncrypted() {
      return this.isEncrypted;
    }

    @Nullable
    public Boolean isDownloadable() {
      return this.isDownloadable;
    }

    @Nullable
    public Boolean wasReported() {
      return this.wasReported;
    }

    @Nullable
    public Author author() {
      return this.author;
    }

    @Nullable
    public Reaction reaction() {
      return this.reaction;
    }

    @Nullable
    public Location location() {
      return this.location;
    }

    @Nullable
    public List<Tag> tags() {
      return this.tags;
    }

    @Nullable
    public List<Category> categories() {
      return this.categories;
    }

    @Nullable
    public DownloadableVideo downloadableVideo() {
      return this.downloadableVideo;
    }

    /**
     * Writes each field back under the same $responseFields entry that Mapper.map reads it from,
     * in index order, so a Video written and then re-read round-trips field for field.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each scalar goes through the writer method matching its declared type (writeString,
          // writeInt, writeBoolean), since the field table entries were built with the matching
          // forString, forInt or forBoolean.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], description);
          writer.writeString($responseFields[4], errorCodeV2);
          writer.writeString($responseFields[5], permission);
          // The list writer gets the items and writes each element as a plain string through the
          // ListItemWriter.
          writer.writeList($responseFields[6], platform, new ResponseWriter.ListWriter<String>() {
            @Override
            public void write(List<String> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (String item : items) {
                listItemWriter.writeString(item);
              }
            }
          });
          writer.writeString($responseFields[7], audioType);
          writer.writeString($responseFields[8], stereoscopicType);
          writer.writeString($responseFields[9], defaultDate);
          writer.writeInt($responseFields[10], duration);
          writer.writeInt($responseFields[11], viewCountTotal);
          writer.writeBoolean($responseFields[12], isInteractive);
          writer.writeString($responseFields[13], interactiveData);
          writer.writeBoolean($responseFields[14], isEncrypted);
          writer.writeBoolean($responseFields[15], isDownloadable);
          writer.writeBoolean($responseFields[16], wasReported);
          // Nested objects are written through their own marshaller; a null author, reaction,
          // location or downloadableVideo is written as null instead of being dereferenced.
          writer.writeObject($responseFields[17], author != null ? author.marshaller() : null);
          writer.writeObject($responseFields[18], reaction != null ? reaction.marshaller() : null);
          writer.writeObject($responseFields[19], location != null ? location.marshaller() : null);
          // Each tag, and below each category, is written as a nested object through the item's
          // own marshaller.
          writer.writeList($responseFields[20], tags, new ResponseWriter.ListWriter<Tag>() {
            @Override
            public void write(List<Tag> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Tag item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeList($responseFields[21], categories, new ResponseWriter.ListWriter<Category>() {
            @Override
            public void write(List<Category> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Category item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[22], downloadableVideo != null ? downloadableVideo.marshaller() : null);
        }
      };
    }

    /**
     * Builds the text once on the first call, listing all 23 fields in declaration order; nested
     * objects and lists print through their own toString.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Video{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "description=" + description + ", "
          + "errorCodeV2=" + errorCodeV2 + ", "
          + "permission=" + permission + ", "
          + "platform=" + platform + ", "
          + "audioType=" + audioType + ", "
          + "stereoscopicType=" + stereoscopicType + ", "
          + "defaultDate=" + defaultDate + ", "
          + "duration=" + duration + ", "
          + "viewCountTotal=" + viewCountTotal + ", "
          + "isInteractive=" + isInteractive + ", "
          + "interactiveData=" + interactiveData + ", "
          + "isEncrypted=" + isEncrypted + ", "
          + "isDownloadable=" + isDownloadable + ", "
          + "wasReported=" + wasReported + ", "
          + "author=" + author + ", "
          + "reaction=" + reaction + ", "
          + "location=" + location + ", "
          + "tags=" + tags + ", "
          + "categories=" + categories + ", "
          + "downloadableVideo=" + downloadableVideo
          + "}";
      }
      return $toString;
    }

    /**
     * Equal only to another Video whose 23 fields all match: __typename by equals, and every
     * nullable field either null on both sides or equal by equals. Lists compare element by
     * element through List.equals, and each element uses its own equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Video) {
        Video that = (Video) o;
        // Starts with __typename, which is never null, so the first comparison needs no null
        // guard.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.errorCodeV2 == null) ? (that.errorCodeV2 == null) : this.errorCodeV2.equals(that.errorCodeV2))
         && ((this.permission == null) ? (that.permission == null) : this.permission.equals(that.permission))
         && ((this.platform == null) ? (that.platform == null) : this.platform.equals(that.platform))
         && ((this.audioType == null) ? (that.audioType == null) : this.audioType.equals(that.audioType))
         && ((this.stereoscopicType == null) ? (that.stereoscopicType == null) : this.stereoscopicType.equals(that.stereoscopicType))
         && ((this.defaultDate == null) ? (that.defaultDate == null) : this.defaultDate.equals(that.defaultDate))
         && ((this.duration == null) ? (that.duration == null) : this.duration.equals(that.duration))
         && ((this.viewCountTotal == null) ? (that.viewCountTotal == null) : this.viewCountTotal.equals(that.viewCountTotal))
         && ((this.isInteractive == null) ? (that.isInteractive == null) : this.isInteractive.equals(that.isInteractive))
         && ((this.interactiveData == null) ? (that.interactiveData == null) : this.interactiveData.equals(that.interactiveData))
         && ((this.isEncrypted == null) ? (that.isEncrypted == null) : this.isEncrypted.equals(that.isEncrypted))
         && ((this.isDownloadable == null) ? (that.isDownloadable == null) : this.isDownloadable.equals(that.isDownloadable))
         && ((this.wasReported == null) ? (that.wasReported == null) : this.wasReported.equals(that.wasReported))
         && ((this.author == null) ? (that.author == null) : this.author.equals(that.author))
         && ((this.reaction == null) ? (that.reaction == null) : this.reaction.equals(that.reaction))
         && ((this.location == null) ? (that.location == null) : this.location.equals(that.location))
         && ((this.tags == null) ? (that.tags == null) : this.tags.equals(that.tags))
         && ((this.categories == null) ? (that.categories == null) : this.categories.equals(that.categories))
         && ((this.downloadableVideo == null) ? (that.downloadableVideo == null) : this.downloadableVideo.equals(that.downloadableVideo));
      }
      return false;
    }

    /**
     * One multiply-by-1000003-then-XOR round per field, 23 in all, in the same order as equals. A
     * null field adds an XOR with 0, so it still shifts the result through the next multiply.
     * Products overflow int and wrap silently, which Java defines.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example start: 1 × 1000003 = 1000003, then XOR with the __typename hash, then multiply
        // again before the id hash is mixed in.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (errorCodeV2 == null) ? 0 : errorCodeV2.hashCode();
        h *= 1000003;
        h ^= (permission == null) ? 0 : permission.hashCode();
        h *= 1000003;
        h ^= (platform == null) ? 0 : platform.hashCode();
        h *= 1000003;
        h ^= (audioType == null) ? 0 : audioType.hashCode();
        h *= 1000003;
        h ^= (stereoscopicType == null) ? 0 : stereoscopicType.hashCode();
        h *= 1000003;
        h ^= (defaultDate == null) ? 0 : defaultDate.hashCode();
        h *= 1000003;
        h ^= (duration == null) ? 0 : duration.hashCode();
        h *= 1000003;
        h ^= (viewCountTotal == null) ? 0 : viewCountTotal.hashCode();
        h *= 1000003;
        h ^= (isInteractive == null) ? 0 : isInteractive.hashCode();
        h *= 1000003;
        h ^= (interactiveData == null) ? 0 : interactiveData.hashCode();
        h *= 1000003;
        h ^= (isEncrypted == null) ? 0 : isEncrypted.hashCode();
        h *= 1000003;
        h ^= (isDownloadable == null) ? 0 : isDownloadable.hashCode();
        h *= 1000003;
        h ^= (wasReported == null) ? 0 : wasReported.hashCode();
        h *= 1000003;
        h ^= (author == null) ? 0 : author.hashCode();
        h *= 1000003;
        h ^= (reaction == null) ? 0 : reaction.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        h *= 1000003;
        h ^= (tags == null) ? 0 : tags.hashCode();
        h *= 1000003;
        h ^= (categories == null) ? 0 : categories.hashCode();
        h *= 1000003;
        h ^= (downloadableVideo == null) ? 0 : downloadableVideo.hashCode();
        // The hash is stored before the flag is set; reversing the two writes would let another
        // thread see the flag as true while $hashCode is still 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one `video` object; it holds one child mapper per nested type and reuses it for every
     * object and list item of that type.
     */
    public static final class Mapper implements ResponseFieldMapper<Video> {
      final Author.Mapper authorFieldMapper = new Author.Mapper();

      final Reaction.Mapper reactionFieldMapper = new Reaction.Mapper();

      final Location.Mapper locationFieldMapper = new Location.Mapper();

      final Tag.Mapper tagFieldMapper = new Tag.Mapper();

      final Category.Mapper categoryFieldMapper = new Category.Mapper();

      final DownloadableVideo.Mapper downloadableVideoFieldMapper = new DownloadableVideo.Mapper();

      /**
       * Reads the fields in $responseFields order and passes them straight to the constructor; a
       * missing nullable field becomes null, while a missing __typename makes the constructor
       * throw.
       */
      @Override
      public Video map(ResponseReader reader) {
        // Index 0 must stay `__typename`, matching the marshaller and the non-optional flag in the
        // table.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        final String errorCodeV2 = reader.readString($responseFields[4]);
        final String permission = reader.readString($responseFields[5]);
        // The ListReader callback runs once per element and reads each one as a string.
        final List<String> platform = reader.readList($responseFields[6], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final String audioType = reader.readString($responseFields[7]);
        final String stereoscopicType = reader.readString($responseFields[8]);
        final String defaultDate = reader.readString($responseFields[9]);
        final Integer duration = reader.readInt($responseFields[10]);
        final Integer viewCountTotal = reader.readInt($responseFields[11]);
        final Boolean isInteractive = reader.readBoolean($responseFields[12]);
        final String interactiveData = reader.readString($responseFields[13]);
        final Boolean isEncrypted = reader.readBoolean($responseFields[14]);
        final Boolean isDownloadable = reader.readBoolean($responseFields[15]);
        final Boolean wasReported = reader.readBoolean($responseFields[16]);
        // The callback runs only for a nested author object; it passes the reader positioned in
        // that object to Author.Mapper.
        final Author author = reader.readObject($responseFields[17], new ResponseReader.ObjectReader<Author>() {
          @Override
          public Author read(ResponseReader reader) {
            return authorFieldMapper.map(reader);
          }
        });
        final Reaction reaction = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<Reaction>() {
          @Override
          public Reaction read(ResponseReader reader) {
            return reactionFieldMapper.map(reader);
          }
        });
        final Location location = reader.readObject($responseFields[19], new ResponseReader.ObjectReader<Location>() {
          @Override
          public Location read(ResponseReader reader) {
            return locationFieldMapper.map(reader);
          }
        });
        // Reads each list element as an object and maps it with the shared Tag.Mapper; the
        // categories list below follows the same steps with Category.Mapper.
        final List<Tag> tags = reader.readList($responseFields[20], new ResponseReader.ListReader<Tag>() {
          @Override
          public Tag read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Tag>() {
              @Override
              public Tag read(ResponseReader reader) {
                return tagFieldMapper.map(reader);
              }
            });
          }
        });
        final List<Category> categories = reader.readList($responseFields[21], new ResponseReader.ListReader<Category>() {
          @Override
          public Category read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Category>() {
              @Override
              public Category read(ResponseReader reader) {
                return categoryFieldMapper.map(reader);
              }
            });
          }
        });
        final DownloadableVideo downloadableVideo = reader.readObject($responseFields[22], new ResponseReader.ObjectReader<DownloadableVideo>() {
          @Override
          public DownloadableVideo read(ResponseReader reader) {
            return downloadableVideoFieldMapper.map(reader);
          }
        });
        // Argument order must match the constructor's parameter order exactly; many neighbours
        // share a type, such as the String fields in positions 2 to 6, so a swap would still
        // compile and silently put values in the wrong fields.
        return new Video(__typename, id, name, description, errorCodeV2, permission, platform, audioType, stereoscopicType, defaultDate, duration, viewCountTotal, isInteractive, interactiveData, isEncrypted, isDownloadable, wasReported, author, reaction, location, tags, categories, downloadableVideo);
      }
    }
  }

  /**
   * The video's author: id, name, follower count, whether the current viewer follows them, and a
   * nested Thumbnails object.
   */
  public static class Author {
    /**
     * Indexes 0 to 5 are shared by marshaller() and Mapper.map; index 5 is the nested `thumbnails`
     * object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("iAmFollowing", "iAmFollowing", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    @Nullable
    final Integer followersCount;

    @Nullable
    final Boolean iAmFollowing;

    @Nullable
    final Thumbnails thumbnails;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects only a null __typename; the other five values are stored as given, null included.
     */
    public Author(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable Integer followersCount, @Nullable Boolean iAmFollowing, @Nullable Thumbnails thumbnails) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.followersCount = followersCount;
      this.iAmFollowing = iAmFollowing;
      this.thumbnails = thumbnails;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String id() {
      return this.id;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    @Nullable
    public Integer followersCount() {
      return this.followersCount;
    }

    @Nullable
    public Boolean iAmFollowing() {
      return this.iAmFollowing;
    }

    @Nullable
    public Thumbnails thumbnails() {
      return this.thumbnails;
    }

    /**
     * Writes the six fields in table order; thumbnails goes through its own marshaller when
     * present and is written as null otherwise.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeInt($responseFields[3], followersCount);
          writer.writeBoolean($responseFields[4], iAmFollowing);
          writer.writeObject($responseFields[5], thumbnails != null ? thumbnails.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Author{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "followersCount=" + followersCount + ", "
          + "iAmFollowing=" + iAmFollowing + ", "
          + "thumbnails=" + thumbnails
          + "}";
      }
      return $toString;
    }

    /**
     * Equal when __typename matches and each of the five nullable fields is null on both sides or
     * equal; thumbnails comparison goes through Thumbnails.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Author) {
        Author that = (Author) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
         && ((this.iAmFollowing == null) ? (that.iAmFollowing == null) : this.iAmFollowing.equals(that.iAmFollowing))
         && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails));
      }
      return false;
    }

    /**
     * Six rounds of multiply by 1000003 then XOR, __typename first; a null field contributes 0 to
     * its round.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (followersCount == null) ? 0 : followersCount.hashCode();
        h *= 1000003;
        h ^= (iAmFollowing == null) ? 0 : iAmFollowing.hashCode();
        h *= 1000003;
        h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one author object; its Thumbnails.Mapper is created once and reused for each author
     * this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Author> {
      final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

      /**
       * Scalars are read by table index, then the nested thumbnails object through the
       * ObjectReader callback, which yields null when the reply has no thumbnails.
       */
      @Override
      public Author map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final Integer followersCount = reader.readInt($responseFields[3]);
        final Boolean iAmFollowing = reader.readBoolean($responseFields[4]);
        final Thumbnails thumbnails = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Thumbnails>() {
          @Override
          public Thumbnails read(ResponseReader reader) {
            return thumbnailsFieldMapper.map(reader);
          }
        });
        return new Author(__typename, id, name, followersCount, iAmFollowing, thumbnails);
      }
    }
  }

  /**
   * Holds only the author's `userProfileLight` value, as read from the reply string.
   */
  public static class Thumbnails {
    /**
     * Two entries: the required __typename and an optional string field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userProfileLight", "userProfileLight", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String userProfileLight;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; a null userProfileLight is allowed.
     */
    public Thumbnails(@NotNull String __typename, @Nullable String userProfileLight) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userProfileLight = userProfileLight;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String userProfileLight() {
      return this.userProfileLight;
    }

    /**
     * Writes the two strings under table entries 0 and 1.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], userProfileLight);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Thumbnails{"
          + "__typename=" + __typename + ", "
          + "userProfileLight=" + userProfileLight
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Thumbnails) {
        Thumbnails that = (Thumbnails) o;
        return this.__typename.equals(that.__typename)
         && ((this.userProfileLight == null) ? (that.userProfileLight == null) : this.userProfileLight.equals(that.userProfileLight));
      }
      return false;
    }

    /**
     * Two rounds: h = (1000003 XOR typeHash) × 1000003, wrapping on overflow, then XOR with the
     * userProfileLight hash, or with 0 when that value is null.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (userProfileLight == null) ? 0 : userProfileLight.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds no nested mappers, so map is just two reads and a constructor call.
     */
    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      @Override
      public Thumbnails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String userProfileLight = reader.readString($responseFields[1]);
        return new Thumbnails(__typename, userProfileLight);
      }
    }
  }

  /**
   * Reaction counts for the video, plus the `mine` value read as a plain string.
   */
  public static class Reaction {
    /**
     * The `reaction` entry in Video's table carries the argument sla = Factual; this inner table
     * lists only the four selected fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("like", "like", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("dislike", "dislike", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("mine", "mine", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer like;

    @Nullable
    final Integer dislike;

    /**
     * Read as a string; this code does not limit it to a fixed set of values.
     */
    @Nullable
    final String mine;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Counts may be null as well as numbers; only __typename is required.
     */
    public Reaction(@NotNull String __typename, @Nullable Integer like, @Nullable Integer dislike, @Nullable String mine) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.like = like;
      this.dislike = dislike;
      this.mine = mine;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer like() {
      return this.like;
    }

    @Nullable
    public Integer dislike() {
      return this.dislike;
    }

    @Nullable
    public String mine() {
      return this.mine;
    }

    /**
     * Writes like and dislike as ints and mine as a string, matching forInt and forString in the
     * table.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], like);
          writer.writeInt($responseFields[2], dislike);
          writer.writeString($responseFields[3], mine);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Reaction{"
          + "__typename=" + __typename + ", "
          + "like=" + like + ", "
          + "dislike=" + dislike + ", "
          + "mine=" + mine
          + "}";
      }
      return $toString;
    }

    /**
     * Integer counts compare with Integer.equals, so two boxed values with the same number are
     * equal even when they are different objects.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Reaction) {
        Reaction that = (Reaction) o;
        return this.__typename.equals(that.__typename)
         && ((this.like == null) ? (that.like == null) : this.like.equals(that.like))
         && ((this.dislike == null) ? (that.dislike == null) : this.dislike.equals(that.dislike))
         && ((this.mine == null) ? (that.mine == null) : this.mine.equals(that.mine));
      }
      return false;
    }

    /**
     * Four rounds in field order: __typename, like, dislike, mine.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (like == null) ? 0 : like.hashCode();
        h *= 1000003;
        h ^= (dislike == null) ? 0 : dislike.hashCode();
        h *= 1000003;
        h ^= (mine == null) ? 0 : mine.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the four fields by index and builds a Reaction; a reply without counts gives null
     * fields, not zero.
     */
    public static final class Mapper implements ResponseFieldMapper<Reaction> {
      @Override
      public Reaction map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer like = reader.readInt($responseFields[1]);
        final Integer dislike = reader.readInt($responseFields[2]);
        final String mine = reader.readString($responseFields[3]);
        return new Reaction(__typename, like, dislike, mine);
      }
    }
  }

  /**
   * Coordinates of the video's location, each kept as the reply string without numeric parsing.
   */
  public static class Location {
    /**
     * All three coordinate entries use forString, so any numeric form in the reply reaches the
     * caller as text.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("latitude", "latitude", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("longitude", "longitude", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("elevation", "elevation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String latitude;

    @Nullable
    final String longitude;

    @Nullable
    final String elevation;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stores the three strings as given; converting them to numbers is left to callers.
     */
    public Location(@NotNull String __typename, @Nullable String latitude, @Nullable String longitude, @Nullable String elevation) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.latitude = latitude;
      this.longitude = longitude;
      this.elevation = elevation;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String latitude() {
      return this.latitude;
    }

    @Nullable
    public String longitude() {
      return this.longitude;
    }

    @Nullable
    public String elevation() {
      return this.elevation;
    }

    /**
     * Writes the coordinates back as strings, unchanged, in table order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], latitude);
          writer.writeString($responseFields[2], longitude);
          writer.writeString($responseFields[3], elevation);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "latitude=" + latitude + ", "
          + "longitude=" + longitude + ", "
          + "elevation=" + elevation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location) {
        Location that = (Location) o;
        return this.__typename.equals(that.__typename)
         && ((this.latitude == null) ? (that.latitude == null) : this.latitude.equals(that.latitude))
         && ((this.longitude == null) ? (that.longitude == null) : this.longitude.equals(that.longitude))
         && ((this.elevation == null) ? (that.elevation == null) : this.elevation.equals(that.elevation));
      }
      return false;
    }

    /**
     * Four rounds over __typename, latitude, longitude, elevation; the hash is of the strings, so
     * "1.0" and "1.00" hash and compare as different.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (latitude == null) ? 0 : latitude.hashCode();
        h *= 1000003;
        h ^= (longitude == null) ? 0 : longitude.hashCode();
        h *= 1000003;
        h ^= (elevation == null) ? 0 : elevation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the four strings by index and returns a new Location.
     */
    public static final class Mapper implements ResponseFieldMapper<Location> {
      @Override
      public Location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String latitude = reader.readString($responseFields[1]);
        final String longitude = reader.readString($responseFields[2]);
        final String elevation = reader.readString($responseFields[3]);
        return new Location(__typename, latitude, longitude, elevation);
      }
    }
  }

  /**
   * One element of the video's `tags` list, carrying only its name.
   */
  public static class Tag {
    /**
     * Two entries: __typename and an optional name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A tag with a null name is accepted; only __typename is required.
     */
    public Tag(@NotNull String __typename, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Tag{"
          + "__typename=" + __typename + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    /**
     * Two tags are equal when type names match and names are both null or equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Tag) {
        Tag that = (Tag) o;
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Called once per list element by Video.Mapper through a shared instance; it keeps no state
     * between calls.
     */
    public static final class Mapper implements ResponseFieldMapper<Tag> {
      @Override
      public Tag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        return new Tag(__typename, name);
      }
    }
  }

  /**
   * One element of the video's `categories` list, with id and name.
   */
  public static class Category {
    /**
     * Three entries, indexes 0 to 2, used by both marshaller() and Mapper.map.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; id and name may be null.
     */
    public Category(@NotNull String __typename, @Nullable String id, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String id() {
      return this.id;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Category{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Matches on all three fields; two categories with the same id but different names are not
      // equal.
      if (o instanceof Category) {
        Category that = (Category) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads type name, id and name in table order and builds the Category.
     */
    public static final class Mapper implements ResponseFieldMapper<Category> {
      @Override
      public Category map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        return new Category(__typename, id, name);
      }
    }
  }

  /**
   * Data for the downloadable file: its url, its size and its resolution in each direction.
   */
  public static class DownloadableVideo {
    /**
     * fileSize is declared with forDouble, while the two resolution fields use forInt.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("fileSize", "fileSize", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("resolutionHorizontal", "resolutionHorizontal", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("resolutionVertical", "resolutionVertical", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String url;

    /**
     * A Double, so a size that is not a whole number keeps its fraction.
     */
    @Nullable
    final Double fileSize;

    @Nullable
    final Integer resolutionHorizontal;

    @Nullable
    final Integer resolutionVertical;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; a null url or null sizes are stored as they are.
     */
    public DownloadableVideo(@NotNull String __typename, @Nullable String url, @Nullable Double fileSize, @Nullable Integer resolutionHorizontal, @Nullable Integer resolutionVertical) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = url;
      this.fileSize = fileSize;
      this.resolutionHorizontal = resolutionHorizontal;
      this.resolutionVertical = resolutionVertical;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String url() {
      return this.url;
    }

    @Nullable
    public Double fileSize() {
      return this.fileSize;
    }

    @Nullable
    public Integer resolutionHorizontal() {
      return this.resolutionHorizontal;
    }

    @Nullable
    public Integer resolutionVertical() {
      return this.resolutionVertical;
    }

    /**
     * Each value is written with the writer method matching its table type: string, double, then
     * two ints.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
          writer.writeDouble($responseFields[2], fileSize);
          writer.writeInt($responseFields[3], resolutionHorizontal);
          writer.writeInt($responseFields[4], resolutionVertical);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DownloadableVideo{"
          + "__typename=" + __typename + ", "
          + "url=" + url + ", "
          + "fileSize=" + fileSize + ", "
          + "resolutionHorizontal=" + resolutionHorizontal + ", "
          + "resolutionVertical=" + resolutionVertical
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // fileSize uses Double.equals, under which NaN equals NaN while 0.0 and -0.0 differ.
      if (o instanceof DownloadableVideo) {
        DownloadableVideo that = (DownloadableVideo) o;
        return this.__typename.equals(that.__typename)
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url))
         && ((this.fileSize == null) ? (that.fileSize == null) : this.fileSize.equals(that.fileSize))
         && ((this.resolutionHorizontal == null) ? (that.resolutionHorizontal == null) : this.resolutionHorizontal.equals(that.resolutionHorizontal))
         && ((this.resolutionVertical == null) ? (that.resolutionVertical == null) : this.resolutionVertical.equals(that.resolutionVertical));
      }
      return false;
    }

    /**
     * Five rounds over __typename, url, fileSize, resolutionHorizontal, resolutionVertical;
     * Double.hashCode follows the same rules as Double.equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        h *= 1000003;
        h ^= (fileSize == null) ? 0 : fileSize.hashCode();
        h *= 1000003;
        h ^= (resolutionHorizontal == null) ? 0 : resolutionHorizontal.hashCode();
        h *= 1000003;
        h ^= (resolutionVertical == null) ? 0 : resolutionVertical.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the five fields by index and builds the value object; a missing field becomes null.
     */
    public static final class Mapper implements ResponseFieldMapper<DownloadableVideo> {
      @Override
      public DownloadableVideo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        // readDouble matches the forDouble entry at index 2; reading it as an int would not match
        // the declared type.
        final Double fileSize = reader.readDouble($responseFields[2]);
        final Integer resolutionHorizontal = reader.readInt($responseFields[3]);
        final Integer resolutionVertical = reader.readInt($responseFields[4]);
        return new DownloadableVideo(__typename, url, fileSize, resolutionHorizontal, resolutionVertical);
      }
    }
  }
}
