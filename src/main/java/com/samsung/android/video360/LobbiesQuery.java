/*
 * Describes the GraphQL query that fetches the playlist with id lobbies and the ids, names and
 * purposes of the playlists among its item nodes, and turns the JSON response into immutable value
 * objects. parse hands the source to Apollo's response parser, which uses responseFieldMapper:
 * Data.Mapper reads playlist, Playlist.Mapper reads items, Items.Mapper reads each node, and
 * Node.Mapper gives AsPlaylist when the Playlist type condition matches and AsPlaylistItem
 * otherwise. Each value class has a marshaller that writes the same fields back in the same order,
 * and caches its toString and hashCode on first use. The query takes no variables.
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
import com.samsung.android.video360.type.PlaylistPurpose;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Top-level lobby list: the playlists shown as home tabs, with their purposes.
 */
public final class LobbiesQuery implements Query<LobbiesQuery.Data, LobbiesQuery.Data, Operation.Variables> {
  /**
   * Returned by operationId() and meant to identify QUERY_DOCUMENT, so editing the query calls for
   * a new id as well.
   */
  public static final String OPERATION_ID = "7f77228494238b32c6e1c50c9263f3c4a04f2e161fe778cb22faa6fcc5ee7052";

  /**
   * minify strips whitespace from the text sent; every field asked for here must be mirrored in
   * the ResponseField arrays below, which drive both reading and writing. The nodes use an inline
   * fragment on Playlist, which is why Node.Mapper tests a type condition.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Lobbies {\n"
      + "  playlist(id: \"lobbies\") {\n"
      + "    __typename\n"
      + "    items {\n"
      + "      __typename\n"
      + "      nodes {\n"
      + "        __typename\n"
      + "        ... on Playlist {\n"
      + "          __typename\n"
      + "          id\n"
      + "          name\n"
      + "          purpose\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * Name sent with the operation; it matches the query's own name, Lobbies.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Lobbies";
    }
  };

  /**
   * The shared empty set, since the document declares no variables.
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
    // A new mapper on each call; the parser uses it to turn the response's data object into Data.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // Data is both the raw and the wrapped type here, so it passes through unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Reading of the JSON source is left to Apollo's simple parser with the given scalar adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    // Default adapters suffice, since the response holds only strings and an enum.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * There is nothing to set; build returns a fresh query each time.
   */
  public static final class Builder {
    Builder() {
    }

    public LobbiesQuery build() {
      return new LobbiesQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One optional field, playlist, asked for with the argument id = lobbies, the same literal as
     * in the document.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("playlist", "playlist", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", "lobbies")
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Playlist playlist;

    /**
     * Lazy caches: volatile so a value written by one thread is seen by others, transient so they
     * are not serialized; a race only computes the same value twice, as all fields are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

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
          // A null playlist is written out as null, not skipped.
          writer.writeObject($responseFields[0], playlist != null ? playlist.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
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
      // Compares only playlist, with null on either side handled.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.playlist == null) ? (that.playlist == null) : this.playlist.equals(that.playlist));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once; with a null playlist, h = 1 * 1000003 ^ 0 = 1000003, which is cached.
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
      /**
       * One nested mapper, reused for every read by this Data mapper.
       */
      final Playlist.Mapper playlistFieldMapper = new Playlist.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader runs only for a non-null value; a null or absent field leaves playlist
        // null.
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
     * __typename is required (optional = false) and items optional; map and marshal both use these
     * entries by index, so the order must stay.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Items items;

    /**
     * Same lazy caches as in Data.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Playlist(@NotNull String __typename, @Nullable Items items) {
      // checkNotNull throws with the given message if the server left out __typename.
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
        // Equal only when both typename and items match, items compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each field multiplies the running value by 1000003 and then XORs in its hash, so field
        // order matters; int overflow just wraps.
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
        // Fields are read in the order of $responseFields.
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
     * nodes is an optional list, so Items may hold null instead of an empty list.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("nodes", "nodes", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<Node> nodes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Items(@NotNull String __typename, @Nullable List<Node> nodes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The list is stored as passed, not copied.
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
          writer.writeList($responseFields[1], nodes, new ResponseWriter.ListWriter<Node>() {
            @Override
            public void write(List<Node> items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each node writes itself through its own marshaller, so AsPlaylist and
              // AsPlaylistItem each write only their own fields.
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
        // Each list element is read as an object through Node.Mapper, which picks its concrete
        // type.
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
   * Common face of the nodes: map returns either AsPlaylist or AsPlaylistItem, both of which carry
   * a typename and a marshaller.
   */
  public interface Node {
    @NotNull
    String __typename();

    ResponseFieldMarshaller marshaller();

    final class Mapper implements ResponseFieldMapper<Node> {
      /**
       * A fragment field whose type condition matches only when the node's __typename is Playlist.
       */
      static final ResponseField[] $responseFields = {
        ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Playlist"})))
      };

      final AsPlaylist.Mapper asPlaylistFieldMapper = new AsPlaylist.Mapper();
      final AsPlaylistItem.Mapper asPlaylistItemFieldMapper = new AsPlaylistItem.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        // readFragment yields null when the type condition does not match, which leads to the
        // fallback below.
        final AsPlaylist asPlaylist = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AsPlaylist>() {
          @Override
          public AsPlaylist read(ResponseReader reader) {
            return asPlaylistFieldMapper.map(reader);
          }
        });
        if (asPlaylist != null) {
          return asPlaylist;
        }
        // Fallback for any other node type: only __typename is read, so a node whose __typename is
        // not Playlist becomes an AsPlaylistItem holding just that name.
        return asPlaylistItemFieldMapper.map(reader);
      }
    }
  }

  public static class AsPlaylist implements Node {
    /**
     * Optional id, name and purpose; purpose is a string enum read through readString in the
     * mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forEnum("purpose", "purpose", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    @Nullable
    final PlaylistPurpose purpose;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsPlaylist(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable PlaylistPurpose purpose) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.purpose = purpose;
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
    public PlaylistPurpose purpose() {
      return this.purpose;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          // The enum goes back out as its raw string, the form in which it was read.
          writer.writeString($responseFields[3], purpose != null ? purpose.rawValue() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsPlaylist{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "purpose=" + purpose
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsPlaylist) {
        AsPlaylist that = (AsPlaylist) o;
        // All four fields must match, the nullable ones compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.purpose == null) ? (that.purpose == null) : this.purpose.equals(that.purpose));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same hashing as above over four fields; a null id, name or purpose contributes 0 at its
        // step.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (purpose == null) ? 0 : purpose.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsPlaylist> {
      @Override
      public AsPlaylist map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String purposeStr = reader.readString($responseFields[3]);
        final PlaylistPurpose purpose;
        // A missing purpose stays null; a present one goes through PlaylistPurpose.safeValueOf.
        if (purposeStr != null) {
          purpose = PlaylistPurpose.safeValueOf(purposeStr);
        } else {
          purpose = null;
        }
        return new AsPlaylist(__typename, id, name, purpose);
      }
    }
  }

  public static class AsPlaylistItem implements Node {
    /**
     * Only __typename is asked for on nodes that are not playlists.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsPlaylistItem(@NotNull String __typename) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsPlaylistItem{"
          + "__typename=" + __typename
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsPlaylistItem) {
        AsPlaylistItem that = (AsPlaylistItem) o;
        // Two such items are equal whenever their typenames are.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsPlaylistItem> {
      @Override
      public AsPlaylistItem map(ResponseReader reader) {
        // Any other field on the node is ignored; only the typename is kept.
        final String __typename = reader.readString($responseFields[0]);
        return new AsPlaylistItem(__typename);
      }
    }
  }
}
