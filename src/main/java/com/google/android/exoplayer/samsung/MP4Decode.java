/*
 * Scans an MP4 file region for the first mp4a or enca sample entry that carries an esds box, and
 * decodes its audio object type, sampling-frequency index and channel count into three public
 * static fields. decodeMP4 opens a channel on the descriptor, positions it and calls find. find
 * reads each 8-byte box header, recurses into the listed container boxes and into stsd, and skips
 * every other box. It hands the esds payload to processESDS, which walks descriptor tags 3, 4 and
 * 5. The fields are shared state that is never reset, so a file with no usable esds leaves the
 * values from an earlier parse.
 */
package com.google.android.exoplayer.samsung;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;

public class MP4Decode
{
	/**
	 * Only processESDS writes these, and it sets all three together once it reaches two bytes of
	 * decoder-specific data.
	 */
	public static int audio_obj_type = 0; //audio object type
	public static int audio_freq_idx = 0; //audio sampling frequency index
	public static int audio_channel_count = 0; //audio channel num
	
	private static final int MAX_BITRATE_LENGTH = 4;
	private static final int BUFFER_SIZE_LENGTH = 3;
	private static final int AVERAGE_BITRATE_LENGTH = 4;
	private static final int STREAM_PRIORITY_LENGTH = 1;
	private static final int SECTION_THREE = 3;
	private static final int SECTION_FOUR = 4;
	private static final int SECTION_FIVE = 5;
	private static final int OBJECT_TYPE_LENGTH = 1;
	private static final int STREAM_TYPE_LENGTH = 1;
	private static final int OTHER_FLAG_LENGTH = 3;
	private static final int VERSION_FLAG_LENGTH = 1;
	private static final int ES_ID_LENGTH = 2;
	/**
	 * A descriptor length whose first byte is 128, 129 or 254 is taken as the four-byte form; any
	 * other value is a one-byte length.
	 */
	private static final int FILLER_END = 254;
	private static final int FILLER_START = 128;
	private static final int FILLER_OTHER = 129;
	
	private static List<String> containers = Arrays.asList("moov", "mdia", "trak", "minf", "stbl");
	
	/**
	 * Joins the four bytes at offset in big-endian order, with the first byte most significant;
	 * the caller must ensure offset+3 is inside buf.
	 */
	private static long readUint32(byte[] buf, int offset) {
	    long one = 0L;
	    one |= ((long)buf[offset + 0] << 24) & 0xff000000;
	    one |= ((long)buf[offset + 1] << 16) & 0xff0000;
	    one |= ((long)buf[offset + 2] << 8) & 0xff00;
	    one |= buf[offset + 3] & 0xff;
	    return one;
	}
	
	/**
	 * buf starts at the esds box body, and its first 4 bytes (version and flags) are skipped. Each
	 * descriptor is consumed only if its tag matches, so a missing tag 3 or 4 leaves offset in
	 * place for the next check.
	 */
	private static void processESDS(byte[] buf)
	{
		int offset = SECTION_FOUR;
		if(offset < buf.length && buf[offset] == SECTION_THREE)
		{
			offset++; // Skip descriptor tag
			if (offset >= buf.length) {
				return;
			}
			// Length field is a single byte, or four bytes when it starts with a filler byte
			int lengthByte = buf[offset] & 0xff;
			offset += (lengthByte == FILLER_START || lengthByte == FILLER_OTHER || lengthByte == FILLER_END) ? 4 : 1;
			// Skips the 2-byte ES id and one flags byte, leaving offset on the next descriptor
			// tag.
			offset += ES_ID_LENGTH + STREAM_PRIORITY_LENGTH;
		}
		
		if(offset < buf.length && buf[offset] == SECTION_FOUR)
		{
			offset++; // Skip descriptor tag
			if (offset >= buf.length) {
				return;
			}
			int lengthByte = buf[offset] & 0xff;
			offset += (lengthByte == FILLER_START || lengthByte == FILLER_OTHER || lengthByte == FILLER_END) ? 4 : 1;
			// Skips 13 bytes: object type, stream type, a 3-byte buffer size and two 4-byte
			// bitrates.
			offset += OBJECT_TYPE_LENGTH + STREAM_TYPE_LENGTH + BUFFER_SIZE_LENGTH + MAX_BITRATE_LENGTH + AVERAGE_BITRATE_LENGTH;
		}
		
		if(offset < buf.length && buf[offset] == SECTION_FIVE)
		{
			offset++; // Skip descriptor tag
			if (offset >= buf.length) {
				return;
			}
			int lengthByte = buf[offset] & 0xff;
			offset += (lengthByte == FILLER_START || lengthByte == FILLER_OTHER || lengthByte == FILLER_END) ? 4 : 1;
			// Two bytes are required because the frequency index straddles the byte boundary.
			if (offset + 1 >= buf.length) {
				return;
			}
			
			// Takes the top 5 bits as object type, the next 4 as frequency index and the next 4 as
			// channel count. For bytes 0x12 0x10 this gives (0x12&0xf8)>>3 = 2, ((0x12&7)<<1)|0 =
			// 4 and (0x10&0x78)>>3 = 2.
			audio_obj_type = (buf[offset] & 0xf8) >> 3;
			audio_freq_idx = ((buf[offset] & 0x7) << 1) | ((buf[offset + 1] & 0x80) >> 7);
			audio_channel_count = ((buf[offset + 1] & 0x78) >> 3);
		}
	}
	
	/**
	 * Walks sibling boxes from fileptr to end and expects the channel to sit at fileptr. It
	 * returns true once an esds has been parsed, and false when the range is used up or a box size
	 * is out of bounds.
	 */
	private static boolean find(FileChannel channel, int depth, long fileptr, long end) throws IOException 
	{
		while (fileptr < end) {
			byte buf[] = new byte[8];
	        ByteBuffer bbuf = ByteBuffer.allocate(8);
			((Buffer) bbuf).position(0);
			channel.read(bbuf);
			((Buffer) bbuf).position(0);
			bbuf.get(buf);
			
			fileptr += 8;
			
			channel.position(fileptr);
			long len = readUint32(buf, 0);
			// Rejects sizes smaller than the 8-byte header, which includes the 0 and 1 size forms,
			// and boxes whose end (fileptr-8+len) would pass end.
			if (len < 8 || len > end - fileptr + 8) {
				return false;
			}
			
			String type = new String(buf, 4, 4, "ISO-8859-1");
			
			if (containers.contains(type)) {
				// The child range is exactly this box's body, from just after its header to its
				// end.
				boolean ret = find(channel, depth + 1, fileptr, fileptr - 8 + len);				
				if (ret) {
					return ret;
				}
				
				fileptr += len - 8;
				if (fileptr != end) {
					continue;
				} else {
					return false;
				}

			} else if (type.equals("stsd")) {
				if (len < 16) {
					return false;
				}
					// Skip 8 bytes
				fileptr += 8;
				channel.position(fileptr);
				boolean ret = find(channel, depth + 1, fileptr, fileptr - 16 + len);
				if (ret) {
					return ret;
				}
				
				fileptr += len - 16;
				if (fileptr != end) {
					continue;
				} 
				else
				{
					return false;
				}

			}  else if ((type.equals("enca") || type.equals("mp4a")) && len - 8 >= 36 && len - 8 <= Integer.MAX_VALUE) {
				// The child box header follows the 28-byte audio sample entry fields
				ByteBuffer bbuf2 = ByteBuffer.allocate((int) (len - 8));
				// Reading the whole body moves the channel past this box. The 36-byte minimum
				// guarantees that bytes 32..35, the first child's type, exist.
				byte buf2[] = new byte[(int) (len - 8)];
				((Buffer) bbuf2).position(0);
				channel.read(bbuf2);
				((Buffer) bbuf2).position(0);
				bbuf2.get(buf2);
				
				type = new String(buf2, 32, 4, "ISO-8859-1");
				
				if (type.equals("esds"))
				{
					// Passes everything from the esds body to the end of the sample entry;
					// processESDS bounds-checks against that slice.
					processESDS(Arrays.copyOfRange(buf2, 36, (int) (len - 8)));
					return true;
				}
			} 			
			
			// Any other box, including a sample entry without esds, is skipped by its declared
			// size. The channel is set explicitly because only the header, or for a sample entry
			// the whole body, has been read.
			fileptr += len - 8;
			channel.position(fileptr);
			if (fileptr == end) {
				return false;
			}
		}
		
		return false;
	}
	
    public static void decodeMP4(FileDescriptor fd, long offset, long length)
    {
        //get mp4 file channel
    	try {
    		FileInputStream is = new FileInputStream(fd);           
            FileChannel fc = is.getChannel();
            fc.position(offset);
            // length is the absolute end position of the scan, not a count added to offset. The
            // boolean result is dropped, so the outcome shows only through the static fields.
            find(fc, 0, offset, length);
            is.close();
    	} catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
                e.printStackTrace();
        }  	    	
    }
}
