/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz, encodes it to AAC with a MediaCodec in
 * callback mode and writes the result to a track of a shared MuxerInfo. Three threads cooperate:
 * the recording thread appends timestamped chunks to mAudioDataList, the codec callbacks append
 * free input indices and ready output buffers to two locked lists, and the encode thread pairs
 * chunks with input buffers and drains one output buffer into the muxer per pass. stopEncode
 * releases the recorder; the encode loop then drains the remaining chunks, queues an end-of-stream
 * buffer, and when that flag comes out it ends the track, closes the codec and marks the recording
 * finished.
 */
package com.samsung.android.video360.avutil;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AudioEncoder {

    public static final  String TAG                     = "AudioEncode";
    private static final String MIME_TYPE               = "audio/mp4a-latm"; // AAC
    private static final int    SAMPLE_RATE             = 44100;
    /**
     * With the values below this is 44100 * 16 * 1 = 705600.
     */
    private static final int    BIT_RATE                = 705600; //sample rate * bits per sample * channels
    private static final int    RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int    RECORDER_CHANNELS       = AudioFormat.CHANNEL_IN_MONO;

    public static final int FRAMES_PER_BUFFER   = 25;
    public static final int SAMPLES_PER_FRAME   = 1024;

    MediaCodec mediaCodec            = null;
    MuxerInfo  mMuxerInfo;
    /**
     * Stays -1 until onOutputFormatChanged registers the track; output is not written before then,
     * because writing waits for the muxer to start.
     */
    int        mMuxerTrackIndex      = -1;
    int        mMinAudioBufferSize;

    /**
     * Input buffer indices handed over by the codec, used oldest first; every access to the
     * contents locks this list because the callbacks and the encode thread both touch it.
     */
    LinkedList<Integer> mFreeInputBuffers      = new LinkedList<>();
    LinkedList<OutputBufferInfo> mFreeOutputBuffers = new LinkedList<>();

    int     mTotalOutputBytes   = 0;
    /**
     * Set once the end-of-stream buffer is queued; afterwards encodeAvailableData returns at once,
     * so the flag is sent only one time.
     */
    boolean mSendEndOfStream    = false;
    /**
     * Cleared when the encode thread starts and set after the end-of-stream output is handled,
     * which ends the encode loop.
     */
    boolean mDone               = false;
    int     mInputFramesSent    = 0;
    int     mOutFramesReceived  = 0;

    private AudioRecord      mAudioRecorder = null;
    private Thread            recordingThread        = null;
    private volatile boolean   isRecording            = false;
    long                       mStartTimeMicroseconds = 0; // for calculating audio timeStamp
    /**
     * Captured chunks in capture order, filled by the recording thread and polled by the encode
     * thread.
     */
    ConcurrentLinkedQueue<AudioInfo> mAudioDataList         = new ConcurrentLinkedQueue<>(); // thread-safe

    /**
     * The codec is configured, given its callback and started before recording begins, so free
     * input indices can already be collected when the first chunks arrive; the encode thread is
     * started last.
     */
    public AudioEncoder(MuxerInfo muxerInfo) {

        mMuxerInfo = muxerInfo;

        // One channel at 44100 Hz, matching the mono AudioRecord set up in startAudioRecording.
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, RECORDER_CHANNELS);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);

        try {
            mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (Exception ex) {
            Log.d(TAG, "MediaCodec.createEncoderByType(MIME_TYPE): " + ex);
        }

        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Log.d(TAG, "mediaCodec mediaFormat/configure");

        Log.d(TAG, "AudioEncoder - setCallback");
        mediaCodec.setCallback(new AudioEncoderCallbackHandler(this));
        mediaCodec.start();
        Log.d(TAG, "mediaCodec start");

        startAudioRecording();

        Thread encodeThread = new Thread(new Runnable() {

            @Override
            public void run() {

                mDone = false;

                // Each pass feeds at most one chunk to the codec and then moves at most one
                // encoded buffer to the muxer, pausing 1 ms between passes.
                while (!mDone) {

                    prepareNextFrameData();
                    encodeAvailableData();
                    storeEncodedBuffers();

                    try {
                        Thread.sleep(1);
                    } catch (Exception ex) {
                        Log.d(TAG, "encodeNextFrame thread: " + ex);
                    }
                }
            }
        });
        encodeThread.start();
    }

    /**
     * Sets the start time that every chunk's timestamp is measured from, opens the microphone and
     * starts a thread that keeps reading until stopEncode.
     */
    private void startAudioRecording() {

        mMinAudioBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);
        Log.d(TAG, "mMinAudioBufferSize: " + mMinAudioBufferSize);

        // Set Timestamp for calculate Presentation Time
        mStartTimeMicroseconds = System.nanoTime() / 1000;

        int requiredSize = SAMPLES_PER_FRAME * FRAMES_PER_BUFFER;
        // Uses 1024 * 25 = 25600 bytes unless the platform minimum is larger; then the minimum is
        // rounded up to whole 1024 blocks and doubled, e.g. a minimum of 30000 gives (29 + 1) *
        // 1024 * 2 = 61440.
        int internalBufferSize = (requiredSize < mMinAudioBufferSize) ? ((mMinAudioBufferSize / SAMPLES_PER_FRAME) + 1) * SAMPLES_PER_FRAME * 2 : requiredSize;

        // Initiating AudioRecord - to capture from Audio MIC
        mAudioRecorder = new AudioRecord(
                MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING,
                internalBufferSize);

        // Start Recording
        mAudioRecorder.startRecording();

        // Set before the thread starts so the loop condition holds on its first check.
        isRecording = true;
        recordingThread = new Thread(new Runnable() {

            @Override
            public void run() {

                while (isRecording == true) {

                    // A local copy is used so the null check and the monitor refer to the same
                    // object even if stopEncode clears the field meanwhile.
                    AudioRecord recorder = mAudioRecorder;
                    if (null == recorder) {
                        break;
                    }
                    // This is the same monitor stopEncode takes, so a read never overlaps
                    // stop/release. Once stopEncode nulls the recorder, the loop ends.
                    synchronized (recorder) {

                        if (null != mAudioRecorder) {
                            captureAudio();
                        }
                    }
                }
            }
        }, "AudioRecorder Thread");

        recordingThread.start();
    }

    /**
     * Each call reads into a freshly allocated direct buffer, so queued chunks never share
     * storage; returns what AudioRecord.read returned, and only a positive count is queued.
     */
    int captureAudio() {

        // 1024 bytes of 16-bit mono is 512 samples, about 11.6 ms at 44100 Hz.
        int numberOfBytesToRead = SAMPLES_PER_FRAME; // SAMPLES_PER_FRAME 1024

        ByteBuffer dataBuffer = ByteBuffer.allocateDirect(numberOfBytesToRead);
        int numBytesActuallyRead = mAudioRecorder.read(dataBuffer, numberOfBytesToRead);

        if(numBytesActuallyRead > 0) {
          ((Buffer) dataBuffer).position(numBytesActuallyRead);
          ((Buffer) dataBuffer).flip();
          // Position then flip leaves position 0 and limit equal to the bytes read; the timestamp
          // is taken after the read returns.
          mAudioDataList.add(new AudioInfo(dataBuffer,getPresentationTime()));
        }

        return numBytesActuallyRead;
    }

    /**
     * Called only from storeEncodedBuffers after the end-of-stream output; the field is nulled so
     * the codec is not used again.
     */
    void closeEncoder() {

        mediaCodec.flush();
        mediaCodec.stop();
        mediaCodec.release();
        mediaCodec = null;
    }

    /**
     * Either queues the next captured chunk, or, once the recorder is gone and all chunks are
     * sent, queues one empty end-of-stream buffer; with no free input buffer or no chunk it does
     * nothing.
     */
    void encodeAvailableData() {

        if(mSendEndOfStream == true)
            return;

        // A null recorder means stopEncode has run, and the empty queue ensures every captured
        // chunk was queued before the end-of-stream flag.
        if ((mFreeInputBuffers.size() > 0) && (mAudioRecorder == null) && (mAudioDataList.isEmpty() == true)) {

            int inputBufferId;
            synchronized (mFreeInputBuffers)
            {
                inputBufferId = mFreeInputBuffers.getFirst();
            }

            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);

            // Send end of stream
            mSendEndOfStream = true;
            // Uses the current time, so the end-of-stream timestamp is not earlier than any
            // chunk's capture time.
            long presentationTimeUs = getPresentationTime();
            // The EOS buffer is queued empty, as it is only a flag carrier.
            mediaCodec.queueInputBuffer(inputBufferId, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

            mInputFramesSent++;
            Log.d(TAG, "send end of stream - audio InputFramesSent: " + mInputFramesSent);
            // Clears the remaining indices and chunks so nothing is queued after the end of
            // stream.
            synchronized (mFreeInputBuffers) {
              mFreeInputBuffers.clear();
              mAudioDataList.clear();
            }
        }

        else if((mFreeInputBuffers.size() == 0) || (mAudioDataList.isEmpty()))
            return;

        else {

            int inputBufferId;
            synchronized (mFreeInputBuffers)
            {
                inputBufferId = mFreeInputBuffers.getFirst();
                // Taken and removed under the lock so a concurrent callback cannot change the list
                // between the two steps.
                mFreeInputBuffers.removeFirst();
            }

            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);
            ((Buffer) inputBuffer).clear();

            AudioInfo audioInfo = mAudioDataList.poll();  // Get and remove the first item in list
            // The limit equals the bytes read, because captureAudio flipped the buffer.
            int bytesRead = audioInfo.data.limit();

            // When the chunk does not fit, nothing is copied, the position stays 0 and the buffer
            // is queued with length zero.
            if(inputBuffer.capacity() >= bytesRead)
                inputBuffer.put(audioInfo.data);
            else
                Log.d(TAG, "AudioEncode: warning inputbuffer is smaller than data: " + inputBuffer.capacity() + "/" + bytesRead);

            // Send next buffer
            long presentationTimeUs = audioInfo.captureTime;
            // After put(), the position marks the end of the copied bytes, so only those are
            // queued.
            mediaCodec.queueInputBuffer(inputBufferId, 0, inputBuffer.position(), presentationTimeUs, 0);
            mInputFramesSent++;
        }
    }

    // Not needed for audio
    void prepareNextFrameData() {

    }

    /**
     * Microseconds since startAudioRecording, e.g. 2.5 s later it returns 2500000.
     */
    long getPresentationTime() {
        return (System.nanoTime() / 1000) - mStartTimeMicroseconds;
    }

    /**
     * Taking the recorder's monitor waits until any read in progress finishes; clearing the flag
     * ends the recording loop, and nulling the recorder lets the encode thread send end of stream.
     */
    public void stopEncode() {

        Log.d(TAG, "stopEncode");

        synchronized (mAudioRecorder) {

            isRecording = false;

            if (null != mAudioRecorder) {
                mAudioRecorder.stop();
                mAudioRecorder.release();
                mAudioRecorder = null;
            }
        }
    }

    /**
     * Records what the codec reports in the shared lists and registers the track; the encode
     * thread does the actual feeding and writing.
     */
    class AudioEncoderCallbackHandler extends MediaCodec.Callback {

        AudioEncoder encoder;

        public AudioEncoderCallbackHandler(AudioEncoder encoder) {

            this.encoder = encoder;
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException ex) {
            Log.d(TAG, "AudioEncoderCallbackHandler::onError: " + ex);
        }

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {

            synchronized (mFreeInputBuffers) {
                // Appended at the end so encodeAvailableData uses indices in the order the codec
                // offered them.
                mFreeInputBuffers.addLast(new Integer(index));
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {

            synchronized (mFreeOutputBuffers) {
                // Kept with its BufferInfo until storeEncodedBuffers writes and releases it.
                mFreeOutputBuffers.addLast(new OutputBufferInfo(index, info));
            }
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {

            Log.d(TAG, "AudioEncoderCallbackHandler::onOutputFormatChanged: " + format);

            MediaFormat audioMediaFormat = mediaCodec.getOutputFormat();
            // The muxer starts only once all of its expected tracks are added, so output collects
            // in mFreeOutputBuffers until then.
            mMuxerTrackIndex = mMuxerInfo.addTrack(audioMediaFormat);
        }

    }

    /**
     * Moves at most one encoded buffer into the muxer per call and, when that buffer carries end
     * of stream, finishes the track and shuts the encoder down.
     */
    void storeEncodedBuffers() {

        // Nothing is written before the muxer starts; pending outputs stay queued for later
        // passes.
        if(!mMuxerInfo.isMuxerStarted())
            return;

        if(mFreeOutputBuffers.size() == 0)
            return;

        OutputBufferInfo audioOutputBuffer;
        synchronized (mFreeOutputBuffers)
        {
            audioOutputBuffer = mFreeOutputBuffers.getFirst();
            mFreeOutputBuffers.removeFirst();
        }

        int bufferIndex                         = audioOutputBuffer.index;
        ByteBuffer data                         = mediaCodec.getOutputBuffer(bufferIndex);
        MediaCodec.BufferInfo presentationTimeUs = audioOutputBuffer.bufferInfo;

        // Running total used only for the log below, e.g. 1048576 bytes shows as 1.0 MB.
        mTotalOutputBytes += data.limit();

      try {
        mMuxerInfo.writeSampleData(mMuxerTrackIndex, data, presentationTimeUs);

        // Returns the buffer to the codec after its data is written.
        mediaCodec.releaseOutputBuffer(bufferIndex, false);
        mOutFramesReceived++;
        Log.d(TAG, "audio mOutFramesReceived: " + mOutFramesReceived);

        if ((presentationTimeUs.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            Log.d("XXX", "Encoder: End of stream - video size: " + mTotalOutputBytes / (1024F * 1024F) + "MB");
            // Ends this track first; the muxer stops itself once every registered track has ended.
            mMuxerInfo.trackEndReached(mMuxerTrackIndex);

            // close encoder
            closeEncoder();
            mDone = true;
            mMuxerInfo.setRecordingFinished();
            Log.d("XXX", "setRecordingFinished: " + mMuxerInfo.isRecordingFinished());
        }
      } catch (Exception ex) {
        // The buffer has already been removed from the list, so it is not tried again on a later
        // pass.
        Log.d(TAG, "storeEncodedBuffers: " + ex);
      }
    }

    /**
     * One captured PCM chunk and its capture time in microseconds since recording started.
     */
    class AudioInfo {

        public ByteBuffer data;
        public long       captureTime;

        public AudioInfo(ByteBuffer data, long capturetime) {

            this.data = data;
            this.captureTime = capturetime;
        }
    }

    /**
     * An output buffer index with the BufferInfo the codec passed along with it.
     */
    class OutputBufferInfo {
        public int                 index;
        public MediaCodec.BufferInfo bufferInfo = null;

        public OutputBufferInfo(int index, MediaCodec.BufferInfo info) {
            this.index = index;
            this.bufferInfo = info;
        }
    }
}
