/*
 * Builds a sorted list of 3D model entries from files in the SamsungXR folder under the external
 * data directory. The constructor scans at once, a PermissionsGrantedEvent triggers a rescan, and
 * refresh schedules a rescan on the message loop that also posts SideloadedRepositoryUpdatedEvent.
 * Each scan replaces the list object, and the getters are synchronized with the scan.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.SideloadedRepositoryUpdatedEvent;
import com.samsung.android.video360.util.FileUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

//
// SideloadedRepository
//
// Scans the sideload folder SamsungXR in the external data directory for 3D models.
//

public class SideloadedRepository {
    public static final String SIDELOAD_FOLDER = "SamsungXR";

    /**
     * Root-level files match any of these suffixes; subdirectories are searched one level deep for
     * ".gltf" only, so a ".ply" inside a subfolder is not listed.
     */
    private String[] mRootExtensions = new String[]{ ".ply", ".svv", ".gltf" };
    private String[] mSubdirExtensions = new String[]{ ".gltf" };     // Scan subdir for model3d extensions

    private boolean mSideloadDirectoryPresent = false;
    private List<Object3DData> mSideloaded3DModels = new ArrayList<>();

    private final Bus mBus;
    /**
     * Set by refresh and cleared by the next scan; only a scan that finds it set posts the update
     * event, so the constructor and permission scans post nothing unless a refresh is pending.
     */
    private boolean mRefreshRequested = false;

    public SideloadedRepository(Context context, Bus bus) {
        mBus = bus;
        mBus.register(this);
        processSideloadFolder();
    }

    /**
     * Returns the live list; since each scan builds a new list, a caller holding an earlier result
     * keeps the previous scan's entries until it asks again.
     */
    public synchronized List<Object3DData> getSideloaded3DModels() {
        return mSideloaded3DModels;
    }

    @Subscribe
    public void onPermissionGranted(PermissionsGrantedEvent event) {
        Timber.d("onPermissionsGrantedEvent");
        processSideloadFolder();
    }

    public synchronized void processSideloadFolder() {
        // Both fields are reset first, so a missing folder or missing permission leaves an empty
        // list, and an exception leaves whatever was added before it.
        mSideloadDirectoryPresent = false;
        mSideloaded3DModels = new ArrayList<>();

        try {
            String folderStr = FileUtil.getExternalDataDirectoryPath() + File.separator + SIDELOAD_FOLDER;
            File folder = new File(folderStr);
            if (folder.exists()) {
                Timber.d("Sideloaded folder SamsungXR exists");
                mSideloadDirectoryPresent = true;
                // The listing runs only when WRITE_EXTERNAL_STORAGE is granted; without it the
                // folder still counts as present but the list stays empty.
                boolean hasWritePermissions = Video360Application.getApplication().getPermission().isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
                if (hasWritePermissions) {
                    File[] files = folder.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isFile()) {
                            // no video files for now - only 3d models

                            // now try each of our root-level extensions
                            for (int j = 0; j < mRootExtensions.length; j++) {
                                if (files[i].getName().endsWith(mRootExtensions[j])) {
                                    Timber.d("Found 3D model " + files[i].getName());
                                    Object3DData model3d = new Object3DData()
                                            .setId("file://" + files[i].getPath())
                                            .setTitle(files[i].getName())
                                            .setFormat(FileUtil.getFileExtension(files[i].getName()))
                                            .setSize(files[i].length())
                                            .setLocalUri("file://" + files[i].getPath())
                                            .setIsSideloaded(true);
                                    mSideloaded3DModels.add(model3d);
                                    break;
                                }
                            }
                        } else if (files[i].isDirectory()) {
                            // scan each subdirectory for model3d extensions
                            File[] subFiles = files[i].listFiles();
                            for (int k = 0; k < subFiles.length; k++) {
                                if (subFiles[k].isFile()) {
                                    // try each of our subdir extensions
                                    for (int l = 0; l < mSubdirExtensions.length; l++) {
                                        if (subFiles[k].getName().endsWith(mSubdirExtensions[l])) {
                                            Timber.d("Found 3D model " + subFiles[k].getName());
                                            Object3DData model3d = new Object3DData()
                                                    .setId("file://" + subFiles[k].getPath())
                                                    .setTitle(subFiles[k].getName())
                                                    .setFormat(FileUtil.getFileExtension(subFiles[k].getName()))
                                                    .setSize(subFiles[k].length())
                                                    .setLocalUri("file://" + subFiles[k].getPath())
                                                    .setIsSideloaded(true);
                                            mSideloaded3DModels.add(model3d);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (mSideloaded3DModels.size() == 0) {
                        Timber.d("No sideloaded 3D models found");
                    }

                    // Sorted by title with String.compareTo, which is case-sensitive, so
                    // "Zeta.ply" comes before "alpha.ply".
                    Collections.sort(mSideloaded3DModels, new Comparator<Object3DData>() {
                        @Override
                        public int compare(Object3DData p1, Object3DData p2) {
                            return p1.getTitle().compareTo(p2.getTitle());
                        }
                    });

                } else {
                    Timber.d("No permission to read sideload folder");
                }
            } else {
                Timber.d("Sideload folder not present");
            }
        } catch (Exception ex) {
            // Any exception during the scan is only logged; the pending-refresh check below still
            // runs.
            Timber.e("SideloadedRepository: " + ex.getMessage());
        }

        if (mRefreshRequested) {
            mRefreshRequested = false;
            mBus.post(new SideloadedRepositoryUpdatedEvent());
        }
    }

    // Refresh list on a later pass of the message loop
    public void refresh() {
        mRefreshRequested = true;

        // new Handler() binds to the calling thread's Looper, so refresh must be called on a
        // thread that has one; the scan then runs later on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run () {
                processSideloadFolder();
            }
        });
    }

    public synchronized boolean sideloadFolderPresent() { return mSideloadDirectoryPresent; }
    public synchronized int size() {
        return mSideloaded3DModels.size();
    }
}
