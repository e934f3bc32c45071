package app.tubemusic2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start under Robolectric, this app's host here (mvn -B test -Dtest=Start): scans the audio
 * files of a folder (-Dmusic.folder, default stubs/sample) into the media-store stand-in, starts
 * MainActivity and prints each album row it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        List<File> files = new ArrayList<>();
        for (File album : new File(System.getProperty("music.folder", "stubs/sample")).listFiles())
            for (File file : album.listFiles())
                if (file.getName().endsWith(".mp3"))
                    files.add(file.getAbsoluteFile());
        MediaStoreStub.install(files.toArray(new File[0]));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        System.out.println("Albums on the launcher screen:");
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText()
                    + "- " + ((TextView) row.findViewById(R.id.songsCount)).getText());
        }
    }
}
