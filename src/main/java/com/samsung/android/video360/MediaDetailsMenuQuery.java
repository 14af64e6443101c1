/*
 * Describes one GraphQL query that fetches a media item by id, selecting only its __typename and a
 * nullable reportedReason, and turns the JSON reply into immutable value objects. A caller builds
 * the query with the constructor or the Builder, which wrap the id in Variables. The Apollo
 * runtime sends queryDocument with the values written by Variables.marshaller. parse then sends
 * the reply through Data.Mapper, which hands the nested object to Medium.Mapper. Data and Medium
 * can be written back out through their marshallers, which use the same $responseFields
 * descriptors the mappers read, so each type defines its field names and order in one place.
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
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Whether the signed-in user has reported a 3D media item (for its menu).
 */
public final class MediaDetailsMenuQuery implements Query<MediaDetailsMenuQuery.Data, MediaDetailsMenuQuery.Data, MediaDetailsMenuQuery.Variables> {
  /**
   * Opaque identifier returned by operationId() alongside QUERY_DOCUMENT; nothing in this class
   * reads or derives it.
   */
  public static final String OPERATION_ID = "db0cffd24f160906fd899d9c8ffc9eb0b9dde1244eb095a771026b6d70253946";

  /**
   * Query text with one required String variable, minified once at class load and shared by every
   * instance; the fields it selects must match Medium.$responseFields, because the mapper reads
   * only those names from the reply.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query MediaDetailsMenu($mediaId:String!) {\n"
      + "  medium(id: $mediaId) {\n"
      + "    __typename\n"
      + "    reportedReason\n"
      + "  }\n"
      + "}");

  /**
   * One shared anonymous instance serves name() for every query of this type.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MediaDetailsMenu";
    }
  };

  /**
   * Set once in the constructor; holds the only input, the media id.
   */
  private final MediaDetailsMenuQuery.Variables variables;

  /**
   * Checks the id for null before building Variables, so variables() never hands out an object
   * holding a null id.
   */
  public MediaDetailsMenuQuery(@NotNull String mediaId) {
    Utils.checkNotNull(mediaId, "mediaId == null");
    variables = new MediaDetailsMenuQuery.Variables(mediaId);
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
  public MediaDetailsMenuQuery.Variables variables() {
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
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable builder; mediaId stays null until set, and build() puts it through the same null check
   * as the constructor.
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

    public MediaDetailsMenuQuery build() {
      Utils.checkNotNull(mediaId, "mediaId == null");
      return new MediaDetailsMenuQuery(mediaId);
    }
  }

  /**
   * Input values for the query; mediaId is kept both as a field and in an insertion-ordered map,
   * and the constructor fills both from one argument so they cannot disagree.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String mediaId;

    /**
     * Keyed by the GraphQL variable name mediaId; valueMap() exposes it only as a read-only view.
     */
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
      // Read-only view, so callers cannot add or change variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The name written here must match $mediaId in QUERY_DOCUMENT for the value to bind to
          // the query's variable.
          writer.writeString("mediaId", mediaId);
        }
      };
    }
  }

  /**
   * Top-level result holding the single medium field, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the medium field: its id argument is bound to the variable mediaId rather than to
     * a literal, and the true flag marks the field optional, which is why medium may be null.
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

    /**
     * Caches for toString and hashCode; volatile makes a value written by one thread visible to
     * others, and a recomputation during a race yields the same value because every field is
     * final.
     */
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
          // Writes null when medium is absent, otherwise delegates to Medium's marshaller for the
          // nested object.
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
        // Null-aware comparison: two Data objects that both lack a medium are equal.
        return ((this.medium == null) ? (that.medium == null) : this.medium.equals(that.medium));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed on the first call and cached. Example: with medium null, h = (1 * 1000003) ^ 0 =
      // 1000003.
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
      /**
       * Created once and reused for every map call; it keeps no per-reply state.
       */
      final Medium.Mapper mediumFieldMapper = new Medium.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject steps into the nested medium object and gives Medium.Mapper a reader for that
        // object only.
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

  public static class Medium {
    /**
     * Order matters: the mapper reads and the marshaller writes by index, 0 for the required
     * __typename and 1 for the nullable reportedReason.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("reportedReason", "reportedReason", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String reportedReason;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Medium(@NotNull String __typename, @Nullable String reportedReason) {
      // A null __typename is rejected here, which is what lets equals and hashCode dereference it
      // without a check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.reportedReason = reportedReason;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String reportedReason() {
      return this.reportedReason;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null reportedReason is written as null; its descriptor marks the field optional.
          writer.writeString($responseFields[1], reportedReason);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Medium{"
          + "__typename=" + __typename + ", "
          + "reportedReason=" + reportedReason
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
        // __typename is compared directly because the constructor keeps it non-null;
        // reportedReason may be null on either side.
        return this.__typename.equals(that.__typename)
         && ((this.reportedReason == null) ? (that.reportedReason == null) : this.reportedReason.equals(that.reportedReason));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes both fields in order, multiplying by 1000003 before each XOR, with int overflow
      // wrapping. Example: with reportedReason null, h = ((1 * 1000003) ^ __typename.hashCode()) *
      // 1000003 ^ 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (reportedReason == null) ? 0 : reportedReason.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Medium> {
      @Override
      public Medium map(ResponseReader reader) {
        // Reads the fields in descriptor order; if the reply lacks __typename, the Medium
        // constructor rejects the null.
        final String __typename = reader.readString($responseFields[0]);
        final String reportedReason = reader.readString($responseFields[1]);
        return new Medium(__typename, reportedReason);
      }
    }
  }
}
