/*
 * Describes one search request and turns its response into objects. The caller builds the query
 * with Builder, supplying the search text and any of offset, first, orderBy and filters, and the
 * Apollo client sends QUERY_DOCUMENT together with the values Variables marshals. On the way back,
 * parse hands the response to Data.Mapper, which reads searchAll through SearchAll.Mapper, each
 * list entry through Node.Mapper, and each entry's content through Fragments.Mapper. There, the
 * entry's __typename decides which of the video, media, playlist or category fragments gets
 * filled. The response classes are immutable, compare by value and can be written back out through
 * their marshallers.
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
import com.samsung.android.video360.fragment.CategoryOnSearch;
import com.samsung.android.video360.fragment.CoreVideoData;
import com.samsung.android.video360.fragment.MediaOnLobby;
import com.samsung.android.video360.fragment.PlaylistOnSearch;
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
 * One page of a search over videos, media, playlists and categories.
 */
public final class SearchAllQuery implements Query<SearchAllQuery.Data, SearchAllQuery.Data, SearchAllQuery.Variables> {
  /**
   * Returned unchanged by operationId() for clients that identify the operation by id rather than
   * by document text.
   */
  public static final String OPERATION_ID = "ac7a4ac6691bec6ab8c3b38f133b4e620fc4c9f68ee528380d87ded23eb6f01b";

  /**
   * Minified once, when the class loads, which collapses the whitespace shown here. It asks
   * searchAll for one page plus totalCount, and reads each node through four fragments chosen by
   * the node's type. Videos also bring their trailer and feature with the same core fields,
   * playlists embed their items as videos or media, categories report only how many videos they
   * hold, and durations come in seconds. A field added here also needs a ResponseField and a
   * mapper step below, or it is fetched but never read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SearchAll($query:String!, $offset:Int, $first:Int, $orderBy:SearchOrder, $filters:String) {\n"
      + "  searchAll(query: $query, offset: $offset, first: $first, orderBy: $orderBy, filters: $filters) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    nodes {\n"
      + "      __typename\n"
      + "      ...VideoOnLobby\n"
      + "      ...MediaOnLobby\n"
      + "      ...PlaylistOnSearch\n"
      + "      ...CategoryOnSearch\n"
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
      + "}\n"
      + "fragment PlaylistOnSearch on Playlist {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  items {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    nodes {\n"
      + "      __typename\n"
      + "      ...VideoOnLobby\n"
      + "      ...MediaOnLobby\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment CategoryOnSearch on Category {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  followersCount\n"
      + "  iAmFollowing\n"
      + "  iconLight\n"
      + "  videos {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "  }\n"
      + "}");

  /**
   * Must match the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SearchAll";
    }
  };

  /**
   * Set once by the constructor, so every request made from this query carries the same values.
   */
  private final SearchAllQuery.Variables variables;

  /**
   * Every Input must be non-null; Input.absent() is the way to leave a variable out, and Builder
   * uses it for anything not set. A null argument makes checkNotNull throw a NullPointerException
   * carrying the given message.
   */
  public SearchAllQuery(@NotNull String query, @NotNull Input<Integer> offset, @NotNull Input<Integer> first, @NotNull Input<SearchOrder> orderBy, @NotNull Input<String> filters) {
    Utils.checkNotNull(query, "query == null");
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(first, "first == null");
    Utils.checkNotNull(orderBy, "orderBy == null");
    Utils.checkNotNull(filters, "filters == null");
    variables = new SearchAllQuery.Variables(query, offset, first, orderBy, filters);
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
  public SearchAllQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Builds a fresh mapper on each call. The mapper chain keeps no per-response state, only the
    // child mappers it creates for itself.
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
    // Reads the response from source and maps its data through responseFieldMapper(), using the
    // given adapters for scalar conversion.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    // Falls back to the default adapters, so no custom scalar mappings apply.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the variables one at a time. Only query is required, and build() checks for it.
   */
  public static final class Builder {
    /**
     * Has no default, unlike the other variables, so build() throws if query(...) was never
     * called.
     */
    @NotNull
    private String query;

    /**
     * Starts absent, so the variable is left out of the request entirely unless its setter is
     * called.
     */
    private Input<Integer> offset = Input.absent();

    private Input<Integer> first = Input.absent();

    private Input<SearchOrder> orderBy = Input.absent();

    private Input<String> filters = Input.absent();

    Builder() {
    }

    public Builder query(@NotNull String query) {
      this.query = query;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so offset(null) sends an
     * explicit null instead of omitting the variable. To omit it, don't call the setter. The same
     * holds for first, orderBy and filters.
     */
    public Builder offset(@Nullable Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder first(@Nullable Integer first) {
      this.first = Input.fromNullable(first);
      return this;
    }

    public Builder orderBy(@Nullable SearchOrder orderBy) {
      this.orderBy = Input.fromNullable(orderBy);
      return this;
    }

    public Builder filters(@Nullable String filters) {
      this.filters = Input.fromNullable(filters);
      return this;
    }

    /**
     * Checks only query; offset, first, orderBy and filters are passed on as they stand, whether
     * absent or defined.
     */
    public SearchAllQuery build() {
      Utils.checkNotNull(query, "query == null");
      return new SearchAllQuery(query, offset, first, orderBy, filters);
    }
  }

  /**
   * Holds the variables twice: as Inputs for the marshaller and as a name-to-value map for
   * valueMap(). Both are filled in the constructor and never change afterwards.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String query;

    private final Input<Integer> offset;

    private final Input<Integer> first;

    private final Input<SearchOrder> orderBy;

    private final Input<String> filters;

    /**
     * Because LinkedHashMap keeps insertion order, entries appear as query, offset, first,
     * orderBy, filters, with absent ones skipped.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String query, Input<Integer> offset, Input<Integer> first, Input<SearchOrder> orderBy, Input<String> filters) {
      this.query = query;
      this.offset = offset;
      this.first = first;
      this.orderBy = orderBy;
      this.filters = filters;
      // query is always present; the other four are added only when defined.
      this.valueMap.put("query", query);
      // Worked example: builder().query("cats").first(20).build() gives {query=cats, first=20}.
      // Adding offset(null) gives {query=cats, offset=null, first=20}, because fromNullable made
      // offset defined.
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (first.defined) {
        this.valueMap.put("first", first.value);
      }
      if (orderBy.defined) {
        this.valueMap.put("orderBy", orderBy.value);
      }
      if (filters.defined) {
        this.valueMap.put("filters", filters.value);
      }
    }

    @NotNull
    public String query() {
      return query;
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> first() {
      return first;
    }

    public Input<SearchOrder> orderBy() {
      return orderBy;
    }

    public Input<String> filters() {
      return filters;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, while the backing map stays private to this object.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same entries as valueMap, in the same order and under the same defined checks, so
     * the two must be kept in step when a variable is added.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("query", query);
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (first.defined) {
            writer.writeInt("first", first.value);
          }
          if (orderBy.defined) {
            // The enum is sent as its raw GraphQL value, and a defined null becomes an explicit
            // null.
            writer.writeString("orderBy", orderBy.value != null ? orderBy.value.rawValue() : null);
          }
          if (filters.defined) {
            writer.writeString("filters", filters.value);
          }
        }
      };
    }
  }

  /**
   * Root of the response, holding the searchAll result, or null when the server returned none.
   */
  public static class Data implements Operation.Data {
    /**
     * A single nullable object field whose five arguments each refer to the variable of the same
     * name, so the actual values come from Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("searchAll", "searchAll", new UnmodifiableMapBuilder<String, Object>(5)
          .put("query", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "query")
            .build())
          .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "offset")
            .build())
          .put("first", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "first")
            .build())
          .put("orderBy", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "orderBy")
            .build())
          .put("filters", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "filters")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final SearchAll searchAll;

    /**
     * Caches for toString and hashCode. A race between threads only means a value is computed
     * twice, with the same result, because every field they read is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable SearchAll searchAll) {
      this.searchAll = searchAll;
    }

    @Nullable
    public SearchAll searchAll() {
      return this.searchAll;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null searchAll is written as a null field rather than skipped.
          writer.writeObject($responseFields[0], searchAll != null ? searchAll.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused after that.
      if ($toString == null) {
        $toString = "Data{"
          + "searchAll=" + searchAll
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
        return ((this.searchAll == null) ? (that.searchAll == null) : this.searchAll.equals(that.searchAll));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Memoized on the first call. With searchAll null the result is 1 * 1000003 ^ 0 = 1000003;
      // otherwise searchAll's hash is XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (searchAll == null) ? 0 : searchAll.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every response that mapper handles.
       */
      final SearchAll.Mapper searchAllFieldMapper = new SearchAll.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes the nested reader to SearchAll.Mapper, and yields null for a null
        // field without calling it.
        final SearchAll searchAll = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SearchAll>() {
          @Override
          public SearchAll read(ResponseReader reader) {
            return searchAllFieldMapper.map(reader);
          }
        });
        return new Data(searchAll);
      }
    }
  }

  /**
   * The page of results: the total match count and this page's nodes, either of which may be null.
   */
  public static class SearchAll {
    /**
     * The order here is the order the mapper reads and the marshaller writes. Only __typename is
     * marked non-optional.
     */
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

    public SearchAll(@NotNull String __typename, @Nullable Integer totalCount, @Nullable List<Node> nodes) {
      // A missing __typename fails construction with a NullPointerException instead of producing a
      // result without a type.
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
          // Each node writes itself through its own marshaller, which in turn writes its fragment
          // fields.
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
        $toString = "SearchAll{"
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
      if (o instanceof SearchAll) {
        SearchAll that = (SearchAll) o;
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.nodes == null) ? (that.nodes == null) : this.nodes.equals(that.nodes));
      }
      return false;
    }

    /**
     * Same multiply-then-XOR scheme as Data, over the three fields in order. A null field adds 0,
     * and int overflow simply wraps around.
     */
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

    public static final class Mapper implements ResponseFieldMapper<SearchAll> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public SearchAll map(ResponseReader reader) {
        // Reads the fields in the order of $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // Each list entry is read as an object and mapped by the one shared Node.Mapper.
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
        return new SearchAll(__typename, totalCount, nodes);
      }
    }
  }

  /**
   * One search result, whose actual content is held in fragments chosen by __typename.
   */
  public static class Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Never null, even when no fragment matched; in that case all four of its slots are null.
     */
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
          // The fragment fields go into this node's writer, so they land at the node's own level
          // rather than nested under a fragment name.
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
        // __typename is read first. The fragments mapper then reads from the same reader, and its
        // type conditions are checked against this node's type.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    /**
     * Holds the four possible views of a node. Each fragment has a single-type condition and a
     * node has one __typename, so at most one slot is filled. For a node typed "Playlist", for
     * example, only playlistOnSearch is non-null.
     */
    public static class Fragments {
      @Nullable
      final VideoOnLobby videoOnLobby;

      @Nullable
      final MediaOnLobby mediaOnLobby;

      @Nullable
      final PlaylistOnSearch playlistOnSearch;

      @Nullable
      final CategoryOnSearch categoryOnSearch;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@Nullable VideoOnLobby videoOnLobby, @Nullable MediaOnLobby mediaOnLobby, @Nullable PlaylistOnSearch playlistOnSearch, @Nullable CategoryOnSearch categoryOnSearch) {
        this.videoOnLobby = videoOnLobby;
        this.mediaOnLobby = mediaOnLobby;
        this.playlistOnSearch = playlistOnSearch;
        this.categoryOnSearch = categoryOnSearch;
      }

      @Nullable
      public VideoOnLobby videoOnLobby() {
        return this.videoOnLobby;
      }

      @Nullable
      public MediaOnLobby mediaOnLobby() {
        return this.mediaOnLobby;
      }

      @Nullable
      public PlaylistOnSearch playlistOnSearch() {
        return this.playlistOnSearch;
      }

      @Nullable
      public CategoryOnSearch categoryOnSearch() {
        return this.categoryOnSearch;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Each fragment is copied into a local before the null check and written only when
            // present.
            final VideoOnLobby $videoOnLobby = videoOnLobby;
            if ($videoOnLobby != null) {
              writer.writeFragment($videoOnLobby.marshaller());
            }
            final MediaOnLobby $mediaOnLobby = mediaOnLobby;
            if ($mediaOnLobby != null) {
              writer.writeFragment($mediaOnLobby.marshaller());
            }
            final PlaylistOnSearch $playlistOnSearch = playlistOnSearch;
            if ($playlistOnSearch != null) {
              writer.writeFragment($playlistOnSearch.marshaller());
            }
            final CategoryOnSearch $categoryOnSearch = categoryOnSearch;
            if ($categoryOnSearch != null) {
              writer.writeFragment($categoryOnSearch.marshaller());
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "videoOnLobby=" + videoOnLobby + ", "
            + "mediaOnLobby=" + mediaOnLobby + ", "
            + "playlistOnSearch=" + playlistOnSearch + ", "
            + "categoryOnSearch=" + categoryOnSearch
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
          // Two Fragments are equal only when all four slots match, either both null or equal by
          // equals.
          return ((this.videoOnLobby == null) ? (that.videoOnLobby == null) : this.videoOnLobby.equals(that.videoOnLobby))
           && ((this.mediaOnLobby == null) ? (that.mediaOnLobby == null) : this.mediaOnLobby.equals(that.mediaOnLobby))
           && ((this.playlistOnSearch == null) ? (that.playlistOnSearch == null) : this.playlistOnSearch.equals(that.playlistOnSearch))
           && ((this.categoryOnSearch == null) ? (that.categoryOnSearch == null) : this.categoryOnSearch.equals(that.categoryOnSearch));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Hashes the four slots in order, with 0 for each empty one. For a playlist node, only the
        // third XOR adds a non-zero value.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (videoOnLobby == null) ? 0 : videoOnLobby.hashCode();
          h *= 1000003;
          h ^= (mediaOnLobby == null) ? 0 : mediaOnLobby.hashCode();
          h *= 1000003;
          h ^= (playlistOnSearch == null) ? 0 : playlistOnSearch.hashCode();
          h *= 1000003;
          h ^= (categoryOnSearch == null) ? 0 : categoryOnSearch.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * All four entries share the __typename key and differ only in the type they accept:
         * Video, Media, Playlist, Category, in that order, matching the reads in map().
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Media"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Playlist"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Category"})))
        };

        /**
         * One mapper per fragment, created with this Fragments.Mapper and reused for every node it
         * maps.
         */
        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();
        final MediaOnLobby.Mapper mediaOnLobbyFieldMapper = new MediaOnLobby.Mapper();
        final PlaylistOnSearch.Mapper playlistOnSearchFieldMapper = new PlaylistOnSearch.Mapper();
        final CategoryOnSearch.Mapper categoryOnSearchFieldMapper = new CategoryOnSearch.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // readFragment calls the reader only when the node's __typename meets the entry's type
          // condition, and returns null otherwise.
          final VideoOnLobby videoOnLobby = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VideoOnLobby>() {
            @Override
            public VideoOnLobby read(ResponseReader reader) {
              return videoOnLobbyFieldMapper.map(reader);
            }
          });
          final MediaOnLobby mediaOnLobby = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<MediaOnLobby>() {
            @Override
            public MediaOnLobby read(ResponseReader reader) {
              return mediaOnLobbyFieldMapper.map(reader);
            }
          });
          final PlaylistOnSearch playlistOnSearch = reader.readFragment($responseFields[2], new ResponseReader.ObjectReader<PlaylistOnSearch>() {
            @Override
            public PlaylistOnSearch read(ResponseReader reader) {
              return playlistOnSearchFieldMapper.map(reader);
            }
          });
          final CategoryOnSearch categoryOnSearch = reader.readFragment($responseFields[3], new ResponseReader.ObjectReader<CategoryOnSearch>() {
            @Override
            public CategoryOnSearch read(ResponseReader reader) {
              return categoryOnSearchFieldMapper.map(reader);
            }
          });
          // All four results are passed in, nulls included, so callers test each accessor to learn
          // which type the node is.
          return new Fragments(videoOnLobby, mediaOnLobby, playlistOnSearch, categoryOnSearch);
        }
      }
    }
  }
}
