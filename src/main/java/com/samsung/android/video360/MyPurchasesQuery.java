/*
 * Describes a paged GraphQL query for the current account's purchases, with optional offset and
 * perPage variables, and maps the response into immutable value objects. Builder collects the two
 * values as Input wrappers, the constructor packs them into Variables, and Variables exposes only
 * the defined ones through valueMap() and marshaller(). Parsing runs Data.Mapper, which descends
 * through Me, Purchases and a list of Node items. Each Node's video is read by Video.Mapper, which
 * passes the same reader to Fragments.Mapper so that VideoOnLobby is built from the video object's
 * own fields. The value classes compute toString and hashCode on first use and cache them.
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
import com.samsung.android.video360.fragment.CoreVideoData;
import com.samsung.android.video360.fragment.VideoOnLobby;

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
 * One page of the signed-in user's purchased videos.
 */
public final class MyPurchasesQuery implements Query<MyPurchasesQuery.Data, MyPurchasesQuery.Data, MyPurchasesQuery.Variables> {
  /**
   * Identifier returned by operationId(). It is a constant kept apart from the document text in
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "5bb7e2290331a02d9f281a03dbe053c9db5b1ecb1a702ad0f41708d8e7691aa3";

  /**
   * The document holds the operation together with the VideoOnLobby and CoreVideoData fragment
   * definitions it spreads, as GraphQL requires within one document. $offset and $perPage are
   * nullable Int variables passed to purchases. duration is requested with unit SECOND, and
   * reaction with the Factual argument.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query MyPurchases($offset:Int, $perPage:Int) {\n"
      + "  me {\n"
      + "    __typename\n"
      + "    authenticated\n"
      + "    purchases(offset: $offset, perPage: $perPage) {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "      nodes {\n"
      + "        __typename\n"
      + "        pricePaid\n"
      + "        purchaseDate\n"
      + "        video {\n"
      + "          __typename\n"
      + "          ...VideoOnLobby\n"
      + "        }\n"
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
      + "}");

  /**
   * Fixed name reported by name(). It is shared by all instances whatever their variables.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MyPurchases";
    }
  };

  /**
   * Set once in the constructor and never replaced, so each page of results needs a new query
   * object.
   */
  private final MyPurchasesQuery.Variables variables;

  /**
   * Both Input objects must be non-null, and checkNotNull rejects null ones before Variables is
   * built. Each Input may still be absent or hold a null value.
   */
  public MyPurchasesQuery(@NotNull Input<Integer> offset, @NotNull Input<Integer> perPage) {
    Utils.checkNotNull(offset, "offset == null");
    Utils.checkNotNull(perPage, "perPage == null");
    variables = new MyPurchasesQuery.Variables(offset, perPage);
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
  public MyPurchasesQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper each time. The mapper reads the response shape, which is the same
   * whatever values the variables hold.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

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
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    // Uses the default scalar adapters. A caller needing custom conversion must use the
    // two-argument overload instead.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Starts absent, so an offset that is never set is left out of the variables entirely rather
     * than sent as null.
     */
    private Input<Integer> offset = Input.absent();

    private Input<Integer> perPage = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the value as defined even when it is null, so offset(null) sends an
     * explicit null instead of omitting the variable.
     */
    public Builder offset(@Nullable Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder perPage(@Nullable Integer perPage) {
      this.perPage = Input.fromNullable(perPage);
      return this;
    }

    /**
     * Passes the current Inputs through. Calling build() again after changing a setter yields a
     * second query with different variables, and the first query is left as it was.
     */
    public MyPurchasesQuery build() {
      return new MyPurchasesQuery(offset, perPage);
    }
  }

  /**
   * Holds the two Inputs and a name-to-value map of the defined ones. valueMap() and marshaller()
   * apply the same defined checks, so they agree on which variables exist.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<Integer> offset;

    private final Input<Integer> perPage;

    /**
     * LinkedHashMap keeps insertion order, so when both variables are defined, offset comes before
     * perPage.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<Integer> offset, Input<Integer> perPage) {
      this.offset = offset;
      this.perPage = perPage;
      // Example: builder().perPage(20).build() leaves offset absent, so valueMap is {perPage=20}
      // and the marshaller writes only perPage.
      if (offset.defined) {
        this.valueMap.put("offset", offset.value);
      }
      if (perPage.defined) {
        this.valueMap.put("perPage", perPage.value);
      }
    }

    public Input<Integer> offset() {
      return offset;
    }

    public Input<Integer> perPage() {
      return perPage;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view: callers cannot add or remove variables through it, but it still reflects
      // the backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // writeInt receives the Input's value, which is null when the caller set the variable to
          // null explicitly.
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
   * Root of the parsed result: the optional me object and nothing else.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("me", "me", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Me me;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Me me) {
      this.me = me;
    }

    @Nullable
    public Me me() {
      return this.me;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null me is passed as a null marshaller, so the field is written as null.
          writer.writeObject($responseFields[0], me != null ? me.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "me=" + me
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.me == null) ? (that.me == null) : this.me.equals(that.me));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With me null, h = 1000003 ^ 0 = 1000003. The value is cached after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (me == null) ? 0 : me.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Me.Mapper meFieldMapper = new Me.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader runs only for a non-null me. Otherwise Data is built with me set to
        // null.
        final Me me = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Me>() {
          @Override
          public Me read(ResponseReader reader) {
            return meFieldMapper.map(reader);
          }
        });
        return new Data(me);
      }
    }
  }

  /**
   * Account object for this query: type name, a required authenticated flag, and the optional page
   * of purchases.
   */
  public static class Me {
    /**
     * purchases carries an argument map whose entries refer to the operation variables offset and
     * perPage by name (kind Variable) instead of literal values, so the arguments take whatever
     * Variables holds for the request. Indexes: 0 __typename, 1 authenticated, 2 purchases.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("authenticated", "authenticated", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("purchases", "purchases", new UnmodifiableMapBuilder<String, Object>(2)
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

    /**
     * A primitive, because the descriptor marks authenticated as not optional. There is no null
     * state for this field.
     */
    final boolean authenticated;

    @Nullable
    final Purchases purchases;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Me(@NotNull String __typename, boolean authenticated, @Nullable Purchases purchases) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.authenticated = authenticated;
      this.purchases = purchases;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    public boolean authenticated() {
      return this.authenticated;
    }

    @Nullable
    public Purchases purchases() {
      return this.purchases;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], authenticated);
          writer.writeObject($responseFields[2], purchases != null ? purchases.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Me{"
          + "__typename=" + __typename + ", "
          + "authenticated=" + authenticated + ", "
          + "purchases=" + purchases
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Me) {
        Me that = (Me) o;
        // authenticated is compared with == because it is a primitive. The other two fields follow
        // the usual null-safe pattern.
        return this.__typename.equals(that.__typename)
         && this.authenticated == that.authenticated
         && ((this.purchases == null) ? (that.purchases == null) : this.purchases.equals(that.purchases));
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
        // Boolean.valueOf(...).hashCode() gives 1231 for true and 1237 for false, so the flag
        // always changes the mix.
        h ^= Boolean.valueOf(authenticated).hashCode();
        h *= 1000003;
        h ^= (purchases == null) ? 0 : purchases.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Me> {
      final Purchases.Mapper purchasesFieldMapper = new Purchases.Mapper();

      @Override
      public Me map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean returns a Boolean that is unboxed here. A null value would throw
        // NullPointerException at this line, before the constructor runs.
        final boolean authenticated = reader.readBoolean($responseFields[1]);
        final Purchases purchases = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Purchases>() {
          @Override
          public Purchases read(ResponseReader reader) {
            return purchasesFieldMapper.map(reader);
          }
        });
        return new Me(__typename, authenticated, purchases);
      }
    }
  }

  /**
   * One page of purchases: a count and the list of purchase nodes the server returned for the
   * requested offset and perPage.
   */
  public static class Purchases {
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

    public Purchases(@NotNull String __typename, @Nullable Integer totalCount, @Nullable List<Node> nodes) {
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
          writer.writeInt($responseFields[1], totalCount);
          // Each list item is written through its own marshaller. Items are dereferenced directly,
          // so the list must not contain null entries.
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
        $toString = "Purchases{"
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
      if (o instanceof Purchases) {
        Purchases that = (Purchases) o;
        // nodes is compared with List.equals, which checks elements in order using Node.equals.
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.nodes == null) ? (that.nodes == null) : this.nodes.equals(that.nodes));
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
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        // nodes.hashCode() follows the List contract and combines each Node's cached hash in
        // order.
        h ^= (nodes == null) ? 0 : nodes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Purchases> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Purchases map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // readList calls the ListReader once per element. Each element is read as an object and
        // mapped by the shared nodeFieldMapper.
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
        return new Purchases(__typename, totalCount, nodes);
      }
    }
  }

  /**
   * One purchase: the price paid, a date string and the purchased video. Only the type name is
   * required.
   */
  public static class Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("pricePaid", "pricePaid", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("purchaseDate", "purchaseDate", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("video", "video", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Read with readDouble and kept boxed, so a missing price stays null instead of becoming 0.0.
     */
    @Nullable
    final Double pricePaid;

    /**
     * Kept as the raw string from the response. Nothing here parses it into a date type.
     */
    @Nullable
    final String purchaseDate;

    @Nullable
    final Video video;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(@NotNull String __typename, @Nullable Double pricePaid, @Nullable String purchaseDate, @Nullable Video video) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.pricePaid = pricePaid;
      this.purchaseDate = purchaseDate;
      this.video = video;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Double pricePaid() {
      return this.pricePaid;
    }

    @Nullable
    public String purchaseDate() {
      return this.purchaseDate;
    }

    @Nullable
    public Video video() {
      return this.video;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], pricePaid);
          writer.writeString($responseFields[2], purchaseDate);
          writer.writeObject($responseFields[3], video != null ? video.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "pricePaid=" + pricePaid + ", "
          + "purchaseDate=" + purchaseDate + ", "
          + "video=" + video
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
        return this.__typename.equals(that.__typename)
         && ((this.pricePaid == null) ? (that.pricePaid == null) : this.pricePaid.equals(that.pricePaid))
         && ((this.purchaseDate == null) ? (that.purchaseDate == null) : this.purchaseDate.equals(that.purchaseDate))
         && ((this.video == null) ? (that.video == null) : this.video.equals(that.video));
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
        h ^= (pricePaid == null) ? 0 : pricePaid.hashCode();
        h *= 1000003;
        h ^= (purchaseDate == null) ? 0 : purchaseDate.hashCode();
        h *= 1000003;
        h ^= (video == null) ? 0 : video.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      final Video.Mapper videoFieldMapper = new Video.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Double pricePaid = reader.readDouble($responseFields[1]);
        final String purchaseDate = reader.readString($responseFields[2]);
        // video may be null, in which case Video.Mapper is not called and the node holds no video.
        final Video video = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Video>() {
          @Override
          public Video read(ResponseReader reader) {
            return videoFieldMapper.map(reader);
          }
        });
        return new Node(__typename, pricePaid, purchaseDate, video);
      }
    }
  }

  /**
   * A purchased video. Only __typename is a direct field, and all other video data lives in
   * fragments.
   */
  public static class Video {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Required: the constructor rejects null, so a Video always carries its VideoOnLobby data.
     */
    @NotNull
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Video(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
          // Writes the fragment's fields into the same writer after __typename, not as a nested
          // object, which mirrors how Video.Mapper reads them.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Video{"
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
      if (o instanceof Video) {
        Video that = (Video) o;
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Video> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Video map(ResponseReader reader) {
        // Reads __typename first and then passes the same reader to the fragments mapper, because
        // the fragment's fields sit on the video object itself.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Video(__typename, fragments);
      }
    }

    /**
     * Groups the fragment data spread into Video. Here that is VideoOnLobby alone, which is
     * required.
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
            final VideoOnLobby $videoOnLobby = videoOnLobby;
            if ($videoOnLobby != null) {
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
          return this.videoOnLobby.equals(that.videoOnLobby);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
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
         * The fragment descriptor carries a type condition naming Video, so it only applies to
         * objects of that type.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"Video"})))
        };

        final VideoOnLobby.Mapper videoOnLobbyFieldMapper = new VideoOnLobby.Mapper();

        @Override
        @NotNull
        public Fragments map(ResponseReader reader) {
          // If readFragment yields null, the Fragments constructor throws on it, so a Video cannot
          // be built without VideoOnLobby.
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
  }
}
