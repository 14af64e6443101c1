/*
 * Immutable value for the fields of a GraphQL Media fragment, built from a response and written
 * back to one. FRAGMENT_DEFINITION holds the query text, and $responseFields describes each field
 * in a fixed order. Mapper.map reads the fields by index through a ResponseReader and passes them
 * to the constructor, and marshaller() writes the same indices back through a ResponseWriter. The
 * nested StreamVariant and Thumbnails types repeat this pattern, and the outer Mapper reads them
 * with mapper instances it holds. toString and hashCode are computed once and cached, while equals
 * compares every field and treats two nulls as equal.
 */
package com.samsung.android.video360.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseField.Condition;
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

public class MediaData implements GraphqlFragment {
  /**
   * The selection lists the same fields as $responseFields and asks for duration with the argument
   * unit SECOND, matching the argument map on the duration descriptor.
   */
  public static final String FRAGMENT_DEFINITION = "fragment MediaData on Media {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  description\n"
      + "  created\n"
      + "  format\n"
      + "  url\n"
      + "  streamVariants {\n"
      + "    __typename\n"
      + "    name\n"
      + "    url\n"
      + "  }\n"
      + "  duration(unit: SECOND)\n"
      + "  reportedReason\n"
      + "  size\n"
      + "  permission\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    jpgThumbnail1280x720\n"
      + "  }\n"
      + "}";

  /**
   * Mapper.map and marshaller() address these entries only by position, 0 through 12, so inserting
   * or reordering one shifts every later index and both must change together. Only __typename and
   * id are declared non-nullable; format is described as a plain string and converted to
   * MediaFormat in code.
   */
  static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("created", "created", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("format", "format", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("url", "url", null, true, Collections.<Condition>emptyList()),
      ResponseField.forList("streamVariants", "streamVariants", null, true, Collections.<Condition>emptyList()),
      ResponseField.forInt("duration", "duration", new UnmodifiableMapBuilder<String, Object>(1)
        .put("unit", "SECOND")
      .build(), true, Collections.<Condition>emptyList()),
      ResponseField.forString("reportedReason", "reportedReason", null, true, Collections.<Condition>emptyList()),
      ResponseField.forDouble("size", "size", null, true, Collections.<Condition>emptyList()),
      ResponseField.forString("permission", "permission", null, true, Collections.<Condition>emptyList()),
      ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<Condition>emptyList())
  };

  /**
   * The fragment applies to the single GraphQL type name "Media".
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "Media"));

  /**
   * __typename and id are the only fields the constructor rejects when null, which lets equals and
   * hashCode call methods on them directly.
   */
  @NotNull
  final String __typename;

  @NotNull
  final String id;

  @Nullable
  final String name;

  @Nullable
  final String description;

  @Nullable
  final String created;

  /**
   * Held as an enum here, but carried as a string on the wire: it is read through
   * MediaFormat.safeValueOf and written with rawValue().
   */
  @Nullable
  final MediaFormat format;

  @Nullable
  final String url;

  @Nullable
  final List<StreamVariant> streamVariants;

  /**
   * A whole number of seconds, because the field descriptor passes unit SECOND as an argument.
   */
  @Nullable
  final Integer duration;

  @Nullable
  final String reportedReason;

  @Nullable
  final Double size;

  @Nullable
  final String permission;

  @Nullable
  final Thumbnails thumbnails;

  /**
   * Caches the result of toString after the first call; transient keeps it out of Java
   * serialization, and volatile makes a stored value visible to other threads.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * A separate flag is needed because a computed hash of 0 is valid and could not otherwise be
   * told apart from the default of "not computed yet".
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Throws through Utils.checkNotNull when __typename or id is null, and stores every other
   * argument as given, including null. The streamVariants list is kept by reference, so the
   * caller's list is shared with this object.
   */
  public MediaData(@NotNull String __typename, @NotNull String id, @Nullable String name,
      @Nullable String description, @Nullable String created, @Nullable MediaFormat format,
      @Nullable String url, @Nullable List<StreamVariant> streamVariants,
      @Nullable Integer duration, @Nullable String reportedReason, @Nullable Double size,
      @Nullable String permission, @Nullable Thumbnails thumbnails) {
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
  public Thumbnails thumbnails() {
    return this.thumbnails;
  }

  /**
   * Returns a new marshaller on each call, and it writes the fields in $responseFields order, 0 to
   * 12.
   */
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeString($responseFields[3], description);
        writer.writeString($responseFields[4], created);
        // The enum goes back out as its raw string, and a missing format is written as null.
        writer.writeString($responseFields[5], format != null ? format.rawValue() : null);
        writer.writeString($responseFields[6], url);
        // Each list element is cast to StreamVariant and written as a nested object through that
        // element's own marshaller.
        writer.writeList($responseFields[7], streamVariants, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeObject(((StreamVariant) item).marshaller());
            }
          }
        });
        writer.writeInt($responseFields[8], duration);
        writer.writeString($responseFields[9], reportedReason);
        writer.writeDouble($responseFields[10], size);
        writer.writeString($responseFields[11], permission);
        // Calls marshaller() only when thumbnails is present, which avoids a NullPointerException;
        // otherwise it writes a null object.
        writer.writeObject($responseFields[12], thumbnails != null ? thumbnails.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    // The string is built on the first call and reused after that. Two threads racing on the first
    // call may each build it, and the later write wins.
    if ($toString == null) {
      $toString = "MediaData{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "description=" + description + ", "
        + "created=" + created + ", "
        + "format=" + format + ", "
        + "url=" + url + ", "
        + "streamVariants=" + streamVariants + ", "
        + "duration=" + duration + ", "
        + "reportedReason=" + reportedReason + ", "
        + "size=" + size + ", "
        + "permission=" + permission + ", "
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
    // instanceof also matches subclasses, because MediaData is not final.
    if (o instanceof MediaData) {
      MediaData that = (MediaData) o;
      // __typename and id need no null check because the constructor guarantees them. Each other
      // field counts as equal when both sides are null or when equals on this side's value returns
      // true.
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
       && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field multiplies h by 1000003 and then XORs in the field's hash, with
    // 0 for null, so the order of fields affects the result. For example, the first step gives 1 *
    // 1000003 = 1000003, then 1000003 ^ __typename.hashCode(). Later multiplications overflow int
    // and wrap, which is intended arithmetic.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (description == null) ? 0 : description.hashCode();
      h *= 1000003;
      h ^= (created == null) ? 0 : created.hashCode();
      h *= 1000003;
      h ^= (format == null) ? 0 : format.hashCode();
      h *= 1000003;
      h ^= (url == null) ? 0 : url.hashCode();
      h *= 1000003;
      h ^= (streamVariants == null) ? 0 : streamVariants.hashCode();
      h *= 1000003;
      h ^= (duration == null) ? 0 : duration.hashCode();
      h *= 1000003;
      h ^= (reportedReason == null) ? 0 : reportedReason.hashCode();
      h *= 1000003;
      h ^= (size == null) ? 0 : size.hashCode();
      h *= 1000003;
      h ^= (permission == null) ? 0 : permission.hashCode();
      h *= 1000003;
      h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
      // The hash is stored before the volatile flag is set, so a thread that reads the flag as
      // true also sees the stored value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Builds a MediaData from one response object. The two nested mappers are created once per
   * Mapper and reused for every list item and every call.
   */
  public static final class Mapper implements ResponseFieldMapper<MediaData> {
    final StreamVariant.Mapper streamVariantFieldMapper = new StreamVariant.Mapper();

    final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

    @Override
    public MediaData map(ResponseReader reader) {
      // If readString yields null for __typename or id, the constructor's checkNotNull throws at
      // the final step.
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final String description = reader.readString($responseFields[3]);
      final String created = reader.readString($responseFields[4]);
      final MediaFormat format;

      // A null string leaves format null; any other string is converted by
      // MediaFormat.safeValueOf.
      String formatStr = reader.readString($responseFields[5]);

      if (formatStr != null) {
        format = MediaFormat.safeValueOf(formatStr);
      } else {
        format = null;
      }

      final String url = reader.readString($responseFields[6]);
      // Each list item is read as a nested object and converted by streamVariantFieldMapper, so
      // the list holds StreamVariant instances.
      final List<StreamVariant> streamVariants = reader.readList($responseFields[7], new ResponseReader.ListReader<StreamVariant>() {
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

      final Integer duration = reader.readInt($responseFields[8]);
      final String reportedReason = reader.readString($responseFields[9]);
      final Double size = reader.readDouble($responseFields[10]);
      final String permission = reader.readString($responseFields[11]);
      // The nested thumbnails object is handed to thumbnailsFieldMapper, which reads index 0 and
      // index 1 of Thumbnails.$responseFields.
      final Thumbnails thumbnails = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Thumbnails>() {
        @Override
        public Thumbnails read(ResponseReader reader) {
          return thumbnailsFieldMapper.map(reader);
        }
      });

      // The arguments are bound by position in the constructor's parameter order, and most of them
      // are Strings, so swapping two of them would still compile.
      return new MediaData(__typename, id, name, description, created, format, url, streamVariants, duration, reportedReason, size, permission, thumbnails);
    }
  }

  /**
   * Nested thumbnails object with its own two-entry $responseFields and its own mapper. It follows
   * the same null checks, caching and equality rules as MediaData.
   */
  public static class Thumbnails {
    /**
     * Index 0 is __typename and index 1 is jpgThumbnail1280x720, and the Mapper and marshaller
     * below depend on these positions.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
        ResponseField.forString("jpgThumbnail1280x720", "jpgThumbnail1280x720", null, true, Collections.<Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String jpgThumbnail1280x720;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename through checkNotNull and accepts a null jpgThumbnail1280x720.
     */
    public Thumbnails(@NotNull String __typename, @Nullable String jpgThumbnail1280x720) {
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
     * Writes index 0 and then index 1; the outer marshaller calls this only when thumbnails is
     * non-null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], jpgThumbnail1280x720);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Thumbnails{"
          + "__typename=" + __typename + ", "
          + "jpgThumbnail1280x720=" + jpgThumbnail1280x720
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
         && ((this.jpgThumbnail1280x720 == null) ? (that.jpgThumbnail1280x720 == null) : this.jpgThumbnail1280x720.equals(that.jpgThumbnail1280x720));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two steps of the MediaData formula: h = (1000003 ^ __typename.hashCode()) * 1000003, then
      // XOR with the thumbnail string's hash, or with 0 when it is null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (jpgThumbnail1280x720 == null) ? 0 : jpgThumbnail1280x720.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads both fields by index, and the constructor throws if __typename comes back null.
     */
    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      @Override
      public Thumbnails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String jpgThumbnail1280x720 = reader.readString($responseFields[1]);
        return new Thumbnails(__typename, jpgThumbnail1280x720);
      }
    }
  }

  /**
   * One element of the streamVariants list, holding a name and a url; only __typename is required.
   * It follows the same caching and equality pattern as MediaData.
   */
  public static class StreamVariant {
    /**
     * Indices 0 to 2 are __typename, name and url, and the Mapper and marshaller use these
     * positions.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<Condition>emptyList()),
        ResponseField.forString("name", "name", null, true, Collections.<Condition>emptyList()),
        ResponseField.forString("url", "url", null, true, Collections.<Condition>emptyList())
    };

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
     * Throws through checkNotNull when __typename is null, while name and url may be null.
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
     * Called once for each list element from the outer marshaller's ListWriter.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], url);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "StreamVariant{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "url=" + url
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof StreamVariant) {
        StreamVariant that = (StreamVariant) o;
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.url == null) ? (that.url == null) : this.url.equals(that.url));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as MediaData, over three fields: __typename, then name, then url, each XORed
      // in after a multiplication by 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (url == null) ? 0 : url.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A single instance of this mapper is shared by the outer Mapper and called for every list
     * item.
     */
    public static final class Mapper implements ResponseFieldMapper<StreamVariant> {
      @Override
      public StreamVariant map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String url = reader.readString($responseFields[2]);
        return new StreamVariant(__typename, name, url);
      }
    }
  }
}
