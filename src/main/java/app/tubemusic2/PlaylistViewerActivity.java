/*
 * Shows one playlist's songs as a list titled with the playlist's name. The playlist comes from
 * Globals.forPlaylistViewer, which showPlaylist sets before it starts this screen. Tapping a song
 * plays it with the playlist's songs as the queue.
 */
package app.tubemusic2;

import IxbeNex.Songs_RecyclerAdapter;

import MyClasses.Globals;
import MyClasses.Playlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

public class PlaylistViewerActivity extends MyBaseActivity {

    /**
     * Like AlbumViewerActivity.showAlbum, the playlist travels through a static field.
     */
    public static void showPlaylist(Playlist playlist, Context ctx, ImageView image, TextView title, TextView info) {
        Globals.forPlaylistViewer = playlist;
        ctx.startActivity(new Intent(ctx, PlaylistViewerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        // This must be non-null when the screen is created, including when it is recreated; the
        // tests set an empty Playlist for this.
        Playlist playlist = Globals.forPlaylistViewer;
        getSupportActionBar().setTitle(playlist.title);

        RecyclerView recycler = findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new Songs_RecyclerAdapter(playlist.songs, playlist));
    }
}
