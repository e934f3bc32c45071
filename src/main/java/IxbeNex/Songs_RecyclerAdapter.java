/*
 * Binds each Song of a list to a row inflated from playlist_simple_item_layout, showing its title
 * and either one fixed drawable or the song's image loaded with Glide. Tapping a row posts a
 * songData on Globals.songSelectedToPlay carrying that song, the playlist and the whole list.
 * Player listens on that tag, plays the song, and then goes on through the same list as its queue.
 */
package IxbeNex;

import MyClasses.Globals;
import MyClasses.Playlist;
import MyClasses.Song;
import MyClasses.songData;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.tubemusic2.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Shows songs; a tap plays the song with this list as the queue.
 */
public class Songs_RecyclerAdapter extends RecyclerView.Adapter<Songs_RecyclerAdapter.MyViewHolder> {
    private List<Song> list;
    private Playlist playlist;
    /**
     * When forceImage is set, every row shows the forcedImage drawable and no image is loaded;
     * changing either one affects only rows bound afterwards.
     */
    public boolean forceImage, selectModeFeatureActive;
    public int forcedImage;

    public Songs_RecyclerAdapter(List<Song> list, Playlist playlist) {
        this.list = list;
        this.playlist = playlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlist_simple_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Song song = list.get(position);
        holder.title.setText(song.title);

        if (forceImage) {
            holder.image.setImageResource(forcedImage);
        } else {
            RequestOptions options = new RequestOptions();
            // The same drawable appears while the image loads and in its place when the load
            // fails.
            options.placeholder(R.drawable.song_no_image);
            options.error(R.drawable.song_no_image);
            Glide.with(holder.image).setDefaultRequestOptions(options).load(song.image).into(holder.image);
        }

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list itself, not a copy, becomes the player's queue, so later changes to it
                // change what Player.next plays.
                Globals.getGlobalEvent().myCallback(new songData(song, playlist, list), Globals.songSelectedToPlay);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        public TextView title;
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            // parent is the whole row, so a tap anywhere on it plays the song.
            parent = view;
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.icon);
        }
    }
}
