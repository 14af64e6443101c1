/*
 * Static helpers for Android services: free disk space, boolean and string values in private
 * SharedPreferences files, reading or extracting zip entries, video duration and thumbnail files,
 * writability checks and the secondary storage path. The methods keep no shared state, and each
 * call opens and closes its own streams. The zip-to-file overload alone is asynchronous: it
 * returns before its background thread has written the output, so the caller cannot use its return
 * to tell when the file is complete.
 */
package com.samsung.dallas.unityutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util
{
	// Return disk space available on partition
	public static float getDiskSpaceAvailableInMegabytes(String path)
	{
		StatFs statFs = new StatFs(path);
		// Block size and block count are multiplied as longs before the float division, so
		// 4096-byte blocks times 262144 free blocks gives 1073741824 bytes, or 1024.0 MB.
		float sizeInMegabytes = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong() / (float)(1024 * 1024);
		Log.d("Unity", "getDiskSpaceAvailableInMegabytes: " + path + ": " + sizeInMegabytes);
		return sizeInMegabytes;
	}
	
	public static boolean storeBooleanValue(Context context, String streamName, String valueName, boolean value)
	{
		// The stream name is the preferences file name, and MODE_PRIVATE keeps it readable only by
		// this app.
		SharedPreferences prefsPrivate = context.getSharedPreferences(streamName, Context.MODE_PRIVATE);
		if(null == prefsPrivate)
			return false;
		SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
		prefsPrivateEditor.putBoolean(valueName, value);
		// commit writes synchronously and returns whether the value reached storage.
		return prefsPrivateEditor.commit();
	}
	
	public static boolean getStoredBooleanValue(Context context, String streamName, String valueName)
	{
		SharedPreferences prefsPrivate = context.getSharedPreferences(streamName, Context.MODE_PRIVATE);
		if(null == prefsPrivate)
			return false;
		// A missing key reads as false, so an absent value and a stored false look the same.
		return prefsPrivate.getBoolean(valueName, false);
	}

	public static boolean storeStringValue(Context context, String streamName, String valueName, String value)
	{
		SharedPreferences prefsPrivate = context.getSharedPreferences(streamName, Context.MODE_PRIVATE);
		if(null == prefsPrivate)
			return false;
		SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
		prefsPrivateEditor.putString(valueName, value);
		return prefsPrivateEditor.commit();
	}

	public static String getStoredStringValue(Context context, String streamName, String valueName)
	{
		SharedPreferences prefsPrivate = context.getSharedPreferences(streamName, Context.MODE_PRIVATE);
		if(null == prefsPrivate)
			return "";
		// A missing key reads as the empty string rather than null.
		return prefsPrivate.getString(valueName, "");
	}
    
	public static byte[] unzipFile(final String inputFile, final int entryIndex)
	{
	    byte[] outputData = null;
	    
	    ZipInputStream zipInputStream = null;
	    try
	    {
	        zipInputStream = new ZipInputStream(new FileInputStream(inputFile));
	        
	        ZipEntry zipEntry = zipInputStream.getNextEntry();
	        int currentEntryIndex = 0;
	        // The index is zero-based: for entryIndex 2, the count goes 0 to 1 and 1 to 2, two
	        // more entries are read, and the test 2 < 2 stops on the third entry; a negative index
	        // keeps the first.
	        while(null != zipEntry && currentEntryIndex++ < entryIndex)
	        {
	            zipEntry = zipInputStream.getNextEntry();
	        }
	        
	        // Also reached when the archive has fewer entries than the index asks for.
	        if (null == zipEntry) {
	            Log.d("XXX", "unzipFile: no file at entry index: " + entryIndex);
	            return null;
	        }

	        // The whole entry sits in memory at once. When the entry header records no size, the
	        // entry is read in chunks into a growing buffer.
	        if (zipEntry.getSize() < 0)
	        {
	            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	            byte[] buf = new byte[10240];
	            int len;
	            while ((len = zipInputStream.read(buf, 0, buf.length)) > 0)
	            {
	                byteStream.write(buf, 0, len);
	            }
	            return byteStream.toByteArray();
	        }
	        // Otherwise the buffer is sized from the entry header and the length is cast to int.
	        outputData = new byte[(int)zipEntry.getSize()];
	        int offset = 0;
	        int bytesRead = 0;
	        // Reading stops at stream end or once offset reaches the length, because a zero-length
	        // read returns 0; for a 25000-byte entry, offset climbs to 25000 and the next call
	        // asks for 0 bytes.
	        while ((bytesRead = zipInputStream.read(outputData, offset, outputData.length - offset)) > 0)
	        {
	        	offset += bytesRead;
	        }
	    }
	    catch (Exception e)
	    {
	        Log.d("XXX", "unzipFile error: " + e.toString());
	        // Any failure, including a missing or corrupt archive, makes the result null.
	        outputData = null;
	    }
	    finally
	    {
			try
			{
				if (null != zipInputStream)
					zipInputStream.close();
			}
			catch (IOException e) {}
	    }

		return outputData;
	}

	public static void unzipFile(final String inputFile, final String outputFileName)
	{
		// The copy runs on a new thread, so this method returns at once and reports no failure to
		// the caller.
		Thread reflectionThread = new Thread()
		{
			public void run()
			{
				ZipInputStream in = null;
				FileOutputStream out = null;

				try
				{
					in = new ZipInputStream(new FileInputStream(inputFile));
					// Only the first entry is copied; any later entries are ignored.
					ZipEntry zipEntry = in.getNextEntry();

					if (null == zipEntry)
					{
						Log.d("XXX", "unzipFile error: ZipEntry not found: " + inputFile);
						return;
					}

					// The output file is opened only after an entry is found, so an empty archive
					// leaves no output file.
					out = new FileOutputStream(outputFileName);

					byte[] buf = new byte[10240];
					int len;
					while ((len = in.read(buf, 0, buf.length)) > 0)
					{
						// The 1 ms sleeps before and after each 10 KB write stretch the copy out
						// over time.
						Thread.sleep(1);
						out.write(buf, 0, len);
						Thread.sleep(1);
					}
				}
				catch (Exception e)
				{
					Log.d("XXX", "unzipFile error: zipfile: " + inputFile + " - error: " + e.toString());
				}
				finally
				{
					try
					{
						if (null != in)
							in.close();
						if (null != out)
							out.close();
					}
					catch (IOException e) {}
				}
			}
		};
		reflectionThread.setPriority(Thread.MIN_PRIORITY);
		reflectionThread.start();
	}

	public static long getUnzippedLength(final String inputZipFile, final int entryIndex)
    {
        // -1 is returned when the entry is missing or any exception occurs.
        long length = -1;
        ZipInputStream zipInputStream = null;
        try
        {
            zipInputStream = new ZipInputStream(new FileInputStream(inputZipFile));
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            int currentEntryIndex = 0;
            while(null != zipEntry && currentEntryIndex++ < entryIndex)
            {
            	zipEntry = zipInputStream.getNextEntry();
            }
            if(null != zipEntry) {
                // getSize itself gives -1 when the entry header records no size, which looks the
                // same as a failure.
                length = zipEntry.getSize();
            }
        }
        catch(Exception e)
        {
            Log.d("XXX", "getUnzippedLength error: " + inputZipFile + " - " + e.toString());
            length = -1;
        }
        finally
        {
            if(null != zipInputStream)
            {
                try {
                    zipInputStream.close();
                } catch(Exception e) {}
            }
        }
        return length;
    }
	public static long getVideoDurationInMillis(Context context, String videoFile)
	{
		long duration= 0;
		// call MediaMetadataRetriever to get the video duration
		File f = new File(videoFile);
		if (f.exists())
		{
			try
			{
				MediaMetadataRetriever ret = new MediaMetadataRetriever();
				ret.setDataSource(videoFile);
				// The duration metadata is parsed as a float and truncated toward zero; if it is
				// absent, parsing null throws, the exception is logged, and 0 is returned.
				float millis = Float.parseFloat(ret.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				duration = (long) millis;
			}
			catch (Exception e)
			{
				Log.d("XXX", "getVideoDurationInMillis: " + e);
			}
		}
		return duration;
	}

    public static boolean canWriteToFile(String file)
	{
		try
		{
			File f = new File(file);
			// A file that does not exist yet gives false even when its directory can be written
			// to.
			return (f.exists() && f.canWrite());
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
    
    private static boolean saveThumbnail(String thumbname, Bitmap thumb)
	{
		Log.i("JW", "Save thumb for movie: " + thumbname);
		try
		{
			OutputStream out = new FileOutputStream(thumbname);
			// The bitmap is written as JPEG at quality 75, overwriting any existing file at that
			// path.
			thumb.compress(Bitmap.CompressFormat.JPEG, 75, out);
			out.close();
			return true;
		}
		catch (Exception e)
		{
			Log.e("JW", "Exception " + e.getLocalizedMessage() + " No thumb for you");
			return false;
		}
	}
	
	public static boolean makeVideoIconTexture(String videofile, String thumbfilename)
	{
		boolean created = false;
		// MINI_KIND asks for a reduced-size frame, and the result is null when no frame can be
		// decoded, so false is returned without writing a file.
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videofile, MediaStore.Images.Thumbnails.MINI_KIND);
		if(null != thumb)
		{
			created = Util.saveThumbnail(thumbfilename, thumb);
			// The bitmap's pixel memory is released whether or not the save succeeded.
			thumb.recycle();
		}
		return created;
	}

    public static String getSdCardPath()
	{
		final String paths = System.getenv ("SECONDARY_STORAGE");
		if (paths == null)
			return null;
		// SECONDARY_STORAGE can hold several paths separated by colons, and only the first is
		// kept, so "/a:/b" gives "/a".
		final int colonPos = paths.indexOf (':');
		if (colonPos != -1)
			return paths.substring (0, colonPos);
		return paths;
	}
}
