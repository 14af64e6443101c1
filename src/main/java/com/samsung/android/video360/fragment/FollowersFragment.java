/*
 * Holds an immutable, typed view of a GraphQL User fragment: the follow flag, id, name and a
 * nested video count, in Apollo's response model. Mapper reads the five fields in $responseFields
 * order from a ResponseReader and hands the nested videos object to Videos.Mapper. marshaller
 * writes the fields back in the same order. $responseFields is the positional table that both
 * directions index, so its order must match FRAGMENT_DEFINITION and every index used. toString and
 * hashCode are computed once and cached, which works because all data fields are final.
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

public class FollowersFragment implements GraphqlFragment {

    /**
     * Query text for this fragment. A field added here needs matching entries in $responseFields,
     * the constructor, Mapper and marshaller.
     */
    public static final String FRAGMENT_DEFINITION =
            "fragment FollowersFragment on User {\n" + "  __typename\n" + "  iAmFollowing\n" +
                    "  id\n" + "  name\n" + "  videos(representation: 0) {\n" +
                    "    __typename\n" + "    totalCount\n" + "  }\n" + "}";
    /**
     * Positions 0 to 4 are the contract used by Mapper.map and marshaller. The boolean in each
     * entry marks whether the field may be null, so only __typename and id are required. videos
     * carries the argument representation fixed at 0, matching the query text.
     */
    static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forBoolean("iAmFollowing", "iAmFollowing", null, true, Collections.emptyList()),
            ResponseField.forString("id", "id", null, false, Collections.emptyList()),
            ResponseField.forString("name", "name", null, true, Collections.emptyList()),
            ResponseField.forObject("videos", "videos", new UnmodifiableMapBuilder<String, Object>(1).put("representation", 0).build(), true, Collections.emptyList())
    };
    /**
     * Only a User can carry this fragment.
     */
    public final static List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("User"));
    @NotNull
    final String __typename;
    @Nullable
    final Boolean iAmFollowing;
    @NotNull
    final String id;
    @Nullable
    final String name;
    @Nullable
    final Videos videos;
    /**
     * Caches for toString and hashCode. They are transient so serialization skips them, and
     * volatile so another thread sees a filled value. Two threads racing only compute the same
     * value twice.
     */
    private transient volatile String $toString;
    private transient volatile int $hashCode;
    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename and id are rejected with the given message when null. The other three fields may
     * be null.
     */
    public FollowersFragment(@NotNull String __typename, @Nullable Boolean iAmFollowing, @NotNull String id, @Nullable String name, @Nullable Videos videos) {
        this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        this.iAmFollowing = iAmFollowing;
        this.id = Utils.checkNotNull(id, "id == null");
        this.name = name;
        this.videos = videos;
    }

    @NotNull
    public String __typename() {
        return this.__typename;
    }

    /**
     * True if current user is following the user identified by id.
     *
     * @return current user following value.
     */
    @Nullable
    public Boolean iAmFollowing() {
        return this.iAmFollowing;
    }

    /**
     * @return user id.
     */
    @NotNull
    public String id() {
        return this.id;
    }

    /**
     * @return user name.
     */
    @Nullable
    public String name() {
        return this.name;
    }

    @Nullable
    public Videos videos() {
        return this.videos;
    }

    /**
     * Each call returns a new marshaller that reads the final fields. A null videos writes a null
     * object instead of calling the nested marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
            public void marshal(ResponseWriter writer) {
                writer.writeString($responseFields[0], __typename);
                writer.writeBoolean($responseFields[1], iAmFollowing);
                writer.writeString($responseFields[2], id);
                writer.writeString($responseFields[3], name);
                writer.writeObject($responseFields[4], videos != null ? videos.marshaller() : null);
            }
        };
    }

    @Override
    public String toString() {
        // Built on the first call and reused afterwards. A null field prints as "null".
        if ($toString == null) {
            $toString = "FollowersFragment{"
                    + "__typename=" + __typename + ", "
                    + "iAmFollowing=" + iAmFollowing + ", "
                    + "id=" + id + ", "
                    + "name=" + name + ", "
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
        if (o instanceof FollowersFragment) {
            FollowersFragment that = (FollowersFragment) o;
            // Required fields are compared directly because the constructor forbids null in them.
            // Nullable fields count two nulls as equal.
            return this.__typename.equals(that.__typename)
                    && (this.iAmFollowing == null ? that.iAmFollowing == null : this.iAmFollowing.equals(that.iAmFollowing))
                    && this.id.equals(that.id)
                    && (this.name == null ? that.name == null : this.name.equals(that.name))
                    && (this.videos == null ? that.videos == null : this.videos.equals(that.videos));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds in each field by multiplying the running value by 1000003 and XOR-ing in the
        // field's hash, with null counting as 0. Fields go in the same order as equals. The flag
        // is written after $hashCode, so a thread that sees the flag set also sees the stored
        // hash.
        if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= this.__typename.hashCode();
            h *= 1000003;
            h ^= (iAmFollowing == null) ? 0 : iAmFollowing.hashCode();
            h *= 1000003;
            h ^= this.id.hashCode();
            h *= 1000003;
            h ^= (name == null) ? 0 : name.hashCode();
            h *= 1000003;
            h ^= (videos == null) ? 0 : videos.hashCode();
            $hashCode = h;
            $hashCodeMemoized = true;
        }
        return $hashCode;
    }

    /**
     * Nested selection on videos holding its type name and a nullable total count. It is built
     * like the outer class, with its own two-entry field table.
     */
    public static class Videos {

        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forInt("totalCount", "totalCount", null, true, Collections.emptyList())
        };
        @NotNull
        final String __typename;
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

        /**
         * @return object type count.
         */
        @Nullable
        public Integer totalCount() {
            return this.totalCount;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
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
                        && (this.totalCount == null ? that.totalCount == null : this.totalCount.equals(that.totalCount));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Same fold as the outer hashCode, over two fields. With totalCount null, the last XOR
            // adds 0, so the result is (1000003 ^ typenameHash) * 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= (totalCount == null) ? 0 : totalCount.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        /**
         * Reads the two fields in table order. A null totalCount stays null rather than becoming
         * 0.
         */
        public final static class Mapper implements ResponseFieldMapper<Videos> {
            @Override
            public Videos map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Integer totalCount = reader.readInt($responseFields[1]);
                return new Videos(__typename, totalCount);
            }
        }
    }

    public final static class Mapper implements ResponseFieldMapper<FollowersFragment> {
        /**
         * A single Videos mapper is reused by every map call on this Mapper.
         */
        final Videos.Mapper videosFieldMapper = new Videos.Mapper();

        @Override
        public FollowersFragment map(ResponseReader reader) {
            final String __typename = reader.readString($responseFields[0]);
            final Boolean iAmFollowing = reader.readBoolean($responseFields[1]);
            final String id = reader.readString($responseFields[2]);
            final String name = reader.readString($responseFields[3]);
            // The nested object is parsed through the callback, which passes the sub-reader to
            // videosFieldMapper.
            final Videos videos = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Videos>() {
                @Override
                public Videos read(ResponseReader reader) {
                    return videosFieldMapper.map(reader);
                }
            });
            return new FollowersFragment(__typename, iAmFollowing, id, name, videos);
        }
    }
}
