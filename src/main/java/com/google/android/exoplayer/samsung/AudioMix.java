/*
 * Mixes decoded PCM tracks into one output stream that follows the listener's head angles. Each
 * track has a 128-slot ring of AudioSample buffers: addAudioSample fills a slot at that track's
 * own write cursor, and all tracks share the single read cursor firstIndex. getNextAudioSample
 * waits until every track has input at the read cursor, mixes that slot once according to
 * audioType, and caches the result in track 0's output buffer. removeAudioSampleProcessedFromHead
 * then frees the slot on every track and advances the cursor. The static angle and gain arrays are
 * scratch space shared by all instances.
 */
package com.google.android.exoplayer.samsung;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class AudioMix {

	/**
	 * Scratch state for downmix51ToStereo: the angular distance and gain from each ear to each of
	 * the six speakers.
	 */
	private static int[][] ear_dist = new int[2][6];
	private static float[][] ear_vol = new float[2][6];
	private static float[] ear_vol_total = new float[2];
	private static int[] ear_angle = new int[2];
	private static int[] speaker_angle = new int[6];
	/**
	 * A speaker 135 degrees or more from an ear adds nothing to that ear. Each ear sits 60 degrees
	 * to one side of the yaw.
	 */
	private static int EAR_HEARING_DIST = 135;
	private static int EAR_ANGLE = 60;
	private static int LEFT_EAR = 0;
	private static int RIGHT_EAR = 1;
	/**
	 * Scratch state for downmixAmbisonicToStereo, with one entry per ear.
	 */
	private static double[] yaw_radians = new double[2];
	private static double[] cos_yaw_radians = new double[2];
	private static double[] sin_yaw_radians = new double[2];
	private static double[] roll_radians = new double[2];
	private static double[] cos_roll_radians = new double[2];
	private static double[] sin_roll_radians = new double[2];

	private final int AUDIO_SAMPLE_ARRAY_SIZE = 128;
	private final int BUF_SIZE = 24576;
	private int audioType;

	private int trackCount;

	/**
	 * Indexed as asArray[track][slot]. nextIndex holds each track's write slot, and firstIndex
	 * holds the read slot shared by all tracks.
	 */
	private AudioSample[][] asArray;
	private int[] nextIndex;
	private int firstIndex;

	/**
	 * The whole array is copied into the output buffer on every mix, which fills exactly BUF_SIZE
	 * bytes.
	 */
	short[] pcm_samples_mixed = new short[BUF_SIZE/2];

	public AudioMix(int type) {
		audioType = type;
		trackCount = 1;
		// Types 4 and 5 mix four separate tracks. All other types carry their channels interleaved
		// in one track.
		if (type == 4 || type == 5) trackCount = 4;
		asArray = new AudioSample[trackCount][AUDIO_SAMPLE_ARRAY_SIZE];
		nextIndex = new int[trackCount];
		firstIndex = 0;

		for (int i = 0; i < trackCount; i++) {
			nextIndex[i] = 0;
			for (int j = 0; j < AUDIO_SAMPLE_ARRAY_SIZE; j++) {
				asArray[i][j] = new AudioSample(AudioSample.TYPE_SHORT, BUF_SIZE);
			}
		}
	}

	/**
	 * Empties every slot by clearing both flags and rewinds all cursors. The allocated buffers are
	 * kept for reuse.
	 */
	public void reset() {
		firstIndex = 0;
		for (int i = 0; i < trackCount; i++) {
			nextIndex[i] = 0;
			for (int j = 0; j < AUDIO_SAMPLE_ARRAY_SIZE; j++) {
				asArray[i][j].validInBuf = false;
				asArray[i][j].validOutBuf = false;
			}
		}
	}

	public int getBufferSize() {
		return BUF_SIZE;
	}

	/**
	 * A slot is free only when it holds neither unmixed input nor mixed output. addAudioSample
	 * overwrites its slot without this check, so callers test here first.
	 */
	public boolean spaceToAddAudioSample(int index) {
		int j = nextIndex[index];
		AudioSample as = asArray[index][j];
		if (!as.validInBuf && !as.validOutBuf) return true;
		else return false;
	}

	public void addAudioSample(int index, ByteBuffer inBuf, int size, long presentationTimeUs) {	
		int j = nextIndex[index];
		AudioSample as = asArray[index][j];
		// The write cursor wraps from 127 back to 0.
		nextIndex[index]++;
		if (nextIndex[index] == AUDIO_SAMPLE_ARRAY_SIZE) nextIndex[index] = 0;

		as.copyInBuffer(inBuf, size);
		as.initOutBuffer();
		as.setBufferInfo(0, size, presentationTimeUs, 0);
	}

	public void removeAudioSampleProcessedFromHead() {	
		for (int index = 0; index < trackCount; index++) {
			AudioSample as = asArray[index][firstIndex];
			if (as.validInBuf) {
				as.validInBuf = false;
				as.validOutBuf = false;
			}
		}

		// The read cursor advances even when a track's head slot was already empty.
		firstIndex++;
		if (firstIndex == AUDIO_SAMPLE_ARRAY_SIZE) firstIndex = 0;
	}

	public boolean haveMoreSamples(int index) {
		AudioSample as = asArray[index][firstIndex];
		return as.validInBuf;
	}

	/**
	 * Returns null until every track has input at the read slot. The first successful call mixes
	 * the slot and marks it mixed on every track. Later calls for the same slot return the cached
	 * buffer without mixing again, which matters because the 5.1 and ambisonic cases shrink the
	 * stored size in place. bufferInfo receives track 0's offset, size, time and flags.
	 */
	public ByteBuffer getNextAudioSample(int eulerX, int eulerY, int eulerZ, MediaCodec.BufferInfo bufferInfo) {

		int i;
		boolean validOutBuf = false;
		MediaCodec.BufferInfo as0BufferInfo = asArray[0][firstIndex].bufferInfo;

		for (i = 0; i < trackCount; i++) {
			if (!asArray[i][firstIndex].validInBuf) return null;
			if (asArray[i][firstIndex].validOutBuf == true) {
				validOutBuf = true;
			}
		}

		if (validOutBuf == false) {
			switch (audioType) {
			case 2: // 2.0
				mixStereo(eulerY, as0BufferInfo.size/2, 
						asArray[0][firstIndex].inBufShort, 
						pcm_samples_mixed);
				break;
			case 3: // 5.1
				downmix51ToStereo(eulerY, as0BufferInfo.size/2, 
						asArray[0][firstIndex].inBufShort,
						pcm_samples_mixed);
				// Six interleaved channels become two, so 6144 bytes becomes 6144*2/6 = 2048.
				as0BufferInfo.size = as0BufferInfo.size * 2 / 6;
				break;
			case 4: // quadraphonic
				mixQuadraphonic(eulerY, as0BufferInfo.size/2,
						asArray[0][firstIndex].inBufShort,
						asArray[1][firstIndex].inBufShort,
						asArray[2][firstIndex].inBufShort,
						asArray[3][firstIndex].inBufShort,
						pcm_samples_mixed);
				break;
			case 5: // binaural
				mixBinaural(eulerY, as0BufferInfo.size/2,
						asArray[0][firstIndex].inBufShort,
						asArray[1][firstIndex].inBufShort,
						asArray[2][firstIndex].inBufShort,
						asArray[3][firstIndex].inBufShort,
						pcm_samples_mixed);
				break;
			case 6:	// ambisonic B format W, Y, Z, X
				downmixAmbisonicToStereo(eulerX, eulerY, eulerZ, as0BufferInfo.size/2,
						asArray[0][firstIndex].inBufShort,
						pcm_samples_mixed);
				// Four channels become two, so 4096 bytes becomes 2048.
				as0BufferInfo.size = as0BufferInfo.size * 2 / 4;
				break;
			default:
				break;
			}
			// The mix is written through a short view of the little-endian output buffer. The
			// position is then rewound so the caller reads from the start.
			asArray[0][firstIndex].outBuf.position(0);
			asArray[0][firstIndex].outBuf.asShortBuffer().put(pcm_samples_mixed);
			asArray[0][firstIndex].outBuf.position(0);

			for (i = 0; i < trackCount; i++) {
				asArray[i][firstIndex].validOutBuf = true;
			}
		}

		bufferInfo.set(as0BufferInfo.offset, as0BufferInfo.size, 
				as0BufferInfo.presentationTimeUs, as0BufferInfo.flags);
		return asArray[0][firstIndex].outBuf;
	}

	/**
	 * Crossfades interleaved L/R pairs with gains cos²(yaw/2) and sin²(yaw/2), which always sum to
	 * 1. Yaw 0 leaves the channels unchanged, 90 gives each side half of both, and 180 swaps them.
	 * size counts shorts.
	 */
	private void mixStereo(int yaw, int size, short[] data_in, short[] data_out) {
		double y_radians=yaw*Math.PI/180;
		double tempCos=Math.cos(y_radians/2);
		double tempSin=Math.sin(y_radians/2);
		double tempCosSquared=tempCos*tempCos;
		double tempSinSquared=tempSin*tempSin;

		for(int i=0;i<size;i=i+2) {
			data_out[i+0]=(short) ((double)data_in[i]*tempCosSquared+(double)data_in[i+1]*tempSinSquared);
			data_out[i+1]=(short) ((double)data_in[i]*tempSinSquared+(double)data_in[i+1]*tempCosSquared);
		}
	}

	/**
	 * Treats the four tracks as facing 0, 90, 180 and 270 degrees and blends the two tracks that
	 * bound the yaw's quadrant, weighted by cos² and sin² of the angle past the quadrant start.
	 * Yaw 45 gives half of track 1 and half of track 2. Yaw 90 falls in this first branch, where
	 * cos² is 0, so only track 2 plays.
	 */
	private void mixBinaural(int yaw, int size, short[] data_in1, short[] data_in2, short[] data_in3, short[] data_in4, short[] data_out) {
		double y_radians=yaw*Math.PI/180;
		double tempCos;
		double tempSin;
		double tempCosSquared;
		double tempSinSquared;

		if (yaw <= 90) {
			tempCos=Math.cos(y_radians);
			tempSin=Math.sin(y_radians);
			tempCosSquared=tempCos*tempCos;
			tempSinSquared=tempSin*tempSin;

			for(int i=0;i<size;i++) {
				data_out[i]=(short) ((double)data_in1[i]*tempCosSquared+(double)data_in2[i]*tempSinSquared);
			}
		}
		else if (yaw <= 180) {
			tempCos=Math.cos(y_radians-Math.PI/2);
			tempSin=Math.sin(y_radians-Math.PI/2);
			tempCosSquared=tempCos*tempCos;
			tempSinSquared=tempSin*tempSin;

			for(int i=0;i<size;i++) {
				data_out[i]=(short) ((double)data_in2[i]*tempCosSquared+(double)data_in3[i]*tempSinSquared);
			}
		}
		else if (yaw <= 270) {
			tempCos=Math.cos(y_radians-Math.PI);
			tempSin=Math.sin(y_radians-Math.PI);
			tempCosSquared=tempCos*tempCos;
			tempSinSquared=tempSin*tempSin;

			for(int i=0;i<size;i++) {
				data_out[i]=(short) ((double)data_in3[i]*tempCosSquared+(double)data_in4[i]*tempSinSquared);
			}
		}
		else {
			// The last quadrant blends track 4 back into track 1 as the yaw nears 360.
			tempCos=Math.cos(y_radians-Math.PI*3/2);
			tempSin=Math.sin(y_radians-Math.PI*3/2);
			tempCosSquared=tempCos*tempCos;
			tempSinSquared=tempSin*tempSin;

			for(int i=0;i<size;i++) {
				data_out[i]=(short) ((double)data_in4[i]*tempCosSquared+(double)data_in1[i]*tempSinSquared);
			}

		}
	}

	/**
	 * Tracks 1-4 face 0, 90, 180 and 270 degrees. A track plays alone while the yaw is within 35
	 * degrees of it. Within 10 degrees of each 45-degree boundary the two neighbouring tracks
	 * crossfade linearly, meeting at 0.5 each exactly on the boundary.
	 */
	private void mixQuadraphonic(int yaw, int size, short[] data_in1, short[] data_in2, short[] data_in3, short[] data_in4, short[] data_out) {
		final int FADE_THRESHOLD_DEGREES = 10; 
		int FADE_ANGLE_RIGHT_DEGREES;
		int FADE_ANGLE_LEFT_DEGREES;
		float[] volume = new float[4];


		if (yaw > 45 && yaw < 315) {
			if (yaw <= 135) {
				FADE_ANGLE_LEFT_DEGREES = 135 - FADE_THRESHOLD_DEGREES;
				FADE_ANGLE_RIGHT_DEGREES = 45 + FADE_THRESHOLD_DEGREES;
				volume[3] = 0.0f;
				if (yaw >= FADE_ANGLE_RIGHT_DEGREES && yaw <= FADE_ANGLE_LEFT_DEGREES) {
					volume[0] = 0.0f;
					volume[1] = 1.0f;
					volume[2] = 0.0f;
				}
				else if (yaw < FADE_ANGLE_RIGHT_DEGREES) {
					// Example: yaw 50 with fade edge 55 gives track 2 a weight of 1-0.5*5/10 =
					// 0.75 and track 1 a weight of 0.25.
					volume[1] = 1.0f - 0.5f * (FADE_ANGLE_RIGHT_DEGREES - yaw) / FADE_THRESHOLD_DEGREES;
					volume[0] = 0.5f * (FADE_ANGLE_RIGHT_DEGREES - yaw) / FADE_THRESHOLD_DEGREES;
					volume[2] = 0.0f;					
				}
				else {
					volume[0] = 0.0f;
					volume[1] = 1.0f - 0.5f * (yaw - FADE_ANGLE_LEFT_DEGREES) / FADE_THRESHOLD_DEGREES;
					volume[2] = 0.5f * (yaw - FADE_ANGLE_LEFT_DEGREES) / FADE_THRESHOLD_DEGREES;					
				}
			}
			else if (yaw <= 225) {
				FADE_ANGLE_LEFT_DEGREES = 225 - FADE_THRESHOLD_DEGREES;
				FADE_ANGLE_RIGHT_DEGREES = 135 + FADE_THRESHOLD_DEGREES;
				volume[0] = 0.0f;
				if (yaw >= FADE_ANGLE_RIGHT_DEGREES && yaw <= FADE_ANGLE_LEFT_DEGREES) {
					volume[1] = 0.0f;
					volume[2] = 1.0f;
					volume[3] = 0.0f;
				}
				else if (yaw < FADE_ANGLE_RIGHT_DEGREES) {
					volume[2] = 1.0f - 0.5f * (FADE_ANGLE_RIGHT_DEGREES - yaw) / FADE_THRESHOLD_DEGREES;
					volume[1] = 0.5f * (FADE_ANGLE_RIGHT_DEGREES - yaw) / FADE_THRESHOLD_DEGREES;
					volume[3] = 0.0f;					
				}
				else {
					volume[2] = 1.0f - 0.5f * (yaw - FADE_ANGLE_LEFT_DEGREES) / FADE_THRESHOLD_DEGREES;
					volume[3] = 0.5f * (yaw - FADE_ANGLE_LEFT_DEGREES) / FADE_THRESHOLD_DEGREES;
					volume[1] = 0.0f;					
				}
			}
			else {
				FADE_ANGLE_LEFT_DEGREES = 315 - FADE_THRESHOLD_DEGREES;
				FADE_ANGLE_RIGHT_DEGREES = 225 + FADE_THRESHOLD_DEGREES;
				volume[1] = 0.0f;
				if (yaw >= FADE_ANGLE_RIGHT_DEGREES && yaw <= FADE_ANGLE_LEFT_DEGREES) {
					volume[0] = 0.0f;
					volume[3] = 1.0f;
					volume[2] = 0.0f;
				}
				else if (yaw < FADE_ANGLE_RIGHT_DEGREES) {
					volume[3] = 1.0f - 0.5f * (FADE_ANGLE_RIGHT_DEGREES - yaw) / FADE_THRESHOLD_DEGREES;
					volume[2] = 0.5f * (FADE_ANGLE_RIGHT_DEGREES - yaw) / FADE_THRESHOLD_DEGREES;
					volume[0] = 0.0f;					
				}
				else {
					volume[3] = 1.0f - 0.5f * (yaw - FADE_ANGLE_LEFT_DEGREES) / FADE_THRESHOLD_DEGREES;
					volume[0] = 0.5f * (yaw - FADE_ANGLE_LEFT_DEGREES) / FADE_THRESHOLD_DEGREES;
					volume[2] = 0.0f;					
				}				
			}
		}
		else {
			// Here the yaw is at or below 45, or at or above 315. Track 1's sector straddles 0, so
			// its fade edges are 35 and 325.
			FADE_ANGLE_LEFT_DEGREES = 45 - FADE_THRESHOLD_DEGREES;
			FADE_ANGLE_RIGHT_DEGREES = 315 + FADE_THRESHOLD_DEGREES;
			volume[2] = 0.0f;
			// The test uses || because the full-volume range wraps through 0.
			if (yaw >= FADE_ANGLE_RIGHT_DEGREES || yaw <= FADE_ANGLE_LEFT_DEGREES) {
				volume[0] = 1.0f;
				volume[1] = 0.0f;
				volume[3] = 0.0f;
			}
			else if (yaw >= 315) {
				volume[0] = 1.0f - 0.5f * (FADE_ANGLE_RIGHT_DEGREES - yaw) / FADE_THRESHOLD_DEGREES;
				volume[3] = 0.5f * (FADE_ANGLE_RIGHT_DEGREES - yaw) / FADE_THRESHOLD_DEGREES;
				volume[1] = 0.0f;
			}
			else {
				volume[0] = 1.0f - 0.5f * (yaw - FADE_ANGLE_LEFT_DEGREES) / FADE_THRESHOLD_DEGREES;
				volume[1] = 0.5f * (yaw - FADE_ANGLE_LEFT_DEGREES) / FADE_THRESHOLD_DEGREES;
				volume[3] = 0.0f;
			}
		}

		// Each output sample is a weighted sum of the same index in all four tracks. At most two
		// of the weights are non-zero.
		for (int i = 0; i < size; i++) {
			data_out[i] = (short) (volume[0]*data_in1[i] +
					volume[1]*data_in2[i] +
					volume[2]*data_in3[i] +
					volume[3]*data_in4[i]);
		}
	}

	/**
	 * Turns frames of W, Y, Z, X into two ear signals. Each ear points 90 degrees to one side of
	 * the inverted yaw and is tilted by plus or minus the inverted roll. Each ear's output is W
	 * plus X, Y and Z weighted by that ear's direction, clamped to the short range.
	 */
	private void downmixAmbisonicToStereo(int x, int y, int z, int size, short[] data_in, short[] data_out) {
		int j;

		// Inverting the angles flips the turn direction. Example: inputs y=0 and z=0 become 360.
		// The left ear's yaw is then 360+90-360 = 90 and the right ear's is 270, and a roll of 2π
		// has cos 1 and sin about 0. So left = W+Y and right = W-Y.
		y = 360 - y;
		z = 360 - z;

		if (y < 270) {
			yaw_radians[LEFT_EAR] = (y + 90) * Math.PI/180;
		} else {
			yaw_radians[LEFT_EAR] = (y + 90 - 360) * Math.PI/180;
		}

		if (y >= 90) {
			yaw_radians[RIGHT_EAR] = (y - 90) * Math.PI/180;
		} else {
			yaw_radians[RIGHT_EAR] = (y - 90 + 360) * Math.PI/180;
		}

		roll_radians[LEFT_EAR] = z * Math.PI/180;
		roll_radians[RIGHT_EAR] = -z * Math.PI/180;

		int i;
		for (i = 0; i < 2; i++) {
			cos_yaw_radians[i] = Math.cos(yaw_radians[i]);
			sin_yaw_radians[i] = Math.sin(yaw_radians[i]);
			cos_roll_radians[i] = Math.cos(roll_radians[i]);
			sin_roll_radians[i] = Math.sin(roll_radians[i]);
		}

		j = 0;
		// Each frame reads four shorts and writes two, so j advances by 2 per frame.
		for (i = 0; i < size; i += 4) {
			short w = data_in[i];
			short y_value = data_in[i+1];
			short z_value = data_in[i+2];
			short x_value = data_in[i+3];


			for (int k = 0; k < 2; k++) { // ear
				data_out[j+k]=(short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, w +
						cos_yaw_radians[k]*cos_roll_radians[k]*x_value +
						sin_yaw_radians[k]*cos_roll_radians[k]*y_value +
						sin_roll_radians[k] * z_value));
			}
			j += 2;
		}
	}

	/**
	 * Places six speakers on a circle and puts the ears 60 degrees either side of the yaw. Each
	 * speaker gets a gain per ear that falls linearly from 1 at 0 degrees to 0 at 135 degrees.
	 * Each ear's gains are then normalised to sum to 1. Input frames hold six shorts in the same
	 * order as speaker_angle.
	 */
	private void downmix51ToStereo(int yaw, int size, short[] data_in, short[] data_out) {
		int i;

		speaker_angle[0] = 320; // fl
		speaker_angle[1] = 40; // fr
		speaker_angle[2] = 0; // fc
		speaker_angle[3] = 0; // lfe
		speaker_angle[4] = 250; // bl
		speaker_angle[5] = 110; // br
		ear_vol_total[LEFT_EAR] = 0;
		ear_vol_total[RIGHT_EAR] = 0;

		// For yaw in 0-359 both ear angles wrap into 0-359. Yaw 0 gives left 300 and right 60.
		ear_angle[LEFT_EAR] = yaw < EAR_ANGLE ? (yaw - EAR_ANGLE) + 360 : yaw - EAR_ANGLE;
		ear_angle[RIGHT_EAR] = yaw < 360 - EAR_ANGLE ? yaw + EAR_ANGLE : (yaw + EAR_ANGLE) - 360;

		for (i = 0; i < 6; i++) {
			ear_dist[LEFT_EAR][i] = ear_angle[LEFT_EAR] > speaker_angle[i] ? 
					                ear_angle[LEFT_EAR] - speaker_angle[i]:
					                speaker_angle[i] - ear_angle[LEFT_EAR];
			
			ear_dist[RIGHT_EAR][i] = ear_angle[RIGHT_EAR] > speaker_angle[i] ? 
                    				 ear_angle[RIGHT_EAR] - speaker_angle[i]:
                    				 speaker_angle[i] - ear_angle[RIGHT_EAR];

		      
			// Folding keeps the shorter way round the circle, so a distance is never above 180.
			if (ear_dist[LEFT_EAR][i] > 180)
				ear_dist[LEFT_EAR][i] = 360 - ear_dist[LEFT_EAR][i];

			if (ear_dist[RIGHT_EAR][i] > 180)
				ear_dist[RIGHT_EAR][i] = 360 - ear_dist[RIGHT_EAR][i];

			// Example for yaw 0, left ear at 300: fl is 20 degrees away (gain 115/135), fr is 100
			// (35/135), fc and lfe are 60 (75/135), bl is 50 (85/135) and br is 170 (gain 0).
			ear_vol[LEFT_EAR][i] = ear_dist[LEFT_EAR][i] < EAR_HEARING_DIST ? 
					               (float)(EAR_HEARING_DIST - ear_dist[LEFT_EAR][i])/EAR_HEARING_DIST :
					               0;
			
			ear_vol[RIGHT_EAR][i] = ear_dist[RIGHT_EAR][i] < EAR_HEARING_DIST ? 
					                (float)(EAR_HEARING_DIST - ear_dist[RIGHT_EAR][i])/EAR_HEARING_DIST :
					                0;
			
			ear_vol_total[LEFT_EAR] += ear_vol[LEFT_EAR][i];
			ear_vol_total[RIGHT_EAR] += ear_vol[RIGHT_EAR][i];
		}
		
		// Continuing the example, the left total is 385/135, so fl's gain becomes 115/385, about
		// 0.30.
		for (i = 0; i < 6; i++) {
			ear_vol[LEFT_EAR][i] = ear_vol[LEFT_EAR][i] / ear_vol_total[LEFT_EAR];
			ear_vol[RIGHT_EAR][i] = ear_vol[RIGHT_EAR][i] / ear_vol_total[RIGHT_EAR];
		}

		int j = 0;
		for (i = 0; i < size; i += 6) {
			data_out[j+0] = (short) (data_in[i]*ear_vol[LEFT_EAR][0] + 
					data_in[i+1]*ear_vol[LEFT_EAR][1] +
					data_in[i+2]*ear_vol[LEFT_EAR][2] +
					data_in[i+3]*ear_vol[LEFT_EAR][3] + 
					data_in[i+4]*ear_vol[LEFT_EAR][4] +
					data_in[i+5]*ear_vol[LEFT_EAR][5]);
			data_out[j+1] = (short) (data_in[i]*ear_vol[RIGHT_EAR][0] + 
					data_in[i+1]*ear_vol[RIGHT_EAR][1] +
					data_in[i+2]*ear_vol[RIGHT_EAR][2] +
					data_in[i+3]*ear_vol[RIGHT_EAR][3] + 
					data_in[i+4]*ear_vol[RIGHT_EAR][4] +
					data_in[i+5]*ear_vol[RIGHT_EAR][5]);
			j += 2;
		}
	}

}
