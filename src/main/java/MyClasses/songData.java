package MyClasses;

import java.util.List;

/**
 * A song to play, with the list it is played from.
 */
public class songData {
    public Song song;
    public Playlist playlist;
    public List<Song> queue;

    public songData(Song song, Playlist playlist, List<Song> queue) {
        this.song = song;
        this.playlist = playlist;
        this.queue = queue;
    }
}
