/*
 * Loads ETC2-compressed image bytes into an OpenGL ES 2.0 texture and returns its id and size as a
 * TextureInfo, or null on failure. The two file loaders get the bytes, either read whole from a
 * file or taken from Util.unzipFile, and pass them with the same format constant to
 * loadETC2Texture. That method creates the texture, reads the dimensions from a 16-byte header and
 * uploads the rest.
 */
package com.samsung.dallas.unityutil;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.samsung.android.glutils.TextureInfo;

import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TextureUtil {

	private static final String TAG = "GLUtil";
    
    // default black 1x1 bitmap
    public final static Bitmap DEFAULT_BITMAP = Bitmap.createBitmap( new int[] { 0xFF000000 }, 1, 1, Bitmap.Config.ARGB_8888 );
	
	public static TextureInfo loadETC2Texture( byte[] data, int etc2Format ) 
	{
		// Create and bind the texture
		int nativeTextureID;
		{
			int[] texture = new int[1];
			GLES20.glGenTextures(1, texture, 0);

			nativeTextureID = texture[0];
			// The texture is generated and bound before the data is parsed, so the upload below
			// goes to this texture.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nativeTextureID);

			// Set texture parameters
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
		    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE); 
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		}
		    
		try
		{
			// Create a ETC texture; the first 16 bytes are the header
	         int headerLen = 16;
	         // All the bytes are copied into the direct buffer. Setting position 16 makes the
	         // upload start just past the header, with a size of data.length - 16; a 1040-byte
	         // input uploads 1024 bytes.
	         ByteBuffer dataBuffer = ByteBuffer.allocateDirect( data.length ).order( ByteOrder.LITTLE_ENDIAN );
	         ((Buffer) dataBuffer.put(data)).position(headerLen);
 
	         // Width and height are big-endian 16-bit values at header offsets 8 and 10, read
	         // through their own big-endian buffer. Input shorter than 16 bytes throws here, and
	         // the catch returns null.
	         ByteBuffer headerBuffer = ByteBuffer.allocateDirect(headerLen).order(ByteOrder.BIG_ENDIAN);
	     	((Buffer) headerBuffer.put(data, 0, headerLen)).position(0);

	         short width = headerBuffer.getShort(8);
	         short height = headerBuffer.getShort(10);
	         
	         GLES20.glCompressedTexImage2D(GLES20.GL_TEXTURE_2D, 
	                        		0, 
	                        		etc2Format, 
	                        		width, 
	                        		height, 
	                        		0, 
	                        		data.length-headerLen, 
	                        		dataBuffer);
											
			// Create TextureInfo and return
			TextureInfo res = new TextureInfo();
			res.width = width;
			res.height = height;
			res.id = nativeTextureID;
			return res;			
		}
		catch (Exception e)
		{
			Log.w("XXX", "Could not load ETC2 texture: " + e);
			return null;
		}		    
	}
	
	
	public static TextureInfo loadETC2_RGB8( String filename ) 
	{		
		try
		{
			FileInputStream is = new FileInputStream(filename);
									
			// The array is sized to the file's length and filled by a single read call.
			byte[] data = new byte[(int) is.getChannel().size()];
			is.read( data, 0, data.length );
			is.close();
			
			// Return the texture info
			TextureInfo out = loadETC2Texture( data, 0x9274 );
			if (out == null) {
				Log.d("JW", "loadETC2_RGB8 - failed to load: " + filename);
			}
			return out;
		}
		catch (Exception e) 
		{
			Log.e("JW", "Error loading: " + filename + " Err: " + e.getMessage() );
		}		
		return null;
	}
	
	public static TextureInfo loadETC2_RGB8_zipped( String filename ) 
	{
		long t1 = System.currentTimeMillis();
	    byte[] data = Util.unzipFile(filename, 0);
	    long t2 = System.currentTimeMillis();
	    // A null result is logged as 0 bytes and returns null without any GL calls.
	    Log.d("JW", "loadETC2_RGB8_zipped: " + (t2-t1) + "ms - bytes: " + (data != null ? data.length : 0) );
	    if (data != null) {
	    	return loadETC2Texture( data, 0x9274 );
	    }	    
	    return null;
	}	
	
}
