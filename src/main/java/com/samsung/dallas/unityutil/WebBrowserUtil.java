/*
 * Hosts off-screen Android WebViews for a Unity app, each identified by an integer id, and copies
 * their rendering into GL textures for the Unity side. Public static entry points look up the id's
 * WebViewInfo in gWebViewInfoTable and usually post a small Runnable to the UI thread, because the
 * views are only touched there. Creation returns the id at once, and the view is built and
 * registered later on the UI thread. updateNative drives the texture path: the first call creates
 * the SurfaceTexture, and later calls have the UI thread draw the view into its Surface and then
 * latch the frame. Page activity reaches Unity through UnitySendMessage calls to the
 * WebBrowserManager object, fed by the chrome client, the view client, focus and click listeners,
 * and an injected script.
 */
package com.samsung.dallas.unityutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.SurfaceTexture;
import android.opengl.GLES10;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;
import android.util.TimingLogger;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WebBrowserUtil {
	private static final boolean LOGGING = false;
	private static final boolean TIME_LOGGING = false;

	/**
	 * Log tag used by every Log call in this class.
	 */
	static final String TAG = "AJD";
	/**
	 * Maps ids to per-view state. Entries are added only by CreateWebViewRunnable on the UI thread
	 * and read from the calling threads, so an id is absent until that runnable has run.
	 */
	static Hashtable<Integer, WebViewInfo> gWebViewInfoTable = new Hashtable<Integer, WebViewInfo>();
	static TimingLogger mTimeLogger;
	
	/**
	 * Set by the focus listener on both gaining and losing focus, so it holds the last view whose
	 * focus changed, not necessarily the focused one.
	 */
	static View mViewInFocus;
	/**
	 * Pre-incremented before use, so the first id handed out is 0.
	 */
	static int gNextId = -1;

	/**
	 * Posts goBack to the UI thread. An unknown id is logged and otherwise ignored.
	 */
	public static void backPage(Activity activity, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null) {
			activity.runOnUiThread(new BackEventRunnable(activity, info));
		} else {
			Log.e(TAG, "WebBrowserUtil::backPage - invalid webViewId: " + webViewId);
		}
	}
	
	/**
	 * Unlike the other entry points, this renders and writes the PNG synchronously on the calling
	 * thread. The success flag returned by renderWebViewToPNGFile is not passed on.
	 */
	public static void cacheWebViewBitmapToFileSystem(Activity activity, String filepath, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null && info.webView != null) {
			renderWebViewToPNGFile(filepath, info);
		} else {
            Log.e(TAG, "info was null in updateNative!");
		} 
	}
	
	/**
	 * Precondition: the id must already be registered (isWebViewReady true), because the lookup
	 * result is used directly. The cast relies on createWebView always building a MyWebView.
	 */
	public static int computeHorizontalScrollRange(Activity activity, int webViewId) {
		MyWebView myWebView = ((MyWebView)gWebViewInfoTable.get(webViewId).webView);
		return myWebView.computeHorizontalScrollRange();
	}
	public static int computeVerticalScrollRange(Activity activity, int webViewId) {
		MyWebView myWebView = ((MyWebView)gWebViewInfoTable.get(webViewId).webView);
		return myWebView.computeVerticalScrollRange();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	static WebView createWebView(Context context, int width, int height) {
		WebView wv = new MyWebView(context);
		wv.setVisibility(View.INVISIBLE);
		Activity activity = (Activity)context;
		activity.addContentView(wv, new FrameLayout.LayoutParams(width, height));
		
		wv.setPadding(0, 0, 0, 0);
		wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");		
		wv.getSettings().setJavaScriptEnabled(true);
		// Exposes WebViewJSInterface to page scripts as the global Android object. The script
		// injected in onPageFinished calls Android.log, videoElementFound, sourceElementFound,
		// metaVideoElementFound, onTextFocusIn and onTextFocusOut, so this name must match.
		wv.addJavascriptInterface( new WebViewJSInterface(context), "Android" );
		
		// Text is enlarged to 140 percent with a 24 minimum font size, and pages are laid out in a
		// wide viewport zoomed out to fit.
		wv.getSettings().setTextZoom( 140 );
		wv.getSettings().setMinimumFontSize( 24 );
		wv.getSettings().setFixedFontFamily( "sans-serif" );
		wv.getSettings().setUseWideViewPort( true );
		wv.getSettings().setLoadWithOverviewMode( true );
		wv.getSettings().setSaveFormData( true );
		wv.getSettings().setAllowFileAccess( false );
		
		// Each override forwards one string to WebBrowserManager and then defers to the default
		// WebChromeClient behaviour, so Unity is only notified and the dialogs are still handled
		// as usual.
		wv.setWebChromeClient( new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				UnityPlayer.UnitySendMessage("WebBrowserManager", "onCloseWindow", window.toString() );
				super.onCloseWindow(window);
			}
			
			public boolean onConsoleMessage(ConsoleMessage cm) {
				UnityPlayer.UnitySendMessage("WebBrowserManager", "onConsoleMessage", cm.message() );
				return super.onConsoleMessage(cm);
			}
			
			@Override
			public void onHideCustomView() {
				UnityPlayer.UnitySendMessage("WebBrowserManager", "onHideCustomView", "leavefullscreen" );
				super.onHideCustomView();
			}
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// URL and message are concatenated with no separator, so the receiver cannot split
				// them reliably.
				UnityPlayer.UnitySendMessage("WebBrowserManager", "onJsAlert", url+message );
				return super.onJsAlert(view, url, message, result);
			}
			
			@Override
			public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
				UnityPlayer.UnitySendMessage("WebBrowserManager", "onJsPrompt", url+message+defaultValue );
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				UnityPlayer.UnitySendMessage("WebBrowserManager", "onReceivedTitle", title );
				super.onReceivedTitle(view, title);
			}
			
			@Override
			public void onRequestFocus(WebView window) {
				UnityPlayer.UnitySendMessage("WebBrowserManager", "onRequestFocus", window.toString() );
				super.onRequestFocus(window);
			}
			
			@Override
			public void onShowCustomView(View arg0, CustomViewCallback arg1) {
				UnityPlayer.UnitySendMessage("WebBrowserManager", "onShowCustomView", arg0.toString() );
				super.onShowCustomView(arg0, arg1);
			}			
		});
		
		wv.setWebViewClient( new WebViewClient() {
			@Override
		    public void onPageFinished(WebView view, String url) {
				// The script defines helpers and then runs them once per finished page.
				// absolutePosition sums offsetLeft/offsetTop up the offsetParent chain to get page
				// coordinates. Video elements are reported with position, intrinsic size and src,
				// and are re-reported whenever one fires playing. Source element src values are
				// reported. The meta scan collects og:video url, width and height properties and
				// reports each complete triple. focusin/focusout on textareas and text inputs
				// report position and current text. setText is defined for
				// LoadSetTextEventRunnable.
				String javascriptHop = "javascript:"+
						"function absolutePosition( element )"+
						"{"+
						"Android.log('Made it here 1');"+
						"var top = 0;"+
						"var left = 0;"+
						"do {"+
						"top += element.offsetTop || 0;"+
						"left += element.offsetLeft || 0;"+
						"element = element.offsetParent;"+
						"} while(element);"+
						"Android.log('Made it here 2');"+
						"return {"+
						"left: left,"+
						"top: top"+
						"};"+
						"}"+
						"function getVideoElements()"+
						"{"+
						"Android.log('getVideoElements');"+
					"var videoelements = document.getElementsByTagName('video');"+
					"if ( videoelements != null )"+
					"{"+
					"for (var i=0; i<videoelements.length; i++) "+
					"{"+
						"videoelements[i].addEventListener('playing', play_clicked, false);"+
						"var pos = absolutePosition( videoelements[i] );"+
						"Android.videoElementFound( pos.left, pos.top, videoelements[i].videoWidth, videoelements[i].videoHeight, videoelements[i].src );"+
					"}"+
					"}"+
				"}"+
				
					"function getSourceElements()"+
					"{"+
					"Android.log('getSourceElements');"+
					"var sourceelements = document.getElementsByTagName('source');"+
					"if (sourceelements == null ) return;"+
					"for (var i=0; i<sourceelements.length; i++) "+
					"{"+
						"Android.sourceElementFound( sourceelements[i].src );"+
					"}"+
				"}"+
			
					"function play_clicked() "+
					"{"+
					"Android.log('PLAY CLICKED!');"+
					"getVideoElements();"+
				"}"+

				"function findYouTubeVideo()"+
				"{"+
					"Android.log('findYouTubeVideo');"+
					"var metaelements = document.getElementsByTagName('meta');"+
					"var videoUrl;"+
					"var videoWidth;"+
					"var videoHeight;"+
					"if ( metaelements == null ) return;"+
					"for (var i=0; i<metaelements.length; i++)"+
					"{"+
					"\tvar value = metaelements[i].getAttribute('property');"+
					"\tif ( value == 'og:video:url' )"+
					"\t{"+
					"\t\tvideoUrl = metaelements[i].getAttribute('content');"+
					"\t}"+
					"\tif ( value == 'og:video:width' )"+
					"\t{"+
					"\t\tvideoWidth = metaelements[i].getAttribute('content');"+
					"\t}"+
					"\tif ( value == 'og:video:height' )"+
					"\t{"+
					"\t\tvideoHeight = metaelements[i].getAttribute('content');"+
					"\t}"+
					"\tif ( videoWidth != null && videoHeight != null && videoUrl != null )"+
					"{"+
						"var pos = absolutePosition( metaelements[i] );"+
					"\t\tAndroid.metaVideoElementFound( pos.left, pos.top, videoWidth, videoHeight, videoUrl );"+
					"        videoWidth = null; videoHeight = null; videoUrl = null;"+
					"}"+
					"}"+
				"}"+
				
					
					"function focusInEvent( event )"+
					"{"+
					"Android.log('focusInEvent');"+
					"if ( event && event.target )"+
					"{"+
					"if ( event.target.nodeName.toLowerCase() == 'textarea' )"+
					"{"+
						"var pos = absolutePosition( event.target );"+
					"Android.onTextFocusIn( pos.left, pos.top, event.target.textContent );"+
					"}"+
					"else if ( event.target.nodeName.toLowerCase() == 'input' && event.target.type == 'text' )"+
					"{"+
						"var pos = absolutePosition( event.target );"+
					"Android.onTextFocusIn( pos.left, pos.top, event.target.value );"+
					"}"+
				"}"+
			"}"+
				
				
				"function focusOutEvent( event )"+
				"{"+
				"Android.log('focusOutEvent');"+
				"if ( event && event.target )"+
				"{"+
					"if ( event.target.nodeName.toLowerCase() == 'textarea' )"+
					"{"+
				"Android.onTextFocusOut( event.target.textContent );"+
					"}"+
					"else if ( event.target.nodeName.toLowerCase() == 'input' && event.target.type == 'text' )"+
					"{"+
				"Android.onTextFocusOut( event.target.value );"+
				"}"+
				"}"+
			"}"+
				
				"function setText( text )"+
				"{"+
				"Android.log('setText');"+
				"if ( document.activeElement.nodeName.toLowerCase() == 'textarea' )"+
						"{"+
				"document.activeElement.textContent = text;"+
					"}"+
				"else if ( document.activeElement.nodeName.toLowerCase() == 'input' && document.activeElement.type == 'text' )"+
					"{"+
				"document.activeElement.value = text;"+
					"}"+
				"}"+
				
				"document.addEventListener('focusin', function(event){ focusInEvent( event ); }, true);"+	
				"document.addEventListener('focusout', function(event){ focusOutEvent( event ); }, true);"+
				"getVideoElements();"+
				"getSourceElements();"+
				
				"findYouTubeVideo();"+
				"Android.log('JS STILL WORKS!...AWESOME');";

				// A javascript: URL runs in the current document. The helpers are installed only
				// after load finishes, so the DOM queries see the finished page.
				view.loadUrl(javascriptHop);
				UnityPlayer.UnitySendMessage("WebBrowserManager", "onPageFinished", url );
		    }
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Reports the target to Unity, then loads it in this same view. Returning true
				// tells the WebView the app handled the navigation, so links never leave this
				// view.
				UnityPlayer.UnitySendMessage("WebBrowserManager", "loadUrl", url );
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
			{
				// Returning false lets the WebView handle every key event itself.
				return false;
			}
		});
		
		// Sent during creation, before CreateWebViewRunnable registers the info, so Unity can
		// receive this while isWebViewReady still returns false.
		UnityPlayer.UnitySendMessage("WebBrowserManager", "webPageCreated", "sweet" );

		// Sizes and lays out the view up front so draw() into an off-screen canvas has dimensions,
		// even though the view is invisible.
		wv.measure(width, height);
		wv.layout(0, 0, width, height);

		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		wv.setFocusable(true);
		wv.setFocusableInTouchMode(true);
		
		return wv;
	}
	/**
	 * Returns the id before the view exists. For example, the first call returns 0, and
	 * getWebViewTextureId(0) keeps returning -1 until the UI thread has run the runnable and
	 * updateNative has created the texture. Poll isWebViewReady before using id-based getters.
	 */
	public static int createWebViewInstance(Activity activity, int width, int height) {
		int id = ++gNextId;
		CreateWebViewRunnable runnable = new CreateWebViewRunnable(activity, width, height);
		runnable.mId = id;
		activity.runOnUiThread(runnable);
		
		return id;
	}
	
	/**
	 * eventType 0 gives a key down and 1 a key up, and any other value falls back to the initial
	 * key down. The char is cast straight to an int and used as the key code.
	 */
	public static void dispatchKeyEvent(Activity activity, int webViewId, char keyChar, int eventType) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		int keyPressType = KeyEvent.ACTION_DOWN;
		if (eventType == 0) {
			keyPressType = KeyEvent.ACTION_DOWN;
		} else if (eventType == 1) {
			keyPressType = KeyEvent.ACTION_UP;
		}
		
		KeyEvent event = new KeyEvent(keyPressType, (int)keyChar);
		if (info != null) {
			activity.runOnUiThread(new LoadKeyEventRunnable(activity, info, event));
		} else {
			Log.e(TAG, "WebBrowserUtil::dispatchKeyEvent - invalid webViewId: " + webViewId);
		}
	}

	/**
	 * eventType 0 maps to down, 1 to move and 2 to up, and other values fall back to down. Both
	 * event times are the current uptime, and x and y are in the web view's own pixels. The pooled
	 * event is recycled here if the id is unknown, otherwise by LoadMotionEventRunnable after
	 * dispatch.
	 */
	public static void dispatchTouchEvent(Activity activity, int webViewId, int x, int y, int eventType) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		int motionEventType = MotionEvent.ACTION_DOWN;
		if (eventType == 0) {
			motionEventType = MotionEvent.ACTION_DOWN;
		} else if (eventType == 1) {
			motionEventType = MotionEvent.ACTION_MOVE;
		} else if (eventType == 2) {
			motionEventType = MotionEvent.ACTION_UP;
		}
		
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), motionEventType, x, y, 0);
		if (info != null) {
			activity.runOnUiThread(new LoadMotionEventRunnable(activity, info, event));
		} else {
			Log.e(TAG, "WebBrowserUtil::dispatchTouchEvent - invalid webViewId: " + webViewId);
			event.recycle();
		}
	}
	
	/**
	 * Instance method. It uses the window token of whichever view currently has focus in the
	 * activity, not necessarily inputView.
	 */
	public void hideSoftKeyboard(View inputView) {
		Activity activity = (Activity)inputView.getContext();
		((InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
	
	/**
	 * Linear scan comparing by identity. Returns null when the view is not registered.
	 */
	static WebViewInfo findWebViewInfo(WebView webView) {
		Enumeration<Integer> keys = gWebViewInfoTable.keys();
		while (keys.hasMoreElements()) {
			Integer key = keys.nextElement();
			WebViewInfo info = gWebViewInfoTable.get(key);
			if (info.webView == webView) {
				return info;
			}
		}
		
		return null;
	}

	/**
	 * Posts goForward to the UI thread. An unknown id is logged and ignored.
	 */
	public static void forwardPage(Activity activity, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null) {
			activity.runOnUiThread(new ForwardEventRunnable(activity, info));
		} else {
			Log.e(TAG, "WebBrowserUtil::forwardPage - invalid webViewId: " + webViewId);
		}
	}
	
	/**
	 * Reads the view on the calling thread and requires a registered id, like the other scroll
	 * getters below.
	 */
	public static int getContentHeight(Activity activity, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		return info.webView.getContentHeight();
	}
	
	public static int getScrollBarSize(Activity activity, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		return info.webView.getScrollBarSize();
	}
	
	public static int getScrollX(Activity activity, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		return info.webView.getScrollX();
	}
	
	public static int getScrollY(Activity activity, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		return info.webView.getScrollY();
	}

	/**
	 * Returns -1 both for an unknown id and for a registered view whose texture has not yet been
	 * generated by the first updateNative.
	 */
	public static int getWebViewTextureId(int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null) {
			return info.textureId;
		}
		return -1;
	}
	/**
	 * True once CreateWebViewRunnable has put the entry in the table.
	 */
	public static boolean isWebViewReady(int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		return info != null;
	}
	
	public static void loadUrl(Activity activity, int webViewId, String url) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null) {
			activity.runOnUiThread(new LoadURLRunnable(activity, info, url));
		} else {
			Log.e(TAG, "WebBrowserUtil::loadUrl - invalid webViewId: " + webViewId);
		}
	}

	public static void reloadPage(Activity activity, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null) {
			activity.runOnUiThread(new ReloadEventRunnable(activity, info));
		} else {
			Log.e(TAG, "WebBrowserUtil::reloadPage - invalid webViewId: " + webViewId);
		}
	}

	protected static class BackEventRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		
		public BackEventRunnable(Activity context, WebViewInfo wv) {
			mActivity = context;
			mWebViewInfo = wv;
		}

		@Override
		public void run() {
			if (mWebViewInfo != null && mWebViewInfo.webView != null) {
				mWebViewInfo.webView.goBack();
			} else {
				Log.e(TAG, "webview was null for back event!");
			}
		}
	}
	
	/**
	 * mId is assigned by createWebViewInstance after construction and before posting, so run()
	 * registers under the id that was returned to the caller.
	 */
	protected static class CreateWebViewRunnable implements Runnable {
		Activity mActivity = null;
		int mWidth = 0;
		int mHeight = 0;
		int mId = 0;
		
		public CreateWebViewRunnable(Activity context, int width, int height) {
			mActivity = context;
			mWidth = width;
			mHeight = height;
		}
		
		@Override
		public void run() {
			WebView wv = createWebView(mActivity, mWidth, mHeight);
			wv.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View window) {
					UnityPlayer.UnitySendMessage("WebBrowserManager", "onClick", window.toString() );
				}
			});
			
			// Fires on both focus gain and focus loss, and Unity receives only the view's string
			// form, not which of the two happened.
			wv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						mViewInFocus = view;
						UnityPlayer.UnitySendMessage("WebBrowserManager", "onFocusChangedNative", view.toString() );
					}
			});

			// The renderer is created here but holds no GL resources until updateNative first runs
			// it.
			WebViewInfo info = new WebViewInfo();
			info.webView = wv;
			info.width = mWidth;
			info.height = mHeight;
			info.mRenderer = new UpdateWebViewTextureRunnable(mActivity, info);
			
			// From this point isWebViewReady returns true for this id.
			gWebViewInfoTable.put(mId, info);

			// Runs on the UI thread whenever the WebView produces new content. The renderer reads
			// this flag on its next run to decide whether to redraw.
			wv.setPictureListener(new WebView.PictureListener() {
				@Override
				public void onNewPicture(WebView webView, Picture picture) {
					// simply mark as dirty
					info.isNewPictureAvailable = true;
				}
			});
		}
	}

	protected static class ForwardEventRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		
		public ForwardEventRunnable(Activity context, WebViewInfo wv) {
			mActivity = context;
			mWebViewInfo = wv;
		}

		@Override
		public void run() {
			if (mWebViewInfo != null && mWebViewInfo.webView != null) {
				mWebViewInfo.webView.goForward();
			} else {
				Log.e(TAG, "webview was null for forward event!");
			}
		}
	}
	
	protected static class LoadKeyEventRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		KeyEvent mEvent = null;
		
		public LoadKeyEventRunnable(Activity context, WebViewInfo wvi, KeyEvent event) {
			mActivity = context;
			mWebViewInfo = wvi;
			mEvent = event;
		}

		@Override
		public void run() {
			if (mWebViewInfo != null && mWebViewInfo.webView != null) {
				// back and forward keys navigate the history instead of reaching the page
				if( mEvent.getKeyCode() == 4 )
				{
					// Only the down action navigates, so a down/up pair for the same key moves one
					// page, not two.
					if (mEvent.getAction() == KeyEvent.ACTION_DOWN) {
						mWebViewInfo.webView.goBack();
					}
				}
				else if( mEvent.getKeyCode() == 125 )
				{
					if (mEvent.getAction() == KeyEvent.ACTION_DOWN) {
						mWebViewInfo.webView.goForward();
					}
				}
				else
				{
					mWebViewInfo.webView.dispatchKeyEvent(mEvent);
				}
			} else {
				Log.e(TAG, "webview was null for key event!");
			}
		}
	}
	
	protected static class LoadMotionEventRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		MotionEvent mEvent = null;
		
		public LoadMotionEventRunnable(Activity context, WebViewInfo wv, MotionEvent event) {
			mActivity = context;
			mWebViewInfo = wv;
			mEvent = event;
		}

		@Override
		public void run() {
			if (mWebViewInfo != null && mWebViewInfo.webView != null) {
				mWebViewInfo.webView.dispatchTouchEvent(mEvent);
			} else {
				Log.e(TAG, "webview was null for motion event!");
			}
			// The event came from MotionEvent.obtain and is recycled whether or not it was
			// dispatched, so it must not be used after this runnable.
			mEvent.recycle();
		}
	}

	protected static class LoadScrollByEventRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		int mMoveX = 0;
		int mMoveY = 0;
		
		public LoadScrollByEventRunnable(Activity context, WebViewInfo wvi, int l, int m) {
			mActivity = context;
			mWebViewInfo = wvi;
			mMoveX = l;
			mMoveY = m;
		}

		@Override
		public void run() {
			if (mWebViewInfo != null && mWebViewInfo.webView != null) {
				// Relative scroll in pixels, unlike LoadScrollToEventRunnable, which sets an
				// absolute position.
				mWebViewInfo.webView.scrollBy(mMoveX, mMoveY);				
			} else {
				Log.e(TAG, "webview was null for scroll by!");
			}
		}
	}
	
	protected static class LoadScrollToEventRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		int mMoveX = 0;
		int mMoveY = 0;
		
		public LoadScrollToEventRunnable(Activity context, WebViewInfo wvi, int l, int m) {
			mActivity = context;
			mWebViewInfo = wvi;
			mMoveX = l;
			mMoveY = m;
		}

		@Override
		public void run() {
			if (mWebViewInfo != null && mWebViewInfo.webView != null) {
				mWebViewInfo.webView.scrollTo(mMoveX, mMoveY);				
			} else {
				Log.e(TAG, "webview was null for scroll to!");
			}
		}
	}
	
	
	protected static class LoadSetTextEventRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		String mText = null;
		
		public LoadSetTextEventRunnable(Activity context, WebViewInfo wv, String text) {
			mActivity = context;
			mWebViewInfo = wv;
			mText = text;
		}

		@Override
		public void run() {
			if (mWebViewInfo != null && mWebViewInfo.webView != null) {
				// Calls the setText helper defined by the script injected in onPageFinished, so it
				// has an effect only on a page that has finished loading.
				mWebViewInfo.webView.loadUrl("javascript:setText(" + toJsStringLiteral(mText) + ");");
			} else {
				Log.e(TAG, "webview was null for setText!");
			}
		}
	}

	private static String toJsStringLiteral(String text) {
		if (text == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(text.length() + 2);
		sb.append('\'');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x20 || c > 0x7e || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>' || c == '&') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int p = hex.length(); p < 4; p++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	protected static class LoadURLRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		String mURL = "";
		
		public LoadURLRunnable(Activity context, WebViewInfo wv, String url) {
			mActivity = context;
			mWebViewInfo = wv;
			mURL = url;
		}

		@Override
		public void run() {
			if (mWebViewInfo == null || mWebViewInfo.webView == null) {
				Log.e(TAG, "web info or webview was null when trying to load url!");
				return;
			}
			mWebViewInfo.webView.loadUrl(mURL);
		}
	}
	
	
	protected static class SetScrollBarSizeEventRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		int mSize = 0;
		
		public SetScrollBarSizeEventRunnable(Activity context, WebViewInfo wvi, int size) {
			mActivity = context;
			mWebViewInfo = wvi;
			mSize = size;
		}

		@Override
		public void run() {
			if (mWebViewInfo != null && mWebViewInfo.webView != null) {
				mWebViewInfo.webView.setScrollBarSize(mSize);				
			} else {
				Log.e(TAG, "webview was null for set scrolbar size!");
			}
		}
	}
	
	protected static class ReloadEventRunnable implements Runnable {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;
		
		public ReloadEventRunnable(Activity context, WebViewInfo wv) {
			mActivity = context;
			mWebViewInfo = wv;
		}

		@Override
		public void run() {
			if (mWebViewInfo != null && mWebViewInfo.webView != null) {
				mWebViewInfo.webView.reload();
			} else {
				Log.e(TAG, "webview was null for reload event!");
			}
		}
	}

	/**
	 * Implements the frame-available listener and the GLSurfaceView renderer interface, and its
	 * run() is called directly by updateNative. GL calls in createSurfaceTexture need a current GL
	 * context on the calling thread.
	 */
	protected static class UpdateWebViewTextureRunnable implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {
		Activity mActivity = null;
		WebViewInfo mWebViewInfo = null;

		private SurfaceTexture mSurfaceTexture = null;
		private Surface mSurface;

		/**
		 * Set after a canvas is posted to the Surface and consumed by the updateTexImage step in
		 * the same run. onFrameAvailable is empty, so this flag alone decides when frames are
		 * latched.
		 */
		private volatile boolean mFrameAvailable = false;
		/**
		 * Guarded by this object's monitor. It is the handshake flag that WebViewDrawerRunnable
		 * sets after drawing on the UI thread.
		 */
		boolean mDrawn = false;
		private int mTextureSlot = 0;

		private Canvas mSurfaceCanvas;
		private Paint mPaint = new Paint();
		/**
		 * Built once and cached, so it keeps the height that applied when it was first created.
		 */
		private Matrix mMatrix = null;
		
		public UpdateWebViewTextureRunnable(Activity context, WebViewInfo wv) {
			mActivity = context;
			mWebViewInfo = wv;
		}

		// bind selects an external OES texture target, otherwise a plain 2D texture
		private void createSurfaceTexture(WebViewInfo info, boolean bind) {
			// Does nothing while a SurfaceTexture exists. An already generated textureId is
			// reused, so after releaseSurface the same GL texture name is wrapped again.
			if (mSurfaceTexture == null) {
				if (info.textureId == -1) {
					int[] textures = new int[1];
					GLES20.glGenTextures(1, textures, 0);
					info.textureId = textures[0];
				}

				// SurfaceTexture writes to an external OES texture, so run() and onSurfaceChanged
				// always pass true here.
				int textureTarget = bind ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES
						: GLES20.GL_TEXTURE_2D;

				GLES20.glBindTexture(textureTarget, info.textureId);
				GLES20.glTexParameterf(textureTarget,
						GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf(textureTarget,
						GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S,
						GLES10.GL_CLAMP_TO_EDGE);
				GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T,
						GLES10.GL_CLAMP_TO_EDGE);
				GLES20.glBindTexture(textureTarget, 0);

				mSurfaceTexture = new SurfaceTexture(info.textureId);
				// Buffer size follows the info's width and height, so the locked canvas matches
				// the web view's layout size.
				mSurfaceTexture.setDefaultBufferSize(info.width, info.height);
				mSurface = new Surface(mSurfaceTexture);
				mSurfaceTexture.setOnFrameAvailableListener(this);
				Log.i(TAG, "Created new SurfaceTexture");
			}
		}
		
		@Override
		public void onDrawFrame(GL10 arg0) {
			
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// Traced order: release both objects, store the new size, let createSurfaceTexture
			// build a fresh pair, then, for a positive texture id, replace that pair with a second
			// SurfaceTexture and Surface on the same id.
			releaseSurface();
			mWebViewInfo.width = width;
			mWebViewInfo.height = height;
			createSurfaceTexture(mWebViewInfo, true);
			int textureId = mWebViewInfo.textureId;
			if (textureId > 0) {
				mSurfaceTexture = new SurfaceTexture(textureId);
				mSurfaceTexture.setOnFrameAvailableListener(this);

				mSurfaceTexture.setDefaultBufferSize(width, height);
				mSurface = new Surface(mSurfaceTexture);
			}
		}

		
		@Override
		public void onFrameAvailable(SurfaceTexture arg0) {
		}

		/**
		 * Null-safe. Clearing the fields makes the next createSurfaceTexture call build new
		 * objects.
		 */
		public void releaseSurface() {
			if (mSurface != null) {
				mSurface.release();
			}

			if (mSurfaceTexture != null) {
				mSurfaceTexture.release();
			}

			mSurface = null;
			mSurfaceTexture = null;
		}

		@Override
		public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
			
		}

		/**
		 * The first call only creates the SurfaceTexture and returns, so texture content appears
		 * from the second call on. Later calls redraw only when the picture listener has set
		 * isNewPictureAvailable. The redraw blocks the caller until the UI thread has drawn into
		 * the canvas.
		 */
		public void run() {
			if (mWebViewInfo == null) {
				return;
			}
			
			if (mSurfaceTexture == null) {
				createSurfaceTexture(mWebViewInfo, true);
				return;
			}

			if (mWebViewInfo.isNewPictureAvailable) {
				mSurfaceCanvas = null;
				if (mSurface != null) {
					try {
						// A null dirty rect locks the whole Surface, so every redraw repaints the
						// full frame.
						mSurfaceCanvas = mSurface.lockCanvas(null);
						
						if (mMatrix == null) {
							// flip vertically for the GL texture orientation
							mMatrix = new Matrix();
							// Maps y to height − y. With a height of 600, canvas row 0 lands at
							// 600 and row 600 at 0.
							mMatrix.setScale(1, -1);
							mMatrix.postTranslate(0, mWebViewInfo.height);
						}				
					} catch (Exception e) {
						Log.e(TAG, "error while rendering view to gl: " + e);
						// A failed lock abandons this frame without drawing or latching.
						mSurface.unlockCanvasAndPost(mSurfaceCanvas);
						return;
					}
				}
				mSurfaceCanvas.setMatrix(mMatrix);

				WebViewDrawerRunnable worker = new WebViewDrawerRunnable(this, mActivity,	mSurfaceCanvas, mWebViewInfo);
				// Cleared before posting so a true value left over from the previous frame cannot
				// end the wait early.
				synchronized (this) {
					mDrawn = false;
				}
				mActivity.runOnUiThread(worker);

				// wait until the UI thread has drawn the web view into the canvas
				synchronized (this) {
					// The loop tolerates spurious wakeups. An interrupt breaks out, and the canvas
					// is then posted whether or not drawing finished.
					while (!mDrawn) {
						try {
							this.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
				}

				if (mSurfaceCanvas != null) {
					mSurface.unlockCanvasAndPost(mSurfaceCanvas);
					mFrameAvailable = true;
				}

				mSurfaceCanvas = null;
			}

			if (mFrameAvailable) {
				mFrameAvailable = false;
				try {
					// Latches the most recently posted buffer into the GL texture. Failures are
					// logged and the frame is skipped.
					mSurfaceTexture.updateTexImage();
				} catch (Exception e) {
					Log.e(TAG, "UpdateTexture threw exception: " + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Runs on the UI thread, where view drawing must happen. It draws into the canvas locked by
	 * the GL-side renderer, then sets mDrawn and notifies under that renderer's monitor to release
	 * its wait.
	 */
	static protected class WebViewDrawerRunnable implements Runnable {
		Activity mActivity = null;
		Canvas mCanvas = null;
		WebViewInfo mWV = null;
		UpdateWebViewTextureRunnable mOtherDrawer = null;
		
		public WebViewDrawerRunnable(UpdateWebViewTextureRunnable otherDrawer, Activity activity, Canvas canvas, WebViewInfo webViewInfo) {
			mActivity = activity;
			mCanvas = canvas;
			mWV = webViewInfo;
			mOtherDrawer = otherDrawer;
		}

		@Override
		public void run() {
			mWV.webView.draw(mCanvas);

			synchronized (mOtherDrawer) {
				mOtherDrawer.mDrawn = true;
				mOtherDrawer.notify();
			}
		}

	}
	
	/**
	 * Reuses info.bitmap unless it is missing, recycled, or a different size. For example, an
	 * 800x600 bitmap with info sized 1024x768 is replaced. The identity matrix means no vertical
	 * flip, unlike the texture path.
	 */
	public static void renderWebViewToBitmap(WebViewInfo info) {
		if (info.bitmap == null || info.bitmap.isRecycled() || info.bitmap.getWidth() != info.width || info.bitmap.getHeight() != info.height) {
			info.bitmap = Bitmap.createBitmap(info.width, info.height, Bitmap.Config.ARGB_8888);
		}
		final Canvas canvas = new Canvas(info.bitmap);
		canvas.setMatrix(new Matrix());
		canvas.drawColor(0x0);
		info.webView.draw(canvas);
	}
	
	/**
	 * The file is opened before rendering, so an unwritable path fails before any drawing. Every
	 * exception, including from rendering or compressing, yields false. After a successful write
	 * the bitmap is recycled and cleared, so the next call allocates a new one.
	 */
	public static boolean renderWebViewToPNGFile(String filepath, WebViewInfo info) {
		boolean wroteSuccessfully = false;
		try {
			long startTime = System.currentTimeMillis();
			FileOutputStream out = new FileOutputStream(new File(filepath));

			renderWebViewToBitmap(info);

			int quality = 100;
			Thread.sleep(0);
			startTime = System.currentTimeMillis();
			info.bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			out.close();
			info.bitmap.recycle();
			info.bitmap = null;
			Log.d(TAG, "cached bitmap to file system at filepath = " + filepath);
			wroteSuccessfully = true;

		} catch (Exception e) {
			Log.e(TAG, "renderWebViewToPNGFile" +e.getMessage() + " - '" + "" + "' - filepath: "+ filepath);
			wroteSuccessfully = false;
		}
		return wroteSuccessfully;
	}

	public static void scrollBy(Activity activity, int webViewId, int l, int m) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null) {
			activity.runOnUiThread(new LoadScrollByEventRunnable(activity, info, l, m));
		} else {
			Log.e(TAG, "WebBrowserUtil::scrollBy - invalid webViewId: " + webViewId);
		}
	}

	public static void scrollTo(Activity activity, int webViewId, int l, int m) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null) {
			activity.runOnUiThread(new LoadScrollToEventRunnable(activity, info, l, m));
		} else {
			Log.e(TAG, "WebBrowserUtil::scrollTo - invalid webViewId: " + webViewId);
		}
	}
	
	public static void setScrollBarSize(Activity activity, int webViewId, int size) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null) {
			activity.runOnUiThread(new SetScrollBarSizeEventRunnable(activity, info, size));
		} else {
			Log.e(TAG, "WebBrowserUtil::setScrollBarSize - invalid webViewId: " + webViewId);
		}
	}
	
	/**
	 * Posts LoadSetTextEventRunnable, which replaces the value of the page's active text field or
	 * textarea via the injected setText helper.
	 */
	public static void setTextOnCurrentlyFocusedTextField(Activity activity, String text, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null) {
			activity.runOnUiThread(new LoadSetTextEventRunnable(activity, info, text));
		} else {
			Log.e(TAG, "WebBrowserUtil::setTextOnCurrentlyFocusedTextField - invalid webViewId: " + webViewId);
		}
	}

	/**
	 * Runs the renderer synchronously on the calling thread, which therefore needs a current GL
	 * context. In the shown code this is the only caller of the renderer's run().
	 */
	public static void updateNative(Activity activity, int webViewId) {
		WebViewInfo info = gWebViewInfoTable.get(webViewId);
		if (info != null && info.webView != null) {
			UpdateWebViewTextureRunnable mRenderer = info.mRenderer;
			if (mRenderer != null) {
				mRenderer.run();
			} else {
				Log.e(TAG, "info.mRenderer was null in update!");
			}
		} else {
			Log.e(TAG, "info was null in updateNative!");
		}
	}

	/**
	 * Per-view state shared by the UI thread and the renderer's caller. textureId is -1 until the
	 * first updateNative generates it. bitmap is used only by the PNG path. isNewPictureAvailable
	 * is written by the picture listener on the UI thread and read by the renderer.
	 */
	protected static class WebViewInfo {
		WebView webView = null;
		int width = 0;
		int height = 0;
		Bitmap bitmap = null;
		int textureId = -1;
		boolean isNewPictureAvailable = false;
		UpdateWebViewTextureRunnable mRenderer = null;

	}
}
