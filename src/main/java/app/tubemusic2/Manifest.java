/*
 * Defines permission name strings as constants in a nested permission class, so code can refer to
 * them.
 */
package app.tubemusic2;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.musicanos.mp3.permission.C2D_MESSAGE";
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
