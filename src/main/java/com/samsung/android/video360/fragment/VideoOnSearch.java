/*
 * Holds one VideoOnSearch GraphQL fragment as an immutable Java value that can be read from and
 * written back to Apollo responses. The static $responseFields array lists each selected field in
 * a fixed order. Mapper reads a response through a ResponseReader into the constructor in that
 * order, and marshaller() writes the same fields back through a ResponseWriter by index. The
 * nested objects Thumbnails, Reaction, DownloadableVideo, Author and the author's Thumbnails1
 * follow the same pattern with their own field arrays, mappers and marshallers, which the outer
 * ones call. Each class builds its toString and hashCode lazily and caches them in volatile
 * fields, which works because every other field is final.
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

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Implements GraphqlFragment so Apollo can map the fields that FRAGMENT_DEFINITION selects on a
 * Video into this type. Instances never change after construction, which is what makes the cached
 * toString and hashCode below stay correct.
 */
public class VideoOnSearch implements GraphqlFragment {
  /**
   * Field descriptors in the exact order of the fragment's selection. Mapper and marshaller
   * address them by position, so index 0 is __typename, 11 is duration and 22 is audioType, and
   * inserting or reordering an entry shifts every later index in both places. The fourth argument
   * marks a field optional: only __typename and id pass false, which matches the two checkNotNull
   * calls in the constructor. Entries 11 and 16 carry the arguments unit SECOND and sla Factual,
   * the same ones written in FRAGMENT_DEFINITION.
   */
  static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("id", "id", null, false, Collections.emptyList()), ResponseField.forString("type", "type", null, true, Collections.emptyList()), ResponseField.forString("name", "name", null, true, Collections.emptyList()), ResponseField.forString("description", "description", null, true, Collections.emptyList()), ResponseField.forString("permission", "permission", null, true, Collections.emptyList()), ResponseField.forBoolean("isLiveStream", "isLiveStream", null, true, Collections.emptyList()), ResponseField.forBoolean("isLiveStreamPlaying", "isLiveStreamPlaying", null, true, Collections.emptyList()), ResponseField.forBoolean("isDownloadable", "isDownloadable", null, true, Collections.emptyList()), ResponseField.forBoolean("isEncrypted", "isEncrypted", null, true, Collections.emptyList()), ResponseField.forBoolean("isInteractive", "isInteractive", null, true, Collections.emptyList()), ResponseField.forInt("duration", "duration", new UnmodifiableMapBuilder<String, Object>(1).put("unit", "SECOND").build(), true, Collections.emptyList()), ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.emptyList()), ResponseField.forString("errorCodeV2", "errorCodeV2", null, true, Collections.emptyList()), ResponseField.forString("errorString", "errorString", null, true, Collections.emptyList()), ResponseField.forString("defaultDate", "defaultDate", null, true, Collections.emptyList()), ResponseField.forObject("reaction", "reaction", new UnmodifiableMapBuilder<String, Object>(1).put("sla", "Factual").build(), true, Collections.emptyList()), ResponseField.forObject("downloadableVideo", "downloadableVideo", null, true, Collections.emptyList()), ResponseField.forInt("commentCount", "commentCount", null, true, Collections.emptyList()), ResponseField.forInt("viewCountTotal", "viewCountTotal", null, true, Collections.emptyList()), ResponseField.forObject("author", "author", null, true, Collections.emptyList()), ResponseField.forString("stereoscopicType", "stereoscopicType", null, true, Collections.emptyList()), ResponseField.forString("audioType", "audioType", null, true, Collections.emptyList())};
  
  /**
   * GraphQL text of the fragment. Its selection set lists the same fields in the same order as
   * $responseFields, and its nested selections match the field arrays of Thumbnails, Reaction,
   * DownloadableVideo, Author and Thumbnails1, so a change to one must be mirrored in the others.
   */
  public static final String FRAGMENT_DEFINITION = "fragment VideoOnSearch on Video {\n  __typename\n  id\n  type\n  name\n  description\n  permission\n  isLiveStream\n  isLiveStreamPlaying\n  isDownloadable\n  isEncrypted\n  isInteractive\n  duration(unit: SECOND)\n  thumbnails {\n    __typename\n    zipThumbnail1280x720\n  }\n  errorCodeV2\n  errorString\n  defaultDate\n  reaction(sla: Factual) {\n    __typename\n    like\n    dislike\n  }\n  downloadableVideo {\n    __typename\n    resolutionHorizontal\n    resolutionVertical\n  }\n  commentCount\n  viewCountTotal\n  author {\n    __typename\n    id\n    name\n    type\n    followersCount\n    thumbnails {\n      __typename\n      userProfileLight\n    }\n  }\n  stereoscopicType\n  audioType\n}";
  
  /**
   * Video is the only type condition this fragment applies to. The list is wrapped as unmodifiable
   * so callers cannot alter it.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(new String[] { "Video" }));
  
  /**
   * __typename and id are the only non-null fields here. The constructor enforces this, which lets
   * equals and hashCode call methods on them without a null guard.
   */
  @Nonnull
  final String __typename;
  
  @Nonnull
  final String id;
  
  @Nullable
  final String type;
  
  @Nullable
  final String name;
  
  @Nullable
  final String description;
  
  @Nullable
  final String permission;
  
  /**
   * Boxed Boolean rather than boolean, so a flag missing from the response stays null instead of
   * silently becoming false.
   */
  @Nullable
  final Boolean isLiveStream;
  
  @Nullable
  final Boolean isLiveStreamPlaying;
  
  @Nullable
  final Boolean isDownloadable;
  
  @Nullable
  final Boolean isEncrypted;
  
  @Nullable
  final Boolean isInteractive;
  
  /**
   * Requested with the argument unit SECOND. Boxed so that an absent duration is null rather than
   * 0.
   */
  @Nullable
  final Integer duration;
  
  /**
   * Null when the response carries no thumbnails object; marshaller, equals and hashCode all test
   * for null before using it.
   */
  @Nullable
  final Thumbnails thumbnails;
  
  @Nullable
  final String errorCodeV2;
  
  @Nullable
  final String errorString;
  
  @Nullable
  final String defaultDate;
  
  /**
   * Filled from the reaction field requested with sla Factual; null when the response has none.
   */
  @Nullable
  final Reaction reaction;
  
  @Nullable
  final DownloadableVideo downloadableVideo;
  
  /**
   * Boxed like duration, so 0 comments and an absent count stay distinguishable.
   */
  @Nullable
  final Integer commentCount;
  
  @Nullable
  final Integer viewCountTotal;
  
  @Nullable
  final Author author;
  
  @Nullable
  final String stereoscopicType;
  
  @Nullable
  final String audioType;
  
  /**
   * Lazily built text for toString; null until the first call.
   */
  private volatile String $toString;
  
  /**
   * Cached hash, meaningful only once $hashCodeMemoized is true.
   */
  private volatile int $hashCode;
  
  /**
   * Raised only after $hashCode has been written. Because both fields are volatile, a thread that
   * reads true here also sees the stored hash and never the default 0.
   */
  private volatile boolean $hashCodeMemoized;
  
  /**
   * Parameter order matches $responseFields, so Mapper can pass the reader's results positionally.
   * Nullable values, nested objects included, are stored as given without copying. A null
   * __typename or id is rejected by checkNotNull with the named message, so no instance exists
   * without them.
   */
  public VideoOnSearch(@Nonnull String __typename, @Nonnull String id, @Nullable String type, @Nullable String name, @Nullable String description, @Nullable String permission, @Nullable Boolean isLiveStream, @Nullable Boolean isLiveStreamPlaying, @Nullable Boolean isDownloadable, @Nullable Boolean isEncrypted, @Nullable Boolean isInteractive, @Nullable Integer duration, @Nullable Thumbnails thumbnails, @Nullable String errorCodeV2, @Nullable String errorString, @Nullable String defaultDate, @Nullable Reaction reaction, @Nullable DownloadableVideo downloadableVideo, @Nullable Integer commentCount, @Nullable Integer viewCountTotal, @Nullable Author author, @Nullable String stereoscopicType, @Nullable String audioType) {
    this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
    this.id = Utils.<String>checkNotNull(id, "id == null");
    this.type = type;
    this.name = name;
    this.description = description;
    this.permission = permission;
    this.isLiveStream = isLiveStream;
    this.isLiveStreamPlaying = isLiveStreamPlaying;
    this.isDownloadable = isDownloadable;
    this.isEncrypted = isEncrypted;
    this.isInteractive = isInteractive;
    this.duration = duration;
    this.thumbnails = thumbnails;
    this.errorCodeV2 = errorCodeV2;
    this.errorString = errorString;
    this.defaultDate = defaultDate;
    this.reaction = reaction;
    this.downloadableVideo = downloadableVideo;
    this.commentCount = commentCount;
    this.viewCountTotal = viewCountTotal;
    this.author = author;
    this.stereoscopicType = stereoscopicType;
    this.audioType = audioType;
  }
  
  @Nonnull
  public String __typename() {
    return this.__typename;
  }
  
  @Nonnull
  public String id() {
    return this.id;
  }
  
  @Nullable
  public String type() {
    return this.type;
  }
  
  @Nullable
  public String name() {
    return this.name;
  }
  
  @Nullable
  public String description() {
    return this.description;
  }
  
  @Nullable
  public String permission() {
    return this.permission;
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
  public Integer duration() {
    return this.duration;
  }
  
  @Nullable
  public Thumbnails thumbnails() {
    return this.thumbnails;
  }
  
  @Nullable
  public String errorCodeV2() {
    return this.errorCodeV2;
  }
  
  @Nullable
  public String errorString() {
    return this.errorString;
  }
  
  @Nullable
  public String defaultDate() {
    return this.defaultDate;
  }
  
  @Nullable
  public Reaction reaction() {
    return this.reaction;
  }
  
  @Nullable
  public DownloadableVideo downloadableVideo() {
    return this.downloadableVideo;
  }
  
  @Nullable
  public Integer commentCount() {
    return this.commentCount;
  }
  
  @Nullable
  public Integer viewCountTotal() {
    return this.viewCountTotal;
  }
  
  @Nullable
  public Author author() {
    return this.author;
  }
  
  @Nullable
  public String stereoscopicType() {
    return this.stereoscopicType;
  }
  
  @Nullable
  public String audioType() {
    return this.audioType;
  }
  
  /**
   * Returns a new marshaller bound to this instance. Nothing is written until Apollo calls marshal
   * with a writer, and each call writes the current, unchanging field values.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          // Writes every field in array order, using the writer method that matches the
          // descriptor's kind (string, boolean, int or object). Null scalars are handed to the
          // writer unchanged.
          writer.writeString(VideoOnSearch.$responseFields[0], VideoOnSearch.this.__typename);
          writer.writeString(VideoOnSearch.$responseFields[1], VideoOnSearch.this.id);
          writer.writeString(VideoOnSearch.$responseFields[2], VideoOnSearch.this.type);
          writer.writeString(VideoOnSearch.$responseFields[3], VideoOnSearch.this.name);
          writer.writeString(VideoOnSearch.$responseFields[4], VideoOnSearch.this.description);
          writer.writeString(VideoOnSearch.$responseFields[5], VideoOnSearch.this.permission);
          writer.writeBoolean(VideoOnSearch.$responseFields[6], VideoOnSearch.this.isLiveStream);
          writer.writeBoolean(VideoOnSearch.$responseFields[7], VideoOnSearch.this.isLiveStreamPlaying);
          writer.writeBoolean(VideoOnSearch.$responseFields[8], VideoOnSearch.this.isDownloadable);
          writer.writeBoolean(VideoOnSearch.$responseFields[9], VideoOnSearch.this.isEncrypted);
          writer.writeBoolean(VideoOnSearch.$responseFields[10], VideoOnSearch.this.isInteractive);
          writer.writeInt(VideoOnSearch.$responseFields[11], VideoOnSearch.this.duration);
          // A nested object is written through its own marshaller. When the nested value is null,
          // a null marshaller is passed instead of dereferencing it.
          writer.writeObject(VideoOnSearch.$responseFields[12], (VideoOnSearch.this.thumbnails != null) ? VideoOnSearch.this.thumbnails.marshaller() : null);
          writer.writeString(VideoOnSearch.$responseFields[13], VideoOnSearch.this.errorCodeV2);
          writer.writeString(VideoOnSearch.$responseFields[14], VideoOnSearch.this.errorString);
          writer.writeString(VideoOnSearch.$responseFields[15], VideoOnSearch.this.defaultDate);
          // Reaction and DownloadableVideo use the same null-or-marshaller pattern as thumbnails.
          writer.writeObject(VideoOnSearch.$responseFields[16], (VideoOnSearch.this.reaction != null) ? VideoOnSearch.this.reaction.marshaller() : null);
          writer.writeObject(VideoOnSearch.$responseFields[17], (VideoOnSearch.this.downloadableVideo != null) ? VideoOnSearch.this.downloadableVideo.marshaller() : null);
          writer.writeInt(VideoOnSearch.$responseFields[18], VideoOnSearch.this.commentCount);
          writer.writeInt(VideoOnSearch.$responseFields[19], VideoOnSearch.this.viewCountTotal);
          // Author's marshaller in turn writes its nested Thumbnails1, so one call here writes the
          // whole author subtree.
          writer.writeObject(VideoOnSearch.$responseFields[20], (VideoOnSearch.this.author != null) ? VideoOnSearch.this.author.marshaller() : null);
          writer.writeString(VideoOnSearch.$responseFields[21], VideoOnSearch.this.stereoscopicType);
          writer.writeString(VideoOnSearch.$responseFields[22], VideoOnSearch.this.audioType);
        }
      };
  }
  
  /**
   * Builds the text once and reuses it. Nested objects contribute their own cached toString, and
   * null fields print as null. Two threads racing on the first call may both build the string, but
   * the results are equal because every field is final.
   */
  public String toString() {
    if (this.$toString == null)
      this.$toString = "VideoOnSearch{__typename=" + this.__typename + ", id=" + this.id + ", type=" + this.type + ", name=" + this.name + ", description=" + this.description + ", permission=" + this.permission + ", isLiveStream=" + this.isLiveStream + ", isLiveStreamPlaying=" + this.isLiveStreamPlaying + ", isDownloadable=" + this.isDownloadable + ", isEncrypted=" + this.isEncrypted + ", isInteractive=" + this.isInteractive + ", duration=" + this.duration + ", thumbnails=" + this.thumbnails + ", errorCodeV2=" + this.errorCodeV2 + ", errorString=" + this.errorString + ", defaultDate=" + this.defaultDate + ", reaction=" + this.reaction + ", downloadableVideo=" + this.downloadableVideo + ", commentCount=" + this.commentCount + ", viewCountTotal=" + this.viewCountTotal + ", author=" + this.author + ", stereoscopicType=" + this.stereoscopicType + ", audioType=" + this.audioType + "}"; 
    return this.$toString;
  }
  
  /**
   * Compares every field, __typename included, in declaration order and stops at the first
   * difference. Nullable fields count two nulls as equal and a null against a value as different.
   * Nested objects are compared through their own equals, so the comparison is deep.
   */
  public boolean equals(Object o) {
    if (o == this)
      return true;
    // instanceof is false for a null argument, so equals(null) returns false here without a
    // separate check.
    if (!(o instanceof VideoOnSearch))
      return false;
    VideoOnSearch that = (VideoOnSearch)o;
    // No null guard is needed because the constructor guarantees that __typename and id are
    // non-null.
    if (!this.__typename.equals(that.__typename))
      return false;
    if (!this.id.equals(that.id))
      return false;
    // From here on each nullable field uses the same null-aware pattern: null matches only null,
    // otherwise the field's own equals decides.
    if (this.type == null) {
      if (that.type != null)
        return false; 
    } else if (!this.type.equals(that.type)) {
      return false;
    } 
    if (this.name == null) {
      if (that.name != null)
        return false; 
    } else if (!this.name.equals(that.name)) {
      return false;
    } 
    if (this.description == null) {
      if (that.description != null)
        return false; 
    } else if (!this.description.equals(that.description)) {
      return false;
    } 
    if (this.permission == null) {
      if (that.permission != null)
        return false; 
    } else if (!this.permission.equals(that.permission)) {
      return false;
    } 
    if (this.isLiveStream == null) {
      if (that.isLiveStream != null)
        return false; 
    } else if (!this.isLiveStream.equals(that.isLiveStream)) {
      return false;
    } 
    if (this.isLiveStreamPlaying == null) {
      if (that.isLiveStreamPlaying != null)
        return false; 
    } else if (!this.isLiveStreamPlaying.equals(that.isLiveStreamPlaying)) {
      return false;
    } 
    if (this.isDownloadable == null) {
      if (that.isDownloadable != null)
        return false; 
    } else if (!this.isDownloadable.equals(that.isDownloadable)) {
      return false;
    } 
    if (this.isEncrypted == null) {
      if (that.isEncrypted != null)
        return false; 
    } else if (!this.isEncrypted.equals(that.isEncrypted)) {
      return false;
    } 
    if (this.isInteractive == null) {
      if (that.isInteractive != null)
        return false; 
    } else if (!this.isInteractive.equals(that.isInteractive)) {
      return false;
    } 
    if (this.duration == null) {
      if (that.duration != null)
        return false; 
    } else if (!this.duration.equals(that.duration)) {
      return false;
    } 
    // Nested values compare by content through Thumbnails.equals, Reaction.equals and the others,
    // not by reference.
    if (this.thumbnails == null) {
      if (that.thumbnails != null)
        return false; 
    } else if (!this.thumbnails.equals(that.thumbnails)) {
      return false;
    } 
    if (this.errorCodeV2 == null) {
      if (that.errorCodeV2 != null)
        return false; 
    } else if (!this.errorCodeV2.equals(that.errorCodeV2)) {
      return false;
    } 
    if (this.errorString == null) {
      if (that.errorString != null)
        return false; 
    } else if (!this.errorString.equals(that.errorString)) {
      return false;
    } 
    if (this.defaultDate == null) {
      if (that.defaultDate != null)
        return false; 
    } else if (!this.defaultDate.equals(that.defaultDate)) {
      return false;
    } 
    if (this.reaction == null) {
      if (that.reaction != null)
        return false; 
    } else if (!this.reaction.equals(that.reaction)) {
      return false;
    } 
    if (this.downloadableVideo == null) {
      if (that.downloadableVideo != null)
        return false; 
    } else if (!this.downloadableVideo.equals(that.downloadableVideo)) {
      return false;
    } 
    if (this.commentCount == null) {
      if (that.commentCount != null)
        return false; 
    } else if (!this.commentCount.equals(that.commentCount)) {
      return false;
    } 
    if (this.viewCountTotal == null) {
      if (that.viewCountTotal != null)
        return false; 
    } else if (!this.viewCountTotal.equals(that.viewCountTotal)) {
      return false;
    } 
    if (this.author == null) {
      if (that.author != null)
        return false; 
    } else if (!this.author.equals(that.author)) {
      return false;
    } 
    if (this.stereoscopicType == null) {
      if (that.stereoscopicType != null)
        return false; 
    } else if (!this.stereoscopicType.equals(that.stereoscopicType)) {
      return false;
    } 
    if (this.audioType == null) {
      if (that.audioType != null)
        return false; 
    } else if (!this.audioType.equals(that.audioType)) {
      return false;
    } 
    return true;
  }
  
  /**
   * Computes a hash over all 23 fields once and caches it. Each step multiplies the running value
   * by 1000003 and XORs in the next field's hash, using 0 for a null field, and int overflow
   * simply wraps. For example, with __typename hash t and id hash i, the value after two steps is
   * ((1 * 1000003) ^ t) * 1000003 ^ i. The result stays consistent with equals because equal
   * objects feed identical values through the same sequence.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      // __typename and id are hashed without a null guard, for the same reason equals skips it.
      h = h * 1000003 ^ this.__typename.hashCode();
      h = h * 1000003 ^ this.id.hashCode();
      h = h * 1000003 ^ ((this.type == null) ? 0 : this.type.hashCode());
      h = h * 1000003 ^ ((this.name == null) ? 0 : this.name.hashCode());
      h = h * 1000003 ^ ((this.description == null) ? 0 : this.description.hashCode());
      h = h * 1000003 ^ ((this.permission == null) ? 0 : this.permission.hashCode());
      h = h * 1000003 ^ ((this.isLiveStream == null) ? 0 : this.isLiveStream.hashCode());
      h = h * 1000003 ^ ((this.isLiveStreamPlaying == null) ? 0 : this.isLiveStreamPlaying.hashCode());
      h = h * 1000003 ^ ((this.isDownloadable == null) ? 0 : this.isDownloadable.hashCode());
      h = h * 1000003 ^ ((this.isEncrypted == null) ? 0 : this.isEncrypted.hashCode());
      h = h * 1000003 ^ ((this.isInteractive == null) ? 0 : this.isInteractive.hashCode());
      h = h * 1000003 ^ ((this.duration == null) ? 0 : this.duration.hashCode());
      // Nested objects contribute their own memoized hashes, so a deep structure is hashed once
      // per object.
      h = h * 1000003 ^ ((this.thumbnails == null) ? 0 : this.thumbnails.hashCode());
      h = h * 1000003 ^ ((this.errorCodeV2 == null) ? 0 : this.errorCodeV2.hashCode());
      h = h * 1000003 ^ ((this.errorString == null) ? 0 : this.errorString.hashCode());
      h = h * 1000003 ^ ((this.defaultDate == null) ? 0 : this.defaultDate.hashCode());
      h = h * 1000003 ^ ((this.reaction == null) ? 0 : this.reaction.hashCode());
      h = h * 1000003 ^ ((this.downloadableVideo == null) ? 0 : this.downloadableVideo.hashCode());
      h = h * 1000003 ^ ((this.commentCount == null) ? 0 : this.commentCount.hashCode());
      h = h * 1000003 ^ ((this.viewCountTotal == null) ? 0 : this.viewCountTotal.hashCode());
      h = h * 1000003 ^ ((this.author == null) ? 0 : this.author.hashCode());
      h = h * 1000003 ^ ((this.stereoscopicType == null) ? 0 : this.stereoscopicType.hashCode());
      h = h * 1000003 ^ ((this.audioType == null) ? 0 : this.audioType.hashCode());
      // The hash is stored before the flag is set. Reversing these two lines would let another
      // thread see the flag raised while $hashCode still holds 0.
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }
  
  /**
   * Builds a VideoOnSearch from a ResponseReader. Each Mapper holds one mapper per nested type and
   * reuses them for every read.
   */
  public static final class Mapper implements ResponseFieldMapper<VideoOnSearch> {
    /**
     * Created once with the Mapper and shared by every map call. The nested mappers hold no
     * per-read data, so sharing them does not carry values from one read to the next.
     */
    final VideoOnSearch.Thumbnails.Mapper thumbnailsFieldMapper = new VideoOnSearch.Thumbnails.Mapper();
    
    final VideoOnSearch.Reaction.Mapper reactionFieldMapper = new VideoOnSearch.Reaction.Mapper();
    
    final VideoOnSearch.DownloadableVideo.Mapper downloadableVideoFieldMapper = new VideoOnSearch.DownloadableVideo.Mapper();
    
    final VideoOnSearch.Author.Mapper authorFieldMapper = new VideoOnSearch.Author.Mapper();
    
    /**
     * Java evaluates constructor arguments left to right, so fields are read in $responseFields
     * order, index 0 through 22. Each value lands in the constructor parameter at the same
     * position. If the reader yields null for __typename or id, the constructor throws rather than
     * build a partial object.
     */
    public VideoOnSearch map(ResponseReader reader) {
      // Each nested object is read through an ObjectReader. It delegates to the matching nested
      // mapper, passing the reader Apollo supplies for that sub-object.
      return new VideoOnSearch(reader.readString(VideoOnSearch.$responseFields[0]), reader.readString(VideoOnSearch.$responseFields[1]), reader.readString(VideoOnSearch.$responseFields[2]), reader.readString(VideoOnSearch.$responseFields[3]), reader.readString(VideoOnSearch.$responseFields[4]), reader.readString(VideoOnSearch.$responseFields[5]), reader.readBoolean(VideoOnSearch.$responseFields[6]), reader.readBoolean(VideoOnSearch.$responseFields[7]), reader.readBoolean(VideoOnSearch.$responseFields[8]), reader.readBoolean(VideoOnSearch.$responseFields[9]), reader.readBoolean(VideoOnSearch.$responseFields[10]), reader.readInt(VideoOnSearch.$responseFields[11]), reader.readObject(VideoOnSearch.$responseFields[12], new ResponseReader.ObjectReader<VideoOnSearch.Thumbnails>() {
            public VideoOnSearch.Thumbnails read(ResponseReader reader) {
              return VideoOnSearch.Mapper.this.thumbnailsFieldMapper.map(reader);
            }
          }),reader.readString(VideoOnSearch.$responseFields[13]), reader.readString(VideoOnSearch.$responseFields[14]), reader.readString(VideoOnSearch.$responseFields[15]), reader.readObject(VideoOnSearch.$responseFields[16], new ResponseReader.ObjectReader<VideoOnSearch.Reaction>() {
            public VideoOnSearch.Reaction read(ResponseReader reader) {
              return VideoOnSearch.Mapper.this.reactionFieldMapper.map(reader);
            }
          }),reader.readObject(VideoOnSearch.$responseFields[17], new ResponseReader.ObjectReader<VideoOnSearch.DownloadableVideo>() {
            public VideoOnSearch.DownloadableVideo read(ResponseReader reader) {
              return VideoOnSearch.Mapper.this.downloadableVideoFieldMapper.map(reader);
            }
          }),reader.readInt(VideoOnSearch.$responseFields[18]), reader.readInt(VideoOnSearch.$responseFields[19]), reader.readObject(VideoOnSearch.$responseFields[20], new ResponseReader.ObjectReader<VideoOnSearch.Author>() {
            public VideoOnSearch.Author read(ResponseReader reader) {
              return VideoOnSearch.Mapper.this.authorFieldMapper.map(reader);
            }
          }),reader.readString(VideoOnSearch.$responseFields[21]), reader.readString(VideoOnSearch.$responseFields[22]));
    }
  }
  
  /**
   * Holds the video-level thumbnails selection, which requests only zipThumbnail1280x720. It is a
   * separate type from Thumbnails1 because the author's thumbnails select a different field.
   */
  public static class Thumbnails {
    /**
     * Index 0 is __typename (required) and index 1 is zipThumbnail1280x720 (optional); marshaller
     * and Mapper rely on these positions.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("zipThumbnail1280x720", "zipThumbnail1280x720", null, true, Collections.emptyList())};
    
    @Nonnull
    final String __typename;
    
    @Nullable
    final String zipThumbnail1280x720;
    
    private volatile String $toString;
    
    private volatile int $hashCode;
    
    private volatile boolean $hashCodeMemoized;
    
    /**
     * Rejects a null __typename; the thumbnail string may be null.
     */
    public Thumbnails(@Nonnull String __typename, @Nullable String zipThumbnail1280x720) {
      this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
      this.zipThumbnail1280x720 = zipThumbnail1280x720;
    }
    
    @Nonnull
    public String __typename() {
      return this.__typename;
    }
    
    @Nullable
    public String zipThumbnail1280x720() {
      return this.zipThumbnail1280x720;
    }
    
    /**
     * Writes both fields in array order. The outer marshaller calls this only when the video's
     * thumbnails are non-null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
          public void marshal(ResponseWriter writer) {
            writer.writeString(VideoOnSearch.Thumbnails.$responseFields[0], VideoOnSearch.Thumbnails.this.__typename);
            writer.writeString(VideoOnSearch.Thumbnails.$responseFields[1], VideoOnSearch.Thumbnails.this.zipThumbnail1280x720);
          }
        };
    }
    
    /**
     * Cached in the same way as the outer toString; the outer toString embeds this text.
     */
    public String toString() {
      if (this.$toString == null)
        this.$toString = "Thumbnails{__typename=" + this.__typename + ", zipThumbnail1280x720=" + this.zipThumbnail1280x720 + "}"; 
      return this.$toString;
    }
    
    /**
     * Two-field equality: __typename is compared directly, and the thumbnail string is compared
     * null-aware.
     */
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (!(o instanceof Thumbnails))
        return false;
      Thumbnails that = (Thumbnails)o;
      if (!this.__typename.equals(that.__typename))
        return false;
      if (this.zipThumbnail1280x720 == null) {
        if (that.zipThumbnail1280x720 != null)
          return false; 
      } else if (!this.zipThumbnail1280x720.equals(that.zipThumbnail1280x720)) {
        return false;
      } 
      return true;
    }
    
    /**
     * Uses the same multiply-by-1000003-and-XOR scheme as the outer class. For __typename hash t
     * and a null thumbnail the result is (1000003 ^ t) * 1000003 ^ 0, which is just (1000003 ^ t)
     * * 1000003.
     */
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h = h * 1000003 ^ this.__typename.hashCode();
        h = h * 1000003 ^ ((this.zipThumbnail1280x720 == null) ? 0 : this.zipThumbnail1280x720.hashCode());
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<Thumbnails> {
      /**
       * Reads the two fields in index order straight into the constructor; a missing __typename
       * makes the constructor throw.
       */
      public VideoOnSearch.Thumbnails map(ResponseReader reader) {
        return new VideoOnSearch.Thumbnails(reader.readString(VideoOnSearch.Thumbnails.$responseFields[0]), reader.readString(VideoOnSearch.Thumbnails.$responseFields[1]));
      }
    }
  }
  
  /**
   * Holds the like and dislike counts of the reaction selection, which the outer fragment requests
   * with sla Factual.
   */
  public static class Reaction {
    /**
     * Both counts are optional, so either one may be null independently of the other.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forInt("like", "like", null, true, Collections.emptyList()), ResponseField.forInt("dislike", "dislike", null, true, Collections.emptyList())};
    
    @Nonnull
    final String __typename;
    
    @Nullable
    final Integer like;
    
    @Nullable
    final Integer dislike;
    
    private volatile String $toString;
    
    private volatile int $hashCode;
    
    private volatile boolean $hashCodeMemoized;
    
    /**
     * Only __typename is checked; null counts are kept as null.
     */
    public Reaction(@Nonnull String __typename, @Nullable Integer like, @Nullable Integer dislike) {
      this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
      this.like = like;
      this.dislike = dislike;
    }
    
    @Nonnull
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
     * Writes __typename followed by both counts in index order; null counts pass through to
     * writeInt unchanged.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
          public void marshal(ResponseWriter writer) {
            writer.writeString(VideoOnSearch.Reaction.$responseFields[0], VideoOnSearch.Reaction.this.__typename);
            writer.writeInt(VideoOnSearch.Reaction.$responseFields[1], VideoOnSearch.Reaction.this.like);
            writer.writeInt(VideoOnSearch.Reaction.$responseFields[2], VideoOnSearch.Reaction.this.dislike);
          }
        };
    }
    
    public String toString() {
      if (this.$toString == null)
        this.$toString = "Reaction{__typename=" + this.__typename + ", like=" + this.like + ", dislike=" + this.dislike + "}"; 
      return this.$toString;
    }
    
    /**
     * Compares __typename and then each count null-aware, so a Reaction with like 0 differs from
     * one whose like is null.
     */
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (!(o instanceof Reaction))
        return false;
      Reaction that = (Reaction)o;
      if (!this.__typename.equals(that.__typename))
        return false;
      if (this.like == null) {
        if (that.like != null)
          return false; 
      } else if (!this.like.equals(that.like)) {
        return false;
      } 
      if (this.dislike == null) {
        if (that.dislike != null)
          return false; 
      } else if (!this.dislike.equals(that.dislike)) {
        return false;
      } 
      return true;
    }
    
    /**
     * Integer.hashCode is the int value itself, so with like 5 and dislike 2 the last two steps
     * are h = h * 1000003 ^ 5 and then h = h * 1000003 ^ 2. The extra multiplication gives each
     * field its place in the sequence, so the order of these lines is part of the result.
     */
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h = h * 1000003 ^ this.__typename.hashCode();
        h = h * 1000003 ^ ((this.like == null) ? 0 : this.like.hashCode());
        h = h * 1000003 ^ ((this.dislike == null) ? 0 : this.dislike.hashCode());
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<Reaction> {
      public VideoOnSearch.Reaction map(ResponseReader reader) {
        // Reads __typename and both counts in index order; readInt results stay boxed, so a
        // missing count arrives as null.
        return new VideoOnSearch.Reaction(reader.readString(VideoOnSearch.Reaction.$responseFields[0]), reader.readInt(VideoOnSearch.Reaction.$responseFields[1]), reader.readInt(VideoOnSearch.Reaction.$responseFields[2]));
      }
    }
  }
  
  /**
   * Holds the horizontal and vertical resolution of the downloadable video. Unlike the other
   * nested types, both numbers are required and stored as primitive ints.
   */
  public static class DownloadableVideo {
    /**
     * Both resolution fields pass false for optional, which is why they map to int rather than
     * Integer.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forInt("resolutionHorizontal", "resolutionHorizontal", null, false, Collections.emptyList()), ResponseField.forInt("resolutionVertical", "resolutionVertical", null, false, Collections.emptyList())};
    
    @Nonnull
    final String __typename;
    
    final int resolutionHorizontal;
    
    final int resolutionVertical;
    
    private volatile String $toString;
    
    private volatile int $hashCode;
    
    private volatile boolean $hashCodeMemoized;
    
    /**
     * Only __typename needs a null check, since the resolutions are primitives.
     */
    public DownloadableVideo(@Nonnull String __typename, int resolutionHorizontal, int resolutionVertical) {
      this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
      this.resolutionHorizontal = resolutionHorizontal;
      this.resolutionVertical = resolutionVertical;
    }
    
    @Nonnull
    public String __typename() {
      return this.__typename;
    }
    
    public int resolutionHorizontal() {
      return this.resolutionHorizontal;
    }
    
    public int resolutionVertical() {
      return this.resolutionVertical;
    }
    
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
          public void marshal(ResponseWriter writer) {
            writer.writeString(VideoOnSearch.DownloadableVideo.$responseFields[0], VideoOnSearch.DownloadableVideo.this.__typename);
            // The ints are boxed to Integer for writeInt, so the resolutions are always written as
            // numbers and never as null.
            writer.writeInt(VideoOnSearch.DownloadableVideo.$responseFields[1], VideoOnSearch.DownloadableVideo.this.resolutionHorizontal);
            writer.writeInt(VideoOnSearch.DownloadableVideo.$responseFields[2], VideoOnSearch.DownloadableVideo.this.resolutionVertical);
          }
        };
    }
    
    public String toString() {
      if (this.$toString == null)
        this.$toString = "DownloadableVideo{__typename=" + this.__typename + ", resolutionHorizontal=" + this.resolutionHorizontal + ", resolutionVertical=" + this.resolutionVertical + "}"; 
      return this.$toString;
    }
    
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (!(o instanceof DownloadableVideo))
        return false;
      DownloadableVideo that = (DownloadableVideo)o;
      // Primitives compare with ==; __typename comes first, so a mismatch there ends the
      // comparison early.
      return this.__typename.equals(that.__typename)
          && this.resolutionHorizontal == that.resolutionHorizontal
          && this.resolutionVertical == that.resolutionVertical;
    }
    
    /**
     * The ints are XORed in directly without calling hashCode. With __typename hash t, 1920 and
     * 1080, the result is ((1000003 ^ t) * 1000003 ^ 1920) * 1000003 ^ 1080.
     */
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h = h * 1000003 ^ this.__typename.hashCode();
        h = h * 1000003 ^ this.resolutionHorizontal;
        h = h * 1000003 ^ this.resolutionVertical;
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<DownloadableVideo> {
      public VideoOnSearch.DownloadableVideo map(ResponseReader reader) {
        // readInt returns an Integer that intValue() unboxes. A null resolution in the response
        // therefore ends in a NullPointerException here, rather than producing a DownloadableVideo
        // with a default value.
        return new VideoOnSearch.DownloadableVideo(reader.readString(VideoOnSearch.DownloadableVideo.$responseFields[0]), reader.readInt(VideoOnSearch.DownloadableVideo.$responseFields[1]).intValue(), reader.readInt(VideoOnSearch.DownloadableVideo.$responseFields[2]).intValue());
      }
    }
  }
  
  /**
   * Holds the author selection: a required id, an optional name, type and follower count, and an
   * optional nested Thumbnails1.
   */
  public static class Author {
    /**
     * Index 5 is the nested thumbnails object, read with Thumbnails1.Mapper and written with
     * Thumbnails1's marshaller; the first two entries are the required ones.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("id", "id", null, false, Collections.emptyList()), ResponseField.forString("name", "name", null, true, Collections.emptyList()), ResponseField.forString("type", "type", null, true, Collections.emptyList()), ResponseField.forInt("followersCount", "followersCount", null, true, Collections.emptyList()), ResponseField.forObject("thumbnails", "thumbnails", null, true, Collections.emptyList())};
    
    @Nonnull
    final String __typename;
    
    @Nonnull
    final String id;
    
    @Nullable
    final String name;
    
    @Nullable
    final String type;
    
    @Nullable
    final Integer followersCount;
    
    @Nullable
    final Thumbnails1 thumbnails;
    
    private volatile String $toString;
    
    private volatile int $hashCode;
    
    private volatile boolean $hashCodeMemoized;
    
    /**
     * __typename and id are checked in that order, so when both are null the message names
     * __typename.
     */
    public Author(@Nonnull String __typename, @Nonnull String id, @Nullable String name, @Nullable String type, @Nullable Integer followersCount, @Nullable Thumbnails1 thumbnails) {
      this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
      this.id = Utils.<String>checkNotNull(id, "id == null");
      this.name = name;
      this.type = type;
      this.followersCount = followersCount;
      this.thumbnails = thumbnails;
    }
    
    @Nonnull
    public String __typename() {
      return this.__typename;
    }
    
    @Nonnull
    public String id() {
      return this.id;
    }
    
    @Nullable
    public String name() {
      return this.name;
    }
    
    @Nullable
    public String type() {
      return this.type;
    }
    
    @Nullable
    public Integer followersCount() {
      return this.followersCount;
    }
    
    @Nullable
    public Thumbnails1 thumbnails() {
      return this.thumbnails;
    }
    
    /**
     * Writes the author's six fields in index order, then nests the thumbnails the same way the
     * outer marshaller nests this Author.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
          public void marshal(ResponseWriter writer) {
            writer.writeString(VideoOnSearch.Author.$responseFields[0], VideoOnSearch.Author.this.__typename);
            writer.writeString(VideoOnSearch.Author.$responseFields[1], VideoOnSearch.Author.this.id);
            writer.writeString(VideoOnSearch.Author.$responseFields[2], VideoOnSearch.Author.this.name);
            writer.writeString(VideoOnSearch.Author.$responseFields[3], VideoOnSearch.Author.this.type);
            writer.writeInt(VideoOnSearch.Author.$responseFields[4], VideoOnSearch.Author.this.followersCount);
            // The thumbnails are written through Thumbnails1's marshaller, or as a null marshaller
            // when they are absent.
            writer.writeObject(VideoOnSearch.Author.$responseFields[5], (VideoOnSearch.Author.this.thumbnails != null) ? VideoOnSearch.Author.this.thumbnails.marshaller() : null);
          }
        };
    }
    
    /**
     * Embeds the cached text of Thumbnails1, so the whole author prints as one nested string.
     */
    public String toString() {
      if (this.$toString == null)
        this.$toString = "Author{__typename=" + this.__typename + ", id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", followersCount=" + this.followersCount + ", thumbnails=" + this.thumbnails + "}"; 
      return this.$toString;
    }
    
    /**
     * Compares __typename and id without null checks, then name, type, followersCount and
     * thumbnails null-aware; thumbnails are compared through Thumbnails1.equals.
     */
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (!(o instanceof Author))
        return false;
      Author that = (Author)o;
      if (!this.__typename.equals(that.__typename))
        return false;
      if (!this.id.equals(that.id))
        return false;
      if (this.name == null) {
        if (that.name != null)
          return false; 
      } else if (!this.name.equals(that.name)) {
        return false;
      } 
      if (this.type == null) {
        if (that.type != null)
          return false; 
      } else if (!this.type.equals(that.type)) {
        return false;
      } 
      if (this.followersCount == null) {
        if (that.followersCount != null)
          return false; 
      } else if (!this.followersCount.equals(that.followersCount)) {
        return false;
      } 
      if (this.thumbnails == null) {
        if (that.thumbnails != null)
          return false; 
      } else if (!this.thumbnails.equals(that.thumbnails)) {
        return false;
      } 
      return true;
    }
    
    /**
     * Same hash scheme over the six fields in declaration order, with 0 for each null optional
     * field and the nested Thumbnails1 contributing its own cached hash.
     */
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h = h * 1000003 ^ this.__typename.hashCode();
        h = h * 1000003 ^ this.id.hashCode();
        h = h * 1000003 ^ ((this.name == null) ? 0 : this.name.hashCode());
        h = h * 1000003 ^ ((this.type == null) ? 0 : this.type.hashCode());
        h = h * 1000003 ^ ((this.followersCount == null) ? 0 : this.followersCount.hashCode());
        h = h * 1000003 ^ ((this.thumbnails == null) ? 0 : this.thumbnails.hashCode());
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<Author> {
      /**
       * Created once per Author.Mapper. The outer Mapper holds a single Author.Mapper, so this one
       * Thumbnails1.Mapper serves every author read through it.
       */
      final VideoOnSearch.Thumbnails1.Mapper thumbnails1FieldMapper = new VideoOnSearch.Thumbnails1.Mapper();
      
      public VideoOnSearch.Author map(ResponseReader reader) {
        // Reads the six fields in index order. The nested thumbnails go through an ObjectReader
        // that delegates to thumbnails1FieldMapper.
        return new VideoOnSearch.Author(reader.readString(VideoOnSearch.Author.$responseFields[0]), reader.readString(VideoOnSearch.Author.$responseFields[1]), reader.readString(VideoOnSearch.Author.$responseFields[2]), reader.readString(VideoOnSearch.Author.$responseFields[3]), reader.readInt(VideoOnSearch.Author.$responseFields[4]), reader.readObject(VideoOnSearch.Author.$responseFields[5], new ResponseReader.ObjectReader<VideoOnSearch.Thumbnails1>() {
              public VideoOnSearch.Thumbnails1 read(ResponseReader reader) {
                return VideoOnSearch.Author.Mapper.this.thumbnails1FieldMapper.map(reader);
              }
            }));
      }
    }
  }
  
  /**
   * Holds the author's thumbnails selection, which requests userProfileLight. It is kept apart
   * from the video-level Thumbnails because that one selects a different field.
   */
  public static class Thumbnails1 {
    /**
     * Index 0 is __typename (required) and index 1 is userProfileLight (optional).
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("userProfileLight", "userProfileLight", null, true, Collections.emptyList())};
    
    @Nonnull
    final String __typename;
    
    @Nullable
    final String userProfileLight;
    
    private volatile String $toString;
    
    private volatile int $hashCode;
    
    private volatile boolean $hashCodeMemoized;
    
    /**
     * Rejects a null __typename; userProfileLight may be null.
     */
    public Thumbnails1(@Nonnull String __typename, @Nullable String userProfileLight) {
      this.__typename = Utils.<String>checkNotNull(__typename, "__typename == null");
      this.userProfileLight = userProfileLight;
    }
    
    @Nonnull
    public String __typename() {
      return this.__typename;
    }
    
    @Nullable
    public String userProfileLight() {
      return this.userProfileLight;
    }
    
    /**
     * Writes both fields in index order; Author's marshaller calls this only when the author's
     * thumbnails are non-null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
          public void marshal(ResponseWriter writer) {
            writer.writeString(VideoOnSearch.Thumbnails1.$responseFields[0], VideoOnSearch.Thumbnails1.this.__typename);
            writer.writeString(VideoOnSearch.Thumbnails1.$responseFields[1], VideoOnSearch.Thumbnails1.this.userProfileLight);
          }
        };
    }
    
    /**
     * Cached like the other toString methods; Author's toString embeds this text.
     */
    public String toString() {
      if (this.$toString == null)
        this.$toString = "Thumbnails1{__typename=" + this.__typename + ", userProfileLight=" + this.userProfileLight + "}"; 
      return this.$toString;
    }
    
    /**
     * Compares __typename directly, then userProfileLight null-aware, so two empty-profile
     * thumbnails with the same typename are equal.
     */
    public boolean equals(Object o) {
      if (o == this)
        return true;
      if (!(o instanceof Thumbnails1))
        return false;
      Thumbnails1 that = (Thumbnails1)o;
      if (!this.__typename.equals(that.__typename))
        return false;
      if (this.userProfileLight == null) {
        if (that.userProfileLight != null)
          return false; 
      } else if (!this.userProfileLight.equals(that.userProfileLight)) {
        return false;
      } 
      return true;
    }
    
    /**
     * For __typename hash t and userProfileLight hash u, the cached result is (1000003 ^ t) *
     * 1000003 ^ u, with u taken as 0 when the string is null.
     */
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h = h * 1000003 ^ this.__typename.hashCode();
        h = h * 1000003 ^ ((this.userProfileLight == null) ? 0 : this.userProfileLight.hashCode());
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    public static final class Mapper implements ResponseFieldMapper<Thumbnails1> {
      public VideoOnSearch.Thumbnails1 map(ResponseReader reader) {
        // Reads __typename and userProfileLight in index order; a missing __typename makes the
        // constructor throw.
        return new VideoOnSearch.Thumbnails1(reader.readString(VideoOnSearch.Thumbnails1.$responseFields[0]), reader.readString(VideoOnSearch.Thumbnails1.$responseFields[1]));
      }
    }
  }
}
