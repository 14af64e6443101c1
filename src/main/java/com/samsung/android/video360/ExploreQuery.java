/*
 * Describes a GraphQL query with no variables for the playlist whose id is explore, and turns its
 * response into immutable value objects with the Apollo client. The query supplies its id,
 * minified document, empty variables and a Data.Mapper. parse hands the response to
 * SimpleOperationResponseParser, which calls Data.Mapper, which calls Playlist.Mapper,
 * Items.Mapper and Node.Mapper down the tree. Each node's fields beyond __typename are read as the
 * PlaylistL1 fragment when the node is a Playlist. Every response class can write itself back
 * through a marshaller and caches its toString and hashCode.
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
import com.samsung.android.video360.fragment.AppInPlaylist;
import com.samsung.android.video360.fragment.CategoryOnLobby;
import com.samsung.android.video360.fragment.ChannelOnLobby;
import com.samsung.android.video360.fragment.CoreVideoData;
import com.samsung.android.video360.fragment.MediaOnLobby;
import com.samsung.android.video360.fragment.PlaylistL1;
import com.samsung.android.video360.fragment.PlaylistL2;
import com.samsung.android.video360.fragment.VideoOnLobby;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The explore lobby and its sections.
 */
public final class ExploreQuery implements Query<ExploreQuery.Data, ExploreQuery.Data, Operation.Variables> {
  /**
   * Returned unchanged by operationId for every instance, since this query takes no input.
   */
  public static final String OPERATION_ID = "0f6b00c6b7cdae786b25e2d433446688897c5c7c217a6a2c64a9a2c3b31094b3";

  /**
   * Minified once when the class loads. GraphQL requires every spread fragment to be defined in
   * the same document, so PlaylistL1, the six fragments it spreads and CoreVideoData are all
   * included. The playlist, name, items and nodes selections must match the response names in the
   * $responseFields arrays below, because the mappers read by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Explore {\n"
      + "  playlist(id: \"explore\") {\n"
      + "    __typename\n"
      + "    name\n"
      + "    items {\n"
      + "      __typename\n"
      + "      nodes {\n"
      + "        __typename\n"
      + "        ...PlaylistL1\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment PlaylistL1 on Playlist {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  purpose\n"
      + "  layout\n"
      + "  items {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    nodes {\n"
      + "      __typename\n"
      + "      ...VideoOnLobby\n"
      + "      ...MediaOnLobby\n"
      + "      ...AppInPlaylist\n"
      + "      ...CategoryOnLobby\n"
      + "      ...ChannelOnLobby\n"
      + "      ...PlaylistL2\n"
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
      + "fragment AppInPlaylist on App {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  packageName\n"
      + "  infoURL\n"
      + "  installURL\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    jpgSquare256\n"
      + "    jpgThumbnail1280x720(useDefault: false)\n"
      + "  }\n"
      + "}\n"
      + "fragment CategoryOnLobby on Category {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  iconLight\n"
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
      + "}\n"
      + "fragment PlaylistL2 on Playlist {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "}");

  /**
   * Name reported by name(); matches the operation name Explore in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Explore";
    }
  };

  /**
   * Shared empty variables, because the document declares no parameters.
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

  /**
   * A new mapper on each call. Its nested mappers are created with it, so one parse walks Data,
   * Playlist, Items and Node in turn.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Identity, because the query's data type is also its wrapped result type.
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
   * Reads a full response body using this query and its Data.Mapper; the adapters convert any
   * custom scalar values.
   */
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

  /**
   * The builder takes no settings because there are no variables; build makes a fresh query each
   * time.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    Builder() {
    }

    public ExploreQuery build() {
      return new ExploreQuery();
    }
  }

  /**
   * Root of the response, holding only the explore playlist.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("playlist", "playlist", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", "explore")
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Playlist playlist;

    /**
     * Caches for toString and hashCode. They are volatile so a value one thread stores is visible
     * to the others, and transient so Java serialization skips them. The fields they are built
     * from are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a possible hash and cannot also mean "not yet
     * computed".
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
      // Writes the playlist under the same field description; a null playlist is written as null
      // without calling a marshaller.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], playlist != null ? playlist.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // If two threads race here, both build equal text, and the later write just replaces the
      // earlier one.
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
        // Null-tolerant comparison, so two Data objects that both lack a playlist are equal.
        return ((this.playlist == null) ? (that.playlist == null) : this.playlist.equals(that.playlist));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then XORs in the field's hash. With a null playlist
      // the result is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (playlist == null) ? 0 : playlist.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Playlist.Mapper playlistFieldMapper = new Playlist.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives null for a null playlist. Otherwise it passes a reader scoped to the
        // playlist object to this callback, which delegates to the shared Playlist.Mapper.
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

  /**
   * The explore playlist as selected in the query: its type name, its display name and its item
   * connection.
   */
  public static class Playlist {
    /**
     * The mapper and marshaller address these entries by index 0, 1 and 2, so inserting a field
     * means shifting every later index. __typename is the only entry not marked optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String name;

    @Nullable
    final Items items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename is required, and a null one throws NullPointerException with the message shown;
     * name and items may be null.
     */
    public Playlist(@NotNull String __typename, @Nullable String name, @Nullable Items items) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.items = items;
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
    public Items items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          // Fields are written in array order; items delegates to its own marshaller, or writes
          // null when absent.
          writer.writeObject($responseFields[2], items != null ? items.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Playlist{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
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
        // __typename is compared directly because the constructor guarantees it is non-null; the
        // other fields use null-safe checks.
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data, applied to three fields in order; each null field contributes 0 after
      // the multiply.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Playlist> {
      /**
       * One Items.Mapper per Playlist.Mapper, reused for every playlist this mapper reads.
       */
      final Items.Mapper itemsFieldMapper = new Items.Mapper();

      @Override
      public Playlist map(ResponseReader reader) {
        // Reads the type name, then the name, then the nested items object through
        // itemsFieldMapper.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Items items = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Items>() {
          @Override
          public Items read(ResponseReader reader) {
            return itemsFieldMapper.map(reader);
          }
        });
        return new Playlist(__typename, name, items);
      }
    }
  }

  /**
   * Connection object that wraps the playlist's list of nodes.
   */
  public static class Items {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("nodes", "nodes", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Null when the response has no nodes list. An empty list stays distinct from null: equals
     * tells them apart, and an empty list hashes to 1 where null contributes 0.
     */
    @Nullable
    final List<Node> nodes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Items(@NotNull String __typename, @Nullable List<Node> nodes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.nodes = nodes;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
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
          // Each node is written as an object through its own marshaller, in list order.
          writer.writeList($responseFields[1], nodes, new ResponseWriter.ListWriter<Node>() {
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
        return this.__typename.equals(that.__typename)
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
        // readList invokes this once per element. Each element is read as an object by the shared
        // Node.Mapper, so the list keeps the response's order.
        final List<Node> nodes = reader.readList($responseFields[1], new ResponseReader.ListReader<Node>() {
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
        return new Items(__typename, nodes);
      }
    }
  }

  /**
   * One entry of the explore list: a type name plus whatever fragment data applies to that type.
   */
  public static class Node {
    /**
     * Only __typename is listed; every other field of the node comes from the Fragments mapper
     * reading the same object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Never null, even when no fragment applies; in that case it holds a null playlistL1.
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
          // Fragment fields are written into the same writer as __typename, so the node is
          // flattened back into one object rather than nested.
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
        // The fragments mapper receives this same reader, not a nested one, because fragment
        // fields sit beside __typename in the node's object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    /**
     * The node's fields viewed as the PlaylistL1 fragment.
     */
    public static class Fragments {
      /**
       * Null for nodes whose __typename is not Playlist, because the fragment applies only to that
       * type.
       */
      @Nullable
      final PlaylistL1 playlistL1;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@Nullable PlaylistL1 playlistL1) {
        this.playlistL1 = playlistL1;
      }

      @Nullable
      public PlaylistL1 playlistL1() {
        return this.playlistL1;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final PlaylistL1 $playlistL1 = playlistL1;
            // Writes nothing when there is no fragment, so the node carries only its __typename.
            if ($playlistL1 != null) {
              writer.writeFragment($playlistL1.marshaller());
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "playlistL1=" + playlistL1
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
          return ((this.playlistL1 == null) ? (that.playlistL1 == null) : this.playlistL1.equals(that.playlistL1));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (playlistL1 == null) ? 0 : playlistL1.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment field keyed on __typename, with a type condition of Playlist. The reader
         * compares the node's type name against the condition and, when it does not match, returns
         * null without calling the callback.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Playlist"})))
        };

        final PlaylistL1.Mapper playlistL1FieldMapper = new PlaylistL1.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // For a Playlist node, PlaylistL1's mapper reads the fragment's fields from this same
          // object.
          final PlaylistL1 playlistL1 = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<PlaylistL1>() {
            @Override
            public PlaylistL1 read(ResponseReader reader) {
              return playlistL1FieldMapper.map(reader);
            }
          });
          return new Fragments(playlistL1);
        }
      }
    }
  }
}
