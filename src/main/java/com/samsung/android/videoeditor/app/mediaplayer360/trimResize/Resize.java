/*
 * Client-side controller for resize jobs. startResizeService checks storage, then binds
 * ResizeService by explicit component; on connection it calls startResize over Binder and posts
 * MSG_RESIZE_STARTED. Progress, completion, failure and cancellation arrive as messages on the
 * handler from getHandler, and ThreadHandler turns them into Adapter callbacks and unbinds. A job
 * requested while another runs is only flagged in mStartNextResize; the cancel or completion
 * message then binds again with the latest ShareviaObj.
 */
package com.samsung.android.videoeditor.app.mediaplayer360.trimResize;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.videoeditor.app.mediaplayer360.Utils;
import com.samsung.android.videoeditor.app.mediaplayer360.trimExternal.ShareviaObj;

import java.io.File;
import java.io.IOException;

public class Resize {
    /**
     * Values of Message.what that senders using getHandler must post.
     */
    static final int MSG_RESIZE_CANCELLED = 6;
    static final int MSG_RESIZE_COMPLETED = 1;
    static final int MSG_RESIZE_FAILED = 0;
    static final int MSG_RESIZE_STARTED = 2;
    static final int MSG_RESIZE_UPDATE = 3;
    static final int MSG_SERVICE_DISCONNECTED = 7;
    /**
     * Progress values: 100 is reported on completion, and 0 on start and on failure.
     */
    private static final int RESIZE_COMPLETED = 100;
    private static final int RESIZE_RELEASED = 0;
    private File mExpFile;
    private final ResizeServiceConnection mConnection = new ResizeServiceConnection();
    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates this
     * Resize, and handleMessage runs on that thread.
     */
    private final ThreadHandler mHandler = new ThreadHandler();
    private Adapter mAdapter = null;
    private ShareviaObj mResObj = null;
    private Activity mActivity = null;
    private String mFileName = null;
    private IResizeService mService = null;
    /**
     * True only while the last bindService call succeeded and no unbind has happened since;
     * releaseService checks it.
     */
    private boolean mIsRegistered = false;
    private int mProgressTrim = RESIZE_RELEASED;
    /**
     * Set when a new job arrives while one is running; the cancel or completion message then binds
     * again for the new job.
     */
    private boolean mStartNextResize = false;

    public interface Adapter {
        void onNotEnoughMemory();
        void onResizeCancelled();
        void onResizeCompleted(String str);
        void onResizeFailed();
        void onResizeStarted();
        void setResizeProgress(int i);
    }

    private class ThreadHandler extends Handler {
        private void removeOutputFile() {
            if (mExpFile != null && mExpFile.exists()) {
                mExpFile.delete();
            }
        }
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESIZE_COMPLETED /*1*/:
                    // startResizeService has already replaced mResObj with the queued job. The
                    // finished job therefore gets no completion callback, and the rebind below
                    // uses the new output name.
                    if (!mStartNextResize) {
                        mAdapter.setResizeProgress(RESIZE_COMPLETED);
                        mAdapter.onResizeCompleted(mFileName);
                    }
                    // Drops pending progress updates so that none arrive after the job ends.
                    removeMessages(MSG_RESIZE_UPDATE);
                    mProgressTrim = RESIZE_RELEASED;
                    releaseService();
                    if (mStartNextResize) {
                        // Starts the queued job once the running one has finished.
                        mStartNextResize = false;
                        if (!initService(mResObj.getResizeOutputFilename())) {
                            mAdapter.onResizeCancelled();
                        }
                    }
                    break;
                case MSG_RESIZE_STARTED /*2*/:
                case MSG_RESIZE_UPDATE /*3*/:
                    if (msg.what == MSG_RESIZE_STARTED) {
                        // Records the output file so that cancel and failure can delete it.
                        mExpFile = new File(mFileName);
                        mProgressTrim = RESIZE_RELEASED;
                    }
                    mAdapter.setResizeProgress(mProgressTrim);
                    break;
                case MSG_SERVICE_DISCONNECTED:
                    mAdapter.onResizeCancelled();
                    break;
                case MSG_RESIZE_CANCELLED:
                    releaseService();
                    removeMessages(MSG_RESIZE_UPDATE);
                    removeOutputFile();
                    if (mStartNextResize) {
                        boolean isInitServiceSuccess = initService(mResObj.getResizeOutputFilename());
                        if (!isInitServiceSuccess) {
                            mAdapter.onResizeCancelled();
                        }
                    } else {
                        mAdapter.onResizeCancelled();
                    }
                    mStartNextResize = false;
                    break;
                case MSG_RESIZE_FAILED:
                    releaseService();
                    removeMessages(MSG_RESIZE_UPDATE);
                    mProgressTrim = RESIZE_RELEASED;
                    mAdapter.setResizeProgress(mProgressTrim);
                    removeOutputFile();
                    mAdapter.onResizeFailed();
                    break;
            }
        }
    }

    private class ResizeServiceConnection implements ServiceConnection {
        private ResizeServiceConnection() {
        }

        /**
         * On connection the service thread starts at once, and MSG_RESIZE_STARTED follows after 10
         * ms. A null interface posts MSG_RESIZE_FAILED instead, and a RemoteException posts
         * nothing.
         */
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                Log.d("bindService", "onServiceConnected" + className.toString());
                mService = IResizeService.Stub.asInterface(service);
                if (mService != null) {
                    mService.startResize();
                    mHandler.sendEmptyMessageDelayed(Resize.MSG_RESIZE_STARTED, 10);
                    return;
                }
                mHandler.sendEmptyMessageDelayed(Resize.MSG_RESIZE_FAILED, 10);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // With mService null, isResizeRunning reports false and releaseService does not
            // unbind.
            mService = null;
        }
    }

    private boolean initService(String outputFileName) {
        // mFileName is set before binding because the STARTED message builds mExpFile from it.
        mFileName = outputFileName;
        Intent i = new Intent();
        i.setComponent(new ComponentName("com.samsung.android.video360", "com.samsung.android.videoeditor.app.mediaplayer360.trimResize.ResizeService"));
        // BIND_AUTO_CREATE creates the service if needed. A false result means no connection
        // callback will come.
        mIsRegistered = mActivity.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
        return mIsRegistered;
    }

    private void releaseService() {
        if (mService != null && mIsRegistered) {
            try {
                mActivity.unbindService(mConnection);
            } catch (Exception e) {
            }
            mIsRegistered = false;
        }
    }

    private void reset(String dirName) throws IOException {
        File dir = new File(dirName);
        // Creates the directory when it is missing or when the path is not a directory. If a plain
        // file holds the path, mkdirs fails and IOException is thrown.
        if (!dir.exists() || !dir.isDirectory()) {
            if (!dir.mkdirs()) {
                throw new IOException();
            }
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public ShareviaObj getResizeObject() {
        return mResObj;
    }

    public boolean isResizeRunning() {
        try {
            // True only when bound and the service's thread is alive. A RemoteException counts as
            // running, so startResizeService queues the new job instead of binding again.
            return (mService == null || !mService.isEThreadAlive()) ? false : true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return true;
        }
    }

    public void onResizePaused() {
        // Requires a connected service, because mService is dereferenced directly.
        try {
            mService.pauseResize();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onResizeProgressCancelled() {
        // Clearing the flag first makes the resulting cancel message report cancellation instead
        // of starting a queued job.
        mStartNextResize = false;
        stopResize();
    }

    public void onResizeResume() {
        try {
            mService.resumeResize();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTrimProgress(int progress) {
        // Only stored; the adapter sees this value on the next MSG_RESIZE_UPDATE.
        mProgressTrim = progress;
    }

    public boolean startResizeService(Activity activity, ShareviaObj obj, Adapter listener) throws IOException {
        boolean isSuccess;
        // Directory creation runs first, so an IOException leaves the previous activity, job and
        // adapter in place.
        reset(obj.getOutputDirName());
        mActivity = activity;
        mResObj = obj;
        // When Utils.checkStorage returns true for the size limit, the listener gets
        // onNotEnoughMemory, is not kept as mAdapter, and false is returned.
        if (Utils.checkStorage(mResObj.getResizemaxSize())) {
            listener.onNotEnoughMemory();
            isSuccess = false;
        } else {
            mAdapter = listener;
            mAdapter.onResizeStarted();
            // The running job is not stopped here; the queued job only starts after a cancel or
            // completion message.
            if (isResizeRunning()) {
                // A true result here means the job is queued, not started.
                mStartNextResize = true;
                isSuccess = true;
            } else {
                isSuccess = initService(obj.getResizeOutputFilename());
            }
        }
        return isSuccess;
    }

    public void stopResize() {
        try {
            // Only forwards the request; handler state changes when MSG_RESIZE_CANCELLED arrives.
            if (mService != null) {
                mService.stopResize();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
