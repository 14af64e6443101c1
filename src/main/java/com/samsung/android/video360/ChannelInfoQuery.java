/*
 * Describes a GraphQL query for one user's profile: id, name, description, follower count and two
 * thumbnail strings, plus the total counts of that user's videos and media. It maps the JSON reply
 * into immutable Java objects. Builder gathers the required userId and the optional
 * representation, offset and perPage values, and Variables turns them into the map and JSON sent
 * alongside QUERY_DOCUMENT. parse hands the response stream to the library parser, which calls
 * Data.Mapper; that mapper reads the user through User.Mapper, which in turn reads the nested
 * objects through the Thumbnails, Videos and Media mappers. Each class's marshaller writes its
 * fields back out in the order of its $responseFields array.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A creator's profile and the counts of its videos and media.
 */
public final class ChannelInfoQuery implements Query<ChannelInfoQuery.Data, ChannelInfoQuery.Data, ChannelInfoQuery.Variables> {
  /**
   * Fixed identifier that operationId() returns for this operation, paired with the text in
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "93d72b8fab3a38eb337480f1a3fea6e5b0695560bfd0078ca28ced91b071fe9a";

  /**
   * Only userId is required (String!). All three Int variables feed the videos field, yet only its
   * totalCount is selected, so no list of videos comes back from this query. thumbnails and media
   * take no arguments.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query ChannelInfo($userId:String!, $representation:Int, $offset:Int, $perPage:Int) {\n"
      + "  user(id: $userId) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    description\n"
      + "    followersCount\n"
      + "    thumbnails {\n"
      + "      __typename\n"
      + "      userProfileLight\n"
      + "      profileBg1440x420\n"
      + "    }\n"
      + "    videos(representation: $representation, offset: $offset, perPage: $perPage) {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "    }\n"
      + "    media {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * Reported by name(); the string matches the operation name ChannelInfo declared in the document
   * text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ChannelInfo";
    }
  };

  /**
   * Assigned once in the constructor, so every call to variables() returns the same object.
   */
  private final ChannelInfoQuery.Variables variables;

  /**
   * Every argument must be non-null, the Input wrappers included: an omitted optional argument has
   * to be passed as Input.absent(), not as null, or checkNotNull throws. All checks run before
   * Variables is built.
   */
  public ChannelInfoQuery(@NotNull String userId, @NotNull Input<Integer> representation, @NotNull Input<Integer> offset, @NotNull Input<Integer> perPage) {
    Utils.checkNotNull(userId, "userId == null");
    Utils.checkNotNull(representation, "representation == null");
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(perPage, "perPage == null");
    variables = new ChannelInfoQuery.Variables(userId, representation, offset, perPage);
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
  public ChannelInfoQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call; that mapper owns a User mapper, which in turn owns the
   * three nested-object mappers.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped result type of this query, so the parsed object passes
   * through unchanged.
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
   * Passes this query to the library parser, which builds Data from the stream through
   * responseFieldMapper(), using the given adapters for scalar values.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Same as the two-argument form, with the library's default scalar adapters.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * userId has no default and must be set before build(). representation, offset and perPage start
   * as Input.absent() and are sent only once their setters have been called.
   */
  public static final class Builder {
    @NotNull
    private String userId;

    private Input<Integer> representation = Input.absent();

    private Input<Integer> offset = Input.absent();

    private Input<Integer> perPage = Input.absent();

    /**
     * Package-private, so code outside this package obtains a Builder only through
     * ChannelInfoQuery.builder().
     */
    Builder() {
    }

    public Builder userId(@NotNull String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * Input.fromNullable marks the value as given even when it is null, so calling this with null
     * sends representation as an explicit null rather than leaving it out. The same holds for the
     * offset and perPage setters.
     */
    public Builder representation(@Nullable Integer representation) {
      this.representation = Input.fromNullable(representation);
      return this;
    }

    public Builder offset(@Nullable Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder perPage(@Nullable Integer perPage) {
      this.perPage = Input.fromNullable(perPage);
      return this;
    }

    /**
     * Only userId needs a check: each Input field starts as Input.absent() and is only ever
     * replaced by another Input.
     */
    public ChannelInfoQuery build() {
      Utils.checkNotNull(userId, "userId == null");
      return new ChannelInfoQuery(userId, representation, offset, perPage);
    }
  }

  /**
   * Holds the argument values for lookup by name through valueMap() and for writing as JSON
   * through marshaller(). Both include an optional variable only when its Input is defined.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String userId;

    private final Input<Integer> representation;

    private final Input<Integer> offset;

    private final Input<Integer> perPage;

    /**
     * Written only in the constructor. A LinkedHashMap keeps insertion order: userId first, then
     * whichever of representation, offset and perPage are present.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String userId, Input<Integer> representation, Input<Integer> offset, Input<Integer> perPage) {
      this.userId = userId;
      this.representation = representation;
      this.offset = offset;
      this.perPage = perPage;
      // userId is always added. Example: userId("u"), offset(0) and perPage(10) with
      // representation left unset give a map of userId="u", offset=0 and perPage=10, in that
      // order.
      this.valueMap.put("userId", userId);
      if (representation.defined) {
        this.valueMap.put("representation", representation.value);
      }
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (perPage.defined) {
        this.valueMap.put("perPage", perPage.value);
      }
    }

    @NotNull
    public String userId() {
      return userId;
    }

    public Input<Integer> representation() {
      return representation;
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> perPage() {
      return perPage;
    }

    /**
     * Read-only view over the map built in the constructor; callers cannot add or remove variables
     * through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same keys as valueMap(), in the same order. All three optional variables are
      // Integers, so writeInt receives the boxed value, and a defined null passes straight
      // through.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("userId", userId);
          if (representation.defined) {
            writer.writeInt("representation", representation.value);
          }
          if (offset.defined) {
            writer.writeInt("offset", offset.value);
          }
          if (perPage.defined) {
            writer.writeInt("perPage", perPage.value);
          }
        }
      };
    }
  }

  /**
   * Root of the reply: the single user field, which is null here when the reply carries no user
   * object.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the user field to the reader and the writer. The argument map records that the id
     * argument takes the value of the userId variable, and true marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("user", "user", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userId")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final User user;

    /**
     * $toString, $hashCode and $hashCodeMemoized hold results computed on first use. Because the
     * fields are final, each result is computed once and reused on later calls.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable User user) {
      this.user = user;
    }

    @Nullable
    public User user() {
      return this.user;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Gives the writer null for a missing user; otherwise passes the user's own marshaller,
          // which writes the nested object.
          writer.writeObject($responseFields[0], user != null ? user.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "user=" + user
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
        return ((this.user == null) ? (that.user == null) : this.user.equals(that.user));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The flag is stored after $hashCode, and both are volatile, so a thread that sees the flag
      // also sees the hash. Worked value: with a null user, h = 1 * 1000003 = 1000003, and XOR
      // with 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The User mapper is created once per Data.Mapper and reused on every read.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives the callback a reader scoped to the nested user object, and the shared
        // User mapper builds the value from it.
        final User user = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        return new Data(user);
      }
    }
  }

  /**
   * The profile: five scalar fields and three nested objects. Only __typename is required; the
   * constructor rejects null for it and stores null as given for the other seven fields.
   */
  public static class User {
    /**
     * Positions in this array are fixed. The mapper and the marshaller both read by index, 0 for
     * __typename through 7 for media, so adding or moving a field means changing all three places
     * together. The videos entry maps its representation, offset and perPage arguments to the
     * variables of the same names.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("videos", "videos", new UnmodifiableMapBuilder<String, Object>(3)
          .put("representation", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "representation")
            .build())
          .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "offset")
            .build())
          .put("perPage", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "perPage")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("media", "media", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    @Nullable
    final String description;

    @Nullable
    final Integer followersCount;

    @Nullable
    final Thumbnails thumbnails;

    @Nullable
    final Videos videos;

    @Nullable
    final Media media;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename is checked first, so a null value throws before any field is assigned.
     */
    public User(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String description, @Nullable Integer followersCount, @Nullable Thumbnails thumbnails, @Nullable Videos videos, @Nullable Media media) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.description = description;
      this.followersCount = followersCount;
      this.thumbnails = thumbnails;
      this.videos = videos;
      this.media = media;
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
    public Thumbnails thumbnails() {
      return this.thumbnails;
    }

    @Nullable
    public Videos videos() {
      return this.videos;
    }

    @Nullable
    public Media media() {
      return this.media;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Fields are written in the same index order in which User.Mapper reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], description);
          writer.writeInt($responseFields[4], followersCount);
          // Each nested object is written through its own marshaller when it is present and as
          // null when it is absent, keeping the key order of $responseFields.
          writer.writeObject($responseFields[5], thumbnails != null ? thumbnails.marshaller() : null);
          writer.writeObject($responseFields[6], videos != null ? videos.marshaller() : null);
          writer.writeObject($responseFields[7], media != null ? media.marshaller() : null);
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
          + "description=" + description + ", "
          + "followersCount=" + followersCount + ", "
          + "thumbnails=" + thumbnails + ", "
          + "videos=" + videos + ", "
          + "media=" + media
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
        // __typename is compared directly because it is never null. Each of the seven nullable
        // fields counts two nulls as equal and otherwise uses that field's equals.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
         && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails))
         && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos))
         && ((this.media == null) ? (that.media == null) : this.media.equals(that.media));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For each of the eight fields in turn, the running value is multiplied by 1000003 and XORed
      // with that field's hash, with null counting as 0 and int overflow wrapping silently. The
      // order here fixes the result, so reordering these steps changes every stored hash.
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
        h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
        h *= 1000003;
        h ^= (videos == null) ? 0 : videos.hashCode();
        h *= 1000003;
        h ^= (media == null) ? 0 : media.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The three nested mappers are created once per User.Mapper and reused each time a user is
     * read.
     */
    public static final class Mapper implements ResponseFieldMapper<User> {
      final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

      final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      final Media.Mapper mediaFieldMapper = new Media.Mapper();

      @Override
      public User map(ResponseReader reader) {
        // Reads in index order: the five scalars first, then thumbnails, videos and media, each
        // through its own mapper on a reader scoped to that object.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        final Integer followersCount = reader.readInt($responseFields[4]);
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
        final Media media = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Media>() {
          @Override
          public Media read(ResponseReader reader) {
            return mediaFieldMapper.map(reader);
          }
        });
        return new User(__typename, id, name, description, followersCount, thumbnails, videos, media);
      }
    }
  }

  /**
   * Two nullable strings selected under thumbnails, together with the required __typename. The
   * class only holds and writes these values.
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

    /**
     * Only __typename is checked; either thumbnail string may be null.
     */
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
        // Each of the two thumbnail strings counts two nulls as equal and otherwise compares with
        // String.equals.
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the three fields by index and builds a new Thumbnails; the class has no nested
     * objects, so no sub-mappers are needed.
     */
    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      @Override
      public Thumbnails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String userProfileLight = reader.readString($responseFields[1]);
        final String profileBg1440x420 = reader.readString($responseFields[2]);
        return new Thumbnails(__typename, userProfileLight, profileBg1440x420);
      }
    }
  }

  /**
   * Count-only view of the user's videos: the query selects just totalCount, so this type holds no
   * video items. It is a separate class from CategoryQuery.Videos despite the shared name.
   */
  public static class Videos {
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

    /**
     * __typename is required; totalCount may be null when the reply gives no count.
     */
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
        // Two Videos objects are equal when their __typename values match and their totalCount
        // values are both null or equal.
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked value: h becomes 1000003 ^ __typename.hashCode(), is multiplied by 1000003 again,
      // and is then XORed with the count's hash, or with 0 when totalCount is null.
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

    /**
     * Reads __typename and then totalCount by index; the pair is all the query asks for under
     * videos.
     */
    public static final class Mapper implements ResponseFieldMapper<Videos> {
      @Override
      public Videos map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        return new Videos(__typename, totalCount);
      }
    }
  }

  /**
   * Same shape as Videos, for the media field, which the query requests without arguments.
   */
  public static class Media {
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

    /**
     * __typename is required; totalCount may be null.
     */
    public Media(@NotNull String __typename, @Nullable Integer totalCount) {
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
        $toString = "Media{"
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
      if (o instanceof Media) {
        Media that = (Media) o;
        // Two Media objects are equal when their __typename values match and their totalCount
        // values are both null or equal.
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same two-step multiply-and-XOR as Videos, so a Videos and a Media holding equal
      // fields get the same hash, though equals still tells them apart by class.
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

    /**
     * Reads __typename and then totalCount by index and builds a new Media from them.
     */
    public static final class Mapper implements ResponseFieldMapper<Media> {
      @Override
      public Media map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        return new Media(__typename, totalCount);
      }
    }
  }
}
