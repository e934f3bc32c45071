/*
 * Robolectric tests of the album flow against a stubbed media store holding three songs in Blue
 * and one in Red. They cover the launcher grid, opening an album screen along with its
 * interstitial request, the cover fallback, play-all, shuffle, tapping a song, and the blur task's
 * output size and mixing. Each test starts from a freshly built MainActivity. tearDown clears the
 * song cache and shuffle because both are static and would carry into the next test.
 */
package app.tubemusic2;

import All_Events.Event1;

import All_Interfaces.EventHandler_yo;

import IxbeNex.LocalMusicAdapter;

import MyClasses.Globals;
import MyClasses.Player;

import MyUtils.AsyncResponse;
import MyUtils.BlureAsyncTask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    MainActivity main;
    ActivityController<AlbumViewerActivity> viewerController;

    @Before
    public void setUp() throws Exception {
        // The tests below expect albums named Blue and Red, with song titles taken from these file
        // names.
        MediaStoreStub.install(new File("/music/Blue/One.mp3"), new File("/music/Blue/Two.mp3"),
                new File("/music/Blue/Three.mp3"), new File("/music/Red/Four.mp3"));
        // setup runs create, start and resume, so onCreate has already loaded the stubbed songs
        // and built the album grid.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        LocalMusicAdapter.finish();
        Globals.shuffle = 0;
    }

    /**
     * Measuring and laying out in a 1080 by 1920 area makes the recycler create the child rows
     * that getChildAt reaches.
     */
    static RecyclerView laidOut(RecyclerView recycler) {
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    static String text(RecyclerView recycler, int row, int id) {
        return ((TextView) recycler.getChildAt(row).findViewById(id)).getText().toString();
    }

    AlbumViewerActivity openAlbum(int row) {
        RecyclerView albums = laidOut(main.findViewById(R.id.recyclerView));
        // Under Robolectric the click only records the started Intent, so the viewer is built from
        // that Intent to get the same extras.
        albums.getChildAt(row).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        viewerController = Robolectric.buildActivity(AlbumViewerActivity.class, started).setup();
        return viewerController.get();
    }

    /**
     * Reads Player's static state, so a song must have been played first or this throws.
     */
    String playing() {
        return Player.playing.song.title;
    }

    @Test
    public void launcherShowsEachAlbumAndATapOpensIt() {
        RecyclerView albums = laidOut(main.findViewById(R.id.recyclerView));
        assertEquals(2, albums.getChildCount());
        assertEquals("Blue ", text(albums, 0, R.id.title));
        assertEquals("3 Songs", text(albums, 0, R.id.songsCount));
        assertEquals("1 Songs", text(albums, 1, R.id.songsCount));

        // A one-element array lets the anonymous handler change the count; the listener is never
        // removed from the shared hub.
        final int[] adsRequested = new int[1];
        Globals.getGlobalEvent().addEventListner(Globals.requestInterstitial, new EventHandler_yo() {
            @Override
            public void callback(Event1 event) {
                adsRequested[0]++;
            }
        });
        AlbumViewerActivity viewer = openAlbum(1);
        assertEquals(1, adsRequested[0]);
        assertEquals("Red", viewer.getSupportActionBar().getTitle());
        RecyclerView songs = laidOut(viewer.findViewById(R.id.recyclerView));
        assertEquals(1, songs.getChildCount());
        assertEquals("Four", text(songs, 0, R.id.title));
        // Recreating the viewer checks that its title survives the activity being rebuilt.
        assertEquals("Red", viewerController.recreate().get().getSupportActionBar().getTitle());
    }

    @Test
    public void coverFallsBackToTheDefaultWhenTheArtworkFailsToLoad() throws Exception {
        ImageView cover = openAlbum(0).findViewById(R.id.cover);
        // Polls up to 1000 times, 5 ms apart, running queued main-thread work each round, until
        // the cover shows album_cover; the assert below reports a timeout.
        for (int i = 0; i < 1000 && (cover.getDrawable() == null
                || shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.album_cover); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.album_cover, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playAllPlaysTheFirstSongThenGoesOn() {
        openAlbum(0).findViewById(R.id.playall).performClick();
        assertEquals("One", playing());
        assertTrue(Player.mediaPlayer.isPlaying());
        // Advancing the main looper by a second is expected to let One complete, after which
        // Player's completion listener moves on to Two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Two", playing());
    }

    @Test
    public void shuffleTurnsShuffleOnAndPlaysWithinTheAlbum() {
        openAlbum(0).findViewById(R.id.shuffle).performClick();
        assertEquals(1, Globals.shuffle);
        // Shuffle may repeat songs, so each of five rounds checks only that the playing song is
        // one of Blue's three and never Red's Four.
        for (int i = 0; i < 5; i++) {
            assertTrue(Arrays.asList("One", "Two", "Three").contains(playing()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
    }

    @Test
    public void tappingASongRowPlaysThatSong() {
        RecyclerView songs = laidOut(openAlbum(0).findViewById(R.id.recyclerView));
        songs.getChildAt(2).performClick();
        assertEquals("Three", playing());
    }

    @Test
    public void blurTaskHandsBackABlurredBitmapOfTheScaledSize() throws Exception {
        // The left half is black and the right half white. At scale 0.2 the 100 by 50 bitmap
        // becomes 20 by 10, with black columns 0 to 9. With radius 2, pixel x 10 averages columns
        // 8 to 12, two black and three white, so it is grey.
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 50; y++)
            for (int x = 0; x < 50; x++)
                bitmap.setPixel(x, y, Color.BLACK);
        final Bitmap[] out = new Bitmap[1];
        new BlureAsyncTask(bitmap, 0.2, 2, new AsyncResponse() {
            @Override
            public void processFinish(Object output) {
                out[0] = (Bitmap) output;
            }
        }).execute();
        // Waits the same way for onPostExecute, which runs on the main looper and fills out.
        for (int i = 0; out[0] == null && i < 1000; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(20, out[0].getWidth());
        assertEquals(10, out[0].getHeight());
        int edge = out[0].getPixel(10, 5);
        assertNotEquals(Color.BLACK, edge);
        assertNotEquals(Color.WHITE, edge);
    }
}
