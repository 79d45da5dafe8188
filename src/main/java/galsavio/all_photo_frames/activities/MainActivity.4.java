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
 * Activity for the photo-frame screen. It also listens for touches, preference changes and sticker
 * picks from the frame grid.
 */
public class MainActivity extends Activity implements View.OnTouchListener,
        SharedPreferences.OnSharedPreferenceChangeListener, FrameGridAdapter.OnStickerClickListener {

    private RelativeLayout containerView;
    private ImageView previewView;

    /**
     * These four slots are placed over the frame image. applyFrameMargins sets their layout params
     * every time a four-slot frame is picked.
     */
    protected FrameSlotView firstSlot;
    protected FrameSlotView secondSlot;
    protected FrameSlotView frame3View;
    protected FrameSlotView backupSlotView;

    private ImageButton tripleButton;

    private RelativeLayout.LayoutParams firstLayoutParams,
            frame2Params,
            frame3Params,
            fourthLayoutParams;

    /**
     * Full file paths of the downloaded frames. applyFrameMargins matches their file names,
     * without folder or extension, against resource entry names.
     */
    private ArrayList<String> imagePaths;
    /**
     * Resource ids indexed by frame position. Positions 8 and up use the entry name at that index
     * to find the matching downloaded file.
     */
    private ArrayList<Integer> resourceIds;

    /**
     * Sizes that every slot margin is scaled from. They must be set before applyFrameMargins runs,
     * or every margin comes out as zero.
     */
    private int screenWidth, screenHeight;
    /**
     * The frame image last shown. It stays as it was whenever applyFrameMargins finds no frame for
     * the position.
     */
    private Bitmap frameBitmap;

    // Loads the four-slot frame for the given position and places the four slots inside it.
    // Positions below 8 use bundled frames; the rest are matched against downloaded files by name.
    private void applyFrameMargins(int position) {
        // The button shows the four-slot icon for every position, even when no frame is found
        // below.
        tripleButton.setImageResource(R.drawable.ic_quad);
        // a, b, c and d are the left, top, right and bottom margins, in the order setMargins takes
        // them. They are reused for each of the four slots in turn.
        int a, b, c, d;
        // Negative positions also take this branch. No case matches them, so only the icon and the
        // preview update.
        if (position < 8) {
            switch (position) {
                case 0:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4a);
                    // Worked example on a 1080x1920 screen. a = 1080/27 = 40, b = 1920/24 = 80, c
                    // = (int)(1080/2.12) = 509 and d = (int)(1920/1.7) = 1129. That leaves a
                    // window about 531 wide and 711 tall at the top left of the frame.
                    a = (int) (screenWidth / 27.0f);
                    // Integer division rounds down here. The float-divided margins are cut toward
                    // zero by the int cast, so either way a margin can be up to one pixel smaller
                    // than the exact fraction.
                    b = (screenHeight / 24);
                    c = (int) (screenWidth / 2.12f);
                    d = (int) (screenHeight / 1.7f);

                    // A new params object is made for each slot. Sharing one object between views
                    // would let a later setMargins move the earlier slot too.
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    firstLayoutParams.setMargins(a, b, c, d);
                    firstSlot.setLayoutParams(firstLayoutParams);

                    // Second slot, on the right. Its left margin of about half the width, 1080/1.9
                    // = 568 on a 1080-wide screen, puts it past the middle of the frame.
                    a = (int) (screenWidth / 1.9f);
                    b = screenHeight / 12;
                    c = (int) (screenWidth / 10.5f);
                    d = (int) (screenHeight / 1.64f);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    frame2Params.setMargins(a, b, c, d);
                    secondSlot.setLayoutParams(frame2Params);

                    // Third slot, lower left. Its top margin, 1920/2.42 = 793, starts it below the
                    // first slot's window.
                    a = (int) (screenWidth / 11.0f);
                    b = (int) (screenHeight / 2.42f);
                    c = (int) (screenWidth / 2.0f);
                    d = (int) (screenHeight / 3.6f);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(a, b, c, d);
                    frame3View.setLayoutParams(frame3Params);

                    // Fourth slot, lower right. Its left margin of about half the width and top
                    // margin of about 40 percent of the height mirror the third slot on the other
                    // side.
                    a = (int) (screenWidth / 2.022f);
                    b = (int) (screenHeight / 2.55f);
                    c = (int) (screenWidth / 30.0f);
                    d = (int) (screenHeight / 3.8f);

                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 1:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4b);
                    a = (int) (screenWidth / 26.0f);
                    b = (int) (screenHeight / 9.0f);
                    c = (int) (screenWidth / 2.34f);
                    d = (int) (screenHeight / 1.78f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    firstLayoutParams.setMargins(a, b, c, d);
                    firstSlot.setLayoutParams(firstLayoutParams);

                    a = (int) (screenWidth / 1.95f);
                    b = (int) (screenHeight / 3.1f);
                    c = screenWidth / 40;
                    // Dividing by a double literal does the math in double, not float. After the
                    // int cast the result rarely differs by more than a pixel from the float form
                    // used elsewhere.
                    d = (int) (screenHeight / 2.55);

                    frame2Params = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    frame2Params.setMargins(a, b, c, d);
                    secondSlot.setLayoutParams(frame2Params);

                    a = screenWidth / 26;
                    b = (int) (screenHeight / 2.25f);
                    c = (int) (screenWidth / 2.06f);
                    d = (int) (screenHeight / 3.8);

                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(a, b, c, d);
                    frame3View.setLayoutParams(frame3Params);

                    a = (int) (screenWidth / 2.06f);
                    // Here the top margin is larger than on the other slots. On a 1920-tall screen
                    // it is 1920/1.68 = 1142, leaving 1920 - 1142 - 240 = 538 for the height.
                    b = (int) (screenHeight / 1.68);
                    c = screenWidth / 27;
                    d = screenHeight / 8;

                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 2:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4c);
                    a = (int) (screenWidth / 22.0f);
                    b = (int) (screenHeight / 11.0f);
                    c = (int) (screenWidth / 2.08f);
                    d = (int) (screenHeight / 1.885f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    firstLayoutParams.setMargins(a, b, c, d);
                    firstSlot.setLayoutParams(firstLayoutParams);

                    a = (int) (screenWidth / 1.92f);
                    b = (int) (screenHeight / 5.0f);
                    c = (int) (screenWidth / 40.0f);
                    d = (int) (screenHeight / 2.16f);

                    frame2Params = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    frame2Params.setMargins(a, b, c, d);
                    secondSlot.setLayoutParams(frame2Params);

                    a = screenWidth / 25;
                    b = (int) (screenHeight / 2.15f);
                    c = (int) (screenWidth / 2.08f);
                    d = screenHeight / 7;

                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(a, b, c, d);
                    frame3View.setLayoutParams(frame3Params);

                    a = (int) (screenWidth / 1.915f);
                    b = (int) (screenHeight / 1.856f);
                    c = (int) (screenWidth / 40.0f);
                    d = (int) (screenHeight / 9.5f);
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 3:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4d);
                    // Each bundled case follows the same pattern of one decoded resource and four
                    // margin sets. A new bundled frame needs its own case, and its position must
                    // stay below 8.
                    a = (int) (screenWidth / 20.0f);
                    b = (int) (screenHeight / 9.0f);
                    c = (int) (screenWidth / 2.185f);
                    d = (int) (screenHeight / 1.7f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    firstLayoutParams.setMargins(a, b, c, d);
                    firstSlot.setLayoutParams(firstLayoutParams);

                    a = (int) (screenWidth / 1.85f);
                    b = (int) (screenHeight / 3.5f);
                    c = screenWidth / 15;
                    d = (int) (screenHeight / 2.2f);

                    frame2Params = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    frame2Params.setMargins(a, b, c, d);
                    secondSlot.setLayoutParams(frame2Params);

                    a = screenWidth / 20;
                    b = (int) (screenHeight / 2.42);
                    c = (int) (screenWidth / 1.853f);
                    d = (int) (screenHeight / 3.2f);

                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(a, b, c, d);
                    frame3View.setLayoutParams(frame3Params);

                    a = (int) (screenWidth / 2.153f);
                    b = (int) (screenHeight / 1.83);
                    c = screenWidth / 15;
                    d = screenHeight / 7;
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 4:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4e);
                    a = (int) (screenWidth / 45.0f);
                    b = (int) (screenHeight / 13.0f);
                    c = (int) (screenWidth / 1.95f);
                    d = (int) (screenHeight / 2.025f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    firstLayoutParams.setMargins(a, b, c, d);
                    firstSlot.setLayoutParams(firstLayoutParams);

                    a = (int) (screenWidth / 2.06f);
                    b = (int) (screenHeight / 11.0f);
                    c = (int) (screenWidth / 25.0f);
                    d = (int) (screenHeight / 2.3f);

                    frame2Params = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    frame2Params.setMargins(a, b, c, d);
                    secondSlot.setLayoutParams(frame2Params);

                    a = screenWidth / 40;
                    b = (int) (screenHeight / 1.975f);
                    c = (int) (screenWidth / 1.73f);
                    d = (int) (screenHeight / 10.0f);

                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(a, b, c, d);
                    frame3View.setLayoutParams(frame3Params);

                    a = (int) (screenWidth / 2.35f);
                    b = (int) (screenHeight / 1.77f);
                    c = (int) (screenWidth / 80.0f);
                    d = screenHeight / 7;
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 5:

                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4f);
                    a = (int) (screenWidth / 30.0f);
                    b = (int) (screenHeight / 6.0f);
                    c = (int) (screenWidth / 2.04f);
                    d = (int) (screenHeight / 2.2f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    firstLayoutParams.setMargins(a, b, c, d);
                    firstSlot.setLayoutParams(firstLayoutParams);

                    a = (int) (screenWidth / 2.0f);
                    b = screenHeight / 6;
                    c = (int) (screenWidth / 20.0f);
                    d = (int) (screenHeight / 2.2f);

                    frame2Params = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    frame2Params.setMargins(a, b, c, d);
                    secondSlot.setLayoutParams(frame2Params);

                    a = screenWidth / 25;
                    b = (int) (screenHeight / 1.83f);
                    c = (int) (screenWidth / 2.02f);
                    d = screenHeight / 9;

                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(a, b, c, d);
                    frame3View.setLayoutParams(frame3Params);

                    a = (int) (screenWidth / 2.0f);
                    b = (int) (screenHeight / 1.83);
                    c = (int) (screenWidth / 25.0f);
                    d = screenHeight / 10;
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 6:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4g);
                    // Very small divisors-of-width pairs such as 75 and 1.93 give a slot about
                    // 1080 - 14 - 559 = 507 wide on a 1080-wide screen.
                    a = (int) (screenWidth / 75.0f);
                    b = (int) (screenHeight / 7.0f);
                    c = (int) (screenWidth / 1.93f);
                    d = (int) (screenHeight / 2.85f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    firstLayoutParams.setMargins(a, b, c, d);
                    firstSlot.setLayoutParams(firstLayoutParams);

                    a = (int) (screenWidth / 2.07f);
                    b = (int) (screenHeight / 12.0f);
                    c = (int) (screenWidth / 40.0f);
                    d = (int) (screenHeight / 2.05f);

                    frame2Params = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    frame2Params.setMargins(a, b, c, d);
                    secondSlot.setLayoutParams(frame2Params);

                    a = (int) (screenWidth / 90.0f);
                    b = (int) (screenHeight / 1.652f);
                    c = (int) (screenWidth / 2.395f);
                    d = (int) (screenHeight / 10.0f);

                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(a, b, c, d);
                    frame3View.setLayoutParams(frame3Params);

                    a = (int) (screenWidth / 1.71f);
                    b = (int) (screenHeight / 1.94f);
                    c = (int) (screenWidth / 50.0f);
                    d = (int) (screenHeight / 10.0f);
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 7:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4h);
                    a = (int) (screenWidth / 27.0f);
                    b = (int) (screenHeight / 12.0f);
                    c = (int) (screenWidth / 2.012f);
                    d = (int) (screenHeight / 2.0f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(a, b, c, d);
                    firstSlot.setLayoutParams(firstLayoutParams);

                    a = (int) (screenWidth / 1.98f);
                    b = screenHeight / 12;
                    c = screenWidth / 20;
                    d = (int) (screenHeight / 1.88f);

                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins(a, b, c, d);
                    secondSlot.setLayoutParams(frame2Params);

                    a = (int) (screenWidth / 27.0f);
                    b = (int) (screenHeight / 2.01f);
                    c = (int) (screenWidth / 1.98f);
                    d = (int) (screenHeight / 8.0f);

                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(a, b, c, d);
                    frame3View.setLayoutParams(frame3Params);

                    a = (int) (screenWidth / 2.0f);
                    b = (int) (screenHeight / 2.12f);
                    c = (int) (screenWidth / 20.0f);
                    d = (int) (screenHeight / 10.0f);
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
            }

        } else {
            // This throws IndexOutOfBoundsException if the position is not a valid index into
            // resourceIds.
            String resourceName = getResources().getResourceEntryName(resourceIds.get(position));
            // Every path is checked, with no early exit. If two files share the same base name,
            // the last one in the list sets the frame.
            for (int i = 0; i < imagePaths.size(); i++) {
                // lastIndexOf returns -1 when there is no slash, so the start becomes 0 and the
                // whole path is kept as the name.
                String name = imagePaths.get(i).substring(
                        imagePaths.get(i).lastIndexOf("/") + 1,
                        imagePaths.get(i).length());
                // The extension is removed at the last dot. A name with no dot gives substring(0,
                // -1), which throws StringIndexOutOfBoundsException.
                String fileName = name.substring(0, name.lastIndexOf("."));
                // The match is exact and case-sensitive against the resource entry name. A file
                // whose base name differs in any character is skipped.
                if (resourceName.equals(fileName)) {
                    // Only the names listed below have slot positions. A matching file with any
                    // other name leaves the frame and the slots unchanged.
                    switch (fileName) {
                        case "fourframes_9":
                            // The frame is read straight from the downloaded file. If decoding
                            // fails, BitmapFactory returns null and the preview is cleared at the
                            // end.
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // Worked example on a 1080x1920 screen. a = 1080/25 = 43, b =
                            // (int)(1920/60) = 32, c = 1080/2.5 = 432 and d = (int)(1920/1.52) =
                            // 1263. The top-left window is then 605 wide and 625 tall.
                            a = screenWidth / 25;
                            b = (int) (screenHeight / 60.0f);
                            c = (int) (screenWidth / 2.5f);
                            d = (int) (screenHeight / 1.52f);
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            firstLayoutParams.setMargins(a, b, c, d);
                            firstSlot.setLayoutParams(firstLayoutParams);

                            a = (int) (screenWidth / 2.08f);
                            b = (int) (screenHeight / 3.65f);
                            c = screenWidth / 55;
                            d = (int) (screenHeight / 2.5f);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(a, b, c, d);
                            secondSlot.setLayoutParams(frame2Params);

                            a = screenWidth / 50;
                            b = (int) (screenHeight / 2.6f);
                            c = (int) (screenWidth / 1.95f);
                            d = screenHeight / 4;
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(a, b, c, d);
                            frame3View.setLayoutParams(frame3Params);

                            a = (int) (screenWidth / 2.12f);
                            b = (int) (screenHeight / 1.5f);
                            c = screenWidth / 25;
                            // A bottom margin of height/50, 38 on a 1920-tall screen, lets the
                            // fourth slot reach almost to the bottom edge of the frame.
                            d = screenHeight / 50;
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_10":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // On a 1080-wide screen this is 54, and the right margin of 540 leaves
                            // a 486-wide window.
                            a = (int) (screenWidth / 20.0f); //margin left
                            b = (int) (screenHeight / 70.0f);
                            c = (int) (screenWidth / 2.0f);
                            d = (int) (screenHeight / 1.45f);
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            firstLayoutParams.setMargins(a, b, c, d);
                            firstSlot.setLayoutParams(firstLayoutParams);

                            a = (int) (screenWidth / 1.9f);
                            b = (int) (screenHeight / 3.8f);
                            c = screenWidth / 35;
                            d = (int) (screenHeight / 2.5f);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(a, b, c, d);
                            secondSlot.setLayoutParams(frame2Params);

                            a = screenWidth / 20;
                            b = (int) (screenHeight / 2.4f);
                            c = (int) (screenWidth / 2.05f);
                            d = (int) (screenHeight / 3.6f);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(a, b, c, d);
                            frame3View.setLayoutParams(frame3Params);

                            a = (int) (screenWidth / 2.0f);
                            b = (int) (screenHeight / 1.43f);
                            c = screenWidth / 18;
                            d = screenHeight / 40;
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_11":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // Integer division here truncates just like the (int) casts on the
                            // float divisions. 1080/27 is exactly 40 either way.
                            a = screenWidth / 27;
                            b = screenHeight / 50;
                            c = (int) (screenWidth / 2.2f);
                            d = (int) (screenHeight / 1.41f);
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            firstLayoutParams.setMargins(a, b, c, d);
                            firstSlot.setLayoutParams(firstLayoutParams);

                            a = (int) (screenWidth / 2.2f);
                            b = (int) (screenHeight / 4.4f);
                            c = screenWidth / 25;
                            d = (int) (screenHeight / 2.07);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(a, b, c, d);
                            secondSlot.setLayoutParams(frame2Params);

                            a = screenWidth / 27;
                            b = (int) (screenHeight / 2.2f);
                            c = (int) (screenWidth / 2.2f);
                            d = (int) (screenHeight / 4.0f);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(a, b, c, d);
                            frame3View.setLayoutParams(frame3Params);

                            a = (int) (screenWidth / 2.2f);
                            b = (int) (screenHeight / 1.43f);
                            c = screenWidth / 25;
                            d = (int) (screenHeight / 40.0f);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_12":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            a = (int) (screenWidth / 27.0f);
                            b = (int) (screenHeight / 18.0f);
                            c = (int) (screenWidth / 2.11f);
                            d = (int) (screenHeight / 1.65f);
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            firstLayoutParams.setMargins(a, b, c, d);
                            firstSlot.setLayoutParams(firstLayoutParams);

                            a = (int) (screenWidth / 1.9f);
                            b = (int) (screenHeight / 5.2f);
                            c = screenWidth / 35;
                            d = (int) (screenHeight / 2.2);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(a, b, c, d);
                            secondSlot.setLayoutParams(frame2Params);

                            a = screenWidth / 27;
                            b = (int) (screenHeight / 2.2f);
                            c = (int) (screenWidth / 2.1f);
                            d = screenHeight / 6;
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(a, b, c, d);
                            frame3View.setLayoutParams(frame3Params);

                            a = (int) (screenWidth / 1.9f);
                            b = (int) (screenHeight / 1.7);
                            c = screenWidth / 35;
                            d = screenHeight / 21;
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_13":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            a = screenWidth / 30;
                            b = screenHeight / 45;
                            c = (int) (screenWidth / 2.05f);
                            d = (int) (screenHeight / 1.43f);
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            firstLayoutParams.setMargins(a, b, c, d);
                            firstSlot.setLayoutParams(firstLayoutParams);

                            a = (int) (screenWidth / 2.05f);
                            b = (int) (screenHeight / 4.6f);
                            c = screenWidth / 45;
                            d = (int) (screenHeight / 2.1f);

                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(a, b, c, d);
                            secondSlot.setLayoutParams(frame2Params);

                            a = screenWidth / 45;
                            b = (int) (screenHeight / 2.32f);
                            c = (int) (screenWidth / 2.0f);
                            d = (int) (screenHeight / 4.6f);

                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(a, b, c, d);
                            frame3View.setLayoutParams(frame3Params);

                            a = (int) (screenWidth / 2.05f);
                            b = (int) (screenHeight / 1.51f);
                            c = screenWidth / 25;
                            d = (int) (screenHeight / 40.0f);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_14":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            a = screenWidth / 25;
                            b = screenHeight / 37;
                            c = (int) (screenWidth / 2.0f);
                            d = (int) (screenHeight / 1.5f);
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            firstLayoutParams.setMargins(a, b, c, d);
                            firstSlot.setLayoutParams(firstLayoutParams);

                            a = (int) (screenWidth / 2.0f);
                            b = (int) (screenHeight / 4.0f);
                            c = screenWidth / 25;
                            d = (int) (screenHeight / 2.4f);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(a, b, c, d);
                            secondSlot.setLayoutParams(frame2Params);

                            a = screenWidth / 25;
                            b = (int) (screenHeight / 2.5f);
                            c = (int) (screenWidth / 2.0f);
                            d = (int) (screenHeight / 3.8f);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(a, b, c, d);
                            frame3View.setLayoutParams(frame3Params);

                            // Left margin of half the width plus a right margin of width/25 leaves
                            // 1080 - 540 - 43 = 497 on a 1080-wide screen.
                            a = (int) (screenWidth / 2.0f);
                            b = (int) (screenHeight / 1.6f);
                            c = (int) (screenWidth / 25.0f);
                            d = (int) (screenHeight / 30.0f);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_15":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            a = screenWidth / 45;
                            b = screenHeight / 35;
                            c = (int) (screenWidth / 2.0f);
                            d = (int) (screenHeight / 1.5f);
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            firstLayoutParams.setMargins(a, b, c, d);
                            firstSlot.setLayoutParams(firstLayoutParams);

                            a = (int) (screenWidth / 1.98f);
                            b = (int) (screenHeight / 4.0f);
                            c = screenWidth / 45;
                            d = (int) (screenHeight / 2.5f);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(a, b, c, d);
                            secondSlot.setLayoutParams(frame2Params);

                            a = screenWidth / 45;
                            b = (int) (screenHeight / 2.6f);
                            c = (int) (screenWidth / 2.0f);
                            d = (int) (screenHeight / 3.6f);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(a, b, c, d);
                            frame3View.setLayoutParams(frame3Params);

                            a = (int) (screenWidth / 2.0f);
                            b = (int) (screenHeight / 1.55f);
                            c = (int) (screenWidth / 45.0f);
                            d = screenHeight / 35;
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_16":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            a = (int) (screenWidth / 30.0f);
                            b = (int) (screenHeight / 45.0f);
                            c = (int) (screenWidth / 2.0f);
                            d = (int) (screenHeight / 1.5f);
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            firstLayoutParams.setMargins(a, b, c, d);
                            firstSlot.setLayoutParams(firstLayoutParams);

                            a = (int) (screenWidth / 2.0f);
                            b = (int) (screenHeight / 4.0f);
                            c = (int) (screenWidth / 25.0f);
                            d = (int) (screenHeight / 2.2f);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(a, b, c, d);
                            secondSlot.setLayoutParams(frame2Params);

                            a = screenWidth / 25;
                            b = (int) (screenHeight / 2.3f);
                            c = (int) (screenWidth / 2.0f);
                            d = (int) (screenHeight / 4.0f);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(a, b, c, d);
                            frame3View.setLayoutParams(frame3Params);

                            a = (int) (screenWidth / 2.0f);
                            b = (int) (screenHeight / 1.5f);
                            c = (int) (screenWidth / 25.0f);
                            d = (int) (screenHeight / 40.0f);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                    }
                }
            }
        }
        // This runs for every position, so the preview always shows whatever frameBitmap now
        // holds. That may be the frame from an earlier call, or null after a failed file decode.
        previewView.setImageBitmap(frameBitmap);
    }

}
