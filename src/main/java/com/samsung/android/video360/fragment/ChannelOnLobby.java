/*
 * Holds one User from a GraphQL response, with its text fields, follow counts and follow flag,
 * plus two nested objects: Videos with a total count and Thumbnails with two image strings. It
 * converts the User both ways through Apollo. Mapper reads the top-level fields in $responseFields
 * order and passes each nested object to the Videos.Mapper or Thumbnails.Mapper it keeps.
 * marshaller writes the same fields back in the same order and lets each nested object write its
 * own. All three classes are immutable, cache toString and hashCode on first use, and compare
 * every field in equals, with null matching only null.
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
 * A creator (User) as listed in lobbies and playlists.
 */
public class ChannelOnLobby implements GraphqlFragment {
  /**
   * The videos field carries the argument representation: 0, and $responseFields repeats that
   * argument in its videos entry; the two must stay equal so that the field read and written is
   * the one the query asked for.
   */
  public static final String FRAGMENT_DEFINITION = "fragment ChannelOnLobby on User {\n"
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
      + "}";

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("User"));

  /**
   * Nine entries, indexes 0 to 8, are used by position in Mapper and marshaller. Index 7 builds a
   * one-entry unmodifiable arguments map holding representation 0, while index 8 has no arguments.
   * Only __typename has optional set to false.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("followingUserCount", "followingUserCount", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("iAmFollowing", "iAmFollowing", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("videos", "videos", new UnmodifiableMapBuilder<String, Object>(1)
          .put("representation", 0)
          .build(), true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  @NotNull
  final String __typename;

  @Nullable
  final String id;

  @Nullable
  final String name;

  @Nullable
  final String description;

  /**
   * Boxed like the other count and the follow flag: null means the response had no value, and
   * unboxing null throws NullPointerException.
   */
  @Nullable
  final Integer followersCount;

  @Nullable
  final Integer followingUserCount;

  @Nullable
  final Boolean iAmFollowing;

  /**
   * Holds only the total count of the user's videos under the representation 0 argument; null when
   * the response gave no object.
   */
  @Nullable
  final Videos videos;

  /**
   * Holds two image fields; null when the response gave no thumbnails object.
   */
  @Nullable
  final Thumbnails thumbnails;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public ChannelOnLobby(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String description, @Nullable Integer followersCount, @Nullable Integer followingUserCount, @Nullable Boolean iAmFollowing, @Nullable Videos videos, @Nullable Thumbnails thumbnails) {
    // Only __typename is checked: a null here throws NullPointerException with the message
    // __typename == null, so equals and hashCode can call it directly.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.name = name;
    this.description = description;
    this.followersCount = followersCount;
    this.followingUserCount = followingUserCount;
    this.iAmFollowing = iAmFollowing;
    this.videos = videos;
    this.thumbnails = thumbnails;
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
  public String description() {
    return this.description;
  }

  @Nullable
  public Integer followersCount() {
    return this.followersCount;
  }

  @Nullable
  public Integer followingUserCount() {
    return this.followingUserCount;
  }

  @Nullable
  public Boolean iAmFollowing() {
    return this.iAmFollowing;
  }

  @Nullable
  public Videos videos() {
    return this.videos;
  }

  @Nullable
  public Thumbnails thumbnails() {
    return this.thumbnails;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Fields are written in the same index order in which Mapper reads them.
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeString($responseFields[3], description);
        writer.writeInt($responseFields[4], followersCount);
        writer.writeInt($responseFields[5], followingUserCount);
        writer.writeBoolean($responseFields[6], iAmFollowing);
        // Null nested objects are written as null; present ones write their own fields through
        // their marshallers.
        writer.writeObject($responseFields[7], videos != null ? videos.marshaller() : null);
        writer.writeObject($responseFields[8], thumbnails != null ? thumbnails.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    // Built once and reused; two threads may both build it, but they store equal strings. Nested
    // objects print through their own toString, for example videos=Videos{__typename=...,
    // totalCount=3}.
    if ($toString == null) {
      $toString = "ChannelOnLobby{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "description=" + description + ", "
        + "followersCount=" + followersCount + ", "
        + "followingUserCount=" + followingUserCount + ", "
        + "iAmFollowing=" + iAmFollowing + ", "
        + "videos=" + videos + ", "
        + "thumbnails=" + thumbnails
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChannelOnLobby) {
      ChannelOnLobby that = (ChannelOnLobby) o;
      // __typename is compared without a null check because the constructor forbids null. Each
      // nullable field matches only null or an equal value, and videos and thumbnails compare
      // through their own equals.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
       && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
       && ((this.followingUserCount == null) ? (that.followingUserCount == null) : this.followingUserCount.equals(that.followingUserCount))
       && ((this.iAmFollowing == null) ? (that.iAmFollowing == null) : this.iAmFollowing.equals(that.iAmFollowing))
       && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos))
       && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails));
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
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (description == null) ? 0 : description.hashCode();
      h *= 1000003;
      h ^= (followersCount == null) ? 0 : followersCount.hashCode();
      h *= 1000003;
      h ^= (followingUserCount == null) ? 0 : followingUserCount.hashCode();
      h *= 1000003;
      h ^= (iAmFollowing == null) ? 0 : iAmFollowing.hashCode();
      h *= 1000003;
      h ^= (videos == null) ? 0 : videos.hashCode();
      h *= 1000003;
      h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
      // Nine steps each multiply by 1000003 and XOR in a field hash, or 0 for a null field, with
      // int overflow wrapping; the nested objects add their own cached hashes.
      $hashCode = h;
      // The flag is set after $hashCode, and both are volatile, so a thread that sees it true
      // reads the finished hash; a race only computes the same value twice.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<ChannelOnLobby> {
    /**
     * Both nested mappers are made once per Mapper and reused for every user it reads.
     */
    final Videos.Mapper videosFieldMapper = new Videos.Mapper();

    final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

    @Override
    public ChannelOnLobby map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final String description = reader.readString($responseFields[3]);
      final Integer followersCount = reader.readInt($responseFields[4]);
      final Integer followingUserCount = reader.readInt($responseFields[5]);
      final Boolean iAmFollowing = reader.readBoolean($responseFields[6]);
      // readObject passes the nested reader for videos to this callback, which hands it to
      // videosFieldMapper to read __typename and totalCount.
      final Videos videos = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Videos>() {
        @Override
        public Videos read(ResponseReader reader) {
          return videosFieldMapper.map(reader);
        }
      });
      // Thumbnails follow the same pattern, read through thumbnailsFieldMapper.
      final Thumbnails thumbnails = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Thumbnails>() {
        @Override
        public Thumbnails read(ResponseReader reader) {
          return thumbnailsFieldMapper.map(reader);
        }
      });
      // Arguments follow the constructor's parameter order, which matches the index order of
      // $responseFields.
      return new ChannelOnLobby(__typename, id, name, description, followersCount, followingUserCount, iAmFollowing, videos, thumbnails);
    }
  }

  /**
   * This class has the same fields as CategoryOnSearch.Videos but is a separate class, so equals,
   * which checks instanceof this class, never matches an instance of the other.
   */
  public static class Videos {
    /**
     * Index 0 is __typename and index 1 is totalCount; Mapper and marshaller use them by these
     * positions.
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

    public Videos(@NotNull String __typename, @Nullable Integer totalCount) {
      // A null totalCount is kept as it is; only a missing __typename stops construction.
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
        // Two Videos that each hold a totalCount of 3 are equal; one holding 3 and one holding
        // null are not.
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount));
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
        // With totalCount null, this ends as (1000003 ^ __typename.hashCode()) * 1000003, since
        // the XOR with 0 leaves it unchanged.
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        $hashCode = h;
        // Set after $hashCode, so a reader that sees true gets the stored value.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Videos> {
      @Override
      public Videos map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads index 0 and then index 1, the order in which marshaller writes them.
        final Integer totalCount = reader.readInt($responseFields[1]);
        return new Videos(__typename, totalCount);
      }
    }
  }

  /**
   * Nested image fields of the user, kept as plain strings.
   */
  public static class Thumbnails {
    /**
     * Indexes 0 to 2 are __typename, userProfileLight and profileBg1440x420, used by position in
     * Mapper and marshaller.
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

    private transient volatile boolean $hashCodeMemoized;

    public Thumbnails(@NotNull String __typename, @Nullable String userProfileLight, @Nullable String profileBg1440x420) {
      // Either image string may be null, but __typename may not.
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
          // Uses the same order in which Thumbnails.Mapper reads: index 0, then 1, then 2.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], userProfileLight);
          writer.writeString($responseFields[2], profileBg1440x420);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached after the first call, like the outer toString.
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
        // Each image string matches only null or an equal string, so two thumbnails that differ
        // only in profileBg1440x420 are unequal.
        return this.__typename.equals(that.__typename)
         && ((this.userProfileLight == null) ? (that.userProfileLight == null) : this.userProfileLight.equals(that.userProfileLight))
         && ((this.profileBg1440x420 == null) ? (that.profileBg1440x420 == null) : this.profileBg1440x420.equals(that.profileBg1440x420));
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
        h ^= (userProfileLight == null) ? 0 : userProfileLight.hashCode();
        h *= 1000003;
        h ^= (profileBg1440x420 == null) ? 0 : profileBg1440x420.hashCode();
        // With both image strings null, the result is (1000003 ^ __typename.hashCode()) * 1000003
        // * 1000003.
        $hashCode = h;
        // The flag is set after the hash, so a reader that sees it true reads the stored value.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      @Override
      public Thumbnails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String userProfileLight = reader.readString($responseFields[1]);
        final String profileBg1440x420 = reader.readString($responseFields[2]);
        // Returned directly; nothing here checks the image strings, and only the constructor
        // checks __typename.
        return new Thumbnails(__typename, userProfileLight, profileBg1440x420);
      }
    }
  }
}
