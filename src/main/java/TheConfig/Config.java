/*
 * Holds app-wide settings as mutable static fields that any class may read or reassign while
 * running, covering the download folder, player and ad settings, and tab indexes.
 */
package TheConfig;

import MyClasses.PrromoteApp;

import android.os.Environment;

public class Config
{
    public static String downloadFolderName = "My Music";
    /**
     * Rebuilds the path on each call from the external storage root and the current folder name,
     * so reassigning downloadFolderName changes later results.
     */
    public static String getDownloadFolderPath()
    {
        return Environment.getExternalStorageDirectory().getPath()+"/"+downloadFolderName;
    }

    public static int headerPlayerStyle = 1;
    public static boolean blocked =false;
    public static boolean listenOnly =true;


    public static int adb = 0;
    public static int selectedTab =0;
    public static String searchKeyword ="";
    public static int interRate=4;
    public static int reviewShowRate=5;


    /**
     * The tab indexes run from 0 to 4, and tabsSize equals their count.
     */
    public static int MyLibPos=0;
    public static int ExplorerPos=1;
    public static int SearchPos=2;
    public static int AlbumsPos=3;
    public static int LocalMusic=4;



    public static int tabsSize=5;

    public static PrromoteApp promoteApp=null;
}
