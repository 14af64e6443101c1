/*
 * Maps a Playlist into id, name, layout and a nested items page whose nodes may each carry an
 * AppInPlaylist, VideoOnLobby or MediaOnLobby fragment. Reading goes top-down: Mapper reads the
 * scalars and hands the items object to Items.Mapper. Items.Mapper reads each list element with
 * Node.Mapper, which passes the same reader on to Fragments.Mapper. marshaller() walks the same
 * tree back out in the same order. Each level keeps its own $responseFields array, whose index
 * order its mapper and marshaller both depend on, and caches its string and hash after first use.
 */
package com.samsung.android.video360.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A playlist inside a playlist page, with its items.
 */
public class PlaylistOnLobby implements GraphqlFragment {
  /**
   * The text spreads ...AppInPlaylist, ...VideoOnLobby and ...MediaOnLobby, so any operation using
   * it must also carry those three fragment definitions. The selection under items and nodes is
   * read by Items and Node below, not by this class's own field list.
   */
  public static final String FRAGMENT_DEFINITION = "fragment PlaylistOnLobby on Playlist {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  layout\n"
      + "  items {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    nodes {\n"
      + "      __typename\n"
      + "      ...AppInPlaylist\n"
      + "      ...VideoOnLobby\n"
      + "      ...MediaOnLobby\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Playlist"));

  /**
   * Position matters here: 0 is __typename, 1 id, 2 name, 3 layout and 4 items, and both
   * marshaller() and Mapper index by these numbers. Only __typename is marked required, and items
   * is declared as a nested object rather than a scalar.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("layout", "layout", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  @NotNull
  final String __typename;

  @Nullable
  final String id;

  @Nullable
  final String name;

  @Nullable
  final String layout;

  /**
   * This may be null, and equals, hashCode, toString and marshaller() each handle the null case
   * explicitly.
   */
  @Nullable
  final Items items;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Only __typename is checked. The other values, including a null items, are stored exactly as
   * given.
   */
  public PlaylistOnLobby(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String layout, @Nullable Items items) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.name = name;
    this.layout = layout;
    this.items = items;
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
  public String layout() {
    return this.layout;
  }

  @Nullable
  public Items items() {
    return this.items;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeString($responseFields[3], layout);
        // When items is null, a null marshaller is passed for the field instead of calling
        // marshaller() on a null reference.
        writer.writeObject($responseFields[4], items != null ? items.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Concatenation calls the nested Items.toString and prints a null items as "null". The whole
      // nested tree's text is therefore built, and cached at each level, on the first call here.
      $toString = "PlaylistOnLobby{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "layout=" + layout + ", "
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
    if (o instanceof PlaylistOnLobby) {
      PlaylistOnLobby that = (PlaylistOnLobby) o;
      // __typename is compared directly because the constructor rejects null. The rest use
      // null-safe comparisons, so two nulls count as equal, and items compares deeply through
      // Items.equals down to each Fragments.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.layout == null) ? (that.layout == null) : this.layout.equals(that.layout))
       && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // This uses the same multiply-then-XOR scheme over five fields in declaration order, with 0
    // standing for a null field. Because each step multiplies by 1000003 first, the same values in
    // swapped fields give different hashes.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (layout == null) ? 0 : layout.hashCode();
      h *= 1000003;
      h ^= (items == null) ? 0 : items.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<PlaylistOnLobby> {
    /**
     * One Items.Mapper is created per Mapper and reused for every playlist it maps.
     */
    final Items.Mapper itemsFieldMapper = new Items.Mapper();

    @Override
    public PlaylistOnLobby map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final String layout = reader.readString($responseFields[3]);
      // The callback receives a reader scoped to the items object and delegates the whole nested
      // read to itemsFieldMapper.
      final Items items = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Items>() {
        @Override
        public Items read(ResponseReader reader) {
          return itemsFieldMapper.map(reader);
        }
      });
      return new PlaylistOnLobby(__typename, id, name, layout, items);
    }
  }

  /**
   * A page of playlist entries. totalCount and nodes are read independently, so nothing here ties
   * totalCount to the size of nodes.
   */
  public static class Items {
    /**
     * Index 0 is __typename, 1 is totalCount read as an int, and 2 is nodes read as a list. Only
     * __typename is required.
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

    /**
     * The list reference is stored as given, not copied. Because toString and hashCode are cached
     * on the first call, the list must not change after construction or the cached values go
     * stale.
     */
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
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
          // Each node writes itself as a list element through its own marshaller, in the list's
          // stored order.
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

    public static final class Mapper implements ResponseFieldMapper<Items> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Items map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // The ListReader is called once per element. Each element is read as an object and turned
        // into a Node by the shared nodeFieldMapper.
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

  /**
   * One element of items.nodes. Only __typename is read as its own field, and everything else
   * comes from whichever fragment spreads apply to it.
   */
  public static class Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * This is required even when no spread applies; in that case every field inside Fragments is
     * null.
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
          // Fragment fields go into the same writer as __typename, not under a separate key, so
          // the node comes out as one flat object.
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
        // fragments needs no null check because the constructor rejects null for it as well.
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
        // The same reader is passed on because fragment spreads share the node's own fields and do
        // not sit under a nested key.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    /**
     * Holds the result of each fragment spread applied to one node. The fields for spreads that
     * were not read stay null.
     */
    public static class Fragments {
      @Nullable
      final AppInPlaylist appInPlaylist;

      @Nullable
      final VideoOnLobby videoOnLobby;

      @Nullable
      final MediaOnLobby mediaOnLobby;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@Nullable AppInPlaylist appInPlaylist, @Nullable VideoOnLobby videoOnLobby, @Nullable MediaOnLobby mediaOnLobby) {
        this.appInPlaylist = appInPlaylist;
        this.videoOnLobby = videoOnLobby;
        this.mediaOnLobby = mediaOnLobby;
      }

      @Nullable
      public AppInPlaylist appInPlaylist() {
        return this.appInPlaylist;
      }

      @Nullable
      public VideoOnLobby videoOnLobby() {
        return this.videoOnLobby;
      }

      @Nullable
      public MediaOnLobby mediaOnLobby() {
        return this.mediaOnLobby;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Each field is copied to a local and only non-null fragments are written. A node
            // whose only non-null fragment is VideoOnLobby therefore writes just that fragment's
            // fields.
            final AppInPlaylist $appInPlaylist = appInPlaylist;
            if ($appInPlaylist != null) {
              writer.writeFragment($appInPlaylist.marshaller());
            }
            final VideoOnLobby $videoOnLobby = videoOnLobby;
            if ($videoOnLobby != null) {
              writer.writeFragment($videoOnLobby.marshaller());
            }
            final MediaOnLobby $mediaOnLobby = mediaOnLobby;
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
            + "appInPlaylist=" + appInPlaylist + ", "
            + "videoOnLobby=" + videoOnLobby + ", "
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
          // All three fields are optional, so each pair is compared null-safely. A Fragments with
          // every field null equals any other such instance.
          return ((this.appInPlaylist == null) ? (that.appInPlaylist == null) : this.appInPlaylist.equals(that.appInPlaylist))
           && ((this.videoOnLobby == null) ? (that.videoOnLobby == null) : this.videoOnLobby.equals(that.videoOnLobby))
           && ((this.mediaOnLobby == null) ? (that.mediaOnLobby == null) : this.mediaOnLobby.equals(that.mediaOnLobby));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          // Worked case: with all three fields null, h is 1 multiplied by 1000003 three times with
          // int wraparound, which gives 583896283. Every empty Fragments shares that hash,
          // consistent with equals.
          int h = 1;
          h *= 1000003;
          h ^= (appInPlaylist == null) ? 0 : appInPlaylist.hashCode();
          h *= 1000003;
          h ^= (videoOnLobby == null) ? 0 : videoOnLobby.hashCode();
          h *= 1000003;
          h ^= (mediaOnLobby == null) ? 0 : mediaOnLobby.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * All three entries use the key __typename and differ only in their type condition (App,
         * Video or Media). readFragment uses that condition to decide whether to call the given
         * mapper for the current object.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"App"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Media"})))
        };

        final AppInPlaylist.Mapper appInPlaylistFieldMapper = new AppInPlaylist.Mapper();
        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();
        final MediaOnLobby.Mapper mediaOnLobbyFieldMapper = new MediaOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // The three reads are independent calls against the same reader, and each result is
          // passed straight into the constructor.
          final AppInPlaylist appInPlaylist = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AppInPlaylist>() {
            @Override
            public AppInPlaylist read(ResponseReader reader) {
              return appInPlaylistFieldMapper.map(reader);
            }
          });
          final VideoOnLobby videoOnLobby = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<VideoOnLobby>() {
            @Override
            public VideoOnLobby read(ResponseReader reader) {
              return videoOnLobbyFieldMapper.map(reader);
            }
          });
          final MediaOnLobby mediaOnLobby = reader.readFragment($responseFields[2], new ResponseReader.ObjectReader<MediaOnLobby>() {
            @Override
            public MediaOnLobby read(ResponseReader reader) {
              return mediaOnLobbyFieldMapper.map(reader);
            }
          });
          return new Fragments(appInPlaylist, videoOnLobby, mediaOnLobby);
        }
      }
    }
  }
}
