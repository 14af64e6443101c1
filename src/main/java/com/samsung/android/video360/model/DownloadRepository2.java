/*
 * Keeps the app's in-memory record of media downloads in three id-keyed maps (finished, in
 * progress, and finished since the list was last viewed). It drives those downloads through two
 * backends: MediaDownloader with Video360DB for 3D objects, and the MilkVR download and database
 * utilities for everything else. Startup and resync requests are queued to DownloadService, and
 * reports come back as bus events that fill or merge the maps. Starting a download puts the video
 * in the in-progress map and schedules a polling runnable on a private background thread, which
 * every second moves videos between states, unpacks glTF archives, saves records and hands
 * progress, completion and failure events to the main thread. Public mutators are synchronized on
 * the repository, while the polling thread also reads and changes the concurrent maps directly.
 */
package com.samsung.android.video360.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoDetailsQuery;
import com.samsung.android.video360.database.Video360DB;
import com.samsung.android.video360.event.DownloadAbortedEvent;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadFailedEvent;
import com.samsung.android.video360.event.DownloadRepository2Initialized;
import com.samsung.android.video360.event.DownloadingEvent;
import com.samsung.android.video360.event.DownloadsInitializedEvent;
import com.samsung.android.video360.event.DownloadsRefreshedEvent;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.ServiceVideoDeletedEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.fragment.VideoOnLobby;
import com.samsung.android.video360.service.DownloadService;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApolloWrapper;
import com.samsung.android.video360.util.DbUpdates;
import com.samsung.android.video360.util.FileUtil;
import com.samsung.android.video360.util.MediaDownloader;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.dallas.milkvr.MilkVRDownloadUtil;
import com.samsung.dallas.milkvrdb.MilkVRDBUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;

import timber.log.Timber;

public class DownloadRepository2 {

    /**
     * Last storage level reported by the system; any value other than DEVICE_STORAGE_OK makes
     * hasEnoughDeviceStorage refuse every download.
     */
    public enum DeviceStorageLevel {
        DEVICE_STORAGE_OK,
        DEVICE_STORAGE_LOW
    }

    /**
     * Both handlers post to the main looper; the polling runnable uses them to move analytics
     * calls and bus posts off its background thread.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Delay between polling passes while at least one download is requested or running.
     */
    public static final long DOWNLOADING_CHECK_RUNNABLE_DELAY_MILLIS = 1000L;

    /**
     * Filled by the component injection in the constructor, so they are null until that call has
     * returned.
     */
    @Inject Video360DB mVideo360DB;
    @Inject MediaDownloader mMediaDownloader;

    /**
     * Finished downloads keyed by video id; lookups by id check this map before downloadingMap.
     */
    private final Map<String, Video2> downloadedMap;
    /**
     * Requested, running and errored downloads keyed by video id; errored entries stay here and
     * are reported as failed on every polling pass until something removes them.
     */
    private final Map<String, Video2> downloadingMap;
    /**
     * Downloads completed since seeDownloadList last cleared it; hasNewDownloadedVideo only
     * reports whether it is non-empty, and delete drops ids from it.
     */
    private final Map<String, Video2> newCheckingMap;
    /**
     * A weak reference does not keep the context from being collected, so every use fetches it and
     * gives up when it is gone.
     */
    private final WeakReference<Context> contextRef;
    private final Bus bus;
    private final ServiceVideoRepository serviceVideoRepository;
    /**
     * Bound to the CheckDownloadsThread looper created in the constructor; only the polling
     * runnable is posted to it.
     */
    private Handler handler = null;
    private DeviceStorageLevel deviceStorageLevel;
    private final BroadcastReceiver deviceStorageReceiver;
    /**
     * Set once DownloadsInitializedEvent has been applied and cleared again by initialize; refresh
     * does nothing while it is false.
     */
    private boolean initialized = false;
    /**
     * Records that DownloadRepository2Initialized was posted, so it goes out once per initialize;
     * it is set either directly when nothing is downloading or by the first polling pass that
     * reaches its end.
     */
    private boolean initializedEventGenerated;

    /**
     * One shared instance, so calling removeCallbacks(checker) before each post keeps at most one
     * pass queued on the handler.
     */
    private final Runnable checker = new CheckDownloadingRunnable();

    /**
     * Registers on the bus, receives injected dependencies and starts the polling thread. It then
     * registers the storage receiver on the given context and uses the intent returned by that
     * registration to set the starting storage level.
     */
    public DownloadRepository2(Context context, Bus bus, ServiceVideoRepository serviceVideoRepository) {
        downloadedMap = new ConcurrentHashMap<>();
        downloadingMap = new ConcurrentHashMap<>();
        newCheckingMap = new ConcurrentHashMap<>();

        initializedEventGenerated = false;

        this.contextRef = new WeakReference<>(context);

        this.bus = bus;
        bus.register(this);

        Video360Application.getApplication().getVideo360Component().inject(this);

        this.serviceVideoRepository = serviceVideoRepository;

        // The polling loop gets its own thread so backend status queries and unzipping stay off
        // the main thread.
        final HandlerThread checkDownloadsThread = new HandlerThread("CheckDownloadsThread");
        checkDownloadsThread.start();
        handler = new Handler(checkDownloadsThread.getLooper());

        // Starts as OK, so when the registration below returns no intent, downloads are not
        // blocked by the storage level.
        deviceStorageLevel = DeviceStorageLevel.DEVICE_STORAGE_OK;
        deviceStorageReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                handleDeviceStorageReceiverIntent(intent);
            }
        };

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        intentFilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        // For sticky broadcasts registerReceiver returns the latest matching intent, or null when
        // none has been sent; that value seeds the level below.
        final Intent intent = context.registerReceiver(deviceStorageReceiver, intentFilter);

        handleDeviceStorageReceiverIntent(intent);
        Timber.d("DownloadRepository2: deviceStorageLevel " + deviceStorageLevel);
    }

    /**
     * Removes a video's local file found through the path of its local URI, and does nothing when
     * the URI or path is null. glTF objects live in their own folder, which is found by cutting
     * "/<id>.gltf" from the path: for id 42 and path /files/pkg/42.gltf it deletes /files/pkg with
     * all its content. Other 3D formats delete the single file, and non-3D videos go through
     * MilkVRDBUtil. This method itself does not change the maps or the video's fields.
     */
    public static void deleteDownloadedVideo(Context context, Video2 video) {
        final String downloadedValue = video.getLocalUri();
        if (downloadedValue != null) {
            final String downloadedFilePath = Uri.parse(downloadedValue).getPath();
            if (downloadedFilePath != null) {
                if (video.is3DObject()) {
                    if (video.getFormat3D().equals("gltf")) {
                        final String deleteDir = downloadedFilePath.replace(File.separator + video.getId() + ".gltf","");
                        FileUtil.deleteDirectory(new File(deleteDir));
                    }
                    else {
                        FileUtil.delete(new File(downloadedFilePath));
                    }
                }
                else {
                    MilkVRDBUtil.deleteVideoFile(context, downloadedFilePath);
                }
            }
        }
    }

    /**
     * Returns the live instance for an id, preferring the finished map; a null or empty id gives
     * null without touching the maps.
     */
    private synchronized Video2 getOriginalVideo2(String id) {
        if (!TextUtils.isEmpty(id)) {
            Video2 originalVideo = downloadedMap.get(id);
            if (originalVideo == null) {
                originalVideo = downloadingMap.get(id);
            }
            return originalVideo;
        }
        return null;
    }

    /**
     * Maps each input video to the instance currently in downloadedMap by id and drops those no
     * longer there; main-thread posts use it so videos deleted after a polling pass are not
     * announced as completed.
     */
    private synchronized List<Video2> getVideosInDownloadedMap(List<Video2> videos) {
        final List<Video2> result = new ArrayList<>();
        if (videos != null && !videos.isEmpty()) {
            for (Video2 video : videos) {
                Video2 originalVideo = downloadedMap.get(video.getId());
                if (originalVideo != null) {
                    result.add(originalVideo);
                }
            }
        }
        return result;
    }

    /**
     * Same filter against downloadingMap, used before posting progress and failure events so that
     * cancelled or finished videos drop out of them.
     */
    private synchronized List<Video2> getVideosInDownloadingMap(List<Video2> videos) {
        final List<Video2> result = new ArrayList<>();
        if (videos != null && !videos.isEmpty()) {
            for (Video2 video : videos) {
                Video2 originalVideo = downloadingMap.get(video.getId());
                if (originalVideo != null) {
                    result.add(originalVideo);
                }
            }
        }
        return result;
    }

    /**
     * Only the two storage actions change the level; a null intent or any other action leaves it
     * unchanged.
     */
    private void handleDeviceStorageReceiverIntent(Intent intent) {
        Timber.d("handleDeviceStorageReceiverIntent: action " + (intent != null ? intent.getAction() : null));
        if (intent != null) {
            if (Intent.ACTION_DEVICE_STORAGE_OK.equals(intent.getAction())) {
                deviceStorageLevel = DeviceStorageLevel.DEVICE_STORAGE_OK;
            } else if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction())) {
                deviceStorageLevel = DeviceStorageLevel.DEVICE_STORAGE_LOW;
            }
        }
    }

    /**
     * Extracts every entry of zipFile into the app's external files folder, keeping the entry
     * paths, and returns false on any IOException. Entries already written stay on disk after a
     * failure, and an archive with no entries returns true. The polling runnable calls it for
     * finished .zip downloads and then rewrites the local URI to point inside the extracted
     * folder.
     */
    private boolean unpackZip(Context context, String zipFile) {
        InputStream is;
        ZipInputStream zis = null;
        String filename;
        String fileDest;
        ZipEntry ze;
        // The trailing separator matters because entry names are appended directly: entry
        // "pkg/42.gltf" becomes <files>/pkg/42.gltf.
        final String targetDir = context.getExternalFilesDir(null) + File.separator;
        FileOutputStream fout = null;

        try {
            is = new FileInputStream(zipFile);
            zis = new ZipInputStream(new BufferedInputStream(is));

            // 100 KB copy buffer; the inner read loop ends at each entry's end, when read no
            // longer returns a positive count.
            byte[] buffer = new byte[100*1024];
            int len;

            while ((ze = zis.getNextEntry()) != null) {
                filename = ze.getName();
                fileDest = targetDir + filename;
                Timber.d("Unzipping " + filename);

                // skip entries that would end up outside the target directory
                if (!new File(fileDest).getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                    Timber.e("Skipping zip entry outside target directory: " + filename);
                    continue;
                }

                // Directory entries only create folders. A file entry is written with
                // FileOutputStream, which needs its folder to exist already, so the folder's entry
                // must come before its files or the unpack fails with an IOException.
                if (ze.isDirectory()) {
                    File fmd = new File(fileDest);
                    fmd.mkdirs();
                    continue;
                }

                fout = new FileOutputStream(fileDest);

                while ((len = zis.read(buffer, 0, buffer.length)) > 0) {
                    fout.write(buffer, 0, len);
                }

                // Each entry's stream is closed here; the finally block closes the last one again
                // when an exception left it open.
                fout.close();
                zis.closeEntry();
            }
            zis.close();
        } catch (IOException ie) {
            Timber.e("Exception unpacking zip file: " + ie.getMessage());
            return false;
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
                if (zis != null) {
                    zis.close();
                }
            }
            catch (IOException e2) {
                Timber.e("Exception closing streams: " + e2.getMessage());
            }
        }
        return true;
    }

    /**
     * Stops an in-progress download and forgets it. Returns false for null arguments or an id not
     * in downloadingMap, otherwise true even when the later map removal finds nothing. The
     * caller's instance only supplies the id; every change goes to the map's instance. Analytics
     * is logged first, while the video still carries its download id and state.
     */
    public synchronized boolean cancel(Context context, Video2 video) {
        if (context == null || video == null) {
            return false;
        }

        final Video2 originalVideo = downloadingMap.get(video.getId());
        if (originalVideo == null) {
            Timber.e("cancel: ServiceVideo not found in downloading map " + Video2Util.miniToString(video));
            return false;
        }

        AnalyticsUtil.INSTANCE.logDownloadCanceled(originalVideo);

        // Each backend owns both the transfer and its stored record, so the cancel and the record
        // removal go through the same branch.
        if (originalVideo.is3DObject()) {
            mMediaDownloader.cancelDownload(originalVideo.getDownloadId());
            mVideo360DB.removeMedia(originalVideo.getId());
        }
        else {
            MilkVRDownloadUtil.cancelDownload(context, originalVideo.getDownloadId());
            MilkVRDBUtil.removeVideo(context, originalVideo.getId());
        }

        // Partial files are removed before the local URI is cleared, since deleteDownloadedVideo
        // finds the file through that URI.
        deleteDownloadedVideo(context, originalVideo);

        Timber.d("MissedDownloadedVideo Clear video vars, changed DOWNLOAD state to NONE 4 id = " + originalVideo.getId());

        // Back to the not-downloaded state, so code holding this instance sees the video as not
        // downloaded.
        originalVideo.setLocalUri(null);
        originalVideo.setDownloadId(0);
        originalVideo.setDownloadState(DownloadState.NONE);

        Timber.d("cancel: Removing ServiceVideo from downloaded map " + Video2Util.miniToString(originalVideo));

        // DownloadAbortedEvent is posted only when this removal returned the entry, and listeners
        // get that instance with its fields already reset.
        final Video2 removed = downloadingMap.remove(originalVideo.getId());
        if (removed == null) {
            Timber.e("cancel: Error removing from local map " + Video2Util.miniToString(video));
        }
        else {
            Timber.d("cancel: Removed from local map " + Video2Util.miniToString(video));
            final ArrayList<Video2> removedVideos = new ArrayList<>();
            removedVideos.add(removed);
            bus.post(new DownloadAbortedEvent(removedVideos));
        }

        return true;
    }

    /**
     * Removes a download in either state. An in-progress one is handed to cancel, which posts
     * DownloadAbortedEvent, and this returns true. Otherwise the finished record and file are
     * deleted, the fields reset, the id dropped from both the finished and the new-download maps,
     * and DownloadDeleted2Event posted. Returns false for null arguments or an id found in neither
     * map.
     */
    public synchronized boolean delete(Context context, Video2 video) {
        if (context == null || video == null) {
            return false;
        }

        // cancel is synchronized on the same object, which Java allows because monitor locks are
        // reentrant.
        if (cancel(context, video)) {
            return true;
        }

        // Reached when cancel returned false, which for non-null arguments means the id was not in
        // progress.
        final Video2 originalVideo = downloadedMap.get(video.getId());
        if (originalVideo == null) {
            Timber.e("delete: ServiceVideo not found in downloaded list " + Video2Util.miniToString(video));
            return false;
        }

        if (originalVideo.is3DObject()) {
            mVideo360DB.removeMedia(originalVideo.getId());
        }
        else {
            MilkVRDBUtil.removeVideo(context, originalVideo.getId());
        }

        deleteDownloadedVideo(context, originalVideo);

        Timber.d("MissedDownloadedVideo Clear video vars, changed DOWNLOAD state to NONE 5 id = " + originalVideo.getId());

        originalVideo.setLocalUri(null);
        originalVideo.setDownloadId(0);
        originalVideo.setDownloadState(DownloadState.NONE);

        Timber.d("delete: Removing ServiceVideo from downloaded map " + Video2Util.miniToString(originalVideo));

        final Video2 removed = downloadedMap.remove(originalVideo.getId());
        if (removed == null) {
            Timber.e("delete: Error removing from local map " + Video2Util.miniToString(video));
        }
        else {
            Timber.d("delete: Removed from local map " + Video2Util.miniToString(video));
            newCheckingMap.remove(originalVideo.getId());
        }

        // Analytics and the deletion event go out even when the map removal above returned null.
        AnalyticsUtil.INSTANCE.logDeletedVideo(originalVideo);

        final List<Video2> removedVideos = new ArrayList<>();
        removedVideos.add(originalVideo);
        bus.post(new DownloadDeleted2Event(removedVideos));

        return true;
    }

    /**
     * Empties both maps, posting an abort event for the in-progress videos and a delete event for
     * the finished ones, and skips the event for a map that was already empty. Only the finished
     * videos get their fields reset; no backend download, record or file is touched here, and the
     * new-download map keeps its entries.
     */
    public synchronized void deleteAll() {
        if (!downloadingMap.isEmpty()) {
            // Copied before clearing so the event still lists the videos.
            ArrayList<Video2> downloading = new ArrayList<>(downloadingMap.values());
            downloadingMap.clear();
            bus.post(new DownloadAbortedEvent(downloading));
        }

        if (!downloadedMap.isEmpty()) {
            final List<Video2> deletedVideos = new ArrayList<>(downloadedMap.values());
            downloadedMap.clear();

            for (Video2 video : deletedVideos) {
                Timber.d("MissedDownloadedVideo Clear video vars, changed DOWNLOAD state to NONE 6, id = " + video.getId());
                video.setLocalUri(null);
                video.setDownloadId(0);
                video.setDownloadState(DownloadState.NONE);
            }

            bus.post(new DownloadDeleted2Event(deletedVideos));
        }
    }

    /**
     * Asks the backend that owns the video for its progress; a null context gives -1 without
     * asking.
     */
    public int getDownloadPercentage(Context context, Video2 video) {
        if (context != null) {
            if(video.is3DObject()) {
                return mMediaDownloader.getDownloadedPercentage(video.getDownloadId());
            }
            return MilkVRDownloadUtil.getDownloadPercentage(context, video.getDownloadId());
        }
        return -1;
    }

    /**
     * Snapshot with in-progress videos first, then finished ones; later map changes do not alter
     * the returned list.
     */
    public synchronized List<Video2> getDownloadedAndDownloadingMedia() {
        final List<Video2> downloadedVideos = new ArrayList<>(downloadingMap.values());
        downloadedVideos.addAll(downloadedMap.values());
        return downloadedVideos;
    }

    /**
     * Same snapshot limited to 3D objects, in-progress ones first.
     */
    public synchronized List<Video2> getDownloadedAndDownloadingModelsOnly() {
        final List<Video2> downloadedIds = new ArrayList<>();
        final List<Video2> videosInDownloadingMap = new ArrayList<>(downloadingMap.values());
        for (Video2 v : videosInDownloadingMap) {
            if (v.is3DObject()) {
                downloadedIds.add(v);
            }
        }

        final List<Video2> videosInDownloadedMap = new ArrayList<>(downloadedMap.values());
        for (Video2 v : videosInDownloadedMap) {
            if (v.is3DObject()) {
                downloadedIds.add(v);
            }
        }
        return downloadedIds;
    }

    /**
     * Same snapshot limited to non-3D videos, in-progress ones first.
     */
    public synchronized List<Video2> getDownloadedAndDownloadingVideosOnly() {
        final List<Video2> downloadedVideos = new ArrayList<>();

        final List<Video2> videosInDownloadingMap = new ArrayList<>(downloadingMap.values());
        for (Video2 v : videosInDownloadingMap) {
            if (!v.is3DObject()) {
                downloadedVideos.add(v);
            }
        }

        final List<Video2> videosInDownloadedMap = new ArrayList<>(downloadedMap.values());
        for (Video2 v : videosInDownloadedMap) {
            if (!v.is3DObject()) {
                downloadedVideos.add(v);
            }
        }
        return downloadedVideos;
    }

    public synchronized List<Video2> getDownloadedVideos() {
        return new ArrayList<>(downloadedMap.values());
    }

    public synchronized List<Video2> getDownloadingVideos() {
        return new ArrayList<>(downloadingMap.values());
    }

    /**
     * Live instance from either map, finished first, or null when the id is not tracked.
     */
    public synchronized Video2 getVideo2(String id) {
        return getOriginalVideo2(id);
    }

    /**
     * Scans only finished downloads and returns the first whose download id matches, or null.
     */
    public Video2 getVideoInfoByDownloadId(int downloadId) {
        final List<Video2> downloadedVideos = getDownloadedVideos();
        for (int i = 0; i < downloadedVideos.size(); i++) {
            if (downloadedVideos.get(i).getDownloadId() == downloadId) {
                return downloadedVideos.get(i);
            }
        }
        return null;
    }

    /**
     * Decides whether a video may start downloading. It fails when the system flagged low storage,
     * the context is gone or external storage is unavailable. Otherwise it subtracts the expected
     * sizes of all in-progress downloads from the free space and requires strictly more than the
     * video's size to remain: with 1,000 MB free and 300 MB pending, 700 MB remain, so a 700 MB
     * video is refused and a 699 MB one allowed.
     */
    public synchronized boolean hasEnoughDeviceStorage(Video2 video) {
        if (deviceStorageLevel != DeviceStorageLevel.DEVICE_STORAGE_OK) {
            Timber.e("hasDeviceStorage: Device storage level not ok");
            return false;
        }

        final Context context = contextRef.get();
        if (context == null) {
            Timber.e("hasDeviceStorage: Null context");
            return false;
        }

        final File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null) {
            Timber.e("hasDeviceStorage: storage unavailable");
            return false;
        }

        final long availableSize = filesDir.getFreeSpace();

        long pendingSize = 0;
        // Sizes are the values recorded on each video, not bytes already written, so partly
        // finished downloads count at their full size.
        for (String key : downloadingMap.keySet()) {
            Video2 video2 = downloadingMap.get(key);
            if (video2 == null) {
                Timber.e("hasEnoughDeviceStorage: downloading map has a null item");
                continue;
            }
            pendingSize += video2.getDownloadSizeBytes();
        }

        final long actualAvailableSize = availableSize - pendingSize;
        Timber.d("hasEnoughDeviceStorage: Bytes {free:" + availableSize + ", pending:" + pendingSize + ", remaining:" + actualAvailableSize + ", required:" + video.getDownloadSizeBytes() + "}");
        if (actualAvailableSize > video.getDownloadSizeBytes()) {
            return true;
        }

        Timber.d("hasEnoughDeviceStorage: Not enough space to download file");
        return false;
    }

    /**
     * True while any download finished since seeDownloadList last ran.
     */
    public boolean hasNewDownloadedVideo() {
        return newCheckingMap.size() > 0;
    }

    /**
     * Resets the maps and flags and queues an initialize request to DownloadService; the maps are
     * refilled when DownloadsInitializedEvent arrives, and refresh is ignored until then. The
     * new-download map is not cleared here. With no context the maps stay empty and initialized
     * stays false.
     */
    public synchronized void initialize() {

        Timber.d("initialize: ");

        initialized = false;
        initializedEventGenerated = false;
        downloadedMap.clear();
        downloadingMap.clear();

          final Context context = contextRef.get();
          if (context == null) {
               Timber.e("initialize: Null context");
               return;
          }
          // The request type travels as an extra stored under this key.
          final Intent intent = new Intent(context, DownloadService.class);
          intent.putExtra("com.samsung.android.video360.REQUEST_TYPE", DownloadService.REQUEST_INITIALIZE);
          DownloadService.enqueueWork(context, intent);
    }

    /**
     * True while the owning backend reports the download as pending, running or paused; a negative
     * download id or a null context gives false without asking the backend.
     */
    public boolean isDownloadActive(Context context, Video2 video) {
        final long downloadId = video.getDownloadId();
        if (context == null || downloadId < 0) {
            return false;
        }

        final int downloadStatus;
        if (video.is3DObject()) {
            downloadStatus = mMediaDownloader.getDownloadStatus(downloadId);
        }
        else {
            downloadStatus = MilkVRDownloadUtil.getDownloadStatus(context, downloadId);
        }

        // pending, running or paused
        return (downloadStatus == 1
                || downloadStatus == 2
                || downloadStatus == 4);
    }

    /**
     * True only when the backend reports success, with the same preconditions as isDownloadActive.
     */
    public synchronized boolean isDownloadSuccess(Context context, Video2 video) {
        final long downloadId = video.getDownloadId();
        if (context == null || downloadId < 0) {
            return false;
        }

        final int downloadStatus;
        if (video.is3DObject()) {
            downloadStatus = mMediaDownloader.getDownloadStatus(downloadId);
        }
        else {
            downloadStatus = MilkVRDownloadUtil.getDownloadStatus(context, downloadId);
        }

        // successful
        return downloadStatus == 8;
    }

    public synchronized boolean isDownloadedMap(Video2 origVideo) {
        if (origVideo != null) {
            if (!downloadedMap.containsKey(origVideo.getId())) {
                Timber.i("isDownloadedMap ServiceVideo not found in downloaded map" + origVideo.getName());
                return false;
            }
            return true;
        }
        return true;
    }

    public synchronized boolean isDownloadingMap(Video2 video) {
        if (video != null) {
            if (!downloadingMap.containsKey(video.getId())) {
                Timber.i("isDownloadingMap ServiceVideo not found in downloading map" + video.getName());
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * True once DownloadsInitializedEvent has been applied after the last initialize.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Applies the startup report. Each id is looked up in the service video repository, and ids it
     * does not know are dropped. Downloads that are no longer active get a start time of -1, so a
     * later completion is logged with duration "unknown" as finished while the client was not
     * running. With downloads in progress, a polling pass posts DownloadRepository2Initialized
     * when it reaches its end; otherwise the event is posted at once. Details are then fetched
     * again for all tracked non-3D videos.
     */
    @Subscribe @SuppressWarnings("unchecked")
    public void onDownloadsInitializedEvent(DownloadsInitializedEvent event) {
        final ArrayList<String> downloadedList = event.getDownloadedList();
        final ArrayList<String> downloadingList = event.getDownloadingList();

        Timber.d("onDownloadsInitialized: Downloaded.size " + (downloadedList != null ? downloadedList.size() : null)
                + " Downloading.size " + (downloadingList != null ? downloadingList.size() : null));

        Video2 origVideo;

        if (downloadedList != null) {
            for (String id : downloadedList) {
                origVideo = serviceVideoRepository.getServiceVideo(id);
                if (origVideo != null) {
                    downloadedMap.put(origVideo.getId(), origVideo);
                }
            }
        }

        if (downloadingList != null) {
            for (String id : downloadingList) {
                origVideo = serviceVideoRepository.getServiceVideo(id);
                if (origVideo != null) {
                    downloadingMap.put(origVideo.getId(), origVideo);
                    // The context may be null here; isDownloadActive then returns false, so the
                    // start time is cleared as well.
                    if (!isDownloadActive(contextRef.get(), origVideo)) {
                        origVideo.setDownloadStartTime(-1);
                    }
                }
            }
        }

        // Set before the first polling pass is posted, because a pass only posts the initialized
        // event while this flag is true.
        initialized = true;

        if (downloadingMap.size() > 0) {
            handler.removeCallbacks(checker);
            handler.post(checker);
        }
        else {
            bus.post(new DownloadRepository2Initialized());
            initializedEventGenerated = true;
        }

        updateVideosInfo();
    }

    /**
     * Merges a refresh report in three steps. Deleted ids get their fields reset and leave
     * whichever map holds them. Downloaded ids not yet finished move into the finished and
     * new-download maps and count as completed. Downloading ids join the in-progress map unless
     * they are already finished or in progress. Ids unknown to the service video repository are
     * skipped. Polling then restarts if anything is in progress, and completed, deleted and
     * progress events are posted in that order, with a toast for completions.
     */
    @Subscribe
    @SuppressWarnings("unchecked")
    public void onDownloadsRefreshedEvent(@NonNull DownloadsRefreshedEvent event) {

        final ArrayList<String> downloadedList = event.getDownloadedList();
        final ArrayList<String> downloadingList = event.getDownloadingList();
        final ArrayList<String> deletedList = event.getDeletedList();

        Timber.d("onDownloadsRefreshedEvent: "
                + "Downloaded{ " + " Videos.size " + (downloadedList != null ? downloadedList.size() : null) + "}"
                + "  Downloading{ " + " Videos.size " + (downloadingList != null ? downloadingList.size() : null) + "}"
                + "  Deleted{Ids.size " + (deletedList != null ? deletedList.size() : null) + "} ");

        final List<Video2> deletedVideos = new ArrayList<>();
        Video2 video;

        // Deleted ids are handled first, so an id listed both as deleted and as downloaded ends up
        // in the finished map again.
        if (deletedList != null) {
            for (String id : deletedList) {
                if (downloadedMap.containsKey(id)) {
                    video = downloadedMap.get(id);

                    Timber.d("MissedDownloadedVideo Clear video vars, changed DOWNLOAD state to NONE 2 id = " + video.getId());
                    video.setLocalUri(null);
                    video.setDownloadId(0);
                    video.setDownloadState(DownloadState.NONE);
                    deletedVideos.add(downloadedMap.remove(id));
                    Timber.d("onRefreshed: Removed deleted video id " + id + " from downloaded map");
                }
                else if (downloadingMap.containsKey(id)) {
                    video = downloadingMap.get(id);

                    Timber.d("MissedDownloadedVideo Clear video vars, changed DOWNLOAD state to NONE 3 id = " + video.getId());
                    video.setLocalUri(null);
                    video.setDownloadId(0);
                    video.setDownloadState(DownloadState.NONE);
                    deletedVideos.add(downloadingMap.remove(id));
                    Timber.d("onRefreshed: Removed deleted video id " + id + " from downloading map");
                }
                else {
                    Timber.e("onRefreshed: Errr. Something went wrong. Investigate");
                }
            }
        }

        final List<Video2> completedVideos = new ArrayList<>();

        if ( downloadedList != null ) {
            for (String id : downloadedList) {
                video = serviceVideoRepository.getServiceVideo(id);
                if (video == null) {
                    Timber.w("onRefreshed - video " + id + " not found in service repository. Skip");
                    continue;
                }

                if (downloadedMap.containsKey(id)) {
                    Timber.w("onRefreshed: Errrr. Video already found in completed list");
                }
                else {
                    // Leaving the in-progress map here keeps the newly finished id from sitting in
                    // both maps.
                    if (downloadingMap.containsKey(id)) {
                        downloadingMap.remove(id);
                    }
                    downloadedMap.put(id, video);
                    newCheckingMap.put(id, video);
                    Timber.i("DownloadRepository2 downloaded video add 1");
                    completedVideos.add(video);
                }
            }
        }

        if (downloadingList != null) {
            for (String id : downloadingList) {
                video = serviceVideoRepository.getServiceVideo(id);
                if (video == null) {
                    Timber.w("onRefreshed - video " + id + " not found in service repository. Skip");
                    continue;
                }

                if (downloadingMap.containsKey(id)) {
                    Timber.w("onRefreshed: Errrr. Video already found in downloading list");
                }
                else {
                    // A finished id reported again as downloading stays finished and is not added
                    // to the in-progress map.
                    if (downloadedMap.containsKey(id)) {
                        Timber.w("onRefreshed: Video appeared in both downloading and completed list.");
                        downloadingMap.remove(id);
                    }
                    else {
                        downloadingMap.put(id, video);
                    }
                }
            }
        }

        // Restarts polling so the in-progress entries get progress events and state changes.
        if (downloadingMap.size() > 0) {
            handler.removeCallbacks(checker);
            handler.post(checker);
        }

        Timber.d("onDownloadsRefreshedEvent completed.size() = " + completedVideos.size());
        if (completedVideos.size() > 0) {
            Timber.d("OnRefreshed(). post DownloadCompleted2Event...");
            Video360Application.getApplication().showToastMessage(R.string.download_finished);
            bus.post(new DownloadCompleted2Event(completedVideos));
        }

        if (deletedVideos.size() > 0) {
            Timber.d("OnRefreshed(). post DownloadDeleted2Event...");
            bus.post(new DownloadDeleted2Event(deletedVideos));
        }

        if (downloadingMap.size() > 0) {
            Timber.d("OnRefreshed(). post DownloadingEvent...");
            // The progress event lists every in-progress video, not only the ones added by this
            // refresh.
            bus.post(new DownloadingEvent(new ArrayList<>(downloadingMap.values())));
        }
    }


    /**
     * Each login, like each logout below, triggers a new details query for every tracked non-3D
     * video.
     */
    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        Timber.d("onLoggedInEvent");
        updateVideosInfo();
    }

    @Subscribe
    public void onLoggedOutEvent(LoggedOutEvent event) {
        Timber.d("onLoggedOutEvent");
        updateVideosInfo();
    }

    /**
     * When the service repository drops a video, its local download in either state is removed
     * through delete.
     */
    @Subscribe
    public void onServiceVideoDeleted(ServiceVideoDeletedEvent event) {
        final Video2 originalVideo = getOriginalVideo2(event.mVideoId);
        if (originalVideo != null) {
            delete(contextRef.get(), originalVideo);
        }
    }

    /**
     * Only error updates are handled: when an event carries no video but a rights status, every
     * tracked video with that id gets the status ordinal as its error code and is saved.
     * updateVideosInfo posts such events when a details query reports an error; its failure events
     * carry no status and are ignored here.
     */
    @Subscribe
    public void onVideoUpdatedEvent(VideoUpdatedEvent event) {
        Timber.d("onVideoUpdatedEvent");
        final List<Video2> originalVideos = getDownloadedAndDownloadingMedia();
        for (Video2 originalVideo : originalVideos) {
            if (event.mVideoId.equals(originalVideo.getId()) && event.mVideo2 == null && event.mVideoRightStatus != null) {
                Timber.e("onVideoUpdatedEvent video has error info; id: " + originalVideo.getId() + ", status: " + event.mVideoRightStatus
                        + ", error: " + event.mVideoRightStatus);
                originalVideo.setErrorCode(event.mVideoRightStatus.ordinal());
                DbUpdates.INSTANCE.addOrUpdateVideo(originalVideo);
            }
        }
    }

    /**
     * Queues a refresh request carrying the current finished and in-progress ids to
     * DownloadService; refresh reports arrive as DownloadsRefreshedEvent and are merged there.
     * Does nothing before initialization or without a context.
     */
    public synchronized void refresh() {

        if (!initialized) {
            Timber.e("refresh: Not initialized yet...");
            return;
        }

        final Context context = contextRef.get();
        if (context == null) {
            Timber.e("refresh: Null context");
            return;
        }

        // Key snapshots, so the request holds the ids as they were when it was queued.
        final ArrayList<String> downloaded = new ArrayList<>(downloadedMap.keySet());
        final ArrayList<String> downloading = new ArrayList<>(downloadingMap.keySet());

        final Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("com.samsung.android.video360.REQUEST_TYPE", DownloadService.REQUEST_REFRESH);
        intent.putStringArrayListExtra(DownloadService.DOWNLOADED_ID_LIST, downloaded);
        intent.putStringArrayListExtra(DownloadService.DOWNLOADING_ID_LIST, downloading);
        DownloadService.enqueueWork(context, intent);
    }

    /**
     * Cancels the current transfer, deletes its record and partial file, and starts again; returns
     * false for null arguments or an id not in progress. No abort event is posted and the fields
     * are not reset first, so the start below overwrites them.
     */
    public synchronized boolean restart(Context context, Video2 video) {
        if (context == null || video == null) {
            return false;
        }

        final Video2 originalVideo = downloadingMap.get(video.getId());
        if (originalVideo == null) {
            Timber.e("restart: ServiceVideo not found in downloading map " + Video2Util.miniToString(video));
            return false;
        }

        if (originalVideo.is3DObject()) {
            mMediaDownloader.cancelDownload(originalVideo.getDownloadId());
            mVideo360DB.removeMedia(originalVideo.getId());
        }
        else {
            MilkVRDownloadUtil.cancelDownload(context, originalVideo.getDownloadId());
            MilkVRDBUtil.removeVideo(context, originalVideo.getId());
        }

        deleteDownloadedVideo(context, originalVideo);

        Timber.d("restart: Removing ServiceVideo from downloaded map " + Video2Util.miniToString(originalVideo));
        // The id must leave the in-progress map first, otherwise start would find it and return
        // the old instance without downloading.
        downloadingMap.remove(originalVideo.getId());

        // The caller's instance is started and stored, so it replaces the map's former instance
        // for this id. The result of start is ignored, so true is returned even when the new
        // download could not be started.
        start(context, video);

        return true;
    }

    /**
     * Marks all finished downloads as seen, so hasNewDownloadedVideo returns false until another
     * one completes.
     */
    public void seeDownloadList() {
        newCheckingMap.clear();
    }

    /**
     * Starts a download and returns the tracked instance, or null for null arguments or when the
     * backend returns -1. If the id is already in either map, that instance is returned and
     * nothing starts. On success the video is marked REQUESTED, stamped with verify and start
     * times, saved, added to the in-progress map, and a polling pass is posted at once; the first
     * pass that sees the transfer active moves it to DOWNLOADING.
     */
    public synchronized Video2 start(Context context, Video2 video) {
        if (context == null || video == null) {
            return null;
        }

        final Video2 existingVideo = getVideo2(video.getId());
        if (existingVideo != null) {
            Timber.d("start: Already downloaded");
            return existingVideo;
        }

        long downloadId;
        Timber.d("start: video id " + video.getId() + ", download url " + video.getDownloadUrl() + ", name " + video.getName());

        if (video.is3DObject()) {
            // Maps the stored 3D format to the file type requested from the downloader: "gltf"
            // becomes "zip", "gltfe" becomes "gltf", and any other format passes unchanged. The
            // polling pass unpacks .zip results.
            String format = video.getFormat3D();
            if (format.equals("gltf")) {
                // gltf is extension for the zip file that contains the gltf and binary wrapped.
                format = "zip";
            }
            else if (format.equals("gltfe")){
                format = "gltf";
            }
            downloadId = mMediaDownloader.startDownload(video.getId(), video.getDownloadUrl(), video.getName(), format);
        }
        else {
            downloadId = MilkVRDownloadUtil.startDownload(context, video.getId(), video.getDownloadUrl(), video.getName());
        }

        if (downloadId == -1L) {
            // Error initiating download
            Timber.e("start: Error initiating download ");
            return null;
        }

        // Fields are set before the database write and the map insert, so both the record and the
        // polling pass see the new download id and state.
        video.setDownloadId(downloadId);
        video.setDownloadState(DownloadState.REQUESTED);
        video.setVerifyTime(System.currentTimeMillis());
        // Start time feeds the completion analytics; a value above zero gives a real duration in
        // seconds.
        video.setDownloadStartTime(System.currentTimeMillis());
        DbUpdates.INSTANCE.addOrUpdateVideo(video);
        downloadingMap.put(video.getId(), video);

        Timber.d("start: ServiceVideo added to downloading map " + Video2Util.miniToString(video));

        handler.removeCallbacks(checker);
        handler.post(checker);

        return video;
    }

    /**
     * Queries details for every tracked non-3D video and turns each answer into a
     * VideoUpdatedEvent on the application bus. Queries run asynchronously, so events arrive later
     * and in no fixed order. A response with missing data, or with an id other than the requested
     * one, is only logged.
     */
    public void updateVideosInfo() {
        List<Video2> videosToUpdate = getDownloadedAndDownloadingMedia();
        final Bus eventBus = Video360Application.getApplication().getEventBus();
        for (Video2 video : videosToUpdate) {
            Timber.d("updateVideosInfo getVideoDetails for video " + video.getId());
            if (video.is3DObject()) {
                Timber.d("skipping fetch of video details for 3D Object");
                continue;
            }
            final String videoId = video.getId();
            ApolloWrapper.getInstance().enqueueQuery(VideoDetailsQuery.builder().videoId(videoId).build(), new ApolloCall.Callback<VideoDetailsQuery.Data>() {
                @Override
                public void onResponse(@NonNull Response<VideoDetailsQuery.Data> response) {
                    final VideoDetailsQuery.Video videoData = (response.data() == null) ? null : response.data().video();
                    final VideoOnLobby videoOnLobby = (videoData == null) ? null : videoData.fragments().videoOnLobby();
                    // The id check makes sure a response is applied only to the video it was
                    // requested for.
                    if (videoOnLobby != null && videoId.equals(videoOnLobby.id())) {
                        Timber.d("updateVideosInfo getVideoDetails onResponse video.id() = " + videoOnLobby.id());

                        final Video2 updatedVideo = Video2Util.parseVideoDetails(Video360Application.getApplication().getServiceChannelRepository(), videoData);
                        // With error code 0 the parsed video goes out in the event; any other code
                        // sends only the rights status derived from the server's error code, which
                        // onVideoUpdatedEvent stores on the tracked videos.
                        if (updatedVideo.getErrorCode() == 0) {
                            eventBus.post(new VideoUpdatedEvent(videoId, updatedVideo, null, false));
                            updatedVideo.setVerifyTime(System.currentTimeMillis());
                        }
                        else {
                            final Video2Util.VideoRight curVideoRightStatus = ChannelItemsCache.getVideoErrorStatusByCode(videoOnLobby.errorCodeV2());
                            Timber.e("updateVideosInfo getVideoDetails video has error info; id " + videoId + "; errorCode: " + updatedVideo.getErrorCode() + ", videoRight: " + curVideoRightStatus);
                            eventBus.post(new VideoUpdatedEvent(videoId, null, curVideoRightStatus, false));
                        }
                        // The parsed video is saved in both cases, after its event has been
                        // posted.
                        DbUpdates.INSTANCE.addOrUpdateVideo(updatedVideo);
                    }
                    else {
                        Timber.e("updateVideosInfo VideoDetailsQuery onResponse: null data or video id mismatching");
                    }
                }

                @Override
                public void onFailure(@NonNull ApolloException e) {
                    Timber.e("updateVideosInfo getVideoDetails failed " + e.getMessage());
                    eventBus.post(new VideoUpdatedEvent(videoId, null, null, false));
                }
            });
        }
    }

    /**
     * One polling pass over the in-progress map, run on CheckDownloadsThread. It sorts each video
     * into completed, removed, active or failed by asking its backend, then applies the moves to
     * the maps and hands the bus events to the main thread. It reschedules itself every second
     * until no video is REQUESTED or DOWNLOADING, or the context is gone.
     */
    private class CheckDownloadingRunnable implements Runnable {

        /**
         * True if any in-progress video is still REQUESTED or DOWNLOADING; errored entries alone
         * end the polling loop.
         */
        private boolean hasActiveDownload() {

            for (String id : downloadingMap.keySet()) {
                Video2 video = downloadingMap.get(id);
                switch (video.getDownloadState()) {
                    case REQUESTED:
                    case DOWNLOADING:
                        return true;
                }
            }

            return false;
        }

        @Override
        public void run() {

            final Context context = contextRef.get();
            if (context == null) {
                Timber.e("run: Null context");
                return;
            }

            // Stopping here leaves failed entries in place and skips the initialized event; a
            // later start, initialize result or refresh posts the runnable again.
            if (!hasActiveDownload()) {
                Timber.d("run: Nothing more");
                return;
            }

            // Results are gathered as id lists during the scan and applied to the maps only after
            // it.
            List<String> completedIds = new ArrayList<>();
            List<String> removeIds = new ArrayList<>();
            List<String> activeIds = new ArrayList<>();
            List<String> failedIds = new ArrayList<>();

            for (String id : downloadingMap.keySet()) {
                Video2 video = downloadingMap.get(id);
                if (video == null) {
                    removeIds.add(id);
                    continue;
                }

                // The first active sighting of a REQUESTED video promotes it to DOWNLOADING and
                // saves its record to the owning backend's database; if the record cannot be
                // prepared the transfer is cancelled and the video dropped. DOWNLOADING videos
                // just count as active, and an active video in any other state falls into neither
                // list.
                if (isDownloadActive(context, video)) {
                    if (video.getDownloadState() == DownloadState.REQUESTED) {
                        // Download just started
                        video.setDownloadState(DownloadState.DOWNLOADING);

                        if (video.updateOriginalJSONForDBWrite()) {
                            if (video.is3DObject()) {
                                mVideo360DB.addOrUpdateMedia(video.getId(), video.getOriginalJSON());
                            }
                            else {
                                MilkVRDBUtil.addOrUpdateVideo(context, video.getId(), video.getOriginalJSON());
                            }

                            activeIds.add(id);

                            Timber.d("run: Downloading begins for ServiceVideo " + Video2Util.miniToString(video));
                        }
                        else {
                            // Error updating json in DB. Should not happen
                            Timber.e("run: Error updating JSON for DB write on Download begin for " + Video2Util.miniToString(video));
                            if (video.is3DObject()) {
                                mMediaDownloader.cancelDownload(video.getDownloadId());
                            }
                            else {
                                MilkVRDownloadUtil.cancelDownload(context, video.getDownloadId());
                            }
                            removeIds.add(id);
                        }
                    }
                    else if (video.getDownloadState() == DownloadState.DOWNLOADING) {
                        activeIds.add(id);
                    }
                }
                else if (isDownloadSuccess(context, video)) {
                    // A finished transfer gets its final local URI. A 3D download ending in .zip
                    // is unpacked, its URI rewritten from ".../pkg.zip" to ".../pkg/<id>.gltf" and
                    // the archive deleted; an unpack failure marks the video ERRORED and reports
                    // it as failed.
                    String localUri = null;
                    if (video.is3DObject()) {
                        localUri = mMediaDownloader.getLocalFilePath(video.getDownloadId());
                        if (localUri.endsWith(".zip")) {
                            final Long startUnzip = System.currentTimeMillis();

                            final String filenameWithPath = Uri.parse(localUri).getPath();
                            Timber.d("Starting unzip of " + filenameWithPath);
                            if (!unpackZip(context, filenameWithPath)) {
                                Timber.e("run: Download is not a success. " + Video2Util.miniToString(video) + ", reason = unzip error");
                                video.setDownloadState(DownloadState.ERRORED);
                                failedIds.add(video.getId());
                                continue;
                            } else {
                                localUri = localUri.replace(".zip", File.separator + video.getId() + ".gltf");
                                FileUtil.delete(new File(filenameWithPath));
                                Timber.d("Unzipping took " + (System.currentTimeMillis() - startUnzip) + "ms");
                            }
                        }
                    }
                    else {
                        localUri = MilkVRDownloadUtil.getDownloadFileLocation(context, video.getDownloadId());
                    }

                    // If the local URI cannot be recorded, the stored record is removed and the
                    // video dropped from tracking without any event.
                    if (!DownloadService.setLocalDownloadUri(context, localUri, video)) {
                        if (video.is3DObject()) {
                            mVideo360DB.removeMedia(video.getId());
                        }
                        else {
                            MilkVRDBUtil.removeVideo(context, video.getId());
                        }
                        removeIds.add(id);
                        continue;
                    }

                    video.setDownloadState(DownloadState.DOWNLOADED);

                    // A size unknown at start, zero or less, is filled in from the file on disk.
                    if (video.getDownloadSizeBytes() <= 0) {
                        video.setDownloadSizeBytes(FileUtil.getSize(localUri));
                    }

                    // The record is saved with the DOWNLOADED state before the video counts as
                    // completed. Analytics runs on the main thread with the duration in whole
                    // seconds: a start at 10,000 ms and a finish at 75,500 ms gives "65".
                    if (video.updateOriginalJSONForDBWrite()) {
                        if (video.is3DObject()) {
                            mVideo360DB.addOrUpdateMedia(video.getId(), video.getOriginalJSON());
                        }
                        else {
                            MilkVRDBUtil.addOrUpdateVideo(context, video.getId(), video.getOriginalJSON());
                        }

                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                final long downloadStartTime = video.getDownloadStartTime();

                                final String duration;
                                final String reason;
                                // A start time of -1, set at startup for downloads that were not
                                // active, yields duration "unknown" and a reason string.
                                if (downloadStartTime > 0) {
                                    duration = String.valueOf((System.currentTimeMillis() - downloadStartTime) / 1000);
                                    reason = null;
                                } else {
                                    duration = "unknown";
                                    reason = "Download completed while client was not running";
                                }

                                AnalyticsUtil.INSTANCE.logDownloadCompleted(video, duration, reason);
                            }
                        });

                        completedIds.add(video.getId());
                        Timber.d("run: Downloading completed for ServiceVideo " + Video2Util.miniToString(video));
                    }
                    else {
                        // Error updating json in DB. Should not happen
                        Timber.e("run: Error updating JSON for DB write on Download complete for " + Video2Util.miniToString(video));
                        // If the finished record cannot be saved, the record and file are deleted,
                        // the video is dropped from tracking and the main thread logs it as a
                        // deleted video.
                        if (video.is3DObject()) {
                            mVideo360DB.removeMedia(video.getId());
                        }
                        else {
                            MilkVRDBUtil.removeVideo(context, video.getId());
                        }
                        DownloadRepository2.deleteDownloadedVideo(context, video);
                        removeIds.add(id);

                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AnalyticsUtil.INSTANCE.logDeletedVideo(video);
                            }
                        });
                    }
            }
                else {
                    // Download is not a success
                    int reason;
                    // The backend reason is fetched and logged only on the first failing pass; the
                    // video is still reported as failed on every later pass while polling
                    // continues.
                    if (video.getDownloadState() != DownloadState.ERRORED) {
                        if (video.is3DObject()) {
                            reason = mMediaDownloader.getDownloadReason(video.getDownloadId());
                        }
                        else {
                            reason = MilkVRDownloadUtil.getDownloadReason(context, video.getDownloadId());
                        }
                        Timber.e("run: Download is not a success. " + Video2Util.miniToString(video) + ", reason = " + reason);
                        video.setDownloadState(DownloadState.ERRORED);
                    }
                    failedIds.add(video.getId());
                }
            }

            // Completed videos move from the in-progress map to the finished and new-download maps
            // on this thread; the toast and DownloadCompleted2Event follow on the main thread,
            // limited to videos still finished by then.
            if (completedIds.size() > 0) {
                final List<Video2> completedParam = new ArrayList<>();
                Video2 video;
                for (String id : completedIds) {
                    video = downloadingMap.remove(id);
                    if (video != null) {
                        downloadedMap.put(id, video);
                        newCheckingMap.put(id, video);
                        Timber.i("DownloadRepository2 downloaded video add 2");
                        completedParam.add(video);
                    }
                }

                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        final List<Video2> validDownloadedVideos = getVideosInDownloadedMap(completedParam);
                        Timber.d("CheckDownloadingRunnable run  validDownloadedVideos.size() = " + validDownloadedVideos.size());
                        if (!validDownloadedVideos.isEmpty()) {
                            Video360Application.getApplication().showToastMessage(R.string.download_finished);
                            bus.post(new DownloadCompleted2Event(validDownloadedVideos));
                        }
                        else {
                            Timber.d("Not posting DownloadCompleted2Event");
                        }
                    }
                });
            }

            // Dropped videos get their fields reset before leaving the map, and no event is posted
            // for them.
            if (removeIds.size() > 0) {
                for (String id : removeIds) {
                    Video2 video = downloadingMap.get(id);
                    if (video != null) {
                        Timber.d("MissedDownloadedVideo Clear video vars, changed DOWNLOAD state to NONE 7 id = " + video.getId());
                        video.setLocalUri(null);
                        video.setDownloadId(0);
                        video.setDownloadState(DownloadState.NONE);
                        downloadingMap.remove(id);
                    }
                }
            }

            // Percentages are read from the backends on this thread and stored on each video; the
            // main thread then posts DownloadingEvent for those still in progress.
            if (activeIds.size() > 0) {
                final List<Video2> downloadingParam = new ArrayList<>();
                Video2 video;
                for (String id : activeIds) {
                    video = downloadingMap.get(id);
                    if (video != null) {
                        if (video.is3DObject()) {
                            video.downloadPercent = mMediaDownloader.getDownloadedPercentage(video.getDownloadId());
                        } else {
                            video.downloadPercent = MilkVRDownloadUtil.getDownloadPercentage(context, video.getDownloadId());
                        }
                        downloadingParam.add(video);
                    }
                }

                if (!downloadingParam.isEmpty()) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            final List<Video2> validDownloadingVideos = getVideosInDownloadingMap(downloadingParam);
                            if (!validDownloadingVideos.isEmpty()) {
                                bus.post(new DownloadingEvent(validDownloadingVideos));
                            }
                            else {
                                Timber.d("Not posting DownloadingEvent");
                            }
                        }
                    });
                }
            }

            // Failed videos stay in the in-progress map; the main thread posts DownloadFailedEvent
            // for those still there when it runs.
            if (failedIds.size() > 0) {
                final List<Video2> failedVideos = new ArrayList<>();
                Video2 video;
                for (String id : failedIds) {
                    video = downloadingMap.get(id);
                    if (video != null) {
                        failedVideos.add(video);
                    }
                }

                if (!failedVideos.isEmpty()) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            final List<Video2> validFailedVideos = getVideosInDownloadingMap(failedVideos);
                            if (!validFailedVideos.isEmpty()) {
                                Timber.v("run posting DownloadFailedEvent...");
                                bus.post(new DownloadFailedEvent(validFailedVideos));
                            }
                            else {
                                Timber.d("Not posting DownloadFailedEvent");
                            }
                        }
                    });
                }
            }

            // The first pass after initialization announces DownloadRepository2Initialized; the
            // flag is set here on the polling thread so later passes do not repeat it.
            if (initialized && !initializedEventGenerated) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        bus.post(new DownloadRepository2Initialized());
                    }
                });
                initializedEventGenerated = true;
            }

            // Removing before posting keeps a single delayed pass queued even when another post
            // happened during this one.
            handler.removeCallbacks(checker);
            handler.postDelayed(checker, DOWNLOADING_CHECK_RUNNABLE_DELAY_MILLIS);
        }
    }
}
