/*
 * Holds one parsed result of the VideoOnLobby GraphQL fragment and converts it between
 * ResponseReader and ResponseWriter form. Mapper reads the top-level strings, then Trailer and
 * Feature as nested objects, then the CoreVideoData spread through Fragments.Mapper from the same
 * reader. marshaller writes the same fields in the same order. Trailer and Feature each carry the
 * same four strings and their own Fragments class wrapping CoreVideoData, so one VideoOnLobby can
 * hold three CoreVideoData values. All types are immutable, cache toString and hashCode after
 * first use, and compare null-safely field by field.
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
 * A video as listed in lobbies, playlists and searches: its rights error, core data and linked trailer or feature.
 */
public class VideoOnLobby implements GraphqlFragment {
  /**
   * The trailer and feature selections each repeat id, errorCodeV2, errorString and the
   * CoreVideoData spread, so Trailer and Feature share one shape. A change to either selection has
   * to be mirrored in that nested class's table, Mapper and marshaller.
   */
  public static final String FRAGMENT_DEFINITION = "fragment VideoOnLobby on Video {\n"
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
      + "}";

  /**
   * Only Video can carry this fragment, and every nested Fragments mapper tests for the same name.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Video"));

  /**
   * marshaller and Mapper use indices 0 to 5 by position. Only __typename has optional set to
   * false. trailer and feature are object fields, read and written through their own nested types.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("errorCodeV2", "errorCodeV2", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("errorString", "errorString", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("trailer", "trailer", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("feature", "feature", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  @NotNull
  final String __typename;

  /**
   * Kept exactly as the returned string; nothing in this class interprets it or errorString.
   */
  @Nullable
  final String errorCodeV2;

  @Nullable
  final String errorString;

  @Nullable
  final String id;

  /**
   * Null when no trailer value was read; feature below follows the same rule.
   */
  @Nullable
  final Trailer trailer;

  @Nullable
  final Feature feature;

  /**
   * Carries the CoreVideoData read from the spread and is never null after construction.
   */
  @NotNull
  private final Fragments fragments;

  /**
   * Filled on the first toString call; concurrent first calls build the same text from the final
   * fields, so the race is harmless.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Kept apart from $hashCode so that a hash which happens to be 0 is cached too.
   */
  private transient volatile boolean $hashCodeMemoized;

  public VideoOnLobby(@NotNull String __typename, @Nullable String errorCodeV2, @Nullable String errorString, @Nullable String id, @Nullable Trailer trailer, @Nullable Feature feature, @NotNull Fragments fragments) {
    // Rejects a null __typename or fragments with NullPointerException carrying the given message.
    // The other five values may be null and are stored as given.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.errorCodeV2 = errorCodeV2;
    this.errorString = errorString;
    this.id = id;
    this.trailer = trailer;
    this.feature = feature;
    this.fragments = Utils.checkNotNull(fragments, "fragments == null");
  }

  @NotNull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public String errorCodeV2() {
    return this.errorCodeV2;
  }

  @Nullable
  public String errorString() {
    return this.errorString;
  }

  @Nullable
  public String id() {
    return this.id;
  }

  @Nullable
  public Trailer trailer() {
    return this.trailer;
  }

  @Nullable
  public Feature feature() {
    return this.feature;
  }

  @NotNull
  public Fragments fragments() {
    return this.fragments;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Writes the six table fields in index order, then the CoreVideoData fields through Fragments
    // into the same writer.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], errorCodeV2);
        writer.writeString($responseFields[2], errorString);
        writer.writeString($responseFields[3], id);
        // trailer and feature are written as nested objects; when absent they are written as null
        // without calling a marshaller.
        writer.writeObject($responseFields[4], trailer != null ? trailer.marshaller() : null);
        writer.writeObject($responseFields[5], feature != null ? feature.marshaller() : null);
        // Because this call comes last, the spread fields follow the fragment's own fields in the
        // writer.
        fragments.marshaller().marshal(writer);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Built once; the nested Trailer, Feature and Fragments contribute their own cached text.
      $toString = "VideoOnLobby{"
        + "__typename=" + __typename + ", "
        + "errorCodeV2=" + errorCodeV2 + ", "
        + "errorString=" + errorString + ", "
        + "id=" + id + ", "
        + "trailer=" + trailer + ", "
        + "feature=" + feature + ", "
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
    // A null or non-VideoOnLobby argument fails instanceof and returns false; a subclass instance
    // with equal fields compares equal.
    if (o instanceof VideoOnLobby) {
      VideoOnLobby that = (VideoOnLobby) o;
      // The trailer and feature comparisons recurse into their own equals, which compare their
      // CoreVideoData. Equality therefore runs deep across all three CoreVideoData values.
      return this.__typename.equals(that.__typename)
       && ((this.errorCodeV2 == null) ? (that.errorCodeV2 == null) : this.errorCodeV2.equals(that.errorCodeV2))
       && ((this.errorString == null) ? (that.errorString == null) : this.errorString.equals(that.errorString))
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.trailer == null) ? (that.trailer == null) : this.trailer.equals(that.trailer))
       && ((this.feature == null) ? (that.feature == null) : this.feature.equals(that.feature))
       && this.fragments.equals(that.fragments);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds seven fields by multiplying by 1000003 and then XORing, with null counting as 0 and
    // int overflow wrapping. If every nullable field is null, the only nonzero inputs are the
    // __typename and fragments hashes, and the five null steps are plain multiplies.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (errorCodeV2 == null) ? 0 : errorCodeV2.hashCode();
      h *= 1000003;
      h ^= (errorString == null) ? 0 : errorString.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (trailer == null) ? 0 : trailer.hashCode();
      h *= 1000003;
      h ^= (feature == null) ? 0 : feature.hashCode();
      h *= 1000003;
      h ^= fragments.hashCode();
      // The hash is written before the volatile flag, so any thread that sees the flag also sees
      // the value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Reusable across map calls; it holds one sub-mapper per nested type and creates none during a
   * call.
   */
  public static final class Mapper implements ResponseFieldMapper<VideoOnLobby> {
    final Trailer.Mapper trailerFieldMapper = new Trailer.Mapper();

    final Feature.Mapper featureFieldMapper = new Feature.Mapper();

    final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

    @Override
    public VideoOnLobby map(ResponseReader reader) {
      // Reads follow the index order of $responseFields: four strings, then trailer and feature,
      // then the spread.
      final String __typename = reader.readString($responseFields[0]);
      final String errorCodeV2 = reader.readString($responseFields[1]);
      final String errorString = reader.readString($responseFields[2]);
      final String id = reader.readString($responseFields[3]);
      // The reader for the nested trailer is handed to trailerFieldMapper, which reads it with
      // Trailer's own field table.
      final Trailer trailer = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Trailer>() {
        @Override
        public Trailer read(ResponseReader reader) {
          return trailerFieldMapper.map(reader);
        }
      });
      final Feature feature = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Feature>() {
        @Override
        public Feature read(ResponseReader reader) {
          return featureFieldMapper.map(reader);
        }
      });
      // The spread is read from this same reader because the CoreVideoData fields sit beside this
      // fragment's own fields.
      final Fragments fragments = fragmentsFieldMapper.map(reader);
      // Throws NullPointerException if __typename or fragments is null, which fails the whole map
      // call.
      return new VideoOnLobby(__typename, errorCodeV2, errorString, id, trailer, feature, fragments);
    }
  }

  /**
   * Wraps the single spread of the top-level selection; Trailer and Feature each declare their own
   * class with this name.
   */
  public static class Fragments {
    @NotNull
    final CoreVideoData coreVideoData;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Fragments(@NotNull CoreVideoData coreVideoData) {
      this.coreVideoData = Utils.checkNotNull(coreVideoData, "coreVideoData == null");
    }

    @NotNull
    public CoreVideoData coreVideoData() {
      return this.coreVideoData;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The value is copied to a local before the null test. The constructor already rejects
          // null, so any built instance writes the fragment.
          final CoreVideoData $coreVideoData = coreVideoData;
          if ($coreVideoData != null) {
            writer.writeFragment($coreVideoData.marshaller());
          }
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Fragments{"
          + "coreVideoData=" + coreVideoData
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
        return this.coreVideoData.equals(that.coreVideoData);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= coreVideoData.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Fragments> {
      /**
       * The only entry is keyed on __typename with a type condition for Video. It shadows the
       * outer table, so index 0 here refers to this entry.
       */
      static final ResponseField[] $responseFields = {
        ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
      };

      final CoreVideoData.Mapper coreVideoDataFieldMapper = new CoreVideoData.Mapper();

      @Override
      @NotNull
      public Fragments map(ResponseReader reader) {
        // A null from readFragment reaches the Fragments constructor and makes it throw.
        final CoreVideoData coreVideoData = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<CoreVideoData>() {
          @Override
          public CoreVideoData read(ResponseReader reader) {
            return coreVideoDataFieldMapper.map(reader);
          }
        });
        return new Fragments(coreVideoData);
      }
    }
  }

  /**
   * The trailer linked from a video, with its own id, error fields and CoreVideoData.
   */
  public static class Trailer {
    /**
     * Inside Trailer this table shadows VideoOnLobby.$responseFields. Its order is __typename, id,
     * errorCodeV2, errorString, unlike the top-level order, so indices cannot be swapped between
     * the two tables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("errorCodeV2", "errorCodeV2", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("errorString", "errorString", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String errorCodeV2;

    @Nullable
    final String errorString;

    /**
     * Fragments here resolves to the nested Trailer.Fragments below, not to
     * VideoOnLobby.Fragments, because Java picks the closest enclosing declaration.
     */
    @NotNull
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Same null rules as the outer constructor: __typename and fragments are checked, and the
     * three strings may be null.
     */
    public Trailer(@NotNull String __typename, @Nullable String id, @Nullable String errorCodeV2, @Nullable String errorString, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.errorCodeV2 = errorCodeV2;
      this.errorString = errorString;
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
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
    public String errorCodeV2() {
      return this.errorCodeV2;
    }

    @Nullable
    public String errorString() {
      return this.errorString;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Indices refer to Trailer's own table, so index 1 here is id, while index 1 at the top
          // level is errorCodeV2.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], errorCodeV2);
          writer.writeString($responseFields[3], errorString);
          // Writes the trailer's CoreVideoData into the same writer after its four strings.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Trailer{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "errorCodeV2=" + errorCodeV2 + ", "
          + "errorString=" + errorString + ", "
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
      if (o instanceof Trailer) {
        Trailer that = (Trailer) o;
        // Strings compare null-safely, and fragments is compared last through CoreVideoData
        // equality.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.errorCodeV2 == null) ? (that.errorCodeV2 == null) : this.errorCodeV2.equals(that.errorCodeV2))
         && ((this.errorString == null) ? (that.errorString == null) : this.errorString.equals(that.errorString))
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-and-XOR scheme over five fields; a null id, errorCodeV2 or
      // errorString each adds 0 after its multiply.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (errorCodeV2 == null) ? 0 : errorCodeV2.hashCode();
        h *= 1000003;
        h ^= (errorString == null) ? 0 : errorString.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Trailer> {
      /**
       * Refers to Trailer.Fragments.Mapper, which owns its own CoreVideoData mapper.
       */
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Trailer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String errorCodeV2 = reader.readString($responseFields[2]);
        final String errorString = reader.readString($responseFields[3]);
        // Read after the four strings and from the same reader, because the spread fields sit in
        // the trailer object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Trailer(__typename, id, errorCodeV2, errorString, fragments);
      }
    }

    /**
     * Same shape as the outer Fragments but a separate class with no shared parent beyond Object,
     * so a Trailer.Fragments never equals a VideoOnLobby.Fragments, even with equal CoreVideoData.
     */
    public static class Fragments {
      @NotNull
      final CoreVideoData coreVideoData;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull CoreVideoData coreVideoData) {
        this.coreVideoData = Utils.checkNotNull(coreVideoData, "coreVideoData == null");
      }

      @NotNull
      public CoreVideoData coreVideoData() {
        return this.coreVideoData;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final CoreVideoData $coreVideoData = coreVideoData;
            if ($coreVideoData != null) {
              writer.writeFragment($coreVideoData.marshaller());
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "coreVideoData=" + coreVideoData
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
          return this.coreVideoData.equals(that.coreVideoData);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // Uses the same formula as the outer Fragments, 1000003 XOR the CoreVideoData hash.
          // Equal CoreVideoData therefore gives equal hashes across both types, even though equals
          // returns false between them.
          h ^= coreVideoData.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
        };

        final CoreVideoData.Mapper coreVideoDataFieldMapper = new CoreVideoData.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // As at the top level, a null result here makes the constructor below throw.
          final CoreVideoData coreVideoData = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<CoreVideoData>() {
            @Override
            public CoreVideoData read(ResponseReader reader) {
              return coreVideoDataFieldMapper.map(reader);
            }
          });
          return new Fragments(coreVideoData);
        }
      }
    }
  }

  /**
   * The feature linked from a video. It is built exactly like Trailer but is a distinct type, so a
   * Trailer and a Feature holding the same values are never equal.
   */
  public static class Feature {
    /**
     * Inside Feature this table shadows the outer one and uses the same order as Trailer's table.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("errorCodeV2", "errorCodeV2", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("errorString", "errorString", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String errorCodeV2;

    @Nullable
    final String errorString;

    /**
     * Resolves to Feature.Fragments, declared below.
     */
    @NotNull
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename and fragments are checked against null; id, errorCodeV2 and errorString are
     * stored as given.
     */
    public Feature(@NotNull String __typename, @Nullable String id, @Nullable String errorCodeV2, @Nullable String errorString, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.errorCodeV2 = errorCodeV2;
      this.errorString = errorString;
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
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
    public String errorCodeV2() {
      return this.errorCodeV2;
    }

    @Nullable
    public String errorString() {
      return this.errorString;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Indices follow Feature's own table: __typename, id, errorCodeV2, errorString.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], errorCodeV2);
          writer.writeString($responseFields[3], errorString);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Feature{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "errorCodeV2=" + errorCodeV2 + ", "
          + "errorString=" + errorString + ", "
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
      if (o instanceof Feature) {
        Feature that = (Feature) o;
        // Comparison is null-safe for the three strings and ends with CoreVideoData equality
        // through fragments.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.errorCodeV2 == null) ? (that.errorCodeV2 == null) : this.errorCodeV2.equals(that.errorCodeV2))
         && ((this.errorString == null) ? (that.errorString == null) : this.errorString.equals(that.errorString))
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five fields are folded as in Trailer, so a Trailer and a Feature with equal values get
      // equal hashes while still comparing unequal.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (errorCodeV2 == null) ? 0 : errorCodeV2.hashCode();
        h *= 1000003;
        h ^= (errorString == null) ? 0 : errorString.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Feature> {
      /**
       * Feature.Fragments.Mapper, which keeps its own CoreVideoData mapper apart from Trailer's.
       */
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Feature map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String errorCodeV2 = reader.readString($responseFields[2]);
        final String errorString = reader.readString($responseFields[3]);
        // The spread is read after the strings and from the same reader, since its fields sit in
        // the feature object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Feature(__typename, id, errorCodeV2, errorString, fragments);
      }
    }

    /**
     * The third wrapper around CoreVideoData in this class; its Mapper again uses a type condition
     * naming Video.
     */
    public static class Fragments {
      @NotNull
      final CoreVideoData coreVideoData;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull CoreVideoData coreVideoData) {
        this.coreVideoData = Utils.checkNotNull(coreVideoData, "coreVideoData == null");
      }

      @NotNull
      public CoreVideoData coreVideoData() {
        return this.coreVideoData;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final CoreVideoData $coreVideoData = coreVideoData;
            if ($coreVideoData != null) {
              writer.writeFragment($coreVideoData.marshaller());
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "coreVideoData=" + coreVideoData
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
          return this.coreVideoData.equals(that.coreVideoData);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // The result is 1000003 XOR the CoreVideoData hash, matching the other two Fragments
          // classes.
          h ^= coreVideoData.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
        };

        final CoreVideoData.Mapper coreVideoDataFieldMapper = new CoreVideoData.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // A null CoreVideoData would make the Fragments constructor throw. That fails the
          // Feature and, in turn, the enclosing VideoOnLobby map.
          final CoreVideoData coreVideoData = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<CoreVideoData>() {
            @Override
            public CoreVideoData read(ResponseReader reader) {
              return coreVideoDataFieldMapper.map(reader);
            }
          });
          return new Fragments(coreVideoData);
        }
      }
    }
  }
}
