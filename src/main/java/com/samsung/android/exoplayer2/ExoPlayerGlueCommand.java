/*
 * Carries one player instruction as a value: a command code from the constants below plus
 * whichever arguments that command needs. Each constructor fills only the fields matching its
 * argument list, and every other field keeps its Java default (0, null or false). A getter for a
 * field the chosen constructor did not set returns that default. There are no setters, so a
 * command cannot change after it is built.
 */
package com.samsung.android.exoplayer2;

import android.net.Uri;

public class ExoPlayerGlueCommand {
	private int command;
	private int index;
	private Uri videoUri;
	private int contentType;
    private int audioType;
	private int size;
	private long positionMs;
    private String decryption_key;
    private String decryption_iv;
    private boolean freeGLSurfaceTexture;

	/**
	 * The codes run from 0 to 10 with no gaps. The constructors accept any int, so nothing here
	 * checks a code against these constants.
	 */
	public static final int EXOPLAYER_GLUE_COMMAND_NONE = 0;
	public static final int EXOPLAYER_GLUE_COMMAND_LOADANDPLAY = 1;
	public static final int EXOPLAYER_GLUE_COMMAND_PLAY = 2;
	public static final int EXOPLAYER_GLUE_COMMAND_PAUSE = 3;
	public static final int EXOPLAYER_GLUE_COMMAND_PAUSEAT = 4;
	public static final int EXOPLAYER_GLUE_COMMAND_SEEKTO = 5;
	public static final int EXOPLAYER_GLUE_COMMAND_SEEKTOFRAMEACCURATE = 6;
	public static final int EXOPLAYER_GLUE_COMMAND_SETAUDIOTRACK = 7;
	public static final int EXOPLAYER_GLUE_COMMAND_SETSUBTITLETRACK = 8;
	public static final int EXOPLAYER_GLUE_COMMAND_DESTROY = 9;
    public static final int EXOPLAYER_GLUE_COMMAND_BANDWIDTH_TEST = 10;
	
	public ExoPlayerGlueCommand(int cmd) {
		command = cmd;
	}
	
	/**
	 * Only the command and the flag are set. Index, URI, position and the decryption strings stay
	 * at their defaults.
	 */
	public ExoPlayerGlueCommand(int cmd, boolean glSurfaceTextureFree) {
		command = cmd;
		freeGLSurfaceTexture = glSurfaceTextureFree;
	}
	
	public ExoPlayerGlueCommand(int cmd, int idx) {
		command = cmd;
		index = idx;
	}
	
	/**
	 * Sets the URI, content and audio type, start position and both decryption strings. Index,
	 * size and freeGLSurfaceTexture are left at 0 and false.
	 */
	public ExoPlayerGlueCommand(int cmd, Uri videoUri, int contentType, int audioType, long positionMs, String decryption_key, String decryption_iv) {
		command = cmd;
		this.videoUri = videoUri;
		this.contentType = contentType;
		this.audioType = audioType;
		this.positionMs = positionMs;
        this.decryption_key = decryption_key;
        this.decryption_iv = decryption_iv;
	}
	
	/**
	 * Only the position is set. The URI stays null and the content and audio types stay 0.
	 */
	public ExoPlayerGlueCommand(int cmd, long ms) {
		command = cmd;
		positionMs = ms;
	}
	
	/**
	 * The level argument is stored as size and read back through getSize. The position stays 0.
	 */
	public ExoPlayerGlueCommand(int cmd, Uri videoUri, int level) {
		command = cmd;
		this.videoUri = videoUri;
		size = level;
	}
	
	public int getCommand() { return command; }
	public int getIndex() { return index; }
	public Uri getVideoUri() { return videoUri; }
	public int getContentType() { return contentType; }
	public int getAudioType() { return audioType; }
	public int getSize() { return size; }
	public long getPositionMs() { return positionMs; }
    public String getDecryptionKey() { return decryption_key; }
    public String getDecryptionIV() { return decryption_iv; }
    public boolean getFreeGLSurfaceTexture() { return freeGLSurfaceTexture; }

}
