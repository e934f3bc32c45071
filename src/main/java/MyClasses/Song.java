/*
 * A plain record of one song's metadata; Player plays from the value getStream returns, and
 * Playlist sums the durations.
 */
package MyClasses;

public class Song {
    public String title, artist, album, name, link, image, stream;
    /**
     * duration is in milliseconds, as Playlist.getDurationAsString divides the total by a minute's
     * milliseconds.
     */
    public int size, plays, duration, id;
    public long AlbumId;
    public boolean isLocalMusic;

    public Song(String title, String artist, String album, String name, String link, String image, String stream,
                int size, int plays, int duration, int id, long AlbumId) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.name = name;
        this.link = link;
        this.image = image;
        this.stream = stream;
        this.size = size;
        this.plays = plays;
        this.duration = duration;
        this.id = id;
        this.AlbumId = AlbumId;
    }

    /**
     * The file path or address the player reads.
     */
    public String getStream() {
        return stream;
    }
}
