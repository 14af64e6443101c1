/*
 * Apollo GraphQL query with no variables. It asks for the cmsPage whose alias argument is
 * promoted_keyword and reads that page's required __typename and optional rendered string. For
 * parsing, Data.Mapper reads the cmsPage object and passes the nested reader to CmsPage.Mapper,
 * which reads both strings through CmsPage.$responseFields. The marshallers write the same fields
 * back through the same arrays, and both value classes cache toString and hashCode after their
 * first use.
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
import com.apollographql.apollo.internal.QueryDocumentMinifier;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecommendKeywordQuery implements Query<RecommendKeywordQuery.Data, RecommendKeywordQuery.Data, Operation.Variables> {
  /**
   * Returned by operationId(); it is a fixed value tied to this single operation.
   */
  public static final String OPERATION_ID = "8e13195398079835fc02b7ba9c144fa785ef7d6918c52df797e3403069e28e77";
  
  /**
   * The query takes no arguments, so every instance shares the library's empty variables object.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;
  
  public String operationId() {
    return OPERATION_ID;
  }
  
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }
  
  /**
   * The data and wrapped types are the same, so the parsed result passes through unchanged.
   */
  public Data wrapData(Data data) {
    return data;
  }
  
  public Operation.Variables variables() {
    return this.variables;
  }
  
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }
  
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    // Uses the default scalar adapters, which are enough because this query reads only strings.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }
  
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }
  
  public OperationName name() {
    return OPERATION_NAME;
  }
  
  /**
   * The builder has nothing to set and exists only to produce an instance.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  public static final class Builder {
    Builder() {}
    
    public RecommendKeywordQuery build() {
      return new RecommendKeywordQuery();
    }
  }
  
  public static class CmsPage {
    /**
     * Index 0 is the required __typename and index 1 is the nullable rendered; the mapper and
     * marshaller index this array by position, so the order must not change.
     */
    static final ResponseField[] $responseFields = new ResponseField[] { ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), 
      ResponseField.forString("rendered", "rendered", null, true, Collections.emptyList()) };
    
    @NotNull
    final String __typename;
    
    @Nullable
    final String rendered;
    
    /**
     * Lazily filled caches: transient keeps them out of serialized form, and volatile makes a
     * value written by one thread visible to others. Two threads racing only compute the same
     * value twice.
     */
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public CmsPage(@NotNull String __typename, @Nullable String rendered) {
      // A null __typename fails here, so a response missing it raises an error instead of building
      // a partial object.
      this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
      this.rendered = rendered;
    }
    
    @NotNull
    public String __typename() {
      return this.__typename;
    }
    
    @Nullable
    public String rendered() {
      return this.rendered;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
          public void marshal(ResponseWriter writer) {
            writer.writeString(RecommendKeywordQuery.CmsPage.$responseFields[0], RecommendKeywordQuery.CmsPage.this.__typename);
            writer.writeString(RecommendKeywordQuery.CmsPage.$responseFields[1], RecommendKeywordQuery.CmsPage.this.rendered);
          }
        };
    }
    
    public String toString() {
      if (this.$toString == null)
        this
          .$toString = "CmsPage{__typename=" + this.__typename + ", " + "rendered=" + this.rendered + "}"; 
      return this.$toString;
    }
    
    public boolean equals(Object o) {
      if (o == this)
        return true; 
      if (o instanceof CmsPage) {
        CmsPage that = (CmsPage)o;
        // __typename is never null after construction, so only rendered needs the null-safe
        // comparison.
        return (this.__typename.equals(that.__typename) && ((this.rendered == null) ? (that.rendered == null) : this.rendered
          .equals(that.rendered)));
      } 
      return false;
    }
    
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, XORs in the __typename hash, multiplies again and XORs
      // in the rendered hash, or 0 when rendered is null. The result is stored so later calls skip
      // the arithmetic.
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= ((this.rendered == null) ? 0 : this.rendered.hashCode());
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<CmsPage> {
      public RecommendKeywordQuery.CmsPage map(ResponseReader reader) {
        String __typename = reader.readString(RecommendKeywordQuery.CmsPage.$responseFields[0]);
        String rendered = reader.readString(RecommendKeywordQuery.CmsPage.$responseFields[1]);
        return new RecommendKeywordQuery.CmsPage(__typename, rendered);
      }
    }
  }
  
  public static class Data implements Operation.Data {
    /**
     * One nullable object field, requested with the argument map {alias: "promoted_keyword"}; it
     * must match the cmsPage selection in QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = new ResponseField[] { ResponseField.forObject("cmsPage", "cmsPage", new UnmodifiableMapBuilder<String, Object>(1)
          .put("alias", "promoted_keyword")
          .build(), true, Collections.emptyList()) };
    
    @Nullable
    final RecommendKeywordQuery.CmsPage cmsPage;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    public Data(@Nullable RecommendKeywordQuery.CmsPage cmsPage) {
      this.cmsPage = cmsPage;
    }
    
    @Nullable
    public RecommendKeywordQuery.CmsPage cmsPage() {
      return this.cmsPage;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
          public void marshal(ResponseWriter writer) {
            // A null cmsPage is written as a null object instead of calling a marshaller.
            writer.writeObject(RecommendKeywordQuery.Data.$responseFields[0], (RecommendKeywordQuery.Data.this.cmsPage != null) ? RecommendKeywordQuery.Data.this.cmsPage.marshaller() : null);
          }
        };
    }
    
    public String toString() {
      if (this.$toString == null)
        this.$toString = "Data{cmsPage=" + this.cmsPage + "}"; 
      return this.$toString;
    }
    
    public boolean equals(Object o) {
      if (o == this)
        return true; 
      if (o instanceof Data) {
        Data that = (Data)o;
        return ((this.cmsPage == null) ? (that.cmsPage == null) : this.cmsPage.equals(that.cmsPage));
      } 
      return false;
    }
    
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= ((this.cmsPage == null) ? 0 : this.cmsPage.hashCode());
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * A single CmsPage mapper is created with this mapper and reused for every map call.
       */
      final RecommendKeywordQuery.CmsPage.Mapper cmsPageFieldMapper = new RecommendKeywordQuery.CmsPage.Mapper();
      
      public RecommendKeywordQuery.Data map(ResponseReader reader) {
        // The nested reader turns the cmsPage object into a CmsPage; a missing page leaves cmsPage
        // null, which the Data constructor accepts.
        RecommendKeywordQuery.CmsPage cmsPage = (RecommendKeywordQuery.CmsPage)reader.readObject(RecommendKeywordQuery.Data.$responseFields[0], new ResponseReader.ObjectReader<RecommendKeywordQuery.CmsPage>() {
              public RecommendKeywordQuery.CmsPage read(ResponseReader reader) {
                return RecommendKeywordQuery.Data.Mapper.this.cmsPageFieldMapper.map(reader);
              }
            });
        return new RecommendKeywordQuery.Data(cmsPage);
      }
    }
  }
  
  /**
   * The query text is minified once when the class loads. Its selections match the $responseFields
   * arrays of Data and CmsPage, so changing one means changing the other.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("query RecommendKeyword {\n  cmsPage(alias: \"promoted_keyword\") {\n    __typename\n    rendered\n  }\n}");
  
  /**
   * Fixed operation name returned by name(), matching the name in the query text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
      public String name() {
        return "RecommendKeyword";
      }
    };
}
