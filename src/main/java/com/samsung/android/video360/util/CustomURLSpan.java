/*
 * Clickable link that, on each click, logs an analytics page view for the page and path given at
 * construction, then lets URLSpan open its URL.
 */
package com.samsung.android.video360.util;

import android.text.style.URLSpan;
import android.view.View;

import timber.log.Timber;

public class CustomURLSpan extends URLSpan {
    private AnalyticsUtil.PathName mPath;
    private AnalyticsUtil.Page mPage;

    public CustomURLSpan(String url, AnalyticsUtil.Page page, AnalyticsUtil.PathName pathName) {
        super(url);
        mPage = page;
        mPath = pathName;
    }

    @Override
    public void onClick(View widget) {
        Timber.d("Analytics " + mPage + " page opened: path = " + mPath);
        AnalyticsUtil.INSTANCE.logPageView(mPage, mPath);
        super.onClick(widget);
    }
}
