package com.samsung.dallas.unityutil;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * Utility functions for audio playback
 */
public class AudioUtil {
    
    /**
     * Attempt to gain full audio focus
     * @param ctx Context instance
     */
    public static boolean RequestAudioFocus(Context ctx)
    {
        if (ctx == null)
        {
            return false;
        }
        
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // A null listener means this code is never told when focus is lost or regained.
        int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {
            Log.i("JW", "GRANTED audio focus");
            return true;
        }
        else
        {
            Log.i("JW", "FAILED to gain audio focus");
            return false;
        }
    }

    /**
     * Abandon (release) previously-gained audio focus
     * @param ctx Context instance
     */
    public static void AbadonAudioFocus(Context ctx)
    {
        // A null context is silently ignored; abandoning focus that was never gained is harmless.
        if (ctx != null)
        {
            AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Calculate normalized volume for a particular stream type
     * @param streamType Stream type (AudioManager.STREAM_MUSIC/SYSTEM/etc)
     * @return 0.0 - 1.0 representing the volume of the stream
     */
    private static float CalcVolume(AudioManager manager, int streamType)
    {
        // Stays -1 when no AudioManager is available, so callers must treat negative results as
        // unknown.
        float result = -1.0f;
        
        if (manager != null)
        {
            // determine the maximum volume of the stream
            int maxVolume = manager.getStreamMaxVolume(streamType);
            
            // determine how high the volume currently is. this value will be between 0 and maxMusicVolume.
            int currentVolume = manager.getStreamVolume(streamType);
            
            // normalize the current volume
            result = (float)currentVolume / (float)maxVolume;
        }
        
        return result;
    }
    
    /**
     * Get the volume of the shared media player [volume is normalized across media player, ringtone, and system]
     * @param ctx Context instance
     * @return Normalized volume 0.0 - 1.0
     */
    public static float GetMediaPlayerVolume(Context ctx)
    {
        // Unlike RequestAudioFocus, a null context is not checked here and throws.
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        return CalcVolume(am, AudioManager.STREAM_MUSIC);
    }
    
    /**
     * Get the volume of the "system" [volume is normalized across media player, ringtone, and system]
     * @param ctx Context instance
     * @return Normalized volume 0.0 - 1.0
     */
    public static float GetSystemVolume(Context ctx)
    {
        AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        return CalcVolume(am, AudioManager.STREAM_SYSTEM);
    }

}
