package com.samsung.dallas.unityutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.samsung.android.glutils.GLUtil;
import com.samsung.android.glutils.TextureInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * All methods share the static gPaint; the two bitmap renders hold the class lock while they use
 * it, so concurrent renders (for example from renderTextToPNGFileAsThread) run one at a time.
 */
public class TextUtil {

	/**
	 * Keyed by the text itself, not the file path: two requests with the same text share one
	 * status, and the last to finish decides it.
	 */
	static Hashtable<String,Boolean> mRenderTextToPNGFileTable = new Hashtable<String, Boolean>();

	// Cached paint object for text rendering.
	static final Paint gPaint = new Paint();
	
	// Static initialization
	static
	{
		// Initialize our paint object
        gPaint.setStyle(Paint.Style.FILL);
        gPaint.setTextAlign(Paint.Align.LEFT);
        gPaint.setAntiAlias(true);
	}
	
	private static String clipText(String text, float textWidth) 
	{
		if (textWidth > 0.0f) {
			// Clip the text to the textWidth, placing a "..." at the end
			int textLength = text.length();
	
			// breakText returns how many leading chars fit within textWidth; measuring forward
			// means the kept chars are the prefix.
			int numChars = gPaint.breakText(text, true, textWidth, null);
			
			// The three chars are only dropped when at least three fit; with 0 to 2 fitting, the
			// full text is returned unclipped.
			if ((numChars < textLength) && (numChars >= 3)) {
				// The "..." replaces the last three fitting chars, so the result can still be a
				// little wider than textWidth, since "..." is not measured.
				text = text.substring(0, numChars - 3) + "...";
			}
		}
		return text;
	}
	
	/**
	 * Returns "ready" or "failed" once a threaded render for this exact text has finished, and
	 * "not ready" before then or for text never requested.
	 */
	public static String getRenderedTextToFileStatus( String text ) 
	{
		// see if we've got a filename for the text
		Boolean result = mRenderTextToPNGFileTable.get(text);
		if ( result != null ) {
			String msg = ( result ) ? "ready" : "failed";
			return msg;
		}
		return "not ready"; 
	}

	/**
	 * Only a textWidth above zero clips each line; zero or less leaves lines at full width. Any
	 * alignText other than "center" or "right" (case-insensitive) gives left alignment.
	 */
	public static synchronized Bitmap renderMultilineTextToBitmap( String text, float textSize, boolean isBold, String alignText, float textWidth ) 
	{
		 int textColor = 0xFFFFFFFF;

	        // Configure paint settings, TODO: Move this out of method?
	        gPaint.setColor(textColor);
	        gPaint.setTextSize(textSize);
	        gPaint.setTextAlign(Paint.Align.LEFT);

	        if (isBold) {
		        gPaint.setTypeface(Typeface.DEFAULT_BOLD);	            
	        } else {
		        gPaint.setTypeface(Typeface.DEFAULT);	            
            }
	        
	        List<String> lines = new ArrayList<String>(10);

	        // Trimming first means blank leading and trailing lines never produce rows, and
	        // whitespace-only text gives no lines at all.
	        String allLines = text.trim();
	        while (allLines.length() > 0) 
	        {
	            int cut = allLines.indexOf('\n');
	            if (cut != -1) {
	                // This keeps chars up to cut - 1, so the character just before each newline is
	                // kept; a line that starts with '\n' after trimming cannot occur because of
	                // the trim on the next step.
	                String line = allLines.substring(0, cut);
	                lines.add(clipText(line, textWidth));
	                // Trimming the rest also collapses consecutive newlines, so empty lines in the
	                // middle are skipped.
	                allLines = allLines.substring(cut).trim();
	            } else {
	                lines.add(clipText(allLines,textWidth));
	                allLines = "";
	            }            
	        }

	        // Measure text.
	        int textHeight = 0;

	        float descent = gPaint.descent();
	        float ascent = gPaint.ascent();
	        float lineHeight = descent - ascent;

	        int lineCount = lines.size();
	        // Rows are packed at descent - ascent with no extra leading; for example, ascent -30
	        // and descent 8 give 38 px per row, so 3 rows give 114 px.
	        textHeight = (int)(lineHeight * lineCount);

	        float stringWidth = 0f;
	        for (int ii=0; ii < lines.size(); ii++) { 
				String line = lines.get(ii);

		        // Compute the max width for the line
	            stringWidth = Math.max(stringWidth, gPaint.measureText(line) );
	        }
	        
	        // With no lines, or lines that measure zero wide, width or height is 0 and
	        // createBitmap throws IllegalArgumentException.
	        Bitmap textBitmap = Bitmap.createBitmap((int)stringWidth, (int)textHeight, Bitmap.Config.ARGB_8888);
	        Canvas textCanvas = new Canvas(textBitmap);
            alignText = alignText.toLowerCase();

	        // Convert alpha top 0 because we want our background to be transparent
	        textCanvas.drawColor(0x00000000);

	        for (int ii=0; ii < lines.size(); ii++) 
	        { 
				String line = lines.get(ii);
				
				// Get the width of the line and draw.
				float lineWidth = gPaint.measureText(line );
				float x;
				
				if (alignText.equals("center")) 
				{
					x = ( stringWidth - lineWidth ) * 0.5f;
				} else if ( alignText.equals( "right" )) {
					x = (stringWidth - lineWidth );
				} else { // default LEFT: 
					x =  0;
				}

				// A baseline at -ascent puts the top of each row's glyphs at y = ii * lineHeight.
				textCanvas.drawText(line, x, -ascent + (ii * lineHeight), gPaint);
	        }
	        
	       return textBitmap;
	}	

	public static boolean renderMultilineTextToPNGFile( String filepath, String text, float textSize, boolean isBold, String alignText, float textWidth ) 
	{
        try
        {
            // Create a file to hold the text and write to it
            FileOutputStream outStream = new FileOutputStream(new File(filepath));

            // The output file is opened before rendering, so a failed render leaves an empty file
            // behind; on any exception the stream is not closed.
            Bitmap textBitmap = renderMultilineTextToBitmap( text, textSize, isBold, alignText, textWidth );
	       
            // Save final bitmap to the file
            textBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
            textBitmap.recycle();
            return true;

        }  catch (Exception e) {
            Log.d( "XXX", "renderMultilineTextToPNGFile" + e.getMessage() + " - '" + text + "' - filepath: " + filepath );
            return false;
        }
	}
	
	/**
	 * Produces a single line: newlines are not split. Empty text, or a clipped width under 1 px,
	 * makes createBitmap throw.
	 */
	public static synchronized Bitmap renderTextToBitmap( String text, float textSize, boolean isBold, float textWidth, boolean isMirrorX, boolean isMirrorY ) 
	{
		 int textColor = 0xFFFFFFFF;

	        // Configure paint settings, TODO: Move this out of method?
	        gPaint.setColor(textColor);
	        gPaint.setTextSize(textSize);
	        gPaint.setTextAlign(Paint.Align.LEFT);

	        if (isBold) {
		        gPaint.setTypeface(Typeface.DEFAULT_BOLD);	            
	        } else {
		        gPaint.setTypeface(Typeface.DEFAULT);	            
           }

	        int textHeight = 0;

	        final float descent = gPaint.descent();
	        final float ascent = gPaint.ascent();
	        final float height = descent - ascent;

	        textHeight = (int) height;

	        String line = clipText(text, textWidth);
			float clipTextWidth = gPaint.measureText(line);
	        
	        // Create empty Bitmap for Canvas drawing
	        Bitmap textBitmap = Bitmap.createBitmap((int) clipTextWidth, (int) textHeight, Bitmap.Config.ARGB_8888);
	        Canvas textCanvas = new Canvas(textBitmap);
	        
	        Matrix matrix = new Matrix();
	        matrix.setScale(isMirrorX ? -1 : 1, isMirrorY ? -1 : 1);
	        // Scaling by -1 maps x to -x; translating by the width brings the mirrored image back
	        // into [0, width], and the same holds vertically.
	        matrix.postTranslate((isMirrorX ? textBitmap.getWidth() : 0), isMirrorY ? textBitmap.getHeight() : 0);
	        textCanvas.setMatrix(matrix);

	        // Convert alpha top 0 because we want our background to be transparent
	        textCanvas.drawColor(0x00000000);

			textCanvas.drawText(line, 0, -ascent, gPaint);

	        return textBitmap;
	}
	
	public static boolean renderTextToPNGFile( String filepath, String text, float textSize, boolean isBold, float textWidth ) 
	{
		try
		{
			long t1 = System.currentTimeMillis();

			// Create a file to hold the text and write to it  
			FileOutputStream outStream = new FileOutputStream(new File(filepath));

			Bitmap textBitmap = renderTextToBitmap( text, textSize, isBold, textWidth, false, false);
			Thread.sleep(0);
			long t2 = System.currentTimeMillis();
			
			// Save final bitmap to the file
			textBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.close();
			textBitmap.recycle();

			return true;
		}
		catch (Exception e) {
			Log.d( "XXX", "renderTextToPNGFile" + e.getMessage() + " - '" + text + "' - filepath: " + filepath );
			return false;
		}
	}

	/**
	 * Returns at once. Poll getRenderedTextToFileStatus with the same text to learn the outcome.
	 */
	public static void renderTextToPNGFileAsThread( final String filepath, final String text, final float textSize, final boolean isBold, final float textWidth )
	{
		// Start a new thread
		Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					boolean success = renderTextToPNGFile( filepath, text, textSize, isBold, textWidth );
					mRenderTextToPNGFileTable.put(text, success); // Set result status in a table so that callers can check it
				}
			};
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public static TextureInfo renderTextToTexture( String text, float textSize, boolean isBold, float textWidth, boolean isMirrorX, boolean isMirrorY ) 
	{
		// Render text to bitmap		
		Bitmap bitmap = renderTextToBitmap( text, textSize, isBold, 0, isMirrorX, isMirrorY);
		int nativeTextureID = GLUtil.createTexture(bitmap);
		
		// Create TextureInfo while the bitmap is still valid
		TextureInfo info = new TextureInfo( nativeTextureID, bitmap.getWidth(), bitmap.getHeight() );
		
		// Recycle bitmap, no longer needed
		bitmap.recycle();
		
		return info;
	}
}
