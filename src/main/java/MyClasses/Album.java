/*
 * A plain holder for one album's media store Uri, id, name, artist, art path and track count, the
 * count kept as text.
 */
package MyClasses;

import android.net.Uri;

public class Album {
    public Uri uri;
    public long _id;
    public String album_name, artist, album_art, tracks;

    public Album(Uri uri, long _id, String album_name, String artist, String album_art, String tracks) {
        this.uri = uri;
        this._id = _id;
        this.album_name = album_name;
        this.artist = artist;
        this.album_art = album_art;
        this.tracks = tracks;
    }
}
