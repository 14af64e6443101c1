/*
 * Describes one GraphQL query that fetches a video's comments, each comment's author, and each
 * comment's replies with their authors, all selected by the single videoId variable. A caller
 * creates the query directly or through Builder, and a client can then send QUERY_DOCUMENT or
 * OPERATION_ID together with the marshalled Variables. parse() turns the response body into a Data
 * tree through responseFieldMapper(). Mapping runs top-down: Data.Mapper hands the video object to
 * Video.Mapper, which hands comments to Comments.Mapper and each list item to Node.Mapper;
 * Node.Mapper delegates to Author.Mapper and Replies.Mapper, and Replies.Mapper feeds Node1.Mapper
 * and Author1.Mapper. Each result class can be written back through its marshaller() in the same
 * field order, and each one caches its toString and hashCode after their first use.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The comments of a video, each with its replies.
 */
public final class CommentQuery implements Query<CommentQuery.Data, CommentQuery.Data, CommentQuery.Variables> {
  /**
   * Returned unchanged by operationId(). Nothing in this class derives it from QUERY_DOCUMENT, so
   * editing the query text does not update this value.
   */
  public static final String OPERATION_ID = "845c5a09264129737a8e83f7e2411b3d77aea377189d2b1c3a381bae3c5444cd";

  /**
   * The readable multi-line text is minified once, when the class loads, so every call to
   * queryDocument() returns the same compact string. Each selection here is read back through a
   * matching $responseFields entry. For example, under comments.nodes the fields __typename, the
   * ten fields from id to votedDown, replyCount, author and replies give Node's fourteen entries.
   * Adding a field to the text without adding an entry means the response carries it but nothing
   * reads it.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Comment($videoId:String!) {\n"
      + "  video(id: $videoId) {\n"
      + "    __typename\n"
      + "    comments {\n"
      + "      __typename\n"
      + "      nodes {\n"
      + "        __typename\n"
      + "        id\n"
      + "        text\n"
      + "        createdAt\n"
      + "        updatedAt\n"
      + "        isRestricted\n"
      + "        abuseReported\n"
      + "        votesUp\n"
      + "        votesDown\n"
      + "        votedUp\n"
      + "        votedDown\n"
      + "        replyCount\n"
      + "        author {\n"
      + "          __typename\n"
      + "          id\n"
      + "          name\n"
      + "        }\n"
      + "        replies {\n"
      + "          __typename\n"
      + "          nodes {\n"
      + "            __typename\n"
      + "            id\n"
      + "            text\n"
      + "            createdAt\n"
      + "            updatedAt\n"
      + "            isRestricted\n"
      + "            abuseReported\n"
      + "            votesUp\n"
      + "            votesDown\n"
      + "            votedUp\n"
      + "            votedDown\n"
      + "            author {\n"
      + "              __typename\n"
      + "              id\n"
      + "              name\n"
      + "            }\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * One shared anonymous instance, handed out by name(). Its name matches the name declared after
   * the query keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Comment";
    }
  };

  /**
   * Built once in the constructor and returned as is by variables(), so a query's videoId cannot
   * change after construction.
   */
  private final CommentQuery.Variables variables;

  /**
   * Rejects a null videoId before building Variables, failing with the message "videoId == null".
   * Builder.build() makes the same check, so both ways of creating a query fail at creation rather
   * than later, when the query is used.
   */
  public CommentQuery(@NotNull String videoId) {
    Utils.checkNotNull(videoId, "videoId == null");
    variables = new CommentQuery.Variables(videoId);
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
  public CommentQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call. That mapper builds its whole chain of nested
   * mappers, down to Author1.Mapper, as field initializers, and the mappers hold no other state,
   * so separate parses share no mapper objects.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped type in this query's generic signature, so the parsed
   * value is passed through unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to Apollo's SimpleOperationResponseParser, which reads the response from source and
   * builds Data by way of responseFieldMapper() on this query. Scalar conversions go through the
   * given scalarTypeAdapters.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source, @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Overload that uses ScalarTypeAdapters.DEFAULT. Every field this query reads is a String,
   * Boolean, Int, object or list, so the default adapters cover all of them.
   */
  @Override
  @NotNull
  public Response<Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Returns an empty Builder. videoId must be set before build(), or build() fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single videoId argument and creates the query. The setter does no null check
   * despite the annotation; the check happens in build().
   */
  public static final class Builder {
    @NotNull
    private String videoId;

    Builder() {
    }

    /**
     * Returns this builder so calls can be chained. Calling it again replaces the earlier id.
     */
    public Builder videoId(@NotNull String videoId) {
      this.videoId = videoId;
      return this;
    }

    /**
     * Checks videoId here so that a missing value is reported from build() itself. The constructor
     * then repeats the same check.
     */
    public CommentQuery build() {
      Utils.checkNotNull(videoId, "videoId == null");
      return new CommentQuery(videoId);
    }
  }

  /**
   * Holds the query's one input, videoId, in two forms: a map for valueMap() and a marshaller that
   * writes it by name. Both use the key "videoId", which matches the $videoId variable declared in
   * QUERY_DOCUMENT and the variableName in Data's video argument. Renaming one of these without
   * the others would break the link between them.
   */
  public static final class Variables extends Operation.Variables {
    @NotNull
    private final String videoId;

    /**
     * Keeps insertion order and is filled only by the constructor, so it always holds exactly one
     * entry. It is marked transient, so Java serialization leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String videoId) {
      this.videoId = videoId;
      this.valueMap.put("videoId", videoId);
    }

    @NotNull
    public String videoId() {
      return videoId;
    }

    /**
     * Returns a read-only view rather than the map itself, so callers cannot add or remove
     * variables. For a query built with videoId "v1", the view holds the single entry videoId →
     * "v1".
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Each call returns a new marshaller that writes videoId as a string input field. The
     * marshaller reads the final field, so marshalling the same Variables twice writes the same
     * value.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("videoId", videoId);
        }
      };
    }
  }

  /**
   * Root of the parsed result: the single video selected by id, which may be null. Its one field
   * is final, which is what allows toString and hashCode to be cached after first use.
   */
  public static class Data implements Operation.Data {
    /**
     * The single entry for the video field. The true argument marks it optional, so a null video
     * is accepted. Its argument map binds id to the query variable videoId rather than to a
     * literal, so the id used is whatever Variables holds.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("video", "video", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "videoId")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Video video;

    /**
     * Cache for toString(). It is volatile, so a string built by one thread is visible to others.
     * Threads that race on the first call may each build the string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * $hashCode alone cannot tell a computed 0 from a value not yet computed, so this flag marks
     * the cache as valid. hashCode() writes $hashCode before setting the flag, and both are
     * volatile, so a thread that sees the flag true also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Video video) {
      this.video = video;
    }

    @Nullable
    public Video video() {
      return this.video;
    }

    /**
     * Writes the video field through Video's own marshaller, or writes null when there is no
     * video. The nested object is marshalled only when it is present.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], video != null ? video.marshaller() : null);
        }
      };
    }

    /**
     * Built on the first call and reused afterwards. The text embeds video's toString, so it shows
     * the tree as it was at that first call.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "video=" + video
          + "}";
      }
      return $toString;
    }

    /**
     * Two Data values are equal when their videos are both null or are equal by Video.equals,
     * which in turn compares the whole nested tree of comments and replies.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.video == null) ? (that.video == null) : this.video.equals(that.video));
      }
      return false;
    }

    /**
     * Combines fields by multiplying the running value by 1000003 and XOR-ing in each field's
     * hash, one round per field that equals compares. With a null video the result is 1 × 1000003
     * ^ 0 = 1000003.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (video == null) ? 0 : video.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Video.Mapper, created together with this mapper and reused for the video object of
     * each response that is mapped.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Video.Mapper videoFieldMapper = new Video.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Video video = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Video>() {
          @Override
          public Video read(ResponseReader reader) {
            return videoFieldMapper.map(reader);
          }
        });
        return new Data(video);
      }
    }
  }

  /**
   * The selected video as returned: its GraphQL type name and its optional comments connection.
   */
  public static class Video {
    /**
     * __typename is marked not optional (false) and comments optional (true). The order of this
     * array is the order map() reads and marshaller() writes, so indexes 0 and 1 must stay in line
     * with both methods.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comments", "comments", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final Comments comments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The type name is required: a null __typename fails here with "__typename == null". A null
     * comments value is stored as is.
     */
    public Video(@NotNull String __typename, @Nullable Comments comments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.comments = comments;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Comments comments() {
      return this.comments;
    }

    /**
     * Writes __typename and then comments, in $responseFields order, delegating to Comments'
     * marshaller when comments is present and writing null otherwise.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], comments != null ? comments.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Video{"
          + "__typename=" + __typename + ", "
          + "comments=" + comments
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
        // __typename is compared directly because the constructor guarantees it is non-null.
        // comments uses the null-safe form, so two Videos without comments compare equal.
        return this.__typename.equals(that.__typename)
         && ((this.comments == null) ? (that.comments == null) : this.comments.equals(that.comments));
      }
      return false;
    }

    /**
     * Same scheme as Data: start from 1, then for each field multiply the running value by 1000003
     * and XOR in the field's hash, letting int overflow wrap. __typename needs no null test
     * because the constructor rejects null.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (comments == null) ? 0 : comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Video> {
      final Comments.Mapper commentsFieldMapper = new Comments.Mapper();

      /**
       * Reads fields in array order, __typename first and then comments through the shared
       * commentsFieldMapper. If __typename comes back null, the Video constructor rejects it.
       */
      @Override
      public Video map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Comments comments = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Comments>() {
          @Override
          public Comments read(ResponseReader reader) {
            return commentsFieldMapper.map(reader);
          }
        });
        return new Video(__typename, comments);
      }
    }
  }

  /**
   * The connection holding a video's top-level comments. nodes may be null; its items are Node
   * values.
   */
  public static class Comments {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("nodes", "nodes", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<Node> nodes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Comments(@NotNull String __typename, @Nullable List<Node> nodes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.nodes = nodes;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<Node> nodes() {
      return this.nodes;
    }

    /**
     * Writes __typename and then nodes as a list, with each item written through Node's marshaller
     * in list order, so writing the tree back keeps the order of the comments.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], nodes, new ResponseWriter.ListWriter<Node>() {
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
      // The nodes list is rendered by List's own toString, so each Node appears in order inside
      // square brackets.
      if ($toString == null) {
        $toString = "Comments{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof Comments) {
        Comments that = (Comments) o;
        // Lists compare with List.equals, so two Comments are equal only if they hold equal
        // comments in the same order.
        return this.__typename.equals(that.__typename)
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
        // List.hashCode folds in the items' hashes in order, so reordering comments changes the
        // result. A null list adds 0, while an empty list adds 1 (List's hash for no elements), so
        // null and empty hash differently, just as equals tells them apart.
        h ^= (nodes == null) ? 0 : nodes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One Node.Mapper is kept and reused for every comment in the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Comments> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Comments map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader callback reads each list element as an object and maps it with
        // nodeFieldMapper, so the resulting list follows the order of the response.
        final List<Node> nodes = reader.readList($responseFields[1], new ResponseReader.ListReader<Node>() {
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
        return new Comments(__typename, nodes);
      }
    }
  }

  /**
   * A top-level comment. createdAt and updatedAt are kept as plain strings, without parsing. Apart
   * from these, the comment holds its text, boolean flags, integer counts, an author and a replies
   * connection. Every field except __typename may be null.
   */
  public static class Node {
    /**
     * Fourteen entries whose indexes marshaller() and map() use by number: 0 is __typename, 1–4
     * are strings, 5–6 and 9–10 are booleans, 7–8 and 11 are ints, 12 is author and 13 is replies.
     * Adding or reordering an entry means updating both methods, or values end up read into the
     * wrong variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("text", "text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdAt", "createdAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("updatedAt", "updatedAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isRestricted", "isRestricted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("abuseReported", "abuseReported", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("votesUp", "votesUp", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("votesDown", "votesDown", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("votedUp", "votedUp", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("votedDown", "votedDown", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("replyCount", "replyCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("author", "author", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("replies", "replies", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String text;

    @Nullable
    final String createdAt;

    @Nullable
    final String updatedAt;

    /**
     * Boolean and Integer wrappers are used instead of primitives, so a null value in the response
     * stays null rather than becoming false or 0.
     */
    @Nullable
    final Boolean isRestricted;

    @Nullable
    final Boolean abuseReported;

    @Nullable
    final Integer votesUp;

    @Nullable
    final Integer votesDown;

    @Nullable
    final Boolean votedUp;

    @Nullable
    final Boolean votedDown;

    @Nullable
    final Integer replyCount;

    @Nullable
    final Author author;

    @Nullable
    final Replies replies;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. The other thirteen arguments are stored exactly as given,
     * including null.
     */
    public Node(@NotNull String __typename, @Nullable String id, @Nullable String text, @Nullable String createdAt, @Nullable String updatedAt, @Nullable Boolean isRestricted, @Nullable Boolean abuseReported, @Nullable Integer votesUp, @Nullable Integer votesDown, @Nullable Boolean votedUp, @Nullable Boolean votedDown, @Nullable Integer replyCount, @Nullable Author author, @Nullable Replies replies) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.text = text;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.isRestricted = isRestricted;
      this.abuseReported = abuseReported;
      this.votesUp = votesUp;
      this.votesDown = votesDown;
      this.votedUp = votedUp;
      this.votedDown = votedDown;
      this.replyCount = replyCount;
      this.author = author;
      this.replies = replies;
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
    public String text() {
      return this.text;
    }

    @Nullable
    public String createdAt() {
      return this.createdAt;
    }

    @Nullable
    public String updatedAt() {
      return this.updatedAt;
    }

    @Nullable
    public Boolean isRestricted() {
      return this.isRestricted;
    }

    @Nullable
    public Boolean abuseReported() {
      return this.abuseReported;
    }

    @Nullable
    public Integer votesUp() {
      return this.votesUp;
    }

    @Nullable
    public Integer votesDown() {
      return this.votesDown;
    }

    @Nullable
    public Boolean votedUp() {
      return this.votedUp;
    }

    @Nullable
    public Boolean votedDown() {
      return this.votedDown;
    }

    @Nullable
    public Integer replyCount() {
      return this.replyCount;
    }

    @Nullable
    public Author author() {
      return this.author;
    }

    @Nullable
    public Replies replies() {
      return this.replies;
    }

    /**
     * Writes all fourteen fields in index order, each with the writer method that matches its
     * entry's type, for example writeInt for votesUp and writeBoolean for isRestricted. author and
     * replies are marshalled only when present.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], text);
          writer.writeString($responseFields[3], createdAt);
          writer.writeString($responseFields[4], updatedAt);
          writer.writeBoolean($responseFields[5], isRestricted);
          writer.writeBoolean($responseFields[6], abuseReported);
          writer.writeInt($responseFields[7], votesUp);
          writer.writeInt($responseFields[8], votesDown);
          writer.writeBoolean($responseFields[9], votedUp);
          writer.writeBoolean($responseFields[10], votedDown);
          writer.writeInt($responseFields[11], replyCount);
          writer.writeObject($responseFields[12], author != null ? author.marshaller() : null);
          writer.writeObject($responseFields[13], replies != null ? replies.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "text=" + text + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "isRestricted=" + isRestricted + ", "
          + "abuseReported=" + abuseReported + ", "
          + "votesUp=" + votesUp + ", "
          + "votesDown=" + votesDown + ", "
          + "votedUp=" + votedUp + ", "
          + "votedDown=" + votedDown + ", "
          + "replyCount=" + replyCount + ", "
          + "author=" + author + ", "
          + "replies=" + replies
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
        // Compares every field, author and replies included, so two comments with the same id but
        // different vote counts or replies are not equal.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.text == null) ? (that.text == null) : this.text.equals(that.text))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.isRestricted == null) ? (that.isRestricted == null) : this.isRestricted.equals(that.isRestricted))
         && ((this.abuseReported == null) ? (that.abuseReported == null) : this.abuseReported.equals(that.abuseReported))
         && ((this.votesUp == null) ? (that.votesUp == null) : this.votesUp.equals(that.votesUp))
         && ((this.votesDown == null) ? (that.votesDown == null) : this.votesDown.equals(that.votesDown))
         && ((this.votedUp == null) ? (that.votedUp == null) : this.votedUp.equals(that.votedUp))
         && ((this.votedDown == null) ? (that.votedDown == null) : this.votedDown.equals(that.votedDown))
         && ((this.replyCount == null) ? (that.replyCount == null) : this.replyCount.equals(that.replyCount))
         && ((this.author == null) ? (that.author == null) : this.author.equals(that.author))
         && ((this.replies == null) ? (that.replies == null) : this.replies.equals(that.replies));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Fourteen rounds of multiply-by-1000003 and XOR, one per field in declaration order. For a
      // Node with only __typename set, whose hash is t, the first round gives 1000003 ^ t and the
      // other thirteen XOR in 0, leaving (1000003 ^ t) × 1000003^13 wrapped to int.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (text == null) ? 0 : text.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (isRestricted == null) ? 0 : isRestricted.hashCode();
        h *= 1000003;
        h ^= (abuseReported == null) ? 0 : abuseReported.hashCode();
        h *= 1000003;
        h ^= (votesUp == null) ? 0 : votesUp.hashCode();
        h *= 1000003;
        h ^= (votesDown == null) ? 0 : votesDown.hashCode();
        h *= 1000003;
        h ^= (votedUp == null) ? 0 : votedUp.hashCode();
        h *= 1000003;
        h ^= (votedDown == null) ? 0 : votedDown.hashCode();
        h *= 1000003;
        h ^= (replyCount == null) ? 0 : replyCount.hashCode();
        h *= 1000003;
        h ^= (author == null) ? 0 : author.hashCode();
        h *= 1000003;
        h ^= (replies == null) ? 0 : replies.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Child mappers for author and replies, created once with each Node.Mapper and reused for
     * every comment it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Node> {
      final Author.Mapper authorFieldMapper = new Author.Mapper();

      final Replies.Mapper repliesFieldMapper = new Replies.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        // Reads the twelve scalar fields, __typename included, in index order, then the author and
        // replies objects. readInt and readBoolean return wrapper values, so a null in the
        // response stays null.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String text = reader.readString($responseFields[2]);
        final String createdAt = reader.readString($responseFields[3]);
        final String updatedAt = reader.readString($responseFields[4]);
        final Boolean isRestricted = reader.readBoolean($responseFields[5]);
        final Boolean abuseReported = reader.readBoolean($responseFields[6]);
        final Integer votesUp = reader.readInt($responseFields[7]);
        final Integer votesDown = reader.readInt($responseFields[8]);
        final Boolean votedUp = reader.readBoolean($responseFields[9]);
        final Boolean votedDown = reader.readBoolean($responseFields[10]);
        final Integer replyCount = reader.readInt($responseFields[11]);
        final Author author = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Author>() {
          @Override
          public Author read(ResponseReader reader) {
            return authorFieldMapper.map(reader);
          }
        });
        final Replies replies = reader.readObject($responseFields[13], new ResponseReader.ObjectReader<Replies>() {
          @Override
          public Replies read(ResponseReader reader) {
            return repliesFieldMapper.map(reader);
          }
        });
        // Arguments follow the constructor's declared order. Neighbouring parameters share types
        // (four Strings after __typename, then Booleans and Integers in pairs), so swapping two of
        // them would still compile but would mix up the values.
        return new Node(__typename, id, text, createdAt, updatedAt, isRestricted, abuseReported, votesUp, votesDown, votedUp, votedDown, replyCount, author, replies);
      }
    }
  }

  /**
   * Author of a top-level comment: a required __typename and an optional id and name. It has the
   * same shape as Author1 but is a separate class, so an Author never equals an Author1.
   */
  public static class Author {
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

    public Author(@NotNull String __typename, @Nullable String id, @Nullable String name) {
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

    /**
     * Writes the three fields in $responseFields order, passing id and name through even when they
     * are null.
     */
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
        $toString = "Author{"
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
      if (o instanceof Author) {
        Author that = (Author) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For an Author whose __typename hashes to t and whose id and name are null, h becomes
      // 1000003 ^ t, and then two more rounds of × 1000003 with XOR 0 follow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no child mappers. It reads the three strings by index and leaves rejecting a null
     * __typename to the constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Author> {
      @Override
      public Author map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        return new Author(__typename, id, name);
      }
    }
  }

  /**
   * Connection holding the replies to one comment. Its items are Node1, which carries no
   * replyCount or replies of its own, so the tree stops after one level of replies.
   */
  public static class Replies {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("nodes", "nodes", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final List<Node1> nodes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Replies(@NotNull String __typename, @Nullable List<Node1> nodes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.nodes = nodes;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public List<Node1> nodes() {
      return this.nodes;
    }

    /**
     * Same pattern as Comments' marshaller: __typename, then the nodes list, with each Node1
     * written through its own marshaller in list order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], nodes, new ResponseWriter.ListWriter<Node1>() {
            @Override
            public void write(List<Node1> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Node1 item : items) {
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
        $toString = "Replies{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof Replies) {
        Replies that = (Replies) o;
        // Lists compare with List.equals, so replies must match item by item and in the same
        // order.
        return this.__typename.equals(that.__typename)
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
        h ^= (nodes == null) ? 0 : nodes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One Node1.Mapper is shared across all replies handled by this mapper. Each Node.Mapper
     * creates its own Replies.Mapper, and with it its own Node1.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Replies> {
      final Node1.Mapper node1FieldMapper = new Node1.Mapper();

      @Override
      public Replies map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final List<Node1> nodes = reader.readList($responseFields[1], new ResponseReader.ListReader<Node1>() {
          @Override
          public Node1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Node1>() {
              @Override
              public Node1 read(ResponseReader reader) {
                return node1FieldMapper.map(reader);
              }
            });
          }
        });
        return new Replies(__typename, nodes);
      }
    }
  }

  /**
   * A reply: the same fields as Node except replyCount and replies, with its author typed as
   * Author1.
   */
  public static class Node1 {
    /**
     * Twelve entries. author sits at index 11 here but at 12 in Node, because replyCount is
     * absent, so index-based code cannot be copied between the two classes unchanged.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("text", "text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdAt", "createdAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("updatedAt", "updatedAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isRestricted", "isRestricted", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("abuseReported", "abuseReported", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("votesUp", "votesUp", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("votesDown", "votesDown", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("votedUp", "votedUp", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("votedDown", "votedDown", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("author", "author", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String text;

    @Nullable
    final String createdAt;

    @Nullable
    final String updatedAt;

    @Nullable
    final Boolean isRestricted;

    @Nullable
    final Boolean abuseReported;

    @Nullable
    final Integer votesUp;

    @Nullable
    final Integer votesDown;

    @Nullable
    final Boolean votedUp;

    @Nullable
    final Boolean votedDown;

    @Nullable
    final Author1 author;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. The remaining eleven arguments, author included, are stored as
     * given, null or not.
     */
    public Node1(@NotNull String __typename, @Nullable String id, @Nullable String text, @Nullable String createdAt, @Nullable String updatedAt, @Nullable Boolean isRestricted, @Nullable Boolean abuseReported, @Nullable Integer votesUp, @Nullable Integer votesDown, @Nullable Boolean votedUp, @Nullable Boolean votedDown, @Nullable Author1 author) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.text = text;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.isRestricted = isRestricted;
      this.abuseReported = abuseReported;
      this.votesUp = votesUp;
      this.votesDown = votesDown;
      this.votedUp = votedUp;
      this.votedDown = votedDown;
      this.author = author;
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
    public String text() {
      return this.text;
    }

    @Nullable
    public String createdAt() {
      return this.createdAt;
    }

    @Nullable
    public String updatedAt() {
      return this.updatedAt;
    }

    @Nullable
    public Boolean isRestricted() {
      return this.isRestricted;
    }

    @Nullable
    public Boolean abuseReported() {
      return this.abuseReported;
    }

    @Nullable
    public Integer votesUp() {
      return this.votesUp;
    }

    @Nullable
    public Integer votesDown() {
      return this.votesDown;
    }

    @Nullable
    public Boolean votedUp() {
      return this.votedUp;
    }

    @Nullable
    public Boolean votedDown() {
      return this.votedDown;
    }

    @Nullable
    public Author1 author() {
      return this.author;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the twelve fields in index order; author at index 11 is marshalled through
          // Author1 when present and written as null otherwise.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], text);
          writer.writeString($responseFields[3], createdAt);
          writer.writeString($responseFields[4], updatedAt);
          writer.writeBoolean($responseFields[5], isRestricted);
          writer.writeBoolean($responseFields[6], abuseReported);
          writer.writeInt($responseFields[7], votesUp);
          writer.writeInt($responseFields[8], votesDown);
          writer.writeBoolean($responseFields[9], votedUp);
          writer.writeBoolean($responseFields[10], votedDown);
          writer.writeObject($responseFields[11], author != null ? author.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node1{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "text=" + text + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "isRestricted=" + isRestricted + ", "
          + "abuseReported=" + abuseReported + ", "
          + "votesUp=" + votesUp + ", "
          + "votesDown=" + votesDown + ", "
          + "votedUp=" + votedUp + ", "
          + "votedDown=" + votedDown + ", "
          + "author=" + author
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node1) {
        Node1 that = (Node1) o;
        // Compares all twelve fields, so two replies are equal only when text, flags, counts and
        // author all match.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.text == null) ? (that.text == null) : this.text.equals(that.text))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.isRestricted == null) ? (that.isRestricted == null) : this.isRestricted.equals(that.isRestricted))
         && ((this.abuseReported == null) ? (that.abuseReported == null) : this.abuseReported.equals(that.abuseReported))
         && ((this.votesUp == null) ? (that.votesUp == null) : this.votesUp.equals(that.votesUp))
         && ((this.votesDown == null) ? (that.votesDown == null) : this.votesDown.equals(that.votesDown))
         && ((this.votedUp == null) ? (that.votedUp == null) : this.votedUp.equals(that.votedUp))
         && ((this.votedDown == null) ? (that.votedDown == null) : this.votedDown.equals(that.votedDown))
         && ((this.author == null) ? (that.author == null) : this.author.equals(that.author));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Twelve rounds of the same multiply-by-1000003 and XOR scheme, in declaration order, ending
      // with the author's hash, or 0 when there is no author.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (text == null) ? 0 : text.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (isRestricted == null) ? 0 : isRestricted.hashCode();
        h *= 1000003;
        h ^= (abuseReported == null) ? 0 : abuseReported.hashCode();
        h *= 1000003;
        h ^= (votesUp == null) ? 0 : votesUp.hashCode();
        h *= 1000003;
        h ^= (votesDown == null) ? 0 : votesDown.hashCode();
        h *= 1000003;
        h ^= (votedUp == null) ? 0 : votedUp.hashCode();
        h *= 1000003;
        h ^= (votedDown == null) ? 0 : votedDown.hashCode();
        h *= 1000003;
        h ^= (author == null) ? 0 : author.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node1> {
      final Author1.Mapper author1FieldMapper = new Author1.Mapper();

      @Override
      public Node1 map(ResponseReader reader) {
        // Reads fields in the same index order as marshaller() writes them, finishing with the
        // author object through the shared author1FieldMapper.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String text = reader.readString($responseFields[2]);
        final String createdAt = reader.readString($responseFields[3]);
        final String updatedAt = reader.readString($responseFields[4]);
        final Boolean isRestricted = reader.readBoolean($responseFields[5]);
        final Boolean abuseReported = reader.readBoolean($responseFields[6]);
        final Integer votesUp = reader.readInt($responseFields[7]);
        final Integer votesDown = reader.readInt($responseFields[8]);
        final Boolean votedUp = reader.readBoolean($responseFields[9]);
        final Boolean votedDown = reader.readBoolean($responseFields[10]);
        final Author1 author = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<Author1>() {
          @Override
          public Author1 read(ResponseReader reader) {
            return author1FieldMapper.map(reader);
          }
        });
        // Argument order follows the constructor, where adjacent String, Boolean and Integer
        // parameters could be swapped without a compile error.
        return new Node1(__typename, id, text, createdAt, updatedAt, isRestricted, abuseReported, votesUp, votesDown, votedUp, votedDown, author);
      }
    }
  }

  /**
   * Author of a reply. It has the same fields as Author but is a separate type, which keeps the
   * reply side of the tree distinct from the comment side.
   */
  public static class Author1 {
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

    public Author1(@NotNull String __typename, @Nullable String id, @Nullable String name) {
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
        $toString = "Author1{"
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
      if (o instanceof Author1) {
        Author1 that = (Author1) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three rounds of the shared scheme over __typename, id and name. A null id or name adds 0
      // in its round.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the three strings by index and builds the Author1. The constructor rejects a null
     * __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<Author1> {
      @Override
      public Author1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        return new Author1(__typename, id, name);
      }
    }
  }
}
