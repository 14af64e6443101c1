/*
 * Describes one GraphQL query with no variables that asks for every category's id, name, light
 * icon, follower count, whether the viewer follows it, and its total video count. parse hands the
 * response to SimpleOperationResponseParser, which runs Data.Mapper. That mapper reads the list
 * and passes each element to Category.Mapper, which uses Videos.Mapper for the nested object. The
 * marshaller methods walk the same tree back out through the same $responseFields arrays, so each
 * array's order must match both the reads and the writes. Data, Category and Videos are immutable
 * values that cache their string form and hash.
 */
package com.samsung.android.video360;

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
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All categories with their follow state and counts.
 */
public final class CategoriesQuery implements Query<CategoriesQuery.Data, CategoriesQuery.Data, Operation.Variables> {
  /**
   * Returned unchanged by operationId(); it is a fixed constant and is not recomputed from
   * QUERY_DOCUMENT, so changing one does not change the other.
   */
  public static final String OPERATION_ID = "445980a5548d4994dec725e1149236e3048feca48e0e472aa8029f44e9cc992b";

  /**
   * Minified once, when the class loads; the fields requested here must match the $responseFields
   * arrays below, or the mappers will look for keys that are not in the response.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Categories {\n"
      + "  categories {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    iconLight\n"
      + "    followersCount\n"
      + "    iAmFollowing\n"
      + "    videos {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * The name matches the one declared in the query text, "query Categories".
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Categories";
    }
  };

  /**
   * The query takes no arguments, so every instance describes the same request and builds are
   * interchangeable.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A new mapper on each call; it holds only its child mapper, so instances need not be shared.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // The raw data type and the wrapped type are the same class here, so wrapping returns its
    // input.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Custom scalar handling comes from the given adapters; this query uses only String, Int and
    // Boolean fields.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    // Uses the default adapters, which is enough because the query has no custom scalar fields.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The constructor is package-private, so outside code reaches it only through builder(); build()
   * takes nothing because there are no variables to set.
   */
  public static final class Builder {
    Builder() {
    }

    public CategoriesQuery build() {
      return new CategoriesQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Marked optional (true), so a null or missing categories entry maps to a null list rather
     * than failing.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("categories", "categories", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final List<Category> categories;

    /**
     * Lazily filled caches. Because every field is final, a cached value never goes stale, and a
     * race at worst computes the same value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<Category> categories) {
      this.categories = categories;
    }

    @Nullable
    public List<Category> categories() {
      return this.categories;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each category is written as a nested object through its own marshaller, keeping list
          // order.
          writer.writeList($responseFields[0], categories, new ResponseWriter.ListWriter<Category>() {
            @Override
            public void write(List<Category> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Category item : items) {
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
        $toString = "Data{"
          + "categories=" + categories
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
        // Two Data are equal when their lists are null together or equal element by element
        // through Category.equals.
        return ((this.categories == null) ? (that.categories == null) : this.categories.equals(that.categories));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before the volatile flag, so a thread that sees the flag set also
      // sees the finished hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // With a null list the result is 1 * 1000003 ^ 0 = 1000003; otherwise 1000003 is XORed
        // with the list's hash.
        h ^= (categories == null) ? 0 : categories.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One Category mapper is reused for every element of the list.
       */
      final Category.Mapper categoryFieldMapper = new Category.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback runs once per list element and maps each element object with the shared
        // Category mapper.
        final List<Category> categories = reader.readList($responseFields[0], new ResponseReader.ListReader<Category>() {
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
        return new Data(categories);
      }
    }
  }

  public static class Category {
    /**
     * Indices 0 to 6 are shared by the mapper and the marshaller. Only __typename is declared
     * non-optional (false); the rest may be absent or null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("iconLight", "iconLight", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("iAmFollowing", "iAmFollowing", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("videos", "videos", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    @Nullable
    final String iconLight;

    @Nullable
    final Integer followersCount;

    @Nullable
    final Boolean iAmFollowing;

    @Nullable
    final Videos videos;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Category(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String iconLight, @Nullable Integer followersCount, @Nullable Boolean iAmFollowing, @Nullable Videos videos) {
      // A response object without __typename fails here with the message "__typename == null"; the
      // other fields accept null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.iconLight = iconLight;
      this.followersCount = followersCount;
      this.iAmFollowing = iAmFollowing;
      this.videos = videos;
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
    public String iconLight() {
      return this.iconLight;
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
    public Videos videos() {
      return this.videos;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], iconLight);
          writer.writeInt($responseFields[4], followersCount);
          writer.writeBoolean($responseFields[5], iAmFollowing);
          // A null videos object is written as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[6], videos != null ? videos.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Category{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "iconLight=" + iconLight + ", "
          + "followersCount=" + followersCount + ", "
          + "iAmFollowing=" + iAmFollowing + ", "
          + "videos=" + videos
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Category) {
        Category that = (Category) o;
        // __typename is compared directly because the constructor guarantees it is non-null; every
        // other field goes through a null-safe check.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.iconLight == null) ? (that.iconLight == null) : this.iconLight.equals(that.iconLight))
         && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
         && ((this.iAmFollowing == null) ? (that.iAmFollowing == null) : this.iAmFollowing.equals(that.iAmFollowing))
         && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The same step repeats for each of the seven fields: multiply by 1000003, then XOR the
        // field's hash, or 0 for null. Int overflow wraps around, which does no harm to a hash.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (iconLight == null) ? 0 : iconLight.hashCode();
        h *= 1000003;
        h ^= (followersCount == null) ? 0 : followersCount.hashCode();
        h *= 1000003;
        h ^= (iAmFollowing == null) ? 0 : iAmFollowing.hashCode();
        h *= 1000003;
        h ^= (videos == null) ? 0 : videos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Category> {
      final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      @Override
      public Category map(ResponseReader reader) {
        // Fields are read in array order 0 to 6 and passed to the constructor in the same order.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String iconLight = reader.readString($responseFields[3]);
        final Integer followersCount = reader.readInt($responseFields[4]);
        final Boolean iAmFollowing = reader.readBoolean($responseFields[5]);
        // The nested videos object is mapped by the single Videos mapper held by this mapper.
        final Videos videos = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Videos>() {
          @Override
          public Videos read(ResponseReader reader) {
            return videosFieldMapper.map(reader);
          }
        });
        return new Category(__typename, id, name, iconLight, followersCount, iAmFollowing, videos);
      }
    }
  }

  public static class Videos {
    /**
     * Two fields; only __typename is required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer totalCount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Videos(@NotNull String __typename, @Nullable Integer totalCount) {
      // Rejects a missing __typename in the same way as Category.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer totalCount() {
      return this.totalCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Videos{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Videos) {
        Videos that = (Videos) o;
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount));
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
        // Example: with a null totalCount, h = (1000003 ^ typename hash) * 1000003 ^ 0.
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Videos> {
      @Override
      public Videos map(ResponseReader reader) {
        // readString may return null here when __typename is absent; the constructor then rejects
        // it.
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        return new Videos(__typename, totalCount);
      }
    }
  }
}
