/*
 * Settings screen for the live wallpaper: it shows an ad panel above the preference list, keeps
 * the touch and stars checkboxes opposite, shows the chosen sparks option as a summary and opens a
 * share chooser. onCreate reads the stored values once and normalizes them, and after that
 * onSharedPreferenceChanged reacts to each edit. Every state change writes both boolean keys
 * through one shared editor, ticks both checkboxes and sets the static SunsetClock.touchEnabled
 * flag that the running engine also reads.
 */
package galsavio.all_photo_frames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galsavio.all_photo_frames.ads.AdManager;
import galsavio.all_photo_frames.util.AdAvailability;

@SuppressWarnings("deprecation")
public class PhotoSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	private CheckBoxPreference touchPreference, starsPreference;
	private ListPreference sparksPreference;
	private MyImagePreference sharingPreference;
	SharedPreferences preferences;
	/**
	 * Created once in onCreate and reused for every write; each batch of puts ends with apply().
	 */
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Holds the newest cached entry of AdManager.nativeAds, or whatever loadAd returns when nothing is
	 * cached.
	 */
	private com.google.android.gms.ads.formats.UnifiedNativeAd adHolder;

	@Override
	@SuppressWarnings("deprecation")
	public void onBackPressed() {

		super.onBackPressed();

	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// setContentView replaces the default layout, so preference_main has to hold the list that
		// shows the preferences inflated here.
		addPreferencesFromResource(R.xml.pref);
		setContentView(R.layout.preference_main);

		final FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.popup_adplaceholder);
		final RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.ad_lay);
		final TextView loading = (TextView) findViewById(R.id.loading);

		final AdManager adManager = AdManager.getInstance();
		if (AdManager.nativeAds != null && AdManager.nativeAds.size() > 0) {
			adHolder = AdManager.nativeAds.get(AdManager.nativeAds.size() - 1);
		}

		if (adHolder != null) {

			if (adLayout.getVisibility() == View.GONE)
				adLayout.setVisibility(View.VISIBLE);
			adManager.showAd(getApplicationContext(), adPlaceholder, loading,
					adHolder);

		} else {
			// With no cached ad, a new one is requested only when AdAvailability allows it;
			// otherwise the whole panel is hidden.
			if (AdAvailability.canShowAd(getApplicationContext())) {

				if (adLayout.getVisibility() == View.GONE)
					adLayout.setVisibility(View.VISIBLE);
				adHolder = adManager.loadAd(getApplicationContext(),
						adPlaceholder, loading);

			} else
				adLayout.setVisibility(View.GONE);
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferences.registerOnSharedPreferenceChangeListener(this);
		prefsEditor = preferences.edit();

		// Clicks on the sharing row go to onPreferenceClick; only its image is set here.
		sharingPreference = (MyImagePreference) findPreference("sharing");
		sharingPreference.setOnPreferenceClickListener(this);
		sharingPreference.imageResId = R.mipmap.share1;

		sparksPreference = (ListPreference) findPreference("sparks");
		touchPreference = (CheckBoxPreference) findPreference("touch");
		starsPreference = (CheckBoxPreference) findPreference("stars");
		// The summary falls back to "1" when nothing is stored yet.
		final String sparksValue = preferences.getString("sparks", "1");

		updateSparksSummary(sparksValue);
		// Normalize the pair on every open: touch (default true) decides, stars is written as its
		// inverse, and the flag and checkboxes follow, so a first launch ends with touch on and
		// stars off.
		if (preferences.getBoolean("touch", true)) {
			SunsetClock.touchEnabled = true;
			prefsEditor.putBoolean("touch", true);
			prefsEditor.putBoolean("stars", false);
			prefsEditor.apply();
			touchPreference.setChecked(true);
			starsPreference.setChecked(false);
		} else {
			SunsetClock.touchEnabled = false;
			prefsEditor.putBoolean("touch", false);
			prefsEditor.putBoolean("stars", true);
			prefsEditor.apply();
			touchPreference.setChecked(false);
			starsPreference.setChecked(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the default preferences that onCreate registered on, so edits made
		// after the screen closes no longer reach it.
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Returning false lets the framework go on with its default click handling.
	 */
	@Override
	public boolean onPreferenceClick(final Preference preference) {

		if (preference == sharingPreference) {
			shareApp();

		}
		return false;
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * The changed key chooses the first steps, but the final block runs for every key, so the
	 * stored stars value always settles the result.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onSharedPreferenceChanged(
			final SharedPreferences sharedPreferences, final String key) {

		if (key.equals("sparks")) {
			updateSparksSummary(sparksPreference.getValue());
		}
		// A touch change rewrites stars as its inverse; apply() updates the in-memory values at
		// once, so the stars check below already sees this write.
		if (key.equals("touch")) {
			if (sharedPreferences.getBoolean("touch", true)) {
				SunsetClock.touchEnabled = true;
				prefsEditor.putBoolean("touch", true);
				prefsEditor.putBoolean("stars", false);
				prefsEditor.apply();
				touchPreference.setChecked(true);
				starsPreference.setChecked(false);
			} else {
				SunsetClock.touchEnabled = false;
				prefsEditor.putBoolean("touch", false);
				prefsEditor.putBoolean("stars", true);
				prefsEditor.apply();
				touchPreference.setChecked(false);
				starsPreference.setChecked(true);
			}
		}

		// Stars on means touch off and touch mode disabled, otherwise the reverse. Example:
		// unchecking touch stores touch=false and stars=true above, and this block then keeps
		// touch mode off.
		if (sharedPreferences.getBoolean("stars", false)) {
			SunsetClock.touchEnabled = false;
			prefsEditor.putBoolean("touch", false);
			prefsEditor.putBoolean("stars", true);
			prefsEditor.apply();
			touchPreference.setChecked(false);
			starsPreference.setChecked(true);

		} else {
			SunsetClock.touchEnabled = true;
			prefsEditor.putBoolean("touch", true);
			prefsEditor.putBoolean("stars", false);
			prefsEditor.apply();
			touchPreference.setChecked(true);
			starsPreference.setChecked(false);

		}
	}

	/**
	 * Sends plain text through a chooser titled with the activity title; the body is the prefix
	 * and content strings joined with no separator.
	 */
	@SuppressWarnings("deprecation")
	private void shareApp() {

		final String subject = getString(R.string.share_title);
		final String prefix = getString(R.string.share_text_prefix);
		final String content = getString(R.string.share_text_content);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, prefix + content);
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	/**
	 * Maps the sparks value to a label in two steps: "0" to "3" pick particle1 to particle4, and
	 * any other string stays at -1 and gets particle5. Example: "2" gives index = 2 and a summary of
	 * the particle_summary text, a colon, two spaces and particle3.
	 */
	@SuppressWarnings("deprecation")
	private void updateSparksSummary(final String sparksValue) {

		int index = -1;
		switch (sparksValue) {
		case "0":
			index = 0;
			break;
		case "1":
			index = 1;
			break;
		case "2":
			index = 2;
			break;
		case "3":
			index = 3;
			break;

		}
		String summary;
		switch (index) {
		case 0:
			summary = getString(R.string.particle1);
			break;
		case 1:
			summary = getString(R.string.particle2);
			break;
		case 2:
			summary = getString(R.string.particle3);
			break;
		case 3:
			summary = getString(R.string.particle4);
			break;

		default:
			summary = getString(R.string.particle5);
			break;
		}
		sparksPreference.setSummary(getString(R.string.particle_summary)
				+ ":  " + summary);

	}
}
