/*
 * Holds the list of gallery images that a background service loads, and looks images up by id once
 * loading has finished. initialize() sets the state to INITIALIZING and queues an initialize
 * request to GalleryImageService. The receiver, registered in the constructor, waits for the
 * initialized broadcast. It then stores the parcelable image list, moves the state to INITIALIZED
 * and posts GalleryImageRepositoryInitialized on the bus. The refreshed broadcast is only logged.
 */
package com.samsung.android.video360.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.video360.event.GalleryImageRepositoryInitialized;
import com.samsung.android.video360.service.GalleryImageService;
import com.squareup.otto.Bus;

import java.lang.ref.WeakReference;
import java.util.List;

import timber.log.Timber;

public class GalleryImageRepository {

    private enum State {
        UNINITIALIZED,
        INITIALIZING,
        INITIALIZED
    }

    private final Bus bus;
    /**
     * Held weakly, so initialize() has to check it. If the context has been collected,
     * initialize() logs and returns without queuing work.
     */
    private final WeakReference<Context> contextRef;
    private final BroadcastReceiver receiver;

    private State state = State.UNINITIALIZED;
    private List<GalleryImage> imageList;

    public GalleryImageRepository(Context context, Bus bus) {
        this.contextRef = new WeakReference<>(context);
        this.bus = bus;

        // Dispatches on the intent action. Any action other than the two registered ones is logged
        // and ignored.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (context == null || intent == null) {
                    Timber.e("onReceive: Error - Null context and/or intent");
                    return;
                }

                if ("com.samsung.android.video360.ACTION_GALLERY_IMAGES_INITIALIZED".equals(intent.getAction())) {
                    onInitialized(intent);
                } else if ("com.samsung.android.video360.ACTION_GALLERY_IMAGES_REFRESHED".equals(intent.getAction())) {
                    onRefreshed(intent);
                } else {
                    Timber.e("onReceive: Unhandled action " + intent.getAction());
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.android.video360.ACTION_GALLERY_IMAGES_INITIALIZED");
        intentFilter.addAction("com.samsung.android.video360.ACTION_GALLERY_IMAGES_REFRESHED");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app's
        // process reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    private void onInitialized(Intent intent) {
        state = State.INITIALIZED;
        // Replaces any earlier list. When the extra is missing the list becomes null, and the log
        // prints "null" for its size.
        imageList = intent.getParcelableArrayListExtra("GalleryImageService.IMAGE_LIST");
        Timber.d("onInitialized: image list size " + (imageList != null ? imageList.size() : "null"));
        bus.post(new GalleryImageRepositoryInitialized());
    }

    private void onRefreshed(Intent intent) {
        Timber.d("onRefreshed: ");
    }

    /**
     * Linear scan over the stored list. It returns null before initialization or when no id
     * matches; with duplicate ids the first match wins.
     */
    public GalleryImage getImage(long id) {
        if (state != State.INITIALIZED) {
            return null;
        }

        for (GalleryImage image : imageList) {
            if (id == image.getId()) {
                return image;
            }
        }

        return null;
    }

    /**
     * Returns the stored list itself, not a copy. It stays null until the first initialized
     * broadcast.
     */
    public List<GalleryImage> getImages() {
        return imageList;
    }

    public void initialize() {
        Timber.d("initialize: ");
        // The state is set before the context check, so a collected context leaves the state at
        // INITIALIZING and isInitialized() false.
        state = State.INITIALIZING;

        Context context = contextRef.get();
        if (context == null) {
            Timber.e("initialize: Null context");
            return;
        }

        Intent service = new Intent(context, GalleryImageService.class);
        // Tells the service which kind of work this request asks for.
        service.putExtra("com.samsung.android.video360.REQUEST_TYPE", "GalleryImageService.REQUEST_INITIALIZE");
        // A JobIntentService takes its work through enqueueWork; a plain start is ignored.
        GalleryImageService.enqueueWork(context, GalleryImageService.class, GalleryImageService.JOB_ID, service);
    }

    public boolean isInitialized() {
        return state == State.INITIALIZED;
    }
}
