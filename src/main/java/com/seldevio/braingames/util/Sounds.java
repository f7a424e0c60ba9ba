package com.seldevio.braingames.util;

import android.media.MediaPlayer;

/** A game screen's sound players, released when the screen goes. */
public class Sounds {

    /** Releases the player at once, or when its sound ends if it is still playing. */
    public static void releaseWhenDone(MediaPlayer player) {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else {
            player.release();
        }
    }
}
