/*
 * Describes a paged GraphQL query for the current user's follower total and one page of followers,
 * and turns the response into immutable value objects with the Apollo client. A caller sets
 * optional offset and perPage through the Builder. Variables keeps only the inputs that were set
 * and writes them as Int variables. parse passes the response to SimpleOperationResponseParser,
 * which calls Data.Mapper, then Me.Mapper; that mapper reads the user object and the followers
 * list, and each follower reads its thumbnails and video count. Every response class can write
 * itself back through a marshaller and caches its toString and hashCode.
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
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One page of the signed-in user's followers.
 */
public final class FollowerQuery implements Query<FollowerQuery.Data, FollowerQuery.Data, FollowerQuery.Variables> {
  /**
   * Returned unchanged by operationId. It is the same for every offset and perPage, because the
   * inputs are carried separately by Variables.
   */
  public static final String OPERATION_ID = "c2e7c1801443c5add4d917aa7f71bd480d61abc4fbec5afc52136537cedb210d";

  /**
   * Declares offset and perPage as optional Int variables and passes them to followers. The field
   * arguments in Me.$responseFields refer to these variable names, so renaming one means changing
   * both places. followers also selects videos(representation: 0), mirrored as a literal in
   * Follower.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Follower($offset:Int, $perPage:Int) {\n"
      + "  me {\n"
      + "    __typename\n"
      + "    user {\n"
      + "      __typename\n"
      + "      followersCount\n"
      + "    }\n"
      + "    followers(offset: $offset, perPage: $perPage) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "      followersCount\n"
      + "      iAmFollowing\n"
      + "      thumbnails {\n"
      + "        __typename\n"
      + "        userProfileLight\n"
      + "      }\n"
      + "      videos(representation: 0) {\n"
      + "        __typename\n"
      + "        totalCount\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * Name reported by name(); matches the operation name Follower in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Follower";
    }
  };

  /**
   * Built once in the constructor and returned by variables(), so the inputs are fixed for the
   * life of the query.
   */
  private final FollowerQuery.Variables variables;

  /**
   * Both wrappers must be non-null, though either may be absent. Passing null instead of
   * Input.absent() throws NullPointerException; the Builder always passes non-null wrappers.
   */
  public FollowerQuery(@NotNull Input<Integer> offset, @NotNull Input<Integer> perPage) {
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(perPage, "perPage == null");
    variables = new FollowerQuery.Variables(offset, perPage);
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
  public FollowerQuery.Variables variables() {
    return variables;
  }

  /**
   * A new Data.Mapper on each call. Its nested mappers for Me, User, Follower, Thumbnails and
   * Videos are created along with it.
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
   * Reads a full response body using this query and its Data.Mapper. The adapters convert custom
   * scalar values; the overload below passes the library defaults.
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

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both inputs start absent, so a query built without calling a setter sends neither variable.
   */
  public static final class Builder {
    private Input<Integer> offset = Input.absent();

    private Input<Integer> perPage = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the input as defined even for null. So offset(null) sends an explicit
     * null, whereas never calling this method leaves offset absent.
     */
    public Builder offset(@Nullable Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    /**
     * Works like offset: perPage(20) defines perPage as 20, and perPage(null) defines it as null.
     */
    public Builder perPage(@Nullable Integer perPage) {
      this.perPage = Input.fromNullable(perPage);
      return this;
    }

    /**
     * May be called more than once; each call makes a new query from the inputs set so far.
     */
    public FollowerQuery build() {
      return new FollowerQuery(offset, perPage);
    }
  }

  /**
   * Holds the two inputs and a name-to-value map of only the defined ones.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<Integer> offset;

    private final Input<Integer> perPage;

    /**
     * LinkedHashMap keeps insertion order, so offset always comes before perPage; transient so
     * Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<Integer> offset, Input<Integer> perPage) {
      this.offset = offset;
      this.perPage = perPage;
      // Only defined inputs enter the map. With offset set to 40 and perPage never set, the map is
      // {offset=40}; after offset(null) it is {offset=null}.
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (perPage.defined) {
        this.valueMap.put("perPage", perPage.value);
      }
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> perPage() {
      return perPage;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the map, so callers cannot add or remove entries through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Mirrors the map: absent inputs are skipped entirely, while a defined null is passed to
          // writeInt as null.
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
   * Root of the response, holding only the me object.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("me", "me", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Me me;

    /**
     * Caches for toString and hashCode. They are volatile so a stored value is visible across
     * threads, and transient so Java serialization skips them. The fields they derive from are
     * final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a possible hash and cannot also mean "not yet
     * computed".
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
          // A null me is written as null instead of calling its marshaller.
          writer.writeObject($responseFields[0], me != null ? me.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Concurrent first calls each build equal text, and the later write replaces the earlier
      // one.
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
        return ((this.me == null) ? (that.me == null) : this.me.equals(that.me));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003 and XORs in the hash of me. With a null me the result
      // is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (me == null) ? 0 : me.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Me.Mapper meFieldMapper = new Me.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject yields null for a null me. Otherwise it delegates to the Me.Mapper created
        // with this mapper.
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
   * The current user's node: its type name, a user object for the follower total, and the
   * requested page of followers.
   */
  public static class Me {
    /**
     * Entry 2 gives followers its offset and perPage arguments as maps of kind Variable plus a
     * variable name. They name the query's variables rather than holding literal values. The
     * mapper and marshaller use indexes 0 to 2 directly, so the order here must not change without
     * updating them.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("followers", "followers", new UnmodifiableMapBuilder<String, Object>(2)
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
    final User user;

    /**
     * Only the requested page of followers; the overall total is read separately from
     * user.followersCount.
     */
    @Nullable
    final List<Follower> followers;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Me(@NotNull String __typename, @Nullable User user, @Nullable List<Follower> followers) {
      // __typename is required, and a null one throws NullPointerException; user and followers may
      // be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user = user;
      this.followers = followers;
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
    public List<Follower> followers() {
      return this.followers;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], user != null ? user.marshaller() : null);
          // Each follower is written as a nested object through its own marshaller, in list order.
          writer.writeList($responseFields[2], followers, new ResponseWriter.ListWriter<Follower>() {
            @Override
            public void write(List<Follower> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Follower item : items) {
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
        $toString = "Me{"
          + "__typename=" + __typename + ", "
          + "user=" + user + ", "
          + "followers=" + followers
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
        // __typename is compared directly because it is never null; user and followers use
        // null-safe checks, so null and an empty list are not equal.
        return this.__typename.equals(that.__typename)
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && ((this.followers == null) ? (that.followers == null) : this.followers.equals(that.followers));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three fields are folded in order, each after a multiply by 1000003, with a null field
      // contributing 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (followers == null) ? 0 : followers.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Me> {
      final User.Mapper userFieldMapper = new User.Mapper();

      /**
       * Built once per Me.Mapper and reused for every element of the followers list.
       */
      final Follower.Mapper followerFieldMapper = new Follower.Mapper();

      @Override
      public Me map(ResponseReader reader) {
        // Reads fields in index order: type name, user object, then the followers list.
        final String __typename = reader.readString($responseFields[0]);
        final User user = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // Called once per list element. Each element is read as an object by followerFieldMapper,
        // so the page keeps the response's order.
        final List<Follower> followers = reader.readList($responseFields[2], new ResponseReader.ListReader<Follower>() {
          @Override
          public Follower read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Follower>() {
              @Override
              public Follower read(ResponseReader reader) {
                return followerFieldMapper.map(reader);
              }
            });
          }
        });
        return new Me(__typename, user, followers);
      }
    }
  }

  /**
   * The user object under me, selected only for its follower total.
   */
  public static class User {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Boxed so that a missing count stays null instead of becoming 0.
     */
    @Nullable
    final Integer followersCount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(@NotNull String __typename, @Nullable Integer followersCount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.followersCount = followersCount;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer followersCount() {
      return this.followersCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeInt takes the boxed value, so a null count is written as null.
          writer.writeInt($responseFields[1], followersCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "followersCount=" + followersCount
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
        return this.__typename.equals(that.__typename)
         && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount));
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
        // A null count contributes 0, the same as a count of 0, but equals still tells the two
        // apart.
        h ^= (followersCount == null) ? 0 : followersCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt returns a boxed Integer, which is null when the response value is null.
        final Integer followersCount = reader.readInt($responseFields[1]);
        return new User(__typename, followersCount);
      }
    }
  }

  /**
   * One follower on the page, carrying the fields listed in the followers selection of the
   * document.
   */
  public static class Follower {
    /**
     * Seven entries, read and written by index 0 to 6. videos carries the literal argument
     * representation 0, matching the document, so changing one requires changing the other.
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

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    @Nullable
    final Integer followersCount;

    /**
     * Boxed Boolean: null means the response gave no value, and equals treats that as different
     * from false.
     */
    @Nullable
    final Boolean iAmFollowing;

    @Nullable
    final Thumbnails thumbnails;

    @Nullable
    final Videos videos;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; every other argument may be null.
     */
    public Follower(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable Integer followersCount, @Nullable Boolean iAmFollowing, @Nullable Thumbnails thumbnails, @Nullable Videos videos) {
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Scalars are written in index order; nested objects then use their own marshallers, or
          // null when absent.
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
      if ($toString == null) {
        $toString = "Follower{"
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
      if (o instanceof Follower) {
        Follower that = (Follower) o;
        // Every field takes part, with null-safe checks for all but __typename, so followers with
        // the same id but different counts are not equal.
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
      // Seven fields are folded in order, each step multiplying by 1000003 and XORing in the
      // field's hash, with nulls adding 0. Because of the multiply between steps, swapping two
      // field values generally changes the result.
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

    public static final class Mapper implements ResponseFieldMapper<Follower> {
      /**
       * Nested mappers are created once per Follower.Mapper and reused for every follower in the
       * list.
       */
      final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

      final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      @Override
      public Follower map(ResponseReader reader) {
        // Reads the five scalars in index order, then the two nested objects; each readObject
        // yields null when that object is null.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final Integer followersCount = reader.readInt($responseFields[3]);
        final Boolean iAmFollowing = reader.readBoolean($responseFields[4]);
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
        return new Follower(__typename, id, name, followersCount, iAmFollowing, thumbnails, videos);
      }
    }
  }

  /**
   * Profile image holder for a follower; only userProfileLight is selected.
   */
  public static class Thumbnails {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userProfileLight", "userProfileLight", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String userProfileLight;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Thumbnails(@NotNull String __typename, @Nullable String userProfileLight) {
      // __typename is required; the image value may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userProfileLight = userProfileLight;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String userProfileLight() {
      return this.userProfileLight;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], userProfileLight);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Thumbnails{"
          + "__typename=" + __typename + ", "
          + "userProfileLight=" + userProfileLight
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
         && ((this.userProfileLight == null) ? (that.userProfileLight == null) : this.userProfileLight.equals(that.userProfileLight));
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      @Override
      public Thumbnails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the type name, then the optional image value, by their indexes in the array above.
        final String userProfileLight = reader.readString($responseFields[1]);
        return new Thumbnails(__typename, userProfileLight);
      }
    }
  }

  /**
   * Video connection of a follower, selected only for its total count.
   */
  public static class Videos {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Null when the response has no count; it is not the length of any list held in this object.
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
        // Builds the value from the two fields, read in index order.
        final Integer totalCount = reader.readInt($responseFields[1]);
        return new Videos(__typename, totalCount);
      }
    }
  }
}
