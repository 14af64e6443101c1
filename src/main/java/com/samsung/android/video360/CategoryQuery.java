/*
 * Describes a GraphQL query for one category (its name, its follower count and one page of its
 * videos) and maps the JSON reply into immutable Java objects. A caller fills a Builder, which
 * wraps the optional paging and sort arguments in Input values. Variables then turns those into
 * the variable map and the JSON fields sent with QUERY_DOCUMENT. On reply, parse hands the stream
 * to the library parser, which calls Data.Mapper; each Mapper reads its fields by index from its
 * class's $responseFields and calls the next Mapper down, through Category, Videos and Node to the
 * VideoOnLobby fragment. The marshallers walk the same arrays in the other direction to write an
 * object back out.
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
import com.samsung.android.video360.fragment.CoreVideoData;
import com.samsung.android.video360.fragment.VideoOnLobby;
import com.samsung.android.video360.type.SearchOrder;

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
 * One page of the videos of a category.
 */
public final class CategoryQuery implements Query<CategoryQuery.Data, CategoryQuery.Data, CategoryQuery.Variables> {
  /**
   * Fixed identifier that operationId() returns for this operation, alongside the full text held
   * in QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "351f31e904b75d2a192c6dcd271c997c0c2fbfd3785706d7004f025ad1910f50";

  /**
   * Only categoryId is required (String!); offset, perPage and sortOrder may be left out. The
   * nodes selection spreads VideoOnLobby, which itself spreads CoreVideoData, so both fragment
   * definitions have to be sent in the same document. duration and reaction take literal
   * arguments, so no variable feeds them. minify runs once, when the class loads, and strips the
   * formatting whitespace from the concatenated lines.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Category($categoryId:String!, $offset:Int, $perPage:Int, $sortOrder:SearchOrder) {\n"
      + "  category(id: $categoryId) {\n"
      + "    __typename\n"
      + "    name\n"
      + "    followersCount\n"
      + "    videos(offset: $offset, perPage: $perPage, orderBy: $sortOrder) {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "      nodes {\n"
      + "        __typename\n"
      + "        ...VideoOnLobby\n"
      + "      }\n"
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
   * Reported by name(); the string matches the operation name Category declared in the document
   * text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Category";
    }
  };

  /**
   * Assigned once in the constructor, so every call to variables() returns the same object.
   */
  private final CategoryQuery.Variables variables;

  /**
   * Every argument must be non-null, the Input wrappers included: an omitted optional argument has
   * to be passed as Input.absent(), not as null, or checkNotNull throws. All checks run before
   * Variables is built, so a failed check leaves no partly made query.
   */
  public CategoryQuery(@NotNull String categoryId, @NotNull Input<Integer> offset, @NotNull Input<Integer> perPage, @NotNull Input<SearchOrder> sortOrder) {
    Utils.checkNotNull(categoryId, "categoryId == null");
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(perPage, "perPage == null");
    Utils.checkNotNull(sortOrder, "sortOrder == null");
    variables = new CategoryQuery.Variables(categoryId, offset, perPage, sortOrder);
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
  public CategoryQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call; that mapper owns the Category mapper, which in turn
   * owns the Videos and Node mappers.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped result type of this query, so the parsed object passes
   * through unchanged.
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
   * Passes this query to the library parser, which builds Data from the stream through
   * responseFieldMapper(), using the given adapters for scalar values.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Same as the two-argument form, with the library's default scalar adapters.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the query's arguments. categoryId starts as null and must be set before build(). The
   * other three start as Input.absent(), so any setter that is never called keeps that variable
   * out of the request.
   */
  public static final class Builder {
    @NotNull
    private String categoryId;

    private Input<Integer> offset = Input.absent();

    private Input<Integer> perPage = Input.absent();

    private Input<SearchOrder> sortOrder = Input.absent();

    /**
     * Package-private, so code outside this package obtains a Builder only through
     * CategoryQuery.builder().
     */
    Builder() {
    }

    public Builder categoryId(@NotNull String categoryId) {
      this.categoryId = categoryId;
      return this;
    }

    /**
     * Input.fromNullable marks the value as given even when it is null, so calling this setter
     * with null sends an explicit null; leaving offset out of the request requires never calling
     * the setter.
     */
    public Builder offset(@Nullable Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder perPage(@Nullable Integer perPage) {
      this.perPage = Input.fromNullable(perPage);
      return this;
    }

    public Builder sortOrder(@Nullable SearchOrder sortOrder) {
      this.sortOrder = Input.fromNullable(sortOrder);
      return this;
    }

    /**
     * Only categoryId needs a check here: the Input fields start as Input.absent(), and each
     * setter replaces them with another Input, so they cannot be null.
     */
    public CategoryQuery build() {
      Utils.checkNotNull(categoryId, "categoryId == null");
      return new CategoryQuery(categoryId, offset, perPage, sortOrder);
    }
  }

  /**
   * Holds the argument values and exposes them in two ways, valueMap() for lookup by variable name
   * and marshaller() for writing the JSON variables object. Both follow the same rule and include
   * a key only when its Input is defined.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String categoryId;

    private final Input<Integer> offset;

    private final Input<Integer> perPage;

    private final Input<SearchOrder> sortOrder;

    /**
     * Written only in the constructor. A LinkedHashMap keeps insertion order: categoryId first,
     * then whichever of offset, perPage and sortOrder are present.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String categoryId, Input<Integer> offset, Input<Integer> perPage, Input<SearchOrder> sortOrder) {
      this.categoryId = categoryId;
      this.offset = offset;
      this.perPage = perPage;
      this.sortOrder = sortOrder;
      // categoryId is always added. Example: builder().categoryId("c").perPage(20).build() leaves
      // offset and sortOrder absent, so the map holds only categoryId="c" and perPage=20, in that
      // order.
      this.valueMap.put("categoryId", categoryId);
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (perPage.defined) {
        this.valueMap.put("perPage", perPage.value);
      }
      if (sortOrder.defined) {
        this.valueMap.put("sortOrder", sortOrder.value);
      }
    }

    @NotNull
    public String categoryId() {
      return categoryId;
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> perPage() {
      return perPage;
    }

    public Input<SearchOrder> sortOrder() {
      return sortOrder;
    }

    /**
     * Read-only view over the map built in the constructor; callers cannot add or remove variables
     * through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same keys as valueMap(), in the same order. sortOrder is the only enum
      // argument, so it is written as the string from rawValue(); a sortOrder that is defined but
      // null is written as null.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("categoryId", categoryId);
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (perPage.defined) {
            writer.writeInt("perPage", perPage.value);
          }
          if (sortOrder.defined) {
            writer.writeString("sortOrder", sortOrder.value != null ? sortOrder.value.rawValue() : null);
          }
        }
      };
    }
  }

  /**
   * Root of the reply: the single category field, which is null here when the reply carries no
   * category object.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the category field to the reader and the writer. The argument map records that the
     * id argument takes the value of the categoryId variable, and true marks the field as
     * optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("category", "category", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "categoryId")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Category category;

    /**
     * $toString, $hashCode and $hashCodeMemoized hold results computed on first use. Because the
     * fields are final, each result is computed once and reused on later calls.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Category category) {
      this.category = category;
    }

    @Nullable
    public Category category() {
      return this.category;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Gives the writer null for a missing category; otherwise passes the category's own
          // marshaller, which writes the nested object.
          writer.writeObject($responseFields[0], category != null ? category.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "category=" + category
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
        return ((this.category == null) ? (that.category == null) : this.category.equals(that.category));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag is set only after $hashCode is stored, and both are volatile, so a thread that
      // sees the flag also sees the stored hash. Two threads may both compute the value, but they
      // get the same number. Worked value: with a null category, h = 1 * 1000003 = 1000003, and
      // 1000003 ^ 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (category == null) ? 0 : category.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The Category mapper is created once per Data.Mapper and reused on every read.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Category.Mapper categoryFieldMapper = new Category.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives the callback a reader scoped to the nested category object, and the
        // shared Category mapper builds the value from it.
        final Category category = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Category>() {
          @Override
          public Category read(ResponseReader reader) {
            return categoryFieldMapper.map(reader);
          }
        });
        return new Data(category);
      }
    }
  }

  /**
   * One category from the reply: its name, its follower count and the requested page of videos.
   * Only __typename is required; the constructor rejects null for it and accepts null for the
   * other three.
   */
  public static class Category {
    /**
     * Positions in this array are fixed. The mapper and the marshaller both read by index, 0 for
     * __typename through 3 for videos, so adding or moving a field means changing all three places
     * together. The videos entry maps its offset, perPage and orderBy arguments to variables, and
     * orderBy is fed by the variable named sortOrder.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("videos", "videos", new UnmodifiableMapBuilder<String, Object>(3)
          .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "offset")
            .build())
          .put("perPage", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "perPage")
            .build())
          .put("orderBy", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "sortOrder")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String name;

    @Nullable
    final Integer followersCount;

    @Nullable
    final Videos videos;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Category(@NotNull String __typename, @Nullable String name, @Nullable Integer followersCount, @Nullable Videos videos) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.followersCount = followersCount;
      this.videos = videos;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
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
    public Videos videos() {
      return this.videos;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeInt($responseFields[2], followersCount);
          writer.writeObject($responseFields[3], videos != null ? videos.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Category{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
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
      if (o instanceof Category) {
        Category that = (Category) o;
        // __typename is compared directly because it is never null. Each other field counts two
        // nulls as equal and otherwise uses that field's equals.
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
         && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For each field, the running value is multiplied by 1000003 and then XORed with that
      // field's hash, with null counting as 0 and int overflow wrapping silently. The field order
      // fixes the result and matches the fields compared in equals.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (followersCount == null) ? 0 : followersCount.hashCode();
        h *= 1000003;
        h ^= (videos == null) ? 0 : videos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Category> {
      final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      /**
       * Reads the fields in array order and builds the immutable Category; a null __typename is
       * rejected by the Category constructor.
       */
      @Override
      public Category map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Integer followersCount = reader.readInt($responseFields[2]);
        final Videos videos = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Videos>() {
          @Override
          public Videos read(ResponseReader reader) {
            return videosFieldMapper.map(reader);
          }
        });
        return new Category(__typename, name, followersCount, videos);
      }
    }
  }

  /**
   * The requested page of videos. totalCount and nodes may each be null, and the list is stored as
   * read, with no check against totalCount.
   */
  public static class Videos {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("nodes", "nodes", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer totalCount;

    @Nullable
    final List<Node> nodes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Videos(@NotNull String __typename, @Nullable Integer totalCount, @Nullable List<Node> nodes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
      this.nodes = nodes;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer totalCount() {
      return this.totalCount;
    }

    @Nullable
    public List<Node> nodes() {
      return this.nodes;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
          // writeList calls back with the items, and each Node writes itself as one nested object
          // in the list.
          writer.writeList($responseFields[2], nodes, new ResponseWriter.ListWriter<Node>() {
            @Override
            public void write(List<Node> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Node item : items) {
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
        $toString = "Videos{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount + ", "
          + "nodes=" + nodes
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
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.nodes == null) ? (that.nodes == null) : this.nodes.equals(that.nodes));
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
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= (nodes == null) ? 0 : nodes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Videos> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Videos map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // Each list element gets its own item reader, and the nested readObject turns that element
        // into a Node through the shared Node mapper.
        final List<Node> nodes = reader.readList($responseFields[2], new ResponseReader.ListReader<Node>() {
          @Override
          public Node read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Node>() {
              @Override
              public Node read(ResponseReader reader) {
                return nodeFieldMapper.map(reader);
              }
            });
          }
        });
        return new Videos(__typename, totalCount, nodes);
      }
    }
  }

  /**
   * One video in the page. Apart from __typename, its data is held in Fragments: the node's fields
   * are read and written as the VideoOnLobby fragment, at the same level as __typename.
   */
  public static class Node {
    /**
     * Only __typename is listed here; every other field of the node comes through the fragment
     * mapper, which reads the same object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(@NotNull String __typename, @NotNull Fragments fragments) {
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
          // The fragment writes into this same writer, so its fields land in the node's own object
          // rather than in a nested one.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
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
      if (o instanceof Node) {
        Node that = (Node) o;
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Receives the same reader that supplied __typename, because the fragment's fields sit in
        // the node object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    /**
     * Holds the fragments spread into a node; here there is only VideoOnLobby, which the
     * constructor requires to be non-null.
     */
    public static class Fragments {
      @NotNull
      final VideoOnLobby videoOnLobby;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull VideoOnLobby videoOnLobby) {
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
         * The type condition restricts this fragment entry to objects whose __typename is Video.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
        };

        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // readFragment hands the current object's reader to VideoOnLobby.Mapper; the result goes
          // to the Fragments constructor, which throws if it is null.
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
}
