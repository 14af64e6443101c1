/*
 * Fetches, for the signed-in user, the number of followed categories and one page of those
 * categories, each with its id, name, light icon, follower count and total video count. A caller
 * builds the query through Builder, whose optional offset and perPage end up in Variables; only
 * the inputs that are defined are sent. When a response arrives, parse hands it to Data.Mapper,
 * which reads me through Me.Mapper, each list item through FollowingCategory.Mapper and each
 * videos object through Videos.Mapper. Each model's marshaller writes its fields back in the same
 * order as its $responseFields array, and each model caches its toString and hashCode after the
 * first call.
 */
package com.samsung.android.video360;

import com.apollographql.apollo.api.Input;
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
 * One page of the categories the signed-in user follows.
 */
public final class FollowingCategoriesQuery implements Query<FollowingCategoriesQuery.Data, FollowingCategoriesQuery.Data, FollowingCategoriesQuery.Variables> {
  /**
   * Returned as is by operationId() as a fixed identifier for this operation, next to the full
   * text held in QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "13200c424b3a8e79ee5eb5183d3e9b31676c0d48e7bebf6767efb41e6a67fd46";

  /**
   * Minified once, when the class loads. The names $offset and $perPage must match the keys
   * Variables writes and the variableName entries in Me.$responseFields, or the values sent will
   * not bind to the followingCategories arguments.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query FollowingCategories($offset:Int, $perPage:Int) {\n"
      + "  me {\n"
      + "    __typename\n"
      + "    followingCategoriesCount\n"
      + "    followingCategories(offset: $offset, perPage: $perPage) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      iconLight\n"
      + "      followersCount\n"
      + "      videos {\n"
      + "        __typename\n"
      + "        totalCount\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * Returned by name(); the string matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FollowingCategories";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same instance
   * every time.
   */
  private final FollowingCategoriesQuery.Variables variables;

  /**
   * Both arguments must be non-null Input objects even when no value is wanted: an absent Input
   * leaves the variable out of the request, while a null reference fails checkNotNull straight
   * away.
   */
  public FollowingCategoriesQuery(@NotNull Input<Integer> offset, @NotNull Input<Integer> perPage) {
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(perPage, "perPage == null");
    variables = new FollowingCategoriesQuery.Variables(offset, perPage);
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
  public FollowingCategoriesQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh mapper on each call; each mapper holds its child mappers as fields and reuses
   * them across list items.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data serves as both the raw and the wrapped data type of this query, so it is passed through
   * unchanged.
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
   * Delegates to SimpleOperationResponseParser, which uses this query's responseFieldMapper to
   * turn the response source into a Data inside a Response.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Uses the default scalar adapters. That is enough here, because every field this query reads is
   * a String, an Int, an object or a list.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Both inputs start absent, so build() with no setter calls omits both variables from the
     * request.
     */
    private Input<Integer> offset = Input.absent();

    private Input<Integer> perPage = Input.absent();

    Builder() {
    }

    /**
     * Each call replaces the stored Input; only the last value set before build() is used.
     */
    public Builder offset(@Nullable Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder perPage(@Nullable Integer perPage) {
      this.perPage = Input.fromNullable(perPage);
      return this;
    }

    /**
     * Can be called more than once; each call makes a new query that shares this builder's current
     * Input objects.
     */
    public FollowingCategoriesQuery build() {
      return new FollowingCategoriesQuery(offset, perPage);
    }
  }

  /**
   * Wraps the two inputs. valueMap() and marshaller() expose them under the same names and apply
   * the same defined checks.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<Integer> offset;

    private final Input<Integer> perPage;

    /**
     * A LinkedHashMap keeps insertion order, so valueMap() always lists offset before perPage when
     * both are present.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<Integer> offset, Input<Integer> perPage) {
      this.offset = offset;
      this.perPage = perPage;
      // Only defined inputs are added. With both absent the map stays empty and valueMap() returns
      // an empty view.
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (perPage.defined) {
        this.valueMap.put("perPage", perPage.value);
      }
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> perPage() {
      return perPage;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view: callers cannot put or remove entries through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the variables with the same defined checks and in the same order as valueMap, so
      // both forms always list the same variables.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (perPage.defined) {
            writer.writeInt("perPage", perPage.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single field me is nullable (the true flag), takes no arguments and has no conditions;
     * marshaller and Mapper both reach it by index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("me", "me", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Me me;

    /**
     * Caches for toString. Every field is final, so a cached string never goes stale; volatile
     * lets other threads see it once set, and a race only builds the same string twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 can be a real hash value, so $hashCode alone cannot show
     * whether the hash was computed.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Me me) {
      this.me = me;
    }

    @Nullable
    public Me me() {
      return this.me;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null me is written as a null object; otherwise Me's marshaller writes its nested
          // fields.
          writer.writeObject($responseFields[0], me != null ? me.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "me=" + me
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
        // Two Data objects are equal when both me values are null or when they are equal under
        // Me.equals.
        return ((this.me == null) ? (that.me == null) : this.me.equals(that.me));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with me null, h becomes 1 * 1000003 = 1000003, then XOR 0 leaves 1000003, which
        // is cached.
        int h = 1;
        h *= 1000003;
        h ^= (me == null) ? 0 : me.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused on every map call.
       */
      final Me.Mapper meFieldMapper = new Me.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes the nested reader to the ObjectReader to build the Me through
        // meFieldMapper; the result becomes the only field of Data.
        final Me me = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Me>() {
          @Override
          public Me read(ResponseReader reader) {
            return meFieldMapper.map(reader);
          }
        });
        return new Data(me);
      }
    }
  }

  public static class Me {
    /**
     * Positions 0 to 2 are used by index in marshaller and Mapper, so reordering this array breaks
     * both. The followingCategories arguments refer to the offset and perPage variables by name
     * rather than holding literal numbers.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followingCategoriesCount", "followingCategoriesCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("followingCategories", "followingCategories", new UnmodifiableMapBuilder<String, Object>(2)
          .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "offset")
            .build())
          .put("perPage", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "perPage")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer followingCategoriesCount;

    @Nullable
    final List<FollowingCategory> followingCategories;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Me(@NotNull String __typename, @Nullable Integer followingCategoriesCount, @Nullable List<FollowingCategory> followingCategories) {
      // __typename is the only required field (false flag in $responseFields). A null fails
      // checkNotNull here, while the count and the list may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.followingCategoriesCount = followingCategoriesCount;
      this.followingCategories = followingCategories;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer followingCategoriesCount() {
      return this.followingCategoriesCount;
    }

    @Nullable
    public List<FollowingCategory> followingCategories() {
      return this.followingCategories;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], followingCategoriesCount);
          // A null list is written as null. Otherwise the ListWriter writes each category's
          // marshaller output in list order.
          writer.writeList($responseFields[2], followingCategories, new ResponseWriter.ListWriter<FollowingCategory>() {
            @Override
            public void write(List<FollowingCategory> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (FollowingCategory item : items) {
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
        $toString = "Me{"
          + "__typename=" + __typename + ", "
          + "followingCategoriesCount=" + followingCategoriesCount + ", "
          + "followingCategories=" + followingCategories
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Me) {
        Me that = (Me) o;
        // __typename is compared directly because the constructor ensures it is never null; the
        // other two fields count as equal when both are null.
        return this.__typename.equals(that.__typename)
         && ((this.followingCategoriesCount == null) ? (that.followingCategoriesCount == null) : this.followingCategoriesCount.equals(that.followingCategoriesCount))
         && ((this.followingCategories == null) ? (that.followingCategories == null) : this.followingCategories.equals(that.followingCategories));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Multiplies by 1000003 and then XORs in each field's hash, in declaration order, with
        // null fields adding 0. Swapping two fields' values therefore usually changes the result.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (followingCategoriesCount == null) ? 0 : followingCategoriesCount.hashCode();
        h *= 1000003;
        h ^= (followingCategories == null) ? 0 : followingCategories.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Me> {
      final FollowingCategory.Mapper followingCategoryFieldMapper = new FollowingCategory.Mapper();

      @Override
      public Me map(ResponseReader reader) {
        // Fields are read by the same indexes as $responseFields, so the readers and the array
        // must stay in step.
        final String __typename = reader.readString($responseFields[0]);
        final Integer followingCategoriesCount = reader.readInt($responseFields[1]);
        // Each list element is read as an object through the shared followingCategoryFieldMapper,
        // and the list keeps the server's order.
        final List<FollowingCategory> followingCategories = reader.readList($responseFields[2], new ResponseReader.ListReader<FollowingCategory>() {
          @Override
          public FollowingCategory read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<FollowingCategory>() {
              @Override
              public FollowingCategory read(ResponseReader reader) {
                return followingCategoryFieldMapper.map(reader);
              }
            });
          }
        });
        return new Me(__typename, followingCategoriesCount, followingCategories);
      }
    }
  }

  public static class FollowingCategory {
    /**
     * Six fields; only __typename is non-nullable. The indexes 0 to 5 are relied on by marshaller
     * and Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("iconLight", "iconLight", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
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
    final Videos videos;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. id, name, iconLight, followersCount and videos may each be null
     * when the server omits them or returns null.
     */
    public FollowingCategory(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String iconLight, @Nullable Integer followersCount, @Nullable Videos videos) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.iconLight = iconLight;
      this.followersCount = followersCount;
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
          // A null videos is written as a null object; otherwise its own marshaller writes
          // __typename and totalCount.
          writer.writeObject($responseFields[5], videos != null ? videos.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "FollowingCategory{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "iconLight=" + iconLight + ", "
          + "followersCount=" + followersCount + ", "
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
      if (o instanceof FollowingCategory) {
        FollowingCategory that = (FollowingCategory) o;
        // All six fields must match. Nullable fields are equal when both are null or when equals
        // holds, so a null id never equals a non-null one.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.iconLight == null) ? (that.iconLight == null) : this.iconLight.equals(that.iconLight))
         && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
         && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-and-XOR scheme as Me over the six fields, computed once and then returned
      // from the cache.
      if (!$hashCodeMemoized) {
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
        h ^= (videos == null) ? 0 : videos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<FollowingCategory> {
      /**
       * One Videos mapper per category mapper, reused for every list item that category mapper
       * reads.
       */
      final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      @Override
      public FollowingCategory map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String iconLight = reader.readString($responseFields[3]);
        final Integer followersCount = reader.readInt($responseFields[4]);
        // The nested videos object, when present, is turned into a Videos by videosFieldMapper.
        final Videos videos = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Videos>() {
          @Override
          public Videos read(ResponseReader reader) {
            return videosFieldMapper.map(reader);
          }
        });
        return new FollowingCategory(__typename, id, name, iconLight, followersCount, videos);
      }
    }
  }

  public static class Videos {
    /**
     * Index 0 holds the required __typename and index 1 the nullable totalCount; marshaller and
     * Mapper use these positions.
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

    /**
     * A null __typename fails checkNotNull; a null totalCount is kept, so callers must handle it
     * before unboxing.
     */
    public Videos(@NotNull String __typename, @Nullable Integer totalCount) {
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
          // A null totalCount is written as null, not as 0.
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
        // __typename is compared directly; totalCount is equal when both are null or when the
        // Integer values are equal.
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: for __typename hash t and a null totalCount, h = ((1 * 1000003) ^ t) * 1000003
        // ^ 0, computed once and then cached.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Videos> {
      @Override
      public Videos map(ResponseReader reader) {
        // The two fields are read in $responseFields order and passed straight to the constructor,
        // which rejects a null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        return new Videos(__typename, totalCount);
      }
    }
  }
}
