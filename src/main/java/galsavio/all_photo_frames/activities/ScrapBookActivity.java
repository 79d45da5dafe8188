/*
 * Runs a scrapbook editor screen. It decodes the images whose paths arrive in the "values" extra
 * on a worker task and wraps up to ten of them in PhotoFrameView layers stacked over the whole
 * image layout. The user can then flip, rotate, recolor or re-border the selected layer, change
 * the background, and add bitmap or text stickers. Each toolbar button only stores a numeric code
 * in pendingAction and plays the shared buttonAnim; that animation's end listener runs the action.
 * Panels open through slideDownInAnim's start listener, keyed by clickMode, and the static
 * editState records which panel is open so that the back key and canvas taps can close it.
 * Per-frame border widths and source bitmaps live in static AppConstants slots numbered 1 to 10,
 * matched by each frame's frameIndex.
 */
package galsavio.all_photo_frames.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.ColorPicker;
import galsavio.all_photo_frames.FrameRenderer;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;
import galsavio.all_photo_frames.ads.AdHelper;
import galsavio.all_photo_frames.stickerView_New.BitmapSticker;
import galsavio.all_photo_frames.stickerView_New.Sticker;
import galsavio.all_photo_frames.stickerView_New.StickerView;
import galsavio.all_photo_frames.stickerView_New.TextSticker;
import galsavio.all_photo_frames.views.OverlayEditView;
import galsavio.all_photo_frames.views.PhotoFrameView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Serves as the click listener for the three FrameGridAdapter galleries it creates: backgrounds,
 * stickers and color effects. Each adapter reports a position, and the matching callback maps that
 * position back to the array or effect number the gallery was built from.
 */
public class ScrapBookActivity extends AppCompatActivity implements FrameGridAdapter.OnBackgroundClickListener, FrameGridAdapter.OnStickerClickListener, FrameGridAdapter.OnColorEffectClickListener {
    /**
     * Which panel or edit mode is open: 0 for none, or stateBackground, stateOrientation,
     * stateBorder or stateColorEffects for a panel. onBackPressed also handles the values 4 and 5.
     * The field is static, so its value is shared by every instance of the class and survives this
     * one.
     */
    public static int editState = 0;
    /**
     * Filled from the display metrics in onCreate, in pixels, together with screenHeight; both are
     * public static values readable outside the activity.
     */
    public static int screenHeight;
    public static int screenWidth;
    private ImageButton bgButton;
    private RelativeLayout bgLayout;
    public Animation buttonAnim;
    private ImageButton borderButton;
    private ImageButton borderColorButton;
    private LinearLayout borderLayout;
    /**
     * Which panel slideDownInAnim's start listener should slide in. onAnimationEnd sets it to
     * CLICK_11, CLICK_22, CLICK_33 or CLICK_44 for the background, orientation, color effects and
     * border panels respectively.
     */
    private ClickMode clickMode;
    private FrameGridAdapter colorEffectAdapter;
    /**
     * Thumbnail list shared with colorEffectAdapter, which was built over this same list object.
     * ColorEffectLoadTask appends its thirty rendered previews to it on the UI thread.
     */
    private ArrayList<Bitmap> colorEffectBitmaps = new ArrayList<>();
    private ImageButton colorEffectsButton;
    private RelativeLayout colorEffectsLayout;
    /**
     * 1-based effect number passed to FrameRenderer.applyFilter; onColorEffectClick turns the
     * 0-based adapter position into this.
     */
    private int effectChoice;
    /**
     * Copy of the selected frame's frameIndex (1 to 10). It picks which numbered AppConstants slot
     * and which photoFrameN the seek bar and the color effect task work on.
     */
    private int effectIndex;
    /**
     * Filtered bitmap produced by applyColorEffect's background step and read back in its
     * onPostExecute to attach to the matching frame.
     */
    private Bitmap effectBitmap;
    /**
     * The AppConstants.sourceBitmapN chosen for the selected frame, which is the input to the
     * filter.
     */
    private Bitmap effectSource;
    /**
     * Sample image decoded in onCreate, from which ColorEffectLoadTask renders every effect
     * preview.
     */
    private Bitmap effectSourceBitmap;
    /**
     * Created anew by each showStickerDialog call; onStickerClick dismisses it, so a sticker click
     * depends on this dialog having been shown first.
     */
    private Dialog stickerDialog;
    private ImageButton horizontalButton;
    /**
     * True only after a frame's onSelected callback has run. Sticker events, canvas taps,
     * captureView and the back key clear it. Every per-frame tool (flip, rotate, border, border
     * color, orientation, color effects) checks it and shows a toast instead when it is false.
     */
    private boolean hasSelection;
    private ImageView bgImageView;
    private ImageButton orientationButton;
    private ImageButton optionButton;
    /**
     * Code of the last button pressed, read when buttonAnim ends. 234 is background, 432
     * orientation, 545 border, 654 stickers, 456 text, 391 save, 853 border color, 358 horizontal
     * flip, 193 vertical flip, 568 rotate left, 780 rotate right, 345 color effects, 794 preview,
     * 497 close preview. Because all buttons share one animation, the code acted on is whichever
     * was set last.
     */
    private int pendingAction;
    private ImageButton previewBackButton;
    private ImageButton previewButton;
    public Animation zoomInAnim;
    public Animation zoomOutAnim;
    /**
     * Capture of the canvas taken for the preview screen; it is kept only as long as the preview
     * image view shows it.
     */
    private Bitmap screenshotBitmap;
    private ImageView previewImageView;
    private ImageButton verticalButton;
    private ImageButton rotateLeftButton;
    private ImageButton rotateRightButton;
    private ImageButton textButton;
    private RelativeLayout imageLayout;
    private RelativeLayout midRelativeLayout;
    private RelativeLayout orientationLayout;
    private RelativeLayout mainLayout;
    private RelativeLayout previewButtonLayout;
    private OverlayEditView overlayEditView;
    /**
     * The frame that the tools, seek bar and color effects act on. setActivePhotoFrame sets it
     * while frames are added, and each frame's onSelected sets it on a tap.
     */
    private PhotoFrameView selectedPhotoFrame;
    /**
     * One field per loaded bitmap: index 0 goes to photoFrame1 and index 9 to photoFrame10.
     * applyColorEffect's onPostExecute and each frame's onDelete refer to these fields directly,
     * not through the list.
     */
    private PhotoFrameView photoFrame1,photoFrame2,photoFrame3,photoFrame4,photoFrame5,
            photoFrame6,photoFrame7,photoFrame8,photoFrame9,photoFrame10;

    /**
     * Frames in the order they were added. Its size just after each add becomes that frame's view
     * id, so ids run 1, 2, 3 and so on.
     */
    private ArrayList<PhotoFrameView> photoFrames = new ArrayList<>();

    private RelativeLayout previewLayout;
    /**
     * Full-screen overlay shown while images load and while a color effect renders. Its touch
     * listener swallows every touch, so the editor beneath cannot be used while it is visible.
     */
    private RelativeLayout progressLayout;
    private TextView progressText;
    /**
     * Path returned by saveBitmap for the last save, or null when that save failed. The share
     * intent reads it when the ad is dismissed.
     */
    private String savedImagePath;
    private SeekBar seekBar;
    public Animation slideDownInAnim;
    public Animation slideDownOutAnim;
    public Animation slideUpInAnim;
    public Animation slideUpOutAnim;
    private ImageButton stickerButton;
    private StickerView stickerView;
    /**
     * The four panel codes that editState takes when a panel is open; onBackPressed and the canvas
     * tap listener compare editState against them.
     */
    private int stateBackground = 1;
    private int stateOrientation = 30;
    private int stateBorder = 40;
    private int stateColorEffects = 50;
    /**
     * Request code for MyTextActivity; onActivityResult only builds a sticker when the result
     * carries this code.
     */
    private int textRequestCode = 6746;
    /**
     * Decoded bitmaps in the same order as imagePaths, which is the order in which addPhotoFrames
     * assigns them to photoFrame1 through photoFrame10.
     */
    private ArrayList<Bitmap> loadedBitmaps;
    private ArrayList<String> imagePaths;
    /**
     * Set in ImageLoadTask.onPreExecute and cleared in its onPostExecute. While it is true, the
     * back key re-shows the progress overlay instead of leaving the screen.
     */
    private boolean isLoading;


    /**
     * Panel selector read only in slideDownInAnim's onAnimationStart. Only CLICK_11 to CLICK_44
     * have cases there; any other value falls to the default case and opens nothing.
     */
    private enum ClickMode {
        CLICK_11,
        CLICK_22,
        CLICK_33,
        CLICK_44,
        CLICK_55,
        CLICK_66,
        CLICK_77,
        CLICK_88,
        CLICK_99,
        CLICK_222,
        CLICK_122;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled text screen adds nothing.
        if (resultCode == RESULT_OK && requestCode == this.textRequestCode) {
            // Only the length of this string is used. It should match the textView's text length,
            // and AppResources.textColors needs at least that many entries. For example, "Hi"
            // colors index 0 with textColors.get(0) and index 1 with textColors.get(1).
            String returnedText = intent.getStringExtra("text_view_text");
            TextSticker textSticker = new TextSticker(this);
            Spannable spannable = new SpannableString(MyTextActivity.textView.getText().toString());
            for (int i = 0; i < returnedText.length(); i++) {
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right after a character does not take
                // that character's color.
                spannable.setSpan(new ForegroundColorSpan(AppResources.textColors.get(i).intValue()), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textSticker.setText(spannable);
            textSticker.setTypeface(MyTextActivity.textView.getTypeface());
            textSticker.setShadowLayer(MyTextActivity.textView.getShadowRadius(), MyTextActivity.textView.getShadowDx(), MyTextActivity.textView.getShadowDy(), MyTextActivity.textView.getShadowColor());
            textSticker.setShader(MyTextActivity.textView.getPaint().getShader());
            textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
            textSticker.resizeText();
            // Shows the sticker border and icons, so the new text sticker is added selected.
            this.stickerView.setControlsVisible(true);
            // addSticker goes through the sticker view, whose onStickerAdded listener clears any
            // frame selection, so a new text sticker leaves no photo frame selected.
            this.stickerView.addSticker(textSticker);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes one layer per press, checked in this order: an open panel, frame edit (4),
        // overlay edit (5), the preview, loading, and finally leaving the screen. Because the
        // panel checks come first, pressing back with a panel open and the preview also visible
        // closes the panel first and leaves the preview.
        if (editState == this.stateBackground) {
            this.optionButton.setVisibility(View.VISIBLE);
            this.previewButtonLayout.setVisibility(View.VISIBLE);
            this.bgLayout.startAnimation(this.slideDownOutAnim);
            // INVISIBLE, not GONE: the panel keeps its layout space so the next slide-in starts
            // from the same place.
            this.bgLayout.setVisibility(View.INVISIBLE);
            this.mainLayout.startAnimation(this.slideUpOutAnim);
            this.mainLayout.setVisibility(View.VISIBLE);
            editState = 0;
        } else if (editState == this.stateOrientation) {
            this.optionButton.setVisibility(View.VISIBLE);
            this.previewButtonLayout.setVisibility(View.VISIBLE);
            this.orientationLayout.startAnimation(this.slideDownOutAnim);
            this.orientationLayout.setVisibility(View.INVISIBLE);
            this.mainLayout.startAnimation(this.slideUpOutAnim);
            this.mainLayout.setVisibility(View.VISIBLE);
            editState = 0;
        } else if (editState == this.stateBorder) {
            this.optionButton.setVisibility(View.VISIBLE);
            this.previewButtonLayout.setVisibility(View.VISIBLE);
            this.borderLayout.startAnimation(this.slideDownOutAnim);
            this.borderLayout.setVisibility(View.INVISIBLE);
            this.mainLayout.startAnimation(this.slideUpOutAnim);
            this.mainLayout.setVisibility(View.VISIBLE);
            editState = 0;
        } else if (editState == this.stateColorEffects) {
            this.optionButton.setVisibility(View.VISIBLE);
            this.previewButtonLayout.setVisibility(View.VISIBLE);
            this.colorEffectsLayout.startAnimation(this.slideDownOutAnim);
            this.colorEffectsLayout.setVisibility(View.INVISIBLE);
            this.mainLayout.startAnimation(this.slideUpOutAnim);
            this.mainLayout.setVisibility(View.VISIBLE);
            editState = 0;
        } else if (editState == 4) {
            this.hasSelection = false;
            this.optionButton.setVisibility(View.VISIBLE);
            this.previewButtonLayout.setVisibility(View.VISIBLE);
            this.seekBar.setVisibility(View.INVISIBLE);
            this.mainLayout.startAnimation(this.slideUpInAnim);
            this.mainLayout.setVisibility(View.VISIBLE);
            PhotoFrameView photoFrameView = this.selectedPhotoFrame;
            if (photoFrameView != null) {
                photoFrameView.setInEdit(false);
            }
            editState = 0;
        } else if (editState == 5) {
            OverlayEditView overlayEditView = this.overlayEditView;
            if (overlayEditView != null) {
                overlayEditView.setInEdit(false);
            }
            if (this.hasSelection) {
                editState = 4;
            } else {
                editState = 0;
            }
        } else if (this.previewLayout.getVisibility() == View.VISIBLE) {
            this.previewLayout.startAnimation(this.zoomOutAnim);
            this.previewLayout.setVisibility(View.INVISIBLE);
        } else if (this.isLoading) {
            this.progressLayout.setVisibility(View.VISIBLE);
        } else {
            // The border color and widths are static AppConstants values. Resetting them to white
            // and 4 before finishing means the next scrapbook session does not start with this
            // session's borders.
            AppConstants.borderColor = Color.WHITE;
            AppConstants.borderWidth1 = 4;
            AppConstants.borderWidth2 = 4;
            AppConstants.borderWidth3 = 4;
            AppConstants.borderWidth4 = 4;
            AppConstants.borderWidth5 = 4;
            AppConstants.borderWidth6 = 4;
            AppConstants.borderWidth7 = 4;
            AppConstants.borderWidth8 = 4;
            AppConstants.borderWidth9 = 4;
            AppConstants.borderWidth10 = 4;
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // WindowManager.LayoutParams.FLAG_FULLSCREEN hides the status bar so the
        // canvas uses the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scrapbook_layout);
        // ImageLoadTask walks this list, so the launching intent is expected to supply the
        // "values" string list.
        this.imagePaths = getIntent().getStringArrayListExtra("values");
        this.loadedBitmaps = new ArrayList<>();
        this.optionButton = (ImageButton) findViewById(R.id.option);
        this.seekBar = (SeekBar) findViewById(R.id.seekbar);
        this.progressLayout = (RelativeLayout) findViewById(R.id.progress_lyt);
        this.progressText = (TextView) findViewById(R.id.text_progressBar);
        this.midRelativeLayout = (RelativeLayout) findViewById(R.id.midRelative);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.FrameLayout);
        this.imageLayout = (RelativeLayout) findViewById(R.id.ImageLayout);
        this.bgImageView = (ImageView) findViewById(R.id.scarp_bg_image);
        this.previewImageView = (ImageView) findViewById(R.id.scrap_img_view_preview);
        this.bgButton = (ImageButton) findViewById(R.id.bg);
        this.stickerButton = (ImageButton) findViewById(R.id.stickers);
        this.orientationButton = (ImageButton) findViewById(R.id.orientation);
        this.borderButton = (ImageButton) findViewById(R.id.border);
        this.textButton = (ImageButton) findViewById(R.id.text);
        this.colorEffectsButton = (ImageButton) findViewById(R.id.color_effects);
        this.horizontalButton = (ImageButton) findViewById(R.id.horizontal);
        this.verticalButton = (ImageButton) findViewById(R.id.vertical);
        this.rotateLeftButton = (ImageButton) findViewById(R.id.rotate_left);
        this.rotateRightButton = (ImageButton) findViewById(R.id.rotate_right);
        this.borderColorButton = (ImageButton) findViewById(R.id.border_color);
        this.previewButton = (ImageButton) findViewById(R.id.img_btn_preview);
        this.previewBackButton = (ImageButton) findViewById(R.id.scrap_img_btn_preview_back);
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_rel_layout);
        this.orientationLayout = (RelativeLayout) findViewById(R.id.orientation_rel_layout);
        this.previewButtonLayout = (RelativeLayout) findViewById(R.id.preview_btn_layout);
        this.previewLayout = (RelativeLayout) findViewById(R.id.scrap_preview_rel_layout);
        this.borderLayout = (LinearLayout) findViewById(R.id.border_layout);
        this.bgLayout = (RelativeLayout) findViewById(R.id.scarp_bgs_rel_layout);
        this.colorEffectsLayout = (RelativeLayout) findViewById(R.id.color_effects_view);
        RecyclerView colorEffectsRecyclerView = (RecyclerView) findViewById(R.id.color_effects_recycle);
        RecyclerView backgroundRecyclerView = (RecyclerView) findViewById(R.id.scarp_bgs_recycle);
        this.stickerView = (StickerView) findViewById(R.id.scarp_sticker_view);
        // In and out animations are separate Animation objects even where they load the same
        // resource. slideDownInAnim gets a start listener that opens a panel, so closing panels
        // uses slideDownOutAnim and does not trigger that listener.
        this.slideUpInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.slideUpOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.slideDownInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.slideDownOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_in);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_out);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right_out);
        // A single Animation object shared by every toolbar button. Its listener, attached further
        // down, is the one place button actions run.
        this.buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);
        this.zoomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        this.zoomOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout);
        // The background gallery is a horizontal list over AppResources.backgroundResIds.
        // onBackgroundClick gets positions into that same array.
        backgroundRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        backgroundRecyclerView.setAdapter(new FrameGridAdapter(this,AppResources.backgroundResIds, AppConstants.GalleryKind.CHANGE_BGS));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // A tap on the empty canvas drops every selection (overlay, frame and sticker) and closes
        // the orientation, border or color effects panel if one is open. The background panel
        // (editState 1) has no branch here and is closed by the back key.
        this.midRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ScrapBookActivity.this.overlayEditView != null) {
                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                }
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                    ScrapBookActivity.this.hasSelection = false;
                }
                if (ScrapBookActivity.this.stickerView != null) {
                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                    ScrapBookActivity.this.stickerView.clearSelection();
                }
                if (ScrapBookActivity.editState == ScrapBookActivity.this.stateOrientation) {
                    ScrapBookActivity.this.optionButton.setVisibility(View.VISIBLE);
                    ScrapBookActivity.this.previewButtonLayout.setVisibility(View.VISIBLE);
                    ScrapBookActivity.this.orientationLayout.startAnimation(ScrapBookActivity.this.slideDownOutAnim);
                    ScrapBookActivity.this.orientationLayout.setVisibility(View.INVISIBLE);
                    ScrapBookActivity.this.mainLayout.startAnimation(ScrapBookActivity.this.slideUpOutAnim);
                    ScrapBookActivity.this.mainLayout.setVisibility(View.VISIBLE);
                    ScrapBookActivity.editState = 0;
                } else if (ScrapBookActivity.editState == ScrapBookActivity.this.stateBorder) {
                    ScrapBookActivity.this.optionButton.setVisibility(View.VISIBLE);
                    ScrapBookActivity.this.previewButtonLayout.setVisibility(View.VISIBLE);
                    ScrapBookActivity.this.borderLayout.startAnimation(ScrapBookActivity.this.slideDownOutAnim);
                    ScrapBookActivity.this.borderLayout.setVisibility(View.INVISIBLE);
                    ScrapBookActivity.this.mainLayout.startAnimation(ScrapBookActivity.this.slideUpOutAnim);
                    ScrapBookActivity.this.mainLayout.setVisibility(View.VISIBLE);
                    ScrapBookActivity.editState = 0;
                } else if (ScrapBookActivity.editState == ScrapBookActivity.this.stateColorEffects) {
                    ScrapBookActivity.this.optionButton.setVisibility(View.VISIBLE);
                    ScrapBookActivity.this.previewButtonLayout.setVisibility(View.VISIBLE);
                    ScrapBookActivity.this.colorEffectsLayout.startAnimation(ScrapBookActivity.this.slideDownOutAnim);
                    ScrapBookActivity.this.colorEffectsLayout.setVisibility(View.INVISIBLE);
                    ScrapBookActivity.this.mainLayout.startAnimation(ScrapBookActivity.this.slideUpOutAnim);
                    ScrapBookActivity.this.mainLayout.setVisibility(View.VISIBLE);
                    ScrapBookActivity.editState = 0;
                }
            }
        });
        // Image decoding starts here. Frames are added from the task's worker thread through
        // runOnUiThread, so the frame fields stay null until those posts run.
        new ImageLoadTask().execute(new Void[0]);
        // Must be decoded before ColorEffectLoadTask starts, because the task's doInBackground
        // renders every preview from this bitmap.
        this.effectSourceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_effect1);
        new ColorEffectLoadTask().execute(new Void[0]);
        colorEffectsRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // The adapter is created over the list that ColorEffectLoadTask is still filling;
        // notifyDataSetChanged() is called when it finishes.
        this.colorEffectAdapter = new FrameGridAdapter(this,this.colorEffectBitmaps, AppConstants.GalleryKind.COLOR_EFFECTS);
        colorEffectsRecyclerView.setNestedScrollingEnabled(false);
        colorEffectsRecyclerView.setAdapter(this.colorEffectAdapter);
        // The background button, unlike the others, sets editState at once, before the animation
        // ends, because it needs no selected frame.
        this.bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.editState = ScrapBookActivity.this.stateBackground;
                ScrapBookActivity.this.pendingAction = 234;
                ScrapBookActivity.this.bgButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.orientationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 432;
                ScrapBookActivity.this.orientationButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.borderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 545;
                ScrapBookActivity.this.borderButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 654;
                ScrapBookActivity.this.stickerButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 456;
                ScrapBookActivity.this.textButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 391;
                ScrapBookActivity.this.optionButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.borderColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 853;
                ScrapBookActivity.this.borderColorButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.horizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 358;
                ScrapBookActivity.this.horizontalButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.verticalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 193;
                ScrapBookActivity.this.verticalButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 568;
                ScrapBookActivity.this.rotateLeftButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 780;
                ScrapBookActivity.this.rotateRightButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.colorEffectsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 345;
                ScrapBookActivity.this.colorEffectsButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 794;
                ScrapBookActivity.this.previewButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        this.previewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScrapBookActivity.this.pendingAction = 497;
                ScrapBookActivity.this.previewBackButton.startAnimation(ScrapBookActivity.this.buttonAnim);
            }
        });
        // Returning true consumes every touch on the progress overlay, so nothing below it reacts
        // while images load or an effect renders.
        this.progressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Runs the action of the last pressed button once its press animation has finished.
        this.buttonAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dispatches on the code stored by the last button press. Every case returns on
                // its own path, and an unknown code falls to the default case and does nothing.
                switch (ScrapBookActivity.this.pendingAction) {
                    // Vertical flip; like the other frame tools it needs hasSelection. The extra
                    // null check covers a selection flag that is set while selectedPhotoFrame is
                    // still unset.
                    case 193:
                        if (!ScrapBookActivity.this.hasSelection) {
                            Toast.makeText(ScrapBookActivity.this, "Please Select Your Image", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.flipVertical();
                            return;
                        } else {
                            return;
                        }
                    // Opens the background panel. clickMode is assigned just after startAnimation,
                    // which is enough here because the start callback fires when the animation
                    // first draws, after this listener returns.
                    case 234:
                        ScrapBookActivity.this.optionButton.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.previewButtonLayout.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.mainLayout.startAnimation(ScrapBookActivity.this.slideDownInAnim);
                        ScrapBookActivity.this.clickMode = ClickMode.CLICK_11;
                        return;
                    // Color effects panel. editState only changes after the selection check
                    // passes, so a refused tap leaves the editor in its current state.
                    case 345:
                        if (!ScrapBookActivity.this.hasSelection) {
                            Toast.makeText(ScrapBookActivity.this.getApplicationContext(), "Please select the photo to edit", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ScrapBookActivity.editState = ScrapBookActivity.this.stateColorEffects;
                        ScrapBookActivity.this.optionButton.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.previewButtonLayout.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.clickMode = ClickMode.CLICK_33;
                        ScrapBookActivity.this.mainLayout.startAnimation(ScrapBookActivity.this.slideDownInAnim);
                        return;
                    case 358:
                        if (!ScrapBookActivity.this.hasSelection) {
                            Toast.makeText(ScrapBookActivity.this, "Please Select Your Image", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.flipHorizontal();
                            return;
                        } else {
                            return;
                        }
                    case 391:
                        // Save flow: capture the canvas, write it as JPEG, then show an ad and
                        // open the share screen when the ad is dismissed. If saving fails, the
                        // user is told so and the share screen stays closed.
                        Bitmap captureView = ScrapBookActivity.this.captureView(ScrapBookActivity.this.midRelativeLayout);
                        try {
                            ScrapBookActivity.this.savedImagePath = ScrapBookActivity.this.saveBitmap(ScrapBookActivity.this.getApplicationContext(), captureView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // saveBitmap returns null when creating, writing or closing the file
                        // fails, so the user gets a toast and the ad and share steps are skipped.
                        if (ScrapBookActivity.this.savedImagePath == null) {
                            Toast.makeText(ScrapBookActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The share screen opens only from onAdDismissed, with the saved path and
                        // isfrom=false as extras.
                        AdHelper.showAd(ScrapBookActivity.this, new AdHelper.AdCallback() {
                            @Override
                            public void onAdDismissed() {
                                Intent intent = new Intent(ScrapBookActivity.this.getApplicationContext(), MyShareActivity.class);
                                intent.putExtra("imageSavedPath", ScrapBookActivity.this.savedImagePath);
                                intent.putExtra("isfrom", false);
                                ScrapBookActivity.this.startActivity(intent);
                            }
                        }, 4);
                        return;
                    // Orientation panel; it needs a selected frame, and its buttons (flip and
                    // rotate) act on selectedPhotoFrame.
                    case 432:
                        if (!ScrapBookActivity.this.hasSelection) {
                            Toast.makeText(ScrapBookActivity.this.getApplicationContext(), "Please select the photo to edit", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ScrapBookActivity.editState = ScrapBookActivity.this.stateOrientation;
                        ScrapBookActivity.this.optionButton.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.previewButtonLayout.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.clickMode = ClickMode.CLICK_22;
                        ScrapBookActivity.this.mainLayout.startAnimation(ScrapBookActivity.this.slideDownInAnim);
                        return;
                    // Opens MyTextActivity for a result; onActivityResult builds the sticker when
                    // that screen returns RESULT_OK with textRequestCode.
                    case 456:
                        Intent intent = new Intent(ScrapBookActivity.this, MyTextActivity.class);
                        ScrapBookActivity.this.startActivityForResult(intent, ScrapBookActivity.this.textRequestCode);
                        return;
                    // Closes the preview with the same zoom-out animation that the back key uses.
                    case 497:
                        ScrapBookActivity.this.previewLayout.startAnimation(ScrapBookActivity.this.zoomOutAnim);
                        ScrapBookActivity.this.previewLayout.setVisibility(View.INVISIBLE);
                        return;
                    // Border panel; the seek bar inside it changes the selected frame's stroke
                    // width through the seek bar listener below.
                    case 545:
                        if (!ScrapBookActivity.this.hasSelection) {
                            Toast.makeText(ScrapBookActivity.this.getApplicationContext(), "Please select the photo to edit", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ScrapBookActivity.editState = ScrapBookActivity.this.stateBorder;
                        ScrapBookActivity.this.optionButton.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.previewButtonLayout.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.mainLayout.startAnimation(ScrapBookActivity.this.slideDownInAnim);
                        ScrapBookActivity.this.clickMode = ClickMode.CLICK_44;
                        return;
                    case 568:
                        if (!ScrapBookActivity.this.hasSelection) {
                            Toast.makeText(ScrapBookActivity.this, "Please Select Your Image", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.rotateLeft();
                            return;
                        } else {
                            return;
                        }
                    // Needs no selected frame; stickers go onto the sticker view, not into a photo
                    // frame.
                    case 654:
                        ScrapBookActivity.this.showStickerDialog();
                        return;
                    case 780:
                        if (!ScrapBookActivity.this.hasSelection) {
                            Toast.makeText(ScrapBookActivity.this, "Please Select Your Image", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.rotateRight();
                            return;
                        } else {
                            return;
                        }
                    // Captures the canvas, with selections cleared, into screenshotBitmap. If the
                    // capture returns null, the preview image view keeps whatever image it showed
                    // before.
                    case 794:
                        ScrapBookActivity.this.screenshotBitmap = ScrapBookActivity.this.captureView(ScrapBookActivity.this.midRelativeLayout);
                        if (ScrapBookActivity.this.screenshotBitmap != null) {
                            ScrapBookActivity.this.previewImageView.setImageBitmap(ScrapBookActivity.this.screenshotBitmap);
                        }
                        ScrapBookActivity.this.previewLayout.startAnimation(ScrapBookActivity.this.zoomInAnim);
                        ScrapBookActivity.this.previewLayout.setVisibility(View.VISIBLE);
                        return;
                    // Opens a ColorPicker starting from the current shared border color. Each
                    // change writes that color to AppConstants.borderColor and to the selected
                    // frame's paint, then redraws only that frame.
                    case 853:
                        if (!ScrapBookActivity.this.hasSelection) {
                            Toast.makeText(ScrapBookActivity.this, "Please Select Your Image", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            new ColorPicker(ScrapBookActivity.this, ScrapBookActivity.this.getApplicationContext(), AppConstants.borderColor, false, new ColorPicker.ColorChangeListener() {
                                @Override
                                public void onColorChanged(ColorPicker colorPicker, int color) {
                                    AppConstants.borderColor = color;
                                    ScrapBookActivity.this.selectedPhotoFrame.paint.setColor(AppConstants.borderColor);
                                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                                }
                            }).show();
                            return;
                        }
                    default:
                        break;
                }
            }
        });
        // Only the start callback does work. When the toolbar starts sliding down, it hides the
        // main layout and slides up the panel chosen by clickMode in its place.
        this.slideDownInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Each panel is set visible right after its slide-up animation starts; the main
                // layout is set invisible at the same moment.
                switch (ScrapBookActivity.this.clickMode) {
                    case CLICK_11:
                        ScrapBookActivity.this.mainLayout.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.bgLayout.startAnimation(ScrapBookActivity.this.slideUpInAnim);
                        ScrapBookActivity.this.bgLayout.setVisibility(View.VISIBLE);
                        return;
                    case CLICK_22:
                        ScrapBookActivity.this.mainLayout.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.orientationLayout.startAnimation(ScrapBookActivity.this.slideUpInAnim);
                        ScrapBookActivity.this.orientationLayout.setVisibility(View.VISIBLE);
                        return;
                    case CLICK_33:
                        ScrapBookActivity.this.mainLayout.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.colorEffectsLayout.startAnimation(ScrapBookActivity.this.slideUpInAnim);
                        ScrapBookActivity.this.colorEffectsLayout.setVisibility(View.VISIBLE);
                        return;
                    case CLICK_44:
                        ScrapBookActivity.this.mainLayout.setVisibility(View.INVISIBLE);
                        ScrapBookActivity.this.borderLayout.startAnimation(ScrapBookActivity.this.slideUpInAnim);
                        ScrapBookActivity.this.borderLayout.setVisibility(View.VISIBLE);
                        return;
                    default:
                        return;
                }
            }
        });
        // Writes the bar's progress as the selected frame's border width into the AppConstants
        // slot matching its frameIndex, along with half of it by integer division. For example,
        // progress 7 stores 7 and 3. It then sets that stroke width on the frame's paint and
        // redraws it.
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Reads selectedPhotoFrame unguarded, so this listener relies on a frame having
                // been set, as setActivePhotoFrame does during loading. Programmatic setProgress
                // calls from onSelected also land here with the newly selected frame.
                ScrapBookActivity.this.effectIndex = ScrapBookActivity.this.selectedPhotoFrame.frameIndex;
                if (ScrapBookActivity.this.effectIndex == 1) {
                    AppConstants.borderWidth1 = i;
                    AppConstants.halfBorderWidth1 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth1);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                } else if (ScrapBookActivity.this.effectIndex == 2) {
                    AppConstants.borderWidth2 = i;
                    AppConstants.halfBorderWidth2 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth2);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                } else if (ScrapBookActivity.this.effectIndex == 3) {
                    AppConstants.borderWidth3 = i;
                    AppConstants.halfBorderWidth3 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth3);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                } else if (ScrapBookActivity.this.effectIndex == 4) {
                    AppConstants.borderWidth4 = i;
                    AppConstants.halfBorderWidth4 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth4);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                } else if (ScrapBookActivity.this.effectIndex == 5) {
                    AppConstants.borderWidth5 = i;
                    AppConstants.halfBorderWidth5 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth5);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                } else if (ScrapBookActivity.this.effectIndex == 6) {
                    AppConstants.borderWidth6 = i;
                    AppConstants.halfBorderWidth6 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth6);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                } else if (ScrapBookActivity.this.effectIndex == 7) {
                    AppConstants.borderWidth7 = i;
                    AppConstants.halfBorderWidth7 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth7);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                } else if (ScrapBookActivity.this.effectIndex == 8) {
                    AppConstants.borderWidth8 = i;
                    AppConstants.halfBorderWidth8 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth8);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                } else if (ScrapBookActivity.this.effectIndex == 9) {
                    AppConstants.borderWidth9 = i;
                    AppConstants.halfBorderWidth9 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth9);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                } else if (ScrapBookActivity.this.effectIndex == 10) {
                    AppConstants.borderWidth10 = i;
                    AppConstants.halfBorderWidth10 = i / 2;
                    ScrapBookActivity.this.selectedPhotoFrame.paint.setStrokeWidth((float) AppConstants.borderWidth10);
                    ScrapBookActivity.this.selectedPhotoFrame.invalidate();
                }
            }
        });
        // Every sticker event takes the overlay and the selected frame out of edit mode and clears
        // hasSelection, so only one kind of item is active at a time and the frame tools refuse
        // while a sticker is in use.
        this.stickerView.setStickerListener(new StickerView.StickerListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                if (ScrapBookActivity.this.overlayEditView != null) {
                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                }
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                    ScrapBookActivity.this.hasSelection = false;
                }
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                if (ScrapBookActivity.this.overlayEditView != null) {
                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                }
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                    ScrapBookActivity.this.hasSelection = false;
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                if (ScrapBookActivity.this.overlayEditView != null) {
                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                }
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                    ScrapBookActivity.this.hasSelection = false;
                }
            }

            @Override
            public void onStickerDragged(Sticker sticker) {
                if (ScrapBookActivity.this.overlayEditView != null) {
                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                }
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                    ScrapBookActivity.this.hasSelection = false;
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                if (ScrapBookActivity.this.overlayEditView != null) {
                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                }
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                    ScrapBookActivity.this.hasSelection = false;
                }
            }

            @Override
            public void onStickerZoomed(Sticker sticker) {
                if (ScrapBookActivity.this.overlayEditView != null) {
                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                }
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                    ScrapBookActivity.this.hasSelection = false;
                }
            }

            @Override
            public void onStickerRotated(Sticker sticker) {
                if (ScrapBookActivity.this.overlayEditView != null) {
                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                }
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                    ScrapBookActivity.this.hasSelection = false;
                }
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                if (ScrapBookActivity.this.overlayEditView != null) {
                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                }
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                    ScrapBookActivity.this.hasSelection = false;
                }
            }
        });
    }

    /**
     * Renders the chosen effect for the selected frame off the UI thread. doInBackground picks
     * AppConstants.sourceBitmapN by frameIndex and passes it with effectChoice to
     * FrameRenderer.applyFilter. onPostExecute stores the result in the matching
     * photoFrameN.effectBitmap and redraws that frame. For example, thumbnail position 2 gives
     * effectChoice 3; with frameIndex 4 that filters sourceBitmap4 with effect 3 into photoFrame4.
     */
    private void applyColorEffect() {
        new AsyncTask<Bitmap, Bitmap, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Bitmap... bitmapArr) {
                // A frameIndex outside 1 to 10 matches no case, leaving effectSource with whatever
                // the previous run chose.
                ScrapBookActivity.this.effectIndex = ScrapBookActivity.this.selectedPhotoFrame.frameIndex;
                switch (ScrapBookActivity.this.effectIndex) {
                    case 1:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap1;
                        break;
                    case 2:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap2;
                        break;
                    case 3:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap3;
                        break;
                    case 4:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap4;
                        break;
                    case 5:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap5;
                        break;
                    case 6:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap6;
                        break;
                    case 7:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap7;
                        break;
                    case 8:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap8;
                        break;
                    case 9:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap9;
                        break;
                    case 10:
                        ScrapBookActivity.this.effectSource = AppConstants.sourceBitmap10;
                        break;
                }
                // The result is also kept in the effectBitmap field, which is what onPostExecute
                // reads rather than its own parameter; both hold the same object.
                ScrapBookActivity.this.effectBitmap = FrameRenderer.applyFilter(ScrapBookActivity.this.effectChoice, ScrapBookActivity.this.effectSource);
                return ScrapBookActivity.this.effectBitmap;
            }

            @Override
            protected void onPreExecute() {
                ScrapBookActivity.this.progressText.setText(R.string.effect);
                ScrapBookActivity.this.progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Looks up frameIndex again on the UI thread to choose which photoFrameN field
                // receives the rendered bitmap.
                ScrapBookActivity.this.effectIndex = ScrapBookActivity.this.selectedPhotoFrame.frameIndex;
                switch (ScrapBookActivity.this.effectIndex) {
                    case 1:
                        ScrapBookActivity.this.photoFrame1.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame1.invalidate();
                        break;
                    case 2:
                        ScrapBookActivity.this.photoFrame2.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame2.invalidate();
                        break;
                    case 3:
                        ScrapBookActivity.this.photoFrame3.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame3.invalidate();
                        break;
                    case 4:
                        ScrapBookActivity.this.photoFrame4.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame4.invalidate();
                        break;
                    case 5:
                        ScrapBookActivity.this.photoFrame5.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame5.invalidate();
                        break;
                    case 6:
                        ScrapBookActivity.this.photoFrame6.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame6.invalidate();
                        break;
                    case 7:
                        ScrapBookActivity.this.photoFrame7.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame7.invalidate();
                        break;
                    case 8:
                        ScrapBookActivity.this.photoFrame8.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame8.invalidate();
                        break;
                    case 9:
                        ScrapBookActivity.this.photoFrame9.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame9.invalidate();
                        break;
                    case 10:
                        ScrapBookActivity.this.photoFrame10.effectBitmap = ScrapBookActivity.this.effectBitmap;
                        ScrapBookActivity.this.photoFrame10.invalidate();
                        break;
                }
                // The overlay is hidden in every case, including when frameIndex matched no frame.
                ScrapBookActivity.this.progressLayout.setVisibility(View.INVISIBLE);
            }
        }.execute(new Bitmap[0]);
    }

    /**
     * Builds a fresh full-screen dialog on each call, holding a three-column grid of
     * AppResources.stickerResIds and a back button that dismisses it. A sticker tap reaches
     * onStickerClick, which also dismisses it.
     */
    private void showStickerDialog() {
        this.stickerDialog = new Dialog(this, R.style.DialogSlideAnimationTopDown);
        // Window.FEATURE_NO_TITLE must be requested before setContentView.
        this.stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout params come from the dialog window, set to
        // match parent below.
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gridview_for_stickers, null);
        this.stickerDialog.setContentView(dialogView);
        if (this.stickerDialog.getWindow() != null) {
            // Full screen, with MATCH_PARENT width and height, so the dialog
            // covers the whole screen like the activity.
            this.stickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.stickerDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            this.stickerDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            this.stickerDialog.getWindow().setBackgroundDrawableResource(R.color.all_text_color);
        }
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.sticker_recycle_view);
        ImageButton imageButton = (ImageButton) dialogView.findViewById(R.id.back_stickers);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new FrameGridAdapter(this,AppResources.stickerResIds, AppConstants.GalleryKind.STICKERS));
        // Dismisses only when the dialog is still showing; the back button has no other effect.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ScrapBookActivity.this.stickerDialog != null && ScrapBookActivity.this.stickerDialog.isShowing()) {
                    ScrapBookActivity.this.stickerDialog.dismiss();
                }
            }
        });
        this.stickerDialog.show();
    }

    @Override
    public void onColorEffectClick(int position) {
        if (this.hasSelection) {
            // Positions start at 0 but effect numbers start at 1, matching ColorEffectLoadTask,
            // which rendered thumbnail p with effect p+1. For example, position 0 runs effect 1.
            this.effectChoice = position + 1;
            applyColorEffect();
            return;
        }
        Toast.makeText(this, "Please Select Your Image", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackgroundClick(int position) {
        // The position indexes AppResources.backgroundResIds, the same array the background adapter
        // was built from.
        this.bgImageView.setImageResource(AppResources.backgroundResIds[position]);
    }

    @Override
    public void onStickerClick(int position) {
        this.stickerDialog.dismiss();
        this.stickerView.addSticker(new BitmapSticker(BitmapFactory.decodeResource(getResources(), AppResources.stickerResIds[position])));
    }

    /**
     * Clears every selection first so handles are not drawn, then draws the view into a new
     * ARGB_8888 bitmap of its current size. It returns null when the view is null or when creating
     * or drawing fails, for example a view not yet laid out with width 0, where
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    public Bitmap captureView(View view) {
        if (this.overlayEditView != null) {
            this.overlayEditView.setInEdit(false);
        }
        if (this.selectedPhotoFrame != null) {
            this.selectedPhotoFrame.setInEdit(false);
            this.hasSelection = false;
        }
        if (this.stickerView != null) {
            this.stickerView.setControlsVisible(false);
            this.stickerView.clearSelection();
        }
        Bitmap bitmap = null;
        if (view != null) {
            try {
                // The bitmap matches the view's on-screen pixel size, so the saved image has the
                // device's resolution for that layout, not the source photos' resolution.
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            } catch (Exception e) {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            }
        }
        System.gc();
        return bitmap;
    }

    /**
     * Posted to the UI thread because addPhotoFrames calls it while building frames. It takes the
     * old frame out of edit mode and makes the new one the target without entering edit mode;
     * hasSelection is not touched. Since frames are added in order, the last frame added ends up
     * as selectedPhotoFrame.
     */
    private void setActivePhotoFrame(final PhotoFrameView photoFrameView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                    ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                }

                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;
                // The frame becomes the target of the tools but stays out of edit mode, so the
                // user still has to tap it before hasSelection allows any tool.
                photoFrameView.setInEdit(false);
            }
        });
    }

    /**
     * Runs on ImageLoadTask's worker thread. For each of the first ten bitmaps, it creates a
     * PhotoFrameView with the stroke width from the matching AppConstants slot and hands it the
     * bitmap. It wires delete, select and cancel callbacks, then posts the view-tree work (add,
     * list, id, select) to the UI thread. Index i always uses photoFrame(i+1) and
     * borderWidth(i+1).
     */
    public void addPhotoFrames(ArrayList<Bitmap> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            // The branches cover indices 0 to 9 only; bitmaps past the tenth match none of them
            // and get no frame.
            if(i==0){
                photoFrame1 = new PhotoFrameView(this);
                photoFrame1.paint.setStrokeWidth((float) AppConstants.borderWidth1);
                // Index 0 uses setBitmap; the later branches use setBitmap1 to setBitmap9 for
                // indices 1 to 9.
                photoFrame1.setBitmap(arrayList.get(0));

                photoFrame1.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        // Removes the frame from both the list and the layout; the photoFrame1
                        // field itself keeps pointing at the view.
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame1);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame1);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                // Calls setInEdit on the old selection without a null check,
                                // relying on setActivePhotoFrame having set selectedPhotoFrame
                                // while the frames were added.
                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                // setProgress fires the seek bar listener when the value changes,
                                // which writes the same width back into borderWidth1 and
                                // halfBorderWidth1. For example, width 4 stores half 2, so
                                // selecting a frame leaves its border unchanged.
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth1);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });

                // The posts run on the UI thread in the order they were queued, so frames are
                // added and stacked in bitmap order, with later frames drawn over earlier ones.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // MATCH_PARENT on both sides, so every frame covers the whole
                        // image layout and they stack in the order added.
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame1, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame1);
                        // The id is the list size after this add, so with no deletions in between
                        // photoFrame1 gets id 1 and photoFrame10 gets id 10.
                        photoFrame1.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame1);
                    }
                });

            } else if (i == 1) {
                // Same steps as index 0, using border slot 2, setBitmap1 and photoFrame2;
                // onSelected loads borderWidth2 into the seek bar.
                photoFrame2 = new PhotoFrameView(this);
                photoFrame2.paint.setStrokeWidth((float) AppConstants.borderWidth2);
                photoFrame2.setBitmap1(arrayList.get(1));
                photoFrame2.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame2);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame2);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth2);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame2, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame2);
                        photoFrame2.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame2);
                    }
                });

            } else if (i == 2) {
                // Third frame, wired like the first with border slot 3 and setBitmap2.
                photoFrame3 = new PhotoFrameView(this);
                photoFrame3.paint.setStrokeWidth((float) AppConstants.borderWidth3);
                photoFrame3.setBitmap2(arrayList.get(2));
                photoFrame3.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame3);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame3);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth3);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame3, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame3);
                        photoFrame3.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame3);
                    }
                });

            } else if (i == 3) {
                // Fourth frame, using border slot 4 and setBitmap3.
                photoFrame4 = new PhotoFrameView(this);
                photoFrame4.paint.setStrokeWidth((float) AppConstants.borderWidth4);
                photoFrame4.setBitmap3(arrayList.get(3));
                photoFrame4.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame4);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame4);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth4);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame4, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame4);
                        photoFrame4.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame4);
                    }
                });
            } else if (i == 4) {
                // Fifth frame, using border slot 5 and setBitmap4.
                photoFrame5 = new PhotoFrameView(this);
                photoFrame5.paint.setStrokeWidth((float) AppConstants.borderWidth5);
                photoFrame5.setBitmap4(arrayList.get(4));
                photoFrame5.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame5);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame5);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth5);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame5, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame5);
                        photoFrame5.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame5);
                    }
                });
            } else if (i == 5) {
                // Sixth frame, using border slot 6 and setBitmap5.
                photoFrame6 = new PhotoFrameView(this);
                photoFrame6.paint.setStrokeWidth((float) AppConstants.borderWidth6);
                photoFrame6.setBitmap5(arrayList.get(5));
                photoFrame6.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame6);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame6);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth6);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame6, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame6);
                        photoFrame6.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame6);
                    }
                });
            } else if (i == 6) {
                // Seventh frame, using border slot 7 and setBitmap6.
                photoFrame7 = new PhotoFrameView(this);
                photoFrame7.paint.setStrokeWidth((float) AppConstants.borderWidth7);
                photoFrame7.setBitmap6(arrayList.get(6));
                photoFrame7.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame7);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame7);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth7);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame7, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame7);
                        photoFrame7.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame7);
                    }
                });
            } else if (i == 7) {
                // Eighth frame, using border slot 8 and setBitmap7.
                photoFrame8 = new PhotoFrameView(this);
                photoFrame8.paint.setStrokeWidth((float) AppConstants.borderWidth8);
                photoFrame8.setBitmap7(arrayList.get(7));
                photoFrame8.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame8);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame8);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth8);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame8, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame8);
                        photoFrame8.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame8);
                    }
                });
            } else if (i == 8) {
                // Ninth frame, using border slot 9 and setBitmap8.
                photoFrame9 = new PhotoFrameView(this);
                photoFrame9.paint.setStrokeWidth((float) AppConstants.borderWidth9);
                photoFrame9.setBitmap8(arrayList.get(8));
                photoFrame9.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame9);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame9);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth9);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame9, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame9);
                        photoFrame9.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame9);
                    }
                });
            } else if (i == 9) {
                // Tenth and last frame, using border slot 10 and setBitmap9; bitmaps after this
                // index are not placed.
                photoFrame10 = new PhotoFrameView(this);
                photoFrame10.paint.setStrokeWidth((float) AppConstants.borderWidth10);
                photoFrame10.setBitmap9(arrayList.get(9));
                photoFrame10.setOperationListener(new PhotoFrameView.OperationListener() {
                    @Override
                    public void onDelete() {
                        ScrapBookActivity.this.photoFrames.remove(ScrapBookActivity.this.photoFrame10);
                        ScrapBookActivity.this.imageLayout.removeView(ScrapBookActivity.this.photoFrame10);
                    }

                    @Override
                    public void onSelected(final PhotoFrameView photoFrameView) {
                        ScrapBookActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ScrapBookActivity.this.overlayEditView != null) {
                                    ScrapBookActivity.this.overlayEditView.setInEdit(false);
                                }
                                ScrapBookActivity.this.hasSelection = true;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                                ScrapBookActivity.this.selectedPhotoFrame = photoFrameView;

                                ScrapBookActivity.this.selectedPhotoFrame.setInEdit(true);
                                ScrapBookActivity.this.seekBar.setProgress(AppConstants.borderWidth10);
                                if (ScrapBookActivity.this.stickerView != null) {
                                    ScrapBookActivity.this.stickerView.setControlsVisible(false);
                                    ScrapBookActivity.this.stickerView.clearSelection();
                                }
                            }
                        });
                    }

                    @Override
                    public void onEditCancelled(PhotoFrameView photoFrameView) {
                        if (ScrapBookActivity.this.selectedPhotoFrame != null) {
                            ScrapBookActivity.this.selectedPhotoFrame.setInEdit(false);
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        ScrapBookActivity.this.imageLayout.addView(photoFrame10, params1);
                        ScrapBookActivity.this.imageLayout.invalidate();
                        ScrapBookActivity.this.photoFrames.add(photoFrame10);
                        photoFrame10.setId(photoFrames.size());
                        setActivePhotoFrame(photoFrame10);
                    }
                });
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG into a folder named AppConstants.folderName under external
     * storage and returns its absolute path. Any exception is printed and the current savedPath is
     * returned. That is null if the failure came before the path was stored, but already the path
     * if only the media-scanner broadcast failed, so the caller still treats that case as saved.
     */
    protected String saveBitmap(Context context, Bitmap bitmap) {
        Exception e;
        String savedPath = null;
        File folder;
        File imageFile;
        FileOutputStream fileOutputStream;
        try {
            // mkdirs' result is not checked. If the folder cannot be made, opening the output
            // stream fails and the method returns null.
            folder = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append("/").append(AppConstants.folderName).toString());
            folder.mkdirs();
            // The name is the current time in milliseconds followed by "image.jpg", for example
            // 12345image.jpg, so saves at different milliseconds get different files.
            String fileName = new StringBuilder().append(System.currentTimeMillis()).append("image.jpg").toString();
            imageFile = new File(folder, fileName);
            // A file with the same name, only possible within the same millisecond, is deleted
            // first so the new image replaces it.
            if (imageFile.exists()) {
                imageFile.delete();
            }
            try {
                fileOutputStream = new FileOutputStream(imageFile);
                try {
                    // JPEG quality is 90 on the 0 to 100 scale; JPEG has no alpha channel, so
                    // transparent areas of the captured canvas do not keep their transparency.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The path is stored only after the stream has flushed and closed, so a write
                    // failure before this point returns null.
                    savedPath = imageFile.getAbsolutePath();
                    // The media scanner reads only file URIs, on every API level.
                    Uri fileUri = Uri.fromFile(imageFile);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                } catch (Exception e2) {
                    e = e2;
                    e.printStackTrace();
                    return savedPath;
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception e3) {
                e = e3;
                e.printStackTrace();
                return savedPath;
            }
        } catch (Exception e4) {
            e = e4;
            e.printStackTrace();
            return savedPath;
        }
        return savedPath;
    }

    // Doubles the sample size while both halved sides stay at least minSize pixels.
    public static Bitmap decodeSampledBitmap(String path, int minSize) {
        int sampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // full-size image is never loaded just to measure it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Worked example with minSize 250 and a 4000x3000 image: the halved sides 2000x1500,
        // 1000x750 and 500x375 each pass and raise sampleSize to 2, 4 and 8. Then 250x187 fails on
        // height, leaving 8, and the decode yields about 500x375. An unreadable file reports width
        // -1, which halves to 0, so the loop stops at sampleSize 1.
        while (true) {
            width /= 2;
            if (width < minSize) {
                break;
            }
            height /= 2;
            if (height < minSize) {
                break;
            }
            sampleSize *= 2;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // inSampleSize here is always a power of two, so the decoder reduces each side by exactly
        // that factor.
        options2.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options2);
    }


    /**
     * Shows the loading overlay and sets isLoading, decodes every path on the worker thread with a
     * minimum side of 250, and builds the frames. It then clears isLoading and hides the overlay.
     * The frame-adding posts from addPhotoFrames are queued on the main thread before
     * onPostExecute runs, so the frames are in place when the overlay goes away.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
        ImageLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            ScrapBookActivity.this.progressText.setText(R.string.loading);
            ScrapBookActivity.this.progressLayout.setVisibility(View.VISIBLE);
            ScrapBookActivity.this.isLoading = true;
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            // Decoding is sequential and every bitmap stays in loadedBitmaps; an unreadable path
            // adds whatever decodeFile returns for it.
            for (int i = 0; i < ScrapBookActivity.this.imagePaths.size(); i++) {
                ScrapBookActivity.this.loadedBitmaps.add(ScrapBookActivity.decodeSampledBitmap(ScrapBookActivity.this.imagePaths.get(i), 250));
            }
            // Called from the worker thread; addPhotoFrames posts its view changes to the UI
            // thread itself.
            ScrapBookActivity.this.addPhotoFrames(ScrapBookActivity.this.loadedBitmaps);
            return null;
        }

        @Override
        protected void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // Clearing isLoading lets the back key leave the screen again.
            ScrapBookActivity.this.isLoading = false;
            ScrapBookActivity.this.progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Renders effects 1 to 30 from the sample image on a worker thread and hands the list to the
     * UI thread. There it joins colorEffectBitmaps, so thumbnail position p shows effect p+1,
     * matching onColorEffectClick.
     */
    public class ColorEffectLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            final ArrayList<Bitmap> renderedEffects = new ArrayList<>();
            // The bounds run from 1 through 30 inclusive, giving thirty thumbnails and matching
            // the 1-based effect numbers that onColorEffectClick passes.
            for (int i = 1; i < 31; i++) {
                Bitmap renderEffect = FrameRenderer.applyFilter(i, ScrapBookActivity.this.effectSourceBitmap);
                renderedEffects.add(renderEffect);
            }
            // The thumbnails join the adapter's list on the UI thread, which refreshes here and
            // again in onPostExecute.
            ScrapBookActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScrapBookActivity.this.colorEffectBitmaps.addAll(renderedEffects);
                    ScrapBookActivity.this.colorEffectAdapter.notifyDataSetChanged();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // A second refresh after the posted one; by this point the thumbnails have usually
            // already been added by the runnable.
            ScrapBookActivity.this.colorEffectAdapter.notifyDataSetChanged();
        }
    }
}
