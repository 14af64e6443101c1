/*
 * Adapts Picasso's Target callbacks to a BitmapSettable that is held only through a weak
 * reference, so a pending load cannot keep the receiver alive. Each callback hands a bitmap over
 * only while the target is not canceled and the receiver still exists. cancel sets a one-way flag,
 * after which placeholder, error and loaded bitmaps are all ignored.
 */
package com.samsung.android.video360.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.samsung.android.video360.view.BitmapSettable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

/**
 * Bridges Picasso's use of weak references and the expected call of
 * {@link Picasso#cancelRequest} if the destination in the target is to be recycled.
 *
 * {@link RecyclerView.ViewHolder} instances will pass in themself as a {@link BitmapSettable}
 * then when being recycled they should call {@link #safeCancel}.
 *
 */
public class PicassoTargetUtil implements Target {
    private final WeakReference<BitmapSettable> settableWeakReference;
    /**
     * Once set, this flag is never cleared, so a reused holder needs a new target.
     */
    private boolean canceled;

    public PicassoTargetUtil(BitmapSettable settable) {
        settableWeakReference = new WeakReference<>(settable);
    }

    public static void safeCancel(PicassoTargetUtil target) {
        if (target != null) {
            target.cancel();
        }
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * Reference does not override equals, so this compares WeakReference identity. Two targets
     * built separately for the same settable are never equal, and a target's equality changes once
     * it is canceled.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || PicassoTargetUtil.class != o.getClass()) { return false; }

        PicassoTargetUtil that = (PicassoTargetUtil) o;

        if (canceled != that.canceled) { return false; }
        return settableWeakReference != null ? settableWeakReference.equals(that.settableWeakReference) : that.settableWeakReference == null;

    }

    /**
     * Uses the same fields as equals with the usual 31-multiplier scheme, so the hash also changes
     * after cancel.
     */
    @Override
    public int hashCode() {
        int result = settableWeakReference != null ? settableWeakReference.hashCode() : 0;
        result = 31 * result + (canceled ? 1 : 0);
        return result;
    }

    //========================================= Target Methods ===========================================

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
        // Only a BitmapDrawable error drawable can be passed on, because BitmapSettable takes a
        // Bitmap. Any other drawable, or null, is ignored.
        BitmapSettable settable = settableWeakReference.get();
        if (!canceled && settable != null && drawable instanceof BitmapDrawable) {
            settable.setBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        BitmapSettable settable = settableWeakReference.get();
        if (!canceled && settable != null) {
            settable.setBitmap(bitmap);
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        // The placeholder is forwarded under the same rules as the error drawable, so the receiver
        // shows it until the loaded bitmap replaces it.
        BitmapSettable settable = settableWeakReference.get();
        if (!canceled && settable != null && drawable instanceof BitmapDrawable) {
            settable.setBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }
}
