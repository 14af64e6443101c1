/*
 * Runs as queued background work that checks download records against the stored video JSON from
 * the Video360 database and, when Gear VR is supported, the MilkVR database. The intent's request
 * type selects initialize or refresh. Both call doAppendDownloadedDownloading, which parses every
 * stored entry through the video repository, sorts ids by download state, checks downloaded files
 * and removes records whose file is unusable. The resulting id lists are posted to the event bus
 * from the main thread. Dependencies are injected in onCreate, so they are set before onHandleWork
 * runs.
 */
package com.samsung.android.video360.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.database.Video360DB;
import com.samsung.android.video360.event.DownloadsInitializedEvent;
import com.samsung.android.video360.event.DownloadsRefreshedEvent;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.FileUtil;
import com.samsung.dallas.milkvrdb.MilkVRDBUtil;
import com.squareup.otto.Bus;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Collects the downloaded and downloading video ids from the video databases
 * and posts the results on the event bus.
 */
public class DownloadService extends JobIntentService {

    public static final int JOB_ID = 1002;

    private static final String TAG = DownloadService.class.getCanonicalName();

    /**
     * Values for the REQUEST_TYPE extra read by doHandleIntent; each is prefixed with the
     * canonical class name.
     */
    public static final String REQUEST_INITIALIZE = TAG + ".REQUEST_INITIALIZE";
    public static final String REQUEST_REFRESH = TAG + ".REQUEST_REFRESH";

    /**
     * Extra keys for the string id lists that a refresh request must carry; both must be present.
     */
    public static final String DOWNLOADED_ID_LIST = TAG + ".DOWNLOADED_ID_LIST";
    public static final String DOWNLOADING_ID_LIST = TAG + ".DOWNLOADING_ID_LIST";

    @Inject
    ServiceVideoRepository serviceVideoRepository;
    @Inject
    Video360DB mVideo360DB;
    @Inject
    Bus eventBus;

    /**
     * Bound to the main looper, so bus events are posted on the main thread rather than on the
     * job's worker thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Collects all downloaded and downloading videos.
     * Responds with {@link DownloadsInitializedEvent}.
     */
    private void doHandleInitializeRequest(Intent intent) {
        Timber.d("doHandleInitializeRequest: ");
        // Because the known-id lists start empty, every stored video in a downloading or
        // downloaded state is reported. The deleted list passed below is a throwaway, so ids of
        // downloads whose file proved invalid are dropped here.
        final ArrayList<String> downloadedList = new ArrayList<>();
        final ArrayList<String> downloadingList = new ArrayList<>();

        doAppendDownloadedDownloading(new ArrayList<>(), downloadedList, new ArrayList<>(),
                downloadingList, new ArrayList<>());

        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                eventBus.post(new DownloadsInitializedEvent(downloadedList, downloadingList));
            }
        });
    }

    private void doHandleIntent(Intent intent) {
        // An intent without this extra yields null, which matches neither constant and is only
        // logged.
        String requestType = intent.getStringExtra("com.samsung.android.video360.REQUEST_TYPE");
        Timber.d("doHandleIntent: request type " + requestType);
        if (REQUEST_INITIALIZE.equals(requestType)) {
            doHandleInitializeRequest(intent);
        } else if (REQUEST_REFRESH.equals(requestType)) {
            doHandleRefreshRequest(intent);
        } else {
            Timber.e("doHandleIntent: Unhandled request type");
        }
    }

    /**
     * Re-assesses the known downloaded and downloading ids passed in the intent.
     * Responds with {@link DownloadsRefreshedEvent}.
     */
    private void doHandleRefreshRequest(Intent intent) {
        Timber.d("doHandleRefreshRequest: ");
        final ArrayList<String> downloadedIds =
                intent.getStringArrayListExtra(DOWNLOADED_ID_LIST);
        final ArrayList<String> downloadingIds =
                intent.getStringArrayListExtra(DOWNLOADING_ID_LIST);
        // If either extra is missing, nothing is scanned and no event is posted, so the requester
        // gets no reply.
        if (downloadedIds != null && downloadingIds != null) {
            final ArrayList<String> downloadedList = new ArrayList<>();
            final ArrayList<String> downloadingList = new ArrayList<>();
            final ArrayList<String> deletedList = new ArrayList<>();
            // The intent's lists serve as the known ids and are changed in place: ids found
            // deleted are removed from them. The output lists receive only ids that were not
            // already known, plus ids that are no longer stored.
            doAppendDownloadedDownloading(downloadedIds, downloadedList, downloadingIds,
                    downloadingList, deletedList);

            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    eventBus.post(new DownloadsRefreshedEvent(downloadedList, downloadingList,
                            deletedList));
                }
            });
        } else {
            Timber.e("doHandleRefreshRequest: Null downloaded/downloading id list");
        }
    }

    /**
     * Enqueues the intent to be handled as background work.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, DownloadService.class, JOB_ID, intent);
    }

    /**
     * Determines localUri and cleans url whether it is uri or file/directory.
     *
     * @return true if valid, otherwise false;
     */
    public static boolean setLocalDownloadUri(Context context, String url, Video2 video2) {
        // A null or empty string, or the literal text null in any case, is invalid at once.
        boolean invalidUri = (TextUtils.isEmpty(url) || url.equalsIgnoreCase("null"));

        if (!invalidUri) {
            Uri parseUri = Uri.parse(url);

            // Only a uri without authority but with a path is accepted
            invalidUri = !(TextUtils.isEmpty(parseUri.getAuthority()) &&
                    !TextUtils.isEmpty(parseUri.getPath()));

            if (!invalidUri) {
                String scheme = parseUri.getScheme();
                if (scheme == null) {
                    // Convert plain file path to a file uri
                    File file = new File(url);
                    url = Uri.fromFile(file).toString();
                } else {
                    invalidUri =
                            ((!ContentResolver.SCHEME_FILE.equals(scheme) ||
                                    parseUri.getQuery() != null) &&
                                    parseUri.getFragment() != null);

                }
            }
        }

        // Either way video2 is changed. On success its local uri becomes the url, which may have
        // been converted. On failure its uri, download id and state are reset and a deletion is
        // logged to analytics.
        if (!invalidUri) {
            video2.setLocalUri(url);
        } else {
            Timber.e("Downloaded video " + video2.getId() + "; invalid localUri: " + url);
            // Set default state if uri is bogus or null
            Timber.d("MissedDownloadedVideo Clear video vars, changed DOWNLOAD state to NONE 1 id = " + video2.getId());
            video2.setLocalUri(null);
            video2.setDownloadId(0L);
            video2.setDownloadState(DownloadState.NONE);
            AnalyticsUtil.INSTANCE.logDeletedVideo(video2);
        }
        return !invalidUri;
    }

    private void doAppendDownloadedDownloading(@NonNull ArrayList<String> downloadedList,
                                               @NonNull ArrayList<String> downloadedOutList,
                                               @NonNull ArrayList<String> downloadingList,
                                               @NonNull ArrayList<String> downloadingOutList,
                                               @NonNull ArrayList<String> deletedOutList) {
        Timber.d("doAppendDownloadedDownloading: downloadedIds.size " + downloadedList.size() +
                " downloadingIds.size " + downloadingList.size());
        // Both sources are optional: a failure in one is logged and treated as absent. Only when
        // both are missing does the method return early, leaving every list untouched, so the
        // caller then posts empty lists.
        String[] videoJSON = null;
        String[] media3DJSON = null;

        // The MilkVR database is read only when Gear VR is supported; otherwise only Video360DB
        // entries are scanned.
        if (Video360Application.isGearVRSupported()) {
            try {
                videoJSON = MilkVRDBUtil.getAllVideoJSON(this);
            } catch (Exception e) {
                Timber.e("Error fetching all video JSON from MilkVRDBUtil. " + e.getMessage());
            }
        }

        try {
            media3DJSON = mVideo360DB.getAllVideoJSON();
        } catch (Exception e) {
            Timber.e("Error fetching all video JSON from Video360DB: " + e.getMessage());
        }
        if (videoJSON == null) {
            if (media3DJSON == null) {
                Timber.e("doAppendDownloadedDownloading: Error empty result from " +
                        "MilkVRDBUtil.getAllVideoJSON() and Video360DB.getAllVideoJSON()");
                return;
            } else {
                videoJSON = media3DJSON;
            }
        } else if (media3DJSON != null) {
            // Video360DB entries come first in the combined array, then the MilkVR entries.
            videoJSON = concat(media3DJSON, videoJSON);
        }

        Timber.d("doAppendDownloadedDownloading: found " + videoJSON.length
                + " downloaded items from VR app repository");

        // Every known id starts out presumed deleted, and each stored video found below is struck
        // off, so what remains was known but is no longer stored. ArrayList.remove drops one
        // occurrence, so an id listed as both downloaded and downloading keeps one entry here.
        deletedOutList.addAll(downloadedList);
        deletedOutList.addAll(downloadingList);

        for (String vrappVideo2JSON : videoJSON) {

            Video2 vrappVideo2 =
                    serviceVideoRepository.addUpdateDownloadedVideo(vrappVideo2JSON);
            // Entries the repository cannot turn into a video are skipped without touching the
            // deleted list.
            if (vrappVideo2 != null) {
                if (vrappVideo2.getOriginalJSON() == null) {
                    // Set original JSON if it wasn't already present.
                    vrappVideo2.setOriginalJSON(vrappVideo2JSON);
                }
                // Video2 still present, remove from deleted list.
                deletedOutList.remove(vrappVideo2.getId());
                // States other than the four handled here go to default, where the id is only
                // logged; it has already been struck off the deleted list, so it still counts as
                // present.
                switch (vrappVideo2.getDownloadState()) {
                    case DOWNLOADING:
                    case REQUESTED:
                    case ERRORED:
                        // Only ids the caller did not already know are added, so a refresh reports
                        // newly seen downloads only.
                        if (!downloadingList.contains(vrappVideo2.getId())) {

                            // Missed downloading video
                            Timber.d("doAppendDownloadedDownloading: Adding to downloading " +
                                    vrappVideo2.getId());
                            downloadingOutList.add(vrappVideo2.getId());
                        }
                        break;
                    case DOWNLOADED:
                        Timber.d("MissedDownloadedVideo doAppendDownloadedDownloading: size = "
                                + FileUtil.getSize(vrappVideo2.getLocalUri()) + ", uri = "
                                + vrappVideo2.getLocalUri());
                        // The stored uri is normalized first, so the size check below reads the
                        // converted file uri. An invalid uri has already been reset inside
                        // setLocalDownloadUri.
                        boolean validUri =
                                setLocalDownloadUri(this, vrappVideo2.getLocalUri(), vrappVideo2);
                        if (validUri) {
                            long fileSize = FileUtil.getSize(vrappVideo2.getLocalUri());
                            // A size of zero or less counts as invalid: the video is reset to
                            // NONE, its download is deleted through DownloadRepository2 and its
                            // uri is cleared.
                            validUri = (fileSize > 0);
                            if (validUri) {
                                vrappVideo2.setDownloadSizeBytes(fileSize);
                            } else {
                                Timber.d("MissedDownloadedVideo Clear video vars, changed DOWNLOAD state to NONE 0 id = " + vrappVideo2.getId());
                                vrappVideo2.setDownloadId(0L);
                                vrappVideo2.setDownloadState(DownloadState.NONE);
                                DownloadRepository2.deleteDownloadedVideo(this, vrappVideo2);
                                vrappVideo2.setLocalUri(null);
                                AnalyticsUtil.INSTANCE.logDeletedVideo(vrappVideo2);
                            }
                        }
                        if (validUri) {
                            if (!downloadedList.contains(vrappVideo2.getId())) {
                                // Downloaded video
                                Timber.d("doAppendDownloadedDownloading: Adding to downloaded " +
                                        vrappVideo2.getId());
                                downloadedOutList.add(vrappVideo2.getId());
                            }
                        } else {
                            // leave out of downloaded and downloading list
                            if (vrappVideo2.is3DObject()) {
                                mVideo360DB.removeMedia(vrappVideo2.getId());
                            } else {
                                MilkVRDBUtil.removeVideo(this, vrappVideo2.getId());
                            }
                            Timber.e("doAppendDownloadedDownloading: Error with url or file size - " +
                                    Video2Util.miniToString(vrappVideo2) + ", size = " + FileUtil
                                    .getSize(vrappVideo2.getLocalUri()) + ", uri = " + vrappVideo2
                                    .getLocalUri());
                            deletedOutList.add(vrappVideo2.getId());
                        }
                        break;
                    default:
                        Timber.e("doAppendDownloadedDownloading; videoId: " + vrappVideo2
                                .getId()
                                + ", unhandled download state: " + vrappVideo2.getDownloadState());
                }
            }
        }

        // analyze deleted list and initialized/refreshed lists
        for (String deletedId : deletedOutList) {
            // Removes each deleted id from the caller's known lists; in a refresh these are the
            // intent's lists, in an initialize the empty ones created there.
            if (downloadedList.remove(deletedId)) {
                Timber.d("doAppendDownloadedDownloading: Removed " + deletedId +
                        " from downloadedIds list");
            }
            if (downloadingList.remove(deletedId)) {
                Timber.d("doAppendDownloadedDownloading: Removed " + deletedId +
                        " from downloadingIds list");
            }
        }
    }

    /**
     * Returns a new array holding all of first followed by all of second; for lengths 2 and 3 the
     * result has 5 slots, with second starting at index 2.
     */
    private String[] concat(String[] first, String[] second) {
        int firstLen = first.length;
        int secondLen = second.length;
        String[] concatenatedArray = new String[firstLen + secondLen];
        System.arraycopy(first, 0, concatenatedArray, 0, firstLen);
        System.arraycopy(second, 0, concatenatedArray, firstLen, secondLen);
        return concatenatedArray;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields are injected here, before any work is handled, because every request uses the
        // repository, the database and the bus.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Runs on the JobIntentService worker thread, so the database scan stays off the main
        // thread.
        doHandleIntent(intent);
    }
}
