/*
 * Shows rows of playlists with a small square cover, a title, a localized song count with
 * duration, and an options button. Every global listener this adapter registers goes through
 * listen, which records it in listeners. As a result, onDetachedFromRecyclerView can unregister
 * all of them, including the constructor's playlist-deleted listener and the per-holder
 * data-updated listeners. Tapping a row refreshes its text and opens the playlist viewer; a long
 * press or the options icon opens the options dialog.
 */
package IxbeNex;

import All_Events.Event1;

import All_Interfaces.EventHandler_yo;

import MyClasses.Globals;
import MyClasses.Playlist;

import MyUtils.Uscreen;

import My_Listner_you.Listner;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.tubemusic2.PlaylistViewerActivity;
import app.tubemusic2.R;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

public class Playlist_user_RecyclerAdapter extends RecyclerView.Adapter<Playlist_user_RecyclerAdapter.MyViewHolder> {

    /**
     * Every listener registered through listen, kept so that detaching from the RecyclerView can
     * unregister them all.
     */
    public List<Listner> listeners = new ArrayList<>();
    private List<Playlist> list;

    /**
     * Only swaps the reference without notifying, so the caller must trigger a refresh.
     */
    public void setList(List<Playlist> list) {
        this.list = list;
    }

    public Playlist_user_RecyclerAdapter(List<Playlist> ls) {
        this.list = ls;

        // The handler reads the list field when the event fires, not the constructor argument.
        // After setList, it therefore removes entries from the new list. Only the first entry with
        // a matching id is removed, and a full refresh follows either way.
        listen(Globals.PlaylistDeletedEventTag, new EventHandler_yo() {
            @Override
            public void callback(Event1 event) {
                Playlist p = (Playlist) event.obj;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id == p.id) {
                        list.remove(i);
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    public Listner listen(String tag, EventHandler_yo eventHandler) {
        Listner l = Globals.getGlobalEvent().addEventListner(tag, eventHandler);
        listeners.add(l);
        return l;
    }

    /**
     * Drops the listener from both the local record and the global event bus.
     */
    void removeListener(Listner ls) {
        listeners.remove(ls);
        Globals.getGlobalEvent().removeEventListner(ls);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregisters every recorded listener, then empties the record.
        for (int i = 0; i < listeners.size(); i++) {
            Globals.getGlobalEvent().removeEventListner(listeners.get(i));
        }

        listeners.clear();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlist_user_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= list.size() && position != 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Playlist playlist = list.get(position);
        holder.image.setTag(playlist);

        if (!playlist.createdByUser) {
            Ion.with(holder.image.getContext())
                    .load(playlist.cover)
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            // A cover that arrives after the row was bound to another playlist
                            // is dropped.
                            if (e == null && result != null && holder.image.getTag() == playlist) {
                                RoundedBitmapDrawable rb = RoundedBitmapDrawableFactory.create(holder.image.getResources(), result);
                                // The corner radius is the screen width divided by 60 with integer
                                // division. For example, 1080 px gives 18.
                                rb.setCornerRadius(Uscreen.getWidth() / 60);
                                holder.image.setImageDrawable(rb);
                            }
                        }
                    });
        } else {
            // User-made playlists with an id of 3 or lower get the primary-color background behind
            // their icon.
            if (playlist.id <= 3)
                holder.image.setBackgroundColor(ContextCompat.getColor(holder.image.getContext(), R.color.colorPrimary));
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setImageResource(playlist.icon);
        }

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the text first, so the views handed to the viewer show the current
                // count and duration.
                updateData(holder, playlist);
                PlaylistViewerActivity.showPlaylist(playlist, view.getContext(), holder.image, holder.title, holder.info);
            }
        });
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Globals.showPlaylistOptionsDialog(view.getContext(), playlist);
            }
        });

        holder.parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Globals.showPlaylistOptionsDialog(view.getContext(), playlist);
                return true;
            }
        });

        /*Listen for changes*/
        if (holder.updateEvent != null) {
            // A reused holder's earlier data-updated listener is unregistered and dropped from the
            // record. songAddedEvent is checked only when updateEvent is null.
            removeListener(holder.updateEvent);
        } else if (holder.songAddedEvent != null) {
            removeListener(holder.songAddedEvent);
        }

        holder.updateEvent = listen(playlist.getDataUpdatedTag(), new EventHandler_yo() {
            @Override
            public void callback(Event1 event) {
                updateData(holder, playlist);
            }
        });

        updateData(holder, playlist);
    }

    void updateData(MyViewHolder holder, Playlist playlist) {
        holder.title.setText(playlist.title);
        // The word for songs comes from the R.string.song resource, so the text follows the app's
        // localization.
        holder.info.setText(playlist.getSongsCount() + " " + holder.title.getContext().getString(R.string.song) + " | " + playlist.getDurationAsString() + " min");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View parent;
        public TextView title;
        public TextView info;
        public ImageView image;
        public ImageView options;
        public Listner songAddedEvent, updateEvent;

        public MyViewHolder(View view) {
            super(view);
            parent = view;

            title = view.findViewById(R.id.title);
            info = view.findViewById(R.id.songsCount);
            image = view.findViewById(R.id.headerPlayerCover);

            // The options icon side is one eleventh of the screen width, and the square cover side
            // is the width divided by 6.3, truncated. For example, 1080 px gives 98 and 171.
            final int optionsSize = Uscreen.getWidth() / 11;
            options = view.findViewById(R.id.options);
            options.getLayoutParams().width = optionsSize;
            options.getLayoutParams().height = optionsSize;

            int w = (int) (Uscreen.getWidth() / 6.3);

            image.getLayoutParams().height = w;
            image.getLayoutParams().width = w;
        }
    }
}
