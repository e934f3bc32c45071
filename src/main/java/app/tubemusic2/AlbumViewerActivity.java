/*
 * Shows the songs of one local album. showAlbum stores the album in a static Globals field and
 * starts this screen, and onCreate reads that field to load the album's songs, title and artwork.
 * The buttons pass the song list to the global event callback, either to play from the first song
 * or to turn shuffle on and play from a random song. A third button opens the playlist options
 * dialog. The artwork is loaded once into the cover view and again as a bitmap, which a background
 * task blurs into the backdrop; onDestroy cancels any blur still pending.
 */
package app.tubemusic2;

import IxbeNex.LocalMusicAdapter;
import IxbeNex.Songs_RecyclerAdapter;

import MyClasses.Album;
import MyClasses.Globals;
import MyClasses.Song;
import MyClasses.songData;

import MyUtils.AsyncResponse;
import MyUtils.BlureAsyncTask;
import MyUtils.ImageUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

public class AlbumViewerActivity extends MyBaseActivity {


    /**
     * Songs of the shown album, read by both the play-all and shuffle handlers when they are
     * clicked.
     */
    List<Song> ls;
    /**
     * Passes the album through a static field rather than through intent extras, so a second call
     * before the screen reads the field replaces the album it will show.
     */
    public static  void showAlbum(Album a, Context ctx, View image)
    {
        Intent i = new Intent(ctx,AlbumViewerActivity.class);
         Globals.forAlbumViewerViewer=a;

        ctx.startActivity(i);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_viewer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        RecyclerView recycler = findViewById(R.id.recyclerView);

        // Requires Globals.forAlbumViewerViewer to have been set by showAlbum; onDestroy clears
        // it unless the screen is being recreated.
        ls = LocalMusicAdapter.getAlbumSongs(this,Globals.forAlbumViewerViewer._id);
        Songs_RecyclerAdapter adapter = new Songs_RecyclerAdapter(ls,null);
        // Sets a fixed row image resource and turns select mode off before the adapter is attached
        // to the list.
        adapter.forceImage=true;
        adapter.selectModeFeatureActive = false;
        adapter.forcedImage=R.drawable.song_no_image;
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        getSupportActionBar().setTitle(Globals.forAlbumViewerViewer.album_name);

        findViewById(R.id.playall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts playback at the first song and sends the whole album as the list to play
                // from; an empty album makes ls.get(0) throw.
                Globals.getGlobalEvent().myCallback(new songData(ls.get(0),null,ls),Globals.songSelectedToPlay);
            }
        });

        findViewById(R.id.shuffle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Math.random() returns a value in [0,1), so r falls in 0 to size-1. With 12
                // songs, 0.99*12 is 11.88, which truncates to 11. With no songs, r is 0 and the
                // get below throws.
                int r = (int)(Math.random()*ls.size());
                // Shuffle is switched on before the random start song and the full list are sent
                // to the callback.
                Globals.changeShuffleTo(1,AlbumViewerActivity.this);
                Globals.getGlobalEvent().myCallback(new songData(ls.get(r),null,ls),Globals.songSelectedToPlay);
            }
        });


        findViewById(R.id.options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Globals.showPlaylistOptionsDialog(AlbumViewerActivity.this,null);
            }
        });


        // The artwork URI comes from the album id and is loaded twice: straight into the cover
        // view, then as a bitmap for the blur callback below.
        Uri artworkUri = ImageUtils.getArtwork(Globals.forAlbumViewerViewer._id);
        ImageView imageView = findViewById(R.id.cover);
        Ion.with(imageView).load(artworkUri.toString());

        Ion.with(this)
                .load(artworkUri.toString())
                .asBitmap()
                .setCallback
                        (
                                new FutureCallback<Bitmap>()
                                {
                                                 @Override public void
                                                   onCompleted(Exception e, Bitmap bitmap)
                                                 {


                                                         // The callback looks the cover view up again instead
                                                         // of using the local from onCreate.
                                                         ImageView imageView = findViewById(R.id.cover);
                                                         // Both a load error and a null bitmap leave the
                                                         // cover showing the album_cover drawable, and in
                                                         // those cases no blur is started.
                                                         if (e == null) {


                                                             if (bitmap != null) {
                                                                 imageView.setImageBitmap(bitmap);


                                                                 // The task is kept in a field so that onDestroy can
                                                                 // cancel it if the screen closes before the blur
                                                                 // finishes.
                                                                 bluredAsuncTask = new BlureAsyncTask(bitmap, 0.2, 10, new AsyncResponse() {

                                                                     @Override
                                                                     public void processFinish(Object output) {
                                                                         // Sets the backdrop only when the result is a Bitmap
                                                                         // and the device runs above API 15. Any exception
                                                                         // from the lookup or the assignment is swallowed.
                                                                         if (output != null && output instanceof Bitmap && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                                                             try {
                                                                                 ImageView bg = findViewById(R.id.bg);
                                                                                 bg.setImageBitmap((Bitmap) output);
                                                                             } catch (Exception e) {
                                                                             }
                                                                         }
                                                                         // Clearing the field once the task finishes means
                                                                         // onDestroy only cancels a blur that has not yet
                                                                         // reported back.
                                                                         bluredAsuncTask = null;
                                                                     }
                                                                 });
                                                                 bluredAsuncTask.execute();
                                                             } else {
                                                                 imageView.setImageResource(R.drawable.album_cover);
                                                             }
                                                         } else {
                                                             imageView.setImageResource(R.drawable.album_cover);
                                                         }
                                                 }
                                }
                        );


    }
    ImageView image;
    BlureAsyncTask bluredAsuncTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static album keeps this screen's album from outliving it; the next
        // showAlbum sets a new one. A recreated screen (e.g. after rotation) still reads it.
        if (!isChangingConfigurations())
            Globals.forAlbumViewerViewer =null;
        if(bluredAsuncTask!=null){ // stop the pending blur task
            bluredAsuncTask.cancel(true);
            bluredAsuncTask =null;
        }
    }
}
