/*
 * Tests LocalMusicAdapter's static song cache against the stubbed media store. It checks which
 * rows are listed, that callers get a copy, that a posted deletion drops a song, and that finish
 * empties the cache. It also checks album grouping and that scanned files appear only after the
 * cache is reloaded. tearDown calls finish because the cache is static and would carry over
 * between tests.
 */
package app.tubemusic2;

import IxbeNex.LocalMusicAdapter;

import MyClasses.Album;
import MyClasses.Globals;
import MyClasses.Song;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicAdapterTest {
    Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LocalMusicAdapter.finish();
    }

    @Test
    public void songsListSkipsNonMusicRowsAndHandsBackACopy() throws Exception {
        MediaStoreStub.install(new File("/music/Blue/One.mp3"));
        ContentValues ringtone = new ContentValues();
        ringtone.put("title", "Ring");
        // is_music 0 marks this row as non-music, so the list below is expected to leave it out.
        ringtone.put("is_music", "0");
        ringtone.put("_data", "/ring.mp3");
        ctx.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ringtone);

        List<Song> songs = LocalMusicAdapter.getSongsList(ctx);
        assertEquals(1, songs.size());
        assertEquals("One", songs.get(0).title);
        assertEquals("/music/Blue/One.mp3", songs.get(0).getStream());
        // Clearing the returned list must not empty the cache, so the next call still returns one
        // song.
        songs.clear();
        assertEquals(1, LocalMusicAdapter.getSongsList(ctx).size());
    }

    @Test
    public void deletedSongIsDroppedAndFinishEmptiesTheCache() throws Exception {
        MediaStoreStub.install(new File("/music/Blue/One.mp3"), new File("/music/Blue/Two.mp3"));
        Song one = LocalMusicAdapter.getSongsList(ctx).get(0);
        // Posting a song on localSongDeleted is expected to remove it from the cache, which leaves
        // Two first.
        Globals.getGlobalEvent().myCallback(one, Globals.localSongDeleted);
        assertEquals("Two", LocalMusicAdapter.getSongsList(ctx).get(0).title);
        assertEquals(1, LocalMusicAdapter.getSongsList(ctx).size());

        LocalMusicAdapter.finish();
        // After finish no songs are held, so getAlbumSongs returns null until the songs list is
        // loaded again.
        assertNull(LocalMusicAdapter.getAlbumSongs(ctx, one.AlbumId));
        List<Song> again = LocalMusicAdapter.getSongsList(ctx);
        assertEquals(2, again.size());
        // Deleting again after the reload checks that deletions reach the rebuilt list too.
        Globals.getGlobalEvent().myCallback(again.get(1), Globals.localSongDeleted);
        assertEquals(1, LocalMusicAdapter.getSongsList(ctx).size());
    }

    @Test
    public void albumsAreCountedAndTheirSongsFiltered() throws Exception {
        // An empty store gives an empty album list, not null.
        MediaStoreStub.install();
        assertTrue(LocalMusicAdapter.getListOfAlbums(ctx).isEmpty());
        MediaStoreStub.install(new File("/music/Blue/One.mp3"), new File("/music/Red/Two.mp3"),
                new File("/music/Blue/Three.mp3"));
        List<Album> albums = LocalMusicAdapter.getListOfAlbums(ctx);
        assertEquals(2, albums.size());
        assertEquals("Blue", albums.get(0).album_name);
        // tracks is text: Blue holds One and Three, so its value is "2".
        assertEquals("2", albums.get(0).tracks);

        // getAlbumSongs is expected to filter the loaded songs, so the songs list is loaded first;
        // Blue's second song is Three, in file order.
        LocalMusicAdapter.getSongsList(ctx);
        List<Song> blue = LocalMusicAdapter.getAlbumSongs(ctx, albums.get(0)._id);
        assertEquals(2, blue.size());
        assertEquals("Three", blue.get(1).title);
    }

    @Test
    public void scannedFilesAreListedAfterTheCacheIsReloaded() throws Exception {
        MediaStoreStub.install(new File("/music/Blue/One.mp3"));
        assertEquals(1, LocalMusicAdapter.getSongsList(ctx).size());
        LocalMusicAdapter.scaneFile(ctx, "/music/Green/New.mp3");
        // Each scaneFile call is expected to replace mScanner, so the first connection is kept to
        // check that it also disconnects.
        MediaScannerConnection first = LocalMusicAdapter.mScanner;
        LocalMusicAdapter.scaneFile(ctx, "/music/Green/Newer.mp3");
        // Polls for up to about 5 s until both scanner connections have closed.
        for (int i = 0; (first.isConnected() || LocalMusicAdapter.mScanner.isConnected()) && i < 1000; i++)
            Thread.sleep(5);
        assertFalse(first.isConnected());
        // The scanned files stay unlisted until finish drops the cache; after that, the reload
        // lists all three in scan order.
        assertEquals(1, LocalMusicAdapter.getSongsList(ctx).size());

        LocalMusicAdapter.finish();
        List<Song> songs = LocalMusicAdapter.getSongsList(ctx);
        assertEquals(3, songs.size());
        assertEquals("New", songs.get(1).title);
        assertEquals("Newer", songs.get(2).title);
    }
}
