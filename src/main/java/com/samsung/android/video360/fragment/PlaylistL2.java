/*
 * Holds the __typename, id and name of a Playlist as an immutable value. Mapper reads the three
 * fields from a ResponseReader into a new instance, and marshaller() writes them back through a
 * ResponseWriter in the same order. Both sides index the shared $responseFields array, so the
 * position of each entry fixes which value goes with which field. toString and hashCode are
 * computed on the first call and then cached, which is correct only because every field is final.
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
 * A playlist nested two levels down (explore top playlists); only its id and name.
 */
public class PlaylistL2 implements GraphqlFragment {
  /**
   * This is the GraphQL text for the fragment, to be placed in any operation that spreads
   * ...PlaylistL2. It selects exactly the three fields that $responseFields describes.
   */
  public static final String FRAGMENT_DEFINITION = "fragment PlaylistL2 on Playlist {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "}";

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Playlist"));

  /**
   * Index 0 is __typename, 1 is id and 2 is name. The boolean argument marks a field optional, so
   * only __typename is required, which matches the null check in the constructor.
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

  public PlaylistL2(@NotNull String __typename, @Nullable String id, @Nullable String name) {
    // A missing __typename fails here with a NullPointerException carrying this message, so equals
    // and hashCode can call methods on it without a null check.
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

  @Override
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
      $toString = "PlaylistL2{"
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
    if (o instanceof PlaylistL2) {
      PlaylistL2 that = (PlaylistL2) o;
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked order: h starts at 1, becomes 1000003, is XORed with the __typename hash, and is
    // multiplied by 1000003 again before each later field. A null field XORs in 0 but still gets
    // its multiply, so each field's position still affects the result, and int overflow simply
    // wraps.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      // The value is stored before the flag, and both are volatile, so a thread that sees the flag
      // set also sees the hash. A race between threads only means the same value is computed
      // twice.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<PlaylistL2> {
    @Override
    public PlaylistL2 map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      return new PlaylistL2(__typename, id, name);
    }
  }
}
