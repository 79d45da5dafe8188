package galsavio.all_photo_frames.exitpage;

import android.os.Environment;

import java.io.File;

import galsavio.all_photo_frames.AppConstants;

/**
 * Where the exit page's feed is kept: ExitActivity.saveAds writes it (and sets saved), loadAdsFile
 * reads it. The icons are saved in the same folder.
 */
public class AdsFile {
    public static String filePath = new File(Environment.getExternalStorageDirectory(),
            AppConstants.ROOT_DIR + "/ads/ads.json").getPath();
    public static boolean saved = false;
}
