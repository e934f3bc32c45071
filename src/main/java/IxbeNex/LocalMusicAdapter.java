/*
 * Keeps a static cache of the device's audio tracks read from MediaStore and answers queries over
 * it and over the album table. init fills songList from the external audio provider and skips rows
 * flagged as not music. getSongsList calls init lazily and hands out copies, and getAlbumSongs
 * filters the cache by album id. finish drops both the cache and the deletion listener, so the
 * next getSongsList reloads from the provider. While registered, a global localSongDeleted event
 * removes the matching song from the cache. scaneFile asks the media scanner to index one file.
 */
package IxbeNex;

import All_Events.Event1;

import All_Interfaces.EventHandler_yo;

import MyClasses.Album;
import MyClasses.Globals;
import MyClasses.Song;

import MyUtils.ImageUtils;

import My_Listner_you.Listner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicAdapter {

    /**
     * Null means the deletion listener is not registered; getSongsList creates it and finish
     * clears it.
     */
    static Listner localSongDeleted;
    public static List<Song> songList = new ArrayList<>();

    /**
     * Loads the cache only when it is null or empty, and registers the deletion listener once
     * until finish. It returns a new list, so callers can reorder or remove items without
     * touching the cache. The Song objects themselves are still shared.
     */
    public static List<Song> getSongsList(Context ctx) {
        if (songList == null)
            init(ctx);
        else if (songList.size() == 0)
            init(ctx);

        if (localSongDeleted == null)
            localSongDeleted = new Listner(Globals.localSongDeleted, new EventHandler_yo() {
                @Override
                public void callback(Event1 event) {
                    // Removes only the first cached song whose stream is equal to, or the same
                    // reference as, the deleted song's stream, then stops. A null event object or
                    // a null cache is ignored.
                    Song s = (Song) event.obj;
                    if (s != null && songList != null) {
                        for (int i = 0; i < songList.size(); i++) {
                            if (songList.get(i).getStream().equals(s.getStream()) || songList.get(i).getStream() == s.getStream()) {
                                songList.remove(i);
                                return;
                            }
                        }
                    }
                }
            });

        List<Song> ls = new ArrayList<>();
        ls.addAll(songList);
        return ls;

    }

    /**
     * After this, songList is null. getSongsList and init recreate it, while getAlbumSongs returns
     * null until one of them runs.
     */
    public static void finish() {
        Globals.getGlobalEvent().removeEventListner(localSongDeleted);
        localSongDeleted = null;
        if (songList != null) {
            songList.clear();
            songList = null;
        }
    }

    public static void init(Context ctx) {
        // Because of this guard, calling init while the cache already holds songs does nothing, so
        // repeated calls never duplicate entries.
        if (songList == null || songList.size() <= 0) {
            if (songList == null)
                songList = new ArrayList<Song>();

            ContentResolver musicResolver = ctx.getContentResolver();
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // A null projection returns all columns. If the provider returns no cursor or no rows,
            // the list stays empty.
            Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);

            if (musicCursor != null && musicCursor.moveToFirst()) {
                //get columns
                int titleColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
                int idColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID);

                int artistColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST);
                int durationColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION);
                int sizeColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int isMusicColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);

                //add songs to list
                do {
                    // Only rows whose IS_MUSIC value is "0" are skipped. A null or any other value
                    // is treated as music.
                    String isMusic = musicCursor.getString(isMusicColumn);
                    if (isMusic != null && (isMusic.equals("0") || isMusic == "0")) {
                        /*do nothing , not music*/
                    } else {
                        long thisId = musicCursor.getLong(idColumn);

                        String thisTitle = musicCursor.getString(titleColumn);
                        String thisArtist = musicCursor.getString(artistColumn);
                        // The DATA path column is looked up with getColumnIndexOrThrow, which
                        // throws IllegalArgumentException if the provider lacks that column.
                        String path = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

                        // If ALBUM_ID cannot be read, the exception is swallowed and the song
                        // keeps album id 0.
                        long albumId = 0;
                        try {
                            albumId = musicCursor.getLong(musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID));
                        } catch (Exception ex) {
                        }

                        // Size and duration are read as int, unlike the id, which is read as long.
                        int sz = musicCursor.getInt(sizeColumn);
                        int dur = musicCursor.getInt(durationColumn);

                        String albumArt = ImageUtils.getImagePath(albumId);
                        // The title is passed in two argument positions, and the MediaStore id is
                        // narrowed from long to int.
                        Song s = new Song(thisTitle, "", "", thisTitle, "", albumArt, path, sz, 0, dur, (int) thisId, albumId);
                        s.isLocalMusic = true;
                        songList.add(s);
                    }
                } while (musicCursor.moveToNext());
            }
            if (musicCursor != null)
                musicCursor.close();
        }
    }

    /**
     * Queries the album table directly on each call, without using the song cache. Each row
     * becomes an Album, with numsongs read as a string. The result is empty when the query returns
     * no cursor or no rows.
     */
    public static ArrayList<Album> getListOfAlbums(Context context) {

        Uri uri = android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] projection = {"_id", "album", "artist", "album_art", "numsongs"};
        String selection = null;
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);
        ArrayList list = new ArrayList<Album>();
        if (cursor == null) {
            // query failed
        } else if (!cursor.moveToFirst()) {
            // no albums found
        } else {
            do {
                Album albumData = new Album(uri, cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("album")),
                        cursor.getString(cursor.getColumnIndex("artist")), cursor.getString(cursor.getColumnIndex("album_art")),
                        cursor.getString(cursor.getColumnIndex("numsongs")));
                list.add(albumData);
            }
            while (cursor.moveToNext());
        }

        if (cursor != null)
            cursor.close();

        return list;
    }

    /**
     * Reads only the cache and never calls init, so getSongsList must run first. Returns null when
     * the cache is null or empty; otherwise returns a new list, possibly empty, of cached songs
     * whose AlbumId equals albumId.
     */
    public static List<Song> getAlbumSongs(Context ctx, Long albumId) {
        List<Song> list = null;
        if (songList != null && songList.size() > 0) {
            list = new ArrayList<Song>();
            for (int i = 0; i < songList.size(); i++) {
                if (songList.get(i).AlbumId == albumId)
                    list.add(songList.get(i));
            }
        }

        return list;
    }

    /**
     * Holds the connection made by the most recent scaneFile call.
     */
    public static MediaScannerConnection mScanner = null;

    /**
     * Scanning starts only once the connection is up. The connection disconnects when the
     * completed path equals the requested file name. Each call replaces the static mScanner; the
     * callbacks use their own connection, which an overlapping call does not replace.
     */
    public static void scaneFile(Context context, String fileName) {
        // The one-element array lets the anonymous client reach the connection, which is created
        // only after the client object exists.
        final MediaScannerConnection[] scanner = new MediaScannerConnection[1];
        mScanner = scanner[0] = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                scanner[0].scanFile(fileName, null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (path.equals(fileName))
                    scanner[0].disconnect();
            }
        });
        mScanner.connect();
    }
}
