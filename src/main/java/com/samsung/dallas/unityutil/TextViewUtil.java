package com.samsung.dallas.unityutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.glutils.GLUtil;

import java.util.Enumeration;
import java.util.Hashtable;

public class TextViewUtil 
{
	/**
	 * One entry per created view. The table is filled on the UI thread and read from other
	 * threads.
	 */
	final static String TAG = "XXX";

	// Created text views, keyed by id
	static Hashtable<Integer, TextViewInfo> gTextViewInfoTable = new Hashtable<Integer, TextViewInfo>();    
	static int gNextId = 1;

	protected static class TextViewInfo 
	{
		TextView textView = null;
		int width = 0;
		int height = 0;
		Bitmap bitmap = null;
		int textureId = -1;
	};

	// Creates an invisible text view and adds it to the activity.
    // Must run on the main thread.
    @SuppressLint("SetJavaScriptEnabled")
	static TextView createTextView(Context context, int width, int height )
    {
		TextView textView = new TextView(context);
		textView.setVisibility( View.INVISIBLE );
        ((Activity) context).addContentView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		// The width and height are passed as raw measure specs; with mode bits unset they count as
		// UNSPECIFIED.
		textView.measure(width, height);
		textView.layout(0, 0, width, height);

		return textView;
    }

	// Creates a text view instance on the main thread.
    // Returns the id under which the text view will be stored;
    // this id is used to refer back to the text view in later calls.
	public static int createTextViewInstance(Activity activity, int width, int height )
    {
        int id;
        synchronized (TextViewUtil.class)
        {
            id = gNextId++;
        }
        CreateTextViewRunnable runnable = new CreateTextViewRunnable( activity, width, height);
        runnable.mId = id;
        // We need to run the text view creation code on the main thread
		 activity.runOnUiThread( runnable );

        // Send the id back, the text view is created later on the main thread
		return id;
    }

    protected static class CreateTextViewRunnable implements Runnable
	{
		Activity mActivity = null;
		int mWidth = 0;
		int mHeight = 0;
		int mId = 0;

		public CreateTextViewRunnable( Activity activity, int width, int height )
		{
			mActivity = activity;
			mWidth = width;
			mHeight = height;
		}

		@Override
		public void run()
		{
			// Create the text view
			TextView textView = createTextView( mActivity, mWidth, mHeight );

			// Create our TextViewInfo instance for bookkeeping
			TextViewInfo textViewInfo = new TextViewInfo();
			textViewInfo.textView = textView;
			textViewInfo.width = mWidth;
			textViewInfo.height = mHeight;

            // Stick it in our list
			gTextViewInfoTable.put( mId, textViewInfo );
		}
	}

	// Find the info entry for the given text view
	static TextViewInfo findTextViewInfo(TextView textView)
	{
		// Find matching
		final Enumeration<Integer> e = gTextViewInfoTable.keys();
		while(e.hasMoreElements())
		{
			TextViewInfo textViewInfo = gTextViewInfoTable.get(e.nextElement());
			// Match by reference identity, not equals. The search is linear over all entries.
			if (textViewInfo.textView == textView)
			{
				return textViewInfo;
			}
		}
		return null;
	}

	// Load a string into the text view
	public static void setString(Activity activity,int textViewId, String string) {
		// The text view might not be ready
		TextViewInfo textViewInfo = gTextViewInfoTable.get(textViewId);
		if (textViewInfo != null) {
			// Activate on the main thread
			LoadStringRunnable runnable = new TextViewUtil.LoadStringRunnable( activity, textViewInfo, string);
			activity.runOnUiThread(runnable);
		}
		else {
			Log.d("XXX", "TextViewUtil::Util - invalid textViewId: "+ textViewId);
		}
	}

    protected static class LoadStringRunnable implements Runnable
	{
		Activity mActivity = null;
		TextViewInfo mTextViewInfo = null;
		String mString = "";

		public LoadStringRunnable( Activity activity, TextViewInfo textViewInfo, String string)
		{
			mActivity = activity;
			mTextViewInfo = textViewInfo;
			mString = string;
		}

		@Override
		public void run()
		{
			 if ((mTextViewInfo != null ) && (mTextViewInfo.textView != null))
			 {
               Log.d(TAG, "mTextViewInfo.textView.loadString: " + mString);
               mTextViewInfo.textView.setText(mString);
			 }
		}
	}

	// Return the texture id for the text view's bitmap, creating or updating the texture
	public static int getWebViewTextureId( int textViewId ) 
	{    
		// Find the info for this view
		TextViewInfo textViewInfo = gTextViewInfoTable.get(textViewId);

		// Returns -1 until a bitmap exists. Only UpdateTextViewTextureRunnable creates one. Must
		// run on a thread with a current GL context.
		if (( textViewInfo != null ) && ( textViewInfo.bitmap != null )) 
		{
			// First time?  Create the Texture
			if ( textViewInfo.textureId == -1 ) {
				textViewInfo.textureId = GLUtil.createTexture( textViewInfo.bitmap);
			} else {
				GLUtil.loadTexture( textViewInfo.textureId, textViewInfo.bitmap );
			}

			return textViewInfo.textureId;
		}

		// Return a bogus id
		return -1;
	}
    
	// Returns true if the text view has been created, false otherwise
	public static boolean isWebViewReady( int textViewId )
	{
		// Find the info for this view
		TextViewInfo textViewInfo = gTextViewInfoTable.get( textViewId );

		return textViewInfo != null;
	}
    
	// Draws the text view into its cached bitmap
    protected static class UpdateTextViewTextureRunnable implements Runnable
    {
		Activity mActivity = null;
		TextViewInfo mTextViewInfo = null;
 
		public UpdateTextViewTextureRunnable( Activity activity, TextViewInfo textViewInfo)
        {
			mActivity = activity;
			mTextViewInfo = textViewInfo;
        }

		@Override
		public void run()
        {          
			if ( mTextViewInfo == null ) 
			{ 
				return; 
			}
			
            if ( mTextViewInfo.bitmap == null )
			{
                try
                {
                    // No bitmap yet, create it
                    Log.d("XXX", "mWebView Bitmap.createBitmap: " + mTextViewInfo.width + "x" + mTextViewInfo.height );
                    mTextViewInfo.bitmap = Bitmap.createBitmap(mTextViewInfo.width, mTextViewInfo.height, Bitmap.Config.ARGB_8888 );
                }
                catch (OutOfMemoryError e)
				{
                    Log.d("XXX", "" + e);
                    return;
                }
			}

	       	Canvas canvas = new Canvas();
	       	canvas.setBitmap( mTextViewInfo.bitmap ); 
	       	// Fills the bitmap with opaque white, so the texture has no transparency and earlier
	       	// content is wiped out.
	       	canvas.drawColor( 0xFFFFFFFF );

			// The view is made visible only while it draws, because an INVISIBLE view draws
			// nothing, then hidden again.
			mTextViewInfo.textView.setVisibility(View.VISIBLE);
			mTextViewInfo.textView.draw( canvas );
			mTextViewInfo.textView.setVisibility(View.INVISIBLE);
        }
    };

    private static class DelayRun extends Thread
    {
        public Runnable runThis;
        Activity mActivity = null;

        DelayRun( Activity activity)
        {
			mActivity = activity;
        }

        @Override
        public void run()
        {
            try
            {
                // Waits one second before posting runThis to the UI thread. An interrupt only ends
                // the wait early; runThis must be set before start().
                Thread.sleep(1000);
            }
            catch (InterruptedException ex)
            {
            }
            mActivity.runOnUiThread( runThis );
        }
    }
}
