package galsavio.all_photo_frames.activities;

import static android.graphics.BitmapFactory.decodeResource;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;
import java.util.ArrayList;

public class MainActivity extends Activity implements OnTouchListener, OnSharedPreferenceChangeListener, FrameGridAdapter.OnStickerClickListener {
    private Bitmap frameBitmap;
    private Bitmap pendingBitmap;
    private RelativeLayout container;
    protected FrameSlotView firstSlot;
    protected FrameSlotView secondSlot;
    protected FrameSlotView frame3View;
    protected FrameSlotView backupSlotView;
    private boolean pickRequested;
    private int screenWidth, screenHeight;
    private LayoutParams firstLayoutParams, secondLayoutParams, thirdLayoutParams;
    private ImageButton tripleButton;
    private ArrayList<Integer> resourceIds;
    private ArrayList<String> imagePaths;
    private ImageView previewView;
    private ImageView backgroundView;
    // index (1..3) of the slot whose image is being picked
    private int selectedSlot = 0;

    /**
     * Builds the three image slots for the triple-frame layout at index count and adds them to
     * container, showing the matching frame overlay in previewView. Each call creates new slot
     * views and replaces the field references, so listeners and layout params belong to the newest
     * set only. screenWidth, screenHeight, previewView and container must already be set. For
     * count of 8 or more, resourceIds and imagePaths must also be filled.
     */
    private void applyFrame2(int count) {
        tripleButton.setImageResource(R.drawable.ic_triple);

        firstSlot = new FrameSlotView(getApplicationContext(), 1);
        firstSlot.setImageResource(R.drawable.plus);

        secondSlot = new FrameSlotView(getApplicationContext(), 2);
        secondSlot.setImageResource(R.drawable.plus);

        frame3View = new FrameSlotView(getApplicationContext(), 3);
        frame3View.setImageResource(R.drawable.plus);


        // Indexes 0 to 7 are frames bundled as mipmap resources with hard-coded slot placements.
        // Any higher index is looked up by name among the image files in imagePaths.
        if (count < 8) {
            switch (count) {
                case 0:
                    frameBitmap = decodeResource(getResources(), R.mipmap.frame_3a);
                    // layout params view 1
                    firstLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    // Each slot starts as a full-screen LayoutParams and is shrunk to its hole in
                    // the frame by margins given as fractions of the screen. The (int) cast
                    // truncates. For 1080x1920: left 1080/22 = 49, top 1920/12 = 160, right
                    // 1080/2.65 = 407, bottom 1920/1.7 = 1129. That leaves a slot 624 px wide and
                    // 631 px tall. The margins must stay below the screen size in each direction,
                    // or the slot gets no area.
                    firstLayoutParams.setMargins((int) (screenWidth / 22f), (int) (screenHeight / 12f), (int) (screenWidth / 2.65), (int) (screenHeight / 1.7f));

                    firstSlot.setLayoutParams(firstLayoutParams);

                    // layout params view 2
                    secondLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    // screenWidth / 25 is integer division, so it truncates just like the casts.
                    // For 1080 it gives 43.
                    secondLayoutParams.setMargins((int) (screenWidth / 2.3f), (int) (screenHeight / 2.8), screenWidth / 25, (int) (screenHeight / 3.1f));

                    secondSlot.setLayoutParams(secondLayoutParams);

                    // layout params view 3
                    thirdLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    thirdLayoutParams.setMargins(screenWidth / 5, (int) (screenHeight / 1.6), (int) (screenWidth / 3.3f), screenHeight / 10);

                    frame3View.setLayoutParams(thirdLayoutParams);
                    break;

                case 1:
                    frameBitmap = decodeResource(getResources(), R.mipmap.frame_3b);
                    // layout params view 1
                    firstLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 25f), (int) (screenHeight / 9f), (int) (screenWidth / 2.7f), (int) (screenHeight / 1.8f));

                    firstSlot.setLayoutParams(firstLayoutParams);

                    // layout params view 2
                    secondLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    secondLayoutParams.setMargins((int) (screenWidth / 1.9f), (int) (screenHeight / 2.33f), (int) (screenWidth / 40f), (int) (screenHeight / 3.8f));

                    secondSlot.setLayoutParams(secondLayoutParams);

                    // layout params view 3
                    thirdLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    thirdLayoutParams.setMargins((int) (screenWidth / 25f), (int) (screenHeight / 2.1f), (int) (screenWidth / 2.1f), (int) (screenHeight / 9f));

                    frame3View.setLayoutParams(thirdLayoutParams);
                    break;

                case 2:
                    frameBitmap = decodeResource(getResources(), R.mipmap.frame_3c);
                    // layout params view 1
                    firstLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 20f), (int) (screenHeight / 14f), (int) (screenWidth / 2.8f), (int) (screenHeight / 1.6f));

                    firstSlot.setLayoutParams(firstLayoutParams);

                    // layout params view 2
                    secondLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    secondLayoutParams.setMargins((int) (screenWidth / 2.6f), (int) (screenHeight / 2.8f), screenWidth / 26, (int) (screenHeight / 2.74f));

                    secondSlot.setLayoutParams(secondLayoutParams);

                    // layout params view 3
                    thirdLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    thirdLayoutParams.setMargins((int) (screenWidth / 12f), (int) (screenHeight / 1.6f), (int) (screenWidth / 3f), (int) (screenHeight / 9f));

                    frame3View.setLayoutParams(thirdLayoutParams);
                    break;

                case 3:
                    frameBitmap = decodeResource(getResources(), R.mipmap.frame_3d);
                    // layout params view 1
                    firstLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 13f), screenHeight / 9, (int) (screenWidth / 2.15f), (int) (screenHeight / 1.95f));

                    firstSlot.setLayoutParams(firstLayoutParams);

                    // layout params view 2
                    secondLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    secondLayoutParams.setMargins((int) (screenWidth / 1.86f), screenHeight / 4, (int) (screenWidth / 25f), (int) (screenHeight / 4f));

                    secondSlot.setLayoutParams(secondLayoutParams);

                    // layout params view 3
                    thirdLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    thirdLayoutParams.setMargins((int) (screenWidth / 20f), (int) (screenHeight / 2.1f), (int) (screenWidth / 2.13f), (int) (screenHeight / 8f));

                    frame3View.setLayoutParams(thirdLayoutParams);
                    break;

                case 4:
                    frameBitmap = decodeResource(getResources(), R.mipmap.frame_3e);
                    // layout params view 1
                    firstLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 3f), (int) (screenHeight / 12f), (int) (screenWidth / 20f), (int) (screenHeight / 1.59f));

                    firstSlot.setLayoutParams(firstLayoutParams);

                    // layout params view 2
                    secondLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    secondLayoutParams.setMargins(screenWidth / 50, (int) (screenHeight / 2.79f), (int) (screenWidth / 2.3f), (int) (screenHeight / 2.6f));

                    secondSlot.setLayoutParams(secondLayoutParams);

                    // layout params view 3
                    thirdLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    thirdLayoutParams.setMargins((int) (screenWidth / 3f), (int) (screenHeight / 1.66f), (int) (screenWidth / 20f), (int) (screenHeight / 10f));

                    frame3View.setLayoutParams(thirdLayoutParams);
                    break;

                case 5:
                    frameBitmap = decodeResource(getResources(), R.mipmap.frame_3f);
                    // layout params view 1
                    firstLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 30, screenHeight / 30, (int) (screenWidth / 1.98f), (int) (screenHeight / 1.96f));

                    firstSlot.setLayoutParams(firstLayoutParams);

                    // layout params view 2
                    secondLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    secondLayoutParams.setMargins((int) (screenWidth / 1.92f), (int) (screenHeight / 4.2f), (int) (screenWidth / 25f), (int) (screenHeight / 4f));

                    secondSlot.setLayoutParams(secondLayoutParams);

                    // layout params view 3
                    thirdLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    thirdLayoutParams.setMargins((int) (screenWidth / 9f), (int) (screenHeight / 2.07f), (int) (screenWidth / 2.08f), (int) (screenHeight / 9.8f));

                    frame3View.setLayoutParams(thirdLayoutParams);
                    break;

                case 6:
                    frameBitmap = decodeResource(getResources(), R.mipmap.frame_3g);
                    // layout params view 1
                    firstLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 30f), (int) (screenHeight / 9f), (int) (screenWidth / 2.025f), (int) (screenHeight / 2.1f));

                    firstSlot.setLayoutParams(firstLayoutParams);

                    // layout params view 2
                    secondLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    secondLayoutParams.setMargins((int) (screenWidth / 1.97f), (int) (screenHeight / 5f), (int) (screenWidth / 30f), (int) (screenHeight / 2.38f));


                    secondSlot.setLayoutParams(secondLayoutParams);

                    // layout params view 3
                    thirdLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    thirdLayoutParams.setMargins((int) (screenWidth / 22f), (int) (screenHeight / 1.75f), (int) (screenWidth / 4.9f), (int) (screenHeight / 9.6f));

                    frame3View.setLayoutParams(thirdLayoutParams);
                    break;

                case 7:
                    frameBitmap = decodeResource(getResources(), R.mipmap.frame_3h);
                    // layout params view 1
                    firstLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 25f), screenHeight / 13, (int) (screenWidth / 2.8f), (int) (screenHeight / 1.57f));

                    firstSlot.setLayoutParams(firstLayoutParams);

                    // layout params view 2
                    secondLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    secondLayoutParams.setMargins((int) (screenWidth / 2.5f), (int) (screenHeight / 2.825f), screenWidth / 40, (int) (screenHeight / 2.6f));


                    secondSlot.setLayoutParams(secondLayoutParams);

                    // layout params view 3
                    thirdLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    thirdLayoutParams.setMargins(screenWidth / 25, (int) (screenHeight / 1.648f), (int) (screenWidth / 2.8f), screenHeight / 8);

                    frame3View.setLayoutParams(thirdLayoutParams);
                    break;
            }
        } else {
            // frames stored as files: find the file whose name matches the resource entry name
            String namePhoto = this.getResources().getResourceEntryName((resourceIds.get(count)));
            // If no file name matches namePhoto, or the name matches none of the cases below,
            // frameBitmap and the three LayoutParams keep whatever the previous call left. On a
            // first call they stay unset. resourceIds.get(count) throws if count is past the end
            // of the list.
            for (int i = 0; i < imagePaths.size(); i++) {
                String name_image;
                // Keeps only the part after the last "/". A path with no "/" gives lastIndexOf -1,
                // so the whole string is kept.
                name_image = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                // Strips the extension by cutting at the last ".". A file name with no "." makes
                // lastIndexOf return -1, and substring then throws.
                String digitsOnly = name_image.substring(0, name_image.lastIndexOf("."));

                // The match is exact and case-sensitive against the resource entry name. The first
                // matching path wins the layout, but the loop keeps going, so a later duplicate
                // name decodes again and overwrites frameBitmap.
                if (namePhoto.equals(digitsOnly)) {
                    // Each case label must equal a file base name character for character. A name
                    // matching no label leaves the layout unset.
                    switch (digitsOnly) {
                        case "tripleframes_9":
                            // Decodes the full file into memory with no sampling, so large files
                            // cost memory in proportion to their pixel count. decodeFile returns
                            // null if the file cannot be decoded, and previewView then shows no
                            // frame.
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // layout params view 1
                            firstLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 5f), screenHeight / 28, (int) (screenWidth / 6f), (int) (screenHeight / 1.52f));

                            firstSlot.setLayoutParams(firstLayoutParams);

                            // layout params view 2
                            secondLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            secondLayoutParams.setMargins((int) (screenWidth / 29f), (int) (screenHeight / 2.99f), (int) (screenWidth / 2.8f), (int) (screenHeight / 2.812f));


                            secondSlot.setLayoutParams(secondLayoutParams);

                            // layout params view 3
                            thirdLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            thirdLayoutParams.setMargins((int) (screenWidth / 2.5f), (int) (screenHeight / 1.552f), (int) (screenWidth / 28f), (int) (screenHeight / 30f));

                            frame3View.setLayoutParams(thirdLayoutParams);
                            break;

                        case "tripleframes_10":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // layout params view 1
                            firstLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 25f), (int) (screenHeight / 50f), (int) (screenWidth / 4f), (int) (screenHeight / 1.52f));

                            firstSlot.setLayoutParams(firstLayoutParams);

                            // layout params view 2
                            secondLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            secondLayoutParams.setMargins((int) (screenWidth / 3.2f), (int) (screenHeight / 2.98f), (int) (screenWidth / 41f), (int) (screenHeight / 2.97f));


                            secondSlot.setLayoutParams(secondLayoutParams);

                            // layout params view 3
                            thirdLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            thirdLayoutParams.setMargins((int) (screenWidth / 40f), (int) (screenHeight / 1.525f), (int) (screenWidth / 3f), screenHeight / 50);

                            frame3View.setLayoutParams(thirdLayoutParams);
                            break;

                        case "tripleframes_11":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // layout params view 1
                            firstLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 3f), (int) (screenHeight / 60f), screenWidth / 20, (int) (screenHeight / 1.502f));

                            firstSlot.setLayoutParams(firstLayoutParams);

                            // layout params view 2
                            secondLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            secondLayoutParams.setMargins((int) (screenWidth / 36f), (int) (screenHeight / 3.05f), (int) (screenWidth / 2.8f), (int) (screenHeight / 3.0f));


                            secondSlot.setLayoutParams(secondLayoutParams);

                            // layout params view 3
                            thirdLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            thirdLayoutParams.setMargins((int) (screenWidth / 2.8f), (int) (screenHeight / 1.5102f), (int) (screenWidth / 35f), (int) (screenHeight / 55f));

                            frame3View.setLayoutParams(thirdLayoutParams);
                            break;

                        case "tripleframes_12":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // layout params view 1
                            firstLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 18f), screenHeight / 60, (int) (screenWidth / 3f), (int) (screenHeight / 1.47f));

                            firstSlot.setLayoutParams(firstLayoutParams);

                            // layout params view 2
                            secondLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            secondLayoutParams.setMargins((int) (screenWidth / 2.8f), (int) (screenHeight / 3.2f), screenWidth / 40, (int) (screenHeight / 2.63f));


                            secondSlot.setLayoutParams(secondLayoutParams);

                            // layout params view 3
                            thirdLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            thirdLayoutParams.setMargins(screenWidth / 25, (int) (screenHeight / 1.63f), (int) (screenWidth / 2.7f), (int) (screenHeight / 15f));

                            frame3View.setLayoutParams(thirdLayoutParams);
                            break;

                        case "tripleframes_13":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // layout params view 1
                            firstLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 20f), screenHeight / 32, (int) (screenWidth / 2.8f), (int) (screenHeight / 1.47f));

                            firstSlot.setLayoutParams(firstLayoutParams);

                            // layout params view 2
                            secondLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            secondLayoutParams.setMargins((int) (screenWidth / 2.9f), (int) (screenHeight / 3.2f), screenWidth / 20, (int) (screenHeight / 2.84f));


                            secondSlot.setLayoutParams(secondLayoutParams);

                            // layout params view 3
                            thirdLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            thirdLayoutParams.setMargins((int) (screenWidth / 20f), (int) (screenHeight / 1.562f), (int) (screenWidth / 2.7f), (int) (screenHeight / 28f));

                            frame3View.setLayoutParams(thirdLayoutParams);
                            break;

                        case "tripleframes_14":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // layout params view 1
                            firstLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 25f), screenHeight / 28, (int) (screenWidth / 2.7f), (int) (screenHeight / 1.57f));

                            firstSlot.setLayoutParams(firstLayoutParams);

                            // layout params view 2
                            secondLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            secondLayoutParams.setMargins((int) (screenWidth / 2.4f), (int) (screenHeight / 2.8f), (int) (screenWidth / 30f), (int) (screenHeight / 3.0f));


                            secondSlot.setLayoutParams(secondLayoutParams);

                            // layout params view 3
                            thirdLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            thirdLayoutParams.setMargins((int) (screenWidth / 25f), (int) (screenHeight / 1.52f), (int) (screenWidth / 2.6f), (int) (screenHeight / 30f));

                            frame3View.setLayoutParams(thirdLayoutParams);
                            break;

                        case "tripleframes15":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // layout params view 1
                            firstLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 28f), (int) (screenHeight / 15f), (int) (screenWidth / 2.5f), (int) (screenHeight / 1.62f));

                            firstSlot.setLayoutParams(firstLayoutParams);

                            // layout params view 2
                            secondLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            secondLayoutParams.setMargins((int) (screenWidth / 2.2f), (int) (screenHeight / 2.7f), (int) (screenWidth / 28f), (int) (screenHeight / 2.99f));


                            secondSlot.setLayoutParams(secondLayoutParams);

                            // layout params view 3
                            thirdLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            thirdLayoutParams.setMargins(screenWidth / 25, (int) (screenHeight / 1.52f), (int) (screenWidth / 2.42f), (int) (screenHeight / 38f));

                            frame3View.setLayoutParams(thirdLayoutParams);
                            break;

                        case "tripleframes_16":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // layout params view 1
                            firstLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 20f), screenHeight / 30, (int) (screenWidth / 2.4f), (int) (screenHeight / 1.5f));

                            firstSlot.setLayoutParams(firstLayoutParams);

                            // layout params view 2
                            secondLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            secondLayoutParams.setMargins((int) (screenWidth / 2.5f), (int) (screenHeight / 3.08f), (int) (screenWidth / 21f), (int) (screenHeight / 2.75f));


                            secondSlot.setLayoutParams(secondLayoutParams);

                            // layout params view 3
                            thirdLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            thirdLayoutParams.setMargins(screenWidth / 20, (int) (screenHeight / 1.585f), (int) (screenWidth / 2.7f), (int) (screenHeight / 15f));

                            frame3View.setLayoutParams(thirdLayoutParams);
                            break;
                    }
                }
            }
        }

        // The colored background marks an empty slot, and CENTER scaling keeps the plus icon at
        // its own size instead of stretching it over the slot.
        firstSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
        firstSlot.setScaleType(ScaleType.CENTER);

        // The frame overlay is shown only after the switch, so every branch that found a frame
        // must set frameBitmap first.
        previewView.setImageBitmap(frameBitmap);

        // All three slots start the picker with the same request code 2. selectedSlot, set before
        // the picker starts, is what tells the result handler which slot to fill.
        firstSlot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // selectedSlot must be written before startActivityForResult, because the result
                // arrives later and reads it to choose the slot.
                selectedSlot = 1;
                pickRequested = false;

                // A slot that already reports ready ignores taps, so the picker never opens again
                // for it. selectedSlot and pickRequested are still updated even then.
                if (!firstSlot.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // ACTION_PICK on the external images URI lets the user choose one image from
                    // the media store. The result comes back through onActivityResult with request
                    // code 2.
                    startActivityForResult(intent, 2);
                }
            }
        });
        // Slots are added in the order first, second, third, so the third slot is drawn on top
        // where the margins overlap.
        container.addView(firstSlot);
        container.invalidate();


        secondSlot.setBackgroundColor(getResources().getColor(R.color.RosyBrown));
        secondSlot.setScaleType(ScaleType.CENTER);

        secondSlot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Same rule as the first slot: the index is recorded before the picker opens so
                // the result goes to slot 2.
                selectedSlot = 2;
                pickRequested = false;

                // Taps are ignored once this slot is ready.
                if (!secondSlot.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, 2);
                }
            }
        });
        container.addView(secondSlot);
        container.invalidate();


        frame3View.setBackgroundColor(getResources().getColor(R.color.DarkSeaGreen));
        frame3View.setScaleType(ScaleType.CENTER);

        frame3View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Index 3 routes the picked image to frame3View.
                selectedSlot = 3;
                pickRequested = false;

                // Taps are ignored once this slot is ready.
                if (!frame3View.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, 2);
                }
            }
        });
        // The third slot is added last, so it sits above the other two in container.
        container.addView(frame3View);
        container.invalidate();
    }
}
