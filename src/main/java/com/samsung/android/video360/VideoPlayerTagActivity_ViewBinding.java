/*
 * Binds the two related-tag layouts to the activity's fields by view id after the base bindings,
 * and nulls them on unbind before the base bindings are cleared.
 */
package com.samsung.android.video360;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class VideoPlayerTagActivity_ViewBinding extends BaseActionBarActivity_ViewBinding {
    private VideoPlayerTagActivity target;

    @UiThread
    public VideoPlayerTagActivity_ViewBinding(VideoPlayerTagActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerTagActivity_ViewBinding(VideoPlayerTagActivity target, View source) {
        super(target, source);
        this.target = target;

        // The quoted field name is used in the error raised when the view is missing or has the
        // wrong type.
        target.related_whole_list = Utils.findRequiredViewAsType(source, R.id.related, "field 'related_whole_list'", LinearLayout.class);
        target.related_list = Utils.findRequiredViewAsType(source, R.id.related_list, "field 'related_list'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoPlayerTagActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.related_whole_list = null;
        target.related_list = null;

        super.unbind();
    }
}
