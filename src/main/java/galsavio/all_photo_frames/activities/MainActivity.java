/*
 * Runs the photo-frame editor: a frame image is shown in previewView while one to four
 * FrameSlotView photo slots, each inset by margins, sit behind its windows inside container.
 * onCreate reads the slot count and frame index from the intent, waits for the first layout pass
 * to size the frame area, then calls a builder that creates and adds the slots; a later frame
 * choice calls a matching re-layout method that only moves those same slots. Tapping a slot stores
 * pendingSlot and opens the gallery, and onActivityResult decodes the pick and hands it to
 * setBitmapToSlot. Toolbar buttons act when their shared press animation ends.
 */
package galsavio.all_photo_frames.activities;

import static android.graphics.BitmapFactory.decodeResource;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.sharing.AdHelper;
import galsavio.all_photo_frames.stickerView_New.StickerView;
import galsavio.all_photo_frames.stickerView_New.TextSticker;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView.ScaleType;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.stickerView_New.BitmapSticker;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds all editor state in fields shared by the builders, the re-layout methods and the inner
 * FrameSlotView. It implements FrameGridAdapter.OnStickerClickListener so the sticker grid, which
 * receives this activity, can report a chosen index to onStickerClick.
 */
public class MainActivity extends Activity implements View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, FrameGridAdapter.OnStickerClickListener {

    /**
     * Toolbar buttons. A click on any of them only stores a tag in button_clicked_id and starts
     * button_animation; the real action runs in the animation listener once the animation ends.
     */
    private ImageButton framesButton, doneToShare, text, stickers, preview, previewBack;

    /**
     * layoutframe and frameContainer are both looked up from R.id.framelayout, so they name the
     * same view: the area sized to 3:5 in the layout callback and drawn by captureView for preview
     * and sharing.
     */
    private RelativeLayout container, bottomLayout, frameContainer;
    private ImageView previewView, mBackgroundImageView;
    private LayoutParams paramsfirstlayout, paramsfourth;
    /**
     * Tag of the toolbar button pressed last. The animation-end listener reads it only when the
     * animation finishes, so if two buttons are pressed during one animation, the later tag
     * decides the action.
     */
    private int button_clicked_id;

    /**
     * Paths of downloaded frame files. A frame index of 8 or above is resolved by matching a
     * file's base name, with folder and extension removed, against the resource entry name at that
     * index in resourceIds. Both lists come from the starting intent and are replaced by each
     * frame-chooser result.
     */
    private ArrayList<String> imagePaths;
    private Animation zoom_up, button_animation, zoom_down;
    private String imagePath;
    private RelativeLayout layoutframe;
    private ArrayList<Integer> resourceIds;
    /**
     * Number of photo slots, 1 to 4. It picks which builder onCreate calls and which re-layout
     * method a frame-chooser result calls. With 0, the default when the extra is missing, neither
     * path does anything.
     */
    private int selectedList;
    /**
     * newBitmap keeps the last preview snapshot; imagetoshare is not assigned anywhere in this
     * class.
     */
    private Bitmap newBitmap, imagetoshare;
    private Dialog stickerdialog;
    /**
     * Request code for MyTextActivity. Its result is turned into a TextSticker built from
     * MyTextActivity's static text view rather than from the returned Intent.
     */
    private int PICK_TXT = 3849;
    private LayoutParams frame2Params, Frame3Params;
    /**
     * Size in pixels of the frame area, set once in the first global-layout pass. Every slot
     * margin is a fraction of these two values, and both are 0 until that pass runs.
     * frameChooserRequest is the request code under which Frames returns the chosen frame and the
     * frame lists.
     */
    private int screenHeight, screenWidth,
            PickImageID = 0, frameChooserRequest = 8154;
    private boolean IsPickButtonClicked;
    /**
     * Overlay that holds the text and bitmap stickers. Slots, the frame area and captureView all
     * hide its controls before they act.
     */
    private StickerView stickerView;

    protected FrameSlotView frame1ImageView, frame2ImageView, frame3ImageView, mDefaultFrameImageView;

    /**
     * A result under this code with RESULT_OK and non-null data is resolved to a file path,
     * decoded with sampling and routed to setBitmapToSlot.
     */
    private static final int REQUEST_PICK_IMAGE = 2;

    /** The four photo slots placed over the frame image; a frame of n photos uses the first n. */
    protected FrameSlotView firstSlot, secondSlot, frame3View, fourthSlot;
    /** Which slot the next picked image goes to (1 to 4); a slot's click listener sets it. */
    private int pendingSlot = 0;
    /**
     * Shared by all slots. Each slot's click listener clears it, FrameSlotView sets it after
     * copying its image matrix on a press, and confirmRemove clears it one second after a removal.
     */
    private boolean pickRequested = false;
    /** The frame image last shown. */
    private Bitmap frameBitmap;
    private Bitmap pendingBitmap;
    /**
     * Margin sets for the two slots built by applyFrame4. The matching re-layout method,
     * applyFrameLayout2, writes firstLayoutParams and frame2Params instead.
     */
    private RelativeLayout.LayoutParams params, params2;
    /**
     * Margin sets reused by most builders and by every re-layout method. Each case assigns a new
     * object, so a field only describes the slot it was last applied to.
     */
    private RelativeLayout.LayoutParams firstLayoutParams, frame3Params, fourthLayoutParams;
    /**
     * Written only by applyFrame2, for its second and third slots.
     */
    private LayoutParams secondLayoutParams, thirdLayoutParams;
    private ImageView backgroundView;
    private RelativeLayout frameLayout;
    private ImageButton previewButton, previewBackButton, doneButton;
    /**
     * Set by showStickerDialog and dismissed by onStickerClick, so a sticker click can only follow
     * an opened dialog.
     */
    private Dialog stickerGridDialog;

    /**
     * Handles three independent results in turn: a frame picked in Frames, a gallery image for a
     * slot, and styled text from MyTextActivity. Each block checks its own request code, so at
     * most one of them acts on a given call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser result must carry extras, because getExtras() is dereferenced directly. The
        // two lists replace imagePaths and resourceIds before the re-layout call, because that
        // call's lookup for indexes of 8 or more reads these fields.
        if (requestCode == frameChooserRequest && resultCode == RESULT_OK && null != data) {
            // getInt falls back to 0 when frame_position is missing, which selects the first
            // bundled frame.
            int framePos = data.getExtras().getInt("frame_position");
            imagePaths = data.getStringArrayListExtra("downloaded_Frames");
            resourceIds = data.getExtras().getIntegerArrayList("all_frames");
            // These re-layout methods move the slots that the onCreate builder created for the
            // same selectedList. They create and add no views, so the photos already in the slots,
            // their listeners and their colors stay as they were.
            if (selectedList == 1) {
                applyFrame(framePos);
            } else if (selectedList == 2) {
                applyFrameLayout2(framePos);
            } else if (selectedList == 3) {
                applyFrame3(framePos);
            } else if (selectedList == 4) {
                applyFrameMargins(framePos);
            }
        }
        // Image picked from the gallery
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && null != data) {
            // The content URI is resolved to a file path through the DATA column so that
            // BitmapFactory can read the file twice, once for its bounds and once for its pixels.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Stays null when the resolver returns no cursor. The pick is then dropped without
            // touching any slot.
            String picturePath = null;
            if (cursor != null) {
                // Only the first row is read, since a picked image URI names a single item.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            }

            if (picturePath != null) {
                // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
                // allocating pixels and returns null. calculateInSampleSize needs those two sizes.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picturePath, options);

                int requiredWidth = 500;
                int requiredHeight = 500;
                // Example: a 4000 by 3000 photo with 500 by 500 required gives inSampleSize 4, as
                // traced in calculateInSampleSize, so the decode below yields a 1000 by 750
                // bitmap.
                options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
                // Must be switched back off, or the second decode would again return only the
                // bounds.
                options.inJustDecodeBounds = false;

                try {
                    Bitmap imgBitmap = null;
                    try {
                        // On OutOfMemoryError the decode is retried at twice the sample size.
                        // decodeSampledBitmap keeps doubling on further failures, so a start at 4
                        // moves to 8, then 16.
                        imgBitmap = BitmapFactory.decodeFile(picturePath, options);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        imgBitmap = decodeSampledBitmap(picturePath, options.inSampleSize * 2);
                    }

                    // A null bitmap, as for an unreadable or non-image file, leaves the slot as it
                    // was.
                    if (imgBitmap != null) {
                        // setBitmapToSlot reads pendingSlot, which the slot's click listener wrote
                        // before the picker opened.
                        setBitmapToSlot(imgBitmap);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }

        // Text result. The styled text is rebuilt from MyTextActivity's static textView, so that
        // view must still hold the entered text when this runs.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_TXT) {
                final TextSticker textSticker = new TextSticker(this);
                Spannable sp = new SpannableString(MyTextActivity.textView.getText().toString());
                // Each character gets the color at its own index in AppResources.textColors, so
                // that list needs at least as many entries as the text has characters. A span from
                // i to i + 1 covers exactly one character.
                for (int i = 0; i < MyTextActivity.textView.length(); i++) {
                    sp.setSpan(new ForegroundColorSpan(AppResources.textColors.get(i)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textSticker.setText(sp);
                // Typeface, shadow and shader are copied from the same view so the sticker is
                // drawn with the styling seen in MyTextActivity.
                textSticker.setTypeface(MyTextActivity.textView.getTypeface());

                textSticker.setShadowLayer(MyTextActivity.textView.getShadowRadius(), MyTextActivity.textView.getShadowDx(), MyTextActivity.textView.getShadowDy(), MyTextActivity.textView.getShadowColor());
                textSticker.setShader(MyTextActivity.textView.getPaint().getShader());
                textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                // resizeText runs after text, typeface, shadow and alignment are set, since the
                // size it works out depends on all of them.
                textSticker.resizeText();
                // Controls are turned back on here; taps on the frame area and on slots turn them
                // off again.
                stickerView.setControlsVisible(true);
                stickerView.addSticker(textSticker);

            }
        }
    }

    /**
     * While the preview panel is visible, back only hides it with the zoom-out animation. The next
     * back press reaches the default handling and leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.startAnimation(zoom_down);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The intent must carry extras, because getExtras() is dereferenced at once for four values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        // -1 when the extra is missing. No builder has a case for -1, so no frame bitmap is loaded
        // and no margins are set.
        final int framePosition = intent.getExtras().getInt("frame_position", -1);
        // seltd_list chooses the slot count, 1 to 4. Any other value builds nothing.
        selectedList = intent.getExtras().getInt("seltd_list", 0);
        imagePaths = intent.getExtras().getStringArrayList("downloaded_Frames");
        resourceIds = intent.getExtras().getIntegerArrayList("all_frames");

        layoutframe = (RelativeLayout) findViewById(R.id.framelayout);
        container = (RelativeLayout) findViewById(R.id.workspace);
        bottomLayout = (RelativeLayout) findViewById(R.id.collague_preview_rel_layout);
        mBackgroundImageView = (ImageView) findViewById(R.id.collague_img_view_preview);
        previewView = (ImageView) findViewById(R.id.framebackground);
        framesButton = (ImageButton) findViewById(R.id.frames);
        text = (ImageButton) findViewById(R.id.text);
        preview = (ImageButton) findViewById(R.id.preview);
        frameContainer = (RelativeLayout) findViewById(R.id.framelayout);
        stickers = (ImageButton) findViewById(R.id.stickers);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        doneToShare = (ImageButton) findViewById(R.id.done);
        previewBack = (ImageButton) findViewById(R.id.collague_img_btn_preview_back);
        stickerView = (StickerView) findViewById(R.id.collague_sticker_view);
        // button_animation is one shared Animation object. Its listener, set below, performs the
        // action for the last tagged button.
        button_animation = AnimationUtils.loadAnimation(this, R.anim.button_anim);
        zoom_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        zoom_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout);

        // Slot margins depend on the final size of layoutframe, which is known only after the
        // first layout pass, so slot building waits for this callback.
        layoutframe.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LayoutParams lp = (LayoutParams) layoutframe.getLayoutParams();

                // Keep a 3:5 aspect ratio that fits inside the measured area
                int height = layoutframe.getMeasuredHeight();
                // Integer division rounds down before the multiply. A measured height of 1603
                // gives (1603 / 5) * 3 = 960, and if that fits, the height stays 1603, so the
                // ratio is close to 3:5 but not exact.
                int width = (height / 5) * 3;
                // If the 3:5 width would not fit, the width is capped and the height recomputed.
                // Measured 2000 high by 1080 wide gives 1200, capped to 1080, then height (1080 /
                // 3) * 5 = 1800. Measured 1600 by 1080 keeps 960 by 1600.
                if (width >= layoutframe.getMeasuredWidth()) {
                    width = layoutframe.getMeasuredWidth();
                    height = (width / 3) * 5;
                }
                // These fields feed every margin computation and the preview size. They are 0
                // before this callback runs.
                screenHeight = height;
                screenWidth = width;
                lp.width = width;
                lp.height = height;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layoutframe.setLayoutParams(lp);

                // Removed before the slots are built. setLayoutParams above requests another
                // layout pass, and a listener still attached would run the builder again and add a
                // second set of slots.
                layoutframe.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Builder per slot count: 1 addFrameSlot, 2 applyFrame4, 3 applyFrame2, 4
                // applyFrameLayout. Each creates the slot views that the matching re-layout method
                // in onActivityResult later moves.
                if (selectedList == 1) {
                    addFrameSlot(framePosition);

                } else if (selectedList == 2) {
                    applyFrame4(framePosition);
                } else if (selectedList == 3) {
                    applyFrame2(framePosition);
                } else if (selectedList == 4) {

                    applyFrameLayout(framePosition);

                }

            }
        });

        // Each button handler only records its tag and starts the animation. onAnimationEnd does
        // the work, so the action begins after the press animation finishes.
        framesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                button_clicked_id = 8666;
                framesButton.startAnimation(button_animation);
            }
        });

        stickers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                button_clicked_id = 4222;
                stickers.startAnimation(button_animation);

            }
        });

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_clicked_id = 5666;
                text.startAnimation(button_animation);
            }
        });
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_clicked_id = 3555;
                preview.startAnimation(button_animation);
            }
        });
        previewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_clicked_id = 9324;
                previewBack.startAnimation(button_animation);

            }
        });
        doneToShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                button_clicked_id = 2888;
                doneToShare.startAnimation(button_animation);

            }
        });
        button_animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tags are fixed numbers set by the click handlers above. A value with no
                // case, such as 0 before any tap, does nothing.
                switch (button_clicked_id) {
                    case 8666:
                        // The chooser is told the slot count and that it was opened from here. Its
                        // answer arrives in onActivityResult under frameChooserRequest.
                        Intent frame = new Intent(MainActivity.this, Frames.class);
                        frame.putExtra("selected_frames", selectedList);
                        frame.putExtra("isFrom", "mainAct");
                        startActivityForResult(frame, frameChooserRequest);
                        break;
                    case 3555:
                        // preview Button clicked
                        LayoutParams params = new LayoutParams(screenWidth, screenHeight);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mBackgroundImageView.setLayoutParams(params);

                        // Capturing clears the sticker selection first, so the preview shows no
                        // sticker handles. A null capture, such as one taken when the area has
                        // zero width, leaves the previous preview image in place.
                        newBitmap = captureView(frameContainer);
                        if (newBitmap != null) {
                            mBackgroundImageView.setImageBitmap(newBitmap);
                        }
                        // The zoom-in animation starts as the panel becomes visible. Both the back
                        // button and the preview-back tag run zoom_down and then hide it.
                        bottomLayout.startAnimation(zoom_up);
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                    case 9324:
                        bottomLayout.startAnimation(zoom_down);
                        bottomLayout.setVisibility(View.INVISIBLE);
                        break;
                    case 4222:
                        showStickerDialog();
                        break;
                    case 5666:
                        Intent intent = new Intent(MainActivity.this, MyTextActivity.class);
                        startActivityForResult(intent, PICK_TXT);
                        break;
                    case 2888:
                        // toshare is null if the capture fails; saveBitmapToGallery then returns
                        // null and the toast path below runs.
                        Bitmap toshare = captureView(frameContainer);
                        // If saving fails, the user is told so and the share screen stays closed.
                        try {
                            // imagePath is a field, so the ad callback below reads the path saved
                            // here after the ad has finished.
                            imagePath = saveBitmapToGallery(getApplicationContext(), toshare);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (imagePath == null) {
                            Toast.makeText(MainActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // The share screen opens only from AdHelper's completion callback, with
                        // the saved path and isfrom set to false.
                        AdHelper.showAd(MainActivity.this, new AdHelper.AdCallback() {
                            @Override
                            public void onComplete() {

                                Intent shareIntent = new Intent(getApplicationContext(), MyShareActivity.class);
                                shareIntent.putExtra("imageSavedPath", imagePath);
                                shareIntent.putExtra("isfrom", false);
                                startActivity(shareIntent);
                            }
                        }, 4);
                        break;

                }
            }
        });

        // A tap on the frame area outside any slot hides sticker controls. invalidate redraws the
        // sticker view without them.
        frameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.invalidate();
                }
            }
        });

    }

    /**
     * Builds the two-photo layout for frame id: decodes the frame bitmap into frameBitmap, sizes both
     * slots to the full width by screenHeight area and insets each slot with margins so it sits behind
     * one window of the frame. Both slots start with the plus placeholder.
     */
    private void applyFrame4(int id) {

        // The frames button icon reflects the current slot count.
        framesButton.setImageResource(R.drawable.ic_double);

        // Slot numbers 1 and 2 are stored in each view and passed to confirmRemove on a double
        // tap.
        firstSlot = new FrameSlotView(getApplicationContext(), 1);
        // The placeholder is first set to CENTER_CROP, but after the margins are applied the scale
        // type becomes CENTER, so the plus is drawn at its own size in the middle of the slot.
        firstSlot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        firstSlot.setImageResource(R.drawable.plus);
        secondSlot = new FrameSlotView(getApplicationContext(), 2);
        secondSlot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondSlot.setImageResource(R.drawable.plus);

        // Ids 0 to 7 use frames bundled as mipmaps; higher ids use downloaded files. An id below 8
        // outside the listed cases, or a downloaded name with no matching case, leaves frameBitmap and the
        // slot params as they were before the call.
        if (id < 8) {
            switch (id) {
                case 0:
                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2a);
                    // With screenWidth 600 and screenHeight 1000, the first slot gets margins left
                    // 60, top 66, right 120, bottom 484. The margins, not the full-size width and
                    // height, bound it to x 60 to 480 and y 66 to 516.
                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params.setMargins(screenWidth / 10, (int) (screenHeight / 15.0f), screenWidth / 5, (int) (screenHeight / 2.063f));
                    firstSlot.setLayoutParams(params);
                    params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // A top margin of screenHeight / 1.980 starts the second slot just under the middle;
                    // with screenHeight 1000 that is 505 pixels, while the first slot's bottom margin of
                    // 484 ends it at 516, so the two slots slightly overlap.
                    params2.setMargins((int) (screenWidth / 3.f), (int) (screenHeight / 1.980f), (int) (screenWidth / 30.f), (int) (screenHeight / 7.0f));
                    secondSlot.setLayoutParams(params2);

                    break;
                case 1:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2b);

                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_2b puts the slots side by side. With 600 by 1000, the first spans x 17
                    // to 283 and y 250 to 900, and the second x 285 to 585 and y 66 to 706, so the
                    // right window sits higher.
                    params.setMargins((int) (screenWidth / 35.f), screenHeight / 4, (int) (screenWidth / 1.890f), screenHeight / 10);
                    firstSlot.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params2.setMargins((int) (screenWidth / 2.103f), (int) (screenHeight / 15.0f), (int) (screenWidth / 40.0f), (int) (screenHeight / 3.4f));
                    secondSlot.setLayoutParams(params2);

                    break;
                case 2:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2c);

                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_2c stacks the slots. With 600 by 1000, the first spans x 60 to 450 and
                    // y 83 to 508, the second x 171 to 578 and y 499 to 889, so they overlap by 9
                    // pixels vertically.
                    params.setMargins(screenWidth / 10, screenHeight / 12, screenWidth / 4, (int) (screenHeight / 2.03f));
                    firstSlot.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params2.setMargins((int) (screenWidth / 3.5f), (int) (screenHeight / 2.002f), (int) (screenWidth / 27.f), (int) (screenHeight / 9.f));
                    secondSlot.setLayoutParams(params2);

                    break;
                case 3:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2d);

                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_2d uses two columns. With 600 by 1000, the first spans x 20 to 304 and
                    // y 83 to 715, the second x 305 to 583 and y 250 to 910, one pixel apart.
                    params.setMargins((int) (screenWidth / 30.0f), screenHeight / 12, (int) (screenWidth / 2.025f), (int) (screenHeight / 3.5f));
                    firstSlot.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params2.setMargins((int) (screenWidth / 1.961f), (int) (screenHeight / 4.0f), screenWidth / 35, screenHeight / 11);
                    secondSlot.setLayoutParams(params2);

                    break;
                case 4:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2e);

                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_2e mirrors the usual order. With 600 by 1000, the first slot spans x
                    // 250 to 579 and y 66 to 504 at the upper right, the second x 12 to 350 and y
                    // 493 to 897 at the lower left.
                    params.setMargins((int) (screenWidth / 2.4f), screenHeight / 15, (int) (screenWidth / 28.f), (int) (screenHeight / 2.015f));
                    firstSlot.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params2.setMargins((int) (screenWidth / 50.0f), (int) (screenHeight / 2.025f), (int) (screenWidth / 2.4f), (int) (screenHeight / 9.7f));
                    secondSlot.setLayoutParams(params2);

                    break;
                case 5:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2f);

                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_2f, with 600 by 1000: the first slot spans x 23 to 429 and y 66 to
                    // 527, the second x 200 to 570 and y 518 to 917.
                    params.setMargins((int) (screenWidth / 26.0f), (int) (screenHeight / 15.0f), (int) (screenWidth / 3.5f), (int) (screenHeight / 2.110f));
                    firstSlot.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params2.setMargins((int) (screenWidth / 3.0f), (int) (screenHeight / 1.930f), screenWidth / 20, screenHeight / 12);
                    secondSlot.setLayoutParams(params2);

                    break;
                case 6:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2g);

                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_2g, with 600 by 1000: the first slot spans x 30 to 500 and y 50 to
                    // 493, the second x 120 to 576 and y 483 to 917, overlapping by 10 pixels.
                    params.setMargins((int) (screenWidth / 20.0f), (int) (screenHeight / 20.0f), (int) (screenWidth / 6.0f), (int) (screenHeight / 1.970f));
                    firstSlot.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params2.setMargins(screenWidth / 5, (int) (screenHeight / 2.069f), (int) (screenWidth / 25.0f), (int) (screenHeight / 12.f));
                    secondSlot.setLayoutParams(params2);

                    break;
                case 7:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_2h);

                    params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_2h, with 600 by 1000: the first slot spans x 24 to 400 and y 50 to
                    // 492, the second x 150 to 585 and y 483 to 934.
                    params.setMargins((int) (screenWidth / 25.0f), (int) (screenHeight / 20.0f), (int) (screenWidth / 3.0f), (int) (screenHeight / 1.965f));
                    firstSlot.setLayoutParams(params);

                    params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    params2.setMargins((int) (screenWidth / 4.0f), (int) (screenHeight / 2.070f), (int) (screenWidth / 40.0f), (int) (screenHeight / 15.f));
                    secondSlot.setLayoutParams(params2);

                    break;
                default:
                    break;
            }
        } else {
            // Downloaded frames are matched to the resource entry by file name.
            String frameName = getResources().getResourceEntryName(resourceIds.get(id));
            // Every list entry is checked, so if two paths share the same base name the later
            // match overwrites frameBitmap and both slots' layout params.
            for (int i = 0; i < imagePaths.size(); i++) {
                // The base name is the text after the last slash and before the last dot, so
                // /a/b/doubleframe_9.png gives doubleframe_9. A name with no dot makes lastIndexOf
                // return -1, and substring then throws StringIndexOutOfBoundsException.
                String fileName = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                String baseName = fileName.substring(0, fileName.lastIndexOf("."));
                if (frameName.equals(baseName)) {
                    switch (baseName) {
                        case "doubleframe_9":

                            // Downloaded frames are decoded from the file path instead of
                            // resources; if the file cannot be decoded, frameBitmap becomes null and the
                            // viewer shows no frame.
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

                            params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            // doubleframe_9, with 600 by 1000: the first slot spans x 20 to 467
                            // and y 50 to 505, the second x 150 to 585 and y 505 to 945, so they
                            // meet exactly at y 505.
                            params.setMargins((int) (screenWidth / 30.0f), (int) (screenHeight / 20.0f), (int) (screenWidth / 4.5f), (int) (screenHeight / 2.02f));
                            firstSlot.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params2.setMargins((int) (screenWidth / 4.0f), (int) (screenHeight / 1.980f), screenWidth / 40, (int) (screenHeight / 18.0f));
                            secondSlot.setLayoutParams(params2);

                            break;
                        case "doubleframe_10":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

                            params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            // doubleframe_10, with 600 by 1000: the first slot spans x 206 to 580
                            // and y 33 to 416, the second x 12 to 450 and y 416 to 847, meeting at
                            // y 416.
                            params.setMargins((int) (screenWidth / 2.9f), (int) (screenHeight / 30.0f), (int) (screenWidth / 30.0f), (int) (screenHeight / 1.710f));
                            firstSlot.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params2.setMargins((int) (screenWidth / 50.0f), (int) (screenHeight / 2.4f), (int) (screenWidth / 4.0f), (int) (screenHeight / 6.5f));
                            secondSlot.setLayoutParams(params2);

                            break;
                        case "doubleframe_11":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

                            params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            // doubleframe_11, with 600 by 1000: the first slot spans x 54 to 515
                            // and y 45 to 498, the second x 60 to 515 and y 502 to 950, leaving a
                            // 4-pixel gap.
                            params.setMargins(screenWidth / 11, screenHeight / 22, screenWidth / 7, (int) (screenHeight / 1.990f));
                            firstSlot.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params2.setMargins((int) (screenWidth / 10.f), (int) (screenHeight / 1.990f), screenWidth / 7, screenHeight / 20);
                            secondSlot.setLayoutParams(params2);

                            break;
                        case "doubleframe_12":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

                            params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params.setMargins((int) (screenWidth / 28.f), (int) (screenHeight / 30.f), (int) (screenWidth / 4.f), (int) (screenHeight / 1.750f));
                            firstSlot.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params2.setMargins((int) (screenWidth / 3.200f), (int) (screenHeight / 2.380f), screenWidth / 80, screenHeight / 6);
                            secondSlot.setLayoutParams(params2);

                            break;
                        case "doubleframe_13":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

                            params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params.setMargins(screenWidth / 9, (int) (screenHeight / 17.f), (int) (screenWidth / 8.f), (int) (screenHeight / 1.990f));
                            firstSlot.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params2.setMargins((int) (screenWidth / 9.f), (int) (screenHeight / 2.040f), (int) (screenWidth / 12.f), (int) (screenHeight / 16.f));
                            secondSlot.setLayoutParams(params2);

                            break;
                        case "doubleframe_14":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

                            params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params.setMargins(screenWidth / 23, screenHeight / 23, screenWidth / 6, (int) (screenHeight / 2.010f));
                            firstSlot.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params2.setMargins(screenWidth / 13, (int) (screenHeight / 2.010f), (int) (screenWidth / 35.f), screenHeight / 23);
                            secondSlot.setLayoutParams(params2);

                            break;
                        case "doubleframe_15":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

                            params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params.setMargins(screenWidth / 25, screenHeight / 19, (int) (screenWidth / 2.6f), (int) (screenHeight / 2.3f));
                            firstSlot.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params2.setMargins((int) (screenWidth / 2.400f), (int) (screenHeight / 2.f), screenWidth / 25, screenHeight / 20);
                            secondSlot.setLayoutParams(params2);

                            break;
                        case "doubleframe_16":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

                            params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params.setMargins(screenWidth / 25, screenHeight / 28, screenWidth / 7, (int) (screenHeight / 1.960f));
                            firstSlot.setLayoutParams(params);

                            params2 = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            params2.setMargins(screenWidth / 10, (int) (screenHeight / 2.070f), screenWidth / 30, screenHeight / 28);
                            secondSlot.setLayoutParams(params2);

                            break;
                    }
                }
            }
        }

        // The salmon background fills the slot around the centered plus while it is empty. A
        // picked image drawn with CENTER_CROP covers it completely.
        firstSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
        firstSlot.setScaleType(ImageView.ScaleType.CENTER);
        // The frame goes into previewView before the slots are added to container, so the
        // layout's own ordering decides whether slots draw above or below the frame.
        previewView.setImageBitmap(frameBitmap);

        firstSlot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pendingSlot records which slot the picker result belongs to; 1 is the first slot and
                // 2 the second, matching the numbers passed to FrameSlotView.
                pendingSlot = 1;
                // Clearing pickRequested makes the next press on a slot copy that slot's current
                // image matrix again.
                pickRequested = false;
                // A slot that holds an image ignores single taps here. Removing its image takes a
                // double tap, which goes through confirmRemove.
                if (!firstSlot.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 2 is shared by both slots; the slot to fill is told apart only
                    // by pendingSlot.
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });

        // Slots are added on every call, so applying a frame again stacks new slots on top of any
        // left from before unless container was cleared first.
        container.addView(firstSlot);

        // The second slot gets its own color so the two empty windows can be told apart.
        secondSlot.setBackgroundColor(getResources().getColor(R.color.RosyBrown));
        secondSlot.setScaleType(ImageView.ScaleType.CENTER);
        secondSlot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingSlot = 2;
                pickRequested = false;
                if (!secondSlot.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });

        container.addView(secondSlot);

        container.invalidate();

    }


    /**
     * Opens a full-screen dialog with a three-column grid of AppResources.stickerResIds. This
     * activity is passed to FrameGridAdapter and implements its OnStickerClickListener, so a
     * choice comes back to onStickerClick, which closes the dialog.
     */
    private void showStickerDialog() {
        stickerGridDialog = new Dialog(MainActivity.this, R.style.DialogSlideAnimationTopDown);
        stickerGridDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout attributes are dropped. The dialog
        // window is then set to match the parent in both directions below.
        View popup = layoutInflater.inflate(R.layout.gridview_for_stickers, null);
        // The fullscreen flag is set on the activity window here and, further down, on the dialog
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        stickerGridDialog.setContentView(popup);

        // getWindow can return null for a dialog, hence the check. The window attributes are
        // edited in place.
        if (stickerGridDialog.getWindow() != null) {
            stickerGridDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            stickerGridDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            stickerGridDialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
            stickerGridDialog.getWindow().setBackgroundDrawableResource(R.color.all_text_color);
        }

        RecyclerView stickerGrid = popup.findViewById(R.id.sticker_recycle_view);
        stickerGrid.setLayoutManager(new GridLayoutManager( MainActivity.this,3,
                GridLayoutManager.VERTICAL, false));
        // The adapter gets the same array onStickerClick indexes, so grid positions and sticker
        // resources line up.
        FrameGridAdapter adapter = new FrameGridAdapter(MainActivity.this,AppResources.stickerResIds,AppConstants.GalleryKind.STICKERS);
        stickerGrid.setAdapter(adapter);

        // A new Dialog is created on each call and stored in stickerGridDialog, so only the
        // newest one can be reached through that field.
        stickerGridDialog.show();
    }

    /**
     * Builds the four photo slots for the frame at the given position and adds them to the
     * container. Positions 0 to 7 use frames bundled as resources. Any higher position is looked
     * up through resourceIds and matched by file name against imagePaths. Each call creates four new
     * slot views and adds them to the container. Views added by an earlier call are not removed
     * here.
     */
    private void applyFrameLayout(int position) {
        framesButton.setImageResource(R.drawable.ic_quad);
        // Four new slots numbered 1 to 4. The numbers route confirmRemove after a double tap.
        firstSlot = new FrameSlotView(getApplicationContext(), 1);
        firstSlot.setImageResource(R.drawable.plus);
        secondSlot = new FrameSlotView(getApplicationContext(), 2);
        secondSlot.setImageResource(R.drawable.plus);
        frame3View = new FrameSlotView(getApplicationContext(), 3);
        frame3View.setImageResource(R.drawable.plus);
        fourthSlot = new FrameSlotView(getApplicationContext(), 4);
        fourthSlot.setImageResource(R.drawable.plus);


        if (position < 8) {
            switch (position) {  // Built-in four-photo frames
                case 0:
                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4a);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_4a, with 600 by 1000: slot 1 spans x 22 to 317 and y 41 to 412, slot 2
                    // x 315 to 543 and y 83 to 391, slot 3 x 54 to 300 and y 413 to 723, slot 4 x
                    // 296 to 580 and y 392 to 737.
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
                case 1:
                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4b);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_4b, with 600 by 1000: slot 1 spans x 23 to 344 and y 111 to 439, slot
                    // 2 x 307 to 585 and y 322 to 608, slot 3 x 23 to 309 and y 444 to 737, slot 4
                    // x 291 to 578 and y 595 to 875.
                    firstLayoutParams.setMargins((int) (screenWidth / 26.0f), (int) (screenHeight / 9.0f), (int) (screenWidth / 2.34f), (int) (screenHeight / 1.78f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // A divisor written without f, such as 2.55, makes the division double instead
                    // of float. The int cast truncates either way, so 1000 / 2.55 gives 392 in
                    // both cases.
                    frame2Params.setMargins((int) (screenWidth / 1.95f), (int) (screenHeight / 3.1f), screenWidth / 40, (int) (screenHeight / 2.55));
                    secondSlot.setLayoutParams(frame2Params);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(screenWidth / 26, (int) (screenHeight / 2.25f), (int) (screenWidth / 2.06f), (int) (screenHeight / 3.8));

                    frame3View.setLayoutParams(frame3Params);

                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    fourthLayoutParams.setMargins((int) (screenWidth / 2.06f), (int) (screenHeight / 1.68), screenWidth / 27, screenHeight / 8);

                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
                case 2:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4c);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
                case 3:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4d);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
                case 4:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4e);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
                case 5:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4f);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
                case 6:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4g);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
                case 7:

                    frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_4h);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;

                default:
                    break;
            }
        }
        else {

            // The resource entry name is the bare name with no folder or extension, so it can be
            // compared directly with the trimmed file names below. resourceIds.get throws
            // IndexOutOfBoundsException if position is not below resourceIds.size().
            String name = getResources().getResourceEntryName(resourceIds.get(position));
            for (int i = 0; i < imagePaths.size(); i++) {
                String baseName = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                baseName = baseName.substring(0, baseName.lastIndexOf("."));
                if (name.equals(baseName)) {
                    // Stored four-photo frames, matched by file name
                    switch (baseName) {
                        case "fourframes_9":
                            // This decodes the stored file at the matched path rather than a
                            // bundled resource. If the file cannot be decoded, BitmapFactory
                            // returns null, and previewView then shows no frame bitmap.
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            // screenWidth / 25 is already an int division, so no cast is
                            // needed. For a width of 1080 it gives 43, not 43.2.
                            firstLayoutParams.setMargins(screenWidth / 25, (int) (screenHeight / 60.0f), (int) (screenWidth / 2.5f), (int) (screenHeight / 1.52f));
                            // fourframes_9, with 600 by 1000: slot 1 spans x 24 to 360 and y 16 to
                            // 343, slot 2 x 288 to 590 and y 273 to 600, slot 3 x 12 to 293 and y
                            // 384 to 750, slot 4 x 283 to 576 and y 666 to 980.
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 2.08f), (int) (screenHeight / 3.65f), screenWidth / 55, (int) (screenHeight / 2.5f));
                            secondSlot.setLayoutParams(frame2Params);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 50, (int) (screenHeight / 2.6f), (int) (screenWidth / 1.95f), screenHeight / 4);
                            frame3View.setLayoutParams(frame3Params);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.12f), (int) (screenHeight / 1.5f), screenWidth / 25, screenHeight / 50);
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_10":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            // fourframes_10, with 600 by 1000: slot 1 spans x 30 to 300 and y 14
                            // to 311, a narrow box near the top.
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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_11":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 27, screenHeight / 50, (int) (screenWidth / 2.20f), (int) (screenHeight / 1.41f));
                            firstSlot.setLayoutParams(firstLayoutParams);

                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 2.20f), (int) (screenHeight / 4.40f), screenWidth / 25, (int) (screenHeight / 2.07));
                            secondSlot.setLayoutParams(frame2Params);

                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 27, (int) (screenHeight / 2.20f), (int) (screenWidth / 2.20f), (int) (screenHeight / 4.f));
                            frame3View.setLayoutParams(frame3Params);

                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.20f), (int) (screenHeight / 1.43f), screenWidth / 25, (int) (screenHeight / 40.0f));
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_12":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_13":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_14":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 25, screenHeight / 37, (int) (screenWidth / 2.0f), (int) (screenHeight / 1.5f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 2.0f), (int) (screenHeight / 4.f), screenWidth / 25, (int) (screenHeight / 2.4f));
                            secondSlot.setLayoutParams(frame2Params);

                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 25, (int) (screenHeight / 2.5f), (int) (screenWidth / 2.0f), (int) (screenHeight / 3.8f));
                            frame3View.setLayoutParams(frame3Params);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.0f), (int) (screenHeight / 1.6f), (int) (screenWidth / 25.f), (int) (screenHeight / 30.0f));
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;

                        case "fourframes_15":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 45, screenHeight / 35, (int) (screenWidth / 2.0f), (int) (screenHeight / 1.5f));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 1.98f), (int) (screenHeight / 4.f), screenWidth / 45, (int) (screenHeight / 2.5f));
                            secondSlot.setLayoutParams(frame2Params);
                            frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame3Params.setMargins(screenWidth / 45, (int) (screenHeight / 2.6f), (int) (screenWidth / 2.0f), (int) (screenHeight / 3.6f));
                            frame3View.setLayoutParams(frame3Params);

                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            fourthLayoutParams.setMargins((int) (screenWidth / 2.0f), (int) (screenHeight / 1.55f), (int) (screenWidth / 45.0f), screenHeight / 35);
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;

                        case "fourframes_16":

                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));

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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // Each slot gets its own background color: DarkSalmon, RosyBrown, DarkSeaGreen and
        // Chocolate in slot order.
        firstSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
        firstSlot.setScaleType(ImageView.ScaleType.CENTER);
        // Shows the frame chosen above. Views added later to the container are drawn on top of
        // earlier ones, so the stacking of the slots relative to previewView depends on where
        // previewView sits in the container.
        previewView.setImageBitmap(frameBitmap);
        firstSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingSlot = 1;
                pickRequested = false;
                if (!firstSlot.ready) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
                }
            }
        });
        // Slots are added in order 1 to 4, so a later slot draws over an earlier one where their
        // boxes overlap, as in frame_4a, where slot 2 covers the 2 pixels of slot 1 from x 315 to
        // 317.
        container.addView(firstSlot);
        container.invalidate();
        secondSlot.setBackgroundColor(getResources().getColor(R.color.RosyBrown));
        secondSlot.setScaleType(ImageView.ScaleType.CENTER);
        secondSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingSlot = 2;
                pickRequested = false;
                if (!secondSlot.ready) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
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
                pendingSlot = 3;
                pickRequested = false;
                if (!frame3View.ready) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
                }
            }
        });
        container.addView(frame3View);
        container.invalidate();

        fourthSlot.setBackgroundColor(getResources().getColor(R.color.Chocolate));
        fourthSlot.setScaleType(ImageView.ScaleType.CENTER);
        fourthSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same pattern as slot 1. The stored index 4 routes the picked image
                // to fourthSlot.
                pendingSlot = 4;
                pickRequested = false;
                if (!fourthSlot.ready) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
                }
            }
        });
        container.addView(fourthSlot);
        container.invalidate();


    }

    // Loads the four-slot frame for the given position and places the four slots inside it.
    // Positions below 8 use bundled frames; the rest are matched against downloaded files by name.
    private void applyFrameMargins(int position) {
        framesButton.setImageResource(R.drawable.ic_quad);
        // a, b, c and d are reused for every slot as left, top, right and bottom, the order
        // setMargins takes.
        int a, b, c, d;
        // The values match applyFrameLayout for the same index. This method only reassigns params
        // on the four slots that applyFrameLayout created, so their images, listeners and colors
        // stay.
        if (position < 8) {
            switch (position) {
                case 0:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4a);
                    a = (int) (screenWidth / 27.0f);
                    b = (screenHeight / 24);
                    c = (int) (screenWidth / 2.12f);
                    d = (int) (screenHeight / 1.7f);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    firstLayoutParams.setMargins(a, b, c, d);
                    // setLayoutParams on a view already in container requests a new layout, so no
                    // addView is needed.
                    firstSlot.setLayoutParams(firstLayoutParams);

                    a = (int) (screenWidth / 1.9f);
                    b = screenHeight / 12;
                    c = (int) (screenWidth / 10.5f);
                    d = (int) (screenHeight / 1.64f);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    frame2Params.setMargins(a, b, c, d);
                    secondSlot.setLayoutParams(frame2Params);

                    a = (int) (screenWidth / 11.0f);
                    b = (int) (screenHeight / 2.42f);
                    c = (int) (screenWidth / 2.0f);
                    d = (int) (screenHeight / 3.6f);
                    frame3Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame3Params.setMargins(a, b, c, d);
                    frame3View.setLayoutParams(frame3Params);

                    a = (int) (screenWidth / 2.022f);
                    b = (int) (screenHeight / 2.55f);
                    c = (int) (screenWidth / 30.0f);
                    d = (int) (screenHeight / 3.8f);

                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    fourthSlot.setLayoutParams(fourthLayoutParams);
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
                    b = (int) (screenHeight / 1.68);
                    c = screenWidth / 27;
                    d = screenHeight / 8;

                    fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                            screenHeight);
                    fourthLayoutParams.setMargins(a, b, c, d);
                    fourthSlot.setLayoutParams(fourthLayoutParams);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
                case 3:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4d);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
                case 6:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_4g);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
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
                    fourthSlot.setLayoutParams(fourthLayoutParams);
                    break;
            }

        } else {
            // getResourceEntryName throws Resources.NotFoundException if the id stored in
            // resourceIds is not a resource of this app.
            String resourceName = getResources().getResourceEntryName(resourceIds.get(position));
            for (int i = 0; i < imagePaths.size(); i++) {
                String name = imagePaths.get(i).substring(
                        imagePaths.get(i).lastIndexOf("/") + 1,
                        imagePaths.get(i).length());
                String fileName = name.substring(0, name.lastIndexOf("."));
                if (resourceName.equals(fileName)) {
                    switch (fileName) {
                        case "fourframes_9":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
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
                            d = screenHeight / 50;
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_10":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;
                        case "fourframes_11":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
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

                            a = (int) (screenWidth / 2.0f);
                            b = (int) (screenHeight / 1.6f);
                            c = (int) (screenWidth / 25.0f);
                            d = (int) (screenHeight / 30.0f);
                            fourthLayoutParams = new RelativeLayout.LayoutParams(screenWidth,
                                    screenHeight);
                            fourthLayoutParams.setMargins(a, b, c, d);
                            fourthSlot.setLayoutParams(fourthLayoutParams);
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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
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
                            fourthSlot.setLayoutParams(fourthLayoutParams);
                            break;
                    }
                }
            }
        }
        // Called once after all branches. When nothing matched, frameBitmap still holds the
        // previous frame, and that frame is shown again.
        previewView.setImageBitmap(frameBitmap);
    }

    /**
     * Builds the single-photo layout: creates slot 1, sizes it inside the frame for index, shows
     * the frame and adds the slot to container. Indexes 0 to 7 are bundled frames, and larger ones
     * are downloaded files matched by name.
     */
    private void addFrameSlot(int index) {

        framesButton.setImageResource(R.drawable.ic_single);
        // A new view on every call; the re-layout method applyFrame later reuses this one.
        firstSlot = new FrameSlotView(getApplicationContext(), 1);
        firstSlot.setImageResource(R.drawable.plus);

        if (index < 8) {

            switch (index) {
                case 0: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1a);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_1a, with 600 by 1000: margins 24, 83, 24 and 142 leave a 552 by 775
                    // box from x 24 to 576 and y 83 to 858.
                    firstLayoutParams.setMargins((int) (screenWidth / 25f), (int) (screenHeight / 12f), (int) (screenWidth / 25f), (int) (screenHeight / 7f));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    break;
                }

                case 1: {
                    frameBitmap = BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.frame_1b);

                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    // frame_1b, with 600 by 1000: the slot spans x 30 to 580 and y 142 to 834.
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
        } else {

            // resourceIds.get(index) throws IndexOutOfBoundsException when index is past the end,
            // so the list must cover every index the chooser can return.
            String frameName = getResources().getResourceEntryName(resourceIds.get(index));

            for (int i = 0; i < imagePaths.size(); i++) {

                String baseName = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/")+1, imagePaths.get(i).length());
                baseName = baseName.substring(0, baseName.lastIndexOf("."));

                if (frameName.equals(baseName)) {

                    switch (baseName) {

                        case "singleframe_9": {

                            frameBitmap=BitmapFactory.decodeFile(imagePaths.get(i));

                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            // singleframe_9, with 600 by 1000: the slot spans x 75 to 540 and y
                            // 333 to 812, in the lower part of the frame.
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
                            // singleframe_11, with 600 by 1000: the slot spans x 50 to 550 and y
                            // 66 to 750.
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

        firstSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
        firstSlot.setScaleType(ImageView.ScaleType.CENTER);
        previewView.setImageBitmap(frameBitmap);

        firstSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This layout has one slot, so picks made from it always use pendingSlot 1.
                pendingSlot = 1;

                pickRequested=false;

                if (!firstSlot.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });

        container.addView(firstSlot);
        container.invalidate();

    }

    /**
     * Re-lays out the slot created by addFrameSlot for a new frame index, with the same margins
     * per index. It creates and adds no views, so firstSlot must already exist, and it keeps its
     * image.
     */
    private void applyFrame(int frameIndex) {

        framesButton.setImageResource(R.drawable.ic_single);

        if (frameIndex < 8) {

            switch (frameIndex) {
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

            // Same lookup as addFrameSlot. resourceIds must have an entry at frameIndex.
            String frameName = getResources().getResourceEntryName(resourceIds.get(frameIndex));

            for (int i = 0; i < imagePaths.size(); i++) {

                String baseName = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/")+1, imagePaths.get(i).length());
                baseName = baseName.substring(0, baseName.lastIndexOf("."));

                if (frameName.equals(baseName)) {

                    switch (baseName) {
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

        // Shows the new frame. If nothing matched, the previous frameBitmap is shown unchanged.
        previewView.setImageBitmap(frameBitmap);

    }

    /**
     * Builds the three image slots for the triple-frame layout at index frameIndex and adds them to
     * container, showing the matching frame overlay in previewView. Each call creates new slot
     * views and replaces the field references, so listeners and layout params belong to the newest
     * set only. screenWidth, screenHeight, previewView and container must already be set. For
     * frameIndex of 8 or more, resourceIds and imagePaths must also be filled.
     */
    private void applyFrame2(int frameIndex) {
        framesButton.setImageResource(R.drawable.ic_triple);

        // Slot numbers 1, 2 and 3 route confirmRemove after a double tap.
        firstSlot = new FrameSlotView(getApplicationContext(), 1);
        firstSlot.setImageResource(R.drawable.plus);

        secondSlot = new FrameSlotView(getApplicationContext(), 2);
        secondSlot.setImageResource(R.drawable.plus);

        frame3View = new FrameSlotView(getApplicationContext(), 3);
        frame3View.setImageResource(R.drawable.plus);


        if (frameIndex < 8) {
            switch (frameIndex) {
                case 0:
                    frameBitmap = decodeResource(getResources(), R.mipmap.frame_3a);
                    // layout params view 1
                    firstLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
                    // frame_3a, with 600 by 1000: slot 1 spans x 27 to 374 and y 83 to 412, slot 2
                    // x 260 to 576 and y 357 to 678, and slot 3, further down, x 120 to 419 and y
                    // 625 to 900.
                    firstLayoutParams.setMargins((int) (screenWidth / 22f), (int) (screenHeight / 12f), (int) (screenWidth / 2.65), (int) (screenHeight / 1.7f));

                    firstSlot.setLayoutParams(firstLayoutParams);

                    // layout params view 2
                    secondLayoutParams = new LayoutParams(
                            screenWidth, screenHeight);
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
                    // frame_3b, with 600 by 1000: slot 1 spans x 24 to 378 and y 111 to 445, slot
                    // 2 x 315 to 585 and y 429 to 737, slot 3 x 24 to 315 and y 476 to 889.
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
            String frameName = this.getResources().getResourceEntryName((resourceIds.get(frameIndex)));
            // If no file name matches frameName, or the name matches none of the cases below,
            // frameBitmap and the three LayoutParams keep whatever the previous call left. On a
            // first call they stay unset. resourceIds.get(frameIndex) throws if frameIndex is past the end
            // of the list.
            for (int i = 0; i < imagePaths.size(); i++) {
                String fileName;
                fileName = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                String baseName = fileName.substring(0, fileName.lastIndexOf("."));

                if (frameName.equals(baseName)) {
                    switch (baseName) {
                        case "tripleframes_9":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            // layout params view 1
                            firstLayoutParams = new LayoutParams(
                                    screenWidth, screenHeight);
                            // tripleframes_9, with 600 by 1000: slot 1 spans x 120 to 500 and y 35
                            // to 343, slot 2 x 20 to 386 and y 334 to 645, slot 3 x 240 to 579 and
                            // y 644 to 967.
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

        firstSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
        firstSlot.setScaleType(ScaleType.CENTER);

        // Shows the frame before the slots are added, so a frame index with no match leaves
        // previewView with the previous or no frame while the placeholders still appear.
        previewView.setImageBitmap(frameBitmap);

        // All three slots start the picker with the same request code 2. pendingSlot, set before
        // the picker starts, is what tells the result handler which slot to fill.
        firstSlot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // pendingSlot must be written before startActivityForResult, because the result
                // arrives later and reads it to choose the slot.
                pendingSlot = 1;
                pickRequested = false;

                // A slot that already reports ready ignores taps, so the picker never opens again
                // for it. pendingSlot and pickRequested are still updated even then.
                if (!firstSlot.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
        container.addView(firstSlot);
        container.invalidate();


        secondSlot.setBackgroundColor(getResources().getColor(R.color.RosyBrown));
        secondSlot.setScaleType(ScaleType.CENTER);

        secondSlot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                pendingSlot = 2;
                pickRequested = false;

                if (!secondSlot.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
        container.addView(secondSlot);
        container.invalidate();


        frame3View.setBackgroundColor(getResources().getColor(R.color.DarkSeaGreen));
        frame3View.setScaleType(ScaleType.CENTER);

        frame3View.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                pendingSlot = 3;
                pickRequested = false;

                if (!frame3View.ready) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
        container.addView(frame3View);
        container.invalidate();
    }

	/**
	 * Re-layout for the three-slot layout built by applyFrame2. It uses the same margins per index
	 * through firstLayoutParams, frame2Params and frame3Params on the existing firstSlot,
	 * secondSlot and frame3View, and adds no views.
	 */
	private void applyFrame3(int frameIndex) {
		framesButton.setImageResource(R.drawable.ic_triple);
		if (frameIndex < 8) {
		switch (frameIndex) {

			case 0:
				frameBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.frame_3a);
				this.firstLayoutParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
				// Some divisors carry a d suffix, as in 2.65d, giving a double division. The int
				// cast truncates the same way as for the float ones.
				this.firstLayoutParams.setMargins((int) (this.screenWidth / 22.0f), (int) (this.screenHeight / 12.0f), (int) (this.screenWidth / 2.65d), (int) (this.screenHeight / 1.7f));
				this.firstSlot.setLayoutParams(this.firstLayoutParams);
				this.frame2Params = new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight);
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
			default:
				break;
		}
		} else {
				// Frames past the built-in ones are loaded from files whose names match the resource entry
				String framename = getResources().getResourceEntryName(resourceIds.get(frameIndex));
				for (int j = 0; j < imagePaths.size(); j++) {

					String name = imagePaths.get(j).substring(imagePaths.get(j).lastIndexOf("/") + 1, imagePaths.get(j).length());
					name = name.substring(0, name.lastIndexOf("."));
					// Non-matching files are skipped with continue. Every matching file, not only
					// the first, runs the switch.
					if (!framename.equals(name)) {
						continue;
					}

					switch (name) {
						case "tripleframes_9":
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
		// Shows the chosen frame, or the previous one if nothing matched.
		previewView.setImageBitmap(frameBitmap);

	}

    /**
     * Asks for confirmation before clearing one slot. Index 1 is firstSlot, 2 is secondSlot, 3 is
     * frame3View and 4 is fourthSlot. Any other index changes no slot, but the dialog still
     * switches to the removed state and closes itself.
     */
    public void confirmRemove(final int index) {
        final SweetAlertDialog alertDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
        alertDialog.setTitleText("Are you sure?");
        alertDialog.setContentText("Do You want to remove this Image!");
        alertDialog.setCancelText("No,cancel !");
        alertDialog.setConfirmText("Yes,Remove !");
        alertDialog.showCancelButton(true);
        // Cancel turns the same dialog into an error-styled notice with only an OK button, drops
        // both listeners so further taps run nothing from this method, and closes it after 700 ms.
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sweetDialog) {
                sweetDialog.setTitleText("Cancelled!");
                sweetDialog.setContentText("Your image is safe :)");
                sweetDialog.setConfirmText("OK");
                sweetDialog.showCancelButton(false);
                sweetDialog.setCancelClickListener(null);
                sweetDialog.setConfirmClickListener(null);
                sweetDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);

                // The no-argument Handler binds to the looper of the calling thread, which for
                // dialog clicks is the main thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sweetDialog.dismiss();
                    }
                }, 700);
            }
        });
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sweetDialog) {

                switch (index) {
                    case 1:
                        // The plus and background are restored at once, but ready and locked keep
                        // their values for one second. During that second the slot's click
                        // listener still sees ready and does not open the picker.
                        firstSlot.setImageResource(R.drawable.plus);
                        firstSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
                        firstSlot.setScaleType(ImageView.ScaleType.CENTER);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                firstSlot.ready = false;
                                firstSlot.locked = false;
                                // pickRequested is shared by all slots, so clearing it affects
                                // whichever slot is pressed next.
                                pickRequested = false;
                            }
                        }, 1000);
                        break;
                    case 2:
                        secondSlot.setImageResource(R.drawable.plus);
                        secondSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
                        secondSlot.setScaleType(ImageView.ScaleType.CENTER);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                secondSlot.ready = false;
                                secondSlot.locked = false;
                                pickRequested = false;
                            }
                        }, 1000);
                        break;
                    case 3:
                        frame3View.setImageResource(R.drawable.plus);
                        frame3View.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
                        frame3View.setScaleType(ImageView.ScaleType.CENTER);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frame3View.ready = false;
                                frame3View.locked = false;
                                pickRequested = false;
                            }
                        }, 1000);
                        break;
                    case 4:
                        fourthSlot.setImageResource(R.drawable.plus);
                        fourthSlot.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
                        fourthSlot.setScaleType(ImageView.ScaleType.CENTER);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fourthSlot.ready = false;
                                fourthSlot.locked = false;
                                pickRequested = false;
                            }
                        }, 1000);
                        break;

                }

                // The same dialog is reused for the result. With both listeners null, its OK
                // button runs none of this method's code, and the dialog closes itself after 700
                // ms.
                sweetDialog.setTitleText("Deleted!");
                sweetDialog.setContentText("Your image has been Removed!");
                sweetDialog.setConfirmText("OK");
                sweetDialog.showCancelButton(false);
                sweetDialog.setCancelClickListener(null);
                sweetDialog.setConfirmClickListener(null);
                sweetDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        sweetDialog.dismiss();
                    }
                }, 700);
            }
        });
        alertDialog.show();

    }

    /**
     * Writes bitmap as a JPEG at quality 90 into the AppConstants.FOLDER_NAME folder under
     * external storage, asks the media scanner to index it, and returns the absolute path, or null
     * if any step fails.
     */
    protected String saveBitmapToGallery(Context ctx, final Bitmap bitmap) {
        Uri uri;
        String fullPath = null;
        File file;

        try {
            File directoryFile = new File(Environment
                    .getExternalStorageDirectory().toString()
                    + "/" + AppConstants.FOLDER_NAME);

            // mkdirs returns false when the folder already exists or cannot be made. The result is
            // not checked; a missing folder shows up as an exception when the stream opens, which
            // leaves fullPath null.
            directoryFile.mkdirs();

            // Names are the current time in milliseconds followed by image.jpg, so two saves in
            // the same millisecond share a name, and the earlier file is then deleted and
            // overwritten.
            String imageName = System.currentTimeMillis() + "image" + ".jpg";
            file = new File(directoryFile, imageName);

            if (file.exists()) {
                file.delete();
            }

            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                // A null bitmap throws NullPointerException here, which the catch below handles,
                // so fullPath is never set.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                outStream.flush();
                outStream.close();
                // fullPath is set only after compress, flush and close succeed. If one of them
                // throws, the method returns null.
                fullPath = file.getAbsolutePath();

                // The media scanner reads only file URIs, on every API level.
                uri = Uri.fromFile(file);

                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                ctx.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed again in finally. A second close on a FileOutputStream has
                // no effect, and this covers the path where compress throws before the first
                // close.
                if (outStream != null) try { outStream.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fullPath;


    }

    // Ids below 8 use bundled frames; higher ids use the file in imagePaths named like the resource entry.
    private void applyFrameLayout2(int frameId) {
        framesButton.setImageResource(R.drawable.ic_double);

        // Same margins as applyFrame4 for each index, written into firstLayoutParams and
        // frame2Params and applied to the two slots applyFrame4 created. No views are added.
        if (frameId < 8) {
            switch (frameId) {
                case 0:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2a);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 10, (int) (
                                    screenHeight / 15.0F),
                            screenWidth / 5, (int) (screenHeight / 2.063F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 3.0F),
                            (int) (screenHeight / 1.98F),
                            (int) (screenWidth / 30.0F), (int) (screenHeight / 7.0F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 1:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2b);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 35.0F),
                            screenHeight / 4,
                            (int) (screenWidth / 1.89F), screenHeight / 10);
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 2.103F),
                            (int) (screenHeight / 15.0F),
                            (int) (screenWidth / 40.0F), (int) (screenHeight / 3.4F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 2:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2c);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins(screenWidth / 10,
                            screenHeight / 12,
                            screenWidth / 4, (int) (screenHeight / 2.03F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 3.5F),
                            (int) (screenHeight / 2.002F),
                            (int) (screenWidth / 27.0F), (int) (screenHeight / 9.0F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 3:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2d);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 30.0F),
                            screenHeight / 12,
                            (int) (screenWidth / 2.025F), (int) (screenHeight / 3.5F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 1.961F),
                            (int) (screenHeight / 4.0F),
                            screenWidth / 35, screenHeight / 11);
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 4:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2e);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 2.4F),
                            screenHeight / 15,
                            (int) (screenWidth / 28.0F), (int) (screenHeight / 2.015F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 50.0F),
                            (int) (screenHeight / 2.025F),
                            (int) (screenWidth / 2.4F), (int) (screenHeight / 9.7F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 5:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2f);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 26.0F),
                            (int) (screenHeight / 15.0F),
                            (int) (screenWidth / 3.5F), (int) (screenHeight / 2.11F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 3.0F),
                            (int) (screenHeight / 1.93F),
                            screenWidth / 20, screenHeight / 12);
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 6:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2g);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 20.0F),
                            (int) (screenHeight / 20.0F),
                            (int) (screenWidth / 6.0F), (int) (screenHeight / 1.97F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins(screenWidth / 5,
                            (int) (screenHeight / 2.069F),
                            (int) (screenWidth / 25.0F), (int) (screenHeight / 12.0F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
                case 7:
                    frameBitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.frame_2h);
                    firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    firstLayoutParams.setMargins((int) (screenWidth / 25.0F),
                            (int) (screenHeight / 20.0F),
                            (int) (screenWidth / 3.0F), (int) (screenHeight / 1.965F));
                    firstSlot.setLayoutParams(firstLayoutParams);
                    frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                    frame2Params.setMargins((int) (screenWidth / 4.0F),
                            (int) (screenHeight / 2.07F),
                            (int) (screenWidth / 40.0F), (int) (screenHeight / 15.0F));
                    secondSlot.setLayoutParams(frame2Params);
                    break;
            }

        } else {
            // The name lookup throws if frameId is past the end of resourceIds or names no
            // resource.
            String frameName = getResources().getResourceEntryName(resourceIds.get(frameId));

            for (int i = 0; i < imagePaths.size(); i++) {
                String outputFilename = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).length());
                String baseName = outputFilename.substring(0, outputFilename.lastIndexOf("."));

                if (frameName.equals(baseName)) {

                    switch (baseName) {
                        case "doubleframe_9":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 30.0F), (int) (screenHeight / 20.0F),
                                    (int) (screenWidth / 4.5F), (int) (screenHeight / 2.02F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 4.0F),
                                    (int) (screenHeight / 1.98F),
                                    screenWidth / 40, (int) (screenHeight / 18.0F));
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_10":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 2.9F),
                                    (int) (screenHeight / 30.0F),
                                    (int) (screenWidth / 30.0F), (int) (screenHeight / 1.71F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 50.0F),
                                    (int) (screenHeight / 2.4F),
                                    (int) (screenWidth / 4.0F), (int) (screenHeight / 6.5F));
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_11":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 11,
                                    screenHeight / 22,
                                    screenWidth / 7, (int) (screenHeight / 1.99F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 10.0F),
                                    (int) (screenHeight / 1.99F),
                                    screenWidth / 7, screenHeight / 20);
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_12":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins((int) (screenWidth / 28.0F),
                                    (int) (screenHeight / 30.0F),
                                    (int) (screenWidth / 4.0F), (int) (screenHeight / 1.75F));
                            firstSlot.setLayoutParams(firstLayoutParams);

                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 3.2F),
                                    (int) (screenHeight / 2.38F),
                                    screenWidth / 80, screenHeight / 6);
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_13":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 9,
                                    (int) (screenHeight / 17.0F),
                                    (int) (screenWidth / 8.0F), (int) (screenHeight / 1.99F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 9.0F),
                                    (int) (screenHeight / 2.04F),
                                    (int) (screenWidth / 12.0F), (int) (screenHeight / 16.0F));
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_14":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 23,
                                    screenHeight / 23,
                                    screenWidth / 6, (int) (screenHeight / 2.01F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(screenWidth / 13,
                                    (int) (screenHeight / 2.01F),
                                    (int) (screenWidth / 35.0F), screenHeight / 23);
                            secondSlot.setLayoutParams(frame2Params);
                            break;

                        case "doubleframe_15":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 25,
                                    screenHeight / 19,
                                    (int) (screenWidth / 2.6F), (int) (screenHeight / 2.3F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins((int) (screenWidth / 2.4F),
                                    (int) (screenHeight / 2.0F),
                                    screenWidth / 25, screenHeight / 20);
                            secondSlot.setLayoutParams(frame2Params);
                            break;
                        case "doubleframe_16":
                            frameBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
                            firstLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            firstLayoutParams.setMargins(screenWidth / 25,
                                    screenHeight / 28,
                                    screenWidth / 7, (int) (screenHeight / 1.96F));
                            firstSlot.setLayoutParams(firstLayoutParams);
                            frame2Params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
                            frame2Params.setMargins(screenWidth / 10,
                                    (int) (screenHeight / 2.07F),
                                    screenWidth / 30, screenHeight / 28);
                            secondSlot.setLayoutParams(frame2Params);
                            break;

                    }


                }
            }

        }

        // Shows the chosen frame, or the previous one if nothing matched.
        previewView.setImageBitmap(frameBitmap);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Draws view into a new ARGB_8888 bitmap of the view's current size and returns it, or null on
     * failure.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            // The sticker selection is cleared first so handles are not drawn into the image.
            deselectSticker();
            if (view != null) {
                // createBitmap throws IllegalArgumentException for a width or height of 0, such as
                // before layout, and the catch then logs it and null is returned. ARGB_8888 takes
                // 4 bytes per pixel, so 600 by 1000 needs 2,400,000 bytes.
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // draw renders the view and all of its children, so the frame and every slot end
                // up in the bitmap.
                view.draw(canvas);
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        System.gc();
        return bitmap;
    }

    /**
     * Decodes path at the given inSampleSize, doubling the size and trying again whenever decoding
     * runs out of memory. Returns null if the file cannot be decoded or another exception occurs.
     */
    private Bitmap decodeSampledBitmap(String path, int sampleSize) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError ex) {
            // Each retry halves both dimensions once more: 2 gives half the width and height, 4 a
            // quarter. Memory use therefore drops about fourfold per step.
            bitmap = decodeSampledBitmap(path, options.inSampleSize * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Puts bm into the slot named by pendingSlot, switches that slot to CENTER_CROP so the photo
     * fills its box, marks it ready and resets pendingSlot to 0. With a null bitmap, or
     * pendingSlot outside 1 to 4, nothing changes.
     */
    private void setBitmapToSlot(Bitmap bm) {
        if (bm != null) {
            if (pendingSlot == 1) {
                firstSlot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                firstSlot.setImageBitmap(bm);
                firstSlot.invalidate();

                // After the reset, a further result arriving without a new slot tap changes no
                // slot.
                pendingSlot = 0;
                // FrameSlotView.setImageBitmap already sets ready unless the slot is locked; this
                // line sets it in either case.
                firstSlot.ready = true;

            } else if (pendingSlot == 2) {
                secondSlot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                secondSlot.setImageBitmap(bm);
                secondSlot.invalidate();
                secondSlot.ready = true;
                pendingSlot = 0;
            } else if (pendingSlot == 3) {
                frame3View.setScaleType(ImageView.ScaleType.CENTER_CROP);
                frame3View.setImageBitmap(bm);
                frame3View.invalidate();
                frame3View.ready = true;
                pendingSlot = 0;
            } else if (pendingSlot == 4) {
                fourthSlot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                fourthSlot.setImageBitmap(bm);
                fourthSlot.ready = true;
                fourthSlot.invalidate();
                pendingSlot = 0;
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * Requires showStickerDialog to have run, since it dismisses stickerGridDialog. position
     * indexes AppResources.stickerResIds, the same array the grid was built from.
     */
    @Override
    public void onStickerClick(int position) {

        stickerGridDialog.dismiss();
        // The sticker resource is decoded at full size each time one is added.
        stickerView.addSticker(new BitmapSticker(BitmapFactory.decodeResource(getResources(), AppResources.stickerResIds[position])));
    }

    /**
     * Non-static inner class: it reads the activity's pickRequested and stickerView and calls
     * confirmRemove, so each slot belongs to one MainActivity. Once it holds an image it keeps its
     * own matrix for drag, pinch zoom and rotation, and a double tap asks to remove the image.
     */
    public class FrameSlotView extends ImageView {
        /**
         * Times of the first and second tap of a pair, in milliseconds since the epoch. Both start
         * at 0 and are reset to 0 after a double tap.
         */
        private long firstTapTime;
        private long secondTapTime;
        /**
         * Counts 0 then 1 and wraps back to 0 after each second tap.
         */
        private int tapCount;
        /**
         * The slot number given at construction and passed to confirmRemove.
         */
        private int position;

        /**
         * Instance field initializers such as textColor and mTextSize run before this body, even
         * though they are declared further down, so initPaints sees WHITE and 100. mTypeface has
         * no initializer and is still null.
         */
        public FrameSlotView(Context context, int number) {
            super(context);
            new Point();
            setFocusable(true);
            position = number;
            // MATRIX is only the starting scale type. The builders switch to CENTER for the
            // placeholder, and setBitmapToSlot switches to CENTER_CROP for a photo.
            setScaleType(ScaleType.MATRIX);
            // Calls the override below, which stores the flag in enabled. onTouchEvent returns
            // that flag, so true keeps the slot receiving the rest of each gesture.
            setEnabled(true);
            initPaints();
            // Clears the no-draw flag so the draw override below is called.
            setWillNotDraw(false);
            System.out.println("SCALETYPEEEEEEE " + getScaleType());
        }

        public void setPosition(int position) {

        }

        /**
         * Straight-line distance between the first two pointers. It needs at least two pointers,
         * which the move case checks before calling it.
         */
        private float distance(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180. Pointers at
         * (0,0) and (100,100) give atan2(-100, -100), which is -135.
         */
        private float angleBetween(MotionEvent event) {
            double deltaX = (event.getX(0) - event.getX(1));
            double deltaY = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(deltaY, deltaX);
            return (float) Math.toDegrees(radians);
        }

        /**
         * Average of the two pointer positions: (100,200) and (300,400) give (200,300), the fixed
         * point for pinch scaling.
         */
        private void computeMidPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * imageMatrix is the live transform. savedMatrix is the snapshot a gesture starts from, so
         * each move is rebuilt from it instead of piling up small changes. baseMatrix keeps the
         * result of the last drag.
         */
        Matrix imageMatrix = new Matrix();
        Matrix savedMatrix = new Matrix();
        Matrix baseMatrix = new Matrix();
        /**
         * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch and rotate.
         */
        int touchMode = 0;
        float startAngle = 0;
        PointF lastTouch = new PointF();
        PointF midPoint = new PointF();
        /**
         * Distance between the two fingers at pinch start. The scale factor is the current
         * distance divided by it.
         */
        float startSpread = 1f;
        /**
         * Holds the two start points during a pinch. While it is null, no rotation is applied.
         */
        float[] touchCoords = null;
        float currentAngle = 0f;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // super.onTouchEvent runs first so the click listener set by the builder still fires
            // on release.
            super.onTouchEvent(event);
            int action = event.getAction();
            // Masking removes the pointer-index bits, so a second finger of any index reaches the
            // pointer-down case.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // On the first press after an image is set, the matrix CENTER_CROP produced is
                    // copied and the scale type switched to MATRIX, so dragging starts from
                    // exactly what is on screen. setImageBitmap clears matrixCaptured for the next
                    // image.
                    if (!matrixCaptured && ready == true) {
                        System.out.println("TOUCHEDDDDDDDDDD");
                        imageMatrix.set(getImageMatrix());
                        setScaleType(ScaleType.MATRIX);

                        matrixCaptured = true;
                    }
                    // Two presses within 300 ms open the removal dialog. A first press stores
                    // firstTapTime and a second one secondTapTime, and the difference is checked
                    // on every press. Presses at 1000 and 1200 give 200 and trigger it; presses at
                    // 1000 and 1500 do not.
                    if (tapCount == 0) {
                        firstTapTime = System.currentTimeMillis();
                    }
                    if (tapCount == 1) {
                        secondTapTime = System.currentTimeMillis();
                    }
                    tapCount++;
                    if (tapCount > 1) {
                        tapCount = 0;
                    }
                    // two taps within 300 ms count as a double tap
                    if (Math.abs(secondTapTime - firstTapTime) < 300) {
                        secondTapTime = 0;
                        firstTapTime = 0;
                        tapCount = 0;
                        confirmRemove(position);
                    }
                    // pickRequested is an activity field shared by all slots. Each slot's click
                    // listener, run on release, sets it false, so the next press on any slot
                    // copies that slot's current image matrix before the drag snapshot is taken.
                    if (!pickRequested) {
                        imageMatrix.set(getImageMatrix());
                        pickRequested = true;
                    }
                    // Unless text mode or the lock is on, the drag starts from the current
                    // transform.
                    if (!showText && !locked) {
                        savedMatrix.set(imageMatrix);
                    }
                    // The press point is the origin for the translation applied during the drag.
                    lastTouch.set(event.getX(), event.getY());

                    touchMode = 1;
                    touchCoords = null;
                    // Touching a slot hides sticker handles and clears the selection, just as
                    // deselectSticker does.
                    if (stickerView != null) {
                        stickerView.setControlsVisible(false);
                        stickerView.clearSelection();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_1_DOWN:
                    // Pinch start: the distance, matrix snapshot, midpoint and angle are recorded
                    // together, so scale and rotation in the move case are measured from this
                    // moment.
                    startSpread = distance(event);
                    savedMatrix.set(imageMatrix);
                    computeMidPoint(midPoint, event);
                    touchMode = 2;
                    touchCoords = new float[4];
                    touchCoords[0] = event.getX(0);
                    touchCoords[1] = event.getX(1);
                    touchCoords[2] = event.getY(0);
                    touchCoords[3] = event.getY(1);
                    startAngle = angleBetween(event);
                    break;
                case MotionEvent.ACTION_POINTER_1_UP:
                    // Lifting one of two fingers ends the gesture. touchMode 0 ignores later moves
                    // until a new press.
                    touchMode = 0;
                    touchCoords = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        imageMatrix.set(savedMatrix);
                        // The translation is the offset from the press point applied to the
                        // snapshot. Pressing at (100,100) and moving to (130,90) shifts the image
                        // 30 right and 10 up.
                        imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                        baseMatrix.set(imageMatrix);
                    } else if (touchMode == 2) {
                        // Move events with other than two pointers are skipped, so distance and
                        // angle never read a missing pointer.
                        if (event.getPointerCount() != 2) {
                            break;
                        }
                        float distance = distance(event);
                        imageMatrix.set(savedMatrix);
                        // Distances of 10 pixels or less are not used for scaling, which keeps the
                        // factor from collapsing when the fingers nearly touch. A start of 200 and
                        // a current 300 give 1.5 about the midpoint.
                        if (distance > 10f) {
                            float scale = distance / startSpread;
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (touchCoords != null) {
                            currentAngle = angleBetween(event);
                            float delta_angle = currentAngle - startAngle;
                            // Rotation is the angle change since pinch start, about the view's
                            // center rather than the finger midpoint. A change from -135 to -90
                            // turns the image 45 degrees. Crossing the 180 boundary adds or
                            // removes 360, which gives the same rotation.
                            imageMatrix.postRotate(delta_angle, getMeasuredWidth() / 2,
                                    getMeasuredHeight() / 2);
                        }
                    }

                    break;
            }
            // Applied on every event, including press and release, so the view always redraws with
            // the latest matrix.
            setImageMatrix(imageMatrix);
            invalidate();
            return enabled;
        }

        private boolean enabled;

        /**
         * Stores the flag without calling super, so the View's own enabled state is not changed.
         */
        @Override
        public void setEnabled(boolean isEnabled) {
            this.enabled = isEnabled;
        }

        private Paint borderPaint;
        private Paint textPaint;

        /**
         * Sets up a yellow 3-pixel anti-aliased stroke paint and a text paint built from
         * textColor, mTypeface and mTextSize.
         */
        void initPaints() {

            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3f);
            borderPaint.setColor(Color.YELLOW);

            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setFilterBitmap(true);
            textPaint.setColor(textColor);
            textPaint.setTypeface(mTypeface);
            textPaint.setTextSize(mTextSize);
        }

        private Bitmap bitmap;

        /**
         * A non-null bitmap is accepted unless locked: it is kept in bitmap, the slot becomes
         * ready, and matrixCaptured is cleared so the next press copies the new CENTER_CROP
         * matrix. A null bitmap changes none of these.
         */
        @Override
        public void setImageBitmap(Bitmap bm) {
            super.setImageBitmap(bm);
            if (bm != null) {
                if (!locked) {
                    bitmap = bm;
                    ready = true;
                    matrixCaptured = false;
                }
            }
        }

        Typeface mTypeface;
        private String mString;
        private boolean showText = false;
        public boolean matrixCaptured;

        @Override
        public void setImageResource(int resId) {
            super.setImageResource(resId);
            if (bitmap != null) {
                baseMatrix.set(imageMatrix);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (showText) {
                canvas.save();
                canvas.setMatrix(imageMatrix);
                canvas.drawText(mString, (canvas.getWidth() / 2) - (bitmap.getWidth() / 2), canvas.getHeight() / 2, textPaint);
                canvas.restore();
            }
        }

        protected int textColor = Color.WHITE;
        /**
         * True once the slot holds a picked image. The click listeners check it before opening the
         * gallery, and confirmRemove clears it.
         */
        protected boolean ready = false;
        private float mTextSize = 100;
        /**
         * While true, setImageBitmap keeps no new image and a press takes no drag snapshot.
         * confirmRemove clears it.
         */
        public boolean locked = false;
    }

    /**
     * Hides sticker handles and drops the selection. captureView calls it before drawing so
     * handles never appear in a snapshot.
     */
    private void deselectSticker() {
        if (stickerView != null) {
            stickerView.setControlsVisible(false);
            stickerView.clearSelection();
        }
    }

    /**
     * Returns the largest power of two for which half the height and half the width, each divided
     * by it, still stay at least the required size. It returns 1 when the image is within both
     * limits.
     */
    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        System.out.println("CHECK WIDTH " + width + " HEIGHT " + height);

        // A 3000 high by 400 wide image enters this branch but stays at 1, because half its width,
        // 200, is already below 500.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            System.out.println("CHECK11 WIDTH " + width + " HEIGHT11 " + height);

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                // For 4000 wide by 3000 high with 500 required: halves are 2000 and 1500, so 1
                // becomes 2 and then 4; at 4, 1500 / 4 = 375 is below 500 and the loop stops,
                // returning 4.
                inSampleSize *= 2;
                System.out.println("CHECK22 SAMPLE " + inSampleSize);

            }
        }

        return inSampleSize;
    }
}
