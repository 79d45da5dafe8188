package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;
import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener,FrameGridAdapter.OnStickerClickListener {

    private RelativeLayout resultLayout;
    private ImageView resultViewer;
    private ImageButton textColor;
    private int width;
    private int hight;
    private int tapRef = 0;
    private ArrayList<String> imgUrlArrayList;
    private ArrayList<Integer> idRef;
    private boolean clickFlag;
    protected FrameSlotView image, image2, current;
    private Bitmap src, src2;
    private RelativeLayout.LayoutParams params, params2;

    private Dialog d;

    /**
     * Builds the two-photo layout for frame id: decodes the frame bitmap into src, sizes both
     * slots to the full width by hight area and insets each slot with margins so it sits behind
     * one window of the frame. Both slots start with the plus placeholder.
     */
    private void applyFrame4(int id) {

        textColor.setImageResource(R.drawable.ic_double);

        image = new FrameSlotView(getApplicationContext(), 1);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.plus);
        image2 = new FrameSlotView(getApplicationContext(), 2);
        image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image2.setImageResource(R.drawable.plus);

        // Ids 0 to 7 use frames bundled as mipmaps; higher ids use downloaded files. An id below 8
        // outside the listed cases, or a downloaded name with no matching case, leaves src and the
        // slot params as they were before the call.
        if (id < 8) {
            switch (id) {
                case 0:
                    src = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2a);
                    // Each slot is given the full area and then shrunk by margins, so the visible
                    // slot is width minus left and right margins. With width 1000, case 0 leaves
                    // 1000 - 100 - 200 = 700 pixels across for the first slot.
                    params = new RelativeLayout.LayoutParams(width, hight);
                    // The divisors are fractions of the frame art, so the slots track the frame at
                    // any screen size; a divisor near 2, such as 2.063, sets the bottom margin to
                    // about half the height so this slot covers the upper half.
                    params.setMargins(width / 10, (int) (hight / 15.0f), width / 5, (int) (hight / 2.063f));
                    image.setLayoutParams(params);
                    params2 = new RelativeLayout.LayoutParams(width, hight);
                    // A top margin of hight / 1.980 starts the second slot just under the middle;
                    // with hight 1000 that is 505 pixels, while the first slot's bottom margin of
                    // 484 ends it at 516, so the two slots slightly overlap.
                    params2.setMargins((int) (width / 3.f), (int) (hight / 1.980f), (int) (width / 30.f), (int) (hight / 7.0f));
                    image2.setLayoutParams(params2);

                    break;
                case 1:

                    src = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2b);

                    params = new RelativeLayout.LayoutParams(width, hight);
                    params.setMargins((int) (width / 35.f), hight / 4, (int) (width / 1.890f), hight / 10);
                    image.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(width, hight);
                    params2.setMargins((int) (width / 2.103f), (int) (hight / 15.0f), (int) (width / 40.0f), (int) (hight / 3.4f));
                    image2.setLayoutParams(params2);

                    break;
                case 2:

                    src = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2c);

                    params = new RelativeLayout.LayoutParams(width, hight);
                    params.setMargins(width / 10, hight / 12, width / 4, (int) (hight / 2.03f));
                    image.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(width, hight);
                    params2.setMargins((int) (width / 3.5f), (int) (hight / 2.002f), (int) (width / 27.f), (int) (hight / 9.f));
                    image2.setLayoutParams(params2);

                    break;
                case 3:

                    src = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2d);

                    params = new RelativeLayout.LayoutParams(width, hight);
                    params.setMargins((int) (width / 30.0f), hight / 12, (int) (width / 2.025f), (int) (hight / 3.5f));
                    image.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(width, hight);
                    params2.setMargins((int) (width / 1.961f), (int) (hight / 4.0f), width / 35, hight / 11);
                    image2.setLayoutParams(params2);

                    break;
                case 4:

                    src = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2e);

                    params = new RelativeLayout.LayoutParams(width, hight);
                    params.setMargins((int) (width / 2.4f), hight / 15, (int) (width / 28.f), (int) (hight / 2.015f));
                    image.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(width, hight);
                    params2.setMargins((int) (width / 50.0f), (int) (hight / 2.025f), (int) (width / 2.4f), (int) (hight / 9.7f));
                    image2.setLayoutParams(params2);

                    break;
                case 5:

                    src = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2f);

                    params = new RelativeLayout.LayoutParams(width, hight);
                    params.setMargins((int) (width / 26.0f), (int) (hight / 15.0f), (int) (width / 3.5f), (int) (hight / 2.110f));
                    image.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(width, hight);
                    params2.setMargins((int) (width / 3.0f), (int) (hight / 1.930f), width / 20, hight / 12);
                    image2.setLayoutParams(params2);

                    break;
                case 6:

                    src = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2g);

                    params = new RelativeLayout.LayoutParams(width, hight);
                    params.setMargins((int) (width / 20.0f), (int) (hight / 20.0f), (int) (width / 6.0f), (int) (hight / 1.970f));
                    image.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(width, hight);
                    params2.setMargins(width / 5, (int) (hight / 2.069f), (int) (width / 25.0f), (int) (hight / 12.f));
                    image2.setLayoutParams(params2);

                    break;
                case 7:

                    src = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2h);

                    params = new RelativeLayout.LayoutParams(width, hight);
                    params.setMargins((int) (width / 25.0f), (int) (hight / 20.0f), (int) (width / 3.0f), (int) (hight / 1.965f));
                    image.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(width, hight);
                    params2.setMargins((int) (width / 4.0f), (int) (hight / 2.070f), (int) (width / 40.0f), (int) (hight / 15.f));
                    image2.setLayoutParams(params2);

                    break;
                default:
                    break;
            }
        } else {
            // Downloaded frames are matched to the resource entry by file name.
            String b = getResources().getResourceEntryName(idRef.get(id));
            // Every list entry is checked, so if two paths share the same base name the later
            // match overwrites src and both slots' layout params.
            for (int i = 0; i < imgUrlArrayList.size(); i++) {
                // Keeps only the file name after the last "/", so "dir/doubleframe_9.png" yields
                // "doubleframe_9.png"; a path with no "/" gives lastIndexOf -1 and the whole
                // string is kept.
                String url = imgUrlArrayList.get(i).substring(imgUrlArrayList.get(i).lastIndexOf("/") + 1, imgUrlArrayList.get(i).length());
                // Strips the extension to compare against the resource entry name; a file name
                // with no "." gives lastIndexOf -1 and substring throws.
                String url2 = url.substring(0, url.lastIndexOf("."));
                if (b.equals(url2)) {
                    switch (url2) {
                        case "doubleframe_9":

                            // Downloaded frames are decoded from the file path instead of
                            // resources; if the file cannot be decoded, src becomes null and the
                            // viewer shows no frame.
                            src = BitmapFactory.decodeFile(imgUrlArrayList.get(i));

                            params = new RelativeLayout.LayoutParams(width, hight);
                            params.setMargins((int) (width / 30.0f), (int) (hight / 20.0f), (int) (width / 4.5f), (int) (hight / 2.02f));
                            image.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(width, hight);
                            params2.setMargins((int) (width / 4.0f), (int) (hight / 1.980f), width / 40, (int) (hight / 18.0f));
                            image2.setLayoutParams(params2);

                            break;
                        case "doubleframe_10":

                            src = BitmapFactory.decodeFile(imgUrlArrayList.get(i));

                            params = new RelativeLayout.LayoutParams(width, hight);
                            params.setMargins((int) (width / 2.9f), (int) (hight / 30.0f), (int) (width / 30.0f), (int) (hight / 1.710f));
                            image.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(width, hight);
                            params2.setMargins((int) (width / 50.0f), (int) (hight / 2.4f), (int) (width / 4.0f), (int) (hight / 6.5f));
                            image2.setLayoutParams(params2);

                            break;
                        case "doubleframe_11":

                            src = BitmapFactory.decodeFile(imgUrlArrayList.get(i));

                            params = new RelativeLayout.LayoutParams(width, hight);
                            params.setMargins(width / 11, hight / 22, width / 7, (int) (hight / 1.990f));
                            image.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(width, hight);
                            params2.setMargins((int) (width / 10.f), (int) (hight / 1.990f), width / 7, hight / 20);
                            image2.setLayoutParams(params2);

                            break;
                        case "doubleframe_12":

                            src = BitmapFactory.decodeFile(imgUrlArrayList.get(i));

                            params = new RelativeLayout.LayoutParams(width, hight);
                            params.setMargins((int) (width / 28.f), (int) (hight / 30.f), (int) (width / 4.f), (int) (hight / 1.750f));
                            image.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(width, hight);
                            params2.setMargins((int) (width / 3.200f), (int) (hight / 2.380f), width / 80, hight / 6);
                            image2.setLayoutParams(params2);

                            break;
                        case "doubleframe_13":

                            src = BitmapFactory.decodeFile(imgUrlArrayList.get(i));

                            params = new RelativeLayout.LayoutParams(width, hight);
                            params.setMargins(width / 9, (int) (hight / 17.f), (int) (width / 8.f), (int) (hight / 1.990f));
                            image.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(width, hight);
                            params2.setMargins((int) (width / 9.f), (int) (hight / 2.040f), (int) (width / 12.f), (int) (hight / 16.f));
                            image2.setLayoutParams(params2);

                            break;
                        case "doubleframe_14":

                            src = BitmapFactory.decodeFile(imgUrlArrayList.get(i));

                            params = new RelativeLayout.LayoutParams(width, hight);
                            params.setMargins(width / 23, hight / 23, width / 6, (int) (hight / 2.010f));
                            image.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(width, hight);
                            params2.setMargins(width / 13, (int) (hight / 2.010f), (int) (width / 35.f), hight / 23);
                            image2.setLayoutParams(params2);

                            break;
                        case "doubleframe_15":

                            src = BitmapFactory.decodeFile(imgUrlArrayList.get(i));

                            params = new RelativeLayout.LayoutParams(width, hight);
                            params.setMargins(width / 25, hight / 19, (int) (width / 2.6f), (int) (hight / 2.3f));
                            image.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(width, hight);
                            params2.setMargins((int) (width / 2.400f), (int) (hight / 2.f), width / 25, hight / 20);
                            image2.setLayoutParams(params2);

                            break;
                        case "doubleframe_16":

                            src = BitmapFactory.decodeFile(imgUrlArrayList.get(i));

                            params = new RelativeLayout.LayoutParams(width, hight);
                            params.setMargins(width / 25, hight / 28, width / 7, (int) (hight / 1.960f));
                            image.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(width, hight);
                            params2.setMargins(width / 10, (int) (hight / 2.070f), width / 30, hight / 28);
                            image2.setLayoutParams(params2);

                            break;
                    }
                }
            }
        }

        // The background color marks the empty slot until a photo is chosen; CENTER keeps the plus
        // icon at its own size instead of the CENTER_CROP set earlier.
        image.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
        image.setScaleType(ImageView.ScaleType.CENTER);
        // The frame goes into resultViewer before the slots are added to resultLayout, so the
        // layout's own ordering decides whether slots draw above or below the frame.
        resultViewer.setImageBitmap(src);

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // tapRef records which slot the picker result belongs to; 1 is the first slot and
                // 2 the second, matching the numbers passed to FrameSlotView.
                tapRef = 1;
                clickFlag = false;
                // Once a slot is ready, tapping it does not open the picker again, so a placed
                // photo is not replaced by an accidental tap.
                if (!image.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 2 is shared by both slots; the slot to fill is told apart only
                    // by tapRef.
                    startActivityForResult(intent, 2);
                }
            }
        });

        // Slots are added on every call, so applying a frame again stacks new slots on top of any
        // left from before unless resultLayout was cleared first.
        resultLayout.addView(image);

        image2.setBackgroundColor(getResources().getColor(R.color.RosyBrown));
        image2.setScaleType(ImageView.ScaleType.CENTER);
        image2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tapRef = 2;
                clickFlag = false;
                if (!image2.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                }
            }
        });

        resultLayout.addView(image2);

        resultLayout.invalidate();

    }


    /**
     * Opens a full-screen dialog with a three-column grid of stickers; a tap on a sticker is
     * reported to this activity through OnStickerClickListener.
     */
    private void showStickerDialog() {
        d = new Dialog(MainActivity.this, R.style.DialogSlideAnimationTopDown);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popup = layoutInflater.inflate(R.layout.gridview_for_stickers, null);
        // This sets the activity window to full screen as well, not only the dialog, and the flag
        // stays set after the dialog closes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d.setContentView(popup);

        // getWindow on a Dialog can return null, so the size and background are changed only when
        // a window exists.
        if (d.getWindow() != null) {
            d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The attributes are changed in place; they make the dialog fill the screen in both
            // directions.
            d.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().setBackgroundDrawableResource(R.color.all_text_color);
        }

        RecyclerView grd = popup.findViewById(R.id.sticker_recycle_view);
        grd.setLayoutManager(new GridLayoutManager( MainActivity.this,3,
                GridLayoutManager.VERTICAL, false));
        FrameGridAdapter adapter = new FrameGridAdapter(MainActivity.this,AppResources.stickers,AppConstants.GalleryKind.STICKERS);
        grd.setAdapter(adapter);

        // A new Dialog is created on each call and stored in d, so only the newest one can be
        // reached through d.
        d.show();
    }


}
