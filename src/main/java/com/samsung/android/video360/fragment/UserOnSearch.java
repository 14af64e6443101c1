/*
 * Models one user result from a search as a GraphQL fragment, with the query text, a field table
 * that drives both reading and writing, and nested types for the thumbnails, the video list and
 * each video node. Reading runs top-down: Mapper reads the scalars by table index and then hands
 * nested objects to Thumbnails.Mapper and Videos.Mapper. Videos.Mapper maps each list element
 * through Node.Mapper, whose Fragments.Mapper fills a VideoOnLobby. Marshalling walks the same
 * tree back out using the same tables and indices. Every type computes its toString and hashCode
 * on first use and then reuses them, relying on its fields being final.
 */
package com.samsung.android.video360.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A creator found by a user search, with the videos of the channel.
 */
public class UserOnSearch implements GraphqlFragment {
  /**
   * The selection here must match $responseFields field for field. The spread of VideoOnLobby
   * works only if that fragment's definition is sent with the operation. The videos argument
   * representation: 0 is repeated as an argument in the table below.
   */
  public static final String FRAGMENT_DEFINITION = "fragment UserOnSearch on User {\n"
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
      + "}";

  /**
   * The single type this fragment may apply to, matching the "on User" condition in the definition
   * text.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("User"));

  /**
   * Order is load-bearing: Mapper.map and marshaller() address entries by index 0 to 6, so
   * reordering or inserting shifts every read and write. Response and field names are identical,
   * and only __typename is marked non-optional. Adding a field means changing the definition, this
   * table, the constructor, map, marshal, equals, hashCode and toString together.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("iAmFollowing", "iAmFollowing", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("videos", "videos", new UnmodifiableMapBuilder<String, Object>(1)
          .put("representation", 0)
          .build(), true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Always non-null: the constructor rejects null, and equals and hashCode call methods on it
   * without a null check.
   */
  @NotNull
  final String __typename;

  @Nullable
  final String id;

  @Nullable
  final String name;

  @Nullable
  final Integer followersCount;

  @Nullable
  final Boolean iAmFollowing;

  @Nullable
  final Thumbnails thumbnails;

  @Nullable
  final Videos videos;

  /**
   * Lazily built caches, transient so they are not serialized and volatile so a value written by
   * one thread is visible to others. Two threads may both compute a value on first use, which is
   * harmless because both get the same result.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * A separate flag is needed because 0 is a legitimate hash, so $hashCode == 0 cannot mean "not
   * yet computed".
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * All values except __typename may be null, mirroring the optional flags in $responseFields.
   */
  public UserOnSearch(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable Integer followersCount, @Nullable Boolean iAmFollowing, @Nullable Thumbnails thumbnails, @Nullable Videos videos) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.name = name;
    this.followersCount = followersCount;
    this.iAmFollowing = iAmFollowing;
    this.thumbnails = thumbnails;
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
  public Integer followersCount() {
    return this.followersCount;
  }

  @Nullable
  public Boolean iAmFollowing() {
    return this.iAmFollowing;
  }

  @Nullable
  public Thumbnails thumbnails() {
    return this.thumbnails;
  }

  @Nullable
  public Videos videos() {
    return this.videos;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Each call returns a new marshaller that captures this object's fields, and writes them in
    // table order. Absent nested objects are written as null instead of calling a marshaller.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeInt($responseFields[3], followersCount);
        writer.writeBoolean($responseFields[4], iAmFollowing);
        writer.writeObject($responseFields[5], thumbnails != null ? thumbnails.marshaller() : null);
        writer.writeObject($responseFields[6], videos != null ? videos.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    // The string is built once and reused. It embeds the nested objects' own cached strings.
    if ($toString == null) {
      $toString = "UserOnSearch{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "followersCount=" + followersCount + ", "
        + "iAmFollowing=" + iAmFollowing + ", "
        + "thumbnails=" + thumbnails + ", "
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
    if (o instanceof UserOnSearch) {
      UserOnSearch that = (UserOnSearch) o;
      // Each nullable field counts as equal when both sides are null, and otherwise is compared
      // with equals. Nested objects compare by their own equals, so two separately mapped users
      // with the same data are equal.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
       && ((this.iAmFollowing == null) ? (that.iAmFollowing == null) : this.iAmFollowing.equals(that.iAmFollowing))
       && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails))
       && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in order, h is multiplied by 1000003 and XORed with the field's hash, using 0
    // for null. Overflow wraps silently in int arithmetic. For example, the first step gives 1 *
    // 1000003 = 1000003 before the __typename hash is mixed in. Field order affects the result, so
    // it must match equals.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (followersCount == null) ? 0 : followersCount.hashCode();
      h *= 1000003;
      h ^= (iAmFollowing == null) ? 0 : iAmFollowing.hashCode();
      h *= 1000003;
      h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
      h *= 1000003;
      h ^= (videos == null) ? 0 : videos.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * The child mappers are created once per Mapper and reused for every map call, and they keep no
   * state between calls.
   */
  public static final class Mapper implements ResponseFieldMapper<UserOnSearch> {
    final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

    final Videos.Mapper videosFieldMapper = new Videos.Mapper();

    @Override
    public UserOnSearch map(ResponseReader reader) {
      // A null __typename here makes the constructor below reject the whole user.
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final Integer followersCount = reader.readInt($responseFields[3]);
      final Boolean iAmFollowing = reader.readBoolean($responseFields[4]);
      // The callback delegates to the shared child mapper, which reads the nested thumbnails
      // object from the reader that is passed in, not from the outer one.
      final Thumbnails thumbnails = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Thumbnails>() {
        @Override
        public Thumbnails read(ResponseReader reader) {
          return thumbnailsFieldMapper.map(reader);
        }
      });
      final Videos videos = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Videos>() {
        @Override
        public Videos read(ResponseReader reader) {
          return videosFieldMapper.map(reader);
        }
      });
      return new UserOnSearch(__typename, id, name, followersCount, iAmFollowing, thumbnails, videos);
    }
  }

  /**
   * Nested selection under thumbnails, with a non-null __typename and two optional string fields,
   * following the same cache, equality and hash scheme as the enclosing class.
   */
  public static class Thumbnails {
    /**
     * Indices 0 to 2 are shared by Mapper.map and marshaller(), so the order must stay in step
     * with both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userProfileLight", "userProfileLight", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("profileBg1440x420", "profileBg1440x420", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String userProfileLight;

    @Nullable
    final String profileBg1440x420;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Cleared on construction and set after the first hash computation, for the same reason as in
     * the enclosing class.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Thumbnails(@NotNull String __typename, @Nullable String userProfileLight, @Nullable String profileBg1440x420) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userProfileLight = userProfileLight;
      this.profileBg1440x420 = profileBg1440x420;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String userProfileLight() {
      return this.userProfileLight;
    }

    @Nullable
    public String profileBg1440x420() {
      return this.profileBg1440x420;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], userProfileLight);
          writer.writeString($responseFields[2], profileBg1440x420);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Thumbnails{"
          + "__typename=" + __typename + ", "
          + "userProfileLight=" + userProfileLight + ", "
          + "profileBg1440x420=" + profileBg1440x420
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Thumbnails) {
        Thumbnails that = (Thumbnails) o;
        return this.__typename.equals(that.__typename)
         && ((this.userProfileLight == null) ? (that.userProfileLight == null) : this.userProfileLight.equals(that.userProfileLight))
         && ((this.profileBg1440x420 == null) ? (that.profileBg1440x420 == null) : this.profileBg1440x420.equals(that.profileBg1440x420));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // This uses the same multiply-then-XOR scheme over three fields. With both strings null,
        // it reduces to (1000003 ^ typenameHash) * 1000003 * 1000003, with the two XORs of 0
        // changing nothing.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (userProfileLight == null) ? 0 : userProfileLight.hashCode();
        h *= 1000003;
        h ^= (profileBg1440x420 == null) ? 0 : profileBg1440x420.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      @Override
      public Thumbnails map(ResponseReader reader) {
        // Reads by table index. A missing __typename leads to rejection in the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String userProfileLight = reader.readString($responseFields[1]);
        final String profileBg1440x420 = reader.readString($responseFields[2]);
        return new Thumbnails(__typename, userProfileLight, profileBg1440x420);
      }
    }
  }

  /**
   * Nested selection under videos. totalCount comes from the response on its own and is not
   * computed from the size of nodes.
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

    /**
     * The list is stored as given, not copied, so equals and hashCode follow the list's own
     * element-wise contract.
     */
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
          // The list writer marshals each element in order. Every element must be non-null because
          // its marshaller is called directly. The whole list is handed to writeList even when
          // null.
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
        // The list's own toString renders each Node, which in turn renders its fragments.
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
        // The list hash combines element hashes in order, so the same nodes in a different order
        // give a different hash and compare unequal.
        h ^= (nodes == null) ? 0 : nodes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Videos> {
      /**
       * One Node.Mapper is shared across all elements of every list this mapper reads.
       */
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Videos map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // Each list item is read as an object and mapped by the shared node mapper. The resulting
        // list keeps response order.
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
   * One video in the list. Its only direct field is __typename, and the video data itself arrives
   * through Fragments rather than as a nested object.
   */
  public static class Node {
    /**
     * Only __typename is listed, because the fragment's fields are read and written at the same
     * level rather than under a key of their own.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Non-null even when the node is not a video, in which case the Fragments holder simply
     * carries a null VideoOnLobby.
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
          // The fragment writes into the same writer, so its fields land beside __typename in the
          // node's object, not under a sub-key.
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
        // Unlike the outer types, neither field can be null, so both are compared directly.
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
        // Fragments.Mapper reads from this same reader, because the spread fragment's fields sit
        // at the node's own level.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    /**
     * Holds the fragments spread into a node. Here that is VideoOnLobby alone, which is null when
     * the node's type did not satisfy the fragment's condition.
     */
    public static class Fragments {
      @Nullable
      final VideoOnLobby videoOnLobby;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@Nullable VideoOnLobby videoOnLobby) {
        this.videoOnLobby = videoOnLobby;
      }

      @Nullable
      public VideoOnLobby videoOnLobby() {
        return this.videoOnLobby;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // A local copy is taken so that the null check and the write both use one read of the
            // field. Nothing is written when there is no fragment.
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
          return ((this.videoOnLobby == null) ? (that.videoOnLobby == null) : this.videoOnLobby.equals(that.videoOnLobby));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // With a null videoOnLobby this yields h = 1 * 1000003 ^ 0 = 1000003, so every empty
        // Fragments hashes to 1000003.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (videoOnLobby == null) ? 0 : videoOnLobby.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The type condition limits the fragment to nodes whose type is Video. For other types
         * readFragment yields null, which leaves videoOnLobby null.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
        };

        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // The callback maps the VideoOnLobby fields from the node's own reader, using the shared
          // mapper created once per Fragments.Mapper.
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
