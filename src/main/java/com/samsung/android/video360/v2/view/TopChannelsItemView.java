/*
 * Builds the top-channels row's header. The constructors inflate the creators widget and make its
 * see-all label open TopChannelsActivity after logging a TOP_CHANNEL page view under the explore
 * path. Repeat taps within one second of the last accepted one are ignored via mLastClickTime.
 */
package com.samsung.android.video360.v2.view;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.video360.R;
import com.samsung.android.video360.TopChannelsActivity;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;

import timber.log.Timber;

public class TopChannelsItemView extends FrameLayout {

    public TopChannelsItemView(Context context) {
        this(context, null);
    }

    public TopChannelsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TopChannelsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayHelper.isTablet();

        inflate(context, R.layout.component_creators_widget, this);

        View seeAllView = this.findViewById(R.id.label_categories_see_all);
        seeAllView.setContentDescription(getResources().getString(R.string.see_all));
        seeAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a tap accepted at 8000 ms blocks taps until 9000 ms. A tap at 8400
                // ms gives 400 < 1000 and is skipped without updating mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    Timber.d("skipping onClick because of CLICKING_THRESHOLD");
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent intent = new Intent(getContext(), TopChannelsActivity.class);
                Timber.d("Analytics TOP_CHANNELS page opened: path = " + AnalyticsUtil.PathName.EXPLORE);

                AnalyticsUtil.INSTANCE.logPageView(
                        AnalyticsUtil.Page.TOP_CHANNEL,
                        AnalyticsUtil.PathName.EXPLORE);
                getContext().startActivity(intent);

            }
        });

    }
    /**
     * Zero until the first accepted see-all click; only the click listener reads and writes it.
     */
    private long mLastClickTime = 0;
}
