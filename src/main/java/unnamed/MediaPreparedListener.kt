package unnamed

import android.media.MediaPlayer

/**
 * Starts the question audio once the player has it ready (prepareAsync).
 */
class MediaPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }
}
