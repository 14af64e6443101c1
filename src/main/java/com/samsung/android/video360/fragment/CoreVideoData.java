/*
 * Turns one GraphQL video object into an immutable Java value and writes it back out, using the
 * Apollo response API. Reading and writing go through the same field table. CoreVideoData.Mapper
 * reads the top-level fields from a ResponseReader in the order of $responseFields and hands the
 * author, reaction and thumbnails sub-objects to the Author, Reaction and Thumbnails1 mappers.
 * Author.Mapper in turn reads its own Thumbnails. marshaller() walks the same tables in the same
 * order to write the value back. Every class also caches its toString and hashCode lazily, since
 * its fields never change after construction.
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

/**
 * Video fields every video list item shows (title, author, counts, flags, thumbnail, stream URL).
 */
public class CoreVideoData implements GraphqlFragment {
  /**
   * GraphQL selection text whose fields and arguments match $responseFields entry for entry. If a
   * field is added here, it also needs a ResponseField entry, a constructor parameter, a read in
   * Mapper and a write in marshaller, or it is fetched but never kept.
   */
  public static final String FRAGMENT_DEFINITION = "fragment CoreVideoData on Video {\n"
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
      + "}";

  /**
   * GraphQL type names this fragment can apply to; only the Video type is listed, matching the "on
   * Video" condition in the definition.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Video"));

  /**
   * Position in this array is the contract between Mapper.map and marshaller: index 0 is
   * __typename, index 22 is videoHlsUrl, and both methods refer to fields only by index, so
   * reordering entries silently shifts every value. The fourth argument marks a field as optional;
   * only __typename passes false. duration and reaction carry fixed arguments that mirror the
   * query text.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("audioType", "audioType", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("author", "author", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("commentCount", "commentCount", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("defaultDate", "defaultDate", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("duration", "duration", new UnmodifiableMapBuilder<String, Object>(1)
          .put("unit", "SECOND")
          .build(), true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isDownloadable", "isDownloadable", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isEncrypted", "isEncrypted", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isInteractive", "isInteractive", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isLiveStream", "isLiveStream", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isLiveStreamPlaying", "isLiveStreamPlaying", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isPremiumContent", "isPremiumContent", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isPremiumContentPaid", "isPremiumContentPaid", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isStreamable", "isStreamable", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("permission", "permission", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("premiumContentPrice", "premiumContentPrice", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("reaction", "reaction", new UnmodifiableMapBuilder<String, Object>(1)
          .put("sla", "Factual")
          .build(), true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("stereoscopicType", "stereoscopicType", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("viewCountTotal", "viewCountTotal", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("videoHlsUrl", "videoHlsUrl", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The only field declared non-null; the constructor enforces this, so equals and hashCode can
   * dereference it without a null check.
   */
  @NotNull
  final String __typename;

  @Nullable
  final String audioType;

  /**
   * Null when the response has no author object, in which case marshaller writes null for it
   * instead of calling a nested marshaller.
   */
  @Nullable
  final Author author;

  @Nullable
  final Integer commentCount;

  @Nullable
  final String defaultDate;

  @Nullable
  final String description;

  /**
   * Whole seconds, because the query requests duration with unit SECOND.
   */
  @Nullable
  final Integer duration;

  @Nullable
  final Boolean isDownloadable;

  @Nullable
  final Boolean isEncrypted;

  @Nullable
  final Boolean isInteractive;

  @Nullable
  final Boolean isLiveStream;

  @Nullable
  final Boolean isLiveStreamPlaying;

  @Nullable
  final Boolean isPremiumContent;

  @Nullable
  final Boolean isPremiumContentPaid;

  @Nullable
  final Boolean isStreamable;

  @Nullable
  final String name;

  @Nullable
  final String permission;

  /**
   * Kept as a boxed Double, so equals uses Double.equals: two NaN prices count as equal, while 0.0
   * and -0.0 do not.
   */
  @Nullable
  final Double premiumContentPrice;

  /**
   * Like and dislike counts, requested with the sla argument fixed to Factual.
   */
  @Nullable
  final Reaction reaction;

  @Nullable
  final String stereoscopicType;

  /**
   * Holds the video's own 1280x720 JPEG thumbnail. The author's profile thumbnail lives in the
   * separate nested Thumbnails type.
   */
  @Nullable
  final Thumbnails1 thumbnails;

  @Nullable
  final Integer viewCountTotal;

  @Nullable
  final String videoHlsUrl;

  /**
   * Lazily built by toString. It is volatile, so a string built on one thread is visible to
   * others. A race can only build the same text twice, because every field is final.
   */
  private transient volatile String $toString;

  /**
   * Cached result of hashCode. It is meaningful only once $hashCodeMemoized is true.
   */
  private transient volatile int $hashCode;

  /**
   * Set after $hashCode is stored. Because both are volatile, a thread that sees true also sees
   * the finished hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Takes one argument per entry of $responseFields, in the same order. Mapper.map depends on that
   * order when it calls this constructor positionally.
   */
  public CoreVideoData(@NotNull String __typename, @Nullable String audioType, @Nullable Author author, @Nullable Integer commentCount, @Nullable String defaultDate, @Nullable String description, @Nullable Integer duration, @Nullable Boolean isDownloadable, @Nullable Boolean isEncrypted, @Nullable Boolean isInteractive, @Nullable Boolean isLiveStream, @Nullable Boolean isLiveStreamPlaying, @Nullable Boolean isPremiumContent, @Nullable Boolean isPremiumContentPaid, @Nullable Boolean isStreamable, @Nullable String name, @Nullable String permission, @Nullable Double premiumContentPrice, @Nullable Reaction reaction, @Nullable String stereoscopicType, @Nullable Thumbnails1 thumbnails, @Nullable Integer viewCountTotal, @Nullable String videoHlsUrl) {
    // Rejects a null type name with the given message. Every other argument may be null and is
    // stored as is.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.audioType = audioType;
    this.author = author;
    this.commentCount = commentCount;
    this.defaultDate = defaultDate;
    this.description = description;
    this.duration = duration;
    this.isDownloadable = isDownloadable;
    this.isEncrypted = isEncrypted;
    this.isInteractive = isInteractive;
    this.isLiveStream = isLiveStream;
    this.isLiveStreamPlaying = isLiveStreamPlaying;
    this.isPremiumContent = isPremiumContent;
    this.isPremiumContentPaid = isPremiumContentPaid;
    this.isStreamable = isStreamable;
    this.name = name;
    this.permission = permission;
    this.premiumContentPrice = premiumContentPrice;
    this.reaction = reaction;
    this.stereoscopicType = stereoscopicType;
    this.thumbnails = thumbnails;
    this.viewCountTotal = viewCountTotal;
    this.videoHlsUrl = videoHlsUrl;
  }

  @NotNull
  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public String audioType() {
    return this.audioType;
  }

  @Nullable
  public Author author() {
    return this.author;
  }

  @Nullable
  public Integer commentCount() {
    return this.commentCount;
  }

  @Nullable
  public String defaultDate() {
    return this.defaultDate;
  }

  @Nullable
  public String description() {
    return this.description;
  }

  /**
   * Seconds, or null when the server sent no duration.
   */
  @Nullable
  public Integer duration() {
    return this.duration;
  }

  @Nullable
  public Boolean isDownloadable() {
    return this.isDownloadable;
  }

  @Nullable
  public Boolean isEncrypted() {
    return this.isEncrypted;
  }

  @Nullable
  public Boolean isInteractive() {
    return this.isInteractive;
  }

  @Nullable
  public Boolean isLiveStream() {
    return this.isLiveStream;
  }

  @Nullable
  public Boolean isLiveStreamPlaying() {
    return this.isLiveStreamPlaying;
  }

  @Nullable
  public Boolean isPremiumContent() {
    return this.isPremiumContent;
  }

  @Nullable
  public Boolean isPremiumContentPaid() {
    return this.isPremiumContentPaid;
  }

  @Nullable
  public Boolean isStreamable() {
    return this.isStreamable;
  }

  @Nullable
  public String name() {
    return this.name;
  }

  @Nullable
  public String permission() {
    return this.permission;
  }

  @Nullable
  public Double premiumContentPrice() {
    return this.premiumContentPrice;
  }

  @Nullable
  public Reaction reaction() {
    return this.reaction;
  }

  @Nullable
  public String stereoscopicType() {
    return this.stereoscopicType;
  }

  @Nullable
  public Thumbnails1 thumbnails() {
    return this.thumbnails;
  }

  @Nullable
  public Integer viewCountTotal() {
    return this.viewCountTotal;
  }

  @Nullable
  public String videoHlsUrl() {
    return this.videoHlsUrl;
  }

  /**
   * Builds a fresh marshaller on each call. It captures this instance's final fields, so it can be
   * run any number of times with the same output.
   */
  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Writes follow $responseFields index order exactly, which is the order map() reads them
        // in.
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], audioType);
        // Nested objects are written through their own marshaller. A null sub-object is written as
        // null, not skipped.
        writer.writeObject($responseFields[2], author != null ? author.marshaller() : null);
        writer.writeInt($responseFields[3], commentCount);
        writer.writeString($responseFields[4], defaultDate);
        writer.writeString($responseFields[5], description);
        writer.writeInt($responseFields[6], duration);
        writer.writeBoolean($responseFields[7], isDownloadable);
        writer.writeBoolean($responseFields[8], isEncrypted);
        writer.writeBoolean($responseFields[9], isInteractive);
        writer.writeBoolean($responseFields[10], isLiveStream);
        writer.writeBoolean($responseFields[11], isLiveStreamPlaying);
        writer.writeBoolean($responseFields[12], isPremiumContent);
        writer.writeBoolean($responseFields[13], isPremiumContentPaid);
        writer.writeBoolean($responseFields[14], isStreamable);
        writer.writeString($responseFields[15], name);
        writer.writeString($responseFields[16], permission);
        // premiumContentPrice is the only Double field and so the only writeDouble call. Switching
        // its ResponseField type would also need a different write and read method.
        writer.writeDouble($responseFields[17], premiumContentPrice);
        writer.writeObject($responseFields[18], reaction != null ? reaction.marshaller() : null);
        writer.writeString($responseFields[19], stereoscopicType);
        writer.writeObject($responseFields[20], thumbnails != null ? thumbnails.marshaller() : null);
        writer.writeInt($responseFields[21], viewCountTotal);
        writer.writeString($responseFields[22], videoHlsUrl);
      }
    };
  }

  /**
   * Builds the description once from all 23 fields, nesting the sub-objects' own toString output,
   * then returns the cached string on later calls.
   */
  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "CoreVideoData{"
        + "__typename=" + __typename + ", "
        + "audioType=" + audioType + ", "
        + "author=" + author + ", "
        + "commentCount=" + commentCount + ", "
        + "defaultDate=" + defaultDate + ", "
        + "description=" + description + ", "
        + "duration=" + duration + ", "
        + "isDownloadable=" + isDownloadable + ", "
        + "isEncrypted=" + isEncrypted + ", "
        + "isInteractive=" + isInteractive + ", "
        + "isLiveStream=" + isLiveStream + ", "
        + "isLiveStreamPlaying=" + isLiveStreamPlaying + ", "
        + "isPremiumContent=" + isPremiumContent + ", "
        + "isPremiumContentPaid=" + isPremiumContentPaid + ", "
        + "isStreamable=" + isStreamable + ", "
        + "name=" + name + ", "
        + "permission=" + permission + ", "
        + "premiumContentPrice=" + premiumContentPrice + ", "
        + "reaction=" + reaction + ", "
        + "stereoscopicType=" + stereoscopicType + ", "
        + "thumbnails=" + thumbnails + ", "
        + "viewCountTotal=" + viewCountTotal + ", "
        + "videoHlsUrl=" + videoHlsUrl
        + "}";
    }
    return $toString;
  }

  /**
   * Value equality over all 23 fields. Nested Author, Reaction and Thumbnails1 are compared
   * through their own equals, so two separately mapped responses with the same data are equal.
   */
  @Override
  public boolean equals(Object o) {
    // Shortcut for the same instance; it also skips comparing every field.
    if (o == this) {
      return true;
    }
    // instanceof rejects null and unrelated types, which then fall through to false.
    if (o instanceof CoreVideoData) {
      CoreVideoData that = (CoreVideoData) o;
      // __typename is compared directly because the constructor forbids null. Every other field
      // uses the null-safe pattern where two nulls count as equal.
      return this.__typename.equals(that.__typename)
       && ((this.audioType == null) ? (that.audioType == null) : this.audioType.equals(that.audioType))
       && ((this.author == null) ? (that.author == null) : this.author.equals(that.author))
       && ((this.commentCount == null) ? (that.commentCount == null) : this.commentCount.equals(that.commentCount))
       && ((this.defaultDate == null) ? (that.defaultDate == null) : this.defaultDate.equals(that.defaultDate))
       && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
       && ((this.duration == null) ? (that.duration == null) : this.duration.equals(that.duration))
       && ((this.isDownloadable == null) ? (that.isDownloadable == null) : this.isDownloadable.equals(that.isDownloadable))
       && ((this.isEncrypted == null) ? (that.isEncrypted == null) : this.isEncrypted.equals(that.isEncrypted))
       && ((this.isInteractive == null) ? (that.isInteractive == null) : this.isInteractive.equals(that.isInteractive))
       && ((this.isLiveStream == null) ? (that.isLiveStream == null) : this.isLiveStream.equals(that.isLiveStream))
       && ((this.isLiveStreamPlaying == null) ? (that.isLiveStreamPlaying == null) : this.isLiveStreamPlaying.equals(that.isLiveStreamPlaying))
       && ((this.isPremiumContent == null) ? (that.isPremiumContent == null) : this.isPremiumContent.equals(that.isPremiumContent))
       && ((this.isPremiumContentPaid == null) ? (that.isPremiumContentPaid == null) : this.isPremiumContentPaid.equals(that.isPremiumContentPaid))
       && ((this.isStreamable == null) ? (that.isStreamable == null) : this.isStreamable.equals(that.isStreamable))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.permission == null) ? (that.permission == null) : this.permission.equals(that.permission))
       && ((this.premiumContentPrice == null) ? (that.premiumContentPrice == null) : this.premiumContentPrice.equals(that.premiumContentPrice))
       && ((this.reaction == null) ? (that.reaction == null) : this.reaction.equals(that.reaction))
       && ((this.stereoscopicType == null) ? (that.stereoscopicType == null) : this.stereoscopicType.equals(that.stereoscopicType))
       && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails))
       && ((this.viewCountTotal == null) ? (that.viewCountTotal == null) : this.viewCountTotal.equals(that.viewCountTotal))
       && ((this.videoHlsUrl == null) ? (that.videoHlsUrl == null) : this.videoHlsUrl.equals(that.videoHlsUrl));
    }
    return false;
  }

  /**
   * Follows the multiply-by-1000003-then-XOR scheme over the same fields equals compares, in the
   * same order, so equal objects hash equally. A null field contributes 0.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // For example, with the first two steps, h starts at 1, becomes 1000003 after the multiply,
      // then is XORed with the type name's hash. Each later field repeats the multiply and XOR on
      // that running value.
      int h = 1;
      // Multiplying before each XOR makes the result depend on field order. Two fields swapping
      // values will usually change the hash, where a plain XOR would not.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      // A null audioType contributes 0, so null and a string whose hashCode is 0 both leave h
      // unchanged at this step.
      h ^= (audioType == null) ? 0 : audioType.hashCode();
      h *= 1000003;
      h ^= (author == null) ? 0 : author.hashCode();
      h *= 1000003;
      h ^= (commentCount == null) ? 0 : commentCount.hashCode();
      h *= 1000003;
      h ^= (defaultDate == null) ? 0 : defaultDate.hashCode();
      h *= 1000003;
      h ^= (description == null) ? 0 : description.hashCode();
      h *= 1000003;
      h ^= (duration == null) ? 0 : duration.hashCode();
      h *= 1000003;
      h ^= (isDownloadable == null) ? 0 : isDownloadable.hashCode();
      h *= 1000003;
      h ^= (isEncrypted == null) ? 0 : isEncrypted.hashCode();
      h *= 1000003;
      h ^= (isInteractive == null) ? 0 : isInteractive.hashCode();
      h *= 1000003;
      h ^= (isLiveStream == null) ? 0 : isLiveStream.hashCode();
      h *= 1000003;
      h ^= (isLiveStreamPlaying == null) ? 0 : isLiveStreamPlaying.hashCode();
      h *= 1000003;
      h ^= (isPremiumContent == null) ? 0 : isPremiumContent.hashCode();
      h *= 1000003;
      h ^= (isPremiumContentPaid == null) ? 0 : isPremiumContentPaid.hashCode();
      h *= 1000003;
      h ^= (isStreamable == null) ? 0 : isStreamable.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (permission == null) ? 0 : permission.hashCode();
      h *= 1000003;
      h ^= (premiumContentPrice == null) ? 0 : premiumContentPrice.hashCode();
      h *= 1000003;
      h ^= (reaction == null) ? 0 : reaction.hashCode();
      h *= 1000003;
      h ^= (stereoscopicType == null) ? 0 : stereoscopicType.hashCode();
      h *= 1000003;
      h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
      h *= 1000003;
      h ^= (viewCountTotal == null) ? 0 : viewCountTotal.hashCode();
      h *= 1000003;
      h ^= (videoHlsUrl == null) ? 0 : videoHlsUrl.hashCode();
      // Stored before the flag is raised. Reversing these two writes could let another thread see
      // the flag with the default hash of 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Builds a CoreVideoData from a ResponseReader. It keeps one mapper per nested type and no other
   * state, so one instance can map many responses.
   */
  public static final class Mapper implements ResponseFieldMapper<CoreVideoData> {
    /**
     * Reused by every map call for the author sub-object rather than created per read.
     */
    final Author.Mapper authorFieldMapper = new Author.Mapper();

    final Reaction.Mapper reactionFieldMapper = new Reaction.Mapper();

    final Thumbnails1.Mapper thumbnails1FieldMapper = new Thumbnails1.Mapper();

    /**
     * Reads each field with the read method matching its ResponseField type, in $responseFields
     * order, then passes all values to the constructor in that same order.
     */
    @Override
    public CoreVideoData map(ResponseReader reader) {
      // If the reader yields null here, the constructor's check fails and mapping stops.
      final String __typename = reader.readString($responseFields[0]);
      final String audioType = reader.readString($responseFields[1]);
      // For object fields the reader invokes this callback with a reader scoped to the nested
      // object. Null is returned without a callback when the response holds no object; that is the
      // reader's documented contract.
      final Author author = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Author>() {
        @Override
        public Author read(ResponseReader reader) {
          return authorFieldMapper.map(reader);
        }
      });
      final Integer commentCount = reader.readInt($responseFields[3]);
      final String defaultDate = reader.readString($responseFields[4]);
      final String description = reader.readString($responseFields[5]);
      // Holds seconds because of the unit argument attached to this field.
      final Integer duration = reader.readInt($responseFields[6]);
      final Boolean isDownloadable = reader.readBoolean($responseFields[7]);
      final Boolean isEncrypted = reader.readBoolean($responseFields[8]);
      final Boolean isInteractive = reader.readBoolean($responseFields[9]);
      final Boolean isLiveStream = reader.readBoolean($responseFields[10]);
      final Boolean isLiveStreamPlaying = reader.readBoolean($responseFields[11]);
      final Boolean isPremiumContent = reader.readBoolean($responseFields[12]);
      final Boolean isPremiumContentPaid = reader.readBoolean($responseFields[13]);
      final Boolean isStreamable = reader.readBoolean($responseFields[14]);
      final String name = reader.readString($responseFields[15]);
      final String permission = reader.readString($responseFields[16]);
      // A missing price comes back as null, not 0.0.
      final Double premiumContentPrice = reader.readDouble($responseFields[17]);
      final Reaction reaction = reader.readObject($responseFields[18], new ResponseReader.ObjectReader<Reaction>() {
        @Override
        public Reaction read(ResponseReader reader) {
          return reactionFieldMapper.map(reader);
        }
      });
      final String stereoscopicType = reader.readString($responseFields[19]);
      final Thumbnails1 thumbnails = reader.readObject($responseFields[20], new ResponseReader.ObjectReader<Thumbnails1>() {
        @Override
        public Thumbnails1 read(ResponseReader reader) {
          return thumbnails1FieldMapper.map(reader);
        }
      });
      final Integer viewCountTotal = reader.readInt($responseFields[21]);
      final String videoHlsUrl = reader.readString($responseFields[22]);
      // Argument order must line up with the constructor's parameters. Several neighbours share a
      // type (many Booleans, several Strings), so a swap would still compile and would only show
      // up as wrong data.
      return new CoreVideoData(__typename, audioType, author, commentCount, defaultDate, description, duration, isDownloadable, isEncrypted, isInteractive, isLiveStream, isLiveStreamPlaying, isPremiumContent, isPremiumContentPaid, isStreamable, name, permission, premiumContentPrice, reaction, stereoscopicType, thumbnails, viewCountTotal, videoHlsUrl);
    }
  }

  /**
   * The author sub-object. It follows the same pattern as the outer class on a smaller scale: its
   * own field table, null-safe equals, memoized hash and a mapper that delegates to Thumbnails.
   */
  public static class Author {
    /**
     * Indexed by both Author.Mapper and Author.marshaller. This table shadows the outer
     * $responseFields inside Author, so index 3 here means thumbnails, not commentCount.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required like the outer type name; the constructor rejects null.
     */
    @NotNull
    final String __typename;

    @Nullable
    final String id;

    @Nullable
    final String name;

    @Nullable
    final Thumbnails thumbnails;

    /**
     * Cached with the same lazy, volatile scheme as the outer class; all Author fields are final,
     * so the cached text never goes stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Argument order matches Author.$responseFields, which Author.Mapper relies on when it calls
     * this.
     */
    public Author(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable Thumbnails thumbnails) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.thumbnails = thumbnails;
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
    public Thumbnails thumbnails() {
      return this.thumbnails;
    }

    /**
     * Writes the four author fields in table order. The outer marshaller calls this only when
     * author is non-null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          // The profile thumbnail is nested one level further and written through its own
          // marshaller, or as null.
          writer.writeObject($responseFields[3], thumbnails != null ? thumbnails.marshaller() : null);
        }
      };
    }

    /**
     * Includes the nested Thumbnails text, so the first call also builds that object's cached
     * string.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Author{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "thumbnails=" + thumbnails
          + "}";
      }
      return $toString;
    }

    /**
     * Compares the type name directly and the three nullable fields null-safely. thumbnails is
     * compared by value through Thumbnails.equals.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Author) {
        Author that = (Author) o;
        // Safe to dereference this.__typename because construction guarantees it is non-null.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.thumbnails == null) ? (that.thumbnails == null) : this.thumbnails.equals(that.thumbnails));
      }
      return false;
    }

    /**
     * Same multiply-and-XOR scheme as the outer hashCode, over the four fields equals uses, so
     * equal authors hash alike.
     */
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
        h ^= (thumbnails == null) ? 0 : thumbnails.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Maps an author object from its scoped reader. It holds only the nested thumbnails mapper, so
     * one instance serves every read.
     */
    public static final class Mapper implements ResponseFieldMapper<Author> {
      /**
       * Created once per Author.Mapper and shared across all map calls.
       */
      final Thumbnails.Mapper thumbnailsFieldMapper = new Thumbnails.Mapper();

      @Override
      public Author map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // A missing thumbnails object yields null without invoking the nested mapper.
        final Thumbnails thumbnails = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Thumbnails>() {
          @Override
          public Thumbnails read(ResponseReader reader) {
            return thumbnailsFieldMapper.map(reader);
          }
        });
        // Constructs the author last, after all four reads, so a null type name fails only once
        // every field has been read.
        return new Author(__typename, id, name, thumbnails);
      }
    }
  }

  /**
   * The author's profile picture data, holding one nullable string beside the required type name.
   * It is distinct from Thumbnails1, which carries the video's own thumbnail.
   */
  public static class Thumbnails {
    /**
     * Index 1 is userProfileLight. Both this class's mapper and marshaller depend on that
     * position.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userProfileLight", "userProfileLight", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @Nullable
    final String userProfileLight;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only the type name is checked. userProfileLight may be null.
     */
    public Thumbnails(@NotNull String __typename, @Nullable String userProfileLight) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userProfileLight = userProfileLight;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String userProfileLight() {
      return this.userProfileLight;
    }

    /**
     * Writes the two fields in table order, the same order the mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], userProfileLight);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Thumbnails{"
          + "__typename=" + __typename + ", "
          + "userProfileLight=" + userProfileLight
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
         && ((this.userProfileLight == null) ? (that.userProfileLight == null) : this.userProfileLight.equals(that.userProfileLight));
      }
      return false;
    }

    /**
     * Worked case: with userProfileLight null, the last step XORs in 0, so the result is ((1 *
     * 1000003) ^ typeHash) * 1000003, where typeHash is the type name's hashCode.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // The last step leaves h unchanged when the string is null, so only the type name shapes
        // the hash.
        h ^= (userProfileLight == null) ? 0 : userProfileLight.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper; it reads the two strings and builds the value.
     */
    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      @Override
      public Thumbnails map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String userProfileLight = reader.readString($responseFields[1]);
        return new Thumbnails(__typename, userProfileLight);
      }
    }
  }

  /**
   * Like and dislike counts for a video, each nullable on its own. equals, hashCode and toString
   * follow the same pattern as the other nested types.
   */
  public static class Reaction {
    /**
     * The type name is required and both counts are optional, matching the nullability of the
     * fields below.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("like", "like", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("dislike", "dislike", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Null means the server sent no count, which is distinct from a count of zero.
     */
    @Nullable
    final Integer like;

    @Nullable
    final Integer dislike;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * like comes before dislike here, in the table and in the mapper. Swapping any one of them
     * would silently exchange the two counts.
     */
    public Reaction(@NotNull String __typename, @Nullable Integer like, @Nullable Integer dislike) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.like = like;
      this.dislike = dislike;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Integer like() {
      return this.like;
    }

    @Nullable
    public Integer dislike() {
      return this.dislike;
    }

    /**
     * Writes type name, like, then dislike, the same order Reaction.Mapper reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], like);
          writer.writeInt($responseFields[2], dislike);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Reaction{"
          + "__typename=" + __typename + ", "
          + "like=" + like + ", "
          + "dislike=" + dislike
          + "}";
      }
      return $toString;
    }

    /**
     * Counts are compared by Integer value, not by reference, so two separately boxed equal counts
     * match.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Reaction) {
        Reaction that = (Reaction) o;
        return this.__typename.equals(that.__typename)
         && ((this.like == null) ? (that.like == null) : this.like.equals(that.like))
         && ((this.dislike == null) ? (that.dislike == null) : this.dislike.equals(that.dislike));
      }
      return false;
    }

    /**
     * For example, with like = 3 and dislike = null: h = ((1000003 ^ typeHash) * 1000003 ^ 3) *
     * 1000003 ^ 0, where typeHash is the type name's hash and 3 is Integer.hashCode of 3.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (like == null) ? 0 : like.hashCode();
        h *= 1000003;
        h ^= (dislike == null) ? 0 : dislike.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper that reads the three fields in table order and builds the Reaction.
     */
    public static final class Mapper implements ResponseFieldMapper<Reaction> {
      @Override
      public Reaction map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer like = reader.readInt($responseFields[1]);
        final Integer dislike = reader.readInt($responseFields[2]);
        return new Reaction(__typename, like, dislike);
      }
    }
  }

  /**
   * The video's own thumbnail, a single nullable 1280x720 JPEG reference next to the required type
   * name. It follows the same read, write, equals and hash pattern as Thumbnails.
   */
  public static class Thumbnails1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("jpgThumbnail1280x720", "jpgThumbnail1280x720", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Null when the response lacks this thumbnail. Callers need a fallback before loading an image
     * from it.
     */
    @Nullable
    final String jpgThumbnail1280x720;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only the type name is checked; the thumbnail string is stored as given.
     */
    public Thumbnails1(@NotNull String __typename, @Nullable String jpgThumbnail1280x720) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.jpgThumbnail1280x720 = jpgThumbnail1280x720;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String jpgThumbnail1280x720() {
      return this.jpgThumbnail1280x720;
    }

    /**
     * Writes the type name and the thumbnail string in table order. The outer marshaller calls
     * this only when the video's thumbnails object is non-null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], jpgThumbnail1280x720);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Thumbnails1{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof Thumbnails1) {
        Thumbnails1 that = (Thumbnails1) o;
        return this.__typename.equals(that.__typename)
         && ((this.jpgThumbnail1280x720 == null) ? (that.jpgThumbnail1280x720 == null) : this.jpgThumbnail1280x720.equals(that.jpgThumbnail1280x720));
      }
      return false;
    }

    /**
     * Hashes the same two fields equals compares, in the same order. It is cached after the first
     * call like every other type here.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (jpgThumbnail1280x720 == null) ? 0 : jpgThumbnail1280x720.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless mapper for the video thumbnail object. The outer Mapper holds one instance and
     * reuses it for every video.
     */
    public static final class Mapper implements ResponseFieldMapper<Thumbnails1> {
      @Override
      public Thumbnails1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String jpgThumbnail1280x720 = reader.readString($responseFields[1]);
        return new Thumbnails1(__typename, jpgThumbnail1280x720);
      }
    }
  }
}
