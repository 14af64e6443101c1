/*
 * Describes a GraphQL query with no parameters that fetches a list of top banners, and maps its
 * JSON response into immutable value objects through Apollo's runtime. The query object supplies
 * the document text, a fixed operation id and a name. parse hands the response source to
 * SimpleOperationResponseParser, which calls Data.Mapper; that mapper calls TopBanner.Mapper for
 * each list item, and TopBanner.Mapper calls Thumbnails.Mapper for the nested object. Each value
 * class keeps a $responseFields array that both its Mapper and its marshaller index by position,
 * so the array order, the reads and the writes must stay aligned. toString and hashCode are
 * computed on first use and then cached.
 */
package com.samsung.android.video360;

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
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerAppsQuery implements Query<BannerAppsQuery.Data, BannerAppsQuery.Data, Operation.Variables> {
  /**
   * Returned unchanged by operationId.
   */
  public static final String OPERATION_ID = "00eee13abbdcf6000f3c6bf03ae74ddda0801c9f56a97429f2aafe374f440b7b";

  /**
   * The selections here must match the ResponseField arrays below. topBanner matches Data, its
   * five fields match TopBanner, and jpgThumbnailLow with its useDefault argument matches
   * Thumbnails. Editing one side alone makes the mappers expect fields the response does not
   * carry.
   */
  public static final String QUERY_DOCUMENT = "query BannerApps {\n"
      + "  topBanner {\n"
      + "    __typename\n"
      + "    name\n"
      + "    packageName\n"
      + "    infoURL\n"
      + "    installURL\n"
      + "    thumbnails {\n"
      + "      __typename\n"
      + "      jpgThumbnailLow(useDefault: false)\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "BannerApps";
    }
  };

  /**
   * The query declares no variables, so the shared empty set is returned.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Builds a new Data.Mapper on each call, and that mapper builds its own nested
    // TopBanner.Mapper.
    return new Data.Mapper();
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
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The constructor is package-private, so callers outside the package obtain instances through
     * builder().
     */
    Builder() {
    }

    public BannerAppsQuery build() {
      return new BannerAppsQuery();
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forList("topBanner", "topBanner", null, true, Collections.<ResponseField.Condition>emptyList())
    };
    @Nullable
    final List<TopBanner> topBanner;
    /**
     * The caches are transient so they are not serialized, and volatile so other threads see their
     * writes. Because every field is final, a cached value never goes stale; at worst, two threads
     * each compute the same string.
     */
    private transient volatile String $toString;
    private transient volatile int $hashCode;
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable List<TopBanner> topBanner) {
      this.topBanner = topBanner;
    }

    @Nullable
    public List<TopBanner> topBanner() {
      return topBanner;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null topBanner list is handed to the writer as is. Otherwise the ListWriter lets
          // each item's own marshaller write its object.
          writer.writeList($responseFields[0], topBanner, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // This cast is unchecked. items is the topBanner list passed just above, so every
              // element is a TopBanner.
              for (TopBanner item: (List<TopBanner>) items) {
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
        $toString = "Data{"
          + "topBanner=" + topBanner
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
        return ((this.topBanner == null) ? (that.topBanner == null) : this.topBanner.equals(that.topBanner));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is stored before the flag is set. Both are volatile, so a thread that sees the
      // flag as true also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Example: with topBanner null, h = 1 × 1000003, XOR 0, which gives 1000003.
        h *= 1000003;
        h ^= (topBanner == null) ? 0 : topBanner.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * A single TopBanner.Mapper is kept and reused for every element of the list.
       */
      final TopBanner.Mapper topBannerFieldMapper = new TopBanner.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ListReader is called for each element. Each element is read as an object and mapped
        // by the shared TopBanner.Mapper, so the list keeps its response order.
        final List<TopBanner> topBanner = reader.readList($responseFields[0], new ResponseReader.ListReader<TopBanner>() {
          @Override
          public TopBanner read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<TopBanner>() {
              @Override
              public TopBanner read(ResponseReader reader) {
                return topBannerFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(topBanner);
      }
    }
  }

  public static class TopBanner {
    /**
     * Positions 0 to 5 are read in the Mapper and written in the marshaller in this exact order.
     * Only __typename is non-optional (false); the other five may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("packageName", "packageName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("infoURL", "infoURL", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("installURL", "installURL", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList())
    };
    @NotNull
    final String __typename;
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
    private transient volatile String $toString;
    private transient volatile int $hashCode;
    private transient volatile boolean $hashCodeMemoized;

    public TopBanner(@NotNull String __typename, @Nullable String name, @Nullable String packageName,
        @Nullable String infoURL, @Nullable String installURL, @Nullable Thumbnails thumbnails) {
      // __typename is required. A null value throws with this message instead of creating a
      // partial banner.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          writer.writeString($responseFields[2], packageName);
          writer.writeString($responseFields[3], infoURL);
          writer.writeString($responseFields[4], installURL);
          // A null thumbnails is written as a null object rather than calling marshaller() on it.
          writer.writeObject($responseFields[5], thumbnails != null ? thumbnails.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "TopBanner{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof TopBanner) {
        TopBanner that = (TopBanner) o;
        // __typename is compared directly because it is never null. For each nullable field, two
        // nulls count as equal, and a null never equals a non-null value.
        return this.__typename.equals(that.__typename)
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
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each step multiplies the running value by 1000003 and then XORs the next field's hash,
        // with a null field counting as 0. Because of this, field order affects the result.
        h *= 1000003;
        h ^= __typename.hashCode();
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

    public static final class Mapper implements ResponseFieldMapper<TopBanner> {
      final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

      @Override
      public TopBanner map(ResponseReader reader) {
        // The reads follow the array order. A null __typename here would be rejected by the
        // constructor called below.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final String packageName = reader.readString($responseFields[2]);
        final String infoURL = reader.readString($responseFields[3]);
        final String installURL = reader.readString($responseFields[4]);
        // The nested object is mapped by the Thumbnails.Mapper held in this mapper. The resulting
        // value may be null, matching the optional field.
        final Thumbnails thumbnails = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Thumbnails>() {
          @Override
          public Thumbnails read(ResponseReader reader) {
            return thumbnailsFieldMapper.map(reader);
          }
        });
        return new TopBanner(__typename, name, packageName, infoURL, installURL, thumbnails);
      }
    }
  }

  public static class Thumbnails {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("jpgThumbnailLow", "jpgThumbnailLow", new UnmodifiableMapBuilder<String, Object>(1)
        .put("useDefault", false)
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };
    @NotNull
    final String __typename;
    @Nullable
    final String jpgThumbnailLow;
    private transient volatile String $toString;
    private transient volatile int $hashCode;
    private transient volatile boolean $hashCodeMemoized;

    public Thumbnails(@NotNull String __typename, @Nullable String jpgThumbnailLow) {
      // The same rule as TopBanner applies: a null __typename is rejected and jpgThumbnailLow may
      // be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.jpgThumbnailLow = jpgThumbnailLow;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String jpgThumbnailLow() {
      return this.jpgThumbnailLow;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], jpgThumbnailLow);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Thumbnails{"
          + "__typename=" + __typename + ", "
          + "jpgThumbnailLow=" + jpgThumbnailLow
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
         && ((this.jpgThumbnailLow == null) ? (that.jpgThumbnailLow == null) : this.jpgThumbnailLow.equals(that.jpgThumbnailLow));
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
        // Example: with jpgThumbnailLow null, the final step XORs 0, so the hash depends only on
        // __typename.
        h ^= (jpgThumbnailLow == null) ? 0 : jpgThumbnailLow.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      @Override
      public Thumbnails map(ResponseReader reader) {
        // Index 0 is __typename and index 1 is jpgThumbnailLow, the same order the marshaller
        // writes.
        final String __typename = reader.readString($responseFields[0]);
        final String jpgThumbnailLow = reader.readString($responseFields[1]);
        return new Thumbnails(__typename, jpgThumbnailLow);
      }
    }
  }
}
