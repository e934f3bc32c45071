/*
 * The launcher screen: it shows the device's albums in a three-column grid and calls
 * LocalMusicAdapter.finish when destroyed.
 */
package app.tubemusic2;

import IxbeNex.Album_Recycler_Adapter;
import IxbeNex.LocalMusicAdapter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The launcher: loads the device's songs and shows its albums.
 */
public class MainActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar(findViewById(R.id.toolbar));

        // The songs list is loaded before the albums are read for the grid.
        LocalMusicAdapter.getSongsList(this);
        RecyclerView recycler = findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(new Album_Recycler_Adapter(LocalMusicAdapter.getListOfAlbums(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish empties LocalMusicAdapter's cached songs, as its test checks, so the next load
        // reads the media store again.
        LocalMusicAdapter.finish();
    }
}
