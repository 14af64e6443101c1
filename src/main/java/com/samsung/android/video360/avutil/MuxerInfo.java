/*
 * Wraps one MediaMuxer shared by several encoders, adding a ".mp4" suffix to the output name when
 * it is missing. Tracks are registered through addTrack, and the muxer starts as soon as the
 * expected number of tracks is added; writes are serialized on the muxer object. Each encoder
 * reports the end of its track, and once no registered track is left the muxer is stopped and
 * released. The finished flag is only stored here and is set by an encoder.
 */
package com.samsung.android.video360.avutil;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class MuxerInfo {

    final String TAG = "MuxerInfo";

    public MediaMuxer mMuxer;
    public String     mOutputFilename     = "";
    boolean           mMuxerStarted       = false;
    boolean           mIsFinished         = false;

    int               mExpectedNumberOfTracks;
    /**
     * Tracks that are registered and not yet ended; trackEndReached removes entries.
     */
    ArrayList<Integer> mTrackIndices = new ArrayList<>(); // track indices associated to mediamuxer instance

    public MuxerInfo(String filename, int expectedNumberOfTracks) {

        mOutputFilename            = filename;
        mExpectedNumberOfTracks    = expectedNumberOfTracks;

        try {
            // e.g. "clip" becomes "clip.mp4", while "Clip.MP4" is kept as given.
            String muxerOutputFilename = filename.toLowerCase().endsWith(".mp4") ? filename : filename + ".mp4";
            mMuxer = new MediaMuxer(muxerOutputFilename, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            Log.d(TAG, "Muxer created - output: " + muxerOutputFilename + " - tracks: " + expectedNumberOfTracks);
        }
        catch (Exception ex) {
            Log.e(TAG, "MediaMuxer creation failed" + ex);
        }
    }

    /**
     * Registers the format and returns the muxer's index for it; the call that brings the count to
     * the expected number also starts the muxer.
     */
    public int    addTrack(MediaFormat trackFormat) {

        int trackIndex = mMuxer.addTrack(trackFormat);
        mTrackIndices.add(trackIndex);

        Log.d(TAG, "addtrack: " + trackIndex + " - trackcount: " + mTrackIndices.size() + "/" + mExpectedNumberOfTracks);

        if( mTrackIndices.size() == mExpectedNumberOfTracks) { // how to check if muxer is already started??
          Log.d(TAG, "addtrack - mMuxer.start()");
          mMuxer.start();
          mMuxerStarted = true;
        }

        return trackIndex;
    }

    public boolean isMuxerStarted() {
        return mMuxerStarted;
    }

    public boolean isRecordingFinished() {
        return mIsFinished;
    }

    /**
     * True only for a track that is registered and has not yet reached its end.
     */
    public  boolean isTrackActive(int trackIndex) {

        int trackcount = mTrackIndices.size();
        for(int i = 0; i < trackcount; i++) {
            int freeTrackIndex = mTrackIndices.get(i);
            if(freeTrackIndex == trackIndex)
                return true;
        }

        return false;
    }

    public void setRecordingFinished() {
        mIsFinished = true;
    }

    public  void trackEndReached(int trackIndex) {

        Log.d(TAG, "trackEndReached - trackIndex: " + trackIndex);

        int     trackcount = mTrackIndices.size();
        for(int i = 0; i < trackcount; i++) {
            int freeTrackIndex = mTrackIndices.get(i);
            if(freeTrackIndex == trackIndex) {
                // Removes by position and stops at the first match, so one call ends at most one
                // entry.
                mTrackIndices.remove(i);
                break;
            }
        }

        // wait until all tracks reached the end of stream
        if(mTrackIndices.size() == 0) {
            Log.d(TAG, "stopping muxer.");
            // Reached only when the last registered track ends, so no track can still be writing.
            mMuxer.stop();
            mMuxer.release();
            mMuxer = null;
        }
    }

    // synchronize the calls to writeSampleData
    public  void  writeSampleData(int trackIndex, ByteBuffer encodedBuffer,MediaCodec.BufferInfo presentationTimeUs) {

        // Locks on the muxer so calls from different encoder threads do not overlap.
        synchronized (mMuxer) {
            mMuxer.writeSampleData(trackIndex, encodedBuffer, presentationTimeUs);
        }
    }
}
