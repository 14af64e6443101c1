/*
 * Holds one media item's data for a GraphQL fragment on Media, with its stream variants, author
 * (and the author's thumbnails) and media thumbnails, as immutable value objects. Each Mapper
 * reads a response through Apollo's ResponseReader in the order of its class's $responseFields
 * table and hands nested objects to the nested type's own Mapper. Each marshaller writes the same
 * fields back through a ResponseWriter in that order. Equality and hashing compare every field.
 * The hash code and toString text are computed on first use and then cached.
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
import com.samsung.android.video360.type.MediaFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment data for one Media object. Only __typename and id are required, so a caller must
 * null-check every other accessor's result before using it.
 */
public class MediaOnLobby implements GraphqlFragment {
    /**
     * GraphQL text of the fragment. Its selection set must stay in step with the $responseFields
     * tables here and in the nested classes, because reading and writing look fields up only
     * through those tables. Duration is requested with a unit argument of SECOND.
     */
    public static final String FRAGMENT_DEFINITION = "fragment MediaOnLobby on Media {\n" +
            "  __typename\n" +
            "  id\n" +
            "  name\n" +
            "  description\n" +
            "  created\n" +
            "  format\n" +
            "  url\n" +
            "  streamVariants {\n" +
            "    __typename\n" +
            "    name\n" +
            "    url\n" +
            "  }\n" +
            "  duration(unit: SECOND)\n" +
            "  reportedReason\n" +
            "  size\n" +
            "  permission\n" +
            "  author {\n" +
            "    __typename\n" +
            "    id\n" +
            "    name\n" +
            "    thumbnails {\n" +
            "      __typename\n" +
            "      userProfileLight\n" +
            "    }\n" +
            "  }\n" +
            "  thumbnails {\n" +
            "    __typename\n" +
            "    jpgThumbnail1280x720\n" +
            "  }\n" +
            "}";

    /**
     * Response field descriptors, indexed 0 to 13 in the order the Mapper reads and the marshaller
     * writes. Inserting or reordering an entry shifts every later index in both places. Only
     * __typename and id are marked non-optional. The duration entry carries the unit argument map,
     * size is read as a double, format is read as a plain string, and streamVariants, author and
     * thumbnails are the list and nested-object entries.
     */
    final static ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("created", "created", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("format", "format", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("streamVariants", "streamVariants", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("duration", "duration", new UnmodifiableMapBuilder<String, Object>(1).put("unit", "SECOND").build(), true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("reportedReason", "reportedReason", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forDouble("size", "size", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("permission", "permission", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("author", "author", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList())};

    /**
     * Only the GraphQL type name "Media" is listed as a type this fragment can apply to.
     */
    public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(new String[]{"Media"}));

    /**
     * Required. The constructor rejects null here.
     */
    @NotNull
    final String __typename;

    /**
     * Required. The constructor rejects null here.
     */
    @NotNull
    final String id;

    @Nullable
    final String name;

    @Nullable
    final String description;

    @Nullable
    final String created;

    /**
     * Enum form of the response's format string. The Mapper converts the raw string in and the
     * marshaller writes rawValue() back out.
     */
    @Nullable
    final MediaFormat format;

    @Nullable
    final String url;

    /**
     * Null when the response carried no list. Otherwise each element is a StreamVariant built by
     * that class's Mapper.
     */
    @Nullable
    final List<StreamVariant> streamVariants;

    /**
     * Length as a count of seconds, since the fragment asks for duration with unit SECOND.
     */
    @Nullable
    final Integer duration;

    @Nullable
    final String reportedReason;

    /**
     * Boxed double, read through forDouble. Null when absent.
     */
    @Nullable
    final Double size;

    @Nullable
    final String permission;

    @Nullable
    final Author author;

    /**
     * The media's own thumbnails. This is Thumbnails1, not the author's Thumbnails type.
     */
    @Nullable
    final Thumbnails1 thumbnails;

    /**
     * Cached result of toString. All value fields are final, so two threads racing to fill it
     * build equal strings.
     */
    private transient volatile String $toString;

    /**
     * Cached hash. It is only trusted once $hashCodeMemoized is true.
     */
    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is stored. Both fields are volatile, so a thread that sees true also
     * sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are checked, and Utils.checkNotNull throws a NullPointerException
     * with the given message if either is null. Every other argument, including the streamVariants
     * list, is stored as passed.
     */
    public MediaOnLobby(@NotNull String __typename, @NotNull String id, @Nullable String name, @Nullable String description, @Nullable String created, @Nullable MediaFormat format, @Nullable String url, @Nullable List<StreamVariant> streamVariants, @Nullable Integer duration, @Nullable String reportedReason, @Nullable Double size, @Nullable String permission, @Nullable Author author, @Nullable Thumbnails1 thumbnails) {
        this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        this.id = Utils.checkNotNull(id, "id == null");
        this.name = name;
        this.description = description;
        this.created = created;
        this.format = format;
        this.url = url;
        this.streamVariants = streamVariants;
        this.duration = duration;
        this.reportedReason = reportedReason;
        this.size = size;
        this.permission = permission;
        this.author = author;
        this.thumbnails = thumbnails;
    }

    @NotNull
    public String __typename() {
        return this.__typename;
    }

    @NotNull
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
    public String created() {
        return this.created;
    }

    @Nullable
    public MediaFormat format() {
        return this.format;
    }

    @Nullable
    public String url() {
        return this.url;
    }

    @Nullable
    public List<StreamVariant> streamVariants() {
        return this.streamVariants;
    }

    @Nullable
    public Integer duration() {
        return this.duration;
    }

    @Nullable
    public String reportedReason() {
        return this.reportedReason;
    }

    @Nullable
    public Double size() {
        return this.size;
    }

    @Nullable
    public String permission() {
        return this.permission;
    }

    @Nullable
    public Author author() {
        return this.author;
    }

    @Nullable
    public Thumbnails1 thumbnails() {
        return this.thumbnails;
    }

    /**
     * The returned marshaller reads this instance's fields when marshal is called. It writes them
     * in $responseFields order, index 0 through 13.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
                writer.writeString($responseFields[0], MediaOnLobby.this.__typename);
                writer.writeString($responseFields[1], MediaOnLobby.this.id);
                writer.writeString($responseFields[2], MediaOnLobby.this.name);
                writer.writeString($responseFields[3], MediaOnLobby.this.description);
                writer.writeString($responseFields[4], MediaOnLobby.this.created);
                // Null format is written as null. Otherwise the enum's raw string is written,
                // mirroring the Mapper's conversion.
                writer.writeString($responseFields[5], MediaOnLobby.this.format != null ? MediaOnLobby.this.format.rawValue() : null);
                writer.writeString($responseFields[6], MediaOnLobby.this.url);
                // Each list item is cast back to StreamVariant and written as an object through
                // its own marshaller.
                writer.writeList($responseFields[7], MediaOnLobby.this.streamVariants, new ResponseWriter.ListWriter() {
                    @Override
                    public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                        for (Object item : items) {
                            MediaOnLobby.StreamVariant $item = (MediaOnLobby.StreamVariant) item;
                            listItemWriter.writeObject($item.marshaller());
                        }
                    }
                });
                // Written back as the boxed Integer. The unit is whatever the fragment's duration
                // argument requested.
                writer.writeInt($responseFields[8], MediaOnLobby.this.duration);
                writer.writeString($responseFields[9], MediaOnLobby.this.reportedReason);
                writer.writeDouble($responseFields[10], MediaOnLobby.this.size);
                writer.writeString($responseFields[11], MediaOnLobby.this.permission);
                // Absent nested objects are passed as a null marshaller. Present ones delegate to
                // the nested type's marshaller.
                writer.writeObject($responseFields[12], MediaOnLobby.this.author != null ? MediaOnLobby.this.author.marshaller() : null);
                writer.writeObject($responseFields[13], MediaOnLobby.this.thumbnails != null ? MediaOnLobby.this.thumbnails.marshaller() : null);
            }
        };
    }

    /**
     * Built once on the first call and reused after that. Nested objects and the list contribute
     * their own toString output.
     */
    @Override
    public String toString() {
        if (this.$toString == null) {
            this.$toString = "MediaOnLobby{" +
                    "__typename=" + this.__typename + ", " +
                    "id=" + this.id + ", " +
                    "name=" + this.name + ", " +
                    "description=" + this.description + ", " +
                    "created=" + this.created + ", " +
                    "format=" + this.format + ", " +
                    "url=" + this.url + ", " +
                    "streamVariants=" + this.streamVariants + ", " +
                    "duration=" + this.duration + ", " +
                    "reportedReason=" + this.reportedReason + ", " +
                    "size=" + this.size + ", " +
                    "permission=" + this.permission + ", " +
                    "author=" + this.author + ", " +
                    "thumbnails=" + this.thumbnails + "}";
        }

        return this.$toString;
    }

    /**
     * Identity short-cut first, then a field-by-field comparison. __typename and id use equals
     * directly because the constructor guarantees they are non-null. Every nullable field counts
     * as equal when both sides are null. streamVariants uses List.equals, which compares elements
     * in order with StreamVariant.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof MediaOnLobby) {
            MediaOnLobby that = (MediaOnLobby) o;
            return this.__typename.equals(that.__typename)
                    && this.id.equals(that.id)
                    && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
                    && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
                    && ((this.created == null) ? (that.created == null) : this.created.equals(that.created))
                    && ((this.format == null) ? (that.format == null) : this.format.equals(that.format))
                    && ((this.url == null) ? (that.url == null) : this.url.equals(that.url))
                    && ((this.streamVariants == null) ? (that.streamVariants == null) : this.streamVariants.equals(that.streamVariants))
                    && ((this.duration == null) ? (that.duration == null) : this.duration.equals(that.duration))
                    && ((this.reportedReason == null) ? (that.reportedReason == null) : this.reportedReason.equals(that.reportedReason))
                    && ((this.size == null) ? (that.size == null) : this.size.equals(that.size))
                    && ((this.permission == null) ? (that.permission == null) : this.permission.equals(that.permission))
                    && ((this.author == null) ? (that.author == null) : this.author.equals(that.author))
                    && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails));
        }
        return false;
    }

    /**
     * Computed once and then returned from the cache. For each field in declaration order, h is
     * multiplied by 1000003 and then XORed with that field's hash, with null counting as 0.
     * Overflow simply wraps as int arithmetic. Because each step multiplies before XOR, swapping
     * two field values generally changes the result. This stays consistent with equals since it
     * uses exactly the same fields.
     */
    @Override
    public int hashCode() {
        if (!this.$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            h ^= this.__typename.hashCode();
            h *= 1000003;
            h ^= this.id.hashCode();
            h *= 1000003;
            h ^= (this.name == null) ? 0 : this.name.hashCode();
            h *= 1000003;
            h ^= (this.description == null) ? 0 : this.description.hashCode();
            h *= 1000003;
            h ^= (this.created == null) ? 0 : this.created.hashCode();
            h *= 1000003;
            h ^= (this.format == null) ? 0 : this.format.hashCode();
            h *= 1000003;
            h ^= (this.url == null) ? 0 : this.url.hashCode();
            h *= 1000003;
            h ^= (this.streamVariants == null) ? 0 : this.streamVariants.hashCode();
            h *= 1000003;
            h ^= (this.duration == null) ? 0 : this.duration.hashCode();
            h *= 1000003;
            h ^= (this.reportedReason == null) ? 0 : this.reportedReason.hashCode();
            h *= 1000003;
            h ^= (this.size == null) ? 0 : this.size.hashCode();
            h *= 1000003;
            h ^= (this.permission == null) ? 0 : this.permission.hashCode();
            h *= 1000003;
            h ^= (this.author == null) ? 0 : this.author.hashCode();
            h *= 1000003;
            h ^= (this.thumbnails == null) ? 0 : this.thumbnails.hashCode();
            this.$hashCode = h;
            this.$hashCodeMemoized = true;
        }
        return this.$hashCode;
    }

    /**
     * Builds a MediaOnLobby from a response. It keeps one mapper per nested type and reuses them
     * on every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<MediaOnLobby> {
        final MediaOnLobby.StreamVariant.Mapper streamVariantFieldMapper = new MediaOnLobby.StreamVariant.Mapper();

        final MediaOnLobby.Author.Mapper authorFieldMapper = new MediaOnLobby.Author.Mapper();

        final MediaOnLobby.Thumbnails1.Mapper thumbnails1FieldMapper = new MediaOnLobby.Thumbnails1.Mapper();

        @Override
        public MediaOnLobby map(ResponseReader reader) {
            // Read first, matching index 0. If the reader yields null here or for id, the
            // constructor throws.
            String typeName = reader.readString($responseFields[0]);
            String id = reader.readString($responseFields[1]);
            String name = reader.readString($responseFields[2]);
            String description = reader.readString($responseFields[3]);
            String created = reader.readString($responseFields[4]);
            String tempFormat = reader.readString($responseFields[5]);
            // Only a non-null raw string is converted with MediaFormat.safeValueOf. A missing
            // format stays null.
            MediaFormat format = tempFormat != null ? MediaFormat.safeValueOf(tempFormat) : null;
            String url = reader.readString($responseFields[6]);
            // Each list item is read as an object and built by streamVariantFieldMapper, so the
            // list holds StreamVariant values in response order.
            List<StreamVariant> streamVariants = reader.readList($responseFields[7], new ResponseReader.ListReader<MediaOnLobby.StreamVariant>() {
                @Override
                public StreamVariant read(ResponseReader.ListItemReader listItemReader) {
                    return listItemReader.readObject(new ResponseReader.ObjectReader<StreamVariant>() {
                        @Override
                        public StreamVariant read(ResponseReader reader) {
                            return streamVariantFieldMapper.map(reader);
                        }
                    });
                }
            });
            // Read as a boxed Integer, so a missing duration gives null rather than 0.
            Integer duration = reader.readInt($responseFields[8]);
            String reportedReason = reader.readString($responseFields[9]);
            Double size = reader.readDouble($responseFields[10]);
            String permission = reader.readString($responseFields[11]);
            // The author object is built by authorFieldMapper, which in turn builds the author's
            // Thumbnails.
            Author author = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Author>() {
                @Override
                public Author read(ResponseReader reader) {
                    return authorFieldMapper.map(reader);
                }
            });
            // Media thumbnails go through thumbnails1FieldMapper, the Thumbnails1 type, not the
            // author's Thumbnails.
            Thumbnails1 thumbnails = reader.readObject($responseFields[13], new ResponseReader.ObjectReader<Thumbnails1>() {
                @Override
                public Thumbnails1 read(ResponseReader reader) {
                    return thumbnails1FieldMapper.map(reader);
                }
            });
            // Arguments must follow the constructor's parameter order. Several are Strings, so
            // swapping two of them would still compile and silently mix up the fields.
            return new MediaOnLobby(typeName, id, name, description, created, format, url, streamVariants, duration, reportedReason, size, permission, author, thumbnails);
        }
    }

    /**
     * One entry of the media's streamVariants list, with a required __typename and optional name
     * and url.
     */
    public static class StreamVariant {
        /**
         * Indices 0 to 2 are shared by this class's marshaller and Mapper. Only __typename is
         * marked non-optional.
         */
        final static ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @Nullable
        final String name;

        @Nullable
        final String url;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is null-checked, through Utils.checkNotNull. name and url may be null.
         */
        public StreamVariant(@NotNull String __typename, @Nullable String name, @Nullable String url) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.name = name;
            this.url = url;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String name() {
            return this.name;
        }

        @Nullable
        public String url() {
            return this.url;
        }

        /**
         * Writes __typename, name and url at indices 0, 1 and 2. The outer marshaller calls this
         * once per list item.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], MediaOnLobby.StreamVariant.this.__typename);
                    writer.writeString($responseFields[1], MediaOnLobby.StreamVariant.this.name);
                    writer.writeString($responseFields[2], MediaOnLobby.StreamVariant.this.url);
                }
            };
        }

        /**
         * Built once on first call and reused. It appears inside the outer object's toString
         * through the list's own toString.
         */
        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "StreamVariant{" +
                        "__typename=" + this.__typename + ", " +
                        "name=" + this.name + ", " +
                        "url=" + this.url + "}";
            }

            return this.$toString;
        }

        /**
         * Non-null __typename is compared directly. name and url match when both are null or when
         * they are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o instanceof MediaOnLobby.StreamVariant) {
                MediaOnLobby.StreamVariant that = (MediaOnLobby.StreamVariant) o;
                return this.__typename.equals(that.__typename)
                        && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
                        && ((this.url == null) ? (that.url == null) : this.url.equals(that.url));
            }
            return false;
        }

        /**
         * Same multiply-by-1000003-then-XOR scheme as the outer class, over three fields with null
         * as 0. For example, with name and url both null the result is ((1000003 ^
         * __typename.hashCode()) * 1000003) * 1000003.
         */
        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= (this.name == null) ? 0 : this.name.hashCode();
                h *= 1000003;
                h ^= (this.url == null) ? 0 : this.url.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Stateless. Reads the three fields in table order and builds the entry. A null __typename
         * makes the constructor throw.
         */
        public static final class Mapper implements ResponseFieldMapper<MediaOnLobby.StreamVariant> {
            @Override
            public MediaOnLobby.StreamVariant map(ResponseReader reader) {
                String typeName = reader.readString($responseFields[0]);
                String name = reader.readString($responseFields[1]);
                String url = reader.readString($responseFields[2]);
                return new MediaOnLobby.StreamVariant(typeName, name, url);
            }
        }
    }

    /**
     * The media's author, with a required __typename and id and an optional name and nested
     * Thumbnails.
     */
    public static class Author {
        /**
         * Indices 0 to 3. Index 3 is the nested thumbnails object. __typename and id are marked
         * non-optional.
         */
        final static ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @NotNull
        final String id;

        @Nullable
        final String name;

        /**
         * The author's thumbnails type, holding userProfileLight. It is separate from the media's
         * Thumbnails1.
         */
        @Nullable
        final Thumbnails thumbnails;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Rejects a null __typename or id through Utils.checkNotNull. name and thumbnails are
         * stored as passed.
         */
        public Author(@NotNull String __typename, @NotNull String id, @Nullable String name, @Nullable Thumbnails thumbnails) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.name = name;
            this.thumbnails = thumbnails;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @NotNull
        public String id() {
            return this.id;
        }

        @Nullable
        public String name() {
            return this.name;
        }

        @Nullable
        public Thumbnails thumbnails() {
            return this.thumbnails;
        }

        /**
         * Writes the fields at indices 0 to 3. A null thumbnails is written as a null object.
         * Otherwise it is written through the nested Thumbnails marshaller.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], MediaOnLobby.Author.this.__typename);
                    writer.writeString($responseFields[1], MediaOnLobby.Author.this.id);
                    writer.writeString($responseFields[2], MediaOnLobby.Author.this.name);
                    writer.writeObject($responseFields[3], MediaOnLobby.Author.this.thumbnails != null ? MediaOnLobby.Author.this.thumbnails.marshaller() : null);
                }
            };
        }

        /**
         * Cached after the first call. The nested thumbnails supply their own toString text.
         */
        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Author{" +
                        "__typename=" + this.__typename + ", " +
                        "id=" + this.id + ", " +
                        "name=" + this.name + ", " +
                        "thumbnails=" + this.thumbnails + "}";
            }
            return this.$toString;
        }

        /**
         * Compares __typename and id directly. name and thumbnails are compared null-safely, and
         * thumbnails uses Thumbnails.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o instanceof MediaOnLobby.Author) {
                MediaOnLobby.Author that = (MediaOnLobby.Author) o;
                return this.__typename.equals(that.__typename)
                        && this.id.equals(that.id)
                        && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
                        && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails));
            }
            return false;
        }

        /**
         * Folds in __typename, id, name and thumbnails in that order with the 1000003
         * multiply-then-XOR step. Null fields count as 0.
         */
        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.id.hashCode();
                h *= 1000003;
                h ^= (this.name == null) ? 0 : this.name.hashCode();
                h *= 1000003;
                h ^= (this.thumbnails == null) ? 0 : this.thumbnails.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Reuses a single Thumbnails mapper for every author it maps.
         */
        public static final class Mapper implements ResponseFieldMapper<MediaOnLobby.Author> {
            final MediaOnLobby.Thumbnails.Mapper thumbnailsFieldMapper = new MediaOnLobby.Thumbnails.Mapper();

            @Override
            public MediaOnLobby.Author map(ResponseReader reader) {
                String typeName = reader.readString($responseFields[0]);
                String id = reader.readString($responseFields[1]);
                String name = reader.readString($responseFields[2]);
                // The nested thumbnails object is built by thumbnailsFieldMapper. It stays null
                // when the response has none.
                MediaOnLobby.Thumbnails thumbnails = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<MediaOnLobby.Thumbnails>() {
                    @Override
                    public MediaOnLobby.Thumbnails read(ResponseReader reader) {
                        return thumbnailsFieldMapper.map(reader);
                    }
                });
                return new MediaOnLobby.Author(typeName, id, name, thumbnails);
            }
        }
    }

    /**
     * The author's thumbnails object, with a required __typename and one optional userProfileLight
     * string.
     */
    public static class Thumbnails {
        /**
         * Two entries. Index 0 is __typename, marked non-optional. Index 1 is userProfileLight,
         * marked optional.
         */
        final static ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("userProfileLight", "userProfileLight", null, true, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @Nullable
        final String userProfileLight;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Only __typename is checked, and a null there throws through Utils.checkNotNull.
         */
        public Thumbnails(@NotNull String __typename, @Nullable String userProfileLight) {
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

        /**
         * Writes __typename and userProfileLight at indices 0 and 1. Author's marshaller calls
         * this for its nested object.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], MediaOnLobby.Thumbnails.this.__typename);
                    writer.writeString($responseFields[1], MediaOnLobby.Thumbnails.this.userProfileLight);
                }
            };
        }

        /**
         * Built on first call and then returned from the cache.
         */
        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Thumbnails{" +
                        "__typename=" + this.__typename + ", " +
                        "userProfileLight=" + this.userProfileLight + "}";
            }

            return this.$toString;
        }

        /**
         * Equal when __typename matches and userProfileLight is equal or null on both sides.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o instanceof MediaOnLobby.Thumbnails) {
                MediaOnLobby.Thumbnails that = (MediaOnLobby.Thumbnails) o;
                return this.__typename.equals(that.__typename)
                        && ((this.userProfileLight == null) ? (that.userProfileLight == null) : this.userProfileLight.equals(that.userProfileLight));
            }
            return false;
        }

        /**
         * Two-field version of the shared hash scheme. When userProfileLight is null the last XOR
         * adds 0, leaving (1000003 ^ __typename.hashCode()) * 1000003.
         */
        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= (this.userProfileLight == null) ? 0 : this.userProfileLight.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Stateless. Reads indices 0 and 1 and builds the value. A missing __typename makes the
         * constructor throw.
         */
        public static final class Mapper implements ResponseFieldMapper<MediaOnLobby.Thumbnails> {
            @Override
            public MediaOnLobby.Thumbnails map(ResponseReader reader) {
                String typeName = reader.readString($responseFields[0]);
                String userProfileLight = reader.readString($responseFields[1]);
                return new MediaOnLobby.Thumbnails(typeName, userProfileLight);
            }
        }
    }

    /**
     * The media's own thumbnails object, with a required __typename and an optional
     * jpgThumbnail1280x720 string.
     */
    public static class Thumbnails1 {
        /**
         * Index 0 is __typename, marked non-optional. Index 1 is jpgThumbnail1280x720, marked
         * optional.
         */
        final static ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("jpgThumbnail1280x720", "jpgThumbnail1280x720", null, true, Collections.<ResponseField.Condition>emptyList())};

        @NotNull
        final String __typename;

        @Nullable
        final String jpgThumbnail1280x720;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Rejects a null __typename through Utils.checkNotNull. The thumbnail string may be null.
         */
        public Thumbnails1(@NotNull String __typename, @Nullable String jpgThumbnail1280x720) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.jpgThumbnail1280x720 = jpgThumbnail1280x720;
        }

        @NotNull
        public String __typename() {
            return this.__typename;
        }

        @Nullable
        public String jpgThumbnail1280x720() {
            return this.jpgThumbnail1280x720;
        }

        /**
         * Writes __typename then jpgThumbnail1280x720. The outer marshaller uses this for index
         * 13.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], MediaOnLobby.Thumbnails1.this.__typename);
                    writer.writeString($responseFields[1], MediaOnLobby.Thumbnails1.this.jpgThumbnail1280x720);
                }
            };
        }

        /**
         * Computed once and cached for later calls.
         */
        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Thumbnails1{" +
                        "__typename=" + this.__typename + ", " +
                        "jpgThumbnail1280x720=" + this.jpgThumbnail1280x720 + "}";
            }
            return this.$toString;
        }

        /**
         * Compares __typename directly and the thumbnail string null-safely, so two values with
         * that string missing are equal if their __typename matches.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (o instanceof MediaOnLobby.Thumbnails1) {
                MediaOnLobby.Thumbnails1 that = (MediaOnLobby.Thumbnails1) o;
                return this.__typename.equals(that.__typename)
                        && ((this.jpgThumbnail1280x720 == null) ? (that.jpgThumbnail1280x720 == null) : this.jpgThumbnail1280x720.equals(that.jpgThumbnail1280x720));
            }
            return false;
        }

        /**
         * Same scheme over two fields. A null thumbnail string contributes 0 after the final
         * multiply.
         */
        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= (this.jpgThumbnail1280x720 == null) ? 0 : this.jpgThumbnail1280x720.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Stateless. Reads the two fields in table order and builds the value that the outer
         * Mapper stores as thumbnails.
         */
        public static final class Mapper implements ResponseFieldMapper<MediaOnLobby.Thumbnails1> {
            @Override
            public MediaOnLobby.Thumbnails1 map(ResponseReader reader) {
                String typeName = reader.readString($responseFields[0]);
                String jpgThumbnail1280x720 = reader.readString($responseFields[1]);
                return new MediaOnLobby.Thumbnails1(typeName, jpgThumbnail1280x720);
            }
        }
    }
}
