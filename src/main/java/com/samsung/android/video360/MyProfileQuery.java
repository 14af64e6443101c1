/*
 * Describes a fixed GraphQL query with no arguments for the current account, and turns its JSON
 * response into a tree of immutable value objects. The query object gives the client its document,
 * identifier, name and empty variables. parse sends a response source through
 * SimpleOperationResponseParser, which calls Data.Mapper. Each Mapper reads its object's fields
 * through the entries of that class's $responseFields array and passes nested objects to a child
 * Mapper it holds, so Me, User, Thumbnails, Videos, Agreements and BroadcastNotifications are
 * built from the innermost level up. Every value class can write itself back out through
 * marshaller() using the same descriptors. Each one computes toString and hashCode on first use
 * and caches them in transient volatile fields.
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
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The signed-in user's profile, counts and notification settings.
 */
public final class MyProfileQuery implements Query<MyProfileQuery.Data, MyProfileQuery.Data, Operation.Variables> {
  /**
   * Identifier returned by operationId(). It is a constant held apart from the document text, so
   * editing QUERY_DOCUMENT does not change this value.
   */
  public static final String OPERATION_ID = "d5c36b11e1ee675f118cb7851bb880c51c31206918fefb43479b69089ce78e43";

  /**
   * The selection the server answers. minify collapses the whitespace of this text once, when the
   * class loads. A field named here is only read if the class holding it has a matching entry in
   * its $responseFields array. agreements and broadcastNotifications select nothing but
   * __typename, so their objects carry only the type name.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query MyProfile {\n"
      + "  me {\n"
      + "    __typename\n"
      + "    user {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      nameTextColor\n"
      + "      description\n"
      + "      followersCount\n"
      + "      followingUserCount\n"
      + "      thumbnails {\n"
      + "        __typename\n"
      + "        userProfileLight\n"
      + "        profileBg1440x420\n"
      + "      }\n"
      + "    }\n"
      + "    followingCategoriesCount\n"
      + "    followingNotifications\n"
      + "    videos {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "    }\n"
      + "    agreements {\n"
      + "      __typename\n"
      + "    }\n"
      + "    broadcastNotifications {\n"
      + "      __typename\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * Fixed name reported by name(). One instance is shared by all queries, because the query takes
   * no arguments.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MyProfile";
    }
  };

  /**
   * Always Operation.EMPTY_VARIABLES. The document declares no variables, so every instance sends
   * the same empty set.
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
   * Returns a fresh Data.Mapper on each call. Each mapper builds its own chain of child mappers
   * (Me, User, Thumbnails and the rest) as fields.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data serves as both the parsed type and the result type, so the parsed value is returned
   * unchanged.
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
   * Reads the whole response from source and maps its data part through responseFieldMapper().
   * scalarTypeAdapters is handed to the parser so it can convert scalar values.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT. The descriptors in this query only use String, Int, Boolean
   * and object fields, so no custom adapter is involved.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Builder takes no settings, so builder().build() gives the same result as calling the public
   * no-argument constructor directly.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Package-private, so code outside this package obtains a Builder through builder().
     */
    Builder() {
    }

    public MyProfileQuery build() {
      return new MyProfileQuery();
    }
  }

  /**
   * Root of the parsed result. It holds the single optional me object, and its mapper is the entry
   * point that parse runs.
   */
  public static class Data implements Operation.Data {
    /**
     * Index 0 is the me field, and both marshaller() and Mapper.map() address it by that index.
     * The true argument marks it optional, so a null me is accepted and produces a Data with me
     * set to null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("me", "me", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Me me;

    /**
     * Cached text from toString(). It is volatile, so a value set by one thread is visible to
     * others. If two threads miss the cache at the same moment, both build the string, and both
     * get the same text because the fields it reads are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * The flag is kept separate from $hashCode because a computed hash of 0 would otherwise be
     * indistinguishable from a cache that was never filled.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Me me) {
      this.me = me;
    }

    @Nullable
    public Me me() {
      return this.me;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null me is passed to the writer as a null marshaller, so the field is written as
          // null instead of descending into Me.
          writer.writeObject($responseFields[0], me != null ? me.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards. It embeds me.toString(), which Me caches in
      // the same way.
      if ($toString == null) {
        $toString = "Data{"
          + "me=" + me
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
        // Null-safe comparison: two Data objects whose me is null are equal, and a null me never
        // equals a non-null one.
        return ((this.me == null) ? (that.me == null) : this.me.equals(that.me));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked value: when me is null, h = 1 * 1000003 ^ 0 = 1000003. The result is stored, and
      // later calls return it without recomputing.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (me == null) ? 0 : me.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Me.Mapper and reuses it on every map call. Neither mapper keeps per-response
     * state, so one Data.Mapper can map several responses.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Me.Mapper meFieldMapper = new Me.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject only invokes the ObjectReader when the response holds a non-null me. For a
        // null me it returns null without calling meFieldMapper.
        final Me me = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Me>() {
          @Override
          public Me read(ResponseReader reader) {
            return meFieldMapper.map(reader);
          }
        });
        return new Data(me);
      }
    }
  }

  /**
   * The me object: a type name, the user profile, two counts, a notification flag and three more
   * nested objects. Every field except __typename may be null.
   */
  public static class Me {
    /**
     * The order of these descriptors fixes the indexes used by marshaller() and Mapper.map(): 0
     * __typename, 1 user, 2 followingCategoriesCount, 3 followingNotifications, 4 videos, 5
     * agreements, 6 broadcastNotifications. Inserting or moving an entry means updating every
     * index use below. Only __typename has optional set to false.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followingCategoriesCount", "followingCategoriesCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("followingNotifications", "followingNotifications", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("videos", "videos", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("agreements", "agreements", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("broadcastNotifications", "broadcastNotifications", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final User user;

    @Nullable
    final Integer followingCategoriesCount;

    @Nullable
    final Boolean followingNotifications;

    @Nullable
    final Videos videos;

    @Nullable
    final Agreements agreements;

    @Nullable
    final BroadcastNotifications broadcastNotifications;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Me(@NotNull String __typename, @Nullable User user, @Nullable Integer followingCategoriesCount, @Nullable Boolean followingNotifications, @Nullable Videos videos, @Nullable Agreements agreements, @Nullable BroadcastNotifications broadcastNotifications) {
      // __typename is required. A null value makes checkNotNull throw with the given message, so a
      // response without a type name fails while Me is being built. All other arguments are stored
      // as given, including null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user = user;
      this.followingCategoriesCount = followingCategoriesCount;
      this.followingNotifications = followingNotifications;
      this.videos = videos;
      this.agreements = agreements;
      this.broadcastNotifications = broadcastNotifications;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public User user() {
      return this.user;
    }

    @Nullable
    public Integer followingCategoriesCount() {
      return this.followingCategoriesCount;
    }

    @Nullable
    public Boolean followingNotifications() {
      return this.followingNotifications;
    }

    @Nullable
    public Videos videos() {
      return this.videos;
    }

    @Nullable
    public Agreements agreements() {
      return this.agreements;
    }

    @Nullable
    public BroadcastNotifications broadcastNotifications() {
      return this.broadcastNotifications;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in descriptor order. Each nested object supplies its own marshaller,
          // and null is passed when the object is absent.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], user != null ? user.marshaller() : null);
          writer.writeInt($responseFields[2], followingCategoriesCount);
          writer.writeBoolean($responseFields[3], followingNotifications);
          writer.writeObject($responseFields[4], videos != null ? videos.marshaller() : null);
          writer.writeObject($responseFields[5], agreements != null ? agreements.marshaller() : null);
          writer.writeObject($responseFields[6], broadcastNotifications != null ? broadcastNotifications.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Me{"
          + "__typename=" + __typename + ", "
          + "user=" + user + ", "
          + "followingCategoriesCount=" + followingCategoriesCount + ", "
          + "followingNotifications=" + followingNotifications + ", "
          + "videos=" + videos + ", "
          + "agreements=" + agreements + ", "
          + "broadcastNotifications=" + broadcastNotifications
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Me) {
        Me that = (Me) o;
        // __typename is compared directly, because the constructor guarantees it is non-null.
        // Every other field uses the null-safe pattern, in which two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && ((this.followingCategoriesCount == null) ? (that.followingCategoriesCount == null) : this.followingCategoriesCount.equals(that.followingCategoriesCount))
         && ((this.followingNotifications == null) ? (that.followingNotifications == null) : this.followingNotifications.equals(that.followingNotifications))
         && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos))
         && ((this.agreements == null) ? (that.agreements == null) : this.agreements.equals(that.agreements))
         && ((this.broadcastNotifications == null) ? (that.broadcastNotifications == null) : this.broadcastNotifications.equals(that.broadcastNotifications));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and then XORs in the next field, so the order of fields
      // changes the result. A null field contributes 0, and overflow wraps as ordinary int
      // arithmetic. Any field added to or removed from equals() needs the same change here to keep
      // equal objects hashing alike.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (followingCategoriesCount == null) ? 0 : followingCategoriesCount.hashCode();
        h *= 1000003;
        h ^= (followingNotifications == null) ? 0 : followingNotifications.hashCode();
        h *= 1000003;
        h ^= (videos == null) ? 0 : videos.hashCode();
        h *= 1000003;
        h ^= (agreements == null) ? 0 : agreements.hashCode();
        h *= 1000003;
        h ^= (broadcastNotifications == null) ? 0 : broadcastNotifications.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one child mapper per nested object type. Each is created once with this Mapper, and
     * none holds mutable state, so repeated map calls share them.
     */
    public static final class Mapper implements ResponseFieldMapper<Me> {
      final User.Mapper userFieldMapper = new User.Mapper();

      final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      final Agreements.Mapper agreementsFieldMapper = new Agreements.Mapper();

      final BroadcastNotifications.Mapper broadcastNotificationsFieldMapper = new BroadcastNotifications.Mapper();

      @Override
      public Me map(ResponseReader reader) {
        // Reads every field first and then calls the constructor once, so Me always receives the
        // full set of values. A null __typename surfaces as the constructor's NullPointerException
        // rather than being reported here.
        final String __typename = reader.readString($responseFields[0]);
        final User user = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // readInt and readBoolean return boxed values, so an absent count or flag stays null
        // instead of turning into 0 or false.
        final Integer followingCategoriesCount = reader.readInt($responseFields[2]);
        final Boolean followingNotifications = reader.readBoolean($responseFields[3]);
        final Videos videos = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Videos>() {
          @Override
          public Videos read(ResponseReader reader) {
            return videosFieldMapper.map(reader);
          }
        });
        final Agreements agreements = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Agreements>() {
          @Override
          public Agreements read(ResponseReader reader) {
            return agreementsFieldMapper.map(reader);
          }
        });
        final BroadcastNotifications broadcastNotifications = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<BroadcastNotifications>() {
          @Override
          public BroadcastNotifications read(ResponseReader reader) {
            return broadcastNotificationsFieldMapper.map(reader);
          }
        });
        return new Me(__typename, user, followingCategoriesCount, followingNotifications, videos, agreements, broadcastNotifications);
      }
    }
  }

  /**
   * The profile owner: id, display strings, two follower counts and an optional Thumbnails object.
   * Only the type name is required.
   */
  public static class User {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("nameTextColor", "nameTextColor", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followingUserCount", "followingUserCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    @Nullable
    final String nameTextColor;

    @Nullable
    final String description;

    @Nullable
    final Integer followersCount;

    @Nullable
    final Integer followingUserCount;

    @Nullable
    final Thumbnails thumbnails;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String nameTextColor, @Nullable String description, @Nullable Integer followersCount, @Nullable Integer followingUserCount, @Nullable Thumbnails thumbnails) {
      // Only __typename is checked. id and name may both be null, so callers cannot assume a user
      // always has either.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.nameTextColor = nameTextColor;
      this.description = description;
      this.followersCount = followersCount;
      this.followingUserCount = followingUserCount;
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
    public String nameTextColor() {
      return this.nameTextColor;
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
    public Thumbnails thumbnails() {
      return this.thumbnails;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each writer call takes the field descriptor, so the output uses the same response
          // names that Mapper.map() reads back.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], nameTextColor);
          writer.writeString($responseFields[4], description);
          writer.writeInt($responseFields[5], followersCount);
          writer.writeInt($responseFields[6], followingUserCount);
          writer.writeObject($responseFields[7], thumbnails != null ? thumbnails.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "nameTextColor=" + nameTextColor + ", "
          + "description=" + description + ", "
          + "followersCount=" + followersCount + ", "
          + "followingUserCount=" + followingUserCount + ", "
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
      if (o instanceof User) {
        User that = (User) o;
        // Compares all eight fields. thumbnails is compared through Thumbnails.equals, so two
        // users with equal but separate thumbnail objects are equal.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.nameTextColor == null) ? (that.nameTextColor == null) : this.nameTextColor.equals(that.nameTextColor))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
         && ((this.followingUserCount == null) ? (that.followingUserCount == null) : this.followingUserCount.equals(that.followingUserCount))
         && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the eight fields in descriptor order. thumbnails.hashCode() is cached inside
      // Thumbnails, so the nested object is hashed only once even across several User instances
      // that share it.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (nameTextColor == null) ? 0 : nameTextColor.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (followersCount == null) ? 0 : followersCount.hashCode();
        h *= 1000003;
        h ^= (followingUserCount == null) ? 0 : followingUserCount.hashCode();
        h *= 1000003;
        h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

      @Override
      public User map(ResponseReader reader) {
        // Strings and Ints are read directly from this object. Only thumbnails descends into a
        // nested reader, through thumbnailsFieldMapper.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String nameTextColor = reader.readString($responseFields[3]);
        final String description = reader.readString($responseFields[4]);
        final Integer followersCount = reader.readInt($responseFields[5]);
        final Integer followingUserCount = reader.readInt($responseFields[6]);
        final Thumbnails thumbnails = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Thumbnails>() {
          @Override
          public Thumbnails read(ResponseReader reader) {
            return thumbnailsFieldMapper.map(reader);
          }
        });
        return new User(__typename, id, name, nameTextColor, description, followersCount, followingUserCount, thumbnails);
      }
    }
  }

  /**
   * Image references for the user: a type name and two optional string fields, holding whatever
   * the server returns.
   */
  public static class Thumbnails {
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
      // Rejects a null type name. Both image strings may be null when the server omits them.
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
      // Same scheme as the other classes, applied to three fields. A Thumbnails whose two strings
      // are both null hashes from __typename alone, with two extra multiplications by 1000003.
      if (!$hashCodeMemoized) {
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
        // Reads the three strings in descriptor order and passes them to the constructor, which
        // rejects a null type name.
        final String __typename = reader.readString($responseFields[0]);
        final String userProfileLight = reader.readString($responseFields[1]);
        final String profileBg1440x420 = reader.readString($responseFields[2]);
        return new Thumbnails(__typename, userProfileLight, profileBg1440x420);
      }
    }
  }

  /**
   * Wrapper for the user's video collection. Only totalCount is selected, so nothing about
   * individual videos is available here.
   */
  public static class Videos {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Boxed, so a missing count stays null and can be told apart from a count of 0.
     */
    @Nullable
    final Integer totalCount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Videos(@NotNull String __typename, @Nullable Integer totalCount) {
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
          // Writes the type name and then the count. A null totalCount is passed on to writeInt as
          // null.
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
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Videos> {
      @Override
      public Videos map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt returns null when the field is null in the response, and that null is kept in
        // the object.
        final Integer totalCount = reader.readInt($responseFields[1]);
        return new Videos(__typename, totalCount);
      }
    }
  }

  /**
   * Carries only __typename, because the query selects no other field under agreements. A non-null
   * Agreements therefore only shows that the server returned the object, and carries no other
   * data.
   */
  public static class Agreements {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Agreements(@NotNull String __typename) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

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
        $toString = "Agreements{"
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
      if (o instanceof Agreements) {
        Agreements that = (Agreements) o;
        // Equality depends on the type name alone, so any two Agreements with the same __typename
        // are equal.
        return this.__typename.equals(that.__typename);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked value with a type name of "A" (String hashCode 65): h = 1 * 1000003 ^ 65 = 999938,
      // since the low bits 67 ^ 65 give 2.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Agreements> {
      @Override
      public Agreements map(ResponseReader reader) {
        // Only the type name is read. A missing one makes the constructor throw.
        final String __typename = reader.readString($responseFields[0]);
        return new Agreements(__typename);
      }
    }
  }

  /**
   * Same shape as Agreements: only the type name, so equality, hashing and output depend on
   * __typename alone.
   */
  public static class BroadcastNotifications {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public BroadcastNotifications(@NotNull String __typename) {
      // Rejects null through checkNotNull with the message shown, which is the only validation
      // this class performs.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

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
        $toString = "BroadcastNotifications{"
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
      if (o instanceof BroadcastNotifications) {
        BroadcastNotifications that = (BroadcastNotifications) o;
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

    public static final class Mapper implements ResponseFieldMapper<BroadcastNotifications> {
      @Override
      public BroadcastNotifications map(ResponseReader reader) {
        // Reads the single descriptor and builds the object. A response with a null
        // broadcastNotifications never reaches this method, because readObject returns null first.
        final String __typename = reader.readString($responseFields[0]);
        return new BroadcastNotifications(__typename);
      }
    }
  }
}
