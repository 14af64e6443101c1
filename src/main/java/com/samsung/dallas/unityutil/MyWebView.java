package com.samsung.dallas.unityutil;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView whose scroll ranges can be read from outside, so Unity can size the page texture.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    /**
     * View declares these protected; overriding them as public lets code outside the view read
     * them.
     */
    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
}
