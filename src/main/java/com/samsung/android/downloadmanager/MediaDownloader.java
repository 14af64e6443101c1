/*
 * Wraps the platform DownloadManager behind static entry points that all forward to one lazily
 * created instance, so callers can queue file downloads, poll their state and learn which ones
 * finished. Initialize must run first: it stores the context, looks up the download service and
 * registers the instance as a receiver for download-complete broadcasts, and until then
 * StartDownload returns -1. Headers added with AddWebHeader pile up and are attached to each later
 * request. Status queries each read one row from a fresh query filtered by id, while completions
 * arrive through onReceive, which records the id and any failure reason in the collections read by
 * GetNewlyDownloaded and GetFailReason. ShutDown unregisters the receiver, drops those references
 * and discards the instance.
 */
package com.samsung.android.downloadmanager;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MediaDownloader extends BroadcastReceiver {
	/**
	 * The instance behind every static method, created on first use by Instance() and set back to
	 * null by ShutDown.
	 */
	private static MediaDownloader mSingleton = null;
	private DownloadManager mDownloadManager;
	private Context mContext = null;

	/**
	 * Ids from completion broadcasts in arrival order; getNewlyDownloaded reads from the end, so
	 * the latest completion comes out first.
	 */
	ArrayList<Long> mCompletedDownloadIds = new ArrayList<Long>(10);
	/**
	 * Holds an entry only for downloads whose failure reason mapped to a name in
	 * getDownloadFailReason.
	 */
	Hashtable<Long, String> mCompletedDownloadFailReasons = new Hashtable<Long, String>();
	/**
	 * Sent in insertion order on every request start builds; the shown code never removes entries,
	 * so a key added twice is sent twice.
	 */
	private List<Pair<String, String> > mHeaders = new ArrayList<Pair<String, String> >();
	/**
	 * Makes init run once, so later calls keep the first context and do not register the receiver
	 * again.
	 */
	boolean mInitialized = false;

	private MediaDownloader() {
	}

//----------------------------------------------------------------------------
// Commands to perform
	public static long StartDownload(String filename, String url, String title, String directory) {
		// Arguments are reordered for start: filename becomes its title (the name before .mp4),
		// title becomes its extras (the notification text) and directory becomes subdir.
		return Instance().start(filename, url, title, directory);
	}

	public static void AddWebHeader(String key, String value) {
		Instance().addWebHeader(key, value);
	}

	public static void DownloadDeleted(long downloadId) {
		Instance().downloadDeleted(downloadId);
	}

	public static void CancelDownload(long downloadId) {
		Instance().cancel(downloadId);
	}

	public static void Initialize(Context context) {
		Instance().init(context);
	}

	public static void ShutDown() {
		Instance().shutDown();
		// After this the next static call builds a fresh instance, which needs Initialize again
		// before it can start or query downloads.
		mSingleton = null;
	}

//----------------------------------------------------------------------------
// Status and Requests
	public static boolean IsDownloadServiceAvailable() {return Instance().isServiceAvailable();}
	public static boolean IsDownloadFailed(long downloadId) {return Instance().isDownloadFailed(downloadId);}
	public static boolean IsDownloadSuccessful(long downloadId) {return Instance().isDownloadSuccessful(downloadId);}
	public static boolean IsDownloaded(long downloadId) {return Instance().isDownloadCompleted(downloadId);}
	public static boolean IsRequested(long downloadId) {return Instance().isRequested(downloadId);}
	public static int PercentDownloaded(long downloadId) {return Instance().getDownloadedPercentage(downloadId);}

	public static String GetFailReason(long downloadId) {return Instance().getFailReason(downloadId);}
	public static String GetLocalFilePath(long downloadId) {return Instance().getLocalFilePath(downloadId);}
	public static long GetNewlyDownloaded(  boolean remove) {return Instance().getNewlyDownloaded(remove);}
	public static int GetDownloadStatus(long downloadId) {return Instance().getDownloadStatus(downloadId); }
	public static int GetDownloadReason(long DownloadId) {return Instance().getDownloadReason(DownloadId);}
	
//----------------------------------------------------------------------------
	private static MediaDownloader Instance() {
		// Creates the instance on the first call; later calls return the same object until
		// ShutDown clears it.
		if (mSingleton == null) {
			synchronized (MediaDownloader.class) {
				mSingleton = new MediaDownloader();
			}
		}
		return mSingleton;
	}

	private void addWebHeader(String key, String value) {
		mHeaders.add(new Pair<String, String>(key, value));
	}

	private boolean isServiceAvailable() {
		if (mContext == null) {
			Log.i("JW", "MediaDownloader::isServiceAvailable() called without being initialized");
			return false;
		}
		PackageManager pkgMgr = mContext.getPackageManager();
		String downloadProvider = "com.android.providers.downloads";

		// Availability is judged from the enabled state of the system downloads provider package:
		// the three disabled states give false, any other state gives true.
		int setting = pkgMgr.getApplicationEnabledSetting(downloadProvider);
		switch (setting) {
		case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
		case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
		case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
			return false;
		default:
			return true;
		}
	}

	public void cancel(long downloadId) {
		// Only ids the manager still has a row for are passed on to remove; unknown ids are
		// ignored.
		if (isRequested(downloadId))
			downloadDeleted(downloadId);
	}

	public void downloadDeleted(long downloadId) {
	    // remove returns how many downloads it removed, so a count of 1 or more is logged as
	    // success.
	    int total = mDownloadManager.remove(downloadId);
	    Log.i("JW", "Canceling download " + (total>=1 ? "sucessful" : "failed"));

	}
	public String getFailReason(long downloadId) {
		// Ids that succeeded, are still running, never completed or failed with an unmapped reason
		// all give an empty string.
		String result = mCompletedDownloadFailReasons.get(downloadId);
		return (result == null) ? "" : result;
	}

	public String getLocalFilePath(long downloadId) {
		Cursor cursor = getDownloadIdCursor(downloadId);
		try {
			// When the manager has no row for the id, or reading the column throws, the method
			// falls through to null; the finally closes the cursor on every path.
			if (cursor.moveToFirst()) {
				try {
					return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				} catch (Exception e){
					Log.d("JW", "getLocalFilePath exception: " + e);
				}
			}
		} finally {
			cursor.close();
		}
		return null;
	}

	public long getNewlyDownloaded(boolean waitForReset) {
		long returnVal = -1;
		// Returns the latest recorded completion, or -1 when none is stored. With the flag set the
		// id is also popped, so completions 5 then 9 give 9, then 5, then -1; with it clear the
		// same id comes back each time.
		if (mCompletedDownloadIds.size() > 0) {
			returnVal = mCompletedDownloadIds.get(mCompletedDownloadIds.size()-1);
			if (waitForReset)
				mCompletedDownloadIds.remove(mCompletedDownloadIds.size()-1);
		}
		return returnVal;
	}

	public void init(Context context) {
		if (!mInitialized) {
			mInitialized = true;
			mContext = context;
			mDownloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
			// From here on onReceive is called for completion broadcasts; shutDown must unregister
			// through this same context.
			mContext.registerReceiver(this,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}

	public boolean isDownloadCompleted(long downloadId) {
		// getDownloadStatus returns -1 for ids with no row, so such ids count as neither
		// completed, failed nor successful.
		int status = getDownloadStatus(downloadId);
		boolean isOneOfStates = (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_SUCCESSFUL);
		return isOneOfStates;
	}

	public boolean isDownloadFailed(long downloadId) {
		int status = getDownloadStatus(downloadId);
		return (status == DownloadManager.STATUS_FAILED);
	}

	public boolean isDownloadSuccessful(long downloadId) {
		int status = getDownloadStatus(downloadId);
		return (status == DownloadManager.STATUS_SUCCESSFUL);
	}

	public boolean isRequested(long downloadId) {
		Cursor cursor = getDownloadIdCursor(downloadId);
		boolean sucess = cursor.moveToFirst();
		cursor.close();
		return sucess;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if( DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) ) {
			// A broadcast without the extra yields id 0.
			long downloadId = intent.getLongExtra( DownloadManager.EXTRA_DOWNLOAD_ID, 0 );
			// The reason is read while handling the broadcast, from the row's final status; an
			// empty string means no recorded failure, so only mapped failures go into the table.
			String reason = getDownloadFailReason(downloadId);
			Log.d("JW", "ACTION_DOWNLOAD_COMPLETE: " + downloadId);
			mCompletedDownloadIds.add(downloadId);
			if (reason.length() > 0)
				mCompletedDownloadFailReasons.put(downloadId, reason);
		}
	}

	public void shutDown() {
		Log.d("JW", "Downloader shutDown");
		// Relies on init having run; the fields cleared below make this instance unusable
		// afterwards.
		mContext.unregisterReceiver(this);
		mDownloadManager = null;
		mContext = null;
		mCompletedDownloadIds = null;
		mCompletedDownloadFailReasons = null;
	}
	/**
	 *
	 * @param title - the file name (without the .mp4 suffix) of your video
	 * @param url - the external downloadable URL for this video
	 * @param extras - the name shown in the download notification
	 * @param subdir - the public directory to save into, or null for the app's external files directory
	 * @return the download id, or -1 on failure
	 */
	public long start(String title, String url, String extras, String subdir) {
		// Without init there is neither context nor DownloadManager, so the request is refused
		// with -1.
		if (mContext == null) {
			Log.e("JW", "MediaDownloader: Must call init() first");
			return -1;
		}
		try {
			Log.i("JW", "Begin downloading '" + extras + "' from " + url);
			Request mediaDownloadRequest = new Request(Uri.parse(url));

			for (int i=0; i < mHeaders.size(); ++i) {
				Pair<String, String> pair = mHeaders.get(i);
				mediaDownloadRequest.addRequestHeader(pair.first, pair.second);
			}

			// Allows mobile and Wi-Fi networks but not roaming.
			mediaDownloadRequest.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
			mediaDownloadRequest.setAllowedOverRoaming( false );
			mediaDownloadRequest.setTitle("MilkVR - " + extras);
			mediaDownloadRequest.setDescription("Downloading 360 video");

			// The suffix is added here, so a title of "clip" is saved as "clip.mp4".
			title += ".mp4";
			File download = null;
			// A null subdir saves into the app's external files directory; otherwise into the
			// public external directory named by subdir. The File built in each branch points at
			// the same target so it can be cleared first.
			if (subdir == null) {
				mediaDownloadRequest.setDestinationInExternalFilesDir(mContext, null, title);
				download = new File(mContext.getExternalFilesDir(null), title);
			}
			else {
				mediaDownloadRequest.setDestinationInExternalPublicDir(subdir, title);
				download = new File(Environment.getExternalStoragePublicDirectory(subdir), title);
			}

			//Delete any old file
			if (download != null && download.exists()) {
				// An existing file at the target path is removed before enqueueing; a failed
				// delete is only logged and the request still goes ahead.
				try {
					download.delete();
				} catch (Exception e) {
					Log.d("JW", "delete failed: " + e);
				}
			}

			// The notification stays visible while downloading and after completion.
			mediaDownloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			mediaDownloadRequest.setMimeType( "application/com.samsung.vrvideo" );
			mediaDownloadRequest.setVisibleInDownloadsUi(true);

			// The returned id is the key for every status method; any exception above, such as a
			// malformed URL or a rejected destination, ends in the catch and returns -1.
			return mDownloadManager.enqueue(mediaDownloadRequest);
		} catch (Exception e) {
			Log.e("JW", "MediaDownloader::start failed: " + e);
			return -1;
		}
	}

	/**
	 * Each call runs a new query filtered to one id; the caller must close the cursor it gets
	 * back.
	 */
	Cursor getDownloadIdCursor(long downloadId) {
		Query q = new Query();
		q.setFilterById(downloadId);
		return mDownloadManager.query(q);
	}

	String getDownloadFailReason(long downloadId) {
        Cursor c = null;
		String reason = "";

        try {
            c = getDownloadIdCursor(downloadId);
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reasonNum = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));

                // Only STATUS_FAILED produces text: a reason code maps to the name of its
                // constant, so ERROR_INSUFFICIENT_SPACE gives "ERROR_INSUFFICIENT_SPACE", and
                // codes outside the nine listed leave the string empty.
                switch (status) {
                case DownloadManager.STATUS_FAILED:
                	switch (reasonNum) {
                	case DownloadManager.ERROR_CANNOT_RESUME:
                		reason = "ERROR_CANNOT_RESUME";
                		break;
                	case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                		reason = "ERROR_DEVICE_NOT_FOUND";
                		break;
                	case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                		reason = "ERROR_FILE_ALREADY_EXISTS";
                		break;
                	case DownloadManager.ERROR_FILE_ERROR:
                		reason = "ERROR_FILE_ERROR";
                		break;
                	case DownloadManager.ERROR_HTTP_DATA_ERROR:
                		reason = "ERROR_HTTP_DATA_ERROR";
                		break;
                	case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                		reason = "ERROR_INSUFFICIENT_SPACE";
                		break;
                	case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                		reason = "ERROR_TOO_MANY_REDIRECTS";
                		break;
                	case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                		reason = "ERROR_UNHANDLED_HTTP_CODE";
                		break;
                	case DownloadManager.ERROR_UNKNOWN:
                		reason = "ERROR_UNKNOWN";
                		break;
                	}
                	break;

                // The other statuses leave the reason empty.
                case DownloadManager.STATUS_PAUSED:
                	break;
                case DownloadManager.STATUS_PENDING:
                	break;
                case DownloadManager.STATUS_RUNNING:
                	break;
                case DownloadManager.STATUS_SUCCESSFUL:
                	break;
                }
            }


        } catch (Exception e) {
            // Any query or column error is logged and yields the empty reason, which onReceive
            // treats as no failure.
            Log.d("JW", "checkDownloadStatus: " + e.toString());
        } finally {
            // To close Cursor
            if (c != null)
                c.close();
        }

        return reason;
	}

	int getDownloadStatus(long downloadId) {
		Cursor cursor = null;
		// -1 marks both a missing row and a failed query, and matches none of the DownloadManager
		// status constants.
		int result = -1;
		try {
			cursor = getDownloadIdCursor(downloadId);
			if (cursor.moveToFirst()) {
				result = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} catch (Exception e) {
			Log.d("JW", "DownloadManager getDownloadStatus: " + e);
		} finally {
            if (cursor != null)
                cursor.close();
        }
		return result;
	}

	int getDownloadReason(long downloadId) {
		Cursor cursor = null;
		// Same pattern as getDownloadStatus but for COLUMN_REASON, whose meaning depends on the
		// status; -1 means no row or an error.
		int result = -1;
		try {
			cursor = getDownloadIdCursor(downloadId);
			if (cursor.moveToFirst()) {
				result = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
			}
		} catch (Exception e) {
			Log.d("JW", "DownloadManager getDownloadReason: " + e);
		} finally {
            if (cursor != null)
                cursor.close();
        }
		return result;
	}

	public int getDownloadedPercentage(long downloadId) {
		Cursor c = getDownloadIdCursor(downloadId);
		int result = 0;
		// With no row or a missing column the result stays 0, so unknown ids read as not started.
		if (c.moveToFirst()) {
			int index1 = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
			int index2 = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
			if (index1>=0 && index2 >=0) {
				try {
					float downloaded = c.getLong(index1);
					float total = c.getLong(index2);
					// Float division avoids integer truncation to zero. Example: 30 of 120 bytes
					// gives 0.25 * 100 = 25. While the total is still unknown or zero the result
					// stays 0.
					if (total > 0) {
						// The cast truncates, so 999 of 1000 bytes gives 99.9 and then 99; 100
						// appears only once every byte is counted.
						result = (int)((downloaded / total) * 100);
					}
				} catch (Exception e) {
					Log.e("JW", "Error parsing percentage from getDownloadedPercentage()");
				}
			}
		}
		// The cursor is closed here on the normal path.
		c.close();
		return result;
	}

}
