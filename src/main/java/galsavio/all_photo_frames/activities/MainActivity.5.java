package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;
import java.util.ArrayList;

/**
 * Screen that shows a chosen frame image over a single photo slot. Tapping the slot opens the
 * gallery picker, and each frame index carries its own margins, which place the slot inside the
 * frame's opening.
 */
public class MainActivity extends Activity implements View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, FrameGridAdapter.OnStickerClickListener {

    /**
     * Request code for the gallery pick. The result handler must check for this same value.
     */
    private static final int REQUEST_PICK_IMAGE = 2;

    // Object members
    private ArrayList<String> imagePaths;
    private ArrayList<Integer> resourceIds;
    private Bitmap pendingBitmap;
    protected FrameSlotView firstSlot;
    protected FrameSlotView backupSlotView;
    private Bitmap frameBitmap;
    private ImageView previewView;
    private RelativeLayout.LayoutParams firstLayoutParams;
    private RelativeLayout container;
    private ImageButton tripleButton;
    private int screenWidth;
    private int screenHeight;
    /**
     * Tells which slot the next picked image goes to. The slot's click listener sets it to 1.
     */
    private int pendingSlot = 0;
    private boolean pickRequested;

    /**
     * Builds a new first slot for the given frame index, sizes it to match the frame and adds it
     * to the container. Indices 0 to 7 use packaged mipmap frames. Higher indices resolve a frame
     * file through resourceIds and imagePaths. Each call creates a new view and adds it again, so
     * calling it twice leaves two slots in the container.
     */
    private void addFrameSlot(int index) {

        tripleButton.setImageResource(R.drawable.ic_single);
        // A fresh view replaces firstSlot, so any image shown in the earlier slot is not carried
        // over.
        firstSlot = new FrameSlotView(getApplicationContext(), 1);
        firstSlot.setImageResource(R.drawable.plus);

        // Indices 0 to 7 are the packaged frames. Anything else goes to the file lookup, including
        // negative values, which would fail in resourceIds.get.
        if (index < 8) {

            switch (index) {
                case 0: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1a);

                    // The slot starts at full screen size, and the margins below shrink it to the
                    // frame's opening. The four values are left, top, right and bottom.
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // Float division, then truncation to an int. On a 1080x1920 screen this gives
                    // 43, 160, 43 and 274.
                    firstLayoutParams.setMargins((int) (screenWidth / 25f), (int) (screenHeight / 12f), (int) (screenWidth / 25f), (int) (screenHeight / 7f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 1: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1b);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 20f), (int) (screenHeight / 7f), (int) (screenWidth / 30f), (int) (screenHeight / 6f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 2: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1c);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 20f), (int) (screenHeight / 10f), (int) (screenWidth / 20f), (int) (screenHeight / 8f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 3: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1d);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 15f), (int) (screenHeight / 8f), (int) (screenWidth / 30f), (int) (screenHeight / 4.5f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 4: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1e);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // Integer division here gives the same truncated result as the float form. For
                    // example, 1080 / 25 = 43.
                    firstLayoutParams.setMargins(screenWidth / 25, (int) (screenHeight / 8f), screenWidth / 25, screenHeight / 6);

                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 5: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 25, (int) (screenHeight / 6f), screenWidth / 25, screenHeight / 4);
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 6: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1g);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 25f), (int) (screenHeight / 15f), (int) (screenWidth / 30f), (int) (screenHeight / 8f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 7: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1h);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 25, screenHeight / 10, (int) (screenWidth / 35f), screenHeight / 8);
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }
            }
        } else {

            // Indices 8 and up are looked up in resourceIds, so that list must hold an entry at
            // this index; its resource entry name is what ties the index to a file in imagePaths.
            String packageName = getResources().getResourceEntryName(resourceIds.get(index));

            for (int i = 0; i < imagePaths.size(); i++) {

                // Keeps only the file name after the last "/". A path with no "/" gives
                // lastIndexOf -1, so the whole string is kept.
                String pName = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/")+1, imagePaths.get(i).length());
                // Strips the extension so the name can be compared with the resource entry name.
                // Every path must contain a "." here, otherwise substring gets an end of -1 and
                // throws.
                pName = pName.substring(0, pName.lastIndexOf("."));

                // Only a file whose base name equals the resource entry name is decoded. If no
                // path matches, frameBitmap and the slot's layout keep whatever they held before
                // this call.
                if (packageName.equals(pName)) {

                    // Only the names listed below set a frame. A matching name that is not listed
                    // leaves frameBitmap and the layout unchanged.
                    switch (pName) {

                        case "singleframe_9": {

                            // The frame is decoded from the file on disk, not from packaged
                            // resources, so its path must still be readable when this runs.
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            // Margins here are fractions of the screen size. For example, on a
                            // 1080x1920 screen this gives left 135, top 640, right 108 and bottom
                            // 362 (1920 / 5.3 = 362.26, truncated).
                            firstLayoutParams.setMargins(screenWidth / 8, screenHeight / 3, screenWidth / 10, (int) (screenHeight / 5.3F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_10": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 8, screenHeight / 7, screenWidth / 10, screenHeight / 4);
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_11": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 12f), (int) (screenHeight / 15f), (int) (screenWidth / 12f), (int) (screenHeight / 4f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_12": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 4f), (int) (screenHeight / 40f), (int) (screenWidth / 30f), (int) (screenHeight / 3.5f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_13": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 20f), (int) (screenHeight / 50f), (int) (screenWidth / 5f), (int) (screenHeight / 4f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_14": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 15f), (int) (screenHeight / 10f), (int) (screenWidth / 15f), (int) (screenHeight / 5f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_15": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 23, (int) (screenHeight / 25f), screenWidth / 23, (int) (screenHeight / 2.3f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_16": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 15f), (int) (screenHeight / 7f), (int) (screenWidth / 15f), (int) (screenHeight / 4f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }
                    }
                }
            }
        }

        // The background and the CENTER scale type apply after layout, whatever the index was.
        firstSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
        firstSlot.setScaleType(ImageView.ScaleType.CENTER);
        // The preview shows the frame picked above. If no branch matched, it shows the previous
        // frame, or nothing on the first call.
        previewView.setImageBitmap(frameBitmap);

        firstSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {

                // Picked images are sent to slot 1.
                pendingSlot = 1;

                // Cleared on every tap before the picker may open.
                pickRequested=false;

                // Opens the picker only while the slot is not ready. Once ready, taps do nothing
                // beyond the two assignments above.
                if (!firstSlot.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });

        // The slot is added only after its layout params are set, so it is first measured at the
        // frame's margins.
        container.addView(firstSlot);
        container.invalidate();

    }

    /**
     * Switches the frame on the existing firstSlot without creating or adding a view. firstSlot
     * must already exist, so addFrameSlot has to run first. The per-index frames and margins match
     * addFrameSlot, so a change to one table has to be made in the other too.
     */
    private void applyFrame(int staticCase) {

        tripleButton.setImageResource(R.drawable.ic_single);

        // Same split as addFrameSlot: 0 to 7 are packaged frames, and higher values go through the
        // file lookup.
        if (staticCase < 8) {

            switch (staticCase) {
                case 0: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1a);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 25f), (int) (screenHeight / 12f), (int) (screenWidth / 25f), (int) (screenHeight / 7f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 1: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1b);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 20f), (int) (screenHeight / 7f), (int) (screenWidth / 30f), (int) (screenHeight / 6f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 2: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1c);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 20f), (int) (screenHeight / 10f), (int) (screenWidth / 20f), (int) (screenHeight / 8f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 3: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1d);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 15f), (int) (screenHeight / 8f), (int) (screenWidth / 30f), (int) (screenHeight / 4.5f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 4: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1e);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 25, (int) (screenHeight / 8f), screenWidth / 25, screenHeight / 6);

                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 5: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 25, (int) (screenHeight / 6f), screenWidth / 25, screenHeight / 4);
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 6: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1g);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 25f), (int) (screenHeight / 15f), (int) (screenWidth / 30f), (int) (screenHeight / 8f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 7: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1h);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 25, screenHeight / 10, (int) (screenWidth / 35f), screenHeight / 8);
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }
            }
        }

        else {

            // Same lookup as addFrameSlot. resourceIds must have an entry at staticCase.
            String packageName = getResources().getResourceEntryName(resourceIds.get(staticCase));

            for (int i = 0; i < imagePaths.size(); i++) {

                String pName = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/")+1, imagePaths.get(i).length());
                // Each image path must have an extension, or this substring throws.
                pName = pName.substring(0, pName.lastIndexOf("."));

                if (packageName.equals(pName)) {

                    switch (pName) {
                        case "singleframe_9": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 8, screenHeight / 3, screenWidth / 10, (int) (screenHeight / 5.3F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_10": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 8, screenHeight / 7, screenWidth / 10, screenHeight / 4);
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_11": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 12f), (int) (screenHeight / 15f), (int) (screenWidth / 12f), (int) (screenHeight / 4f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_12": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 4f), (int) (screenHeight / 40f), (int) (screenWidth / 30f), (int) (screenHeight / 3.5f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_13": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 20f), (int) (screenHeight / 50f), (int) (screenWidth / 5f), (int) (screenHeight / 4f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_14": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 15f), (int) (screenHeight / 10f), (int) (screenWidth / 15f), (int) (screenHeight / 5f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_15": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 23, (int) (screenHeight / 25f), screenWidth / 23, (int) (screenHeight / 2.3f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }

                        case "singleframe_16": {
                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 15f), (int) (screenHeight / 7f), (int) (screenWidth / 15f), (int) (screenHeight / 4f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            break;
                        }
                    }
                }
            }
        }

        // Unlike addFrameSlot, this leaves the slot's background, scale type and click listener
        // unchanged and only refreshes the preview.
        previewView.setImageBitmap(frameBitmap);

    }
}
