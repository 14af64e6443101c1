/*
 * Describes a GraphQL query that fetches one media item by id and reads its fields through the
 * MediaOnLobby fragment, whose definition is appended to the query text. The id is wrapped in
 * Variables, and parse sends the reply through Data.Mapper and then Medium.Mapper. Medium itself
 * keeps only __typename. Its mapper hands the same reader to Fragments.Mapper, which reads the
 * fragment fields from that same JSON object when its type is Media and builds a MediaOnLobby
 * through the fragment's own mapper. Writing back reverses this path: Fragments writes the
 * fragment's fields into the writer that Medium is already using.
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
import com.samsung.android.video360.fragment.MediaOnLobby;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The details of one 3D media item.
 */
public final class MediaDetailsQuery implements Query<MediaDetailsQuery.Data, MediaDetailsQuery.Data, MediaDetailsQuery.Variables> {
  /**
   * Opaque identifier returned by operationId(); nothing in this class reads or derives it.
   */
  public static final String OPERATION_ID = "1ddc17aa7679ecbe134c81fe0173069df154a597c61fc542a55ddddc67d9d8d6";

  /**
   * The query proper selects only __typename and spreads MediaOnLobby. The fragment's fields,
   * including the nested streamVariants, author and thumbnails objects, are parsed by
   * MediaOnLobby's mapper, not by this class. duration is requested with a unit argument of
   * SECOND.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query MediaDetails($mediaId:String!) {\n"
      + "  medium(id: $mediaId) {\n"
      + "    __typename\n"
      + "    ...MediaOnLobby\n"
      + "  }\n"
      + "}\n"
      + "fragment MediaOnLobby on Media {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  description\n"
      + "  created\n"
      + "  format\n"
      + "  url\n"
      + "  streamVariants {\n"
      + "    __typename\n"
      + "    name\n"
      + "    url\n"
      + "  }\n"
      + "  duration(unit: SECOND)\n"
      + "  reportedReason\n"
      + "  size\n"
      + "  permission\n"
      + "  author {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    thumbnails {\n"
      + "      __typename\n"
      + "      userProfileLight\n"
      + "    }\n"
      + "  }\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    jpgThumbnail1280x720\n"
      + "  }\n"
      + "}");

  /**
   * Name reported by name(); it matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MediaDetails";
    }
  };

  private final MediaDetailsQuery.Variables variables;

  /**
   * The id is checked for null here, so every instance carries Variables with a non-null id.
   */
  public MediaDetailsQuery(@NotNull String mediaId) {
    Utils.checkNotNull(mediaId, "mediaId == null");
    variables = new MediaDetailsQuery.Variables(mediaId);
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
  public MediaDetailsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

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
    // Parses the reply with this query's mapper; the adapters are passed on for converting any
    // custom scalar values in the reply.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    // Uses the library's default adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable builder whose id stays null until mediaId(...) is called.
   */
  public static final class Builder {
    @NotNull
    private String mediaId;

    Builder() {
    }

    public Builder mediaId(@NotNull String mediaId) {
      this.mediaId = mediaId;
      return this;
    }

    /**
     * An unset id meets the same null check the constructor applies.
     */
    public MediaDetailsQuery build() {
      Utils.checkNotNull(mediaId, "mediaId == null");
      return new MediaDetailsQuery(mediaId);
    }
  }

  /**
   * Holds the one input; the field and the ordered map are set together, so valueMap() and
   * marshaller() report the same id.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String mediaId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String mediaId) {
      this.mediaId = mediaId;
      this.valueMap.put("mediaId", mediaId);
    }

    @NotNull
    public String mediaId() {
      return mediaId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view so callers cannot alter the variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The name written here binds to $mediaId in QUERY_DOCUMENT.
          writer.writeString("mediaId", mediaId);
        }
      };
    }
  }

  /**
   * Result root; medium may be null when the reply holds no medium.
   */
  public static class Data implements Operation.Data {
    /**
     * medium is an optional object field whose id argument comes from the mediaId variable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("medium", "medium", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "mediaId")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Medium medium;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Medium medium) {
      this.medium = medium;
    }

    @Nullable
    public Medium medium() {
      return this.medium;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null medium is written as null; otherwise Medium writes __typename and then its
          // fragment fields.
          writer.writeObject($responseFields[0], medium != null ? medium.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "medium=" + medium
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
        return ((this.medium == null) ? (that.medium == null) : this.medium.equals(that.medium));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached after the first computation; for a null medium the value is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (medium == null) ? 0 : medium.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Medium.Mapper mediumFieldMapper = new Medium.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Medium.Mapper receives a reader for the nested medium object only.
        final Medium medium = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Medium>() {
          @Override
          public Medium read(ResponseReader reader) {
            return mediumFieldMapper.map(reader);
          }
        });
        return new Data(medium);
      }
    }
  }

  /**
   * Media item that stores only __typename directly; every other selected field is reached through
   * fragments.
   */
  public static class Medium {
    /**
     * Only __typename is listed here; the fragment fields are not declared here but read through
     * Fragments.Mapper from the same object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Non-null: the constructor rejects a missing Fragments, so no Medium can be built without its
     * fragment data.
     */
    @NotNull
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Medium(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
          // Fragment fields go into the same writer, so on output they sit beside __typename in
          // one object rather than under a nested key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Medium{"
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
      if (o instanceof Medium) {
        Medium that = (Medium) o;
        // Equality depends on both the type name and the full fragment contents.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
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
        // The fragment hash is folded in after __typename has been mixed and multiplied, so the
        // two fields contribute at different positions.
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Medium> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Medium map(ResponseReader reader) {
        // Order matters: __typename is read first, then the same reader goes to the fragment
        // mapper, which reads its fields from this same object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Medium(__typename, fragments);
      }
    }

    /**
     * Groups the fragments spread into Medium; here only MediaOnLobby.
     */
    public static class Fragments {
      @NotNull
      final MediaOnLobby mediaOnLobby;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull MediaOnLobby mediaOnLobby) {
        // Rejects null, so if readFragment yields no value for this object, building Fragments
        // fails here.
        this.mediaOnLobby = Utils.checkNotNull(mediaOnLobby, "mediaOnLobby == null");
      }

      @NotNull
      public MediaOnLobby mediaOnLobby() {
        return this.mediaOnLobby;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final MediaOnLobby $mediaOnLobby = mediaOnLobby;
            // Skips writing when the fragment is null; otherwise writeFragment emits the
            // fragment's fields inline.
            if ($mediaOnLobby != null) {
              writer.writeFragment($mediaOnLobby.marshaller());
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "mediaOnLobby=" + mediaOnLobby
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
          // Delegates to the fragment's own equals; mediaOnLobby is non-null by construction.
          return this.mediaOnLobby.equals(that.mediaOnLobby);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // Example: the result is (1 * 1000003) ^ mediaOnLobby.hashCode(), wrapping on int
          // overflow.
          h ^= mediaOnLobby.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Fragment descriptor keyed on __typename with a type condition of Media; the reader uses
         * the object's type name against this condition when reading the fragment.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Media"})))
        };

        /**
         * Created once and reused on every map call to build MediaOnLobby values.
         */
        final MediaOnLobby.Mapper mediaOnLobbyFieldMapper = new MediaOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // readFragment reads the fragment fields from the current object rather than from a
          // nested one, and passes that reader to MediaOnLobby's mapper.
          final MediaOnLobby mediaOnLobby = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<MediaOnLobby>() {
            @Override
            public MediaOnLobby read(ResponseReader reader) {
              return mediaOnLobbyFieldMapper.map(reader);
            }
          });
          return new Fragments(mediaOnLobby);
        }
      }
    }
  }
}
