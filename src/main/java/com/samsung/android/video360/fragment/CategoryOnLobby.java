/*
 * Holds one Category from a GraphQL response with four string fields and converts it both ways
 * through Apollo: Mapper builds an instance by reading the fields listed in $responseFields, and
 * marshaller writes them back in that same order. Instances are immutable; toString and hashCode
 * are computed on first use and cached in transient volatile fields, and equals compares every
 * field, with null matching only null.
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
 * A category as listed in the explore lobby.
 */
public class CategoryOnLobby implements GraphqlFragment {
  /**
   * The query text for this fragment; its field list matches $responseFields entry for entry, so a
   * field added to one must also go into the other and into Mapper and marshaller.
   */
  public static final String FRAGMENT_DEFINITION = "fragment CategoryOnLobby on Category {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  iconLight\n"
      + "}";

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Category"));

  /**
   * Mapper and marshaller use these entries by index; only __typename has optional (the fourth
   * argument) set to false.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("iconLight", "iconLight", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  @NotNull
  final String __typename;

  @Nullable
  final String id;

  @Nullable
  final String name;

  @Nullable
  final String iconLight;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public CategoryOnLobby(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String iconLight) {
    // A missing __typename fails here with the message __typename == null, so every instance has
    // one and equals and hashCode call it without a null check.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.name = name;
    this.iconLight = iconLight;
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
  public String iconLight() {
    return this.iconLight;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeString($responseFields[3], iconLight);
      }
    };
  }

  @Override
  public String toString() {
    // Built once; two threads may both build it, but they store equal strings.
    if ($toString == null) {
      $toString = "CategoryOnLobby{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "iconLight=" + iconLight
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CategoryOnLobby) {
      CategoryOnLobby that = (CategoryOnLobby) o;
      // For every field but __typename, null equals only null, so an id of null against an id of
      // "7" makes the two unequal.
      return this.__typename.equals(that.__typename)
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.iconLight == null) ? (that.iconLight == null) : this.iconLight.equals(that.iconLight));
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
      h ^= (iconLight == null) ? 0 : iconLight.hashCode();
      // The hash is stored before the flag is set, so a reader that sees the flag true also reads
      // the finished hash. With id, name and iconLight all null, the steps reduce to (1000003 ^
      // __typename.hashCode()) * 1000003 * 1000003 * 1000003, with int overflow wrapping.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<CategoryOnLobby> {
    @Override
    public CategoryOnLobby map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final String iconLight = reader.readString($responseFields[3]);
      return new CategoryOnLobby(__typename, id, name, iconLight);
    }
  }
}
