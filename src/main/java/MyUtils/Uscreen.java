package MyUtils;

import android.content.res.Resources;

public class Uscreen {
    /**
     * The screen's width in pixels.
     */
    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
