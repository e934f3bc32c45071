/*
 * Tests the playlist options dialog's Delete and shuffle items, colour parsing with a fallback,
 * and Config's download folder path under external storage.
 */
package app.tubemusic2;

import All_Events.Event1;

import All_Interfaces.EventHandler_yo;

import MyClasses.Globals;
import MyClasses.Playlist;

import TheConfig.Config;

import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GlobalsTest {

    ListView options(Playlist playlist) {
        // PlaylistViewerActivity reads this in onCreate, so an empty playlist is set to give the
        // dialog a host activity.
        Globals.forPlaylistViewer = new Playlist();
        PlaylistViewerActivity activity = Robolectric.buildActivity(PlaylistViewerActivity.class).setup().get();
        Globals.showPlaylistOptionsDialog(activity, playlist);
        // ShadowDialog returns the dialog just shown, whose list holds the items that
        // showPlaylistOptionsDialog built.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void optionsDialogDeletesThePlaylistAndTurnsShuffleOff() {
        final List<Object> deleted = new ArrayList<>();
        Globals.getGlobalEvent().addEventListner(Globals.PlaylistDeletedEventTag, new EventHandler_yo() {
            @Override
            public void callback(Event1 event) {
                deleted.add(event.obj);
            }
        });
        Playlist playlist = new Playlist();
        ListView items = options(playlist);
        assertEquals("Delete", items.getItemAtPosition(1));
        // Clicking position 1 must post the very same playlist object on PlaylistDeletedEventTag,
        // which assertSame checks by identity.
        items.performItemClick(null, 1, 1);
        assertSame(playlist, deleted.get(0));

        // With shuffle on and no playlist, the dialog has a single item labelled Shuffle off, and
        // choosing it sets shuffle back to 0.
        Globals.shuffle = 1;
        items = options(null);
        assertEquals(1, items.getCount());
        assertEquals("Shuffle off", items.getItemAtPosition(0));
        items.performItemClick(null, 0, 0);
        assertEquals(0, Globals.shuffle);
    }

    @Test
    public void colorFallsBackOnAMissingOrBadColor() {
        assertEquals(Color.RED, Globals.getColorOrGetDefault("#ff0000", "#00ff00"));
        assertEquals(Color.GREEN, Globals.getColorOrGetDefault("reddish", "#00ff00"));
        // A null colour throws inside Color.parseColor and falls back just like the badly formed
        // name.
        assertEquals(Color.GREEN, Globals.getColorOrGetDefault(null, "#00ff00"));
    }

    @Test
    public void downloadFolderIsUnderExternalStorage() {
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/My Music", Config.getDownloadFolderPath());
    }
}
