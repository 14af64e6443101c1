/*
 * Runs one GraphQL operation, VideoDetails, that fetches a single video by id, and maps its JSON
 * response to immutable value objects and back. The query object carries the query text, a
 * constant operation id and name, and a Variables that holds the one required videoId. During
 * parsing, SimpleOperationResponseParser calls Data.Mapper. Data.Mapper hands the video object to
 * Video.Mapper, which reads each selected field through the mappers of Author, Category,
 * DownloadableVideo, Location, Reaction and Tag, and then reads the VideoOnLobby fragment into
 * Fragments. Each value class also has a marshaller that writes the same fields in the same order,
 * and it caches its toString and hashCode on first use.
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
import com.samsung.android.video360.fragment.CoreVideoData;
import com.samsung.android.video360.fragment.VideoOnLobby;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The full details of one video (lobby data plus download, location, tags, categories and own reaction).
 */
public final class VideoDetailsQuery implements Query<VideoDetailsQuery.Data, VideoDetailsQuery.Data, VideoDetailsQuery.Variables> {
  /**
   * operationId() returns this value for every instance. It does not depend on videoId, so all
   * queries built from this class share it.
   */
  public static final String OPERATION_ID = "8d83f4ee7414376d0b4d7996bfead5f744946b0fb0be32aa7436c10404ee793f";

  /**
   * The query text, minified once when the class loads. The top-level selection adds wasReported,
   * interactiveData, platform, the author's follower data, categories, downloadableVideo,
   * location, the own reaction and tags to the VideoOnLobby fragment. That fragment pulls in
   * CoreVideoData for the video itself, its trailer and its feature. The arguments used here (id:
   * $videoId and sla: Factual) are repeated in the $responseFields arrays below, so the text and
   * those arrays have to be changed together.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query VideoDetails($videoId:String!) {\n"
      + "  video(id: $videoId) {\n"
      + "    __typename\n"
      + "    ...VideoOnLobby\n"
      + "    wasReported\n"
      + "    interactiveData\n"
      + "    platform\n"
      + "    author {\n"
      + "      __typename\n"
      + "      followersCount\n"
      + "      iAmFollowing\n"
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
      + "    location {\n"
      + "      __typename\n"
      + "      latitude\n"
      + "      longitude\n"
      + "      elevation\n"
      + "    }\n"
      + "    reaction(sla: Factual) {\n"
      + "      __typename\n"
      + "      mine\n"
      + "    }\n"
      + "    tags {\n"
      + "      __typename\n"
      + "      name\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment VideoOnLobby on Video {\n"
      + "  __typename\n"
      + "  errorCodeV2\n"
      + "  errorString\n"
      + "  id\n"
      + "  ...CoreVideoData\n"
      + "  trailer {\n"
      + "    __typename\n"
      + "    id\n"
      + "    errorCodeV2\n"
      + "    errorString\n"
      + "    ...CoreVideoData\n"
      + "  }\n"
      + "  feature {\n"
      + "    __typename\n"
      + "    id\n"
      + "    errorCodeV2\n"
      + "    errorString\n"
      + "    ...CoreVideoData\n"
      + "  }\n"
      + "}\n"
      + "fragment CoreVideoData on Video {\n"
      + "  __typename\n"
      + "  audioType\n"
      + "  author {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    thumbnails {\n"
      + "      __typename\n"
      + "      userProfileLight\n"
      + "    }\n"
      + "  }\n"
      + "  commentCount\n"
      + "  defaultDate\n"
      + "  description\n"
      + "  duration(unit: SECOND)\n"
      + "  isDownloadable\n"
      + "  isEncrypted\n"
      + "  isInteractive\n"
      + "  isLiveStream\n"
      + "  isLiveStreamPlaying\n"
      + "  isPremiumContent\n"
      + "  isPremiumContentPaid\n"
      + "  isStreamable\n"
      + "  name\n"
      + "  permission\n"
      + "  premiumContentPrice\n"
      + "  reaction(sla: Factual) {\n"
      + "    __typename\n"
      + "    like\n"
      + "    dislike\n"
      + "  }\n"
      + "  stereoscopicType\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    jpgThumbnail1280x720\n"
      + "  }\n"
      + "  viewCountTotal\n"
      + "  videoHlsUrl\n"
      + "}");

  /**
   * name() returns this single shared instance for every query object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "VideoDetails";
    }
  };

  /**
   * Set once in the constructor and never replaced, so variables() returns the same object for the
   * lifetime of a query.
   */
  private final VideoDetailsQuery.Variables variables;

  /**
   * Rejects a null videoId with the message "videoId == null" before wrapping it, so Variables
   * never holds null when built through this path.
   */
  public VideoDetailsQuery(@NotNull String videoId) {
    Utils.checkNotNull(videoId, "videoId == null");
    variables = new VideoDetailsQuery.Variables(videoId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public VideoDetailsQuery.Variables variables() {
    return variables;
  }

  /**
   * Creates a fresh Data.Mapper on each call, and that mapper creates its own Video.Mapper and the
   * chain of mappers below it.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped type in the Query signature, so the parsed value is
   * returned unchanged.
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
   * Hands the whole read of the response body to Apollo's parser. The parser builds Data through
   * this query's responseFieldMapper() and uses the given adapters for custom scalars.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Same as the two-argument parse, but with ScalarTypeAdapters.DEFAULT as the adapters.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * An alternative to the constructor that lets videoId be set in a separate step before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds videoId until build() is called. Calling videoId() again overwrites the earlier value.
   */
  public static final class Builder {
    /**
     * Starts as null despite the annotation, and build() checks it before use.
     */
    @NotNull
    private String videoId;

    /**
     * Package-private, so code outside this package obtains a builder through
     * VideoDetailsQuery.builder().
     */
    Builder() {
    }

    /**
     * Accepts null without complaint and returns this builder for chaining. A null is rejected
     * only later, in build().
     */
    public Builder videoId(@NotNull String videoId) {
      this.videoId = videoId;
      return this;
    }

    /**
     * Fails with "videoId == null" when no id was set. The constructor it calls then repeats the
     * same check.
     */
    public VideoDetailsQuery build() {
      Utils.checkNotNull(videoId, "videoId == null");
      return new VideoDetailsQuery(videoId);
    }
  }

  /**
   * Immutable holder of the single input variable, exposed in two forms: as a name-to-value map,
   * and as a marshaller that writes it into the request.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * The same value is stored under the key "videoId" in valueMap.
     */
    @NotNull
    private final String videoId;

    /**
     * Insertion-ordered map with exactly one entry, filled in the constructor. Being transient, it
     * is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private. VideoDetailsQuery's constructor creates it only after rejecting a null id.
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
     * Returns a read-only view of the one-entry map, so callers cannot add, replace or remove the
     * videoId entry.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes videoId as a string under the name the query text declares as $videoId:String!, so
     * the key here and that declaration must stay identical.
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
   * Root of the response: holds the optional video object returned for the requested id.
   */
  public static class Data implements Operation.Data {
    /**
     * A single descriptor for the video field. Its argument id is bound to the query variable
     * videoId (kind Variable), and the true flag marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("video", "video", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "videoId")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null, which the optional flag on the descriptor allows.
     */
    @Nullable
    final Video video;

    /**
     * Cached toString result, built on the first call and reused afterwards.
     */
    private transient volatile String $toString;

    /**
     * Cached hash, valid only once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Written after $hashCode. Both fields are volatile, so a thread that reads true here also
     * sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Video video) {
      this.video = video;
    }

    @Nullable
    public Video video() {
      return this.video;
    }

    /**
     * Writes the video field through Video's own marshaller, or writes null when there is no
     * video.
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
     * Built once and reused. A null video prints as "video=null".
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
     * Two Data objects are equal when both videos are null or when Video.equals says the videos
     * match.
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
     * With a null video, h becomes 1 * 1000003, XORed with 0, which is 1000003. The value is
     * computed once and cached.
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
     * Turns the response root into Data. The video object is delegated to a single Video.Mapper
     * kept in a field, so that mapper is not recreated on each read.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Video.Mapper videoFieldMapper = new Video.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader calls the callback with a reader positioned inside the video object, and
        // videoFieldMapper builds the Video from it.
        final Video video = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Video>() {
          @Override
          public Video read(ResponseReader reader) {
            return videoFieldMapper.map(reader);
          }
        });
        return new Data(video);
      }
    }
  }

  /**
   * The video returned for the query. It holds the fields selected directly in the operation, plus
   * the VideoOnLobby fragment held in fragments.
   */
  public static class Video {
    /**
     * Field descriptors in the order in which marshaller() writes them and Mapper.map reads them.
     * Both use indices 0 to 9 by position, so inserting or reordering an entry means updating
     * both. Only __typename is required (flag false). reaction carries the argument sla = Factual
     * to match the query text. Fragment fields are not listed here; Fragments.Mapper reads them.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("wasReported", "wasReported", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("interactiveData", "interactiveData", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("platform", "platform", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("author", "author", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("categories", "categories", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("downloadableVideo", "downloadableVideo", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("reaction", "reaction", new UnmodifiableMapBuilder<String, Object>(1)
          .put("sla", "Factual")
          .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("tags", "tags", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required: the constructor rejects null.
     */
    @NotNull
    final String __typename;

    @Nullable
    final Boolean wasReported;

    @Nullable
    final String interactiveData;

    /**
     * Plain strings, read one element at a time from a list field.
     */
    @Nullable
    final List<String> platform;

    /**
     * Holds only followersCount and iAmFollowing. The author's id, name and thumbnails are
     * selected by the CoreVideoData fragment, not here.
     */
    @Nullable
    final Author author;

    @Nullable
    final List<Category> categories;

    @Nullable
    final DownloadableVideo downloadableVideo;

    @Nullable
    final Location location;

    /**
     * Holds only mine. Like and dislike counts are selected in the CoreVideoData fragment instead.
     */
    @Nullable
    final Reaction reaction;

    @Nullable
    final List<Tag> tags;

    /**
     * Never null. Holds the fragment data read from the same response object.
     */
    @NotNull
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and fragments are checked for null, and any other argument may be null,
     * matching the optional flags in $responseFields. The lists are stored as the same references
     * that were passed in.
     */
    public Video(@NotNull String __typename, @Nullable Boolean wasReported, @Nullable String interactiveData, @Nullable List<String> platform, @Nullable Author author, @Nullable List<Category> categories, @Nullable DownloadableVideo downloadableVideo, @Nullable Location location, @Nullable Reaction reaction, @Nullable List<Tag> tags, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.wasReported = wasReported;
      this.interactiveData = interactiveData;
      this.platform = platform;
      this.author = author;
      this.categories = categories;
      this.downloadableVideo = downloadableVideo;
      this.location = location;
      this.reaction = reaction;
      this.tags = tags;
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Boolean wasReported() {
      return this.wasReported;
    }

    @Nullable
    public String interactiveData() {
      return this.interactiveData;
    }

    @Nullable
    public List<String> platform() {
      return this.platform;
    }

    @Nullable
    public Author author() {
      return this.author;
    }

    @Nullable
    public List<Category> categories() {
      return this.categories;
    }

    @Nullable
    public DownloadableVideo downloadableVideo() {
      return this.downloadableVideo;
    }

    @Nullable
    public Location location() {
      return this.location;
    }

    @Nullable
    public Reaction reaction() {
      return this.reaction;
    }

    @Nullable
    public List<Tag> tags() {
      return this.tags;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes the direct fields in $responseFields order. The fragment's fields then go into the
     * same writer, so they end up in the same object rather than a nested one.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], wasReported);
          writer.writeString($responseFields[2], interactiveData);
          // writeList receives the list and this callback, and each element is written as a plain
          // string.
          writer.writeList($responseFields[3], platform, new ResponseWriter.ListWriter<String>() {
            @Override
            public void write(List<String> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (String item : items) {
                listItemWriter.writeString(item);
              }
            }
          });
          writer.writeObject($responseFields[4], author != null ? author.marshaller() : null);
          // Each category is written as an object element through that category's own marshaller.
          writer.writeList($responseFields[5], categories, new ResponseWriter.ListWriter<Category>() {
            @Override
            public void write(List<Category> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Category item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[6], downloadableVideo != null ? downloadableVideo.marshaller() : null);
          writer.writeObject($responseFields[7], location != null ? location.marshaller() : null);
          writer.writeObject($responseFields[8], reaction != null ? reaction.marshaller() : null);
          writer.writeList($responseFields[9], tags, new ResponseWriter.ListWriter<Tag>() {
            @Override
            public void write(List<Tag> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Tag item : items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          // Runs last, after all direct fields, and adds the VideoOnLobby fields to the object
          // being written.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * Built once and cached. Nested objects and lists contribute their own toString, so their text
     * is captured at the first call.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Video{"
          + "__typename=" + __typename + ", "
          + "wasReported=" + wasReported + ", "
          + "interactiveData=" + interactiveData + ", "
          + "platform=" + platform + ", "
          + "author=" + author + ", "
          + "categories=" + categories + ", "
          + "downloadableVideo=" + downloadableVideo + ", "
          + "location=" + location + ", "
          + "reaction=" + reaction + ", "
          + "tags=" + tags + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    /**
     * Compares the ten direct fields one by one, treating two nulls as equal, and then compares
     * the fragments. __typename and fragments are compared without null checks because the
     * constructor keeps them non-null.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Video) {
        Video that = (Video) o;
        return this.__typename.equals(that.__typename)
         && ((this.wasReported == null) ? (that.wasReported == null) : this.wasReported.equals(that.wasReported))
         && ((this.interactiveData == null) ? (that.interactiveData == null) : this.interactiveData.equals(that.interactiveData))
         && ((this.platform == null) ? (that.platform == null) : this.platform.equals(that.platform))
         && ((this.author == null) ? (that.author == null) : this.author.equals(that.author))
         && ((this.categories == null) ? (that.categories == null) : this.categories.equals(that.categories))
         && ((this.downloadableVideo == null) ? (that.downloadableVideo == null) : this.downloadableVideo.equals(that.downloadableVideo))
         && ((this.location == null) ? (that.location == null) : this.location.equals(that.location))
         && ((this.reaction == null) ? (that.reaction == null) : this.reaction.equals(that.reaction))
         && ((this.tags == null) ? (that.tags == null) : this.tags.equals(that.tags))
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Folds the eleven fields in declaration order. Before each field, h is multiplied by 1000003;
     * it is then XORed with that field's hash, or with 0 for null. int overflow wraps silently.
     * For example, the first step gives 1000003 ^ hash(__typename), and every later field repeats
     * the multiply-then-XOR step.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (wasReported == null) ? 0 : wasReported.hashCode();
        h *= 1000003;
        h ^= (interactiveData == null) ? 0 : interactiveData.hashCode();
        h *= 1000003;
        h ^= (platform == null) ? 0 : platform.hashCode();
        h *= 1000003;
        h ^= (author == null) ? 0 : author.hashCode();
        h *= 1000003;
        h ^= (categories == null) ? 0 : categories.hashCode();
        h *= 1000003;
        h ^= (downloadableVideo == null) ? 0 : downloadableVideo.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        h *= 1000003;
        h ^= (reaction == null) ? 0 : reaction.hashCode();
        h *= 1000003;
        h ^= (tags == null) ? 0 : tags.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one mapper per nested type in final fields, so one Video.Mapper reuses them across
     * every read it performs.
     */
    public static final class Mapper implements ResponseFieldMapper<Video> {
      final Author.Mapper authorFieldMapper = new Author.Mapper();

      final Category.Mapper categoryFieldMapper = new Category.Mapper();

      final DownloadableVideo.Mapper downloadableVideoFieldMapper = new DownloadableVideo.Mapper();

      final Location.Mapper locationFieldMapper = new Location.Mapper();

      final Reaction.Mapper reactionFieldMapper = new Reaction.Mapper();

      final Tag.Mapper tagFieldMapper = new Tag.Mapper();

      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      /**
       * Reads the direct fields in $responseFields order, then the fragment, and builds the Video.
       * A null __typename makes the constructor fail.
       */
      @Override
      public Video map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Boolean wasReported = reader.readBoolean($responseFields[1]);
        final String interactiveData = reader.readString($responseFields[2]);
        // List items are read one by one as strings.
        final List<String> platform = reader.readList($responseFields[3], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        // readObject hands the nested reader to authorFieldMapper, which reads only the two author
        // fields declared in Author.
        final Author author = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Author>() {
          @Override
          public Author read(ResponseReader reader) {
            return authorFieldMapper.map(reader);
          }
        });
        // Each list element is an object, read through the shared categoryFieldMapper.
        final List<Category> categories = reader.readList($responseFields[5], new ResponseReader.ListReader<Category>() {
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
        // The nested object is read by downloadableVideoFieldMapper, which reads the five
        // descriptors of DownloadableVideo in order.
        final DownloadableVideo downloadableVideo = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<DownloadableVideo>() {
          @Override
          public DownloadableVideo read(ResponseReader reader) {
            return downloadableVideoFieldMapper.map(reader);
          }
        });
        final Location location = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Location>() {
          @Override
          public Location read(ResponseReader reader) {
            return locationFieldMapper.map(reader);
          }
        });
        final Reaction reaction = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Reaction>() {
          @Override
          public Reaction read(ResponseReader reader) {
            return reactionFieldMapper.map(reader);
          }
        });
        // Each tag element is an object read through tagFieldMapper, just as categories are.
        final List<Tag> tags = reader.readList($responseFields[9], new ResponseReader.ListReader<Tag>() {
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
        // Reads from the same reader rather than a nested one, because fragment fields sit beside
        // the direct fields in the response.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Video(__typename, wasReported, interactiveData, platform, author, categories, downloadableVideo, location, reaction, tags, fragments);
      }
    }

    /**
     * Wraps the one fragment spread the video selects, VideoOnLobby.
     */
    public static class Fragments {
      @NotNull
      final VideoOnLobby videoOnLobby;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      /**
       * Rejects null, so every Fragments instance holds VideoOnLobby data.
       */
      public Fragments(@NotNull VideoOnLobby videoOnLobby) {
        this.videoOnLobby = Utils.checkNotNull(videoOnLobby, "videoOnLobby == null");
      }

      @NotNull
      public VideoOnLobby videoOnLobby() {
        return this.videoOnLobby;
      }

      /**
       * Writes the fragment's fields into the writer of the enclosing object.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final VideoOnLobby $videoOnLobby = videoOnLobby;
            if ($videoOnLobby != null) {
              writer.writeFragment($videoOnLobby.marshaller());
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "videoOnLobby=" + videoOnLobby
            + "}";
        }
        return $toString;
      }

      /**
       * Equal when the two VideoOnLobby values are equal. No null check is needed because the
       * constructor rejected null.
       */
      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.videoOnLobby.equals(that.videoOnLobby);
        }
        return false;
      }

      /**
       * With a fragment hash v, the result is 1000003 ^ v. For v = 0 it is 1000003.
       */
      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= videoOnLobby.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Reads the VideoOnLobby fragment from the video object it is handed.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment entry keyed on __typename with a type condition of Video. The reader uses it
         * to decide whether the fragment applies to the current object.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
        };

        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // A null result here is rejected by the Fragments constructor, so parsing fails instead
          // of producing a Video without fragment data.
          final VideoOnLobby videoOnLobby = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VideoOnLobby>() {
            @Override
            public VideoOnLobby read(ResponseReader reader) {
              return videoOnLobbyFieldMapper.map(reader);
            }
          });
          return new Fragments(videoOnLobby);
        }
      }
    }
  }

  /**
   * Follower data of the video's author, as selected directly in the query.
   */
  public static class Author {
    /**
     * Three descriptors, indexed 0 to 2 by both marshaller() and Mapper.map. Only __typename is
     * required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("iAmFollowing", "iAmFollowing", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer followersCount;

    @Nullable
    final Boolean iAmFollowing;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. followersCount and iAmFollowing may be null when the response
     * omits them.
     */
    public Author(@NotNull String __typename, @Nullable Integer followersCount, @Nullable Boolean iAmFollowing) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.followersCount = followersCount;
      this.iAmFollowing = iAmFollowing;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer followersCount() {
      return this.followersCount;
    }

    @Nullable
    public Boolean iAmFollowing() {
      return this.iAmFollowing;
    }

    /**
     * Writes the three fields in descriptor order. Null values are passed to the writer unchanged.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], followersCount);
          writer.writeBoolean($responseFields[2], iAmFollowing);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Author{"
          + "__typename=" + __typename + ", "
          + "followersCount=" + followersCount + ", "
          + "iAmFollowing=" + iAmFollowing
          + "}";
      }
      return $toString;
    }

    /**
     * Compares __typename directly and the two optional fields with null-aware checks.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Author) {
        Author that = (Author) o;
        return this.__typename.equals(that.__typename)
         && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
         && ((this.iAmFollowing == null) ? (that.iAmFollowing == null) : this.iAmFollowing.equals(that.iAmFollowing));
      }
      return false;
    }

    /**
     * With type hash t, count hash f and flag hash b, the result is ((((1000003 ^ t) * 1000003) ^
     * f) * 1000003) ^ b, where a null field contributes 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (followersCount == null) ? 0 : followersCount.hashCode();
        h *= 1000003;
        h ^= (iAmFollowing == null) ? 0 : iAmFollowing.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the fields in descriptor order and passes them unchanged to the constructor.
     * followersCount is boxed, so a missing count stays null instead of turning into 0.
     */
    public static final class Mapper implements ResponseFieldMapper<Author> {
      @Override
      public Author map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer followersCount = reader.readInt($responseFields[1]);
        final Boolean iAmFollowing = reader.readBoolean($responseFields[2]);
        return new Author(__typename, followersCount, iAmFollowing);
      }
    }
  }

  /**
   * One entry from the video's categories list.
   */
  public static class Category {
    /**
     * __typename is required. id and name are optional, and both are read as strings.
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
     * Checks only __typename. id and name may be null.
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

    /**
     * Writes the three strings in descriptor order.
     */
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

    /**
     * Compares __typename directly, and id and name with null-aware checks.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Category) {
        Category that = (Category) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    /**
     * The same multiply-then-XOR fold as the other types. With id and name both null, h = (1000003
     * ^ hash(__typename)) * 1000003.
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename, id and name in descriptor order and builds the Category.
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
   * Download data for the video: a URL, a file size and a pixel resolution.
   */
  public static class DownloadableVideo {
    /**
     * fileSize is read as a double and the two resolutions as ints. marshaller() and Mapper.map
     * share indices 0 to 4.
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
     * Boxed, so a missing size stays null. A present size keeps any fractional part.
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
     * Checks only __typename. The other four arguments may be null.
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
     * Writes the five fields in descriptor order, using the string, double and int writers that
     * match each descriptor.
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

    /**
     * fileSize is compared with Double.equals, so 0.0 and -0.0 count as different and NaN counts
     * as equal to NaN.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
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
     * Folds five fields with the same multiply-then-XOR rule. When only __typename is set, the
     * three later steps each just multiply by 1000003, and XOR with 0 changes nothing.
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
     * Reads the five fields in descriptor order. A missing size or resolution becomes null, not 0.
     */
    public static final class Mapper implements ResponseFieldMapper<DownloadableVideo> {
      @Override
      public DownloadableVideo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        final Double fileSize = reader.readDouble($responseFields[2]);
        final Integer resolutionHorizontal = reader.readInt($responseFields[3]);
        final Integer resolutionVertical = reader.readInt($responseFields[4]);
        return new DownloadableVideo(__typename, url, fileSize, resolutionHorizontal, resolutionVertical);
      }
    }
  }

  /**
   * Position of the video, held as three optional strings.
   */
  public static class Location {
    /**
     * Latitude, longitude and elevation are all declared as strings, so this type holds them as
     * text and does not convert them to numbers.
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
     * Checks only __typename. Any coordinate may be null.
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
     * Writes the four strings in descriptor order.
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

    /**
     * Compares __typename directly and the three coordinate strings with null-aware checks. The
     * comparison is by text, so "1.0" and "1" differ.
     */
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
     * The same fold over four fields. With all coordinates null, h = (1000003 ^ hash(__typename))
     * * 1000003 * 1000003 * 1000003, wrapping on overflow.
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
     * Reads the four strings in descriptor order and builds the Location.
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
   * The reaction object selected on the video with sla: Factual, holding only mine.
   */
  public static class Reaction {
    /**
     * Only mine is selected on this type. The sla argument belongs to the reaction descriptor in
     * Video, not to this array.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("mine", "mine", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String mine;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks only __typename. mine may be null.
     */
    public Reaction(@NotNull String __typename, @Nullable String mine) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.mine = mine;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String mine() {
      return this.mine;
    }

    /**
     * Writes __typename, then mine.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], mine);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Reaction{"
          + "__typename=" + __typename + ", "
          + "mine=" + mine
          + "}";
      }
      return $toString;
    }

    /**
     * Compares __typename directly and mine with a null-aware check.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Reaction) {
        Reaction that = (Reaction) o;
        return this.__typename.equals(that.__typename)
         && ((this.mine == null) ? (that.mine == null) : this.mine.equals(that.mine));
      }
      return false;
    }

    /**
     * With type hash t and a null mine, h = (1000003 ^ t) * 1000003.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (mine == null) ? 0 : mine.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename and mine in descriptor order and builds the Reaction.
     */
    public static final class Mapper implements ResponseFieldMapper<Reaction> {
      @Override
      public Reaction map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String mine = reader.readString($responseFields[1]);
        return new Reaction(__typename, mine);
      }
    }
  }

  /**
   * One entry from the video's tags list, holding only a name.
   */
  public static class Tag {
    /**
     * __typename is required and name is optional. Index 0 and 1 are shared by marshaller() and
     * Mapper.map.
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
     * Checks only __typename. name may be null.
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

    /**
     * Writes __typename, then name. The Video marshaller calls this once per tag in the list.
     */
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
     * Compares __typename directly and name with a null-aware check, so two tags that both lack a
     * name are equal when their types match.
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

    /**
     * With type hash t and name hash n, h = ((1000003 ^ t) * 1000003) ^ n. For a null name, n is 0
     * and the last XOR changes nothing.
     */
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
     * Reads __typename and name in descriptor order. Video.Mapper reuses a single instance for
     * every element of the tags list.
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
}
