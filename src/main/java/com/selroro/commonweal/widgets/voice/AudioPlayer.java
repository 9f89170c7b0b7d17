/*
 * Shares one lazily created MediaPlayer on the music stream through a static field; mediaOnstop
 * stops, resets and releases it, then clears the field.
 */
package com.selroro.commonweal.widgets.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer {


    public static MediaPlayer media;

    public static MediaPlayer getMedia(){
        if(media == null){
            media = new MediaPlayer();
            media.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        return media;
    }

    public static void mediaOnstop(){
        if(media != null){
            try {
                media.stop();
            } catch (IllegalStateException e) {
                // stop is not valid in every state; reset and release still follow
            }
            media.reset();
            media.release();
            // Clearing the field makes the next getMedia build a new player instead of returning a
            // released one.
            media = null;
        }
    }

    public static boolean isPlaying(){
        if(media != null && media.isPlaying()){
            return true;
        }
        return false;
    }
}
