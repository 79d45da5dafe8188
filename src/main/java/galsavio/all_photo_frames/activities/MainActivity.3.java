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

public class MainActivity extends Activity implements View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, FrameGridAdapter.OnStickerClickListener {
    private boolean pickRequested;
    private ArrayList<String> imagesPath;
    private ArrayList<Integer> resIds;
    private RelativeLayout container;
    private ImageView imageView;
    private int screenWidth, screenHeight;
    private ImageButton tripleButton;
    private RelativeLayout.LayoutParams firstLayoutParams;
    private RelativeLayout.LayoutParams frame2Params;
    private RelativeLayout.LayoutParams frame3Params;
    private RelativeLayout.LayoutParams fourthLayoutParams;
    private Bitmap frame;
    private Bitmap pendingBitmap;
    protected FrameSlotView firstSlot;
    protected FrameSlotView secondSlot;
    protected FrameSlotView frame3View;
    protected FrameSlotView backupSlotView;
    private int pendingSlot = 0;


    /**
     * Builds the four photo slots for the frame at the given position and adds them to the
     * container. Positions 0 to 7 use frames bundled as resources. Any higher position is looked
     * up through resIds and matched by file name against imagesPath. Each call creates four new
     * slot views and adds them to the container. Views added by an earlier call are not removed
     * here.
     */
    private void applyFrameLayout(int position) {
        // The button icon is set to the quad image on every call, whatever the position is,
        // because each frame this method lays out holds four photos.
        tripleButton.setImageResource(R.drawable.ic_quad);
        // The slots must exist before the switch below, because every case assigns their layout
        // params. The number passed in is the slot's index, 1 to 4, which matches the value the
        // click handlers store in pendingSlot.
        firstSlot = new FrameSlotView(getApplicationContext(), 1);
        firstSlot.setImageResource(R.drawable.plus);
        secondSlot = new FrameSlotView(getApplicationContext(), 2);
        secondSlot.setImageResource(R.drawable.plus);
        frame3View = new FrameSlotView(getApplicationContext(), 3);
        frame3View.setImageResource(R.drawable.plus);
        backupSlotView = new FrameSlotView(getApplicationContext(), 4);
        backupSlotView.setImageResource(R.drawable.plus);


        // Only 0 to 7 reach the built-in switch. A negative position also lands there and falls to
        // default, which leaves frame and every slot's params unchanged.
        if (position < 8) {
            switch (position) {  // Built-in four-photo frames
                case 0:
                    frame = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4a);
                    // In every case each slot gets params sized to the full screen, and its
                    // margins from the left, top, right and bottom edges cut out its window in the
                    // frame. The divisors are tuned to the artwork of each frame. For a 1080x1920
                    // screen this case gives a left margin of 1080/27 = 40 and a top margin of
                    // 1920/24 = 80. It gives a right margin of (int)(1080/2.12) = 509 and a bottom
                    // margin of (int)(1920/1.7) = 1129. That leaves a window 531 wide and 711
                    // tall.
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // The margins mix int division, such as screenHeight / 24, with float and
                    // double division cast to int. Both truncate toward zero for positive sizes,
                    // so any result can be up to one pixel smaller than the exact quotient.
                    firstLayoutParams.setMargins((int) (screenWidth / 27f), screenHeight / 24, (int) (screenWidth / 2.12f), (int) (screenHeight / 1.7f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 1.9f), screenHeight / 12, (int) (screenWidth / 10.5f), (int) (screenHeight / 1.64f));
                    secondSlot.setLayoutParams(frame2Params);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins((int) (screenWidth / 11.0f), (int) (screenHeight / 2.42f), (int) (screenWidth / 2.0f), (int) (screenHeight / 3.6f));
                    frame3View.setLayoutParams(frame3Params);
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins((int) (screenWidth / 2.022f), (int) (screenHeight / 2.55f), (int) (screenWidth / 30.0f), (int) (screenHeight / 3.8f));
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 1:
                    frame = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4b);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 26.0f), (int) (screenHeight / 9.0f), (int) (screenWidth / 2.34f), (int) (screenHeight / 1.78f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // (screenHeight / 2.55) is a double division because 2.55 has no f suffix. The
                    // cast still truncates, so 1920 / 2.55 = 752.9 becomes 752.
                    frame2Params.setMargins((int) (screenWidth / 1.95f), (int) (screenHeight / 3.1f), screenWidth / 40, (int) (screenHeight / 2.55));
                    secondSlot.setLayoutParams(frame2Params);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(screenWidth / 26, (int) (screenHeight / 2.25f), (int) (screenWidth / 2.06f), (int) (screenHeight / 3.8));

                    frame3View.setLayoutParams(frame3Params);

                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins((int) (screenWidth / 2.06f), (int) (screenHeight / 1.68), screenWidth / 27, screenHeight / 8);

                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 2:

                    frame = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4c);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 22.0f), (int) (screenHeight / 11.0f), (int) (screenWidth / 2.08f), (int) (screenHeight / 1.885f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 1.92f), (int) (screenHeight / 5.0f), (int) (screenWidth / 40.0f), (int) (screenHeight / 2.16f));
                    secondSlot.setLayoutParams(frame2Params);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(screenWidth / 25, (int) (screenHeight / 2.15f), (int) (screenWidth / 2.08f), screenHeight / 7);
                    frame3View.setLayoutParams(frame3Params);
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins((int) (screenWidth / 1.915f), (int) (screenHeight / 1.856f), (int) (screenWidth / 40.0f), (int) (screenHeight / 9.5f));
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 3:

                    frame = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4d);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 20.0f), (int) (screenHeight / 9.0f), (int) (screenWidth / 2.185f), (int) (screenHeight / 1.7f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 1.85f), (int) (screenHeight / 3.5f), screenWidth / 15, (int) (screenHeight / 2.2f));
                    secondSlot.setLayoutParams(frame2Params);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(screenWidth / 20, (int) (screenHeight / 2.42), (int) (screenWidth / 1.853f), (int) (screenHeight / 3.2f));
                    frame3View.setLayoutParams(frame3Params);
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins((int) (screenWidth / 2.153f), (int) (screenHeight / 1.83), screenWidth / 15, screenHeight / 7);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 4:

                    frame = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4e);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 45.0f), (int) (screenHeight / 13.0f), (int) (screenWidth / 1.95f), (int) (screenHeight / 2.025f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 2.06f), (int) (screenHeight / 11.0f), (int) (screenWidth / 25.0f), (int) (screenHeight / 2.3f));
                    secondSlot.setLayoutParams(frame2Params);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(screenWidth / 40, (int) (screenHeight / 1.975f), (int) (screenWidth / 1.73f), (int) (screenHeight / 10.0f));
                    frame3View.setLayoutParams(frame3Params);
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins((int) (screenWidth / 2.35f), (int) (screenHeight / 1.77f), (int) (screenWidth / 80.0f), screenHeight / 7);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 5:

                    frame = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4f);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 30.0f), (int) (screenHeight / 6.0f), (int) (screenWidth / 2.04f), (int) (screenHeight / 2.2f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 2.f), screenHeight / 6, (int) (screenWidth / 20.0f), (int) (screenHeight / 2.2f));
                    secondSlot.setLayoutParams(frame2Params);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins((screenWidth / 25), (int) (screenHeight / 1.83f), (int) (screenWidth / 2.02f), screenHeight / 9);
                    frame3View.setLayoutParams(frame3Params);
                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins((int) (screenWidth / 2.0f), (int) (screenHeight / 1.83), (int) (screenWidth / 25.0f), screenHeight / 10);
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 6:

                    frame = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4g);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 75.0f), (int) (screenHeight / 7.0f), (int) (screenWidth / 1.93f), (int) (screenHeight / 2.85f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 2.07f), (int) (screenHeight / 12.f), (int) (screenWidth / 40.0f), (int) (screenHeight / 2.05f));
                    secondSlot.setLayoutParams(frame2Params);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins((int) (screenWidth / 90.0f), (int) (screenHeight / 1.652f), (int) (screenWidth / 2.395f), (int) (screenHeight / 10.0f));
                    frame3View.setLayoutParams(frame3Params);

                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins((int) (screenWidth / 1.71f), (int) (screenHeight / 1.94f), (int) (screenWidth / 50.0f), (int) (screenHeight / 10.0f));
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;
                case 7:

                    frame = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4h);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 27.0f), (int) (screenHeight / 12.f), (int) (screenWidth / 2.012f), (int) (screenHeight / 2.f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 1.98f), (int) (screenHeight / 12.f), screenWidth / 20, (int) (screenHeight / 1.88f));
                    secondSlot.setLayoutParams(frame2Params);

                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins((int) (screenWidth / 27.0f), (int) (screenHeight / 2.01f), (int) (screenWidth / 1.98f), (int) (screenHeight / 8.0f));
                    frame3View.setLayoutParams(frame3Params);

                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins((int) (screenWidth / 2.f), (int) (screenHeight / 2.12f), (int) (screenWidth / 20.0f), (int) (screenHeight / 10.0f));
                    backupSlotView.setLayoutParams(fourthLayoutParams);
                    break;

                default:
                    break;
            }
        }
        else {

            // The resource entry name is the bare name with no folder or extension, so it can be
            // compared directly with the trimmed file names below. resIds.get throws
            // IndexOutOfBoundsException if position is not below resIds.size().
            String name = getResources().getResourceEntryName(resIds.get(position));
            for (int i = 0; i < imagesPath.size(); i++) {
                // Keeps only the part after the last '/'. If the path has no '/', lastIndexOf
                // returns -1 and the whole string is kept. For example "/x/fourframes_9.png"
                // becomes "fourframes_9.png".
                String t = imagesPath.get(i).substring(imagesPath.get(i).lastIndexOf("/") + 1, imagesPath.get(i).length());
                // Drops the extension, so "fourframes_9.png" becomes "fourframes_9". A name with
                // no '.' makes lastIndexOf return -1, and substring(0, -1) then throws
                // StringIndexOutOfBoundsException.
                t = t.substring(0, t.lastIndexOf("."));
                // Only the file whose name equals the resource entry name is decoded. If no file
                // matches, or the name has no case below, frame keeps the bitmap it already held.
                // The slots are then added without layout params set here.
                if (name.equals(t)) {
                    // Stored four-photo frames, matched by file name
                    switch (t) {
                        // Only names from fourframes_9 to fourframes_16 have layouts. Any other
                        // matching name falls to default and changes nothing.
                        case "fourframes_9":
                            // This decodes the stored file at the matched path rather than a
                            // bundled resource. If the file cannot be decoded, BitmapFactory
                            // returns null, and imageView then shows no frame bitmap.
                            frame = BitmapFactory.decodeFile(imagesPath.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            // screenWidth / 25 is already an int division, so the (int) cast
                            // changes nothing. For a width of 1080 it gives 43, not 43.2.
                            firstLayoutParams.setMargins((int) (screenWidth / 25), (int) (screenHeight / 60.0f), (int) (screenWidth / 2.5f), (int) (screenHeight / 1.52f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 2.08f), (int) (screenHeight / 3.65f), screenWidth / 55, (int) (screenHeight / 2.5f));
                            secondSlot.setLayoutParams(frame2Params);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 50, (int) (screenHeight / 2.6f), (int) (screenWidth / 1.95f), screenHeight / 4);
                            frame3View.setLayoutParams(frame3Params);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.12f), (int) (screenHeight / 1.5f), screenWidth / 25, screenHeight / 50);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_10":
                            frame = BitmapFactory.decodeFile(imagesPath.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 20.0f), (int) (screenHeight / 70.0f), (int) (screenWidth / 2.0f), (int) (screenHeight / 1.45f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 1.90f), (int) (screenHeight / 3.8f), screenWidth / 35, (int) (screenHeight / 2.5f));
                            secondSlot.setLayoutParams(frame2Params);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 20, (int) (screenHeight / 2.40f), (int) (screenWidth / 2.05f), (int) (screenHeight / 3.6f));
                            frame3View.setLayoutParams(frame3Params);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.0f), (int) (screenHeight / 1.43f), screenWidth / 18, screenHeight / 40);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_11":

                            frame = BitmapFactory.decodeFile(imagesPath.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 27), (int) (screenHeight / 50), (int) (screenWidth / 2.20f), (int) (screenHeight / 1.41f));
                            firstSlot.setLayoutParams(firstLayoutParams);

                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 2.20f), (int) (screenHeight / 4.40f), screenWidth / 25, (int) (screenHeight / 2.07));
                            secondSlot.setLayoutParams(frame2Params);

                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 27, (int) (screenHeight / 2.20f), (int) (screenWidth / 2.20f), (int) (screenHeight / 4.f));
                            frame3View.setLayoutParams(frame3Params);

                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.20f), (int) (screenHeight / 1.43f), screenWidth / 25, (int) (screenHeight / 40.0f));
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_12":

                            frame = BitmapFactory.decodeFile(imagesPath.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 27.f), (int) (screenHeight / 18.f), (int) (screenWidth / 2.11f), (int) (screenHeight / 1.65f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 1.90f), (int) (screenHeight / 5.2f), screenWidth / 35, (int) (screenHeight / 2.20));
                            secondSlot.setLayoutParams(frame2Params);

                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 27, (int) (screenHeight / 2.20f), (int) (screenWidth / 2.10f), screenHeight / 6);
                            frame3View.setLayoutParams(frame3Params);

                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 1.90f), (int) (screenHeight / 1.70), screenWidth / 35, screenHeight / 21);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_13":

                            frame = BitmapFactory.decodeFile(imagesPath.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 30, screenHeight / 45, (int) (screenWidth / 2.050f), (int) (screenHeight / 1.43f));
                            firstSlot.setLayoutParams(firstLayoutParams);

                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 2.050f), (int) (screenHeight / 4.600f), screenWidth / 45, (int) (screenHeight / 2.10f));
                            secondSlot.setLayoutParams(frame2Params);

                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 45, (int) (screenHeight / 2.32f), (int) (screenWidth / 2.00f), (int) (screenHeight / 4.6f));
                            frame3View.setLayoutParams(frame3Params);

                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.050f), (int) (screenHeight / 1.51f), screenWidth / 25, (int) (screenHeight / 40.0f));
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_14":

                            frame = BitmapFactory.decodeFile(imagesPath.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 25), (int) (screenHeight / 37), (int) (screenWidth / 2.0f), (int) (screenHeight / 1.5f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 2.0f), (int) (screenHeight / 4.f), screenWidth / 25, (int) (screenHeight / 2.4f));
                            secondSlot.setLayoutParams(frame2Params);

                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins((int) (screenWidth / 25), (int) (screenHeight / 2.5f), (int) (screenWidth / 2.0f), (int) (screenHeight / 3.8f));
                            frame3View.setLayoutParams(frame3Params);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.0f), (int) (screenHeight / 1.6f), (int) (screenWidth / 25.f), (int) (screenHeight / 30.0f));
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;

                        case "fourframes_15":

                            frame = BitmapFactory.decodeFile(imagesPath.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 45), (int) (screenHeight / 35), (int) (screenWidth / 2.0f), (int) (screenHeight / 1.5f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 1.98f), (int) (screenHeight / 4.f), screenWidth / 45, (int) (screenHeight / 2.5f));
                            secondSlot.setLayoutParams(frame2Params);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 45, (int) (screenHeight / 2.6f), (int) (screenWidth / 2.0f), (int) (screenHeight / 3.6f));
                            frame3View.setLayoutParams(frame3Params);

                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.0f), (int) (screenHeight / 1.55f), (int) (screenWidth / 45.0f), screenHeight / 35);
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;

                        case "fourframes_16":

                            frame = BitmapFactory.decodeFile(imagesPath.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 30.0f), (int) (screenHeight / 45.0f), (int) (screenWidth / 2.0f), (int) (screenHeight / 1.5f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 2.f), (int) (screenHeight / 4.f), (int) (screenWidth / 25.0f), (int) (screenHeight / 2.2f));
                            secondSlot.setLayoutParams(frame2Params);

                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins((screenWidth / 25), (int) (screenHeight / 2.3f), (int) (screenWidth / 2.0f), (int) (screenHeight / 4.f));
                            frame3View.setLayoutParams(frame3Params);

                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.0f), (int) (screenHeight / 1.5f), (int) (screenWidth / 25.0f), (int) (screenHeight / 40.0f));
                            backupSlotView.setLayoutParams(fourthLayoutParams);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Each slot gets a distinct background color so the four windows can be told apart before
        // photos are placed. CENTER scaling draws the plus icon at its own size instead of
        // stretching it to the window.
        firstSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
        firstSlot.setScaleType(ImageView.ScaleType.CENTER);
        // Shows the frame chosen above. Views added later to the container are drawn on top of
        // earlier ones, so the stacking of the slots relative to imageView depends on where
        // imageView sits in the container.
        imageView.setImageBitmap(frame);
        firstSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pendingSlot records which slot the picker result belongs to, so it has to be set
                // before the picker is started. It is set even when the slot is already ready and
                // no picker opens.
                pendingSlot = 1;
                // Clearing pickRequested on every tap drops any earlier pick request before the
                // new one starts.
                pickRequested = false;
                // A slot that already reports ready does not reopen the gallery. A tap on it only
                // updates pendingSlot.
                if (!firstSlot.ready) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 2 is shared by all four slots. The result handler can only tell
                    // them apart through pendingSlot.
                    startActivityForResult(pickIntent, 2);
                }
            }
        });
        // Slots are added in order 1 to 4, so when windows overlap, a later slot draws over an
        // earlier one.
        container.addView(firstSlot);
        container.invalidate();
        secondSlot.setBackgroundColor(getResources().getColor(R.color.RosyBrown));
        secondSlot.setScaleType(ImageView.ScaleType.CENTER);
        secondSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same pattern as slot 1. The stored index 2 routes the picked image
                // to secondSlot.
                pendingSlot = 2;
                pickRequested = false;
                if (!secondSlot.ready) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 2);
                }
            }
        });
        container.addView(secondSlot);
        container.invalidate();
        frame3View.setBackgroundColor(getResources().getColor(R.color.DarkSeaGreen));
        frame3View.setScaleType(ImageView.ScaleType.CENTER);
        frame3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same pattern as slot 1. The stored index 3 routes the picked image
                // to frame3View.
                pendingSlot = 3;
                pickRequested = false;
                if (!frame3View.ready) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 2);
                }
            }
        });
        container.addView(frame3View);
        container.invalidate();

        backupSlotView.setBackgroundColor(getResources().getColor(R.color.Chocolate));
        backupSlotView.setScaleType(ImageView.ScaleType.CENTER);
        backupSlotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same pattern as slot 1. The stored index 4 routes the picked image
                // to backupSlotView.
                pendingSlot = 4;
                pickRequested = false;
                if (!backupSlotView.ready) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 2);
                }
            }
        });
        // The fourth slot is added last and so is drawn above the other three wherever they
        // overlap.
        container.addView(backupSlotView);
        container.invalidate();


    }
}
