/*
 * Keeps one static MediaPlayer and the songData it is playing. listen registers a handler that
 * calls play, and play replaces the current player and starts the new song. Its completion
 * callback calls next, which picks the following song from the same queue, so playback chains on
 * until next finds no index to play.
 */
package MyClasses;

import All_Events.Event1;

import All_Interfaces.EventHandler_yo;

import My_Listner_you.Listner;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.List;

/**
 * Plays what is posted on Globals.songSelectedToPlay, then goes on through its queue: in order, or
 * at random while Globals.shuffle is 1.
 */
public class Player {
    static Listner songSelected;
    public static MediaPlayer mediaPlayer;
    public static songData playing;

    public static void listen() {
        // The null check keeps repeated calls, one for each screen created, from registering more
        // handlers, which would play each song more than once.
        if (songSelected == null)
            songSelected = new Listner(Globals.songSelectedToPlay, new EventHandler_yo() {
                @Override
                public void callback(Event1 event) {
                    play((songData) event.obj);
                }
            });
    }

    public static void play(songData data) {
        // The old player is released before its reference is replaced.
        if (mediaPlayer != null)
            mediaPlayer.release();
        playing = data;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                next();
            }
        });
        try {
            mediaPlayer.setDataSource(data.song.getStream());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // On failure the error is logged and the new player is never started, so no completion
            // follows and the chain stops.
            Log.e("Player", "cannot play " + data.song.getStream(), e);
        }
    }

    static void next() {
        List<Song> queue = playing.queue;
        // In order, the index is one past the current song; a song missing from the queue gives -1
        // + 1 = 0, the first. Shuffle picks any index below the size and may repeat the same song.
        int i = Globals.shuffle == 1 ? (int) (Math.random() * queue.size()) : queue.indexOf(playing.song) + 1;
        // Finishing the last of three songs in order gives i = 3, which fails this check and ends
        // playback; an empty queue gives 0 and also stops.
        if (i < queue.size())
            play(new songData(queue.get(i), playing.playlist, queue));
    }
}
