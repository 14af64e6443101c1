/*
 * Holds one Category from a search response, with its id, name, follower count, follow flag, icon
 * and a nested Videos object carrying a total count, and converts it both ways through Apollo.
 * Mapper reads the fields in $responseFields order and passes the videos object to the
 * Videos.Mapper it holds. marshaller writes the same fields back in the same order and lets Videos
 * write its own. Both classes are immutable, cache toString and hashCode on first use, and compare
 * every field in equals, with null matching only null.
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
 * A category found by a search, with its follow state and counts.
 */
public class CategoryOnSearch implements GraphqlFragment {
  /**
   * The videos block asks only for totalCount, which is all Videos can hold; changing this text
   * means also changing $responseFields, Mapper and marshaller of the matching class.
   */
  public static final String FRAGMENT_DEFINITION = "fragment CategoryOnSearch on Category {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  followersCount\n"
      + "  iAmFollowing\n"
      + "  iconLight\n"
      + "  videos {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "  }\n"
      + "}";

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Category"));

  /**
   * Each entry's type decides the reader call: forInt fields are read with readInt, forBoolean
   * with readBoolean and forObject with readObject. Mapper and marshaller share indexes 0 to 6, so
   * reordering entries here reorders both. Only __typename has optional set to false.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("followersCount", "followersCount", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("iAmFollowing", "iAmFollowing", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("iconLight", "iconLight", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("videos", "videos", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  @NotNull
  final String __typename;

  @Nullable
  final String id;

  @Nullable
  final String name;

  /**
   * Boxed so that an absent count stays null instead of becoming 0; unboxing it when it is null
   * throws NullPointerException.
   */
  @Nullable
  final Integer followersCount;

  /**
   * Has three states: true, false, or null when the response gave no value.
   */
  @Nullable
  final Boolean iAmFollowing;

  @Nullable
  final String iconLight;

  @Nullable
  final Videos videos;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public CategoryOnSearch(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable Integer followersCount, @Nullable Boolean iAmFollowing, @Nullable String iconLight, @Nullable Videos videos) {
    // Every other field may be null, but a missing __typename stops construction here with a
    // NullPointerException carrying the message __typename == null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.name = name;
    this.followersCount = followersCount;
    this.iAmFollowing = iAmFollowing;
    this.iconLight = iconLight;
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
  public String iconLight() {
    return this.iconLight;
  }

  @Nullable
  public Videos videos() {
    return this.videos;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeInt($responseFields[3], followersCount);
        writer.writeBoolean($responseFields[4], iAmFollowing);
        writer.writeString($responseFields[5], iconLight);
        // A null videos is written as null; otherwise Videos supplies its own marshaller for the
        // nested fields.
        writer.writeObject($responseFields[6], videos != null ? videos.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    // Built on the first call and then reused; two threads may both build it, but they store equal
    // strings. The nested videos object prints through Videos.toString.
    if ($toString == null) {
      $toString = "CategoryOnSearch{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "followersCount=" + followersCount + ", "
        + "iAmFollowing=" + iAmFollowing + ", "
        + "iconLight=" + iconLight + ", "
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
    if (o instanceof CategoryOnSearch) {
      CategoryOnSearch that = (CategoryOnSearch) o;
      // Videos takes part through its own equals, so two categories whose separately read Videos
      // objects have the same typename and a totalCount of 12 are equal.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.followersCount == null) ? (that.followersCount == null) : this.followersCount.equals(that.followersCount))
       && ((this.iAmFollowing == null) ? (that.iAmFollowing == null) : this.iAmFollowing.equals(that.iAmFollowing))
       && ((this.iconLight == null) ? (that.iconLight == null) : this.iconLight.equals(that.iconLight))
       && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos));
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
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (followersCount == null) ? 0 : followersCount.hashCode();
      h *= 1000003;
      h ^= (iAmFollowing == null) ? 0 : iAmFollowing.hashCode();
      h *= 1000003;
      h ^= (iconLight == null) ? 0 : iconLight.hashCode();
      h *= 1000003;
      h ^= (videos == null) ? 0 : videos.hashCode();
      // The hash is stored before the flag, and both are volatile, so a thread that sees the flag
      // true reads the stored hash. Each of the seven steps multiplies by 1000003 and XORs in a
      // field hash, or 0 for a null field, with int overflow wrapping.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<CategoryOnSearch> {
    /**
     * Created once per Mapper instance and reused for every category that Mapper reads.
     */
    final Videos.Mapper videosFieldMapper = new Videos.Mapper();

    @Override
    public CategoryOnSearch map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final Integer followersCount = reader.readInt($responseFields[3]);
      final Boolean iAmFollowing = reader.readBoolean($responseFields[4]);
      final String iconLight = reader.readString($responseFields[5]);
      // The reader passed to read covers the videos object, and videosFieldMapper reads __typename
      // and totalCount from it.
      final Videos videos = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<Videos>() {
        @Override
        public Videos read(ResponseReader reader) {
          return videosFieldMapper.map(reader);
        }
      });
      return new CategoryOnSearch(__typename, id, name, followersCount, iAmFollowing, iconLight, videos);
    }
  }

  /**
   * Nested count of the category's videos; like the outer class, it keeps its own $responseFields,
   * with __typename at index 0 and totalCount at index 1.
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

    public Videos(@NotNull String __typename, @Nullable Integer totalCount) {
      // The same rule as in the outer class applies: __typename must be present, while totalCount
      // may be null.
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
        // A null totalCount equals only another null; two objects that each hold 12 are equal
        // through Integer.equals.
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
        // With totalCount null, the result is (1000003 ^ __typename.hashCode()) * 1000003.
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
        // Fields are read in index order, 0 then 1, which matches the order marshaller writes
        // them.
        final Integer totalCount = reader.readInt($responseFields[1]);
        return new Videos(__typename, totalCount);
      }
    }
  }
}
