/*
 * Encodes queued RGB frames to H.264 with an asynchronous MediaCodec and writes the result to one
 * muxer track. Callers queue frames as file paths or Base64 strings. A worker thread started by
 * prepare() loops through three stages: convert the next queued frame to YUV, copy converted data
 * into free codec input buffers, and pass finished output buffers to the muxer. Codec callbacks
 * only append buffer indices to shared lists, under locks on those lists. stopRecording() makes
 * the loop send end of stream, and once that buffer comes out of the codec the codec and muxer are
 * shut down and the loop exits.
 */
package com.samsung.android.video360.avutil;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Base64;
import android.util.Log;

import com.serenegiant.encoder.MediaMuxerWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public final class VideoEncoder {

    public static final String TAG = "JW";

    MediaCodec mediaCodec = null;
    int mFrameNumber = 0;
    long mTotalOutputBytes = 0;

    /**
     * Frame requests from encodeFrame and encodePackedRGBFrame, taken first in first out by
     * prepareNextFrameData.
     */
    LinkedList<InputFrameInfo> mInputFrameInfos = new LinkedList<InputFrameInfo>();
    /**
     * Input buffer indices the codec has offered and the worker has not yet filled, appended by
     * onInputBufferAvailable.
     */
    LinkedList<Integer> mFreeInputBuffers = new LinkedList<Integer>();
    /**
     * Encoded output buffers with their metadata, held until the muxer has started and
     * storeEncodedBuffers can write them.
     */
    LinkedList<OutputBufferInfo> mFreeOutputBuffers = new LinkedList<OutputBufferInfo>();
    /**
     * Converted frames waiting for input buffers; the head may already be partly written, as
     * YUVData.offset records.
     */
    LinkedList<YUVData> mYUVDataList = new LinkedList<YUVData>();

    int framesPerSecond;
    public int mWidth;
    public int mHeight;

     /**
      * Set by stopRecording and consumed by encodeAvailableData, so one end-of-stream buffer is
      * sent per stop.
      */
     boolean mStopEncoding = false;
     /**
      * Ends the worker loop; set only after the end-of-stream output buffer has been written and
      * the encoder closed.
      */
     boolean mDone = false;
     int mInputFramesSent = 0;
     int mOutFramesReceived = 0;
     /**
      * Presentation time of the last queued frame, reused as the timestamp of the end-of-stream
      * buffer.
      */
     long mLastFrameTime = 0;
     private MediaMuxerWrapper mMuxerInfo;
     private int mMuxerTrackIndex;  // video track in master file
     //--------------------------------------------------------------
     class InputFrameInfo
     {
         int frameNumber;
         String filename;
         long frameTime;
         /**
          * When true, filename holds Base64-encoded packed RGB data instead of a path.
          */
         boolean isPackedRGB;

         InputFrameInfo(int _fn, String _fname, long _ft, boolean _isPackedRGB)
         {
            frameNumber = _fn;
            filename = _fname;
            frameTime = _ft;
            isPackedRGB = _isPackedRGB;
         }
     }
    //--------------------------------------------------------------
    class OutputBufferInfo
    {
        public int index;
        public MediaCodec.BufferInfo bufferInfo;
        public OutputBufferInfo(int _index, MediaCodec.BufferInfo _bufferInfo)
        {
            index = _index;
            bufferInfo = _bufferInfo;
        }
    }
    //--------------------------------------------------------------
    class YUVData
    {
        int frameNumber;
        public byte[] data;
        /**
         * Bytes of data already copied into codec input buffers; encodeAvailableData advances it
         * when a frame is split.
         */
        public int offset;
        long frameTime;
        public YUVData(int _frameNumber, byte[] _data, long _frameTime)
        {
            frameNumber = _frameNumber;
            data = _data;
            offset = 0;
            frameTime = _frameTime;
        }
    }
    //-------------------------------------------------------------
    public VideoEncoder(MediaMuxerWrapper muxerInfo, int _framesPerSecond, int width, int height)
    {
        framesPerSecond = _framesPerSecond;
        mWidth = width;
        mHeight = height;
        // Stays -1 until onOutputFormatChanged registers the track with the muxer.
        mMuxerTrackIndex = -1;
        mMuxerInfo = muxerInfo;
    }
    //-------------------------------------------------------------
    void closeEncoder() {
        // Called on the worker thread after the end-of-stream output; mediaCodec is null
        // afterwards, so mDone must stop the loop before any further codec call.
        Log.d("XXX", "video release");
        mediaCodec.flush();
        mediaCodec.stop();
        mediaCodec.release();
        mediaCodec = null;
        if (mMuxerInfo != null)
            mMuxerInfo.stop();
    }
    //-------------------------------------------------------------
    void encodeAvailableData() {

        // if we need to flush encoder
        if (mFreeInputBuffers.size() > 0 && mStopEncoding == true) {

            // The index is read but not removed, because the clear below drops it along with every
            // other free index, and any converted frames still waiting are discarded too.
            int index = 0;
            synchronized (mFreeInputBuffers) {
                index = mFreeInputBuffers.getFirst();
            }
            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(index);
            mStopEncoding = false;   // once we send End of Stream, there is no need to try again until user restarts encode

            // The end-of-stream buffer carries no data and the last frame time. The codec needs
            // only the flag to drain its remaining frames.
            mediaCodec.queueInputBuffer(index, 0, 0, mLastFrameTime,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            // The end-of-stream buffer is counted as a sent frame as well.
            mInputFramesSent ++;
            Log.d(TAG, "*** send end of stream - video frames sent: "+mInputFramesSent);
            synchronized (mFreeInputBuffers) {
                mFreeInputBuffers.clear();
                mYUVDataList.clear();  // in case user stopped midway
            }
            return;
        }

        // An index is taken only when converted data is also ready, so no input buffer is held
        // without data.
        if (mFreeInputBuffers.size() == 0 || mYUVDataList.size() == 0)
            return;

        int index = 0;
        synchronized (mFreeInputBuffers)
        {
            index = mFreeInputBuffers.getFirst();
            mFreeInputBuffers.removeFirst();
        }
        ByteBuffer inputBuffer = mediaCodec.getInputBuffer(index);
        inputBuffer.clear();
        YUVData yuvData;
        synchronized (mYUVDataList)
        {
            // The frame is read but left in the list, so a partly written frame stays at the head
            // for the next pass.
            yuvData = mYUVDataList.getFirst();
        }
        int bytesRemaining =yuvData.data.length - yuvData.offset;
        // prepare() asks the codec for input buffers that hold a whole frame.
        // A frame that does not fit in one input buffer is split across several buffers. The
        // offset records progress, and the frame stays at the head of the list until its last
        // piece is written. With capacity 1,000,000 and a 2,764,800-byte frame, this takes three
        // buffers: 1,000,000, 1,000,000 and 764,800 bytes.
        if (bytesRemaining <= inputBuffer.capacity())
        {
            inputBuffer.put(yuvData.data, yuvData.offset, bytesRemaining);
            synchronized (mYUVDataList)
            {
                mYUVDataList.removeFirst(); // done putting frame
            }
        }
        else
        {
            int writeLength = inputBuffer.capacity();
            Log.d(TAG, "Writing partial frame... Bytes written: "+writeLength + " Bytes remaining: "+(yuvData.data.length - (yuvData.offset + writeLength)));
            inputBuffer.put(yuvData.data, yuvData.offset, writeLength);
            yuvData.offset += writeLength;
        }

        long frameTime = yuvData.frameTime;
        // Each piece of a split frame is queued with the same presentation time; position() after
        // put() is the number of bytes just copied.
        mediaCodec.queueInputBuffer(index, 0, inputBuffer.position(), frameTime, 0);
        mLastFrameTime = frameTime;
        mInputFramesSent ++;

    }
    //-------------------------------------------------------------
    public void encodeFrame(String filePath, long frameTime)
    {
        // Only the request is queued, so callers return at once; reading and converting happen
        // later on the worker thread. Frame numbers count up across both encode methods.
        synchronized (mInputFrameInfos)
        {
            mInputFrameInfos.addLast(new InputFrameInfo(mFrameNumber, filePath, frameTime, false));
        }
        ++mFrameNumber;
    }
    //-------------------------------------------------------------
    public void encodePackedRGBFrame(String packedRGB, long frameTime)
    {
        synchronized (mInputFrameInfos)
        {
            // The string is stored as is and Base64-decoded later by prepareNextFrameData.
            mInputFrameInfos.addLast(new InputFrameInfo(mFrameNumber, packedRGB, frameTime, true));
        }
        ++mFrameNumber;
    }
    //-------------------------------------------------------------
    public boolean isRecording()
    {
        // return true  if recording - return false if done recording
        return !mDone;
    }
    //-------------------------------------------------------------
    public void prepare()
    {
        try
        {
            // On failure the method returns before configure, so no worker thread starts and
            // mediaCodec stays null.
            mediaCodec = MediaCodec.createEncoderByType("video/avc");
        } catch (Exception e) {
            Log.d(TAG, "create video codec failed: " + e);
            e.printStackTrace();
            return;
        }
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
        // 4,000,000 bits per second, with a key frame every 10 seconds of video.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 4000000);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framesPerSecond);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        // One YUV 4:2:0 frame, the same size convertRGB_IYUV_I420 produces; for 1920x1080 that is
        // 1920*1080*3/2 = 3,110,400 bytes.
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, mWidth * mHeight * 3 / 2);
        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Log.d(TAG, "mediaCodec mediaFormat/configure");
        Log.d(TAG, "VideoEncoder - setCallback");
        // With a callback set the codec runs asynchronously: buffer indices arrive through
        // EncoderCallbackHandler instead of being dequeued here.
        mediaCodec.setCallback(new EncoderCallbackHandler(this));
        Log.d(TAG, "video codec start");
        mediaCodec.start();
        // start loading
        Thread frameThread = new Thread(new Runnable() {
            public void run()
            {
                // The loop runs until storeEncodedBuffers sees end of stream and sets mDone.
                mDone = false;
                while(!mDone) {
                    // Each pass converts at most one frame, fills at most one input buffer and
                    // writes at most one output buffer.
                    prepareNextFrameData();
                    encodeAvailableData();
                    storeEncodedBuffers();
                    // brief pause between processing passes
                    try {
                        Thread.sleep(1);
                    } catch (Exception e) {
                        Log.d(TAG, "encodeNextFrame thread: " + e);
                    }
                }
            }
        });
        frameThread.start();
    }
    //-------------------------------------------------------------
    void prepareNextFrameData()
    {
        // The size is checked outside the lock; only this worker thread removes entries, so a
        // nonzero size cannot drop to zero before removal.
        if (mInputFrameInfos.size() == 0)
            return;
        InputFrameInfo inputFrameInfo;
        synchronized (mInputFrameInfos)
        {
            inputFrameInfo = mInputFrameInfos.getFirst();
            mInputFrameInfos.removeFirst();
        }
        if (inputFrameInfo.isPackedRGB)
        {
                try {
                    // The decoded bytes are read as 3-byte RGB pixels, mWidth*mHeight of them.
                    byte[] wholeFile = Base64.decode(inputFrameInfo.filename, Base64.DEFAULT);
                    byte[] yuv420 = convertRGB_IYUV_I420(wholeFile, mWidth, mHeight);
                    YUVData yuvData =  new YUVData(inputFrameInfo.frameNumber, yuv420, inputFrameInfo.frameTime);
                    mYUVDataList.addLast(yuvData);
                }
                catch (Exception e) {
                    Log.e(TAG, "encodeNextFrame: " + e);
                }
        }
        else {

            try {
                    byte[] wholeFile;
                    File file = new File(inputFrameInfo.filename);
                    // The file length, cast to int, sizes the buffer, which is filled by a single
                    // read call.
                    wholeFile = new byte[(int) file.length()];
                    InputStream inputStream = new FileInputStream(file);
                    inputStream.read(wholeFile, 0, wholeFile.length);
                    inputStream.close();
                    // The file is deleted before conversion, so if conversion throws, the error is
                    // logged and that frame is lost.
                    file.delete();  // we are done
                    byte[] yuv420 = convertRGB_IYUV_I420(wholeFile, mWidth, mHeight);

                    // buffer cache
                    YUVData yuvData =  new YUVData(inputFrameInfo.frameNumber, yuv420, inputFrameInfo.frameTime);
                    // Appended without a lock; the worker thread is the one that both adds and
                    // removes from this list.
                    mYUVDataList.addLast(yuvData);
                }
                catch (Exception e) {
                    Log.e(TAG, "encodeNextFrame: " + e);
                }

        }
    }
    //-------------------------------------------------------------
    public void startRecording()
    {
        // Clears a stop that has not yet been acted on; it does not reopen an encoder already
        // closed by closeEncoder.
        mStopEncoding = false;
    }
    //------------------------------------------------------------
    public void stopRecording()
    {
        Log.d(TAG, "VideoEncoder::stopRecording");
        // The end-of-stream buffer goes out on the worker's next pass that finds a free input
        // buffer.
        mStopEncoding = true;
    }
    //-------------------------------------------------------------
    // converts packed RGB to a Y plane followed by interleaved U/V samples
    static byte[] convertRGB_IYUV_I420(byte[] yuvBuffer, int w, int h) {
        int frameSize = w * h;
        int chromasize = frameSize / 4;

        int yIndex = 0;
        int uvIndex = frameSize;

        // w*h luma bytes followed by the chroma bytes, 1.5 bytes per pixel in total.
        byte[] newBuffer = new byte[frameSize*3/2];
        int R, G, B, Y, U, V;
        int index = 0;

        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {

                // Input is read row by row, 3 bytes per pixel; index is the byte offset of the
                // current pixel.
                R = yuvBuffer[index] & 0xFF;
                G = yuvBuffer[index + 1] & 0xFF;
                B = yuvBuffer[index + 2] & 0xFF;

                // White input R=G=B=255 gives Y = (220*255+128)>>8 + 16 = 219 + 16 = 235, and U =
                // V = 128, because those coefficient sums are zero.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                newBuffer[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));

                // A U,V pair is written on even rows when the byte offset is even. For w=4, h=2
                // the 12-byte output gets pairs from row 0 pixels 0 and 2, filling bytes 8 to 11.
                if (j % 2 == 0 && index % 2 == 0) {
                    newBuffer[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255
                            : U));
                    newBuffer[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255
                            : V));
                }

                index += 3;
            }
        }

        return newBuffer;
    }
    //------------------------------------------------------------
    static byte[] flipImage(byte[] rgb, int width, int height)
    {
        int index = 0;
        byte[] newBuffer = new byte[rgb.length];
        for (int i = 0; i < height; i++)
        {
            // Row i is copied to row height-1-i. With width 2 and height 3, row 0 goes to offset
            // (3-0-1)*2*3 = 12.
            int newIndex = (height-i-1) * width * 3;
            for (int j = 0; j < width; j++)
            {
                byte r = rgb[index++];
                byte g = rgb[index++];
                byte b = rgb[index++];
                newBuffer[newIndex++]  = r;
                newBuffer[newIndex++]  = g;
                newBuffer[newIndex++]  = b;
            }
        }
        return newBuffer;
    }
    //-------------------------------------------------------------
    void storeEncodedBuffers() {

        // Output buffers wait in the list until onOutputFormatChanged has added the track and
        // started the muxer.
        if (!mMuxerInfo.isStarted())
            return;
        OutputBufferInfo outputBufferInfo;
        if (mFreeOutputBuffers.size() == 0)
            return;

        synchronized (mFreeOutputBuffers)
        {
            outputBufferInfo = mFreeOutputBuffers.getFirst();
            mFreeOutputBuffers.removeFirst();
        }
        int index = outputBufferInfo.index;

        ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(index);
        // The total is logged in megabytes when end of stream arrives.
        mTotalOutputBytes += outputBuffer.limit();
        try {
            mMuxerInfo.writeSampleData(mMuxerTrackIndex, outputBuffer, outputBufferInfo.bufferInfo);
            // The buffer is returned to the codec only after the muxer has written it.
            mediaCodec.releaseOutputBuffer(index, false);
            ++mOutFramesReceived;
            // After the end-of-stream buffer is written, the codec and muxer are closed, and mDone
            // stops the worker loop.
            if ((outputBufferInfo.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.d(TAG, "*** Received End of stream - video size: " + mTotalOutputBytes / 1048576f + "MB");
                closeEncoder();
                mDone = true;
            }
        } catch (Exception e) {
            Log.d(TAG, "storeEncodedBuffers: " + e);
        }
    }
    /**
     * Runs on the codec's callback thread. The buffer callbacks only append to the lists the
     * worker drains, using the same locks.
     */
    class EncoderCallbackHandler extends MediaCodec.Callback
    {
        VideoEncoder encoder;
        public EncoderCallbackHandler(VideoEncoder _encoder)
        {
            encoder = _encoder;
        }
        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            // Errors are only logged; the worker keeps polling.
            Log.d(TAG, "EncoderCallbackHandler::onError: "+e);
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            synchronized (mFreeOutputBuffers)
            {
                // The BufferInfo is kept with the index because storeEncodedBuffers needs its
                // flags and timing when writing to the muxer.
                mFreeOutputBuffers.addLast(new OutputBufferInfo(index, info));
            }
        }

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            synchronized (mFreeInputBuffers)
            {
                mFreeInputBuffers.addLast(new Integer(index));
            }
        }
        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            // should happen before receiving buffers, and should only happen once
            Log.d(TAG, "EncoderCallbackHandler::onOutputFormatChanged: "+format);
            // The track index is used by every writeSampleData call, and starting the muxer lets
            // storeEncodedBuffers begin draining output.
            MediaFormat newFormat = mediaCodec.getOutputFormat();
            mMuxerTrackIndex = mMuxerInfo.addTrack(newFormat);  // video only
            mMuxerInfo.start();
        }
    };

}
