package app.tubemusic2;

import MyClasses.Player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens: makes sure the player listens for songs to play.
 */
public class MyBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Player.listen();
    }
}
