/*
 * Trims an MP4 on a worker thread with the mp4parser library, using a state machine in run: parse
 * the input, snap the cut times to sync samples, crop every track, build a new container, stream
 * it to the output file, close both files and write spherical or flat metadata. Each finished step
 * reports progress through the shared VPTrimApp.gResize handler, and the state code itself serves
 * as the percentage. pauseResize, resumeResize and stopResize set volatile flags from other
 * threads. A pause during writing aborts the write, which restarts from an emptied file after
 * resume.
 */
package com.samsung.android.videoeditor.app.mediaplayer360.trimResize;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.FreeBox;
import com.coremedia.iso.boxes.MetaBox;
import com.coremedia.iso.boxes.UserDataBox;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.samsung.android.videoeditor.app.mediaplayer360.VPTrimApp;
import com.samsung.android.videoeditor.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.videoeditor.app.mediaplayer360.trimExternal.ShareviaObj;
import com.samsung.android.videoeditor.app.pullservice.service.rvf.CustomCreationDateExtractor;
import com.samsung.android.videoeditor.app.pullservice.service.rvf.CustomXYZExtractor;
import com.samsung.android.videoeditor.util.SphericalMetaDataTool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ResizeThread extends Thread {
	/**
	 * State codes for run, each also passed to updateProgress as a percentage, so 98, 99 and 100
	 * follow the write phase, whose own progress is capped at 98.
	 */
	private final int RELEASED = 0;
	private final int INITED = 1;
	private final int TIME_CALCULATED = 2;
	private final int TRACKS_PREPARED = 3;
	private final int CONTAINER_CREATED = 4;
	private final int OUTPUT_FILE_INITED = 5;
	private final int OUTPUT_FILE_CREATED = 98;
	private final int OUTPUT_FILE_CLOSED = 99;

	private final int DONE = 100;

	private PowerManager.WakeLock wakelock = null;

	/**
	 * Set by other threads through pauseResize, resumeResize and stopResize and read by the worker
	 * loop and the write callback, hence volatile.
	 */
	private volatile boolean mPaused = false;
	private volatile boolean mCancelled = false;

	private int mState = RELEASED;
	private FileDataSourceImpl mInputFile = null;

	private WritableByteChannel mWritableByteChannel;
	private FileOutputStream mFileOutputStream;
	private Container mOutputMoovieContainer;

	private Movie mMovie = null;

	private double mStartTime;

	private double mEndTime;
	/**
	 * Estimated byte size of the cropped output, used only as the denominator of write progress.
	 */
	private double mExpectedOutputSize;

	private List<Track> mTracks = null;
	private double mCurrentWrittenSize = 0.0f;
	/**
	 * Resolved once when the thread object is constructed; an object later returned by
	 * getResizeObject is not picked up.
	 */
	private ShareviaObj mResizeObj = VPTrimApp.gResize.getResizeObject();

	public ResizeThread() {
	}

	/**
	 * Nulling the field makes the extra call in run's finally block do nothing once the input was
	 * closed after a successful write.
	 */
	private void closeInputFile() {
		if (mInputFile != null) {
			try {
				mInputFile.close();
			} catch (IOException e) {
				// ignore
			} finally {
				mInputFile = null;
			}
		}
	}

	/**
	 * The stream is not nulled, so the call from run's finally block closes an already closed
	 * stream, which has no effect.
	 */
	private void closeOutputFile() {
		try {
			if (mFileOutputStream != null) {
				mFileOutputStream.close();
			}
		} catch (java.io.IOException e) {
			// ignore
		}
	}

	/**
	 * Moves mStartTime back and mEndTime forward to sync samples of the one track that has them; a
	 * second such track raises a RuntimeException, and with none the times stay unchanged. Must
	 * run after init and before prepareTracks.
	 */
	private void correctTime() throws RuntimeException {
		boolean alreadyFoundSyncSample = false;
		for (Track track : mTracks) {
			if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
				if (alreadyFoundSyncSample) {
					throw new RuntimeException(
							"The startTime has already been corrected by another track with SyncSample. Not Supported.");
				}
				mStartTime = correctTimeToSyncSample(track, mStartTime, false);
				mEndTime = correctTimeToSyncSample(track, mEndTime, true);
				alreadyFoundSyncSample = true;
			}
		}
	}

	/**
	 * Records each sync sample's start time in seconds by summing durations over the timescale,
	 * then returns the first sync time after cutHere when next is true, otherwise the one before
	 * it (0 if none is earlier). With sync samples at 0, 2 and 4 s, cutHere 3.1 gives 2 for a
	 * start and 4 for an end; past the last sync sample, 4 is returned either way.
	 */
	private static double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
		double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
		double curTime = 0;
		long currentSample = 0;
		double lastTime = 0;
		for (int i = 0; i < track.getSampleDurations().length; i++) {
			long delta = track.getSampleDurations()[i];

			// Sync sample numbers are 1-based and must be sorted for binarySearch, so the 0-based
			// counter is shifted by one.
			if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
				// samplenumber is a syncsample
				timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = curTime;
			}
			curTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
			currentSample++;

		}
		for (double timeOfSyncSample : timeOfSyncSamples) {
			if (timeOfSyncSample > cutHere) {
				if (next) {
					return timeOfSyncSample;
				}
				else {
					return lastTime;
				}
			}
			lastTime = timeOfSyncSample;
		}
		return timeOfSyncSamples[timeOfSyncSamples.length - 1];
	}

	private void createContainer() {
		Mp4Builder360 mp4Builder = new Mp4Builder360();
		mOutputMoovieContainer = mp4Builder.build(mMovie);
	}

	/**
	 * Keeps the parsed tracks in mTracks and empties the movie's track list so prepareTracks adds
	 * only cropped tracks; cut times are converted from milliseconds to seconds.
	 */
	private void init() throws Exception {
		mInputFile = new FileDataSourceImpl(mResizeObj.getResizeInputFilename());
		// Ratio of full duration to trimmed length: a 100 MB input lasting 60000 cut from 10000 to
		// 40000 gives 2, so the estimate is 50 MB.
		double mCalculatedInputSize = (double) mResizeObj.getOriginDuration() / (mResizeObj.getResizeEndTime() - mResizeObj.getResizeStartTime());
		mExpectedOutputSize = mInputFile.size() / mCalculatedInputSize;
		mMovie = MovieCreator.build(mInputFile);
		mTracks = mMovie.getTracks();
		mMovie.setTracks(new LinkedList<Track>());
		mStartTime = mResizeObj.getResizeStartTime() / 1000.0;
		mEndTime = mResizeObj.getResizeEndTime() / 1000.0;
	}

	private void initOutputFile() throws IOException {
		// save as a file.
		mFileOutputStream = new FileOutputStream(mResizeObj.getResizeOutputFilename());
		mWritableByteChannel = mFileOutputStream.getChannel();
	}

	/**
	 * startSample ends as the last sample starting at or before mStartTime, endSample as the last
	 * starting at or before mEndTime. With 1 s samples, start 2.0 and end 5.0, start times 0 to 5
	 * give 2 and 5; a track without samples keeps -1 for both.
	 */
	private void prepareTracks() {
		for (Track track : mTracks) {
			long currentSample = 0;
			double currentTime = 0;
			long startSample = -1;
			long endSample = -1;
			for (int i = 0; i < track.getSampleDurations().length; i++) {
				if (currentTime <= mStartTime) {
					// current sample is still before the new starttime
					startSample = currentSample;
				}
				if (currentTime <= mEndTime) {
					// current sample is after the new start time and still before the new endtime
					endSample = currentSample;
				}
				else {
					// current sample is after the end of cutting time
					break;
				}
				currentTime += (double) track.getSampleDurations()[i] / (double) track.getTrackMetaData().getTimescale();
				currentSample++;
			}
			mMovie.addTrack(new CroppedTrack(track, startSample, endSample));
		}
	}

	/**
	 * Sends the value unless paused (a cancel still sends it); reaching 100 also schedules message
	 * 1 after 100 ms.
	 */
	private void updateProgress(int progress) {

		if (mCancelled == true || mPaused == false) {
			VPTrimApp.gResize.setTrimProgress(progress);
			VPTrimApp.gResize.getHandler().sendEmptyMessage(3);
		}
		if (progress >= 100) {
			VPTrimApp.gResize.getHandler().sendEmptyMessageDelayed(1, 100);
		}
	}

	/**
	 * Reads XYZ data and the creation date from the input; a non-positive date is passed on as -1.
	 */
	private void writeMetaData() throws Exception{

		boolean postProcessRequired = false;
		String outputPath = mResizeObj.getResizeOutputFilename();
		String xyzMetadata = "";
		CustomXYZExtractor xyzExtractor = new CustomXYZExtractor();
		String inputPath = mResizeObj.getResizeInputFilename();
	
		xyzMetadata = xyzExtractor.setDataSource(inputPath);

		CustomCreationDateExtractor creationDateExtractor = new CustomCreationDateExtractor();
		long creationDate = creationDateExtractor.setDataSource(inputPath);
		if (creationDate <= 0) {
			creationDate = -1;
		}

		// Check if post processing is required
		if (mResizeObj.getResizeWidth() != 2 * mResizeObj.getResizeHeight()) {
			postProcessRequired = true;
		}

		// A 2:1 output such as 3840x1920 gets spherical metadata; any other size, such as
		// 1920x1080, is written as flat video.
		if (postProcessRequired) {
			SphericalMetaDataTool.writeFlatVideoMetadata(outputPath, creationDate);
		}
		else { // Not required
			String projection = mResizeObj.getProjectionType();
			SphericalMetaDataTool.writeSphericalMetadata(outputPath, true, true, mResizeObj.getStichingSoftWare(), projection, xyzMetadata,
					180, creationDate);
		}
	}

	/**
	 * Returns false whenever writeContainer throws, including the stop exception raised once
	 * paused or cancelled; run tells these cases apart by the flags.
	 */
	private boolean writeOutputFile() {
		try {
			return writeContainer(mOutputMoovieContainer, mWritableByteChannel, new WriteContainerCallBack() {
				private int lastProgress = 0;

				@Override
				public boolean checkForContinue() {
					return mPaused == false && mCancelled == false ? true : false;
				}

				@Override
				public void onProgress(long bytesWritten) {
					mCurrentWrittenSize += bytesWritten;

					// Maps bytes onto 5..98: 25 MB of an expected 50 MB gives 46 + 5 = 51, and the
					// cap covers outputs larger than the estimate.
					int progress = (int) (((double) mCurrentWrittenSize / mExpectedOutputSize) * 93.f) + 5;
					if (progress > 98) {
						progress = 98;
					}
					// Reports only when the integer percentage changes, not once per buffer.
					if (lastProgress != progress) {
						lastProgress = progress;
						updateProgress(progress);
					}
				}

			});
		} catch (Exception e) {
			Log.d("savefile", "error occurred");
		}
		return false;
	}

	/**
	 * Progress and stop checks while a container is written (isoparser writes without them).
	 */
	private interface WriteContainerCallBack {
		boolean checkForContinue();

		void onProgress(long bytesWritten);
	}

	/**
	 * Writes the container through a channel that reports each write and throws once
	 * checkForContinue is false. Returns true when everything was written.
	 */
	private static boolean writeContainer(Container container, final WritableByteChannel channel, final WriteContainerCallBack callBack)
			throws IOException {
		container.writeContainer(new WritableByteChannel() {
			@Override
			public int write(java.nio.ByteBuffer src) throws IOException {
				// Checked before every buffer, so a pause or cancel stops the write at the next
				// buffer.
				if (!callBack.checkForContinue()) {
					throw new java.io.InterruptedIOException("write stopped");
				}
				int written = channel.write(src);
				callBack.onProgress(written);
				return written;
			}

			@Override
			public boolean isOpen() {
				return channel.isOpen();
			}

			@Override
			public void close() throws IOException {
				channel.close();
			}
		});
		return true;
	}

	void pauseResize() {
		mPaused = true;
	}

	void resumeResize() {
		mPaused = false;
	}

	@Override
	public void run() {
		try {
			// The wake lock is held for the whole run and released in the finally block.
			PowerManager powerManager = (PowerManager) TrimActivity.getReference().get().getSystemService(Context.POWER_SERVICE);
			wakelock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "VE Export Thread");
			if (wakelock != null) {
				wakelock.acquire();
			}

			// One step per iteration; while paused the loop only yields, and a cancel ends it at
			// the next check.
			while ((mState != DONE) && (mCancelled != true)) {
				if (mPaused == true) {
					Thread.yield();
				}
				else {
					switch (mState) {
					case RELEASED:
						init();
						mState = INITED;
						break;
					case INITED:
						correctTime();
						mState = TIME_CALCULATED;
						break;
					case TIME_CALCULATED:
						prepareTracks();
						mState = TRACKS_PREPARED;
						break;
					case TRACKS_PREPARED:
						createContainer();
						mState = CONTAINER_CREATED;
						break;
					case CONTAINER_CREATED:
						initOutputFile();
						mState = OUTPUT_FILE_INITED;
						break;
					case OUTPUT_FILE_INITED:
						// Emptying the file and the counter lets a write cut off by a pause
						// restart cleanly when this state is retried.
						mFileOutputStream.getChannel().truncate(0);
						mCurrentWrittenSize = 0.0f;
						if (writeOutputFile() == false) {
							// A stop leaves the state unchanged so the write is redone after
							// resume; only a failure without pause or cancel is an error.
							if (!(mPaused == true || mCancelled == true)) {
								throw new IOException("Can't write file: " + mResizeObj.getResizeOutputFilename());
							}
						}
						else {
							closeInputFile();
							mState = OUTPUT_FILE_CREATED;
						}
						break;
					case OUTPUT_FILE_CREATED:
						closeOutputFile();
						mState = OUTPUT_FILE_CLOSED;
						break;
					case OUTPUT_FILE_CLOSED:
						// write metadata to output media file
						writeMetaData();
						mState = DONE;
						break;
					default:
						break;
					}
					// Reports the new state code, e.g. 5 after opening the output and 100 when
					// done.
					if (mCancelled != true) {
						updateProgress(mState);
					}
				}
			}
			if (mCancelled == true) {
				VPTrimApp.gResize.getHandler().sendEmptyMessage(6);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Errors, including running out of memory, send message 0 after 100 ms; cancellation
			// sends message 6 instead.
			VPTrimApp.gResize.getHandler().sendEmptyMessageDelayed(0, 100);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			VPTrimApp.gResize.getHandler().sendEmptyMessageDelayed(0, 100);
		} finally {
			closeInputFile();
			closeOutputFile();
			if (wakelock != null && wakelock.isHeld()) {
				wakelock.release();
			}
		}
	}

	void stopResize() {
		mCancelled = true;
	}

	/**
	 * For 2:1 outputs the user data box holds a meta box with a 128 KiB free box; otherwise it is
	 * null, the same size test that picks spherical metadata in writeMetaData.
	 */
	private class Mp4Builder360 extends DefaultMp4Builder {
		@Override
		protected Box createUdta(Movie movie) {
			UserDataBox udta = null;
			if (mResizeObj.getResizeHeight() * 2 == mResizeObj.getResizeWidth()) {
				udta = new UserDataBox();
				MetaBox metaBox = new MetaBox();
				udta.addBox(metaBox);
				FreeBox freeBox = new FreeBox(128 << 10);
				metaBox.addBox(freeBox);
			}
			return udta;
		}
	}

}
