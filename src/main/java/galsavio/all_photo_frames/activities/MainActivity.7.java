package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;
import java.util.ArrayList;

/**
 * Hosts the photo-frame screen; it listens for touches, preference changes and sticker clicks, and
 * places up to three photo slots over a frame image.
 */
public class MainActivity extends Activity implements
		View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, FrameGridAdapter.OnStickerClickListener {

	protected FrameSlotView firstSlot;
	protected FrameSlotView secondSlot;
    protected FrameSlotView frame3View;
	private RelativeLayout.LayoutParams firstLayoutParams;
	private RelativeLayout.LayoutParams frame2Params;
	private RelativeLayout.LayoutParams frame3Params;
	private ImageButton tripleButton;
	private ImageView previewView;
	private Bitmap frameBitmap;
	private int screenWidth;
	private int screenHeight;
	private ArrayList<Integer> resourceIds;

	private ArrayList<String> imagePaths;

	/**
	 * Picks frame number frameIndex from the triple-frame set, stores its bitmap in frameBitmap,
	 * positions the three slots to fit its openings, and shows the frame in previewView. Indices 0
	 * to 7 use bundled mipmap images; any higher index is resolved through resourceIds and
	 * imagePaths. Every slot margin is a fraction of screenWidth or screenHeight, so these two
	 * fields must already hold the measured size before this runs, or every slot collapses to zero
	 * margins.
	 */
	private void applyFrame3(int frameIndex) {
		tripleButton.setImageResource(R.drawable.ic_triple);
		// Only indices below 8 are handled by the bundled switch; the else branch needs
		// resourceIds to have an entry at frameIndex, because get throws for an index past its
		// size.
		if (frameIndex < 8) {
		switch (frameIndex) {

			// Each case sets one frame image and then the three slot rectangles in the same order:
			// first slot, second slot, third slot. Margins are given as left, top, right, bottom
			// in pixels. The float divisions are truncated toward zero by the int cast. For
			// example, with a 1080 x 1920 screen, this case gives the first slot margins of
			// 1080/22 = 49, 1920/12 = 160, 1080/2.65 = 407 and 1920/1.7 = 1129.
			case 0:
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_3a);
				// A fresh LayoutParams is built for each slot rather than reused. Each view then
				// holds its own object, so changing one slot's margins later does not move another
				// slot.
				this.firstLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.firstLayoutParams.setMargins((int) (this.screenWidth / 22.0f), (int) (this.screenHeight / 12.0f), (int) (this.screenWidth / 2.65d), (int) (this.screenHeight / 1.7f));
				this.firstSlot.setLayoutParams(this.firstLayoutParams);
				this.frame2Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				// Mixed int and float divisors give the same kind of result. For example,
				// screenWidth / 25 is plain integer division, so 1080 / 25 = 43.
				this.frame2Params.setMargins((int) (this.screenWidth / 2.3f), (int) (this.screenHeight / 2.8d), this.screenWidth / 25, (int) (this.screenHeight / 3.1f));
				this.secondSlot.setLayoutParams(this.frame2Params);
				this.frame3Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame3Params.setMargins(this.screenWidth / 5, (int) (this.screenHeight / 1.6d), (int) (this.screenWidth / 3.3f), this.screenHeight / 10);
				frame3View.setLayoutParams(this.frame3Params);
				break;
			case 1:
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_3b);
				this.firstLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.firstLayoutParams.setMargins((int) (this.screenWidth / 25.0f), (int) (this.screenHeight / 9.0f), (int) (this.screenWidth / 2.7f), (int) (this.screenHeight / 1.8f));
				this.firstSlot.setLayoutParams(this.firstLayoutParams);
				this.frame2Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame2Params.setMargins((int) (this.screenWidth / 1.9f), (int) (this.screenHeight / 2.33f), (int) (this.screenWidth / 40.0f), (int) (this.screenHeight / 3.8f));
				this.secondSlot.setLayoutParams(this.frame2Params);
				this.frame3Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame3Params.setMargins((int) (this.screenWidth / 25.0f), (int) (this.screenHeight / 2.1f), (int) (this.screenWidth / 2.1f), (int) (this.screenHeight / 9.0f));
				frame3View.setLayoutParams(this.frame3Params);
				break;
			case 2:
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_3c);
				this.firstLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.firstLayoutParams.setMargins((int) (this.screenWidth / 20.0f), (int) (this.screenHeight / 14.0f), (int) (this.screenWidth / 2.8f), (int) (this.screenHeight / 1.6f));
				this.firstSlot.setLayoutParams(this.firstLayoutParams);
				this.frame2Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame2Params.setMargins((int) (this.screenWidth / 2.6f), (int) (this.screenHeight / 2.8f), this.screenWidth / 26, (int) (this.screenHeight / 2.74f));
				this.secondSlot.setLayoutParams(this.frame2Params);
				this.frame3Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame3Params.setMargins((int) (this.screenWidth / 12.0f), (int) (this.screenHeight / 1.6f), (int) (this.screenWidth / 3.0f), (int) (this.screenHeight / 9.0f));
				frame3View.setLayoutParams(this.frame3Params);
				break;
			case 3:
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_3d);
				this.firstLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.firstLayoutParams.setMargins((int) (this.screenWidth / 13.0f), this.screenHeight / 9, (int) (this.screenWidth / 2.15f), (int) (this.screenHeight / 1.95f));
				this.firstSlot.setLayoutParams(this.firstLayoutParams);
				this.frame2Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame2Params.setMargins((int) (this.screenWidth / 1.86f), this.screenHeight / 4, (int) (this.screenWidth / 25.0f), (int) (this.screenHeight / 4.0f));
				this.secondSlot.setLayoutParams(this.frame2Params);
				this.frame3Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame3Params.setMargins((int) (this.screenWidth / 20.0f), (int) (this.screenHeight / 2.1f), (int) (this.screenWidth / 2.13f), (int) (this.screenHeight / 8.0f));
				frame3View.setLayoutParams(this.frame3Params);
				break;
			case 4:
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_3e);
				this.firstLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.firstLayoutParams.setMargins((int) (this.screenWidth / 3.0f), (int) (this.screenHeight / 12.0f), (int) (this.screenWidth / 20.0f), (int) (this.screenHeight / 1.59f));
				this.firstSlot.setLayoutParams(this.firstLayoutParams);
				this.frame2Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame2Params.setMargins(this.screenWidth / 50, (int) (this.screenHeight / 2.79f), (int) (this.screenWidth / 2.3f), (int) (this.screenHeight / 2.6f));
				this.secondSlot.setLayoutParams(this.frame2Params);
				this.frame3Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame3Params.setMargins((int) (this.screenWidth / 3.0f), (int) (this.screenHeight / 1.66f), (int) (this.screenWidth / 20.0f), (int) (this.screenHeight / 10.0f));
				frame3View.setLayoutParams(this.frame3Params);
				break;
			case 5:
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_3f);
				this.firstLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.firstLayoutParams.setMargins(this.screenWidth / 30, this.screenHeight / 30, (int) (this.screenWidth / 1.98f), (int) (this.screenHeight / 1.96f));
				this.firstSlot.setLayoutParams(this.firstLayoutParams);
				this.frame2Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame2Params.setMargins((int) (this.screenWidth / 1.92f), (int) (this.screenHeight / 4.2f), (int) (this.screenWidth / 25.0f), (int) (this.screenHeight / 4.0f));
				this.secondSlot.setLayoutParams(this.frame2Params);
				this.frame3Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame3Params.setMargins((int) (this.screenWidth / 9.0f), (int) (this.screenHeight / 2.07f), (int) (this.screenWidth / 2.08f), (int) (this.screenHeight / 9.8f));
				frame3View.setLayoutParams(this.frame3Params);
				break;
			case 6:
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_3g);
				this.firstLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.firstLayoutParams.setMargins((int) (this.screenWidth / 30.0f), (int) (this.screenHeight / 9.0f), (int) (this.screenWidth / 2.025f), (int) (this.screenHeight / 2.1f));
				this.firstSlot.setLayoutParams(this.firstLayoutParams);
				this.frame2Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame2Params.setMargins((int) (this.screenWidth / 1.97f), (int) (this.screenHeight / 5.0f), (int) (this.screenWidth / 30.0f), (int) (this.screenHeight / 2.38f));
				this.secondSlot.setLayoutParams(this.frame2Params);
				this.frame3Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame3Params.setMargins((int) (this.screenWidth / 22.0f), (int) (this.screenHeight / 1.75f), (int) (this.screenWidth / 4.9f), (int) (this.screenHeight / 9.6f));
				frame3View.setLayoutParams(this.frame3Params);
				break;
			case 7:
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_3h);
				this.firstLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.firstLayoutParams.setMargins((int) (this.screenWidth / 25.0f), this.screenHeight / 13, (int) (this.screenWidth / 2.8f), (int) (this.screenHeight / 1.57f));
				this.firstSlot.setLayoutParams(this.firstLayoutParams);
				this.frame2Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame2Params.setMargins((int) (this.screenWidth / 2.5f), (int) (this.screenHeight / 2.825f), this.screenWidth / 40, (int) (this.screenHeight / 2.6f));
				this.secondSlot.setLayoutParams(this.frame2Params);
				this.frame3Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				this.frame3Params.setMargins(this.screenWidth / 25, (int) (this.screenHeight / 1.648f), (int) (this.screenWidth / 2.8f), this.screenHeight / 8);
				frame3View.setLayoutParams(this.frame3Params);
				break;
			// The guard above only allows 0 to 7 here, so this branch never runs. frameBitmap then
			// keeps its previous value.
			default:
				break;
		}
		} else {
				// Frames past the built-in ones are loaded from files whose names match the resource entry
				String framename = getResources().getResourceEntryName(resourceIds.get(frameIndex));
				// Every path is scanned. If more than one file has the matching base name, the
				// last one also passes the switch, and its bitmap and margins win.
				for (int j = 0; j < imagePaths.size(); j++) {

					// Takes everything after the last '/', so "a/b/tripleframes_9.png" becomes
					// "tripleframes_9.png". If a path has no '/', lastIndexOf returns -1 and the
					// whole string is kept.
					String name = imagePaths.get(j).substring(imagePaths.get(j).lastIndexOf("/") + 1, imagePaths.get(j).length());
					// Removes the extension at the last '.', so "x.y.png" becomes "x.y". The name
					// must contain a '.', because lastIndexOf returns -1 when there is none and
					// substring(0, -1) throws.
					name = name.substring(0, name.lastIndexOf("."));
					// Skipping here means the switch below only ever sees a name equal to
					// framename.
					if (!framename.equals(name)) {
						continue;
					}

					// Each case string must match the resource entry name exactly, character for
					// character. A name with no matching case leaves frameBitmap and the slot
					// layouts unchanged.
					switch (name) {
						case "tripleframes_9":
							// The image is read from the file at this path instead of from the
							// bundled resources. decodeFile returns null when the file cannot be
							// decoded, and that null is what previewView receives.
							frameBitmap = BitmapFactory.decodeFile(imagePaths.get(j));
							firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							firstLayoutParams.setMargins((int) (screenWidth / 5.0f), screenHeight / 28, (int) (screenWidth / 6.0f), (int) (screenHeight / 1.52f));
							firstSlot.setLayoutParams(firstLayoutParams);
							frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame2Params.setMargins((int) (screenWidth / 29.0f), (int) (screenHeight / 2.99f), (int) (screenWidth / 2.8f), (int) (screenHeight / 2.812f));
							secondSlot.setLayoutParams(frame2Params);
							frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame3Params.setMargins((int) (screenWidth / 2.5f), (int) (screenHeight / 1.552f), (int) (screenWidth / 28.0f), (int) (screenHeight / 30.0f));
							frame3View.setLayoutParams(frame3Params);

							break;

						case "tripleframes_11":
							frameBitmap = BitmapFactory.decodeFile(imagePaths.get(j));
							firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							firstLayoutParams.setMargins((int) (screenWidth / 3.0f), (int) (screenHeight / 60.0f), screenWidth / 20, (int) (screenHeight / 1.502f));
							firstSlot.setLayoutParams(firstLayoutParams);
							frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame2Params.setMargins((int) (screenWidth / 36.0f), (int) (screenHeight / 3.05f), (int) (screenWidth / 2.8f), (int) (screenHeight / 3.0f));
							secondSlot.setLayoutParams(frame2Params);
							frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame3Params.setMargins((int) (screenWidth / 2.8f), (int) (screenHeight / 1.5102f), (int) (screenWidth / 35.0f), (int) (screenHeight / 55.0f));
							frame3View.setLayoutParams(frame3Params);

							break;
						case "tripleframes_10":
							frameBitmap = BitmapFactory.decodeFile(imagePaths.get(j));
							firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							firstLayoutParams.setMargins((int) (screenWidth / 25.0f), (int) (screenHeight / 50.0f), (int) (screenWidth / 4.0f), (int) (screenHeight / 1.52f));
							firstSlot.setLayoutParams(firstLayoutParams);
							frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame2Params.setMargins((int) (screenWidth / 3.2f), (int) (screenHeight / 2.98f), (int) (screenWidth / 41.0f), (int) (screenHeight / 2.97f));
							secondSlot.setLayoutParams(frame2Params);
							frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame3Params.setMargins((int) (screenWidth / 40.0f), (int) (screenHeight / 1.525f), (int) (screenWidth / 3.0f), screenHeight / 50);
							frame3View.setLayoutParams(frame3Params);
							break;
						case "tripleframes_12":
							frameBitmap = BitmapFactory.decodeFile(imagePaths.get(j));
							firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							firstLayoutParams.setMargins((int) (screenWidth / 18.0f), screenHeight / 60, (int) (screenWidth / 3.0f), (int) (screenHeight / 1.47f));
							firstSlot.setLayoutParams(firstLayoutParams);
							frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame2Params.setMargins((int) (screenWidth / 2.8f), (int) (screenHeight / 3.2f), screenWidth / 40, (int) (screenHeight / 2.63f));
							secondSlot.setLayoutParams(frame2Params);
							frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame3Params.setMargins(screenWidth / 25, (int) (screenHeight / 1.63f), (int) (screenWidth / 2.7f), (int) (screenHeight / 15.0f));
							frame3View.setLayoutParams(frame3Params);
							break;
						case "tripleframes_13":
							frameBitmap = BitmapFactory.decodeFile(imagePaths.get(j));
							firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							firstLayoutParams.setMargins((int) (screenWidth / 20.0f), screenHeight / 32, (int) (screenWidth / 2.8f), (int) (screenHeight / 1.47f));
							firstSlot.setLayoutParams(firstLayoutParams);
							frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame2Params.setMargins((int) (screenWidth / 2.9f), (int) (screenHeight / 3.2f), screenWidth / 20, (int) (screenHeight / 2.84f));
							secondSlot.setLayoutParams(frame2Params);
							frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame3Params.setMargins((int) (screenWidth / 20.0f), (int) (screenHeight / 1.562f), (int) (screenWidth / 2.7f), (int) (screenHeight / 28.0f));
							frame3View.setLayoutParams(frame3Params);

							break;
						case "tripleframes_14":
							frameBitmap = BitmapFactory.decodeFile(imagePaths.get(j));
							firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							firstLayoutParams.setMargins((int) (screenWidth / 25.0f), screenHeight / 28, (int) (screenWidth / 2.7f), (int) (screenHeight / 1.57f));
							firstSlot.setLayoutParams(firstLayoutParams);
							frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame2Params.setMargins((int) (screenWidth / 2.4f), (int) (screenHeight / 2.8f), (int) (screenWidth / 30.0f), (int) (screenHeight / 3.0f));
							secondSlot.setLayoutParams(frame2Params);
							frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame3Params.setMargins((int) (screenWidth / 25.0f), (int) (screenHeight / 1.52f), (int) (screenWidth / 2.6f), (int) (screenHeight / 30.0f));
							frame3View.setLayoutParams(frame3Params);
							break;
						// This label has no underscore before the number, unlike the other labels,
						// so only an entry named exactly "tripleframes15" reaches it.
						case "tripleframes15":
							frameBitmap = BitmapFactory.decodeFile(imagePaths.get(j));
							firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							firstLayoutParams.setMargins((int) (screenWidth / 28.0f), (int) (screenHeight / 15.0f), (int) (screenWidth / 2.5f), (int) (screenHeight / 1.62f));
							firstSlot.setLayoutParams(firstLayoutParams);
							frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame2Params.setMargins((int) (screenWidth / 2.2f), (int) (screenHeight / 2.7f), (int) (screenWidth / 28.0f), (int) (screenHeight / 2.99f));
							secondSlot.setLayoutParams(frame2Params);
							frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame3Params.setMargins(screenWidth / 25, (int) (screenHeight / 1.52f), (int) (screenWidth / 2.42f), (int) (screenHeight / 38.0f));
							frame3View.setLayoutParams(frame3Params);
							break;
						case "tripleframes_16":
							frameBitmap = BitmapFactory.decodeFile(imagePaths.get(j));
							firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							firstLayoutParams.setMargins((int) (screenWidth / 20.0f), screenHeight / 30, (int) (screenWidth / 2.4f), (int) (screenHeight / 1.5f));
							firstSlot.setLayoutParams(firstLayoutParams);
							frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame2Params.setMargins((int) (screenWidth / 2.5f), (int) (screenHeight / 3.08f), (int) (screenWidth / 21.0f), (int) (screenHeight / 2.75f));
							secondSlot.setLayoutParams(frame2Params);
							frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
							frame3Params.setMargins(screenWidth / 20, (int) (screenHeight / 1.585f), (int) (screenWidth / 2.7f), (int) (screenHeight / 15.0f));
							frame3View.setLayoutParams(frame3Params);
							break;
					}

				}
		}
		// This always runs, whichever branch was taken. If no case assigned frameBitmap, the
		// bitmap from the previous call is shown again, or null on the first call.
		previewView.setImageBitmap(frameBitmap);

	}
}
