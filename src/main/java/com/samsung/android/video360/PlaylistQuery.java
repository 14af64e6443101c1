/*
 * Describes a GraphQL query for the Apollo client that asks for one playlist by id, together with
 * one page of its items, and turns the response into immutable value objects. Callers build it
 * through Builder or the constructor. The resulting Variables supply both the variable map and a
 * marshaller that writes the same values. On a response, parse hands the source to Apollo's
 * parser, which runs Data.Mapper, Playlist.Mapper, Items.Mapper, Node.Mapper and Fragments.Mapper
 * in turn, each reading fields by position from a static $responseFields array. Each value class
 * caches its toString and hashCode on first use.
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
import com.samsung.android.video360.fragment.AppInPlaylist;
import com.samsung.android.video360.fragment.CategoryOnLobby;
import com.samsung.android.video360.fragment.ChannelOnLobby;
import com.samsung.android.video360.fragment.CoreVideoData;
import com.samsung.android.video360.fragment.MediaOnLobby;
import com.samsung.android.video360.fragment.PlaylistOnLobby;
import com.samsung.android.video360.fragment.VideoOnLobby;
import com.samsung.android.video360.type.PlaylistPurpose;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One page of a playlist and its items.
 */
public final class PlaylistQuery implements Query<PlaylistQuery.Data, PlaylistQuery.Data, PlaylistQuery.Variables> {
  /**
   * Returned unchanged by operationId(), for clients that name the operation by this id instead of
   * sending QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "4ea477e49a0be9a2be740604c6f96dca24e39b59189289e60a8f1efc92867218";

  /**
   * Minified once at class load. Field names here must match the $responseFields arrays below,
   * since the mappers look values up by those names. Each node under items is spread into six
   * fragments so it can be read as whichever type its __typename names. The items nested inside
   * PlaylistOnLobby take no paging arguments, unlike the top-level items, which take $offset and
   * $perPage.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Playlist($playlistId:String!, $offset:Int, $perPage:Int) {\n"
      + "  playlist(id: $playlistId) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    purpose\n"
      + "    layout\n"
      + "    items(offset: $offset, perPage: $perPage) {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "      nodes {\n"
      + "        __typename\n"
      + "        ...VideoOnLobby\n"
      + "        ...MediaOnLobby\n"
      + "        ...AppInPlaylist\n"
      + "        ...ChannelOnLobby\n"
      + "        ...PlaylistOnLobby\n"
      + "        ...CategoryOnLobby\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment VideoOnLobby on Video {\n"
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
      + "}\n"
      + "fragment CoreVideoData on Video {\n"
      + "  __typename\n"
      + "  audioType\n"
      + "  author {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    thumbnails {\n"
      + "      __typename\n"
      + "      userProfileLight\n"
      + "    }\n"
      + "  }\n"
      + "  commentCount\n"
      + "  defaultDate\n"
      + "  description\n"
      + "  duration(unit: SECOND)\n"
      + "  isDownloadable\n"
      + "  isEncrypted\n"
      + "  isInteractive\n"
      + "  isLiveStream\n"
      + "  isLiveStreamPlaying\n"
      + "  isPremiumContent\n"
      + "  isPremiumContentPaid\n"
      + "  isStreamable\n"
      + "  name\n"
      + "  permission\n"
      + "  premiumContentPrice\n"
      + "  reaction(sla: Factual) {\n"
      + "    __typename\n"
      + "    like\n"
      + "    dislike\n"
      + "  }\n"
      + "  stereoscopicType\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    jpgThumbnail1280x720\n"
      + "  }\n"
      + "  viewCountTotal\n"
      + "  videoHlsUrl\n"
      + "}\n"
      + "fragment MediaOnLobby on Media {\n"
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
      + "  author {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    thumbnails {\n"
      + "      __typename\n"
      + "      userProfileLight\n"
      + "    }\n"
      + "  }\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    jpgThumbnail1280x720\n"
      + "  }\n"
      + "}\n"
      + "fragment AppInPlaylist on App {\n"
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
      + "}\n"
      + "fragment ChannelOnLobby on User {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  description\n"
      + "  followersCount\n"
      + "  followingUserCount\n"
      + "  iAmFollowing\n"
      + "  videos(representation: 0) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "  }\n"
      + "  thumbnails {\n"
      + "    __typename\n"
      + "    userProfileLight\n"
      + "    profileBg1440x420\n"
      + "  }\n"
      + "}\n"
      + "fragment PlaylistOnLobby on Playlist {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  layout\n"
      + "  items {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    nodes {\n"
      + "      __typename\n"
      + "      ...AppInPlaylist\n"
      + "      ...VideoOnLobby\n"
      + "      ...MediaOnLobby\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment CategoryOnLobby on Category {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  iconLight\n"
      + "}");

  /**
   * One shared instance; its name matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Playlist";
    }
  };

  /**
   * Fixed at construction, so each PlaylistQuery stands for one page of one playlist; another page
   * needs a new query object.
   */
  private final PlaylistQuery.Variables variables;

  /**
   * All three arguments must be non-null, and for the paging arguments that means the Input
   * wrappers, not their values. To leave a paging argument out, pass Input.absent();
   * Input.fromNullable(null) passes the check and sends null.
   */
  public PlaylistQuery(@NotNull String playlistId, @NotNull Input<Integer> offset, @NotNull Input<Integer> perPage) {
    Utils.checkNotNull(playlistId, "playlistId == null");
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(perPage, "perPage == null");
    variables = new PlaylistQuery.Variables(playlistId, offset, perPage);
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
  public PlaylistQuery.Variables variables() {
    return variables;
  }

  /**
   * Entry point for reading a response: a fresh Data.Mapper on each call, which builds its nested
   * mappers in turn.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped result type, so the parsed data is returned as is.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Apollo's parser reads the response body and maps its data through responseFieldMapper(); the
    // adapters are used for scalar values.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    // Same as the overload above, with ScalarTypeAdapters.DEFAULT as the adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Starts a Builder with both paging inputs absent.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable builder. Paging values start absent, so any that are never set are left out of the
   * request. playlistId has no default, and build() rejects a missing one.
   */
  public static final class Builder {
    @NotNull
    private String playlistId;

    /**
     * Absent, not null: an absent input is left out of both valueMap and the marshalled variables.
     */
    private Input<Integer> offset = Input.absent();

    private Input<Integer> perPage = Input.absent();

    /**
     * Package-private, so code outside this package gets a builder only through
     * PlaylistQuery.builder().
     */
    Builder() {
    }

    public Builder playlistId(@NotNull String playlistId) {
      this.playlistId = playlistId;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so offset(null) sends an
     * explicit null for offset, while never calling offset omits it.
     */
    public Builder offset(@Nullable Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    /**
     * Same rule as offset: perPage(null) sends null, while leaving it unset omits the variable.
     */
    public Builder perPage(@Nullable Integer perPage) {
      this.perPage = Input.fromNullable(perPage);
      return this;
    }

    public PlaylistQuery build() {
      // Fails here on a missing playlistId, before the constructor repeats the same check.
      Utils.checkNotNull(playlistId, "playlistId == null");
      return new PlaylistQuery(playlistId, offset, perPage);
    }
  }

  /**
   * Holds the values twice, in fields for the marshaller and in valueMap. Both paths skip an input
   * whose defined flag is false, so a change to one path needs the same change in the other.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String playlistId;

    private final Input<Integer> offset;

    private final Input<Integer> perPage;

    /**
     * Insertion-ordered, so valueMap() lists playlistId, then offset, then perPage; transient
     * keeps it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String playlistId, Input<Integer> offset, Input<Integer> perPage) {
      this.playlistId = playlistId;
      this.offset = offset;
      this.perPage = perPage;
      // playlistId is always entered; offset and perPage only when defined. Example:
      // builder().playlistId("p1").perPage(20).build() yields {playlistId=p1, perPage=20} with no
      // offset key, while perPage(null) instead would yield {playlistId=p1, perPage=null}.
      this.valueMap.put("playlistId", playlistId);
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (perPage.defined) {
        this.valueMap.put("perPage", perPage.value);
      }
    }

    @NotNull
    public String playlistId() {
      return playlistId;
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> perPage() {
      return perPage;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the internal map; callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // A new marshaller on each call; it reads the final fields, so repeated calls write the same
      // values.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the same keys under the same defined checks as the constructor's map; writeInt
          // receives the boxed value, which is null when the input was defined as null.
          writer.writeString("playlistId", playlistId);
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
   * Root of the response: holds the single playlist field, which is null when the server returns
   * no playlist.
   */
  public static class Data implements Operation.Data {
    /**
     * The id argument of playlist is bound to the playlistId variable rather than to a fixed
     * value; the true flag marks the field as optional, which is why playlist may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("playlist", "playlist", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "playlistId")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Playlist playlist;

    /**
     * Lazily filled caches for toString and hashCode. volatile makes a value written by one thread
     * visible to others, and two threads racing on first use only compute the same result twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Playlist playlist) {
      this.playlist = playlist;
    }

    @Nullable
    public Playlist playlist() {
      return this.playlist;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null playlist passes a null marshaller to writeObject, so no nested fields are
          // written for it.
          writer.writeObject($responseFields[0], playlist != null ? playlist.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built once from the fields and then reused, since every field it reads is final.
      if ($toString == null) {
        $toString = "Data{"
          + "playlist=" + playlist
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares by value: two Data objects are equal when both playlists are null or both are
      // equal, whatever their identity.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.playlist == null) ? (that.playlist == null) : this.playlist.equals(that.playlist));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplies by 1000003 and XORs in each field's hash, with a null field counting as 0. With
      // a null playlist the result is 1 * 1000003 ^ 0 = 1000003. The separate flag lets a hash
      // that happens to be 0 still count as cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (playlist == null) ? 0 : playlist.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One Playlist mapper per Data mapper, reused for every read.
       */
      final Playlist.Mapper playlistFieldMapper = new Playlist.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes the nested playlist object to the Playlist mapper; a null playlist in
        // the response skips the mapper and gives null.
        final Playlist playlist = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Playlist>() {
          @Override
          public Playlist read(ResponseReader reader) {
            return playlistFieldMapper.map(reader);
          }
        });
        return new Data(playlist);
      }
    }
  }

  /**
   * The playlist itself. Its marshaller and mapper address fields by index into $responseFields,
   * from index 0 for __typename to index 5 for items, so reordering the array shifts every read
   * and write.
   */
  public static class Playlist {
    /**
     * Only __typename is non-optional (false), and the constructor also rejects a null one. The
     * arguments of items are bound to the offset and perPage variables, so the page it returns
     * follows the query's Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forEnum("purpose", "purpose", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("layout", "layout", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("items", "items", new UnmodifiableMapBuilder<String, Object>(2)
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
    final String id;

    @Nullable
    final String name;

    @Nullable
    final PlaylistPurpose purpose;

    @Nullable
    final String layout;

    @Nullable
    final Items items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Playlist(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable PlaylistPurpose purpose, @Nullable String layout, @Nullable Items items) {
      // __typename is checked here as well as by the reader, so a Playlist built by hand cannot
      // lack it either.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.purpose = purpose;
      this.layout = layout;
      this.items = items;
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
    public PlaylistPurpose purpose() {
      return this.purpose;
    }

    @Nullable
    public String layout() {
      return this.layout;
    }

    @Nullable
    public Items items() {
      return this.items;
    }

    /**
     * Writes fields back by the same indexes the mapper reads, so a marshalled Playlist can be
     * read again by Playlist.Mapper.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          // The enum goes out as its raw string, the form the mapper reads back with
          // PlaylistPurpose.safeValueOf.
          writer.writeString($responseFields[3], purpose != null ? purpose.rawValue() : null);
          writer.writeString($responseFields[4], layout);
          writer.writeObject($responseFields[5], items != null ? items.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Playlist{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "purpose=" + purpose + ", "
          + "layout=" + layout + ", "
          + "items=" + items
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Playlist) {
        Playlist that = (Playlist) o;
        // __typename is never null after construction, so it is compared directly; every other
        // field uses a null-safe comparison.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.purpose == null) ? (that.purpose == null) : this.purpose.equals(that.purpose))
         && ((this.layout == null) ? (that.layout == null) : this.layout.equals(that.layout))
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data.hashCode, over six fields in declaration order; the int products wrap
      // on overflow, which only mixes the bits further.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (purpose == null) ? 0 : purpose.hashCode();
        h *= 1000003;
        h ^= (layout == null) ? 0 : layout.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Playlist> {
      final Items.Mapper itemsFieldMapper = new Items.Mapper();

      @Override
      public Playlist map(ResponseReader reader) {
        // Reads the six fields in the index order of $responseFields, the same order the
        // marshaller writes them.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // The enum arrives as a string and is read as one first; null stays null instead of
        // reaching safeValueOf.
        final String purposeStr = reader.readString($responseFields[3]);
        final PlaylistPurpose purpose;
        if (purposeStr != null) {
          purpose = PlaylistPurpose.safeValueOf(purposeStr);
        } else {
          purpose = null;
        }
        final String layout = reader.readString($responseFields[4]);
        final Items items = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Items>() {
          @Override
          public Items read(ResponseReader reader) {
            return itemsFieldMapper.map(reader);
          }
        });
        return new Playlist(__typename, id, name, purpose, layout, items);
      }
    }
  }

  /**
   * One page of items: __typename is required, while totalCount and the node list may each be
   * null.
   */
  public static class Items {
    /**
     * Only __typename is non-optional; nodes is declared as a list, and its element type is
     * decided by the ListReader in the mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("nodes", "nodes", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Integer totalCount;

    @Nullable
    final List<Node> nodes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Items(@NotNull String __typename, @Nullable Integer totalCount, @Nullable List<Node> nodes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
      this.nodes = nodes;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer totalCount() {
      return this.totalCount;
    }

    @Nullable
    public List<Node> nodes() {
      return this.nodes;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeInt takes the boxed count, so a null totalCount is written as null.
          writer.writeInt($responseFields[1], totalCount);
          // Writes the list element by element, each node through its own marshaller, so a node's
          // fragment fields go into that element.
          writer.writeList($responseFields[2], nodes, new ResponseWriter.ListWriter<Node>() {
            @Override
            public void write(List<Node> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Node item : items) {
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
        $toString = "Items{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount + ", "
          + "nodes=" + nodes
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Items) {
        Items that = (Items) o;
        // nodes are compared with List.equals, so the same nodes in a different order make two
        // Items unequal.
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.nodes == null) ? (that.nodes == null) : this.nodes.equals(that.nodes));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example for Items with typename t, null count and null nodes: h = ((1*1000003 ^
      // t.hashCode())*1000003 ^ 0)*1000003 ^ 0, each step in wrapping int arithmetic.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= (nodes == null) ? 0 : nodes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Items> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Items map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // Each list element is read as an object and mapped by the one shared Node mapper; a null
        // list in the response gives null nodes.
        final List<Node> nodes = reader.readList($responseFields[2], new ResponseReader.ListReader<Node>() {
          @Override
          public Node read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Node>() {
              @Override
              public Node read(ResponseReader reader) {
                return nodeFieldMapper.map(reader);
              }
            });
          }
        });
        return new Items(__typename, totalCount, nodes);
      }
    }
  }

  /**
   * One entry of the item list: its only own field is __typename, and all other data comes from
   * whichever fragments match that type name.
   */
  public static class Node {
    /**
     * Only __typename is listed here; the fragment fields are described by the Fragments mapper's
     * own array.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Never null in practice: the Fragments mapper always returns an object, even when none of
      // its six fragments match.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragments write into the same writer as __typename, so their fields land flat in
          // the node's object rather than under a nested key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof Node) {
        Node that = (Node) o;
        // fragments is never null, so it is compared directly after __typename.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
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
        // fragments always contributes, since it is never null; for a node of an unlisted type it
        // is the hash of a Fragments holding six nulls.
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fragments are read from the same reader as __typename, matching the flat layout the
        // marshaller writes.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Node(__typename, fragments);
      }
    }

    /**
     * The six typed views of one node. Apollo reads a fragment only when the node's __typename
     * meets its type condition, and each condition here names a different type. A node with
     * __typename "Media" therefore fills mediaOnLobby alone, and a type outside the six leaves all
     * of them null.
     */
    public static class Fragments {
      @Nullable
      final VideoOnLobby videoOnLobby;

      @Nullable
      final MediaOnLobby mediaOnLobby;

      @Nullable
      final AppInPlaylist appInPlaylist;

      @Nullable
      final ChannelOnLobby channelOnLobby;

      @Nullable
      final PlaylistOnLobby playlistOnLobby;

      @Nullable
      final CategoryOnLobby categoryOnLobby;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      /**
       * Accepts any combination of nulls; only the mapper's type conditions limit which fragments
       * are filled.
       */
      public Fragments(@Nullable VideoOnLobby videoOnLobby, @Nullable MediaOnLobby mediaOnLobby, @Nullable AppInPlaylist appInPlaylist, @Nullable ChannelOnLobby channelOnLobby, @Nullable PlaylistOnLobby playlistOnLobby, @Nullable CategoryOnLobby categoryOnLobby) {
        this.videoOnLobby = videoOnLobby;
        this.mediaOnLobby = mediaOnLobby;
        this.appInPlaylist = appInPlaylist;
        this.channelOnLobby = channelOnLobby;
        this.playlistOnLobby = playlistOnLobby;
        this.categoryOnLobby = categoryOnLobby;
      }

      @Nullable
      public VideoOnLobby videoOnLobby() {
        return this.videoOnLobby;
      }

      @Nullable
      public MediaOnLobby mediaOnLobby() {
        return this.mediaOnLobby;
      }

      @Nullable
      public AppInPlaylist appInPlaylist() {
        return this.appInPlaylist;
      }

      @Nullable
      public ChannelOnLobby channelOnLobby() {
        return this.channelOnLobby;
      }

      @Nullable
      public PlaylistOnLobby playlistOnLobby() {
        return this.playlistOnLobby;
      }

      @Nullable
      public CategoryOnLobby categoryOnLobby() {
        return this.categoryOnLobby;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Fragments are written in the same order the mapper reads them; null ones write
            // nothing.
            final VideoOnLobby $videoOnLobby = videoOnLobby;
            if ($videoOnLobby != null) {
              writer.writeFragment($videoOnLobby.marshaller());
            }
            final MediaOnLobby $mediaOnLobby = mediaOnLobby;
            if ($mediaOnLobby != null) {
              writer.writeFragment($mediaOnLobby.marshaller());
            }
            final AppInPlaylist $appInPlaylist = appInPlaylist;
            if ($appInPlaylist != null) {
              writer.writeFragment($appInPlaylist.marshaller());
            }
            final ChannelOnLobby $channelOnLobby = channelOnLobby;
            if ($channelOnLobby != null) {
              writer.writeFragment($channelOnLobby.marshaller());
            }
            final PlaylistOnLobby $playlistOnLobby = playlistOnLobby;
            if ($playlistOnLobby != null) {
              writer.writeFragment($playlistOnLobby.marshaller());
            }
            final CategoryOnLobby $categoryOnLobby = categoryOnLobby;
            if ($categoryOnLobby != null) {
              writer.writeFragment($categoryOnLobby.marshaller());
            }
          }
        };
      }

      @Override
      public String toString() {
        // Built once; a Fragments with one matching fragment prints that one and five nulls.
        if ($toString == null) {
          $toString = "Fragments{"
            + "videoOnLobby=" + videoOnLobby + ", "
            + "mediaOnLobby=" + mediaOnLobby + ", "
            + "appInPlaylist=" + appInPlaylist + ", "
            + "channelOnLobby=" + channelOnLobby + ", "
            + "playlistOnLobby=" + playlistOnLobby + ", "
            + "categoryOnLobby=" + categoryOnLobby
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
          // Each fragment is compared null-safely, so two nodes of the same type are equal only
          // when the same fragment is present in both and equal.
          return ((this.videoOnLobby == null) ? (that.videoOnLobby == null) : this.videoOnLobby.equals(that.videoOnLobby))
           && ((this.mediaOnLobby == null) ? (that.mediaOnLobby == null) : this.mediaOnLobby.equals(that.mediaOnLobby))
           && ((this.appInPlaylist == null) ? (that.appInPlaylist == null) : this.appInPlaylist.equals(that.appInPlaylist))
           && ((this.channelOnLobby == null) ? (that.channelOnLobby == null) : this.channelOnLobby.equals(that.channelOnLobby))
           && ((this.playlistOnLobby == null) ? (that.playlistOnLobby == null) : this.playlistOnLobby.equals(that.playlistOnLobby))
           && ((this.categoryOnLobby == null) ? (that.categoryOnLobby == null) : this.categoryOnLobby.equals(that.categoryOnLobby));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Same memoized multiply-and-XOR scheme as the outer classes, over the six fragments in
        // declaration order.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= (videoOnLobby == null) ? 0 : videoOnLobby.hashCode();
          h *= 1000003;
          h ^= (mediaOnLobby == null) ? 0 : mediaOnLobby.hashCode();
          h *= 1000003;
          h ^= (appInPlaylist == null) ? 0 : appInPlaylist.hashCode();
          h *= 1000003;
          h ^= (channelOnLobby == null) ? 0 : channelOnLobby.hashCode();
          h *= 1000003;
          h ^= (playlistOnLobby == null) ? 0 : playlistOnLobby.hashCode();
          h *= 1000003;
          h ^= (categoryOnLobby == null) ? 0 : categoryOnLobby.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Six pseudo-fields that share the __typename key and differ only in type condition.
         * Indexes 0 to 5 pair with Video, Media, App, User, Playlist and Category, the order map()
         * uses. ChannelOnLobby is matched on User.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Media"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"App"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"User"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Playlist"}))),
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Category"})))
        };

        /**
         * Created once per Fragments.Mapper and reused for every node it maps.
         */
        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();
        final MediaOnLobby.Mapper mediaOnLobbyFieldMapper = new MediaOnLobby.Mapper();
        final AppInPlaylist.Mapper appInPlaylistFieldMapper = new AppInPlaylist.Mapper();
        final ChannelOnLobby.Mapper channelOnLobbyFieldMapper = new ChannelOnLobby.Mapper();
        final PlaylistOnLobby.Mapper playlistOnLobbyFieldMapper = new PlaylistOnLobby.Mapper();
        final CategoryOnLobby.Mapper categoryOnLobbyFieldMapper = new CategoryOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // Each readFragment call checks its own condition against the node's __typename and
          // calls its mapper only on a match; otherwise it returns null.
          final VideoOnLobby videoOnLobby = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VideoOnLobby>() {
            @Override
            public VideoOnLobby read(ResponseReader reader) {
              return videoOnLobbyFieldMapper.map(reader);
            }
          });
          final MediaOnLobby mediaOnLobby = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<MediaOnLobby>() {
            @Override
            public MediaOnLobby read(ResponseReader reader) {
              return mediaOnLobbyFieldMapper.map(reader);
            }
          });
          final AppInPlaylist appInPlaylist = reader.readFragment($responseFields[2], new ResponseReader.ObjectReader<AppInPlaylist>() {
            @Override
            public AppInPlaylist read(ResponseReader reader) {
              return appInPlaylistFieldMapper.map(reader);
            }
          });
          final ChannelOnLobby channelOnLobby = reader.readFragment($responseFields[3], new ResponseReader.ObjectReader<ChannelOnLobby>() {
            @Override
            public ChannelOnLobby read(ResponseReader reader) {
              return channelOnLobbyFieldMapper.map(reader);
            }
          });
          final PlaylistOnLobby playlistOnLobby = reader.readFragment($responseFields[4], new ResponseReader.ObjectReader<PlaylistOnLobby>() {
            @Override
            public PlaylistOnLobby read(ResponseReader reader) {
              return playlistOnLobbyFieldMapper.map(reader);
            }
          });
          final CategoryOnLobby categoryOnLobby = reader.readFragment($responseFields[5], new ResponseReader.ObjectReader<CategoryOnLobby>() {
            @Override
            public CategoryOnLobby read(ResponseReader reader) {
              return categoryOnLobbyFieldMapper.map(reader);
            }
          });
          // Fragments whose condition did not match are passed as null.
          return new Fragments(videoOnLobby, mediaOnLobby, appInPlaylist, channelOnLobby, playlistOnLobby, categoryOnLobby);
        }
      }
    }
  }
}
