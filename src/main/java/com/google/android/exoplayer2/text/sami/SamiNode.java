package com.google.android.exoplayer2.text.sami;

/**
 * Package internal class to store SAMI tags.
 */
/* package */ final class SamiNode {
  /**
   * All tag constants are lower case, because the decoder compares them against lowercased lines.
   */
  public static final String TAG_SAMI = "<sami>";
  public static final String TAG_SAMI_END = "</sami>";
  public static final String TAG_HEAD = "<head>";
  public static final String TAG_HEAD_END = "</head>";
  public static final String TAG_BODY = "<body>";
  public static final String TAG_BODY_END = "</body>";
  public static final String TAG_COMMENT = "<--";
  public static final String TAG_BR = "br";
  public static final String TAG_SYNC_START = "<sync";
  /**
   * Only the "start=" prefix is matched, so a space before '=' is not recognised.
   */
  public static final String ATTR_START = "start="; /**This attribute is in the sync tag**/
  public static final String ATTR_P_CLASS = "<p class="; /** Attribute of style class of generating cue text */
  public static final String ATTR_END = ">";
}
