package MyClasses;

import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Playlist {
    public int id;
    public String title, cover, backgroundColor;
    public int icon;
    public boolean createdByUser;
    public List<Song> songs = new ArrayList<>();

    /**
     * Posted on when this playlist's songs or title change.
     */
    public String getDataUpdatedTag() {
        return "playlist" + id + "DataUpdated";
    }

    public int getSongsCount() {
        return songs.size();
    }

    /**
     * The songs' total length in whole minutes.
     */
    public String getDurationAsString() {
        long ms = 0;
        for (Song s : songs)
            ms += s.duration;
        return String.valueOf(ms / DateUtils.MINUTE_IN_MILLIS);
    }
}
