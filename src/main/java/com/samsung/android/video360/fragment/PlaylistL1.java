/*
 * Holds one playlist read from a GraphQL response and can write it back out. Mapper reads the
 * top-level fields in $responseFields order and hands the items object to Items.Mapper.
 * Items.Mapper reads each list element through Node.Mapper, which lets Fragments.Mapper fill
 * whichever lobby fragment applies, reading from the same object. The marshaller methods walk the
 * same tree in the opposite direction. The four data classes keep only final data fields and cache
 * their toString and hashCode on first use.
 */
package com.samsung.android.video360.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.samsung.android.video360.type.PlaylistPurpose;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A section of the explore lobby: a playlist with its purpose, layout and items.
 */
public class PlaylistL1 implements GraphqlFragment {
  /**
   * Query text of this fragment; the six spreads under nodes must stay in step with the six fields
   * of Node.Fragments and the six type conditions in Fragments.Mapper, or a requested spread would
   * never be read.
   */
  public static final String FRAGMENT_DEFINITION = "fragment PlaylistL1 on Playlist {\n"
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
      + "}";

  /**
   * Only objects whose __typename is Playlist match this fragment.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Playlist"));

  /**
   * The marshaller and Mapper both address these entries by index, so 0 to 5 must keep the order
   * __typename, id, name, purpose, layout, items. The fourth argument marks __typename as required
   * and every other field as optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forEnum("purpose", "purpose", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("layout", "layout", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Never null because the constructor enforces it, which lets equals and hashCode call methods on
   * it without a check.
   */
  @NotNull
  final String __typename;

  @Nullable
  final String id;

  @Nullable
  final String name;

  /**
   * Enum form of the purpose string; null when the response had no purpose.
   */
  @Nullable
  final PlaylistPurpose purpose;

  @Nullable
  final String layout;

  @Nullable
  final Items items;

  /**
   * Built on the first toString call and returned on every later call.
   */
  private transient volatile String $toString;

  /**
   * Paired with $hashCodeMemoized: because a hash of 0 is a legal result, the separate flag marks
   * whether this value has been computed.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public PlaylistL1(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable PlaylistPurpose purpose, @Nullable String layout, @Nullable Items items) {
    // A null __typename fails here, before any other field is set.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.name = name;
    this.purpose = purpose;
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
  public PlaylistPurpose purpose() {
    return this.purpose;
  }

  @Nullable
  public String layout() {
    return this.layout;
  }

  @Nullable
  public Items items() {
    return this.items;
  }

  /**
   * Returns a new writer object on each call; it reads the fields when writing and uses the same
   * indexes the Mapper reads from.
   */
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        // The enum goes back out as its raw string, the reverse of the safeValueOf step in Mapper;
        // a null purpose is written as null.
        writer.writeString($responseFields[3], purpose != null ? purpose.rawValue() : null);
        writer.writeString($responseFields[4], layout);
        // Nested items are written through their own marshaller, so they use Items.$responseFields
        // rather than these.
        writer.writeObject($responseFields[5], items != null ? items.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "PlaylistL1{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "purpose=" + purpose + ", "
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
    // Any PlaylistL1 is compared field by field; a nullable field matches only when both sides are
    // null or equals agrees.
    if (o instanceof PlaylistL1) {
      PlaylistL1 that = (PlaylistL1) o;
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.purpose == null) ? (that.purpose == null) : this.purpose.equals(that.purpose))
       && ((this.layout == null) ? (that.layout == null) : this.layout.equals(that.layout))
       && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field's hash, using 0 for a null field.
    // With only __typename set, to a string whose hash is 5: h = 1 * 1000003 = 1000003, then
    // 1000003 ^ 5 = 1000006, and each later null field only multiplies by 1000003 again, with int
    // overflow wrapping around.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (purpose == null) ? 0 : purpose.hashCode();
      h *= 1000003;
      h ^= (layout == null) ? 0 : layout.hashCode();
      h *= 1000003;
      h ^= (items == null) ? 0 : items.hashCode();
      $hashCode = h;
      // Set after $hashCode; both are volatile, so a thread that reads the flag as true also sees
      // the stored hash.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Turns one response object into a PlaylistL1, keeping a single Items.Mapper that every call
   * reuses.
   */
  public static final class Mapper implements ResponseFieldMapper<PlaylistL1> {
    final Items.Mapper itemsFieldMapper = new Items.Mapper();

    @Override
    public PlaylistL1 map(ResponseReader reader) {
      // Reads in the same index order that the marshaller writes.
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final String purposeStr = reader.readString($responseFields[3]);
      final PlaylistPurpose purpose;
      // Only a present string is converted, so a missing purpose stays null instead of going
      // through safeValueOf.
      if (purposeStr != null) {
        purpose = PlaylistPurpose.safeValueOf(purposeStr);
      } else {
        purpose = null;
      }
      final String layout = reader.readString($responseFields[4]);
      // readObject passes the nested items object to Items.Mapper through this callback.
      final Items items = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Items>() {
        @Override
        public Items read(ResponseReader reader) {
          return itemsFieldMapper.map(reader);
        }
      });
      // A missing __typename makes this constructor call throw, since the constructor rejects
      // null.
      return new PlaylistL1(__typename, id, name, purpose, layout, items);
    }
  }

  /**
   * The items object: a count and a list of nodes. totalCount is read from the response and never
   * derived from nodes, so the two can differ.
   */
  public static class Items {
    /**
     * Same index rule as the outer $responseFields: 0 is __typename, 1 is totalCount, 2 is nodes,
     * and the marshaller and Mapper both rely on that order.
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

    /**
     * Writes __typename, totalCount and the node list at the indexes Items.Mapper reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
          // Each node is written as an object through its own marshaller, in list order.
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
      /**
       * Made once per Items.Mapper and reused for every node in the list.
       */
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Items map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // For each list element, the item reader hands a nested object to Node.Mapper, so nodes
        // keeps the response's order.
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
   * One list entry: its __typename plus whichever lobby fragment applies to its type.
   */
  public static class Node {
    /**
     * Only __typename is read directly; every other field of a node comes through Fragments.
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
      // Both are required, so a node always carries a Fragments object even when all six of its
      // members are null.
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
          // Fragment fields go into the same writer as __typename rather than into a nested
          // object, which mirrors how Node.Mapper reads them from the same reader.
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
        // The same reader is passed on, so the fragment mappers read fields of this node itself
        // rather than of a child object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    /**
     * Holds the lobby fragment results for one node; a member is null when the node's __typename
     * did not match that fragment's type condition.
     */
    public static class Fragments {
      @Nullable
      final VideoOnLobby videoOnLobby;

      @Nullable
      final MediaOnLobby mediaOnLobby;

      @Nullable
      final AppInPlaylist appInPlaylist;

      @Nullable
      final CategoryOnLobby categoryOnLobby;

      @Nullable
      final ChannelOnLobby channelOnLobby;

      @Nullable
      final PlaylistL2 playlistL2;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@Nullable VideoOnLobby videoOnLobby, @Nullable MediaOnLobby mediaOnLobby, @Nullable AppInPlaylist appInPlaylist, @Nullable CategoryOnLobby categoryOnLobby, @Nullable ChannelOnLobby channelOnLobby, @Nullable PlaylistL2 playlistL2) {
        this.videoOnLobby = videoOnLobby;
        this.mediaOnLobby = mediaOnLobby;
        this.appInPlaylist = appInPlaylist;
        this.categoryOnLobby = categoryOnLobby;
        this.channelOnLobby = channelOnLobby;
        this.playlistL2 = playlistL2;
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
      public AppInPlaylist appInPlaylist() {
        return this.appInPlaylist;
      }

      @Nullable
      public CategoryOnLobby categoryOnLobby() {
        return this.categoryOnLobby;
      }

      @Nullable
      public ChannelOnLobby channelOnLobby() {
        return this.channelOnLobby;
      }

      @Nullable
      public PlaylistL2 playlistL2() {
        return this.playlistL2;
      }

      /**
       * Writes only the fragments that are present; an absent fragment adds nothing to the output.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Each field is copied into a local variable once and then checked and written through
            // that local.
            final VideoOnLobby $videoOnLobby = videoOnLobby;
            if ($videoOnLobby != null) {
              writer.writeFragment($videoOnLobby.marshaller());
            }
            final MediaOnLobby $mediaOnLobby = mediaOnLobby;
            if ($mediaOnLobby != null) {
              writer.writeFragment($mediaOnLobby.marshaller());
            }
            final AppInPlaylist $appInPlaylist = appInPlaylist;
            if ($appInPlaylist != null) {
              writer.writeFragment($appInPlaylist.marshaller());
            }
            final CategoryOnLobby $categoryOnLobby = categoryOnLobby;
            if ($categoryOnLobby != null) {
              writer.writeFragment($categoryOnLobby.marshaller());
            }
            final ChannelOnLobby $channelOnLobby = channelOnLobby;
            if ($channelOnLobby != null) {
              writer.writeFragment($channelOnLobby.marshaller());
            }
            final PlaylistL2 $playlistL2 = playlistL2;
            if ($playlistL2 != null) {
              writer.writeFragment($playlistL2.marshaller());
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
            + "appInPlaylist=" + appInPlaylist + ", "
            + "categoryOnLobby=" + categoryOnLobby + ", "
            + "channelOnLobby=" + channelOnLobby + ", "
            + "playlistL2=" + playlistL2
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
          // Compared member by member, with null matching only null, so two nodes that matched
          // different fragments are unequal.
          return ((this.videoOnLobby == null) ? (that.videoOnLobby == null) : this.videoOnLobby.equals(that.videoOnLobby))
           && ((this.mediaOnLobby == null) ? (that.mediaOnLobby == null) : this.mediaOnLobby.equals(that.mediaOnLobby))
           && ((this.appInPlaylist == null) ? (that.appInPlaylist == null) : this.appInPlaylist.equals(that.appInPlaylist))
           && ((this.categoryOnLobby == null) ? (that.categoryOnLobby == null) : this.categoryOnLobby.equals(that.categoryOnLobby))
           && ((this.channelOnLobby == null) ? (that.channelOnLobby == null) : this.channelOnLobby.equals(that.channelOnLobby))
           && ((this.playlistL2 == null) ? (that.playlistL2 == null) : this.playlistL2.equals(that.playlistL2));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Same multiply-by-1000003-then-XOR scheme as PlaylistL1.hashCode, run over the six
        // fragment fields in declaration order.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (videoOnLobby == null) ? 0 : videoOnLobby.hashCode();
          h *= 1000003;
          h ^= (mediaOnLobby == null) ? 0 : mediaOnLobby.hashCode();
          h *= 1000003;
          h ^= (appInPlaylist == null) ? 0 : appInPlaylist.hashCode();
          h *= 1000003;
          h ^= (categoryOnLobby == null) ? 0 : categoryOnLobby.hashCode();
          h *= 1000003;
          h ^= (channelOnLobby == null) ? 0 : channelOnLobby.hashCode();
          h *= 1000003;
          h ^= (playlistL2 == null) ? 0 : playlistL2.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Indexes 0 to 5 pair with the six mappers below, in the same order. Each entry's type
         * condition names the __typename its fragment applies to, with ChannelOnLobby tied to
         * User.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Media"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"App"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Category"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"User"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Playlist"})))
        };

        /**
         * One mapper per fragment, made once per Fragments.Mapper and reused for every node.
         */
        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();
        final MediaOnLobby.Mapper mediaOnLobbyFieldMapper = new MediaOnLobby.Mapper();
        final AppInPlaylist.Mapper appInPlaylistFieldMapper = new AppInPlaylist.Mapper();
        final CategoryOnLobby.Mapper categoryOnLobbyFieldMapper = new CategoryOnLobby.Mapper();
        final ChannelOnLobby.Mapper channelOnLobbyFieldMapper = new ChannelOnLobby.Mapper();
        final PlaylistL2.Mapper playlistL2FieldMapper = new PlaylistL2.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // readFragment checks the entry's type condition against the object's __typename; it
          // calls the mapper only when they match and otherwise returns null.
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
          final AppInPlaylist appInPlaylist = reader.readFragment($responseFields[2], new ResponseReader.ObjectReader<AppInPlaylist>() {
            @Override
            public AppInPlaylist read(ResponseReader reader) {
              return appInPlaylistFieldMapper.map(reader);
            }
          });
          final CategoryOnLobby categoryOnLobby = reader.readFragment($responseFields[3], new ResponseReader.ObjectReader<CategoryOnLobby>() {
            @Override
            public CategoryOnLobby read(ResponseReader reader) {
              return categoryOnLobbyFieldMapper.map(reader);
            }
          });
          final ChannelOnLobby channelOnLobby = reader.readFragment($responseFields[4], new ResponseReader.ObjectReader<ChannelOnLobby>() {
            @Override
            public ChannelOnLobby read(ResponseReader reader) {
              return channelOnLobbyFieldMapper.map(reader);
            }
          });
          final PlaylistL2 playlistL2 = reader.readFragment($responseFields[5], new ResponseReader.ObjectReader<PlaylistL2>() {
            @Override
            public PlaylistL2 read(ResponseReader reader) {
              return playlistL2FieldMapper.map(reader);
            }
          });
          // The six conditions name six different types, so for any one __typename at most one
          // member is set.
          return new Fragments(videoOnLobby, mediaOnLobby, appInPlaylist, categoryOnLobby, channelOnLobby, playlistL2);
        }
      }
    }
  }
}
