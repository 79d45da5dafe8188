package galsavio.all_photo_frames.exitpage;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the exit page's feed once storage can be written: reads ExitActivity.adsUrl, saves each
 * app's icon beside AdsFile.filePath and stores the entries there through ExitActivity.saveAds.
 * The feed host is a setting: the system property "ads.host" (e.g. http://127.0.0.1:port/)
 * replaces https://ads.example/ in every URL.
 */
public class ExitPageHelper {
    /**
     * True once the fetch has started; callers check it so it runs once per process.
     */
    public static boolean adsFetchStarted = false;

    public static void fetchAds(Activity activity) {
        adsFetchStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = new JSONObject(new String(read(ExitActivity.adsUrl))).getJSONArray("data");
                    File folder = new File(AdsFile.filePath).getParentFile();
                    folder.mkdirs();
                    ArrayList<AdEntry> ads = new ArrayList<AdEntry>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonAd = array.getJSONObject(i);
                        AdEntry ad = new AdEntry();
                        ad.appLink = jsonAd.getString("app_link");
                        ad.appName = jsonAd.getString("app_name");
                        ad.iconUrl = jsonAd.getString("app_icon");
                        ad.version = jsonAd.getInt("version");
                        File icon = new File(folder, "icon_" + i + ".png");
                        OutputStream out = new FileOutputStream(icon);
                        out.write(read(ad.iconUrl));
                        out.close();
                        ad.localUrl = icon.getPath();
                        ads.add(ad);
                    }
                    ExitActivity.saveAds(ads);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static byte[] read(String url) throws Exception {
        InputStream in = new URL(url.replace("https://ads.example/",
                System.getProperty("ads.host", "https://ads.example/"))).openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}
