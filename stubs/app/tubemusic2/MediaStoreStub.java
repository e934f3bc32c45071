package app.tubemusic2;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import IxbeNex.LocalMusicAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * Stand-in for the device's media store (authority "media"), registered by the tests and the start
 * through Robolectric.setupContentProvider. Audio rows live in an in-memory SQLite table; the
 * albums Uri answers one row per album grouped from them; MediaStore's "scan_file" call adds a
 * file: title from its name, album from its folder.
 */
public class MediaStoreStub extends ContentProvider {
    SQLiteDatabase db;

    /**
     * The host's part: registers this stand-in, lets the host's MediaPlayer play any file (one
     * second long), and scans the files into it through LocalMusicAdapter.scaneFile.
     */
    public static void install(File... files) throws InterruptedException {
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (File file : files) {
            LocalMusicAdapter.scaneFile(RuntimeEnvironment.getApplication(), file.getPath());
            for (int i = 0; LocalMusicAdapter.mScanner.isConnected() && i < 1000; i++)
                Thread.sleep(5);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, duration INTEGER,"
                + " _size INTEGER, is_music TEXT DEFAULT '1', _data TEXT, album_id INTEGER, album TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getPathSegments().contains("albums")
                ? "(SELECT album_id AS _id, album, artist, NULL AS album_art, COUNT(*) AS numsongs FROM audio GROUP BY album_id)"
                : "audio";
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, db.insert("audio", null, values));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        File file = new File(arg);
        String album = file.getParentFile().getName();
        ContentValues values = new ContentValues();
        values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        values.put("_size", file.length());
        values.put("duration", 0);
        values.put("_data", arg);
        values.put("album", album);
        values.put("album_id", DatabaseUtils.longForQuery(db, "SELECT IFNULL((SELECT album_id FROM audio WHERE album = ?),"
                + " (SELECT IFNULL(MAX(album_id), 0) + 1 FROM audio))", new String[]{album}));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
