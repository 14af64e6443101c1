/*
 * Defines a GraphQL query that fetches, for one video id, up to ten recommended videos carrying
 * the fields of the VideoOnLobby fragment. A caller builds the query from a video id, either
 * directly or through Builder. Variables holds that id both in a map and in an input marshaller
 * that writes it as a string. When a response arrives, parse hands the buffered source to Apollo's
 * parser, which drives Data.Mapper. That mapper reads the nullable video object, whose mapper
 * reads __typename and the recommendedVideos list, and each list item's mapper hands its fields to
 * the VideoOnLobby fragment mapper. Every response class holds only final fields and caches its
 * string and hash code after first use.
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
 * Simple query for related videos
 */
public final class RelatedVideoQuery implements Query<RelatedVideoQuery.Data, RelatedVideoQuery.Data, RelatedVideoQuery.Variables> {
  /**
   * Fixed identifier returned by operationId() for this operation; it is kept beside
   * QUERY_DOCUMENT, so the two are meant to change together.
   */
  public static final String OPERATION_ID = "9657f54b3f40be5c61651d9a4c24d8e26415eda71337ea31879bab44eac6da14";

  /**
   * Full query text, with both fragments it spreads defined inline, because a GraphQL document
   * must define every fragment it uses. Minify runs once at class load. The count: 10 argument
   * here matches the argument map on Video's recommendedVideos field, and the selected fields must
   * match what the mappers below read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query RelatedVideo($videoId:String!) {\n"
        + "  video(id: $videoId) {\n"
        + "    __typename\n"
        + "    recommendedVideos(count: 10) {\n"
        + "      __typename\n"
        + "      ...VideoOnLobby\n"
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
   * Single shared anonymous instance, returned by name() on every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RelatedVideo";
    }
  };

  /**
   * Set once in the constructor; the builder path ends in the same constructor, so every query
   * holds a non-null id.
   */
  private final RelatedVideoQuery.Variables variables;

  public RelatedVideoQuery(@NotNull String videoId) {
    // Rejects a null id before Variables is built, so Variables never stores null.
    Utils.checkNotNull(videoId, "videoId == null");
    variables = new RelatedVideoQuery.Variables(videoId);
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
  public RelatedVideoQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call; each mapper builds its own nested mappers, so parses
   * do not share mapper objects.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is already the type callers receive, so the parsed data passes through unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Delegates to Apollo's parser, which reads the response body and uses responseFieldMapper()
    // to build the Data; the adapters decide how custom scalar values are converted.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    // Falls back to the default adapters, so only built-in scalar handling applies.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable builder. videoId stays null until the setter is called, and build() is where a missing
   * id is rejected with the checkNotNull error.
   */
  public static final class Builder {

    @NotNull
    private String videoId;

    Builder() {
    }

    /**
     * Returns this so calls can chain; a null argument is accepted here and fails only in build().
     */
    public RelatedVideoQuery.Builder videoId(@NotNull String videoId) {
      this.videoId = videoId;
      return this;
    }

    public RelatedVideoQuery build() {
      Utils.checkNotNull(videoId, "videoId == null");
      return new RelatedVideoQuery(this.videoId);
    }
  }

  /**
   * Holds the single query variable. The same id is kept as a field, stored in valueMap under the
   * name the document uses, and written out by marshaller().
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String videoId;

    /**
     * Insertion-ordered map, filled once in the constructor; transient, so Java serialization
     * skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String videoId) {
      this.videoId = videoId;
      // The key must equal the $videoId name in QUERY_DOCUMENT, or the server cannot bind the
      // value.
      this.valueMap.put("videoId", videoId);
    }

    @NotNull
    public String videoId() {
      return videoId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Unmodifiable view, so callers can read the stored variable but not change it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same key and value as valueMap, as a GraphQL String.
          writer.writeString("videoId", videoId);
        }
      };
    }
  }

  /**
   * Root of the parsed response; its video field is null when the response carries no video for
   * the id.
   */
  public static class Data implements Operation.Data {
    /**
     * The single top-level field: response and field name video, argument id taken from the
     * variable videoId, and optional set to true so a null value is allowed. The mapper and the
     * marshaller both reach it through index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("video", "video", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "videoId")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Video video;

    /**
     * Cache for toString and hashCode. The field they are built from is final, so cached values
     * never go stale. A separate flag is needed because a computed hash can itself be 0.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Video video) {
      this.video = video;
    }

    @Nullable
    public Video video() {
      return this.video;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null video writes a null field; otherwise the video's own marshaller writes its
          // nested fields.
          writer.writeObject($responseFields[0], video != null ? video.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "video=" + video
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-aware comparison: two Data objects that both have a null video are equal.
        return (this.video == null) ? (that.video == null) : this.video.equals(that.video);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed on first call and reused afterwards. Example: with a null video, h = 1 * 1000003
      // ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (video == null) ? 0 : video.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for the video object.
       */
      final Video.Mapper videoFieldMapper = new Video.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader runs only when the video value is present; a null value leaves video
        // null.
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
   * The video found for the id: its GraphQL type name and a nullable list of recommended videos.
   */
  public static class Video {
    /**
     * The mapper reads and the marshaller writes in this field order. __typename is required
     * (optional false); recommendedVideos is optional and carries count 10, the same argument as
     * in QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("recommendedVideos", "recommendedVideos", new UnmodifiableMapBuilder<String, Object>(1)
        .put("count", 10)
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };
    @NotNull
    final String __typename;

    @Nullable
    final List<RecommendedVideo> recommendedVideos;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Video(@NotNull String __typename, @Nullable List<RecommendedVideo> recommendedVideos) {
      // __typename is declared required, so a null value throws here at construction.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.recommendedVideos = recommendedVideos;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<RecommendedVideo> recommendedVideos() {
      return this.recommendedVideos;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeList receives the list together with this callback; each item then writes itself
          // through its own marshaller.
          writer.writeList($responseFields[1], recommendedVideos, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (RecommendedVideo item : (List<RecommendedVideo>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Video{"
          + "__typename=" + __typename + ", "
          + "recommendedVideos=" + recommendedVideos
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Video) {
        Video that = (Video) o;
        return this.__typename.equals(that.__typename)
         && ((this.recommendedVideos == null) ? (that.recommendedVideos == null) : this.recommendedVideos.equals(that.recommendedVideos));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Folds the fields in declaration order: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^
        // listHash, with 0 used for a null list; int overflow in the multiplication just wraps.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (recommendedVideos == null) ? 0 : recommendedVideos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Video> {
      final RecommendedVideo.Mapper recommendedVideoFieldMapper = new RecommendedVideo.Mapper();

      @Override
      public Video map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as an object and mapped by the one shared RecommendedVideo
        // mapper.
        final List<RecommendedVideo> recommendedVideos = reader.readList($responseFields[1], new ResponseReader.ListReader<RecommendedVideo>() {
          @Override
          public RecommendedVideo read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<RecommendedVideo>() {
              @Override
              public RecommendedVideo read(ResponseReader reader) {
                return recommendedVideoFieldMapper.map(reader);
              }
            });
          }
        });
        return new Video(__typename, recommendedVideos);
      }
    }
  }

  /**
   * One entry of recommendedVideos: its type name plus the VideoOnLobby fragment data, both read
   * from the same JSON object.
   */
  public static class RecommendedVideo {
    /**
     * The fragment entry's type condition on Video matches the "on Video" of the VideoOnLobby
     * fragment in QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
    };

    @NotNull
    final String __typename;

    @NotNull
    private final Fragments fragments;
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public RecommendedVideo(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both parts are required, so a RecommendedVideo cannot exist without its fragment data.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields go into the same writer right after __typename, mirroring how they
          // were read from one object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RecommendedVideo{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RecommendedVideo) {
        RecommendedVideo that = (RecommendedVideo) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same folding as Video's hash, over __typename and then fragments; neither can be null, so
      // no zero fallback is needed.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<RecommendedVideo> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public RecommendedVideo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment fields sit in the same object, so the fragment mapper reads from this
        // reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new RecommendedVideo(__typename, fragments);
      }
    }

    /**
     * Groups the fragment data spread into a recommended video; here that is VideoOnLobby alone.
     */
    public static class Fragments {
      @NotNull
      final VideoOnLobby videoOnLobby;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull VideoOnLobby videoOnLobby) {
        // Required, so a Fragments object always carries VideoOnLobby data.
        this.videoOnLobby = Utils.checkNotNull(videoOnLobby, "videoOnLobby == null");
      }

      @NotNull
      public VideoOnLobby videoOnLobby() {
        return this.videoOnLobby;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (videoOnLobby != null) {
              videoOnLobby.marshaller().marshal(writer);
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

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          // Equality rests on the fragment value alone.
          return this.videoOnLobby.equals(that.videoOnLobby);
        }
        return false;
      }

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

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Reused for every recommended video this Fragments.Mapper maps.
         */
        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // No type check is needed because this selection has only one fragment. A null
          // result fails immediately instead of producing a partial object.
          VideoOnLobby videoOnLobby = videoOnLobbyFieldMapper.map(reader);
          return new Fragments(Utils.checkNotNull(videoOnLobby, "videoOnLobby == null"));
        }
      }
    }
  }
}
