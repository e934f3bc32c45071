/*
 * Binds a list of Album objects to grid cells that show each album's artwork, its name and its
 * track count, and open the album viewer when tapped. onCreateViewHolder inflates a cell, and the
 * holder sizes its cover as a square. onBindViewHolder loads the artwork with Glide from a URI
 * built from the album id, sets the click action, then calls updateData for the two text fields.
 * The list is kept by reference, so changes made to it elsewhere appear only after the adapter is
 * notified.
 */
package IxbeNex;

import MyClasses.Album;
import MyClasses.Globals;

import MyUtils.ImageUtils;
import MyUtils.Uscreen;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tubemusic2.AlbumViewerActivity;
import app.tubemusic2.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class Album_Recycler_Adapter extends RecyclerView.Adapter<Album_Recycler_Adapter.MyViewHolder> {
    private List<Album> list;

    public Album_Recycler_Adapter(List<Album> list) {
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for a nonzero position at or beyond the list size. Every position below
        // getItemCount() gets 0, and onCreateViewHolder ignores viewType anyway, so every cell
        // uses the same layout.
        return position >= list.size() && position != 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Album album = list.get(position);
        Uri artworkUri = ImageUtils.getArtwork(album._id);

        // The placeholder and the error image are both album_cover, so a cell shows the default
        // cover while loading and whenever the artwork cannot be loaded.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.album_cover);
        options.error(R.drawable.album_cover);

        Glide.with(holder.image).setDefaultRequestOptions(options).load(artworkUri).into(holder.image);


        // A new listener is set on each bind and closes over this bind's album, so a recycled cell
        // opens the album it currently shows. After the viewer starts, a requestInterstitial event
        // is posted with a null object.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumViewerActivity.showAlbum(album, view.getContext(), holder.image);
                Globals.getGlobalEvent().myCallback(null, Globals.requestInterstitial);
            }
        });

        updateData(holder, album);
    }

    void updateData(MyViewHolder holder, Album album) {
        // The album name is shown with one trailing space appended.
        holder.title.setText(album.album_name + " ");
        holder.info.setText(album.tracks + " Songs");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        public TextView title;
        public TextView info;
        public RelativeLayout infoHolder;
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            parent = view;

            title = view.findViewById(R.id.title);
            info = view.findViewById(R.id.songsCount);
            infoHolder = view.findViewById(R.id.infoHolder);

            image = view.findViewById(R.id.headerPlayerCover);

            image.post(new Runnable() {
                @Override
                public void run() {
                }
            });

            // The cover side is the screen width divided by 3.2, truncated to int. For example,
            // 1080 px gives 337 (from 337.5). The same value is set as both height and width, so
            // the cover is square.
            int w = (int) (Uscreen.getWidth() / 3.2);

            image.getLayoutParams().height = w;
            image.getLayoutParams().width = w;

        }
    }
}
