/*
 * Defines a GraphQL query operation for the Apollo client. It carries the query text, one required
 * user id and three optional integer variables, and turns a response into a tree of immutable
 * value objects. Callers build it through Builder or the constructor, and Variables decides which
 * inputs are sent, both as a map and through a field marshaller. On the way back, Data.Mapper
 * reads the user object and User.Mapper reads its scalars, passing the nested objects to the
 * Thumbnails and Videos mappers; Videos.Mapper reads each list entry through Node.Mapper, which
 * hands the same reader to the VideoOnLobby fragment mapper. Each value class keeps a static
 * $responseFields array whose indices its mapper and marshaller both rely on, and it caches
 * toString and hashCode lazily.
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
import com.samsung.android.video360.fragment.VideoOnLobby;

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
 * A creator's profile and one page of its videos.
 */
public final class ChannelVideosQuery implements Query<ChannelVideosQuery.Data, ChannelVideosQuery.Data, ChannelVideosQuery.Variables> {
  /**
   * Fixed identifier handed out by operationId(); nothing else in this file reads it.
   */
  public static final String OPERATION_ID = "3ac3637a9761ecde35be79bfbb1c7d1f3a9072e7331f87c6c9d9857000eb8cbc";

  /**
   * Minified once, when the class loads. The two fragment definitions follow the operation, so the
   * text defines every fragment it spreads. The fields selected here must stay in step with the
   * $responseFields arrays and with the fragment mappers that read the result.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query ChannelVideos($userId:String!, $representation:Int, $offset:Int, $perPage:Int) {\n"
      + "  user(id: $userId) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    description\n"
      + "    nameTextColor\n"
      + "    followersCount\n"
      + "    followingUserCount\n"
      + "    thumbnails {\n"
      + "      __typename\n"
      + "      userProfileLight\n"
      + "      profileBg1440x420\n"
      + "    }\n"
      + "    videos(representation: $representation, offset: $offset, perPage: $perPage) {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "      nodes {\n"
      + "        __typename\n"
      + "        ...VideoOnLobby\n"
      + "      }\n"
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
   * A single shared instance returned by name(); the string it returns matches the operation name
   * in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ChannelVideos";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every call to variables() returns the
   * same object.
   */
  private final ChannelVideosQuery.Variables variables;

  /**
   * Each argument is checked before use, so a null Input fails here rather than later during
   * marshalling. To leave an optional variable out, pass Input.absent() rather than null.
   */
  public ChannelVideosQuery(@NotNull String userId, @NotNull Input<Integer> representation, @NotNull Input<Integer> offset, @NotNull Input<Integer> perPage) {
    Utils.checkNotNull(userId, "userId == null");
    Utils.checkNotNull(representation, "representation == null");
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(perPage, "perPage == null");
    variables = new ChannelVideosQuery.Variables(userId, representation, offset, perPage);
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
  public ChannelVideosQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call, along with its own chain of child mappers. None of
   * them keeps state between map calls.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data already serves as the wrapped type, so the parsed data is returned unchanged.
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
   * Hands the whole read of the response body to the library parser, passing this operation so
   * that parsing can reach responseFieldMapper() and the Data tree it builds.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so custom scalar adapters configured elsewhere are not
   * applied on this path.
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
   * Collects arguments fluently until build() is called. Each setter overwrites the earlier value
   * and returns the same builder, so calling one twice keeps only the last value.
   */
  public static final class Builder {
    @NotNull
    private String userId;

    /**
     * Starts absent, and so do offset and perPage. A variable whose setter is never called is
     * therefore left out of both the value map and the marshalled input.
     */
    private Input<Integer> representation = Input.absent();

    private Input<Integer> offset = Input.absent();

    private Input<Integer> perPage = Input.absent();

    /**
     * Package-private, so outside code reaches it only through ChannelVideosQuery.builder().
     */
    Builder() {
    }

    /**
     * Stores the value without checking it; a null is caught only when build() runs.
     */
    public Builder userId(@NotNull String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * Input.fromNullable marks the input as defined even when the argument is null. Calling this
     * with null therefore sends an explicit null for the variable instead of omitting it, and the
     * same holds for offset and perPage.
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
     * userId has no default, so build() fails with the "userId == null" message if userId(...) was
     * never called with a value. The constructor then repeats the null checks on all four inputs.
     */
    public ChannelVideosQuery build() {
      Utils.checkNotNull(userId, "userId == null");
      return new ChannelVideosQuery(userId, representation, offset, perPage);
    }
  }

  /**
   * Holds the variable values and exposes them in two ways that must agree: valueMap() for lookups
   * and marshaller() for writing the JSON input. Both always include userId, and include each
   * optional value only when its Input is defined.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String userId;

    private final Input<Integer> representation;

    private final Input<Integer> offset;

    private final Input<Integer> perPage;

    /**
     * Insertion-ordered, so iteration yields userId first and then whichever optional variables
     * are defined, in declaration order. The field is transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Fills the map once, here. The fields are final and the map is never written after
     * construction, so the map and the getters cannot drift apart.
     */
    Variables(@NotNull String userId, Input<Integer> representation, Input<Integer> offset, Input<Integer> perPage) {
      this.userId = userId;
      this.representation = representation;
      this.offset = offset;
      this.perPage = perPage;
      this.valueMap.put("userId", userId);
      // For example, a builder given userId "u" and offset(20) but nothing else yields the map
      // {userId=u, offset=20}. representation and perPage stay absent and get no key at all.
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
     * Returns a read-only view over the internal map, so callers cannot add or remove variables
     * through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the same set of variables as the value map does. Any change to the defined checks
     * here needs the matching change in the constructor, or the map and the sent input will
     * differ.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("userId", userId);
          // writeInt receives the boxed value, which is null when the input came from
          // Input.fromNullable(null).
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
   * Root of the response tree. It holds only the optional user, which is null when the response
   * carries null for user.
   */
  public static class Data implements Operation.Data {
    /**
     * The id argument is recorded as a reference to the userId variable ("kind" Variable) rather
     * than as a literal value. The true flag marks the field as optional, so a null user is
     * accepted.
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
     * Built lazily by toString(); volatile, so a value written by one thread is visible to others.
     * Two threads may both build it, but they produce the same string because every field involved
     * is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Kept separate from $hashCode because 0 is a legal hash result, so the cached int alone
     * cannot show whether the hash has been computed yet.
     */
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
          // A null user is passed on as a null marshaller instead of being skipped.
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

    /**
     * Two Data instances are equal when both users are null or the users are equal. The test uses
     * instanceof, so subclasses of Data also qualify.
     */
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

    /**
     * The same pattern recurs in every class here. Start at 1, and for each field multiply by
     * 1000003 and then XOR in that field's hash, with null counting as 0. For a Data with a null
     * user this gives 1 * 1000003 ^ 0 = 1000003.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for the user object of each response it maps.
       */
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader builds the User from the user object through userFieldMapper, and the
        // result goes straight into the Data constructor.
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

  public static class User {
    /**
     * The order here is fixed, because the marshaller and the mapper address fields by index 0 to
     * 8; inserting or reordering an entry shifts every later index in both. Only __typename is
     * marked non-optional (false). videos passes representation, offset and perPage as variable
     * references, so the page it returns follows the query's Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("nameTextColor", "nameTextColor", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followingUserCount", "followingUserCount", null, true, Collections.<ResponseField.Condition>emptyList()),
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
          .build(), true, Collections.<ResponseField.Condition>emptyList())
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
    final String nameTextColor;

    @Nullable
    final Integer followersCount;

    @Nullable
    final Integer followingUserCount;

    /**
     * Null when the response has no thumbnails object; otherwise built by Thumbnails.Mapper.
     */
    @Nullable
    final Thumbnails thumbnails;

    /**
     * Holds the single page selected by the offset and perPage variables, or null when the
     * response has none.
     */
    @Nullable
    final Videos videos;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. The other values may be null, which matches the optional flags
     * in $responseFields.
     */
    public User(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String description, @Nullable String nameTextColor, @Nullable Integer followersCount, @Nullable Integer followingUserCount, @Nullable Thumbnails thumbnails, @Nullable Videos videos) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.description = description;
      this.nameTextColor = nameTextColor;
      this.followersCount = followersCount;
      this.followingUserCount = followingUserCount;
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
    public String description() {
      return this.description;
    }

    @Nullable
    public String nameTextColor() {
      return this.nameTextColor;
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

    @Nullable
    public Videos videos() {
      return this.videos;
    }

    /**
     * Writes in the same index order the mapper reads. Nested objects are delegated to their own
     * marshallers, and null children are passed as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], description);
          writer.writeString($responseFields[4], nameTextColor);
          writer.writeInt($responseFields[5], followersCount);
          writer.writeInt($responseFields[6], followingUserCount);
          writer.writeObject($responseFields[7], thumbnails != null ? thumbnails.marshaller() : null);
          writer.writeObject($responseFields[8], videos != null ? videos.marshaller() : null);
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
          + "nameTextColor=" + nameTextColor + ", "
          + "followersCount=" + followersCount + ", "
          + "followingUserCount=" + followingUserCount + ", "
          + "thumbnails=" + thumbnails + ", "
          + "videos=" + videos
          + "}";
      }
      return $toString;
    }

    /**
     * __typename is compared directly because the constructor guarantees it is non-null. Every
     * other field uses the null-safe comparison, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.nameTextColor == null) ? (that.nameTextColor == null) : this.nameTextColor.equals(that.nameTextColor))
         && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
         && ((this.followingUserCount == null) ? (that.followingUserCount == null) : this.followingUserCount.equals(that.followingUserCount))
         && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails))
         && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos));
      }
      return false;
    }

    /**
     * Runs the multiply-and-XOR step once per field, nine times in all. Every field is final, so
     * the cached result stays valid for the object's lifetime.
     */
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
        h ^= (nameTextColor == null) ? 0 : nameTextColor.hashCode();
        h *= 1000003;
        h ^= (followersCount == null) ? 0 : followersCount.hashCode();
        h *= 1000003;
        h ^= (followingUserCount == null) ? 0 : followingUserCount.hashCode();
        h *= 1000003;
        h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
        h *= 1000003;
        h ^= (videos == null) ? 0 : videos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

      final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      /**
       * Reads each field in $responseFields order. The User constructor rejects a null __typename,
       * so a response lacking it fails here, not later.
       */
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        final String nameTextColor = reader.readString($responseFields[4]);
        final Integer followersCount = reader.readInt($responseFields[5]);
        final Integer followingUserCount = reader.readInt($responseFields[6]);
        // Both nested mappers are fields of this mapper and are reused across calls, since they
        // hold no per-call state.
        final Thumbnails thumbnails = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<Thumbnails>() {
          @Override
          public Thumbnails read(ResponseReader reader) {
            return thumbnailsFieldMapper.map(reader);
          }
        });
        final Videos videos = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Videos>() {
          @Override
          public Videos read(ResponseReader reader) {
            return videosFieldMapper.map(reader);
          }
        });
        return new User(__typename, id, name, description, nameTextColor, followersCount, followingUserCount, thumbnails, videos);
      }
    }
  }

  public static class Thumbnails {
    /**
     * Index 0 to 2 is read by the mapper and written by the marshaller in this order. Only
     * __typename is required; both image values are optional strings.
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

    /**
     * Rejects a null __typename and stores the two image values as given, nulls included.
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

    /**
     * Writes the three strings in array order, mirroring Thumbnails.Mapper.
     */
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
     * Stateless, so one instance can serve every thumbnails object read by a User.Mapper.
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

  public static class Videos {
    /**
     * totalCount and nodes are read independently, and this class does not check that they agree
     * with each other.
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
     * Stored as passed to the constructor, without a copy.
     */
    @Nullable
    final List<Node> nodes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. A null nodes list and an empty list are both kept as they are,
     * and equals tells them apart.
     */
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
          // Each node is written through its own marshaller, which writes __typename and then the
          // fragment fields at the same level.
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
        h ^= (nodes == null) ? 0 : nodes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Videos> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Videos map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // Each list entry is read as an object and mapped by the shared nodeFieldMapper, so the
        // nodes keep the order they have in the response.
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
   * One video entry in the page. Its data lives in the VideoOnLobby fragment rather than in fields
   * of its own, so callers reach it through fragments().videoOnLobby().
   */
  public static class Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Never null; the constructor enforces this, so equals and hashCode use it without null
     * checks.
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
          // The fragment's fields are written into the same writer right after __typename, not as
          // a nested object. This mirrors how the query spreads the fragment into each node.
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
      /**
       * Created once per Node.Mapper and shared by every node in a list.
       */
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same reader is passed on without descending, because the fragment's fields sit on
        // the node object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    /**
     * Holds the fragments spread on a node. Here that is only VideoOnLobby, which must be present.
     */
    public static class Fragments {
      @NotNull
      final VideoOnLobby videoOnLobby;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      /**
       * A null fragment is rejected here, so any Fragments object that exists carries a
       * VideoOnLobby.
       */
      public Fragments(@NotNull VideoOnLobby videoOnLobby) {
        this.videoOnLobby = Utils.checkNotNull(videoOnLobby, "videoOnLobby == null");
      }

      @NotNull
      public VideoOnLobby videoOnLobby() {
        return this.videoOnLobby;
      }

      /**
       * Writes the fragment's fields through the writer it is given, adding no field of its own.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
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
          return this.videoOnLobby.equals(that.videoOnLobby);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= videoOnLobby.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The __typename entry carries a type condition naming Video, which ties the fragment read
         * to that type. Fragments then requires the result to be non-null, so this mapping expects
         * every node to satisfy that condition.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
        };

        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // Reads from the node-level reader, the same one Node.Mapper used for __typename, and
          // lets VideoOnLobby.Mapper build the fragment from it.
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
