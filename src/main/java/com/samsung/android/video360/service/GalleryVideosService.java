/*
 * Scans the device's video store for local videos and hands the results to GalleryVideosRepository
 * on the main thread. onHandleWork runs several checks before it scans. It then works out once, in
 * static flags, whether the media store exposes an is_360_video column, because that decides which
 * projection the scan uses. scanVideos queries the external and internal stores, drops rows
 * ExoPlayer cannot play, gives each video a reason it cannot be uploaded (if any), and merges the
 * two lists newest first. It then publishes the nodes, generates their thumbnails one by one and
 * signals the end of the scan. Every repository call is posted to one main-thread Handler, so the
 * calls run in the order they were posted.
 */
package com.samsung.android.video360.service;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.exoplayer2.ExoPlayerGlue;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.GalleryVideo;
import com.samsung.android.video360.model.GalleryVideoThumbnailCache;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import timber.log.Timber;

/**
 * Scans the library for local videos and delivers the results to {@link GalleryVideosRepository}.
 */
public class GalleryVideosService extends JobIntentService {
    private static final int BATCH_SIZE = 10;

    /**
     * Column indices match the order of the projection arrays below; COL_IS_360_VIDEO exists only
     * in PROJECTION_HAS_360.
     */
    private static final int COL_ID = 0;
    private static final int COL_DATE_TAKEN = 1;
    private static final int COL_DATA = 2;
    private static final int COL_TITLE = 3;
    private static final int COL_DURATION = 4;
    private static final int COL_SIZE = 5;
    private static final int COL_WIDTH = 6;
    private static final int COL_HEIGHT = 7;
    private static final int COL_IS_360_VIDEO = 8;

    /**
     * Newest first by date taken, with ties ordered by ascending _ID; mergeGalleryVideoLists
     * depends on each list already being in descending date order.
     */
    private static final String SORT_ORDER = MediaStore.Video.Media.DATE_TAKEN + " DESC," + MediaStore.Video.Media._ID;

    // Gallery 360
    private static final String IS_360_VIDEO = "is_360_video";

    // Thumbnail cache
    private static final String OLD_GALLERY_VIDEO_THUMBNAIL_DIR = "GalleryVideoThumbnails";
    /**
     * Action strings are the class name plus a suffix, e.g. the class name followed by ".REFRESH".
     */
    private final static String BASE_ACTION = GalleryVideosService.class.getName();
    public static final String ACTION_INITIALIZE = BASE_ACTION + ".INITIALIZE";
    public static final String ACTION_REFRESH = BASE_ACTION + ".REFRESH";
    /**
     * Used when the store has no is_360_video column, so asking for that column would fail the
     * query.
     */
    private static final String[] PROJECTION_NO_360 = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT
    };
    private static final String[] PROJECTION_HAS_360 = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            "is_360_video"
    };
    /**
     * Posts from the worker thread run on the main looper in post order, which keeps scanStarted,
     * setNodes, the update events and scanEnded in sequence.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());
    public static final int JOB_ID = 1001;
    /**
     * Static, so the column probe runs once per process rather than once per service instance.
     */
    private static boolean sGallery360StateKnown = false;
    private static boolean sGalleryHas360 = false;

    /**
     * The ID packs year and month as four and two zero-padded digits, e.g. year 123, month 4 gives
     * "#gvr#012304"; the display name comes from a format resource filled with the year and name.
     */
    private Channel createChannel(int year, int month, String name) {
        final String channelId = "#gvr#" + String.format(Locale.US, "%04d%02d", year, month);
        String channelName = getString(R.string.gallery_folder_title, year, name);
        return new Channel(channelId, channelName, GalleryVideosRepository.INSTANCE);
    }

    /**
     * Deletes depth first; list() returns null for a plain file, so files go straight to delete().
     * A directory is removed only if every child was removed, and any failure makes the result
     * false.
     */
    private boolean deleteDir(final File dir) {
        boolean result = true;
        final String[] fileList = dir.list();
        if (fileList != null) {
            for (String filePath : fileList) {
                result &= deleteDir(new File(dir, filePath));
            }
        }
        if (result) {
            result = dir.delete();
        }
        return result;
    }

    /**
     * The refresh flag is only logged; both actions run the same scan.
     */
    private void doScanGalleryForVideos(boolean refresh) {
        // Delete old thumbnails
        final File appDataDir = new File(getApplicationInfo().dataDir);
        // A thumbnail folder from the app's data directory is removed whenever it is still
        // present, before each scan.
        final File oldThumbDir = new File(appDataDir, OLD_GALLERY_VIDEO_THUMBNAIL_DIR);
        if (oldThumbDir.isDirectory()) {
            deleteDir(oldThumbDir);
        }
        Timber.d("doScanGalleryForVideos... isRefresh:" + refresh);
        final int count = scanVideos();
        Timber.d("doScanGalleryForVideos: found  total " + count + " videos");
    }

    /**
     * JobIntentService needs a fixed job ID per service class, so every request shares JOB_ID.
     */
    public static void enqueueWork(final Context context, final Intent intent) {
        enqueueWork(context, GalleryVideosService.class, JOB_ID, intent);
    }

    /**
     * Returns false when the upload flag check fails, when the query returns null, or when the
     * column is absent.
     */
    private boolean getGalleryHas360() {
        boolean hasColumn = false;
        if (UploadUtil.is360VideoFlagValid()) {
            final ContentResolver cr = getContentResolver();
            // Query with a constant false condition; we just need to see which
            // columns are available
            final Cursor cur = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "1=0", null, null);
            if (cur != null) {
                try {
                    final int idx = cur.getColumnIndex(IS_360_VIDEO);
                    hasColumn = (idx >= 0);
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                }
            }
        }
        return hasColumn;
    }

    /**
     * Two-way merge of lists sorted by date taken descending; the ndx counters point at the next
     * element to load and the tmp counters count elements already taken. On equal dates the
     * external video goes first. Example: external [9, 5], internal [7] takes 9, then 7, which
     * uses up the internal list, then appends 5, giving [9, 7, 5].
     */
    private List<GalleryVideo> mergeGalleryVideoLists(final List<GalleryVideo> listExternal, final List<GalleryVideo> listInternal) {
        int ndxExternal = 1;
        int ndxInternal = 1;
        final int sizeExternal = listExternal.size();
        final int sizeInternal = listInternal.size();
        final List<GalleryVideo> merged = new ArrayList<>(sizeExternal + sizeInternal);
        // An empty side is handled here so the get(0) calls below never see an empty list.
        if (0 == sizeExternal) {
            merged.addAll(listInternal);
        } else if (0 == sizeInternal) {
            merged.addAll(listExternal);
        } else {
            GalleryVideo video360External = listExternal.get(0);
            GalleryVideo video360Internal = listInternal.get(0);
            long date360External = video360External.mDateTaken;
            long date360Internal = video360Internal.mDateTaken;
            int tmpExternal = 0;
            int tmpInternal = 0;
            do {
                if (date360External >= date360Internal) {
                    merged.add(video360External);
                    ++tmpExternal;
                    // When a list runs out, its current element is not advanced, but its tmp
                    // counter now equals its size, so the loop stops before using that element
                    // again.
                    if (ndxExternal < sizeExternal) {
                        video360External = listExternal.get(ndxExternal);
                        date360External = video360External.mDateTaken;
                        ++ndxExternal;
                    }
                } else {
                    merged.add(video360Internal);
                    ++tmpInternal;
                    if (ndxInternal < sizeInternal) {
                        video360Internal = listInternal.get(ndxInternal);
                        date360Internal = video360Internal.mDateTaken;
                        ++ndxInternal;
                    }

                }
            } while ((tmpExternal < sizeExternal) && (tmpInternal < sizeInternal));

            // The loop stops as soon as one list is used up, so at most one of these branches has
            // elements left.
            if (tmpExternal < sizeExternal) {
                for (int i = tmpExternal; i < sizeExternal; i++) {
                    merged.add(listExternal.get(i));
                }
            } else if (tmpInternal < sizeInternal) {
                for (int i = tmpInternal; i < sizeInternal; i++) {
                    merged.add(listInternal.get(i));
                }
            }
        }

        return merged;
    }

    /**
     * Appends one GalleryVideo per playable row to result. It also removes each kept video's GUID
     * from unusedThumbs, so only thumbnails of videos that were seen and playable survive the
     * pruning in scanVideos.
     */
    private void scanVideoPathsFromStorage(final Set<String> unusedThumbs, final Uri contentUri, final List<GalleryVideo> result,
                                           final String contentPrefix) {
        final ContentResolver contentResolver = getContentResolver();
        final String[] projection;
        if (sGalleryHas360) {
            projection = PROJECTION_HAS_360;
        } else {
            projection = PROJECTION_NO_360;
        }
        // A null selection asks for every video in the store, in SORT_ORDER.
        final Cursor cursor = contentResolver.query(contentUri, projection, null, null, SORT_ORDER);
        if (cursor != null) {
            try {
                Timber.i("Query complete for " + contentPrefix + ", count: " + cursor.getCount());
                while (cursor.moveToNext()) {
                    final long id = cursor.getLong(COL_ID);
                    String url = cursor.getString(COL_DATA);
                    // Rows with no file path are skipped because the playback URL is built from
                    // that path.
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    final File f = new File(url);
                    Uri videoUri = Uri.fromFile(f);
                    url = videoUri.toString();

                    ExoPlayerGlue.MetadataRead(url, 0, "", "");
                    // Unplayable rows are skipped before a GUID is made, so any thumbnail they had
                    // is left in unusedThumbs and deleted.
                    if (!ExoPlayerGlue.MetadataIsPlayable()) {
                        Timber.i("ExoPlayer cannot play: " + cursor.getString(COL_DATA));
                        continue;
                    }
                    // The "ext" or "int" prefix keeps IDs from the two stores apart, e.g. row 42
                    // of the external store becomes "ext42".
                    final String guid = contentPrefix + id;
                    unusedThumbs.remove(guid);
                    final long size = cursor.getLong(COL_SIZE);
                    final int w = cursor.getInt(COL_WIDTH);
                    final int h = cursor.getInt(COL_HEIGHT);
                    // A null is_360_video counts as unknown. Then valid360Video is false, but the
                    // NOT_360 reason is not applied and the size, width and aspect checks decide
                    // instead.
                    final boolean hasValid360Data = sGalleryHas360 && !cursor.isNull(COL_IS_360_VIDEO);
                    final int is360 = hasValid360Data ? cursor.getInt(COL_IS_360_VIDEO) : 0;
                    final boolean valid360Video = (hasValid360Data && (1 == is360));
                    Timber.d("scanVideoPathsFromStorage, URI : " + cursor.getString(COL_DATA) + ", valid360Video : " + valid360Video + ", is360 : " + is360 + ", hasValid360Data : " + hasValid360Data);
                    final UploadUtil.UploadPrevent prevent;
                    // The first failing check wins, in this order: not 360, size, width, aspect
                    // ratio.
                    if (hasValid360Data && !valid360Video) {
                        prevent = UploadUtil.UploadPrevent.NOT_360;
                    } else if (!UploadUtil.isSizeAllowed(size)) {
                        prevent = UploadUtil.UploadPrevent.INVALID_SIZE;
                    } else if (!UploadUtil.isWidthAllowed(w)) {
                        prevent = UploadUtil.UploadPrevent.INVALID_WIDTH;
                    } else if (!UploadUtil.isAspectRatioAllowed(w, h)) {
                        prevent = UploadUtil.UploadPrevent.INVALID_ASPECT_RATIO;
                    } else {
                        prevent = UploadUtil.UploadPrevent.NONE;
                    }
                    GalleryVideo video = new GalleryVideo(guid, cursor.getLong(COL_DATE_TAKEN), cursor.getString(COL_TITLE),
                            cursor.getLong(COL_DURATION), url, valid360Video, Uri.withAppendedPath(contentUri, Long.toString(id)), prevent,
                            size, w, h);
                    result.add(video);
                    Timber.d("scanVideoPathsFromStorage, URI : " + cursor.getString(COL_DATA) + ", Prevent Reason : " + prevent + ", is360 : " + is360);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the number of merged videos. Thumbnail generation runs on this worker thread after
     * the nodes are published, so the list can appear before its thumbnails do.
     */
    private int scanVideos() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                GalleryVideosRepository.INSTANCE.scanStarted();
            }
        });
        GalleryVideoThumbnailCache thumbnailCache = GalleryVideoThumbnailCache.INSTANCE;
        thumbnailCache.buildCache();
        // Starts with every cached thumbnail key; the scans remove the ones still in use.
        final Set<String> unusedThumbs = thumbnailCache.cloneThumbnailCache();
        final List<GalleryVideo> listInternal = new ArrayList<>();
        final List<GalleryVideo> listExternal = new ArrayList<>();
        scanVideoPathsFromStorage(unusedThumbs, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, listExternal, "ext");
        scanVideoPathsFromStorage(unusedThumbs, MediaStore.Video.Media.INTERNAL_CONTENT_URI, listInternal, "int");
        // Runs only after both stores are scanned, so a thumbnail kept by either store is not
        // deleted.
        thumbnailCache.deleteFromCache(unusedThumbs);
        final List<GalleryVideo> list = mergeGalleryVideoLists(listExternal, listInternal);
        listInternal.clear();
        listExternal.clear();
        final int count = list.size();

        final List<ChannelNode> channelNodes = new ArrayList<>();
        for (GalleryVideo video : list) {
            // The nodes are built in list order, so index i of channelNodes matches index i of
            // list in the loop below.
            channelNodes.add(Video2.newInstance(video));
        }

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                GalleryVideosRepository.INSTANCE.setNodes(channelNodes);
            }
        });

        for (int i = 0; i < list.size(); i++) {
            GalleryVideo video = list.get(i);
            Video2 channelNode = (Video2) channelNodes.get(i);
            // Each thumbnail is generated here first, then its URI is set on the node and an
            // update event is posted for that item.
            thumbnailCache.generateThumbnail(video);
            channelNode.setThumbnailUri(video.getThumbnailUri());
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GalleryVideosRepository.INSTANCE.sendUpdateEvent(channelNode.getContentUri());
                }
            });
        }
        // Posted last, so it runs after every update event already queued.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                GalleryVideosRepository.INSTANCE.scanEnded(false);
            }
        });

        return count;
    }

    /**
     * Copies the node list so the posted work does not see later changes to the caller's list. A
     * channel with no nodes yet is added; otherwise the copy is sent as an update.
     */
    private void sendChannelInfo(final Channel channel, final List<ChannelNode> channelNodes) {
        final List<ChannelNode> cn = new ArrayList<>(channelNodes);
        if (null == channel.getNodes()) {
            channel.setNodes(cn);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GalleryVideosRepository.INSTANCE.addChannel(channel, true);
                }
            });
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    GalleryVideosRepository.INSTANCE.updateChannel(channel, cn);
                }
            });
        }
    }

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        final Video360Application app = Video360Application.getApplication();
        // Each guard ends the work without scanning and without telling the repository.
        if (null == intent) {
            return;
        }
        final String action = intent.getAction();
        if (null == action) {
            return;
        }
        if (null == app || !app.isInited()) {
            return;
        }
        if (!app.getPermission().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // The probe must run before the first scan so the right projection and column index are
        // used.
        if (!sGallery360StateKnown) {
            sGalleryHas360 = getGalleryHas360();
            sGallery360StateKnown = true;
        }
        if (ACTION_INITIALIZE.equals(action)) {
            doScanGalleryForVideos(false);
        } else if (ACTION_REFRESH.equals(action)) {
            doScanGalleryForVideos(true);
        } else {
            Timber.e("Unknown action received");
        }
    }
}
