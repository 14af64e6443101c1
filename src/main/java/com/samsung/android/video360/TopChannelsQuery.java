/*
 * Describes a GraphQL query with no variables that asks for the playlist with id top_channels: its
 * item count, and each node read through the ChannelOnLobby fragment on User. Apollo sends it
 * using operationId or queryDocument, then turns the reply into nested values through
 * responseFieldMapper. Data holds a Playlist, which holds Items, which holds a list of Node, and
 * each Node wraps its fragment data in Fragments. Each level has a Mapper that reads fields in
 * $responseFields order and a marshaller that writes them back in the same order. toString and
 * hashCode are computed on first use and cached in transient volatile fields.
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
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import com.samsung.android.video360.fragment.ChannelOnLobby;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The top channels (creators) list.
 */
public final class TopChannelsQuery implements Query<TopChannelsQuery.Data, TopChannelsQuery.Data, Operation.Variables> {
  /**
   * Opaque identifier returned by operationId(). It is a constant, not computed at run time.
   */
  public static final String OPERATION_ID = "7c15d5d12f693fad28ba26d40761568f1428689b1cb7390ef78353ceed074952";

  /**
   * Minified once when the class loads. The field names and the playlist id here must match the
   * ResponseField tables below, because the mappers read only the fields those tables name.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query TopChannels {\n"
      + "  playlist(id: \"top_channels\") {\n"
      + "    __typename\n"
      + "    items {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "      nodes {\n"
      + "        __typename\n"
      + "        ...ChannelOnLobby\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment ChannelOnLobby on User {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  description\n"
      + "  followersCount\n"
      + "  followingUserCount\n"
      + "  iAmFollowing\n"
      + "  videos(representation: 0) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "  }\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    userProfileLight\n"
      + "    profileBg1440x420\n"
      + "  }\n"
      + "}");

  /**
   * Name reported by name(). It matches the query keyword in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "TopChannels";
    }
  };

  /**
   * The query takes no arguments, so the shared empty variables object is used for every instance.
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
    return new Data.Mapper();
  }

  /**
   * The raw data type and the wrapped type are the same class, so the argument is returned as is.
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
   * Parses a raw response body using the given scalar adapters. This operation is passed to the
   * parser so that its responseFieldMapper builds the Data tree.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Overload for callers that have no custom scalars; it uses Apollo's default adapters.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Builder holds no settable state because the query has no variables, so each build returns a
   * fresh, equivalent query.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The package-private constructor means code outside this package gets a Builder only through
     * builder().
     */
    Builder() {
    }

    public TopChannelsQuery build() {
      return new TopChannelsQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * playlist is requested with the fixed argument id=top_channels and marked optional. A missing
     * or null playlist therefore yields a null field instead of a parse error.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("playlist", "playlist", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", "top_channels")
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Playlist playlist;

    /**
     * Cached once built. Every field is final, so the string never goes stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 cannot be told apart from the field's
     * unset default.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Playlist playlist) {
      this.playlist = playlist;
    }

    @Nullable
    public Playlist playlist() {
      return this.playlist;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null playlist is written out as an explicit null, not skipped.
          writer.writeObject($responseFields[0], playlist != null ? playlist.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string at the same time. They produce equal strings, so the
      // race only costs repeated work.
      if ($toString == null) {
        $toString = "Data{"
          + "playlist=" + playlist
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
        // Null-safe comparison: two Data objects with null playlists are equal.
        return ((this.playlist == null) ? (that.playlist == null) : this.playlist.equals(that.playlist));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with playlist null, h = 1 * 1000003 ^ 0 = 1000003. That value is stored,
      // and later calls return it.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (playlist == null) ? 0 : playlist.hashCode();
        // The value is stored before the flag is set. A thread that sees the volatile flag as true
        // therefore also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Child mapper created once per Data.Mapper and reused on every map call.
       */
      final Playlist.Mapper playlistFieldMapper = new Playlist.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // When the reply's playlist is null, the nested reader is not used and null is passed to
        // Data.
        final Playlist playlist = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Playlist>() {
          @Override
          public Playlist read(ResponseReader reader) {
            return playlistFieldMapper.map(reader);
          }
        });
        return new Data(playlist);
      }
    }
  }

  public static class Playlist {
    /**
     * __typename is required (optional false), while items is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Items items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Playlist(@NotNull String __typename, @Nullable Items items) {
      // A reply without __typename makes checkNotNull throw with this message, so a Playlist never
      // holds a null type name.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.items = items;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Items items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Fields are written in the same order as $responseFields, mirroring the mapper.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], items != null ? items.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Playlist{"
          + "__typename=" + __typename + ", "
          + "items=" + items
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Playlist) {
        Playlist that = (Playlist) o;
        return this.__typename.equals(that.__typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in as h = h * 1000003 ^ fieldHash, so the result depends on field
      // order. Objects that are equal under equals get equal hashes.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Playlist> {
      final Items.Mapper itemsFieldMapper = new Items.Mapper();

      @Override
      public Playlist map(ResponseReader reader) {
        // Fields are read by their ResponseField descriptors, in table order.
        final String __typename = reader.readString($responseFields[0]);
        final Items items = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Items>() {
          @Override
          public Items read(ResponseReader reader) {
            return itemsFieldMapper.map(reader);
          }
        });
        return new Playlist(__typename, items);
      }
    }
  }

  public static class Items {
    /**
     * totalCount is a nullable Integer and nodes a nullable list, so an absent count stays
     * distinct from zero.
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

    public Items(@NotNull String __typename, @Nullable Integer totalCount, @Nullable List<Node> nodes) {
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
          // The nodes list is handed to writeList together with a writer that marshals each node
          // in list order.
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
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
        $toString = "Items{"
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
      if (o instanceof Items) {
        Items that = (Items) o;
        // All three fields take part. totalCount and nodes are compared null-safely, and list
        // equality compares the nodes element by element through Node.equals.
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
        // Worked example: with __typename hash t, totalCount 5 and nodes null, h = ((1000003 ^ t)
        // * 1000003 ^ 5) * 1000003 ^ 0. The multiplications wrap on int overflow, which is fine
        // for hashing.
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= (nodes == null) ? 0 : nodes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Items> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Items map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // Each list element is read as an object and mapped by the shared Node mapper, so the list
        // keeps the reply's order.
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
        return new Items(__typename, totalCount, nodes);
      }
    }
  }

  public static class Node {
    /**
     * Only __typename is listed here. The fragment fields sit in the same JSON object and are read
     * by Fragments.Mapper, not as a nested field.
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
      // Fragments.Mapper always returns an object, so this check fails only when the constructor
      // is called directly with null.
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
          // The fragment's fields are written into the same writer, flattened into the node object
          // rather than nested under a key.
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
        // The same reader is passed on because the fragment's fields sit alongside __typename in
        // the node object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    /**
     * Holds the ChannelOnLobby data when the node's type matched the fragment's condition, and
     * null otherwise.
     */
    public static class Fragments {
      @Nullable
      final ChannelOnLobby channelOnLobby;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@Nullable ChannelOnLobby channelOnLobby) {
        this.channelOnLobby = channelOnLobby;
      }

      @Nullable
      public ChannelOnLobby channelOnLobby() {
        return this.channelOnLobby;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final ChannelOnLobby $channelOnLobby = channelOnLobby;
            // Nothing is written when the fragment did not apply, so a non-User node marshals only
            // its __typename.
            if ($channelOnLobby != null) {
              writer.writeFragment($channelOnLobby.marshaller());
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "channelOnLobby=" + channelOnLobby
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
          return ((this.channelOnLobby == null) ? (that.channelOnLobby == null) : this.channelOnLobby.equals(that.channelOnLobby));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (channelOnLobby == null) ? 0 : channelOnLobby.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The type condition lists User, so readFragment maps ChannelOnLobby only when the node's
         * __typename is User. For any other type, channelOnLobby stays null.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"User"})))
        };

        /**
         * Created once per Fragments.Mapper and reused for every node in the list.
         */
        final ChannelOnLobby.Mapper channelOnLobbyFieldMapper = new ChannelOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          final ChannelOnLobby channelOnLobby = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ChannelOnLobby>() {
            @Override
            public ChannelOnLobby read(ResponseReader reader) {
              return channelOnLobbyFieldMapper.map(reader);
            }
          });
          // A Fragments object is returned even when channelOnLobby is null, which satisfies
          // Node's non-null check.
          return new Fragments(channelOnLobby);
        }
      }
    }
  }
}
