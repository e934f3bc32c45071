/*
 * Tests the three playlist adapters inside a PlaylistViewerActivity host. Rows show title, song
 * count and minutes, and a tap opens the playlist screen and requests an interstitial. The options
 * button and a long press each open a two-item dialog, and posted update and delete events refresh
 * or remove rows. Other checks confirm that a row rebound before its remote cover arrives does not
 * get that cover, that a detached adapter stops handling deletes, and that the mini picker posts
 * only on its own select tag.
 */
package app.tubemusic2;

import All_Events.Event1;

import All_Interfaces.EventHandler_yo;

import IxbeNex.Playlist_RecyclerAdapter;
import IxbeNex.Playlist_mini_RecyclerAdapter;
import IxbeNex.Playlist_user_RecyclerAdapter;

import MyClasses.Globals;
import MyClasses.Player;
import MyClasses.Playlist;
import MyClasses.Song;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static app.tubemusic2.AlbumsTest.laidOut;
import static app.tubemusic2.AlbumsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    List<Playlist> playlists = new ArrayList<>();
    PlaylistViewerActivity host;
    List<Object> posted = new ArrayList<>();

    /**
     * Each song lasts minutes * 30000 ms, half the given minutes, so the two songs total the given
     * minutes: Morning has two of 2 min, 4 min in all.
     */
    static Playlist playlist(int id, String title, int minutes) {
        Playlist p = new Playlist();
        p.id = id;
        p.title = title;
        p.createdByUser = true;
        p.icon = R.drawable.album_holder;
        p.backgroundColor = "#123456";
        for (int i = 0; i < 2; i++)
            p.songs.add(new Song(title + i, "", "", title + i, "", "", "/music/" + title + i + ".mp3", 0, 0,
                    minutes * 30000, i, 0));
        return p;
    }

    @Before
    public void setUp() throws Exception {
        MediaStoreStub.install();
        playlists.add(playlist(1, "Morning", 4));
        playlists.add(playlist(2, "Evening", 6));
        // PlaylistViewerActivity needs a non-null playlist in onCreate, so an empty one is set to
        // build the host.
        Globals.forPlaylistViewer = new Playlist();
        host = Robolectric.buildActivity(PlaylistViewerActivity.class).setup().get();
    }

    /**
     * Each call replaces the host's content with a fresh recycler, so its rows are attached to a
     * window and laid out.
     */
    RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView recycler = new RecyclerView(host);
        recycler.setLayoutManager(new LinearLayoutManager(host));
        recycler.setAdapter(adapter);
        host.setContentView(recycler);
        return laidOut(recycler);
    }

    /**
     * Records each object posted on the tag; the listener stays in the shared hub after the test.
     */
    void listen(String tag) {
        Globals.getGlobalEvent().addEventListner(tag, new EventHandler_yo() {
            @Override
            public void callback(Event1 event) {
                posted.add(event.obj);
            }
        });
    }

    PlaylistViewerActivity openedScreen() {
        // Asserts that the tap started PlaylistViewerActivity, then builds that screen from the
        // same Intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PlaylistViewerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PlaylistViewerActivity.class, started).setup().get();
    }

    /**
     * Holds the row down past the long-press timeout, then lets it go.
     */
    void longPress(View row) {
        long down = SystemClock.uptimeMillis();
        // Both events carry the same down time, so the up ends the gesture that the down began.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the clock 200 ms past the timeout lets the long-press callback run before the
        // up arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Binds a row to a remote playlist and, before its cover arrives, to the first playlist; returns
     * that row once a second row has got the cover.
     */
    RecyclerView.ViewHolder rebindBeforeCoverArrives(RecyclerView.Adapter adapter) throws InterruptedException {
        Playlist remote = playlist(9, "Remote", 1);
        remote.createdByUser = false;
        // An android.resource Uri to a bundled drawable serves as the remote cover, so it loads
        // without a network.
        remote.cover = "android.resource://app.tubemusic2/" + R.drawable.album_cover;
        playlists.add(remote);
        Ion.getDefault(host).getBitmapCache().clear(); // so that the cover arrives late
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), 0);
        RecyclerView.ViewHolder waiting = adapter.createViewHolder(new FrameLayout(host), 0);
        // Both holders request the same cover. row is then rebound to playlist 0, so when the
        // cover arrives only waiting should show it.
        adapter.bindViewHolder(row, playlists.size() - 1);
        adapter.bindViewHolder(waiting, playlists.size() - 1);
        adapter.bindViewHolder(row, 0);
        ImageView arrived = waiting.itemView.findViewById(R.id.headerPlayerCover);
        // Waits up to 1000 rounds of 5 ms for the cover to reach waiting, so the load has finished
        // before row is checked.
        for (int i = 0; !(arrived.getDrawable() instanceof RoundedBitmapDrawable) && i < 1000; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(arrived.getDrawable() instanceof RoundedBitmapDrawable);
        return row;
    }

    static ImageView cover(RecyclerView.ViewHolder row) {
        return row.itemView.findViewById(R.id.headerPlayerCover);
    }

    @Test
    public void playlistRowsOpenTheirScreenOfferOptionsAndFollowEvents() throws Exception {
        RecyclerView recycler = show(new Playlist_RecyclerAdapter(playlists));
        assertEquals("Evening", text(recycler, 1, R.id.title));
        // Two songs of 3 minutes each make 6 min.
        assertEquals("2 Songs | 6 min", text(recycler, 1, R.id.songsCount));

        listen(Globals.requestInterstitial);
        recycler.getChildAt(1).performClick();
        // The row tap is expected to post exactly one interstitial request.
        assertEquals(1, posted.size());
        PlaylistViewerActivity screen = openedScreen();
        assertEquals("Evening", screen.getSupportActionBar().getTitle());
        RecyclerView songs = laidOut(screen.findViewById(R.id.recyclerView));
        assertEquals("Evening1", text(songs, 1, R.id.title));
        songs.getChildAt(1).performClick();
        // The song tapped on the opened screen plays with the playlist it came from attached.
        assertEquals("Evening1", Player.playing.song.title);
        assertSame(playlists.get(1), Player.playing.playlist);

        recycler.getChildAt(0).findViewById(R.id.options).performClick();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        // A long press must open the same two-item dialog and must not also count as a click that
        // starts a screen.
        longPress(recycler.getChildAt(0));
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        assertNull(shadowOf(host).getNextStartedActivity());

        // Removing a song and posting the playlist's data-updated tag must refresh its row to one
        // song of 2 minutes.
        playlists.get(0).songs.remove(0);
        Globals.getGlobalEvent().myCallback(null, playlists.get(0).getDataUpdatedTag());
        assertEquals("1 Songs | 2 min", text(recycler, 0, R.id.songsCount));

        // Posting the playlist itself on the delete tag is expected to drop its row, which leaves
        // Evening first.
        Globals.getGlobalEvent().myCallback(playlists.get(0), Globals.PlaylistDeletedEventTag);
        assertEquals(1, laidOut(recycler).getChildCount());
        assertEquals("Evening", text(recycler, 0, R.id.title));

        RecyclerView.Adapter adapter = new Playlist_RecyclerAdapter(playlists);
        RecyclerView.ViewHolder row = rebindBeforeCoverArrives(adapter);
        // row now shows playlist 0, so the late remote cover must not have replaced its image.
        assertFalse(cover(row).getDrawable() instanceof RoundedBitmapDrawable);
        // An update posted for playlists.get(1) must leave row still titled Evening.
        Globals.getGlobalEvent().myCallback(null, playlists.get(1).getDataUpdatedTag());
        assertEquals("Evening", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        // Rebinding to position 1 must leave no colour filter on the cover.
        adapter.bindViewHolder(row, 1);
        assertNull(cover(row).getColorFilter());
    }

    @Test
    public void userPlaylistRowsOpenTheirScreenAndStopListeningWhenDetached() throws Exception {
        Playlist_user_RecyclerAdapter adapter = new Playlist_user_RecyclerAdapter(playlists);
        RecyclerView recycler = show(adapter);
        // Morning: two songs of 2 minutes, 4 min in all.
        assertEquals("2 Songs | 4 min", text(recycler, 0, R.id.songsCount));
        recycler.getChildAt(0).performClick();
        assertEquals("Morning", openedScreen().getSupportActionBar().getTitle());
        longPress(recycler.getChildAt(1));
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        assertNull(shadowOf(host).getNextStartedActivity());

        // Detaching the adapter must unregister its delete listener, so the post below leaves two
        // playlists in the list.
        recycler.setAdapter(null);
        Globals.getGlobalEvent().myCallback(playlists.get(0), Globals.PlaylistDeletedEventTag);
        assertEquals(2, playlists.size());
        Playlist_user_RecyclerAdapter covers = new Playlist_user_RecyclerAdapter(playlists);
        // The user adapter must also keep a late cover off a row that was rebound.
        assertFalse(cover(rebindBeforeCoverArrives(covers)).getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void pickerPostsTheTappedPlaylistOnItsOwnSelectEventOnly() {
        Playlist_mini_RecyclerAdapter picker = new Playlist_mini_RecyclerAdapter(playlists);
        Playlist_mini_RecyclerAdapter other = new Playlist_mini_RecyclerAdapter(playlists);
        // A listener on the other picker's tag must receive nothing when this picker's row is
        // tapped.
        listen(other.getSelectEventTag());
        RecyclerView recycler = show(picker);
        recycler.getChildAt(1).performClick();
        assertEquals(0, posted.size());
        // Once a listener is on picker's own tag, the same tap posts the tapped playlist object
        // itself.
        listen(picker.getSelectEventTag());
        recycler.getChildAt(1).performClick();
        assertSame(playlists.get(1), posted.get(0));
    }
}
