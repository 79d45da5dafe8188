package galsavio.all_photo_frames.activities;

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

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.sharing.AdHelper;
import galsavio.all_photo_frames.stickerView_New.StickerView;
import galsavio.all_photo_frames.stickerView_New.TextSticker;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;

import java.util.ArrayList;

/**
 * Single editing screen: applies the chosen frame layout, hosts stickers and text, and leads to
 * preview and sharing. Button clicks only record an id and start a shared animation. The real
 * action runs when that animation ends, so only the last click before it ends takes effect.
 */
public class MainActivity extends Activity implements View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener, FrameGridAdapter.OnStickerClickListener {

    private ImageButton frame, doneToShare, text, stickers, preview, previewBack;

    private RelativeLayout container, bottomLayout, frameContainer;
    private ImageView previewview, mBackgroundImageView;
    private LayoutParams paramsfirstlayout, paramsfourth;
    private int button_clicked_id;

    private ArrayList<String> downloaded_Frames;
    private Animation zoom_up, button_animation, zoom_down;
    private String imagePath;
    private RelativeLayout layoutframe;
    private ArrayList<Integer> allBitmap;
    private int selectedList;
    private Bitmap newBitmap, imagetoshare;
    private Dialog stickerdialog;
    private int PICK_TXT = 3849;
    private LayoutParams frame2Params, Frame3Params;
    private int screenHeight, screenWidth,
            PickImageID = 0, frameChooserRequest = 8154;
    private boolean IsPickButtonClicked;
    private StickerView stickerView;

    protected FrameImageView frame1ImageView, frame2ImageView, frame3ImageView, mDefaultFrameImageView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The frame picker returns the position along with refreshed frame lists. The lists are
        // replaced before the frame is applied, so the position indexes the new lists.
        if (requestCode == frameChooserRequest && resultCode == RESULT_OK && null != data) {
            int framePos = data.getExtras().getInt("frame_position");
            downloaded_Frames = data.getStringArrayListExtra("downloaded_Frames");
            allBitmap = data.getExtras().getIntegerArrayList("all_frames");
            // A selectedList outside 1 to 4 still updates the lists but applies no frame.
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
        if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                // The result of moveToFirst is ignored, so an empty cursor makes getString throw
                // rather than return null.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            }

            if (picturePath != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the image dimensions, which are used to choose a sample
                // size near 500x500 before the pixels are decoded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picturePath, options);

                int requiredWidth = 500;
                int requiredHeight = 500;
                options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
                options.inJustDecodeBounds = false;

                try {
                    Bitmap imgBitmap = null;
                    try {
                        imgBitmap = BitmapFactory.decodeFile(picturePath, options);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        imgBitmap = decodeSampledBitmap(picturePath, options.inSampleSize * 2);
                    }

                    if (imgBitmap != null) {
                        setBitmapToSlot(imgBitmap);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }

        // Checked separately from the blocks above, so PICK_TXT must differ from 2 and from
        // frameChooserRequest.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_TXT) {
                final TextSticker textSticker = new TextSticker(this);
                // The text and style are read from a static view on MyTextActivity, not from the
                // returned intent, so that view must still hold the edited text when this runs.
                Spannable sp = new SpannableString(MyTextActivity.editedTextView.getText().toString());
                // Colours each character on its own. AppResources.textColors must have at least as
                // many entries as the text has characters, or the lookup fails.
                for (int i = 0; i < MyTextActivity.editedTextView.length(); i++) {
                    sp.setSpan(new ForegroundColorSpan(AppResources.textColors.get(i)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textSticker.setText(sp);
                textSticker.setTypeface(MyTextActivity.editedTextView.getTypeface());

                textSticker.setShadowLayer(MyTextActivity.editedTextView.getShadowRadius(), MyTextActivity.editedTextView.getShadowDx(), MyTextActivity.editedTextView.getShadowDy(), MyTextActivity.editedTextView.getShadowColor());
                textSticker.setShader(MyTextActivity.editedTextView.getPaint().getShader());
                textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                // Resized only after the text, typeface, shadow and shader are set, so the size
                // reflects the final styling.
                textSticker.resizeText();
                stickerView.setControlsVisible(true);
                stickerView.addSticker(textSticker);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview and only leaves the activity when no preview is
        // showing.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.startAnimation(zoom_down);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        // Calls getExtras() without a check, so this activity must be started with extras. It
        // fails if there are none.
        final int framePosition = intent.getExtras().getInt("frame_position", -1);
        selectedList = intent.getExtras().getInt("seltd_list", 0);
        downloaded_Frames = intent.getExtras().getStringArrayList("downloaded_Frames");
        allBitmap = intent.getExtras().getIntegerArrayList("all_frames");

        layoutframe = (RelativeLayout) findViewById(R.id.framelayout);
        container = (RelativeLayout) findViewById(R.id.workspace);
        bottomLayout = (RelativeLayout) findViewById(R.id.collague_preview_rel_layout);
        mBackgroundImageView = (ImageView) findViewById(R.id.collague_img_view_preview);
        previewview = (ImageView) findViewById(R.id.framebackground);
        frame = (ImageButton) findViewById(R.id.frames);
        text = (ImageButton) findViewById(R.id.text);
        preview = (ImageButton) findViewById(R.id.preview);
        frameContainer = (RelativeLayout) findViewById(R.id.framelayout);
        stickers = (ImageButton) findViewById(R.id.stickers);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        doneToShare = (ImageButton) findViewById(R.id.done);
        previewBack = (ImageButton) findViewById(R.id.collague_img_btn_preview_back);
        stickerView = (StickerView) findViewById(R.id.collague_sticker_view);
        button_animation = AnimationUtils.loadAnimation(this, R.anim.button_anim);
        zoom_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        zoom_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout);

        layoutframe.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LayoutParams lp = (LayoutParams) layoutframe.getLayoutParams();

                // Keep a 3:5 aspect ratio that fits inside the measured area
                int height = layoutframe.getMeasuredHeight();
                // Divides before multiplying, so the width is rounded down to a multiple of 3. For
                // example, a measured height of 1003 gives 200 * 3 = 600. The frame never exceeds
                // the measured height this way.
                int width = (height / 5) * 3;
                // When a 3:5 width from the full height would not fit, the layout is fitted to the
                // width instead. For example, a width of 500 gives a height of 166 * 5 = 830.
                if (width >= layoutframe.getMeasuredWidth()) {
                    width = layoutframe.getMeasuredWidth();
                    height = (width / 3) * 5;
                }
                // Preview sizes its image view from these values, so preview depends on this
                // listener having run at least once.
                screenHeight = height;
                screenWidth = width;
                lp.width = width;
                lp.height = height;
                lp.addRule(LayoutParams.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layoutframe.setLayoutParams(lp);

                // Removed before the frame is built so that changing the layout params here does
                // not trigger this setup again on the next layout pass.
                layoutframe.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The selectedList values map to different methods here than in onActivityResult.
                // For example, 2 calls applyFrame4 here but applyFrameLayout2 after choosing a
                // frame.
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

        frame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                button_clicked_id = 8666;
                frame.startAnimation(button_animation);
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
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Dispatches on the id stored by the most recent click. The ids are arbitrary tags
                // and only need to match the values set in the click listeners above.
                switch (button_clicked_id) {
                    case 8666:
                        Intent frame = new Intent(MainActivity.this, Frames.class);
                        frame.putExtra("selected_frames", selectedList);
                        frame.putExtra("isFrom", "mainAct");
                        startActivityForResult(frame, frameChooserRequest);
                        break;
                    case 3555:
                        // preview Button clicked
                        LayoutParams params = new LayoutParams(screenWidth, screenHeight);
                        params.addRule(LayoutParams.CENTER_IN_PARENT);
                        mBackgroundImageView.setLayoutParams(params);

                        newBitmap = captureView(frameContainer);
                        // If capturing fails, the preview still opens, showing whatever image was
                        // set before.
                        if (newBitmap != null) {
                            mBackgroundImageView.setImageBitmap(newBitmap);
                        }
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
                        Bitmap toshare = captureView(frameContainer);
                        // If saving fails, the exception is only logged, and imagePath keeps its
                        // previous value, which may be null. The share screen still opens after
                        // the ad.
                        try {
                            imagePath = saveBitmapToGallery(getApplicationContext(), toshare);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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

        frameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the frame area outside a sticker hides the sticker border so it is not
                // shown as selected.
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.invalidate();
                }
            }
        });

    }

}
