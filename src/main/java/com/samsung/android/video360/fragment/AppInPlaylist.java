/*
 * Represents one App entry as a GraphQL fragment and converts it between an Apollo response and an
 * immutable Java object. Mapper reads the fields in the order of $responseFields and builds an
 * AppInPlaylist, passing the nested thumbnails object to a Thumbnails.Mapper. marshaller() writes
 * the same fields back using the same indexes. The nested Thumbnails class follows this pattern
 * for the image values. Both classes hold only final fields, cache toString and hashCode on first
 * use, and compare by value.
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

public class AppInPlaylist implements GraphqlFragment {
  /**
   * Query text for this fragment. The field list and the useDefault: false argument must stay in
   * step with $responseFields here and in Thumbnails, or the reader and writer will name fields
   * the query does not request.
   */
  public static final String FRAGMENT_DEFINITION =
      "fragment AppInPlaylist on App {\n"
          + "  __typename\n"
          + "  id\n"
          + "  name\n"
          + "  packageName\n"
          + "  infoURL\n"
          + "  installURL\n"
          + "  thumbnails {\n"
          + "    __typename\n"
          + "    jpgSquare256\n"
          + "    jpgThumbnail1280x720(useDefault: false)\n"
          + "  }\n"
          + "}";

  static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField. Condition> emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField. Condition> emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField. Condition> emptyList()),
      ResponseField.forString("packageName", "packageName", null, true, Collections.<ResponseField. Condition> emptyList()),
      ResponseField.forString("infoURL", "infoURL", null, true, Collections.<ResponseField. Condition> emptyList()),
      ResponseField.forString("installURL", "installURL", null, true, Collections.<ResponseField. Condition> emptyList()),
      ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField. Condition> emptyList())
  };

  /**
   * Lists "App" as the only type this fragment applies to, matching the "on App" condition in the
   * query text.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("App"));

  @NotNull
  final String __typename;

  @NotNull
  final String id;

  @Nullable
  final String name;

  @Nullable
  final String packageName;

  @Nullable
  final String infoURL;

  @Nullable
  final String installURL;

  @Nullable
  final Thumbnails thumbnails;

  /**
   * Cached toString result, where null means not yet built; transient keeps it out of serialized
   * state.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Kept apart from $hashCode because 0 is a valid hash, so the value alone cannot tell "not
   * computed" from "computed as 0".
   */
  private transient volatile boolean $hashCodeMemoized;

  public AppInPlaylist(@NotNull String __typename, @NotNull String id, @Nullable String name, @Nullable String packageName, @Nullable String infoURL, @Nullable String installURL, @Nullable Thumbnails thumbnails) {
    // Only __typename and id are required, and checkNotNull makes a missing one fail at
    // construction. The five other values may be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    this.name = name;
    this.packageName = packageName;
    this.infoURL = infoURL;
    this.installURL = installURL;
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
  public String packageName() {
    return this.packageName;
  }

  @Nullable
  public String infoURL() {
    return this.infoURL;
  }

  @Nullable
  public String installURL() {
    return this.installURL;
  }

  @Nullable
  public Thumbnails thumbnails() {
    return this.thumbnails;
  }

  /**
   * Returns a new marshaller on each call, which writes the current values by index in the same
   * order the Mapper reads them. A null thumbnails is written as a null object instead of calling
   * its marshaller.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeString($responseFields[3], packageName);
        writer.writeString($responseFields[4], infoURL);
        writer.writeString($responseFields[5], installURL);
        writer.writeObject($responseFields[6], thumbnails != null ? thumbnails.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    // Built lazily on the first call. Since every field is final, two threads racing here build
    // the same string, so the unsynchronized check can only cause a repeated build. Null fields
    // print as "null".
    if ($toString == null) {
      $toString = "AppInPlaylist{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "packageName=" + packageName + ", "
        + "infoURL=" + infoURL + ", "
        + "installURL=" + installURL + ", "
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
    // Every field takes part, including __typename. Each nullable field counts as equal when both
    // sides are null, and the nested Thumbnails is compared with its own value-based equals.
    if (o instanceof AppInPlaylist) {
      AppInPlaylist that = (AppInPlaylist) o;
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.packageName == null) ? (that.packageName == null) : this.packageName.equals(that.packageName))
       && ((this.infoURL == null) ? (that.infoURL == null) : this.infoURL.equals(that.infoURL))
       && ((this.installURL == null) ? (that.installURL == null) : this.installURL.equals(that.installURL))
       && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each field as h = (h * 1000003) ^ fieldHash, starting from h = 1, so field order
    // changes the result, and a null field XORs in 0. For example, the first step gives 1 *
    // 1000003 = 1000003 before the hash of __typename is XORed in, and int overflow wraps.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (packageName == null) ? 0 : packageName.hashCode();
      h *= 1000003;
      h ^= (infoURL == null) ? 0 : infoURL.hashCode();
      h *= 1000003;
      h ^= (installURL == null) ? 0 : installURL.hashCode();
      h *= 1000003;
      h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<AppInPlaylist> {
    /**
     * One nested mapper is kept per Mapper and reused for every thumbnails object it reads.
     */
    final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

    @Override
    public AppInPlaylist map(ResponseReader reader) {
      // Reads use the same indexes as marshaller(). A null __typename or id reaches the
      // constructor and is rejected there, not here.
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final String packageName = reader.readString($responseFields[3]);
      final String infoURL = reader.readString($responseFields[4]);
      final String installURL = reader.readString($responseFields[5]);
      // The anonymous ObjectReader passes the nested reader to thumbnailsFieldMapper, so the
      // Thumbnails fields are read relative to the thumbnails object rather than the App.
      final Thumbnails thumbnails = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Thumbnails>() {
        @Override
        public Thumbnails read(ResponseReader reader) {
          return thumbnailsFieldMapper.map(reader);
        }
      });
      return new AppInPlaylist(__typename, id, name, packageName, infoURL, installURL, thumbnails);
    }
  }

  /**
   * Nested selection holding the App's thumbnail image values. Only __typename is required, and
   * the class uses the same read, write, cache and equality rules as the enclosing class.
   */
  public static class Thumbnails {
    /**
     * The third entry carries useDefault=false in a one-entry map so that it matches
     * jpgThumbnail1280x720(useDefault: false) in FRAGMENT_DEFINITION. Indexes 0 to 2 are shared
     * with marshaller() and Mapper.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField. Condition> emptyList()),
        ResponseField.forString("jpgSquare256", "jpgSquare256", null, true, Collections.<ResponseField. Condition> emptyList()),
        ResponseField.forString("jpgThumbnail1280x720", "jpgThumbnail1280x720", new UnmodifiableMapBuilder<String, Object>(1)
          .put("useDefault", false)
        .build(), true, Collections.<ResponseField. Condition> emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String jpgSquare256;

    @Nullable
    final String jpgThumbnail1280x720;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Thumbnails(@NotNull String __typename, @Nullable String jpgSquare256, @Nullable String jpgThumbnail1280x720) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.jpgSquare256 = jpgSquare256;
      this.jpgThumbnail1280x720 = jpgThumbnail1280x720;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String jpgSquare256() {
      return this.jpgSquare256;
    }

    @Nullable
    public String jpgThumbnail1280x720() {
      return this.jpgThumbnail1280x720;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], jpgSquare256);
          writer.writeString($responseFields[2], jpgThumbnail1280x720);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Thumbnails{"
          + "__typename=" + __typename + ", "
          + "jpgSquare256=" + jpgSquare256 + ", "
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
         && ((this.jpgSquare256 == null) ? (that.jpgSquare256 == null) : this.jpgSquare256.equals(that.jpgSquare256))
         && ((this.jpgThumbnail1280x720 == null) ? (that.jpgThumbnail1280x720 == null) : this.jpgThumbnail1280x720.equals(that.jpgThumbnail1280x720));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same mixing as the outer class with three fields. With both image values null,
      // the result is ((1000003 ^ typenameHash) * 1000003) * 1000003 with int wrapping, because
      // each XOR with 0 leaves h unchanged.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (jpgSquare256 == null) ? 0 : jpgSquare256.hashCode();
        h *= 1000003;
        h ^= (jpgThumbnail1280x720 == null) ? 0 : jpgThumbnail1280x720.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      @Override
      public Thumbnails map(ResponseReader reader) {
        // Reads by indexes 0 to 2; a null __typename is rejected by the constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String jpgSquare256 = reader.readString($responseFields[1]);
        final String jpgThumbnail1280x720 = reader.readString($responseFields[2]);
        return new Thumbnails(__typename, jpgSquare256, jpgThumbnail1280x720);
      }
    }
  }
}
