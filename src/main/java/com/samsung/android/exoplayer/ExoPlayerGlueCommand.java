/*
 * Immutable holder for one player command code and its arguments. Each constructor sets command
 * plus one group of fields, and every other field keeps its Java default (0, null or false), which
 * is what its getter then returns.
 */
package com.samsung.android.exoplayer;

import android.net.Uri;

class ExoPlayerGlueCommand {
	
	/**
	 * Codes 0 to 9; no constructor checks the passed command against these.
	 */
	public static final int EXOPLAYER_GLUE_COMMAND_NONE = 0;
	public static final int EXOPLAYER_GLUE_COMMAND_LOADANDPLAY = 1;
	public static final int EXOPLAYER_GLUE_COMMAND_PLAY = 2;
	public static final int EXOPLAYER_GLUE_COMMAND_PAUSE = 3;
	public static final int EXOPLAYER_GLUE_COMMAND_PAUSEAT = 4;
	public static final int EXOPLAYER_GLUE_COMMAND_SEEKTO = 5;
	public static final int EXOPLAYER_GLUE_COMMAND_SEEKTOFRAMEACCURATE = 6;
	public static final int EXOPLAYER_GLUE_COMMAND_SETSUBTITLETRACK = 7;
	public static final int EXOPLAYER_GLUE_COMMAND_DESTROY = 8;
	public static final int EXOPLAYER_GLUE_COMMAND_BANDWIDTH_TEST = 9;
	
	private int command;
	/* for track selection */
	private int index;
	/* for loadAndPlay */
	private Uri videoUri;
	private long positionMs;
	private int audioType;
	private String key;
	private String iv;
	/* for bandwidth test */
	private int size;
	/**
	 * Set only by the (int, boolean) constructor.
	 */
	private boolean freeGLSurfaceTexture;
	
	public ExoPlayerGlueCommand(int command) {
		this.command = command;
	}
	
	/**
	 * Overload choice matters here. An int second argument picks this constructor over the long
	 * one, so new ExoPlayerGlueCommand(EXOPLAYER_GLUE_COMMAND_SEEKTO, 5000) sets index to 5000 and
	 * leaves positionMs at 0; passing 5000L sets the position instead.
	 */
	public ExoPlayerGlueCommand(int command, int index) {
		this.command = command;
		this.index = index;
	}
	
	public ExoPlayerGlueCommand(int command, boolean freeGLSurfaceTexture) {
		this.command = command;
		this.freeGLSurfaceTexture = freeGLSurfaceTexture;
	}
	
	public ExoPlayerGlueCommand(int command, long positionMs) {
		this.command = command;
		this.positionMs = positionMs;
	}
	
	/**
	 * Stores the URI, audio type, start position, key and iv as given; index, size and
	 * freeGLSurfaceTexture stay at their defaults.
	 */
	public ExoPlayerGlueCommand(int command, Uri videoUri,
								int audioType, long positionMs,
								String key, String iv) {
		this.command = command;
		this.videoUri = videoUri;
		this.audioType = audioType;
		this.positionMs = positionMs;
		this.key = key;
		this.iv = iv;
	}
	
	/**
	 * Stores only the URI and size, so positionMs, key and iv stay at their defaults.
	 */
	public ExoPlayerGlueCommand(int command, Uri videoUri, int size) {
		this.command = command;
		this.videoUri = videoUri;
		this.size = size;
	}
	
	public int getCommand() {
		return this.command;
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public Uri getVideoUri() {
		return this.videoUri;
	}
	
	public int getAudioType() {
		return this.audioType;
	}
	
	public long getPositionMs() {
		return this.positionMs;
	}
	
	public String getKey() {
		return this.key;
	}
	
	public String getIV() {
		return this.iv;
	}
	
	public int getSize() {
		return this.size;
	}
	
	public boolean getFreeGLSurfaceTexture() {
		return this.freeGLSurfaceTexture;
	}
}
