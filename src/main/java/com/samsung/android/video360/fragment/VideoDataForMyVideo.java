/*
 * Holds one parsed result of the VideoDataForMyVideo GraphQL fragment as immutable nested value
 * objects and converts it in both directions. Mapper pulls each field from a ResponseReader in the
 * order of $responseFields. It hands nested objects and list items to the Category, Location, Tag
 * and TranscodingStatus mappers, and the spread VideoOnLobby fields to Fragments.Mapper.
 * marshaller walks the same fields in the same order into a ResponseWriter. Every nested type
 * repeats one pattern: a static field table, final fields, a marshaller, a Mapper, lazily cached
 * toString and hashCode, and null-safe equals.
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
 * One of the signed-in user's own videos: publish and upload state, categories, location and tags.
 */
public class VideoDataForMyVideo implements GraphqlFragment {
  /**
   * GraphQL text of this fragment. The ...VideoOnLobby spread has no row in $responseFields; it is
   * read and written through Fragments. Any change to this selection needs matching changes to
   * $responseFields, Mapper and marshaller.
   */
  public static final String FRAGMENT_DEFINITION = "fragment VideoDataForMyVideo on Video {\n"
      + "  __typename\n"
      + "  published\n"
      + "  ...VideoOnLobby\n"
      + "  categories {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "  }\n"
      + "  location {\n"
      + "    __typename\n"
      + "    latitude\n"
      + "    longitude\n"
      + "  }\n"
      + "  tags {\n"
      + "    __typename\n"
      + "    name\n"
      + "  }\n"
      + "  transcodingStatus {\n"
      + "    __typename\n"
      + "    message\n"
      + "    uploaded\n"
      + "  }\n"
      + "}";

  /**
   * Names the one schema type this fragment applies to, Video, the same name used in the type
   * condition of Fragments.Mapper.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Video"));

  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("published", "published", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("categories", "categories", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("tags", "tags", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("transcodingStatus", "transcodingStatus", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Required: the constructor rejects null here, so a response without __typename cannot produce
   * an instance.
   */
  @NotNull
  final String __typename;

  @Nullable
  final Boolean published;

  /**
   * Null means no list value was read, so callers must check for null before iterating.
   */
  @Nullable
  final List<Category> categories;

  @Nullable
  final Location location;

  @Nullable
  final List<Tag> tags;

  @Nullable
  final TranscodingStatus transcodingStatus;

  /**
   * Carries the fields brought in by the VideoOnLobby spread; the constructor keeps it non-null.
   */
  @NotNull
  private final Fragments fragments;

  /**
   * Built on the first toString call and reused afterwards. transient keeps it out of Java
   * serialization, and volatile makes a value set by one thread visible to others. Two threads
   * building it at once is harmless, because the fields it reads are final.
   */
  private transient volatile String $toString;

  /**
   * Cached result of hashCode, valid only once $hashCodeMemoized is true.
   */
  private transient volatile int $hashCode;

  /**
   * A separate flag is needed because 0 is a possible hash; testing $hashCode against 0 would
   * recompute a zero hash on every call.
   */
  private transient volatile boolean $hashCodeMemoized;

  public VideoDataForMyVideo(@NotNull String __typename, @Nullable Boolean published, @Nullable List<Category> categories, @Nullable Location location, @Nullable List<Tag> tags, @Nullable TranscodingStatus transcodingStatus, @NotNull Fragments fragments) {
    // Only __typename and fragments are checked. Utils.checkNotNull throws NullPointerException
    // with the given message. The five nullable values, lists included, are stored by reference
    // exactly as passed.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.published = published;
    this.categories = categories;
    this.location = location;
    this.tags = tags;
    this.transcodingStatus = transcodingStatus;
    this.fragments = Utils.checkNotNull(fragments, "fragments == null");
  }

  @NotNull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public Boolean published() {
    return this.published;
  }

  @Nullable
  public List<Category> categories() {
    return this.categories;
  }

  @Nullable
  public Location location() {
    return this.location;
  }

  @Nullable
  public List<Tag> tags() {
    return this.tags;
  }

  @Nullable
  public TranscodingStatus transcodingStatus() {
    return this.transcodingStatus;
  }

  @NotNull
  public Fragments fragments() {
    return this.fragments;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Each call returns a new marshaller over this object's final fields. Writes follow the index
    // order of $responseFields, and the spread fields come last.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeBoolean($responseFields[1], published);
        // The ListWriter receives the list items and writes each Category as a nested object
        // through that Category's own marshaller.
        writer.writeList($responseFields[2], categories, new ResponseWriter.ListWriter<Category>() {
          @Override
          public void write(List<Category> items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Category item : items) {
              listItemWriter.writeObject(item.marshaller());
            }
          }
        });
        // A null location is written as a null object rather than calling marshaller on it.
        writer.writeObject($responseFields[3], location != null ? location.marshaller() : null);
        writer.writeList($responseFields[4], tags, new ResponseWriter.ListWriter<Tag>() {
          @Override
          public void write(List<Tag> items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Tag item : items) {
              listItemWriter.writeObject(item.marshaller());
            }
          }
        });
        writer.writeObject($responseFields[5], transcodingStatus != null ? transcodingStatus.marshaller() : null);
        // Delegates to Fragments, which writes the VideoOnLobby fields through the same writer
        // after this fragment's own fields.
        fragments.marshaller().marshal(writer);
      }
    };
  }

  @Override
  public String toString() {
    // Built once from the field values; later calls return the cached text even if a stored list
    // changes afterwards.
    if ($toString == null) {
      $toString = "VideoDataForMyVideo{"
        + "__typename=" + __typename + ", "
        + "published=" + published + ", "
        + "categories=" + categories + ", "
        + "location=" + location + ", "
        + "tags=" + tags + ", "
        + "transcodingStatus=" + transcodingStatus + ", "
        + "fragments=" + fragments
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    // Identity short-cut skips the field comparisons.
    if (o == this) {
      return true;
    }
    // A null argument fails instanceof and falls through to false; a subclass instance with equal
    // fields compares equal.
    if (o instanceof VideoDataForMyVideo) {
      VideoDataForMyVideo that = (VideoDataForMyVideo) o;
      // __typename and fragments are compared directly because the constructor guarantees they are
      // non-null. Each nullable field counts as equal when both sides are null, so two objects
      // mapped from identical responses are equal.
      return this.__typename.equals(that.__typename)
       && ((this.published == null) ? (that.published == null) : this.published.equals(that.published))
       && ((this.categories == null) ? (that.categories == null) : this.categories.equals(that.categories))
       && ((this.location == null) ? (that.location == null) : this.location.equals(that.location))
       && ((this.tags == null) ? (that.tags == null) : this.tags.equals(that.tags))
       && ((this.transcodingStatus == null) ? (that.transcodingStatus == null) : this.transcodingStatus.equals(that.transcodingStatus))
       && this.fragments.equals(that.fragments);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field into h by multiplying by 1000003 and XORing in the field's hash, with null
    // counting as 0; int overflow wraps and is part of the mixing. For example, if h is 1000003
    // after a multiply and the next field is Boolean.TRUE, whose hash is 1231, the XOR gives
    // 1001100.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (published == null) ? 0 : published.hashCode();
      h *= 1000003;
      h ^= (categories == null) ? 0 : categories.hashCode();
      h *= 1000003;
      h ^= (location == null) ? 0 : location.hashCode();
      h *= 1000003;
      h ^= (tags == null) ? 0 : tags.hashCode();
      h *= 1000003;
      h ^= (transcodingStatus == null) ? 0 : transcodingStatus.hashCode();
      h *= 1000003;
      h ^= fragments.hashCode();
      // The hash is stored before the volatile flag is set, so a thread that sees the flag as true
      // also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * One Mapper can build many results. Its sub-mappers are created once per Mapper and reused for
   * every nested object it reads.
   */
  public static final class Mapper implements ResponseFieldMapper<VideoDataForMyVideo> {
    final Category.Mapper categoryFieldMapper = new Category.Mapper();

    final Location.Mapper locationFieldMapper = new Location.Mapper();

    final Tag.Mapper tagFieldMapper = new Tag.Mapper();

    final TranscodingStatus.Mapper transcodingStatusFieldMapper = new TranscodingStatus.Mapper();

    final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

    @Override
    public VideoDataForMyVideo map(ResponseReader reader) {
      // Reads run in the index order of $responseFields. The Fragments read comes after all of
      // this fragment's own fields.
      final String __typename = reader.readString($responseFields[0]);
      final Boolean published = reader.readBoolean($responseFields[1]);
      // readList calls the ListReader once per element, and each element is read as a nested
      // object by the shared categoryFieldMapper.
      final List<Category> categories = reader.readList($responseFields[2], new ResponseReader.ListReader<Category>() {
        @Override
        public Category read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Category>() {
            @Override
            public Category read(ResponseReader reader) {
              return categoryFieldMapper.map(reader);
            }
          });
        }
      });
      // Hands the reader for the nested location object to locationFieldMapper, which builds the
      // Location from Location's own field table.
      final Location location = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Location>() {
        @Override
        public Location read(ResponseReader reader) {
          return locationFieldMapper.map(reader);
        }
      });
      final List<Tag> tags = reader.readList($responseFields[4], new ResponseReader.ListReader<Tag>() {
        @Override
        public Tag read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<Tag>() {
            @Override
            public Tag read(ResponseReader reader) {
              return tagFieldMapper.map(reader);
            }
          });
        }
      });
      final TranscodingStatus transcodingStatus = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<TranscodingStatus>() {
        @Override
        public TranscodingStatus read(ResponseReader reader) {
          return transcodingStatusFieldMapper.map(reader);
        }
      });
      // The VideoOnLobby spread is read from this same reader, not from a nested object, because
      // its fields sit beside this fragment's own fields.
      final Fragments fragments = fragmentsFieldMapper.map(reader);
      // A null __typename or Fragments makes this constructor throw, so the whole map call fails
      // rather than returning a partial object.
      return new VideoDataForMyVideo(__typename, published, categories, location, tags, transcodingStatus, fragments);
    }
  }

  /**
   * Groups the spread fragments of VideoDataForMyVideo; here there is exactly one, VideoOnLobby.
   */
  public static class Fragments {
    @NotNull
    final VideoOnLobby videoOnLobby;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Fragments(@NotNull VideoOnLobby videoOnLobby) {
      this.videoOnLobby = Utils.checkNotNull(videoOnLobby, "videoOnLobby == null");
    }

    @NotNull
    public VideoOnLobby videoOnLobby() {
      return this.videoOnLobby;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The value is copied to a local before the null test. Because the constructor rejects
          // null, any instance built through it always writes the fragment.
          final VideoOnLobby $videoOnLobby = videoOnLobby;
          if ($videoOnLobby != null) {
            // writeFragment is given VideoOnLobby's marshaller, so its fields are written into the
            // enclosing object through the same writer.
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
        // Only videoOnLobby is compared, so Fragments equality is exactly VideoOnLobby equality.
        return this.videoOnLobby.equals(that.videoOnLobby);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With a single field, the result is 1000003 XOR videoOnLobby.hashCode().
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
       * A single fragment entry keyed on __typename with a type condition naming Video. It shadows
       * the outer $responseFields, so index 0 in this Mapper means this entry, not the outer
       * __typename.
       */
      static final ResponseField[] $responseFields = {
        ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
      };

      final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();

      @Override
      @NotNull
      public Fragments map(ResponseReader reader) {
        // If readFragment yields null, the Fragments constructor below throws
        // NullPointerException, so every result needs a VideoOnLobby.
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

  /**
   * A category attached to the video. id and name may be null, but __typename may not.
   */
  public static class Category {
    /**
     * Inside Category this table shadows the outer $responseFields, so indices 0 to 2 in its
     * marshaller and Mapper refer to these three entries.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Category(@NotNull String __typename, @Nullable String id, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Category{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Category) {
        Category that = (Category) o;
        // __typename is compared directly because the constructor rejects null; id and name match
        // when they are equal or both null.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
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
        // With id null, this step multiplies h by 1000003 and XORs in 0, so a null id still shifts
        // the hash by one multiply.
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Category> {
      @Override
      public Category map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        return new Category(__typename, id, name);
      }
    }
  }

  /**
   * Coordinates of the video. latitude and longitude are kept as the strings that were read, with
   * no numeric parsing or range check.
   */
  public static class Location {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("latitude", "latitude", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("longitude", "longitude", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String latitude;

    @Nullable
    final String longitude;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Location(@NotNull String __typename, @Nullable String latitude, @Nullable String longitude) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.latitude = latitude;
      this.longitude = longitude;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String latitude() {
      return this.latitude;
    }

    @Nullable
    public String longitude() {
      return this.longitude;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], latitude);
          writer.writeString($responseFields[2], longitude);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "latitude=" + latitude + ", "
          + "longitude=" + longitude
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location) {
        Location that = (Location) o;
        // Coordinates compare as strings, so the same point written differently, such as 1.5 and
        // 1.50, is not equal.
        return this.__typename.equals(that.__typename)
         && ((this.latitude == null) ? (that.latitude == null) : this.latitude.equals(that.latitude))
         && ((this.longitude == null) ? (that.longitude == null) : this.longitude.equals(that.longitude));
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
        h ^= (latitude == null) ? 0 : latitude.hashCode();
        h *= 1000003;
        h ^= (longitude == null) ? 0 : longitude.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Location> {
      @Override
      public Location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String latitude = reader.readString($responseFields[1]);
        final String longitude = reader.readString($responseFields[2]);
        return new Location(__typename, latitude, longitude);
      }
    }
  }

  /**
   * One entry of the tags list: a name with its required __typename.
   */
  public static class Tag {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Tag(@NotNull String __typename, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Tag{"
          + "__typename=" + __typename + ", "
          + "name=" + name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Tag) {
        Tag that = (Tag) o;
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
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
        // For a Tag whose name is null, the hash is (1000003 XOR the __typename hash) times
        // 1000003, and the final XOR adds nothing.
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Tag> {
      @Override
      public Tag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        return new Tag(__typename, name);
      }
    }
  }

  /**
   * Upload and transcoding state. uploaded is a three-way Boolean: null means no value was read,
   * which is distinct from false.
   */
  public static class TranscodingStatus {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("uploaded", "uploaded", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String message;

    @Nullable
    final Boolean uploaded;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public TranscodingStatus(@NotNull String __typename, @Nullable String message, @Nullable Boolean uploaded) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.message = message;
      this.uploaded = uploaded;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String message() {
      return this.message;
    }

    @Nullable
    public Boolean uploaded() {
      return this.uploaded;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], message);
          // uploaded is declared with forBoolean at index 2, so it is written with writeBoolean;
          // the index and the method must change together.
          writer.writeBoolean($responseFields[2], uploaded);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "TranscodingStatus{"
          + "__typename=" + __typename + ", "
          + "message=" + message + ", "
          + "uploaded=" + uploaded
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof TranscodingStatus) {
        TranscodingStatus that = (TranscodingStatus) o;
        return this.__typename.equals(that.__typename)
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.uploaded == null) ? (that.uploaded == null) : this.uploaded.equals(that.uploaded));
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
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        // Boolean hashes are fixed by the platform, 1231 for true and 1237 for false, so this step
        // depends only on the value of uploaded.
        h ^= (uploaded == null) ? 0 : uploaded.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<TranscodingStatus> {
      @Override
      public TranscodingStatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String message = reader.readString($responseFields[1]);
        // readBoolean matches the forBoolean entry at index 2, just as writeBoolean does in
        // marshaller.
        final Boolean uploaded = reader.readBoolean($responseFields[2]);
        return new TranscodingStatus(__typename, message, uploaded);
      }
    }
  }
}
