/*
 * Loads an OBJ model from the app's assets on a background AsyncTask and reports the result to a
 * listener on the main thread. load keeps the context and listener as weak references. The task
 * refills the four shared output lists through ObjLoaderUtil, and onPostExecute calls onSuccess or
 * onFailure depending on whether an exception was stored. The getters return those same live
 * lists, so read them only after a callback.
 */
package com.samsung.android.video360.util.objloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class ObjLoaderAsync {

    /**
     * At most one of the two runs per load, and neither runs if the listener has been garbage
     * collected by then.
     */
    public interface ObjLoaderListener {
        void onSuccess();

        void onFailure();
    }

    public List<short[]> getFaces() {
        return mFaces;
    }

    public List<float[]> getNormals() {
        return mNormals;
    }

    public List<float[]> getTextures() {
        return mTextures;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public List<float[]> getVertices() {
        return mVertices;
    }

    private WeakReference<Context> mContextRef;
    private String mFileName;
    private final List<float[]> mVertices = new ArrayList<>();
    private final List<float[]> mNormals = new ArrayList<>();
    private final List<float[]> mTextures = new ArrayList<>();
    private final List<short[]> mFaces = new ArrayList<>();
    private Throwable mThrowable;
    /**
     * Held weakly so a pending load does not keep its owner alive; the caller must keep its own
     * strong reference to the listener or the result is silently dropped.
     */
    private WeakReference<ObjLoaderListener> mListener;

    public void load(final Context context, String fileName, final ObjLoaderListener listener) {
        mContextRef = new WeakReference<>(context);
        mFileName = fileName;
        mListener = new WeakReference<>(listener);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Timber.d("doInBackground: ");
                // Cleared at the start of each run so data from an earlier load never mixes with
                // this one.
                mThrowable = null;
                mVertices.clear();
                mTextures.clear();
                mNormals.clear();
                mFaces.clear();
                try {
                    ObjLoaderUtil objLoaderUtil = new ObjLoaderUtil();
                    // If the Context was collected, get() returns null and the
                    // NullPointerException is caught below as a failure. Read errors inside
                    // ObjLoaderUtil are only logged there, so this catch sees a ParseException or
                    // an error from opening the asset.
                    objLoaderUtil.load(mContextRef.get().getAssets().open(mFileName, AssetManager.ACCESS_STREAMING),
                            mVertices, mTextures, mNormals, mFaces);
                } catch (Exception e) {
                    Timber.e("doInBackground: " + e.getMessage());
                    mThrowable = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Timber.d("onPostExecute: ");
                ObjLoaderListener listener = mListener.get();
                if (listener != null) {
                    // A null throwable counts as success even if the file produced no faces.
                    if (mThrowable == null) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }
                }
            }
        }.execute();
    }
}
