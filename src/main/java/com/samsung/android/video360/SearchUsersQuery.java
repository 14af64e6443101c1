/*
 * Describes a GraphQL query for the Apollo runtime that searches users by a required text, with
 * optional offset, first and orderBy arguments. Callers create it through the constructor or
 * Builder, and the arguments are held in Variables, which serialize only the inputs that are
 * defined. parse turns a response into a tree of Data, SearchUsers, Node and Fragments, ending in
 * a UserOnSearch fragment per user. Each level has a Mapper that reads its fields in the order of
 * its $responseFields array, and a marshaller that writes the same fields back. The model classes
 * compute toString and hashCode on first use and keep the result.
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
import com.samsung.android.video360.fragment.UserOnSearch;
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
 * One page of a search over creators.
 */
public final class SearchUsersQuery implements Query<SearchUsersQuery.Data, SearchUsersQuery.Data, SearchUsersQuery.Variables> {
  /**
   * Fixed identifier that operationId() returns for this operation, paired with QUERY_DOCUMENT
   * below; it is returned as is and is never derived from the document at run time.
   */
  public static final String OPERATION_ID = "80c023e2d38871217d41faec1829f6aa6464e3ba640c9cdcfebd5bd92d4f5a8b";

  /**
   * Minified once at class load. Every fragment that UserOnSearch needs, including VideoOnLobby
   * and CoreVideoData, is spelled out so the document stands alone. The classes here model only
   * __typename, totalCount and the node __typename; the user and video fields are read by the
   * fragment classes.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SearchUsers($query:String!, $offset:Int, $first:Int, $orderBy:SearchOrder) {\n"
      + "  searchUsers(query: $query, offset: $offset, first: $first, orderBy: $orderBy) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    nodes {\n"
      + "      __typename\n"
      + "      ...UserOnSearch\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment UserOnSearch on User {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  followersCount\n"
      + "  iAmFollowing\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    userProfileLight\n"
      + "    profileBg1440x420\n"
      + "  }\n"
      + "  videos(representation: 0) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    nodes {\n"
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
   * Anonymous singleton whose name matches the operation name in QUERY_DOCUMENT, returned by
   * name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SearchUsers";
    }
  };

  private final SearchUsersQuery.Variables variables;

  /**
   * None of the four wrappers may be null, but each Input may be absent. Pass Input.absent() to
   * leave an argument out of the request, since a null reference here fails the check.
   */
  public SearchUsersQuery(@NotNull String query, @NotNull Input<Integer> offset, @NotNull Input<Integer> first, @NotNull Input<SearchOrder> orderBy) {
    Utils.checkNotNull(query, "query == null");
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(first, "first == null");
    Utils.checkNotNull(orderBy, "orderBy == null");
    variables = new SearchUsersQuery.Variables(query, offset, first, orderBy);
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
  public SearchUsersQuery.Variables variables() {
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
    // Hands the raw response body to Apollo's parser, which calls responseFieldMapper() to build
    // Data and collects any errors into the Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    // Uses the default scalar adapters, so any custom scalar mapping must go through the
    // two-argument overload.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable holder used once to build a query. query has no default and is required; the other
   * three start as Input.absent() and are omitted from the request unless their setters are
   * called.
   */
  public static final class Builder {
    @NotNull
    private String query;

    private Input<Integer> offset = Input.absent();

    private Input<Integer> first = Input.absent();

    private Input<SearchOrder> orderBy = Input.absent();

    Builder() {
    }

    public Builder query(@NotNull String query) {
      this.query = query;
      return this;
    }

    public Builder offset(@Nullable Integer offset) {
      // Input.fromNullable makes a defined input even for null, so offset(null) sends an explicit
      // null, while never calling offset leaves it absent and the variable is not sent. first and
      // orderBy below behave the same way.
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

    public SearchUsersQuery build() {
      // Here a missing query fails, before any query object exists; the constructor repeats the
      // check for direct callers.
      Utils.checkNotNull(query, "query == null");
      return new SearchUsersQuery(query, offset, first, orderBy);
    }
  }

  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String query;

    private final Input<Integer> offset;

    private final Input<Integer> first;

    private final Input<SearchOrder> orderBy;

    /**
     * Insertion-ordered map of only the variables to be sent, filled once in the constructor;
     * transient so it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String query, Input<Integer> offset, Input<Integer> first, Input<SearchOrder> orderBy) {
      this.query = query;
      this.offset = offset;
      this.first = first;
      this.orderBy = orderBy;
      // query is always present. The other keys appear only for defined inputs, so
      // builder().query("vr").first(20) gives {query=vr, first=20} with no offset or orderBy key,
      // while first(null) would add first=null.
      this.valueMap.put("query", query);
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (first.defined) {
        this.valueMap.put("first", first.value);
      }
      if (orderBy.defined) {
        this.valueMap.put("orderBy", orderBy.value);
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

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same variables as valueMap, in the same order, with the same defined
          // checks; the two must stay in step.
          writer.writeString("query", query);
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (first.defined) {
            writer.writeInt("first", first.value);
          }
          if (orderBy.defined) {
            // The enum is sent as its raw string value, and a defined null is written as null.
            writer.writeString("orderBy", orderBy.value != null ? orderBy.value.rawValue() : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single field searchUsers, which may be null in the response. Each argument maps to a
     * Variable entry naming the operation variable, so Apollo takes the argument values from
     * Variables when it resolves this field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("searchUsers", "searchUsers", new UnmodifiableMapBuilder<String, Object>(4)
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
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final SearchUsers searchUsers;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable SearchUsers searchUsers) {
      this.searchUsers = searchUsers;
    }

    @Nullable
    public SearchUsers searchUsers() {
      return this.searchUsers;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null searchUsers is written as a null object rather than skipped.
          writer.writeObject($responseFields[0], searchUsers != null ? searchUsers.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and reused. That is correct only because searchUsers is final and
      // never reassigned.
      if ($toString == null) {
        $toString = "Data{"
          + "searchUsers=" + searchUsers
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
        return ((this.searchUsers == null) ? (that.searchUsers == null) : this.searchUsers.equals(that.searchUsers));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Memoized after the first call. With searchUsers null: h = 1 * 1000003 = 1000003, then
      // 1000003 ^ 0 = 1000003. The SearchUsers, Node and Fragments classes repeat this multiply
      // and xor step once per field.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (searchUsers == null) ? 0 : searchUsers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final SearchUsers.Mapper searchUsersFieldMapper = new SearchUsers.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the nested searchUsers object with the mapper held in this Mapper; a null in the
        // response should give a null searchUsers rather than a call to the mapper.
        final SearchUsers searchUsers = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SearchUsers>() {
          @Override
          public SearchUsers read(ResponseReader reader) {
            return searchUsersFieldMapper.map(reader);
          }
        });
        return new Data(searchUsers);
      }
    }
  }

  public static class SearchUsers {
    /**
     * Order matters, since the mapper and marshaller index this array by position: 0 is
     * __typename, required (optional flag false), and 1 and 2 are totalCount and nodes, both
     * optional.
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

    public SearchUsers(@NotNull String __typename, @Nullable Integer totalCount, @Nullable List<Node> nodes) {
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
          // Each node is written through its own marshaller, so the node's fragment fields go into
          // the list item's object.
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
        $toString = "SearchUsers{"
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
      if (o instanceof SearchUsers) {
        SearchUsers that = (SearchUsers) o;
        // __typename is compared directly because the constructor rejects null, while the two
        // optional fields need null-aware comparison.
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

    public static final class Mapper implements ResponseFieldMapper<SearchUsers> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public SearchUsers map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // Each list element is read as an object and handed to the shared Node mapper, giving one
        // Node per element in response order.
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
        return new SearchUsers(__typename, totalCount, nodes);
      }
    }
  }

  public static class Node {
    /**
     * Only __typename is declared at this level. The user's fields come from the UserOnSearch
     * fragment, read through Fragments from the same object.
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
          // Fragment fields are written with the same writer, at the same level as __typename, and
          // not as a nested object.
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
        // __typename is read first, and the same reader is then passed to the fragments mapper,
        // because the fragment fields sit in the same response object as __typename.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    public static class Fragments {
      @NotNull
      final UserOnSearch userOnSearch;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull UserOnSearch userOnSearch) {
        this.userOnSearch = Utils.checkNotNull(userOnSearch, "userOnSearch == null");
      }

      @NotNull
      public UserOnSearch userOnSearch() {
        return this.userOnSearch;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Copies the field to a local before the check and the write.
            final UserOnSearch $userOnSearch = userOnSearch;
            if ($userOnSearch != null) {
              writer.writeFragment($userOnSearch.marshaller());
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "userOnSearch=" + userOnSearch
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
          return this.userOnSearch.equals(that.userOnSearch);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= userOnSearch.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Type condition on "User": the fragment is read only when the object's __typename is
         * User.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"User"})))
        };

        final UserOnSearch.Mapper userOnSearchFieldMapper = new UserOnSearch.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // The fragment is parsed by UserOnSearch.Mapper from the current object, not from a
          // child field.
          final UserOnSearch userOnSearch = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<UserOnSearch>() {
            @Override
            public UserOnSearch read(ResponseReader reader) {
              return userOnSearchFieldMapper.map(reader);
            }
          });
          // The Fragments constructor rejects a null fragment, so a node whose fragment was not
          // read cannot be built.
          return new Fragments(userOnSearch);
        }
      }
    }
  }
}
