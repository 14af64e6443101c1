/*
 * Preference row with a badge whose visibility the caller sets through setBadgeVisible. The
 * requested state is stored in mBadgeVisibility and applied each time a row view is bound and each
 * time the setter runs. A call made before any row exists therefore takes effect on the next bind.
 * The bound badge view is held through a WeakReference, so the preference does not keep a
 * discarded row reachable.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.video360.R;

import java.lang.ref.WeakReference;

public class PreferenceWithBadge extends Preference {
    private boolean mBadgeVisibility;
    private WeakReference<View> mBadge;

    public PreferenceWithBadge(Context context) {
        super(context);
    }

    public PreferenceWithBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing if no row has been bound yet or if the badge view has been collected. The
     * stored flag defaults to false, which means hidden.
     */
    private void updateBadge() {
        if (mBadge != null && mBadge.get() != null) {
            if (mBadgeVisibility) {
                mBadge.get().setVisibility(View.VISIBLE);
            } else {
                mBadge.get().setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The superclass row is created but its result is ignored; the badge layout is returned
        // instead.
        super.onCreateView(parent);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        return layoutInflater.inflate(R.layout.preference360_badge, parent, false);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getTitle());

        TextView summary = (TextView) view.findViewById(R.id.summary);
        // A row with no summary hides its summary view. A row with a summary shows it again.
        if (getSummary() == null) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setText(getSummary());
            summary.setVisibility(View.VISIBLE);
        }

        // Each bind replaces the reference, so later setter calls only update the most recently
        // bound row.
        View badge = view.findViewById(R.id.badge);
        mBadge = new WeakReference<>(badge);

        updateBadge();
    }

    public void setBadgeVisible(boolean visibility) {
        mBadgeVisibility = visibility;
        updateBadge();
    }
}
