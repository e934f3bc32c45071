/*
 * Builds the media store album-art Uri for an album id, and the same Uri as a string.
 */
package MyUtils;

import android.content.ContentUris;
import android.net.Uri;

public class ImageUtils {
    /**
     * The media store's album-art Uri of that album.
     */
    public static Uri getArtwork(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public static String getImagePath(long albumId) {
        return getArtwork(albumId).toString();
    }
}
