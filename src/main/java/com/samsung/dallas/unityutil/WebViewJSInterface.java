/*
 * Exposes methods that JavaScript in a WebView can call. Each method logs the call, and most then
 * forward it to the Unity object "WebBrowserManager" with UnitySendMessage. The fields are packed
 * into one key=value string joined by "&", which the receiving side has to split.
 */
package com.samsung.dallas.unityutil;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class WebViewJSInterface
{
    /**
     * The context is used only to show toasts.
     */
    Context mContext;
    static final String TAG = "AJD";
    
    WebViewJSInterface(Context c)
    {
        mContext = c;
    }

    @JavascriptInterface
    public void showToast(String toast)
    {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }
    
    @JavascriptInterface
    public void log(String message)
    {
        Log.d(TAG, message);
    }
    
    @JavascriptInterface
    public void videoElementFound(String x, String y, String width, String height, String uri)
    {
        Log.d(TAG, "video element found w = " + width + " height = " + height + " uri = " + uri);
        // For example x "10", y "20", width "640", height "360" and uri "v.mp4" produce
        // "url=v.mp4&x=10&y=20&width=640&height=360".
        UnityPlayer.UnitySendMessage("WebBrowserManager", "onVideoElementFound", "url=" + uri + "&x=" + x + "&y=" + y + "&width=" + width + "&height=" + height);
    }
    
    @JavascriptInterface
    public void metaVideoElementFound(String x, String y, String width, String height, String uri)
    {
        Log.d(TAG, "meta element with video data found w = " + width + " height = " + height + " uri = " + uri);
        UnityPlayer.UnitySendMessage("WebBrowserManager", "onMetaVideoElementFound", "url=" + uri + "&x=" + x + "&y=" + y + "&width=" + width + "&height=" + height);
    }

    @JavascriptInterface
    public void sourceElementFound(String uri)
    {
        Log.d(TAG, "source element found uri = " + uri);
        UnityPlayer.UnitySendMessage("WebBrowserManager", "onSourceElementFound", "url=" + uri);
    }

	@JavascriptInterface
	public void onTextFocusIn(String x, String y, String type)
    {
        Log.d(TAG, "onTextFocusIn x = " + x + " y = " + y + " text = " + type);
        // The type argument is sent under the key "text".
        UnityPlayer.UnitySendMessage("WebBrowserManager", "onTextFieldFocusIn", "x=" + x + "&y=" + y + "&text=" + type);
    }

	@JavascriptInterface
	public void onTextFocusOut(String type)
    {
        Log.d(TAG, "onTextFocusOut text = " + type);
        // Unlike the focus-in message, the type value is sent on its own, with no key name.
        UnityPlayer.UnitySendMessage("WebBrowserManager", "onTextFieldFocusOut", type);
    }
}
