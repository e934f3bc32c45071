/*
 * Shows playlists as cards with a cover, a title and a summary of song count and duration. Remote
 * playlists load their cover URL with Ion, while user-made playlists show a tinted icon over a
 * colored background. Tapping a card opens the playlist viewer and posts an interstitial request;
 * a long press or the options icon opens the options dialog. Each bound holder subscribes to its
 * playlist's data-updated event so its text refreshes in place. The constructor subscribes to the
 * global playlist-deleted event to remove the deleted entry from the list and redraw.
 */
package IxbeNex;

import All_Events.Event1;

import All_Interfaces.EventHandler_yo;

import MyClasses.Globals;
import MyClasses.Playlist;

import MyUtils.Uscreen;

import My_Listner_you.Listner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tubemusic2.PlaylistViewerActivity;
import app.tubemusic2.R;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

public class Playlist_RecyclerAdapter extends RecyclerView.Adapter<Playlist_RecyclerAdapter.MyViewHolder> {
    private List<Playlist> list;

    /**
     * The deletion handler edits the same list object the caller passed in, so the caller's list
     * shrinks too.
     */
    public Playlist_RecyclerAdapter(final List<Playlist> list) {
        this.list = list;

        Globals.getGlobalEvent().addEventListner(Globals.PlaylistDeletedEventTag, new EventHandler_yo() {
            @Override
            public void callback(Event1 event) {
                Playlist p = (Playlist) event.obj;
                // Matches by id and removes only the first match. The full refresh below runs even
                // when no entry matched.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id == p.id) {
                        list.remove(i);
                        break;
                    }
                }
                notifyDataSetChanged();
                Log.e("tag5", "playlist adapter cached playlist delete  event");
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlist_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position below getItemCount() yields 0, and onCreateViewHolder ignores the view
        // type.
        return position >= list.size() && position != 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Log.e("position", position + "/" + getItemCount());
        final Playlist playlist = list.get(position);
        // The tag records which playlist this holder currently shows, and the Ion callback
        // compares against it by reference.
        holder.image.setTag(playlist);

        // Reused holders are reset to the placeholder, grey background, centered icon and no tint
        // before the remote cover loads. On success the cover is rounded, cropped and given a
        // transparent background. On failure the placeholder stays. A cover that arrives after the
        // holder was bound to another playlist is dropped.
        if (!playlist.createdByUser) {
            holder.image.clearColorFilter();
            holder.image.setImageResource(R.drawable.album_holder);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setBackgroundColor(Color.GRAY);

            Ion.with(holder.image.getContext())
                    .load(playlist.cover)
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            if (e == null && result != null && holder.image.getTag() == playlist) {
                                RoundedBitmapDrawable rb = RoundedBitmapDrawableFactory.create(holder.image.getResources(), result);
                                // The corner radius is the screen width divided by 80 with integer
                                // division. For example, 1080 px gives 13.
                                rb.setCornerRadius(Uscreen.getWidth() / 80);
                                holder.image.setBackgroundColor(Color.TRANSPARENT);
                                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.image.setImageDrawable(rb);
                            }
                        }
                    });
        } else {
            // User-made playlists show their icon unscaled, over the playlist's background color,
            // with "#00ff00" passed as the default to getColorOrGetDefault. The icon is tinted
            // with the accent color, and the info strip is made transparent.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource(playlist.icon);
            holder.image.setBackgroundColor(Globals.getColorOrGetDefault(playlist.backgroundColor, "#00ff00"));
            holder.infoHolder.setBackgroundColor(Color.TRANSPARENT);
            holder.image.setColorFilter(ContextCompat.getColor(holder.image.getContext(), R.color.colorAccent));
        }

        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Globals.showPlaylistOptionsDialog(view.getContext(), playlist);
            }
        });

        // The cover, title and info views are handed to the viewer along with the playlist. The
        // interstitial request is posted after the viewer is started.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Open in new activity*/
                PlaylistViewerActivity.showPlaylist(playlist, view.getContext(), holder.image, holder.title, holder.info);
                Globals.getGlobalEvent().myCallback(null, Globals.requestInterstitial);
            }
        });

        holder.parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Globals.showPlaylistOptionsDialog(view.getContext(), playlist);
                // Consumed, so letting go does not also open the playlist.
                return true;
            }
        });

        // Rewrites this holder's text whenever this playlist's data-updated event fires. The
        // listener of the playlist it showed before is removed.
        if (holder.updateEvent != null)
            Globals.getGlobalEvent().removeEventListner(holder.updateEvent);
        // The listener is stored on the holder so the next bind of the same holder can unregister
        // it.
        holder.updateEvent = Globals.getGlobalEvent().addEventListner(playlist.getDataUpdatedTag(), new EventHandler_yo() {
            @Override
            public void callback(Event1 event) {
                updateData(holder, playlist);
            }
        });
        updateData(holder, playlist);
    }

    /**
     * For a playlist with 12 songs, the info text reads "12 Songs | ", then the duration string,
     * then " min".
     */
    void updateData(MyViewHolder holder, Playlist playlist) {
        holder.title.setText(playlist.title);
        holder.info.setText(playlist.getSongsCount() + " Songs" + " | " + playlist.getDurationAsString() + " min");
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
        public ImageView options;
        public Listner updateEvent;

        public MyViewHolder(View view) {
            super(view);
            parent = view;

            title = view.findViewById(R.id.title);
            info = view.findViewById(R.id.songsCount);
            infoHolder = view.findViewById(R.id.infoHolder);
            image = view.findViewById(R.id.headerPlayerCover);

            options = view.findViewById(R.id.options);

            // The options icon is a square whose side is one tenth of the screen width. For
            // example, 1080 px gives 108.
            int optionsSize = Uscreen.getWidth() / 10;
            options.getLayoutParams().width = optionsSize;
            options.getLayoutParams().height = optionsSize;

            // make the cover square once its width is known
            image.post(new Runnable() {
                @Override
                public void run() {
                    image.getLayoutParams().height = image.getLayoutParams().width;
                }
            });
        }
    }
}
