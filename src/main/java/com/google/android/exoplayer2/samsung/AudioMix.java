/*
 * Buffers 16-bit PCM for four tracks in per-track rings of 32 slots and mixes the slots at a
 * shared head into one output steered by orientation angles. Producers call spaceToAddAudioSample
 * and then addAudioSample, and each track keeps its own write index. The consumer calls
 * getNextAudioSample, which returns null until every track has input at the head, and then calls
 * removeAudioSampleProcessedFromHead to free that row and advance the head. The mix overwrites
 * track 0's slot buffer, and validOutBuf stops repeated calls from mixing it again. audioType 2,
 * 4, 5 or 7 selects which mixer runs.
 */
package com.google.android.exoplayer2.samsung;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;


public class AudioMix {
  private int TRACK_COUNT = 4;
  private final int AUDIO_SAMPLE_ARRAY_SIZE = 32;
  private final int BUF_SIZE          = 1024 * 8;

  private AudioSample[][] asArray;
  private int[] nextIndex;
  private int firstIndex;
  private int audioType;

  /**
   * Scratch space for one mix: BUF_SIZE / 2 shorts, which is exactly one slot's bytes read as
   * 16-bit samples.
   */
  private short[] pcm_samples_mixed = new short[BUF_SIZE / 2];

  public AudioMix(int audioType)
  {
    this.audioType = audioType;
    asArray = new AudioSample[TRACK_COUNT][AUDIO_SAMPLE_ARRAY_SIZE];
    nextIndex = new int[TRACK_COUNT];
    firstIndex = 0;

    for (int i = 0; i < TRACK_COUNT; i++)
    {
      nextIndex[i] = 0;
      for (int j = 0; j < AUDIO_SAMPLE_ARRAY_SIZE; j++)
      {
        asArray[i][j] = new AudioSample(BUF_SIZE);
      }
    }
  }


  /**
   * Pans interleaved stereo from a single buffer, with theta at half the azimuth so cos² + sin² =
   * 1. At azim 0, L and R are kept, at 90 each side gets 0.5·L + 0.5·R, and at 180 the two are
   * swapped.
   */
  private void mixStereo(int azim, int arrayLen, ShortBuffer fl, short[] output){
    double theta = azim * Math.PI / 180 / 2;
    double md = Math.cos(theta);
    double sd = Math.sin(theta);
    double gainL = md * md;
    double gainR = sd * sd;

    for (int s = 0; s < arrayLen; s += 2){
      output[s] = (short) (fl.get(s) * gainL + fl.get(s + 1) * gainR);
      output[s + 1] = (short) (fl.get(s) * gainR + fl.get(s + 1) * gainL);
    }
  }

  /**
   * Treats the buffers as sources at 0, 90, 180 and 270 degrees and pans between the two on either
   * side of azim, using cos² and sin² of the angle within that quarter. For example, azim 45 gives
   * 0.5·fl + 0.5·fr, and azim 90 gives fr alone.
   */
  private void mixBinaural(int azim, int arrayLen, ShortBuffer fl, ShortBuffer fr, ShortBuffer bl, ShortBuffer br, short[] output){
    double gainF;
    double gainS;
    double theta = azim * Math.PI / 180;
    if (azim <= 90){
      double md = Math.cos(theta);
      double sd = Math.sin(theta);
      gainF = md * md;
      gainS = sd * sd;
      for (int s = 0; s < arrayLen; s++){
        output[s] = (short) (fl.get(s) * gainF + fr.get(s) * gainS);
      }
    }
    else if (azim <= 180){
      double md = Math.cos(theta - Math.PI / 2);
      double sd = Math.sin(theta - Math.PI / 2);
      gainF = md * md;
      gainS = sd * sd;
      for (int s = 0; s < arrayLen; s++){
        output[s] = (short) (fr.get(s) * gainF + bl.get(s) * gainS);
      }
    }
    else if (azim <= 270){
      double md = Math.cos(theta - Math.PI);
      double sd = Math.sin(theta - Math.PI);
      gainF = md * md;
      gainS = sd * sd;
      for (int s = 0; s < arrayLen; s++){
        output[s] = (short) (bl.get(s) * gainF + br.get(s) * gainS);
      }
    }
    else {
      double md = Math.cos(theta - 3 * Math.PI / 2);
      double sd = Math.sin(theta - 3 * Math.PI / 2);
      gainF = md * md;
      gainS = sd * sd;
      for (int s = 0; s < arrayLen; s++){
        output[s] = (short) (br.get(s) * gainF + fl.get(s) * gainS);
      }
    }
  }

  /**
   * Sources sit at 0 (fl), 90 (fr), 180 (bl) and 270 (br) degrees, and each plays alone within 35
   * degrees of its direction. Over the 20 degrees around each of the boundaries 45, 135, 225 and
   * 315, the two neighbours cross-fade at 0.05 per degree. For example, azim 50 gives fl 0.25 and
   * fr 0.75.
   */
  private void mixQuadraphonic(int azim, int arrayLen, ShortBuffer fl, ShortBuffer fr, ShortBuffer bl, ShortBuffer br, short[] output){
    float[] gains = new float[4];
    if (azim > 45 && azim < 315){
      if (azim <= 135){
        gains[2] = gains[3] = 0;
        if (azim >= 55 && azim <= 125){
          gains[0] = 0;
          gains[1] = 1;
        }
        else if (azim < 55){
          gains[0] = (55 - azim) * 0.5f / 10;
          gains[1] = 1 - gains[0];
        }
        else {
          gains[2] = (azim - 125) * 0.5f / 10;
          gains[1] = 1 - gains[2];
        }
      }
      else if (azim <= 225){
        gains[0] = gains[1] = 0;
        if (azim >= 145 && azim <= 215){
          gains[2] = 1;
          gains[3] = 0;
        }
        else if (azim < 145){
          gains[1] = (145 - azim) * 0.5f / 10;
          gains[2] = 1 - gains[1];
        }
        else {
          gains[3] = (azim - 215) * 0.5f / 10;
          gains[2] = 1 - gains[3];
        }
      }
      else {
        gains[1] = gains[2] = 0;
        if (azim >= 235 && azim <= 305){
          gains[0] = 0;
          gains[3] = 1;
        }
        else if (azim < 235){
          gains[2] = (235 - azim) * 0.5f / 10;
          gains[3] = 1 - gains[2];
        }
        else {
          gains[0] = (azim - 305) * 0.5f / 10;
          gains[3] = 1 - gains[0];
        }
      }
    }
    else {
      gains[1] = gains[2] = gains[3] = 0;
      if (azim >= 325 || azim <= 35){
        gains[0] = 1;
      }
      else if (azim >= 315){
        gains[3] = (325 - azim) * 0.5f / 10;
        gains[0] = 1 - gains[3];
      }
      else {
        gains[1] = (azim - 35) * 0.5f / 10;
        gains[0] = 1 - gains[1];
      }
    }
    for (int s = 0; s < arrayLen; s++){
      output[s] = (short) (fl.get(s) * gains[0] + fr.get(s) * gains[1] + bl.get(s) * gains[2] + br.get(s) * gains[3]);
    }
  }

  /**
   * Each buffer holds an interleaved pair, which makes eight inputs, and the sixteen coefficients
   * send every input to both outputs, with even indices going left and odd indices going right.
   */
  private void mixM1Spatial(int yaw, int pitch, int roll, int arrayLen, ShortBuffer fl, ShortBuffer fr, ShortBuffer bl, ShortBuffer br, short[] output){
    // Angles above 180 are wrapped into the negative range
    int adjPitch = 360 - pitch;
    // Example: pitch 10 gives 350 and then -10, and roll 270 gives -90.
    adjPitch = adjPitch > 180 ? adjPitch - 360 : adjPitch;
    int adjRoll = roll > 180 ? roll - 360 : roll;

    float[] coeff = M1Audio.eightChannelsIsotropicAlgorithm(yaw, adjPitch, adjRoll);
    for (int s = 0; s < arrayLen; s += 2){
      output[s] = (short)(fl.get(s) * coeff[0] + fl.get(s + 1) * coeff[2] +
              fr.get(s) * coeff[4] + fr.get(s + 1) * coeff[6] +
              bl.get(s) * coeff[8] + bl.get(s + 1) * coeff[10] +
              br.get(s) * coeff[12] + br.get(s + 1) * coeff[14]);
      output[s + 1] = (short)(fl.get(s) * coeff[1] + fl.get(s + 1) * coeff[3] +
              fr.get(s) * coeff[5] + fr.get(s + 1) * coeff[7] +
              bl.get(s) * coeff[9] + bl.get(s + 1) * coeff[11] +
              br.get(s) * coeff[13] + br.get(s + 1) * coeff[15]);
    }
  }


  /**
   * Copies sample into the track's write slot and advances that track's index, wrapping at 32. It
   * overwrites the slot without checking whether it is occupied.
   */
  public void addAudioSample(int track, ByteBuffer sample, int size, long presentationTimeUs, int bufferInfoFlags)
  {
    int index;
    AudioSample aSample;

    index = nextIndex[track];
    aSample = asArray[track][index];
    nextIndex[track] += 1;
    if (nextIndex[track] == AUDIO_SAMPLE_ARRAY_SIZE)
        nextIndex[track] = 0;

    aSample.copyBuffer(sample);
    // The offset is 0 because copyBuffer stores the data at the start of the slot.
    aSample.setBufferInfo(0, size, presentationTimeUs, bufferInfoFlags);
  }

  /**
   * Returns track 0's buffer for the head row, with info copied from track 0's metadata, or null
   * if any track still lacks input there.
   */
  public ByteBuffer getNextAudioSample(int pitch, int yaw, int roll, MediaCodec.BufferInfo info)
  {
    AudioSample as;
    MediaCodec.BufferInfo bufferInfo;

    as = asArray[0][firstIndex];
    bufferInfo = as.bufferInfo;

    boolean outputFilled = false;
    for (int i=0; i < TRACK_COUNT; i++)
    {
      if (! asArray[i][firstIndex].validInBuf)
        return null;
      if (asArray[i][firstIndex].validOutBuf)
        outputFilled = true;
    }

    // A row that has already been mixed is returned unchanged, because mixing it again would remix
    // the data already written into track 0.
    if (outputFilled)
    {
      ;
    }
    else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
    {
      // When track 0 carries the end-of-stream flag, its buffer is passed on unmixed.
      ;
    }
    else
    {
      // Track 0's size sets the count for every track, since size / 2 is the number of shorts, and
      // yaw serves as the azimuth in degrees.
      switch(audioType){
        case 2:
          mixStereo(yaw, bufferInfo.size / 2, asArray[0][firstIndex].buffer.asShortBuffer(), pcm_samples_mixed);
          break;
        case 4:
          mixQuadraphonic(yaw, bufferInfo.size / 2, asArray[0][firstIndex].buffer.asShortBuffer(),
                  asArray[1][firstIndex].buffer.asShortBuffer(),
                  asArray[2][firstIndex].buffer.asShortBuffer(),
                  asArray[3][firstIndex].buffer.asShortBuffer(), pcm_samples_mixed);
          break;
        case 5:
          mixBinaural(yaw, bufferInfo.size / 2, asArray[0][firstIndex].buffer.asShortBuffer(),
                  asArray[1][firstIndex].buffer.asShortBuffer(),
                  asArray[2][firstIndex].buffer.asShortBuffer(),
                  asArray[3][firstIndex].buffer.asShortBuffer(), pcm_samples_mixed);
          break;
        case 7:
          mixM1Spatial(yaw, pitch, roll, bufferInfo.size / 2, asArray[0][firstIndex].buffer.asShortBuffer(),
                  asArray[1][firstIndex].buffer.asShortBuffer(),
                  asArray[2][firstIndex].buffer.asShortBuffer(),
                  asArray[3][firstIndex].buffer.asShortBuffer(), pcm_samples_mixed);
          break;
        default:
          break;
        }

      // copyBuffer left the limit at the input length, so the limit is widened to the whole slot
      // before the short view is taken. It is then narrowed back to size so the returned buffer
      // shows only the mixed samples.
      asArray[0][firstIndex].buffer.limit(BUF_SIZE);
      asArray[0][firstIndex].buffer.position(0);
      asArray[0][firstIndex].buffer.asShortBuffer().put(pcm_samples_mixed, 0, bufferInfo.size / 2);
      asArray[0][firstIndex].buffer.limit(bufferInfo.size);
      asArray[0][firstIndex].buffer.position(0);

      for (int i=0; i < TRACK_COUNT; i++)
        asArray[i][firstIndex].validOutBuf = true;
    }

    info.set(bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs,
      bufferInfo.flags);

    return asArray[0][firstIndex].buffer;
  }

  public boolean haveMoreSamples(int track)
  {
    return asArray[track][firstIndex].validInBuf;
  }

  /**
   * Clears the head row on every track and advances the head, wrapping at 32. After this,
   * addAudioSample may reuse those slots.
   */
  public void removeAudioSampleProcessedFromHead()
  {
    for (int i=0; i < TRACK_COUNT; i++)
    {
      AudioSample as = asArray[i][firstIndex];
      if (as.validInBuf)
      {
        as.validInBuf = false;
        as.validOutBuf = false;
      }
    }
    firstIndex += 1;
    if (firstIndex == AUDIO_SAMPLE_ARRAY_SIZE)
      firstIndex = 0;
  }

  /**
   * Resets only the indices and flags, so the slot buffers keep their old bytes but count as
   * empty.
   */
  public void reset()
  {
    firstIndex = 0;

    for (int i = 0; i < TRACK_COUNT; i++)
    {
      nextIndex[i] = 0;
      for (int j = 0; j < AUDIO_SAMPLE_ARRAY_SIZE; j++)
      {
        asArray[i][j].validInBuf = false;
        asArray[i][j].validOutBuf = false;
      }
    }
  }

  /**
   * A slot at the track's write index is free only when it holds neither unmixed input nor a mixed
   * result.
   */
  public boolean spaceToAddAudioSample(int track)
  {
    AudioSample as;

    as = asArray[track][nextIndex[track]];
    return !as.validInBuf && !as.validOutBuf;
  }

}
