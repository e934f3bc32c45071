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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static app.tubemusic2.AlbumsTest.laidOut;
import static app.tubemusic2.AlbumsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    List<Playlist> playlists = new ArrayList<>();
    PlaylistViewerActivity host;
    List<Object> posted = new ArrayList<>();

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
        Globals.forPlaylistViewer = new Playlist();
        host = Robolectric.buildActivity(PlaylistViewerActivity.class).setup().get();
    }

    RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView recycler = new RecyclerView(host);
        recycler.setLayoutManager(new LinearLayoutManager(host));
        recycler.setAdapter(adapter);
        host.setContentView(recycler);
        return laidOut(recycler);
    }

    void listen(String tag) {
        Globals.getGlobalEvent().addEventListner(tag, new EventHandler_yo() {
            @Override
            public void callback(Event1 event) {
                posted.add(event.obj);
            }
        });
    }

    PlaylistViewerActivity openedScreen() {
        Intent started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PlaylistViewerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PlaylistViewerActivity.class, started).setup().get();
    }

    @Test
    public void playlistRowsOpenTheirScreenOfferOptionsAndFollowEvents() {
        RecyclerView recycler = show(new Playlist_RecyclerAdapter(playlists));
        assertEquals("Evening", text(recycler, 1, R.id.title));
        assertEquals("2 Songs | 6 min", text(recycler, 1, R.id.songsCount));

        listen(Globals.requestInterstitial);
        recycler.getChildAt(1).performClick();
        assertEquals(1, posted.size());
        PlaylistViewerActivity screen = openedScreen();
        assertEquals("Evening", screen.getSupportActionBar().getTitle());
        RecyclerView songs = laidOut((RecyclerView) screen.findViewById(R.id.recyclerView));
        assertEquals("Evening1", text(songs, 1, R.id.title));
        songs.getChildAt(1).performClick();
        assertEquals("Evening1", Player.playing.song.title);
        assertSame(playlists.get(1), Player.playing.playlist);

        recycler.getChildAt(0).findViewById(R.id.options).performClick();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        recycler.getChildAt(0).performLongClick();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());

        playlists.get(0).songs.remove(0);
        Globals.getGlobalEvent().myCallback(null, playlists.get(0).getDataUpdatedTag());
        assertEquals("1 Songs | 2 min", text(recycler, 0, R.id.songsCount));

        Globals.getGlobalEvent().myCallback(playlists.get(0), Globals.PlaylistDeletedEventTag);
        assertEquals(1, laidOut(recycler).getChildCount());
        assertEquals("Evening", text(recycler, 0, R.id.title));
    }

    @Test
    public void userPlaylistRowsOpenTheirScreenAndStopListeningWhenDetached() {
        Playlist_user_RecyclerAdapter adapter = new Playlist_user_RecyclerAdapter(playlists);
        RecyclerView recycler = show(adapter);
        assertEquals("2 Songs | 4 min", text(recycler, 0, R.id.songsCount));
        recycler.getChildAt(0).performClick();
        assertEquals("Morning", openedScreen().getSupportActionBar().getTitle());

        recycler.setAdapter(null);
        Globals.getGlobalEvent().myCallback(playlists.get(0), Globals.PlaylistDeletedEventTag);
        assertEquals(2, playlists.size());
    }

    @Test
    public void pickerPostsTheTappedPlaylistOnItsOwnSelectEventOnly() {
        Playlist_mini_RecyclerAdapter picker = new Playlist_mini_RecyclerAdapter(playlists);
        Playlist_mini_RecyclerAdapter other = new Playlist_mini_RecyclerAdapter(playlists);
        listen(other.getSelectEventTag());
        RecyclerView recycler = show(picker);
        recycler.getChildAt(1).performClick();
        assertEquals(0, posted.size());
        listen(picker.getSelectEventTag());
        recycler.getChildAt(1).performClick();
        assertSame(playlists.get(1), posted.get(0));
    }
}
