/*
 * Mutable bag of settings for one resize job: input and output file names, codecs, time range,
 * output size, bit rate and size limit. Resize reads three of them: the output directory, which it
 * creates before starting; the size limit, used for the storage check; and the output file name,
 * whose file is deleted on cancel or failure. Fields without a private modifier are
 * package-visible, so code in the same package may bypass the setters.
 */
package com.samsung.android.videoeditor.app.mediaplayer360.trimExternal;

public class ShareviaObj {
    String inputFileName;
    String outputFileName;
    int videoCodecType;
    int audioCodecType;
    /**
     * Start and end of the trimmed range; nothing here checks their order or that they fit within
     * originDuration.
     */
    int startTime;
    int endTime;
    int outputWidth;
    int outputHeight;
    int originDuration;
    /**
     * Reported output size, kept apart from maxOutFileSize, which is the limit; it changes only
     * through setOutputFileSize.
     */
    private long outputSize;
    /**
     * The directory that Resize.reset creates with mkdirs when it is missing.
     */
    String mOutputDirName;
    private String mProjectionType;
    private String mStichingSoftWare;
    /**
     * Passed to Utils.checkStorage by Resize.startResizeService before any binding happens.
     */
    int maxOutFileSize;
    int outputBitRate;
    boolean isUHDVideo = false;
    public long getOutputFileSize() {
        return outputSize;
    }
    public int getOutputBitRate() {
        return outputBitRate;
    }

    public void setOutputBitRate(int target) {
        outputBitRate = target;
    }
    public String getResizeInputFilename() {
        return inputFileName;
    }
    public void setFlagForUHDVideo(boolean flag)
    {
        isUHDVideo = flag;
    }
    public boolean getFlagForUHDVideo()
    {
        return isUHDVideo;
    }
    public void setResizeInputFilename(String input) {
        inputFileName = input;
    }

    public void setOutputFileSize(long size) {
        outputSize = size;
    }

    public String getResizeOutputFilename() {
        return outputFileName;
    }

    public void setResizeOutputFilename(String output) {
        outputFileName = output;
    }

    public int getResizeVideoCodec() {
        return videoCodecType;
    }

    public void setResizeVideoCodec(int codec) {
        videoCodecType = codec;
    }

    public int getResizeAudioCodec() {
        return audioCodecType;
    }

    public void setResizeAudioCodec(int codec) {
        audioCodecType = codec;
    }

    public int getResizeStartTime() {
        return startTime;
    }

    public void setResizeStartTime(int start) {
        startTime = start;
    }

    public int getResizeEndTime() {
        return endTime;
    }

    public void setResizeEndTime(int end) {
        endTime = end;
    }

    public int getResizeWidth() {
        return outputWidth;
    }

    public void setResizeWidth(int width) {
        outputWidth = width;
    }

    public int getResizeHeight() {
        return outputHeight;
    }

    public void setResizeHeight(int height) {
        outputHeight = height;
    }

    public int getResizemaxSize() { return maxOutFileSize;}

    public void setResizemaxSize(int maxOutFileSize) {this.maxOutFileSize = maxOutFileSize;}

    public int getOriginDuration() {
        return originDuration;
    }

    public void setOriginDuration(int duration) {
        originDuration = duration;
    }
    public String getOutputDirName() {
        return mOutputDirName;
    }
    public void setOutputDirName(String name) {
        mOutputDirName = name;
    }
    public String getProjectionType() {
        return mProjectionType;
    }
    public void setProjectionType(String type) {
        mProjectionType = type;
    }
    public String getStichingSoftWare() {
        return mStichingSoftWare;
    }
    public void setStichingSoftWare(String software) {
         mStichingSoftWare = software;
    }
}
