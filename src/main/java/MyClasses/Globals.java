/*
 * App-wide static state: the tags that code posts and listens on, the album or playlist handed to
 * a viewer screen, the shuffle mode, and the single GlobalEvent that every listener registers
 * with. It also parses colours with a fallback and shows a dialog whose choices toggle shuffle or
 * post a playlist for deletion.
 */
package MyClasses;

import My_Listner_you.GlobalEvent;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;

public class Globals {
    public static String requestInterstitial = "requestInterstitial";
    public static String localSongDeleted = "localSongDeleted";
    public static String PlaylistDeletedEventTag = "PlaylistDeletedEventTag";
    public static String songSelectedToPlay = "songSelectedToPlay";

    /**
     * PlaylistViewerActivity reads forPlaylistViewer in onCreate, so it must be set before that
     * screen is started.
     */
    public static Album forAlbumViewerViewer;
    public static Playlist forPlaylistViewer;

    /**
     * 1 plays the queue at random, 0 in order.
     */
    public static int shuffle = 0;

    static GlobalEvent globalEvent = new GlobalEvent();

    public static GlobalEvent getGlobalEvent() {
        return globalEvent;
    }

    public static int getColorOrGetDefault(String color, String defaultColor) {
        try {
            // A null or unparsable colour throws here and falls back to the default, so "reddish"
            // with "#00ff00" gives green; a bad default throws out of the method.
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(defaultColor);
        }
    }

    public static void changeShuffleTo(int mode, Context ctx) {
        shuffle = mode;
    }

    /**
     * Offers shuffle on/off and, for a playlist, Delete, which posts it on PlaylistDeletedEventTag.
     */
    public static void showPlaylistOptionsDialog(final Context ctx, final Playlist playlist) {
        String shuffleItem = shuffle == 1 ? "Shuffle off" : "Shuffle on";
        String[] items = playlist == null ? new String[]{shuffleItem} : new String[]{shuffleItem, "Delete"};
        new AlertDialog.Builder(ctx)
                .setTitle(playlist == null ? null : playlist.title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is always the shuffle toggle, and 1 - shuffle flips 0 to 1 and 1
                        // to 0; with no playlist that toggle is the only item.
                        if (which == 0)
                            changeShuffleTo(1 - shuffle, ctx);
                        else
                            getGlobalEvent().myCallback(playlist, PlaylistDeletedEventTag);
                    }
                })
                .show();
    }
}
