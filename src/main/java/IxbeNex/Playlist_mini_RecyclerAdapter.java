/*
 * Lists playlists as plain icon-and-title rows for picking one. A tap changes nothing locally; it
 * posts the tapped playlist on the global event bus under this adapter's own select-event tag, so
 * only listeners registered with that exact tag receive it. The list is a public field held by
 * reference.
 */
package IxbeNex;

import MyClasses.Globals;
import MyClasses.Playlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.tubemusic2.R;

import java.util.List;

public class Playlist_mini_RecyclerAdapter extends RecyclerView.Adapter<Playlist_mini_RecyclerAdapter.MyViewHolder> {
    public List<Playlist> list;
    String Id;
    /**
     * Counts adapters constructed so far, shared by all instances. Its value feeds the tag suffix.
     */
    static int created;

    public Playlist_mini_RecyclerAdapter(List<Playlist> list) {
        this.list = list;
        // Built from the current milliseconds and a count of adapters, so each adapter gets its
        // own tag, even two created in the same millisecond.
        this.Id = System.currentTimeMillis() + "adapter" + created++;
    }

    /**
     * Has the form "<millis>adapter<count>SelectEvent". Listeners must take it from this same
     * instance.
     */
    public String getSelectEventTag() {
        return Id + "SelectEvent";
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlist_simple_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position below getItemCount() yields 0, and a single layout is inflated
        // regardless.
        return position >= list.size() && position != 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Playlist playlist = list.get(position);

        holder.title.setText(playlist.title);
        holder.image.setImageResource(playlist.icon);

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped playlist is sent as the event object.
                Globals.getGlobalEvent().myCallback(playlist, getSelectEventTag());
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
            parent = view;
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.icon);
        }
    }
}
