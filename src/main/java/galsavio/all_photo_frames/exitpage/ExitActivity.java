/*
 * Shows an exit screen listing up to six promoted apps from a JSON feed cached at
 * AdsFile.filePath. onCreate reads the file with loadAdsFile, fills ads through parseAds, and
 * binds each of the six slots whose entry has an existing local image through bindAdView. An empty
 * feed, or no entry with a local file, closes the screen with RESULT_OK. RESULT_OK tells the
 * caller to close too, so the exit button and a nested exit screen pass it on, while the rate
 * button does not. saveAds writes a feed in the same format on a background thread.
 */
package galsavio.all_photo_frames.exitpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import galsavio.all_photo_frames.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity {

	private Animation exitAnimation;

	ArrayList<AdEntry> ads = new ArrayList<AdEntry>();

	private class AdViewHolder {

		ImageView icon;
		TextView title;
	};

	public static String adsUrl = "https://ads.example/ads/ads.json";

	private void parseAds(String jsonContent) {
		try {
			JSONObject jsonObject = new JSONObject(jsonContent);
			if (jsonObject != JSONObject.NULL) {
				JSONArray array = jsonObject.getJSONArray("data");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonAd = array.getJSONObject(i);
						if (jsonAd != JSONObject.NULL) {
							if (i < 6) {
								AdEntry ad = new AdEntry();
								ad.appLink = jsonAd.getString("app_link");
								ad.appName = jsonAd.getString("app_name");
								ad.localUrl = jsonAd.getString("local_url");
								ad.iconUrl = jsonAd.getString("app_icon");
								// The package name is the app link from character 20 on. A shorter
								// link throws StringIndexOutOfBoundsException, and because the
								// catch sits outside the loop this ends parsing, keeping only
								// entries added earlier. Entries past the sixth are never kept.
								ad.packageName = ad.appLink.substring(20);
								ad.version = jsonAd.getInt("version");

								ads.add(ad);
							}
						}

					}
				}
			}

		} catch (JSONException | StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}


	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 40 is the request code used in onBackPressed; an OK result from the nested exit screen
		// closes this one too, and is passed on so the caller closes as well.
		if ((resultCode == RESULT_OK) && (requestCode == 40)) {
			setResult(RESULT_OK);
			finish();
		}
	}
	@Override
	public void onBackPressed() {

		// Back opens another exit screen with request code 40 rather than closing this one; its OK
		// result is handled in onActivityResult.
		startActivityForResult(new Intent(this.getApplicationContext(), ExitActivity.class), 40);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_exit_net);
		exitAnimation = AnimationUtils.loadAnimation(this,  R.anim.exit_anim);
		exitAnimation.setDuration(1700);
		String data = loadAdsFile();
		if (data.length() > 0) {
			parseAds(data);
		} else {
			setResult(RESULT_OK);
			finish();
		}
		Button rateButton = findViewById(R.id.rateus);
		Button exitButton = findViewById(R.id.exit);
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes with the default RESULT_CANCELED, so the caller stays open.
				finish();
			}
		});

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

		int imageIds[] = new int[] { R.id.app_image_1, R.id.app_image_2, R.id.app_image_3, R.id.app_image_4, R.id.app_image_5, R.id.app_image_6 };
		int titleIds[] = new int[] { R.id.app_title_1, R.id.app_title_2, R.id.app_title_3, R.id.app_title_4, R.id.app_title_5, R.id.app_title_6 };
		// Set to true if any entry's local file exists. With none, no slot would be bound, so the
		// screen closes with RESULT_OK.
		boolean hasLocalFile = false;
		File adFile;
		for (AdEntry entry : ads) {
			adFile = new File(entry.localUrl);
			if (adFile.exists()) {
				hasLocalFile = true;
				continue;
			}
		}
		if (!hasLocalFile) {
			setResult(RESULT_OK);
			finish();
		}
		for (int i = 0; i < 6; i++) {
			try {
				AdViewHolder holder = new AdViewHolder();
				holder.icon = findViewById(imageIds[i]);
				holder.title = findViewById(titleIds[i]);
				// With fewer than six ads, get throws IndexOutOfBoundsException, caught below, so
				// the remaining slots keep their layout defaults. Slots whose local file is
				// missing are also left unbound.
				AdEntry entry = ads.get(i);
				File localFile = new File(entry.localUrl);
                if (localFile.exists()) {
					bindAdView(holder, entry);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}





	/**
	 * Returns the file's lines joined without separators, or an empty string when the file does
	 * not exist or a read fails.
	 */
	public static String loadAdsFile() {
		StringBuilder buffer = new StringBuilder();
		File file = new File(AdsFile.filePath);
		if (file.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				String line;
				while ((line = reader.readLine()) != null)
					buffer.append(line);
			} catch (IOException e) {
				e.printStackTrace();
				// A partial read is dropped, so the caller sees an empty feed and closes.
				buffer.setLength(0);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * Serialises the entries on a new thread and replaces the file at AdsFile.filePath.
	 * packageName is not written because parseAds rebuilds it from app_link. The method returns
	 * before the write ends, and AdsFile.saved is set only after the bytes are written.
	 */
	public static void saveAds(final ArrayList<AdEntry> ads) {


		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				JSONArray array = new JSONArray();
				String data;
				// Any JSON error skips writing the file altogether
				try {
					for (int i = 0; i < ads.size(); i++) {
						AdEntry ad = ads.get(i);
						JSONObject jsonAd = new JSONObject();
						jsonAd.put("app_name", ad.appName);
						// A null local path is stored as an empty string, because putting null
						// would drop the key and parseAds requires local_url.
						String path = ad.localUrl != null ? ad.localUrl : "";
						jsonAd.put("local_url", path);
						jsonAd.put("app_link", ad.appLink);
						jsonAd.put("app_icon", ad.iconUrl);
						jsonAd.put("version", ad.version);
						array.put(i, jsonAd);
					}
					jsonObject.put("data", array);
					data = jsonObject.toString();
				} catch (JSONException e) {
					e.printStackTrace();
					data = null;
				}

				if (data != null) {
					FileOutputStream out = null;
					try {
						File file = new File(AdsFile.filePath);
						file.getParentFile().mkdirs();
						if (file.exists())
							file.delete();
						file.createNewFile();
						out = new FileOutputStream(file);
						out.write(data.getBytes());
						AdsFile.saved = true;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}

			}

		});
		thread.start();
	}
	private void bindAdView(AdViewHolder holder, AdEntry ad) {
		holder.title.setText(ad.appName);
		holder.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exit_loading));
		// Prefers the local file and falls back to the icon URL when the local path is null or
		// empty. Example: with an empty localUrl, an iconUrl containing http and loading true, the
		// icon shows exit_progress; with loading false, the URL goes to setImageURI.
		String path = ad.localUrl != null && ad.localUrl.length() != 0 ? ad.localUrl : ad.iconUrl;
		if (path.contains("http") && loading)
			holder.icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exit_progress));
		else {
			Uri imageUri = Uri.parse(path);
			holder.icon.setImageURI(imageUri);
		}
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ad.appLink != null) {
					Uri uri = Uri.parse(ad.appLink);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}
			}
		});
		holder.icon.startAnimation(exitAnimation);
	}
	/**
	 * Static flag read by bindAdView; while true, remote icon paths show a progress drawable and
	 * are not loaded.
	 */
	public static boolean loading = false;
}
