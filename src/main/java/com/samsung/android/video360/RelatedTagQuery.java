/*
 * Defines a GraphQL query that takes one required string variable, term, and asks the server for
 * the tag it names together with that tag's related tags. It then maps the reply into immutable
 * value objects. A caller builds the query with the constructor or the Builder, and Apollo reads
 * the document, id and Variables from it. parse then runs the response through
 * SimpleOperationResponseParser, which calls Data.Mapper, which calls RelatedTag.Mapper, which
 * calls Related.Mapper once per list item. Each value type also has a marshaller that writes its
 * fields back in the order of its own $responseFields array, so reading and writing share one
 * field table per type.
 */
package com.samsung.android.video360;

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

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RelatedTagQuery implements Query<RelatedTagQuery.Data, RelatedTagQuery.Data, RelatedTagQuery.Variables> {
	@SuppressWarnings("SpellCheckingInspection")
	public static final String OPERATION_ID = "12f0b6a857ebf486d65e6859d0dd9c0d8d962a8f6f2f1090536e08514addf66b";

	/**
	 * The minified text is what queryDocument() returns. Its $term variable must match the
	 * "variableName" entry in Data.$responseFields and the "term" key written by Variables, or the
	 * argument would not bind.
	 */
	public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
			"query RelatedTag($term:String!) {\n"
					+ "  relatedTag(name: $term) {\n"
					+ "    __typename\n"
					+ "    name\n"
					+ "    related {\n"
					+ "      __typename\n"
					+ "      name\n"
					+ "    }\n"
					+ "  }\n"
					+ "}"
	);

	public static final OperationName OPERATION_NAME = new OperationName() {
		@Override
		public String name() {
			return "RelatedTag";
		}
	};

	private final RelatedTagQuery.Variables variables;

	/**
	 * Rejects a null term up front, so every query instance holds a non-null variable.
	 */
	public RelatedTagQuery(@NotNull String term) {
		Utils.checkNotNull(term, "term == null");
		this.variables = new RelatedTagQuery.Variables(term);
	}

	public static Builder builder() {
		return new Builder();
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
	public RelatedTagQuery.Data wrapData(RelatedTagQuery.Data data) {
		return data;
	}

	@Override
	public ResponseFieldMapper<RelatedTagQuery.Data> responseFieldMapper() {
		return new RelatedTagQuery.Data.Mapper();
	}

	@Override
	public RelatedTagQuery.Variables variables() {
		return variables;
	}

	@NotNull @Override
	public Response<RelatedTagQuery.Data> parse(@NotNull BufferedSource bufferedSource) throws IOException {
		return parse(bufferedSource, ScalarTypeAdapters.DEFAULT);
	}

	@NotNull @Override
	public Response<RelatedTagQuery.Data> parse(@NotNull BufferedSource bufferedSource, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
		return SimpleOperationResponseParser.parse(bufferedSource, this, scalarTypeAdapters);
	}

	@Override
	public OperationName name() {
		return OPERATION_NAME;
	}

	/**
	 * term starts out null despite the annotation, so calling build() before term(...) fails the
	 * null check in build().
	 */
	public static final class Builder {
		@NotNull
		private String term;

		Builder() {
		}

		/**
		 * No null check here; a null value is rejected only later, by build().
		 */
		public Builder term(@NotNull String term) {
			this.term = term;
			return this;
		}

		public RelatedTagQuery build() {
			Utils.checkNotNull(this.term, "term == null");
			return new RelatedTagQuery(this.term);
		}
	}

	public static final class Variables extends Operation.Variables {
		/**
		 * Holds the single "term" entry in insertion order; transient keeps it out of Java
		 * serialization of the variables.
		 */
		private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

		@NotNull
		private final String term;

		Variables(@NotNull String term) {
			this.term = term;
			this.valueMap.put("term", term);
		}

		@NotNull
		public String term() {
			return this.term;
		}

		@Override
		@SuppressWarnings({"SpellCheckingInspection", "RedundantSuppression"})
		public Map<String, Object> valueMap() {
			// Callers get a read-only view, so a put on it throws UnsupportedOperationException;
			// the map itself is filled once in the constructor and never changes.
			return Collections.unmodifiableMap(valueMap);
		}

		@Override
		@SuppressWarnings("SpellCheckingInspection")
		public InputFieldMarshaller marshaller() {
			return new InputFieldMarshaller() {
				@Override
				public void marshal(InputFieldWriter inputFieldWriter) throws IOException {
					// Writes under the same key used in valueMap and in the query document, so
					// both forms of the variables agree.
					inputFieldWriter.writeString("term", term);
				}
			};
		}
	}

	public static class Data implements Operation.Data {
		/**
		 * One entry, the relatedTag object field, called with its name argument bound to the
		 * variable term. The true flag marks the field optional, which is why Data accepts and
		 * writes a null relatedTag.
		 */
		static final ResponseField[] $responseFields;

		static {
			$responseFields = new ResponseField[]{
					ResponseField.forObject("relatedTag", "relatedTag", (new UnmodifiableMapBuilder<java.lang.String, java.lang.Object>(1))
							.put("name", (new UnmodifiableMapBuilder<String, Object>(2))
									.put("kind", "Variable")
									.put("variableName", "term")
									.build())
							.build(), true, Collections.emptyList())
			};
		}

		@Nullable
		final RelatedTagQuery.RelatedTag relatedTag;

		/**
		 * Lazy caches for toString and hashCode. Because every field is final, threads that race
		 * compute the same value, so doing the work twice is harmless; volatile makes a stored
		 * value visible to other threads.
		 */
		private transient volatile String $toString;
		private transient volatile int $hashCode;
		private transient volatile boolean $hashCodeMemoized;

		public Data(@Nullable RelatedTagQuery.RelatedTag relatedTag) {
			this.relatedTag = relatedTag;
		}

		@Nullable
		public RelatedTagQuery.RelatedTag relatedTag() {
			return this.relatedTag;
		}

		@Override
		@SuppressWarnings("SpellCheckingInspection")
		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter responseWriter) {
					// A null relatedTag is written as null instead of calling a marshaller on it.
					responseWriter.writeObject(Data.$responseFields[0], Data.this.relatedTag != null ? Data.this.relatedTag.marshaller() : null);
				}
			};
		}

		@Override
		public String toString() {
			if (this.$toString == null) {
				this.$toString = "Data{relatedTag=" + this.relatedTag + "}";
			}

			return this.$toString;
		}

		@Override
		public boolean equals(Object object) {
			if (object == this) {
				return true;
			} else if (object instanceof RelatedTagQuery.Data) {
				RelatedTagQuery.Data that = (RelatedTagQuery.Data) object;
				// Two Data objects with a null relatedTag are equal; a null on only one side makes
				// them unequal.
				if (this.relatedTag == null) {
					return that.relatedTag == null;
				} else {
					return this.relatedTag.equals(that.relatedTag);
				}
			} else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			// A separate flag is used instead of testing for zero, because zero can be a real
			// hash. Example: a null relatedTag gives 1 * 1000003 ^ 0 = 1000003.
			if (!this.$hashCodeMemoized) {
				int hash = 1;
				hash *= 1000003;
				hash ^= this.relatedTag == null ? 0 : this.relatedTag.hashCode();
				this.$hashCode = hash;
				this.$hashCodeMemoized = true;
			}

			return this.$hashCode;
		}

		public static final class Mapper implements ResponseFieldMapper<RelatedTagQuery.Data> {
			/**
			 * Created once per Mapper and reused for every map call.
			 */
			final RelatedTagQuery.RelatedTag.Mapper relatedTagFieldMapper = new RelatedTagQuery.RelatedTag.Mapper();

			public Mapper() {
			}

			@Override
			public RelatedTagQuery.Data map(ResponseReader responseReader) {
				// The nested ObjectReader hands the relatedTag object's reader to
				// RelatedTag.Mapper, so parsing descends one level per nested type.
				RelatedTagQuery.RelatedTag relatedTag = responseReader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<RelatedTagQuery.RelatedTag>() {
					@Override
					public RelatedTagQuery.RelatedTag read(ResponseReader responseReader) {
						return Mapper.this.relatedTagFieldMapper.map(responseReader);
					}
				});
				return new RelatedTagQuery.Data(relatedTag);
			}
		}
	}

	public static class RelatedTag {
		/**
		 * Index order is the contract between marshaller and Mapper: 0 is __typename, 1 is name, 2
		 * is related. The first two are required (optional false) and related is optional.
		 */
		static final ResponseField[] $responseFields;

		static {
			$responseFields = new ResponseField[]{
					ResponseField.forString("__typename", "__typename", (Map<String, Object>) null, false, Collections.emptyList()),
					ResponseField.forString("name", "name", (Map<String, Object>) null, false, Collections.emptyList()),
					ResponseField.forList("related", "related", (Map<String, Object>) null, true, Collections.emptyList())
			};
		}

		@NotNull
		final String __typename;

		@NotNull
		final String name;

		@Nullable
		final List<RelatedTagQuery.Related> related;

		private transient volatile String $toString;

		private transient volatile int $hashCode;

		private transient volatile boolean $hashCodeMemoized;

		public RelatedTag(@NotNull String __typename, @NotNull String name, @Nullable List<RelatedTagQuery.Related> related) {
			// Fails fast with the given message when a required field is missing, so a reply
			// without name or __typename is rejected at construction and never becomes a
			// half-built object.
			this.__typename = Utils.checkNotNull(__typename, "__typename == null");
			this.name = Utils.checkNotNull(name, "name == null");
			this.related = related;
		}

		@NotNull
		public String __typename() {
			return this.__typename;
		}

		@NotNull
		public String name() {
			return this.name;
		}

		@Nullable
		public List<RelatedTagQuery.Related> related() {
			return this.related;
		}

		@SuppressWarnings("SpellCheckingInspection")
		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				@SuppressWarnings("RedundantCast")
				public void marshal(ResponseWriter responseWriter) {
					responseWriter.writeString(RelatedTag.$responseFields[0], RelatedTag.this.__typename);
					responseWriter.writeString(RelatedTag.$responseFields[1], RelatedTag.this.name);
					// related is passed as it is; the ListWriter walks it and writes each element
					// through that element's own marshaller, keeping list order.
					responseWriter.writeList(RelatedTag.$responseFields[2], RelatedTag.this.related, new ResponseWriter.ListWriter() {
						@Override
						public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
							Iterator iterator = items.iterator();

							while (iterator.hasNext()) {
								// Each element is cast to Related and then dereferenced, so the
								// list must hold only non-null Related items.
								RelatedTagQuery.Related item = (RelatedTagQuery.Related) iterator.next();
								listItemWriter.writeObject(item.marshaller());
							}

						}
					});
				}
			};
		}

		@Override
		public String toString() {
			if (this.$toString == null) {
				this.$toString = "RelatedTag{__typename=" + this.__typename + ", name=" + this.name + ", related=" + this.related + "}";
			}

			return this.$toString;
		}

		@Override
		public boolean equals(Object object) {
			if (object == this) {
				return true;
			} else if (object instanceof RelatedTagQuery.RelatedTag) {
				RelatedTagQuery.RelatedTag that = (RelatedTagQuery.RelatedTag) object;
				// related is compared with List.equals, so element order and element equality both
				// count; two null lists are equal.
				return this.__typename.equals(that.__typename) && this.name.equals(that.name) && (this.related == null ? that.related == null : this.related.equals(that.related));
			} else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			// Folds the three fields in turn: multiply by 1000003, then XOR the field's hash. int
			// overflow simply wraps, which is acceptable for a hash. Example: after the first
			// field, hash is 1000003 ^ __typename.hashCode().
			if (!this.$hashCodeMemoized) {
				int hash = 1;
				hash *= 1000003;
				hash ^= this.__typename.hashCode();
				hash *= 1000003;
				hash ^= this.name.hashCode();
				hash *= 1000003;
				hash ^= this.related == null ? 0 : this.related.hashCode();
				this.$hashCode = hash;
				this.$hashCodeMemoized = true;
			}

			return this.$hashCode;
		}

		public static final class Mapper implements ResponseFieldMapper<RelatedTagQuery.RelatedTag> {
			/**
			 * Created once per Mapper and reused for every element of every list it maps.
			 */
			final RelatedTagQuery.Related.Mapper relatedFieldMapper = new RelatedTagQuery.Related.Mapper();

			public Mapper() {
			}

			@Override
			public RelatedTagQuery.RelatedTag map(ResponseReader responseReader) {
				String __typename = responseReader.readString(RelatedTag.$responseFields[0]);
				String name = responseReader.readString(RelatedTag.$responseFields[1]);
				// The ListReader is invoked once per element; each element is read as an object
				// and mapped by Related.Mapper, so the result keeps the server's order.
				List<RelatedTagQuery.Related> related = responseReader.readList(RelatedTag.$responseFields[2], new ResponseReader.ListReader<RelatedTagQuery.Related>() {
					@Override
					public RelatedTagQuery.Related read(ResponseReader.ListItemReader listItemReader) {
						return listItemReader.readObject(new ResponseReader.ObjectReader<RelatedTagQuery.Related>() {
							@Override
							public RelatedTagQuery.Related read(ResponseReader responseReader) {
								return Mapper.this.relatedFieldMapper.map(responseReader);
							}
						});
					}
				});
				// The constructor applies the non-null checks to the values just read.
				return new RelatedTagQuery.RelatedTag(__typename, name, related);
			}
		}
	}

	public static class Related {
		static final ResponseField[] $responseFields;

		static {
			// Two required string fields, in the same order as the marshaller writes them and the
			// Mapper reads them.
			$responseFields = new ResponseField[]{
					ResponseField.forString("__typename", "__typename", (Map<String, Object>) null, false, Collections.emptyList()),
					ResponseField.forString("name", "name", (Map<String, Object>) null, false, Collections.emptyList())
			};
		}

		@NotNull
		final String __typename;

		@NotNull
		final String name;

		private transient volatile String $toString;

		private transient volatile int $hashCode;

		private transient volatile boolean $hashCodeMemoized;

		/**
		 * Same fail-fast checks as RelatedTag, so a Related item always has both strings set.
		 */
		public Related(@NotNull String __typename, @NotNull String name) {
			this.__typename = Utils.checkNotNull(__typename, "__typename == null");
			this.name = Utils.checkNotNull(name, "name == null");
		}

		@NotNull
		public String __typename() {
			return this.__typename;
		}

		@NotNull
		public String name() {
			return this.name;
		}

		@SuppressWarnings("SpellCheckingInspection")
		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter responseWriter) {
					responseWriter.writeString(RelatedTagQuery.Related.$responseFields[0], RelatedTagQuery.Related.this.__typename);
					responseWriter.writeString(RelatedTagQuery.Related.$responseFields[1], RelatedTagQuery.Related.this.name);
				}
			};
		}

		@Override
		public String toString() {
			// Built on first call and reused, which is possible because both fields are final.
			if (this.$toString == null) {
				this.$toString = "Related{__typename=" + this.__typename + ", name=" + this.name + "}";
			}

			return this.$toString;
		}

		@Override
		public boolean equals(Object object) {
			if (object == this) {
				return true;
			} else if (object instanceof RelatedTagQuery.Related) {
				RelatedTagQuery.Related that = (RelatedTagQuery.Related) object;
				// No null guards are needed because the constructor rejects null for both fields.
				return this.__typename.equals(that.__typename) && this.name.equals(that.name);
			} else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			// Same multiply-then-XOR scheme as RelatedTag, over two fields instead of three.
			if (!this.$hashCodeMemoized) {
				int hash = 1;
				hash *= 1000003;
				hash ^= this.__typename.hashCode();
				hash *= 1000003;
				hash ^= this.name.hashCode();
				this.$hashCode = hash;
				this.$hashCodeMemoized = true;
			}

			return this.$hashCode;
		}

		/**
		 * Holds no nested mapper because Related has only string fields.
		 */
		public static final class Mapper implements ResponseFieldMapper<RelatedTagQuery.Related> {
			public Mapper() {
			}

			@Override
			public RelatedTagQuery.Related map(ResponseReader responseReader) {
				String __typename = responseReader.readString(RelatedTagQuery.Related.$responseFields[0]);
				String name = responseReader.readString(RelatedTagQuery.Related.$responseFields[1]);
				// Values are passed straight to the constructor, where a null __typename or name
				// is rejected.
				return new RelatedTagQuery.Related(__typename, name);
			}
		}
	}
}
