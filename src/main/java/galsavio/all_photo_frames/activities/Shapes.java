/*
 * Turns a photo into a shaped cut-out and places it on a workspace with a background, bitmap
 * stickers and text stickers, then saves the workspace as a JPEG and opens the share screen. A
 * picked image is copied to a temp file and sent to the crop screen. The square result becomes
 * sourceBitmap, and every shape method redraws displayBitmap from it for a floating
 * ShapeImageView. Button taps only store a pendingAction code and play buttonAnim; its end handler
 * does the work, and steps that must first close a panel store a pendingClick that slideDownAnim's
 * handlers finish. shapeIndex, borderColor and the border toggle's text choose which drawing
 * method runs.
 */
package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.ColorPicker;
import galsavio.all_photo_frames.CropImage;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.ShapeImageView;
import galsavio.all_photo_frames.TouchHandler;
import galsavio.all_photo_frames.ads.AdHelper;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;
import galsavio.all_photo_frames.stickerView_New.BitmapSticker;
import galsavio.all_photo_frames.stickerView_New.Sticker;
import galsavio.all_photo_frames.stickerView_New.StickerView;
import galsavio.all_photo_frames.stickerView_New.TextSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The background strip and the sticker grid are both built with this activity as their
 * FrameGridAdapter context, and their taps come back through onBackgroundClick and onStickerClick.
 */
public class Shapes extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnTouchListener, FrameGridAdapter.OnStickerClickListener, FrameGridAdapter.OnBackgroundClickListener {

    /**
     * Static, so every instance shares it and other classes can read it. The shapes action sets it
     * to true, and the sticker and text buttons set it to false.
     */
    public static boolean isStickerMode = false;
    private SharedPreferences prefs;
    /**
     * Sent to the crop screen as the "crop" extra in startCrop.
     */
    public int cropType = 2;
    /**
     * The cropped photo that every shape method reads from. setupShapeView sets it, and
     * applyCircleWithBorder reloads it from imagePath.
     */
    public Bitmap sourceBitmap;
    public RelativeLayout workspace;
    private ImageView shapeIcon1;
    private ImageView shapeIcon2;
    private ImageView shapeIcon3;
    private ImageView shapeIcon4;
    private ImageView shapeIcon6;
    private ImageView shapeIcon7;
    private LinearLayout radiusLayout;
    /**
     * Index of the last shape icon tapped: 1 to 16, with no 5. A new crop resets it to 0, which
     * sends the border toggle and colour picker switches to their default case.
     */
    static int shapeIndex;
    private SeekBar radiusSeekBar;
    private LinearLayout optionsLayout;
    /**
     * Static holder for the last bitmap built by a shape method or by applyRoundCorners; each of
     * them overwrites it.
     */
    public static Bitmap resultBitmap;
    private ShapeImageView shapeView;
    private Bitmap screenshotBitmap;
    /**
     * 0 means no colour has been chosen yet. The border, colour, shapes and OK paths replace 0
     * with white before use, and a new crop resets it to 0.
     */
    private int borderColor = 0;
    /**
     * Corner radius in pixels for shape 9. It starts at 45 and then follows the seek bar's
     * progress.
     */
    private float roundRadius = 45f;
    /**
     * Pixels added on each side when an unshaped image is framed: a 320 by 320 bitmap becomes 328
     * by 328.
     */
    private float borderPadding = 4;
    /**
     * Filled once by the first global layout pass in onCreate. setupShapeView sizes the shape view
     * from them, and several shape methods use them as draw rectangles.
     */
    private int workspaceWidth, workspaceHeight;
    private LinearLayout effectsLayout;
    /**
     * True only right after shape 9's icon is tapped; updateRadius shows the radius panel only
     * while it is set.
     */
    private boolean radiusVisible;
    private ImageView shapeIcon8;
    private ImageView shapeIcon9;
    private ImageView shapeIcon10;
    /**
     * The shaped result currently shown in the shape view. The border toggle and the colour
     * picker's default case start from it.
     */
    private Bitmap displayBitmap;
    private ImageView shapeIcon11;
    /**
     * Snapshot of displayBitmap taken when the border toggle is tapped; showPaddedBase draws it
     * inside a white frame.
     */
    private Bitmap baseBitmap;
    private ImageView shapeIcon12;
    private ImageView shapeIcon13;
    private ImageView shapeIcon14;
    private Dialog stickerDialog;
    private ToggleButton borderToggle;
    private ImageView shapeIcon15;
    private ImageView shapeIcon16;
    private ImageButton galleryButton,backgroundButton,stickersButton,textButton, previewButton,doneButton,previewBackButton,shapesButton,
            colorPickerButton, okButton;
    private ImageView previewImageView;
    public TouchHandler touchHandler;
    private RelativeLayout previewLayout,classicPreviewLayout,bottomLayout,backgroundsLayout;
    private ImageView backgroundImageView;
    private StickerView stickerView;
    private Animation zoomInAnim,zoomOutAnim,buttonAnim,slideUpAnim,slideUpAltAnim,slideDownAnim,slideDownAltAnim;
    /**
     * Path of the cropped file, read again by applyCircleWithBorder.
     */
    private String imagePath;
    private String savedImagePath;
    /**
     * Compared with the border toggle's text throughout. When they match, the bordered variant of
     * each shape is drawn.
     */
    static String borderOffLabel = "BORDER OFF";
    /**
     * Receives the picked image, and its path is what the crop screen is told to read and what the
     * cropped bitmap is decoded from.
     */
    private File tempPhotoFile;
    /**
     * Code of the last tapped button; buttonAnim's end handler reads it.
     */
    private int pendingAction;
    /**
     * The follow-up step that slideDownAnim's handlers run once a panel has slid away.
     */
    private ClickAction pendingClick;

    /**
     * Each constant selects a branch in slideDownAnim's handlers. For example, CLICK_11, CLICK_33
     * and CLICK_44 open the picker, sticker grid or text editor once the backgrounds panel hides,
     * CLICK_99 turns the shape into a sticker, and CLICK_77 raises the shape icons.
     */
    private enum ClickAction {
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
        CLICK_122
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Three request codes chain together here: 4 from pickImage leads to the crop, 6 from
        // startCrop leads to the shape view, and 9212 from openTextEditor leads to a text sticker.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 4) {
            if (requestCode == 6 && resultCode == RESULT_OK) {
                // The crop result only needs the "image-path" extra to be present. The bitmap
                // itself is decoded from tempPhotoFile, the file the crop screen was given.
                if (intent.getStringExtra("image-path") == null) {
                    return;
                }
                this.imagePath = this.tempPhotoFile.getPath();
                try {
                    Bitmap bm = BitmapFactory.decodeFile(this.imagePath);
                    Bitmap.createScaledBitmap(bm, 80, 100, true);
                    // A fresh image starts with no shape and no border colour, so later border and
                    // colour actions take their default cases and fall back to white.
                    shapeIndex = 0;
                    borderColor = 0;

                    // The preview panel slides up after 500 ms and the bottom bar slides away 100
                    // ms later, at 600 ms. The Handler is created on the main thread, so both run
                    // there.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bottomLayout.startAnimation(AnimationUtils.loadAnimation(Shapes.this, R.anim.slide_down1));
                            bottomLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 600);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            previewLayout.startAnimation(slideUpAnim);
                            previewLayout.setVisibility(View.VISIBLE);
                            optionsLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 500);

                    // Runs at once, before the delayed panel changes. It sizes the new view from
                    // workspaceWidth and workspaceHeight, which the first layout pass records.
                    this.setupShapeView(bm);
                    borderToggle.setBackgroundResource(R.drawable.ic_border_on_icon);
                } catch (Exception  e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A cancelled pick shows the bottom bar again. The code below still runs, and any
            // exception it throws, such as one from a null intent, is caught and logged.
            if (resultCode != RESULT_OK) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            try {
                // Copies the picked content into tempPhotoFile so that the crop screen can read it
                // by path.
                InputStream localInputStream = getContentResolver().openInputStream(intent.getData());
                if (localInputStream != null) {
                    FileOutputStream localFileOutputStream = new FileOutputStream(this.tempPhotoFile);
                    copyStream(localInputStream, localFileOutputStream);
                    localFileOutputStream.close();
                    localInputStream.close();
                }
                // Also reached when the stream is null; the crop screen then reads whatever
                // tempPhotoFile already holds.
                startCrop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Checked separately from the branches above, so code 9212 also passes through the first
        // branch above, which does nothing for it, before reaching this point.
        if (resultCode == RESULT_OK && requestCode == 9212) {
            TextSticker textSticker = new TextSticker(this);
            // The text editor's static TextView supplies the text, typeface, shadow and shader, so
            // it must still hold the edited text when this result arrives.
            Spannable spannable = new SpannableString(MyTextActivity.textView.getText().toString());
            // Entry i of AppResources.textColors colours character i, so it needs an entry at
            // every index below the text length.
            for (int index = 0; index < MyTextActivity.textView.length(); index++) {
                // SPAN_EXCLUSIVE_EXCLUSIVE, so each colour covers exactly one
                // character.
                spannable.setSpan(new ForegroundColorSpan(AppResources.textColors.get(index)), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textSticker.setText(spannable);
            textSticker.setTypeface(MyTextActivity.textView.getTypeface());
            textSticker.setShadowLayer(MyTextActivity.textView.getShadowRadius(), MyTextActivity.textView.getShadowDx(), MyTextActivity.textView.getShadowDy(), MyTextActivity.textView.getShadowColor());
            textSticker.setShader(MyTextActivity.textView.getPaint().getShader());
            textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
            // Runs after the text, typeface, shadow and shader are all set on the sticker.
            textSticker.resizeText();
            // The new text sticker is added selected, with its border and icons shown.
            stickerView.setControlsVisible(true);
            stickerView.addSticker(textSticker);

        }
    }

    @Override
    public void onBackPressed() {
        if (backgroundsLayout.getVisibility() == View.VISIBLE) {
            // Goes through slideDownAnim so its end handler hides the panel. The other branches
            // use slideDownAltAnim, which has no listener and so runs no pendingClick step.
            pendingClick = ClickAction.CLICK_122;
            backgroundsLayout.startAnimation(slideDownAnim);
            return;
        }
        if (this.effectsLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.GONE);
            this.effectsLayout.startAnimation(slideDownAltAnim);
            this.effectsLayout.setVisibility(View.INVISIBLE);
            this.previewLayout.startAnimation(slideUpAltAnim);
            this.previewLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (this.previewLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.GONE);
            this.previewLayout.startAnimation(slideDownAltAnim);
            this.previewLayout.setVisibility(View.INVISIBLE);
            // Drops the shape view together with its current shape; the next crop builds a new one
            // in setupShapeView.
            this.workspace.removeView(this.shapeView);
            this.bottomLayout.startAnimation(slideUpAltAnim);
            this.bottomLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (classicPreviewLayout.getVisibility() == View.VISIBLE) {
            classicPreviewLayout.startAnimation(zoomOutAnim);
            classicPreviewLayout.setVisibility(View.INVISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window, so the workspace can use the whole display.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.shapes);
        zoomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        zoomOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout);
        buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideUpAltAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        // Loads the same resource as slideDownAnim but as a separate object with no listener. Back
        // presses use it to slide panels away without running the pendingClick dispatch.
        slideDownAltAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        // One TouchHandler, later given to the shape view in setupShapeView.
        touchHandler = new TouchHandler(getApplicationContext());
        this.workspace = this.findViewById(R.id.workspace_shapes);
        this.doneButton = this.findViewById(R.id.done);
        this.galleryButton = this.findViewById(R.id.cgallery);
        this.backgroundButton = this.findViewById(R.id.cbackground);
        this.stickersButton = this.findViewById(R.id.cstickers);
        this.textButton = this.findViewById(R.id.ctext);
        this.previewButton = this.findViewById(R.id.cpreview);
        this.previewBackButton = this.findViewById(R.id.classic_img_btn_preview_back);
        this.shapesButton = this.findViewById(R.id.shape_shapes);
        this.colorPickerButton = this.findViewById(R.id.shape_colorpicker);
        this.borderToggle = this.findViewById(R.id.shape_boarder);
        this.okButton = this.findViewById(R.id.shape_ok);
        this.radiusSeekBar = this.findViewById(R.id.round_seekbar_radius);
        this.effectsLayout = this.findViewById(R.id.image_effects_layout);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // onSharedPreferenceChanged is empty, so changes reach this activity and are ignored.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        this.previewImageView = this.findViewById(R.id.classic_img_view_preview);
        this.backgroundImageView = this.findViewById(R.id.shape_bg_image);

        this.previewLayout = this.findViewById(R.id.classicpreview_rel_layout);
        this.classicPreviewLayout = this.findViewById(R.id.classic_preview_rel_layout);
        this.bottomLayout = this.findViewById(R.id.cbottom_rel_layout);
        this.backgroundsLayout = this.findViewById(R.id.classic_bgs_recycle_rel_layout);
        stickerView = findViewById(R.id.shape_sticker_view);

        RecyclerView lstBgs = this.findViewById(R.id.classic_bgs_recycle);
        lstBgs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Built with this activity and the background resource array. Taps come back through
        // onBackgroundClick as an index into that same array.
        FrameGridAdapter bgAdapter = new FrameGridAdapter(this, AppResources.backgroundResIds,
                AppConstants.GalleryKind.CHANGE_BGS);
        lstBgs.setAdapter(bgAdapter);

        this.optionsLayout = this.findViewById(R.id.options_relative);
        this.radiusLayout = this.findViewById(R.id.roundrelative);
        this.shapeIcon1 = this.findViewById(R.id.image_effect1);
        this.shapeIcon2 = this.findViewById(R.id.image_effect2);
        this.shapeIcon3 = this.findViewById(R.id.image_effect3);
        this.shapeIcon4 = this.findViewById(R.id.image_effect4);
        this.shapeIcon6 = this.findViewById(R.id.image_effect6);
        this.shapeIcon7 = this.findViewById(R.id.image_effect7);
        this.shapeIcon8 = this.findViewById(R.id.image_effect8);
        this.shapeIcon9 = this.findViewById(R.id.image_effect9);
        this.shapeIcon10 = this.findViewById(R.id.image_effect10);
        this.shapeIcon11 = this.findViewById(R.id.image_effect11);
        this.shapeIcon12 = this.findViewById(R.id.image_effect12);
        this.shapeIcon13 = this.findViewById(R.id.image_effect13);
        this.shapeIcon14 = this.findViewById(R.id.image_effect14);
        this.shapeIcon15 = this.findViewById(R.id.image_effect15);
        this.shapeIcon16 = this.findViewById(R.id.image_effect16);
        this.getResources().getDisplayMetrics();
        // The temp file goes on external storage when it is mounted, and in app-private storage
        // otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempPhotoFile = new File(this.getFilesDir(), "temp_photo.jpg");
        }
        // Removed on its first call, so the sizes are read once, after the workspace has been
        // measured; until then both stay 0.
        workspace.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                workspace.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                workspaceWidth = workspace.getMeasuredWidth();
                workspaceHeight = workspace.getMeasuredHeight();
            }
        });
        // Every button follows the same pattern: store a code in pendingAction, then play the
        // shared buttonAnim. The end handler acts on whatever code is stored when the animation
        // finishes.
        this.galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 4545;
                galleryButton.startAnimation(buttonAnim);
            }
        });
        this.shapesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 7878;
                shapesButton.startAnimation(buttonAnim);
            }
        });
        this.borderToggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 3232;
                borderToggle.startAnimation(buttonAnim);
            }
        });
        this.colorPickerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 5885;
                colorPickerButton.startAnimation(buttonAnim);
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 7337;
                okButton.startAnimation(buttonAnim);
            }
        });
        this.backgroundButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 5445;
                backgroundButton.startAnimation(buttonAnim);
            }
        });
        // The sticker and text buttons clear isStickerMode, which the shapes action sets.
        this.stickersButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 6868;
                Shapes.isStickerMode = false;
                stickersButton.startAnimation(buttonAnim);
            }
        });
        this.textButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 2323;
                Shapes.isStickerMode = false;
                textButton.startAnimation(buttonAnim);
            }
        });
        this.previewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 1212;
                previewButton.startAnimation(buttonAnim);
            }
        });
        this.previewBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 6776;
                previewBackButton.startAnimation(buttonAnim);
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pendingAction = 8989;
                doneButton.startAnimation(buttonAnim);
            }
        });
        // The button animation finishes before the clicked button's action runs
        buttonAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each case either does its work now or, when the backgrounds panel is in the way,
                // stores a pendingClick and slides that panel down so slideDownAnim's end handler
                // can finish the job.
                switch (pendingAction) {
                    case 1212:
                        if (backgroundsLayout.getVisibility() == View.VISIBLE) {
                            pendingClick = ClickAction.CLICK_55;
                            backgroundsLayout.startAnimation(slideDownAnim);
                            return;
                        } else {
                            // captureView returns null on failure; the full preview then still
                            // opens, showing its previous image.
                            screenshotBitmap = captureView(workspace);
                            if (screenshotBitmap != null) {
                                previewImageView.setImageBitmap(screenshotBitmap);
                            }
                            classicPreviewLayout.startAnimation(zoomInAnim);
                            classicPreviewLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2323:
                        // Same pattern as the preview case, with CLICK_44 opening the text editor
                        // after the panel has gone.
                        if (backgroundsLayout.getVisibility() == View.VISIBLE) {
                            pendingClick = ClickAction.CLICK_44;
                            backgroundsLayout.startAnimation(slideDownAnim);
                            return;
                        } else {
                            openTextEditor();
                        }
                        break;
                    case 3232:
                        // Keeps the current shape as baseBitmap and makes a mutable ARGB copy for
                        // the case where no shape is chosen.
                        baseBitmap = displayBitmap;
                        // Clearing this makes updateRadius hide the radius panel when shape 9 is
                        // redrawn.
                        radiusVisible = false;
                        Bitmap bm = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // A ToggleButton changes state before its click listener runs, and this
                        // code runs later still, so the text already shows the state after the
                        // tap.
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            borderToggle.setBackgroundResource(R.drawable.ic_border_on_icon);
                            radiusLayout.setVisibility(View.INVISIBLE);
                            if (borderColor == 0) {
                                borderColor = Color.WHITE;
                            }
                            // Every case returns, so the code after this block runs only when the
                            // plain variant is wanted. The default case is reached with shapeIndex
                            // 0, and it shows the copy inside a white frame of borderPadding
                            // pixels.
                            switch (shapeIndex) {
                                case 1:
                                    applyBorderStroke();
                                    return;
                                case 2:
                                    applyTallOvalFrame();
                                    return;
                                case 3:
                                    applyWideOvalFrame();
                                    return;
                                case 4:
                                    applyHeartFrame();
                                    return;
                                case 6:
                                    applyCrossStarFrame();
                                    return;
                                case 7:
                                    applyTriangleFrame();
                                    return;
                                case 8:
                                    applyHexagonFrame();
                                    return;
                                case 9:
                                    updateRadius();
                                    return;
                                case 10:
                                    applyCircleWithBorder();
                                    return;
                                case 11:
                                    applyDiamondFrame();
                                    return;
                                case 12:
                                    applyPentagonFrame();
                                    return;
                                case 13:
                                    applyOctagonFrame();
                                    return;
                                case 14:
                                    applyArrowheadFrame();
                                    return;
                                case 15:
                                    applyDownArrowFrame();
                                    return;
                                case 16:
                                    applyUpArrowFrame();
                                    return;
                                default:
                                    showPaddedBitmap(bm);
                                    return;
                            }
                        }
                        borderToggle.setBackgroundResource(R.drawable.ic_border_off_icon);
                        // Redraws the plain variant of the current shape. This switch also returns
                        // in every case, so control never falls into the gallery case below.
                        switch (shapeIndex) {
                            case 1:
                                restoreOriginal();
                                return;
                            case 2:
                                applyTallOval();
                                return;
                            case 3:
                                applyWideOval();
                                return;
                            case 4:
                                applyHeart();
                                return;
                            case 6:
                                applyCrossStar();
                                return;
                            case 7:
                                applyTriangle();
                                return;
                            case 8:
                                applyHexagon();
                                return;
                            case 9:
                                updateRadius();
                                return;
                            case 10:
                                applyCircle();
                                return;
                            case 11:
                                applyDiamond();
                                return;
                            case 12:
                                applyPentagon();
                                return;
                            case 13:
                                applyOctagon();
                                return;
                            case 14:
                                applyArrowhead();
                                return;
                            case 15:
                                applyDownArrow();
                                return;
                            case 16:
                                applyUpArrow();
                                return;
                            default:
                                shapeView.setImageBitmap(bm);
                                shapeView.invalidate();
                                return;
                        }
                    case 4545:
                        if (backgroundsLayout.getVisibility() == View.VISIBLE) {
                            pendingClick = ClickAction.CLICK_11;
                            backgroundsLayout.startAnimation(slideDownAnim);
                            return;
                        } else {
                            // The pick result comes back under request code 4.
                            pickImage();
                        }
                        break;
                    // Acts as a toggle: the backgrounds panel slides away if it is shown and
                    // slides up if it is hidden.
                    case 5445:
                        if (backgroundsLayout.getVisibility() == View.VISIBLE) {
                            pendingClick = ClickAction.CLICK_22;
                            backgroundsLayout.startAnimation(slideDownAnim);
                            return;
                        } else {
                            backgroundsLayout.startAnimation(slideUpAnim);
                            backgroundsLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5885:
                        // Seeding white means the picker opens on white when no colour has been
                        // chosen yet.
                        radiusVisible = false;
                        if (borderColor == 0) {
                            borderColor = Color.WHITE;
                        }
                        openColorPicker();
                        break;
                    case 6776:
                        classicPreviewLayout.startAnimation(zoomOutAnim);
                        classicPreviewLayout.setVisibility(View.INVISIBLE);
                        // Closing the full preview also drops the sticker selection.
                        stickerView.clearSelection();
                        stickerView.invalidate();
                        return;
                    case 6868:
                        if (backgroundsLayout.getVisibility() == View.VISIBLE) {
                            pendingClick = ClickAction.CLICK_33;
                            backgroundsLayout.startAnimation(slideDownAnim);
                            return;
                        } else {
                            showStickerDialog();
                        }
                        break;
                    case 7337:
                        // Slides the shape panel away. slideDownAnim's end handler then turns the
                        // shape into a sticker and brings back the bottom bar.
                        pendingClick = ClickAction.CLICK_99;
                        previewLayout.startAnimation(slideDownAnim);
                        break;
                    case 7878:
                        // Only the bordered state seeds white here.
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            if (borderColor == 0) {
                                borderColor = Color.WHITE;
                            }
                        }
                        // With the shape panel open, its slide-down also makes slideDownAnim's
                        // start handler raise the shape icons.
                        if (previewLayout.getVisibility() == View.VISIBLE) {
                            pendingClick = ClickAction.CLICK_77;
                            previewLayout.startAnimation(slideDownAnim);
                        }
                        isStickerMode = true;
                        break;
                    case 8989:
                        // The selection is cleared and redrawn before the workspace is drawn into
                        // the saved bitmap below.
                        stickerView.clearSelection();
                        stickerView.invalidate();
                        if (backgroundsLayout.getVisibility() == View.VISIBLE) {
                            pendingClick = ClickAction.CLICK_66;
                            backgroundsLayout.startAnimation(slideDownAnim);
                            return;
                        } else {
                            Bitmap bmResult = captureView(workspace);
                            try {
                                // If saving fails, the user is told so and the share screen
                                // stays closed.
                                savedImagePath = saveBitmap(getApplicationContext(), bmResult);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (savedImagePath == null) {
                                Toast.makeText(Shapes.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // The share screen opens only after AdHelper reports the ad closed,
                            // and it receives the saved path as "imageSavedPath".
                            AdHelper.show(Shapes.this, new AdHelper.AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent1 = new Intent(getApplicationContext(), MyShareActivity.class);
                                    intent1.putExtra("imageSavedPath", savedImagePath);
                                    intent1.putExtra("isfrom", false);
                                    startActivity(intent1);
                                }
                            }, 4);
                            return;
                        }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Always hide the preview layout when the slide-down animation starts
                previewLayout.setVisibility(View.INVISIBLE);
                // Pre-show dependent layout for specific actions
                switch (pendingClick) {
                    // CLICK_77 is the only value handled at the start, so the shape icons rise
                    // while the shape panel is still sliding down.
                    case CLICK_77:
                        effectsLayout.startAnimation(slideUpAnim);
                        effectsLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each case first hides the panel that slid down and then runs the step that was
                // waiting for it.
                switch (pendingClick) {
                    case CLICK_11:
                        backgroundsLayout.setVisibility(View.INVISIBLE);
                        pickImage();
                        break;
                    case CLICK_22:
                        backgroundsLayout.setVisibility(View.INVISIBLE);
                        break;
                    case CLICK_33:
                        backgroundsLayout.setVisibility(View.INVISIBLE);
                        showStickerDialog();
                        break;
                    case CLICK_44:
                        backgroundsLayout.setVisibility(View.INVISIBLE);
                        openTextEditor();
                        break;
                    case CLICK_55:
                        backgroundsLayout.setVisibility(View.INVISIBLE);
                        // Same preview steps as case 1212 of buttonAnim's handler, now that the
                        // backgrounds panel is out of the way.
                        screenshotBitmap = captureView(workspace);
                        if (screenshotBitmap != null) {
                            previewImageView.setImageBitmap(screenshotBitmap);
                        }
                        classicPreviewLayout.startAnimation(zoomInAnim);
                        classicPreviewLayout.setVisibility(View.VISIBLE);
                        break;
                    case CLICK_66:
                        backgroundsLayout.setVisibility(View.INVISIBLE);
                        // Same save-and-share steps as the done case of buttonAnim's handler.
                        Bitmap imgBitmap = captureView(workspace);
                        try {
                            savedImagePath = saveBitmap(getApplicationContext(), imgBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (savedImagePath == null) {
                            Toast.makeText(Shapes.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        AdHelper.show(Shapes.this, new AdHelper.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent shareIntent = new Intent(getApplicationContext(), MyShareActivity.class);
                                shareIntent.putExtra("imageSavedPath", savedImagePath);
                                shareIntent.putExtra("isfrom", false);
                                startActivity(shareIntent);
                            }
                        }, 4);
                        break;
                    case CLICK_88:
                        // Puts the shape panel back over the hidden shape icons.
                        effectsLayout.setVisibility(View.INVISIBLE);
                        previewLayout.startAnimation(slideUpAnim);
                        previewLayout.setVisibility(View.VISIBLE);
                        break;
                    case CLICK_222:
                        // Leaves the shape panel and returns to the bottom bar.
                        previewLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.startAnimation(slideUpAnim);
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                    case CLICK_99:
                        previewLayout.setVisibility(View.INVISIBLE);
                        bottomLayout.startAnimation(slideUpAnim);
                        bottomLayout.setVisibility(View.VISIBLE);
                        radiusLayout.setVisibility(View.INVISIBLE);
                        optionsLayout.setVisibility(View.VISIBLE);
                        if (borderColor == 0) {
                            borderColor = Color.WHITE;
                        }
                        // The view is removed before it is captured; captureView draws it at the
                        // width and height it had in the workspace.
                        workspace.removeView(shapeView);

                        Bitmap shapeBitmap = captureView(shapeView);
                        // Cuts off the transparent margin that the shape mask leaves, so the
                        // sticker's bounds fit the visible shape.
                        Bitmap trimmedBitmap = trimBitmap(shapeBitmap);
                        Sticker stickerLocal = new BitmapSticker(trimmedBitmap);
                        // Hands borderColor to the sticker's setTint. It is white at this point if
                        // no colour was chosen, because this case seeds it just above.
                        stickerLocal.setTint(borderColor);
                        stickerView.addSticker(stickerLocal);
                        break;
                    case CLICK_122:
                        backgroundsLayout.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Tapping empty workspace hides sticker controls and drops any selection.
        workspace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }
            }
        });
        this.shapeIcon1.setOnTouchListener(new View.OnTouchListener() {
            // ACTION_DOWN returns true so this listener also receives the matching ACTION_UP or
            // ACTION_CANCEL; only ACTION_UP applies the shape.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 0x77000000 is a semi-transparent black tint shown while the icon is pressed.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon1.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Shape 1 is the plain rectangle: a stroked edge when bordered, and an
                        // unchanged copy otherwise.
                        shapeIndex = 1;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyBorderStroke();
                        } else {
                            restoreOriginal();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon1.getDrawable().clearColorFilter();
                        shapeIcon1.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        // Icons 2 to 16, except 9, repeat icon 1's pattern, each with its own shapeIndex and its
        // own pair of bordered and plain methods.
        this.shapeIcon2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon2.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 2;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyTallOvalFrame();
                        } else {
                            applyTallOval();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon2.getDrawable().clearColorFilter();
                        shapeIcon2.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        this.shapeIcon3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon3.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 3;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyWideOvalFrame();
                        } else {
                            applyWideOval();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon3.getDrawable().clearColorFilter();
                        shapeIcon3.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });

        this.shapeIcon4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon4.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 4;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyHeartFrame();
                        } else {
                            applyHeart();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon4.getDrawable().clearColorFilter();
                        shapeIcon4.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        this.shapeIcon6.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon6.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 6;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyCrossStarFrame();
                        } else {
                            applyCrossStar();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon6.getDrawable().clearColorFilter();
                        shapeIcon6.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        this.shapeIcon7.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon7.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 7;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyTriangleFrame();
                        } else {
                            applyTriangle();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon7.getDrawable().clearColorFilter();
                        shapeIcon7.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        this.shapeIcon8.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon8.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 8;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyHexagonFrame();
                        } else {
                            applyHexagon();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon8.getDrawable().clearColorFilter();
                        shapeIcon8.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        this.shapeIcon9.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon9.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Shape 9 has no separate bordered method. It sets radiusVisible so that
                        // updateRadius shows the radius panel, and applyRoundCorners then reads
                        // the toggle itself.
                        radiusVisible = true;
                        shapeIndex = 9;
                        updateRadius();
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon9.getDrawable().clearColorFilter();
                        shapeIcon9.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        this.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is used directly as the corner radius in pixels. Each change
                // redraws from sourceBitmap, so dragging does not stack roundings.
                roundRadius = radiusSeekBar.getProgress();
                displayBitmap = applyRoundCorners(sourceBitmap, roundRadius);
                shapeView.setImageBitmap(displayBitmap);
                shapeView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        shapeIcon10.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon10.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 10;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyCircleWithBorder();
                        } else {
                            applyCircle();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon10.getDrawable().clearColorFilter();
                        shapeIcon10.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        shapeIcon11.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon11.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 11;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyDiamondFrame();
                        } else {
                            applyDiamond();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon11.getDrawable().clearColorFilter();
                        shapeIcon11.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        shapeIcon12.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon12.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 12;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyPentagonFrame();
                        } else {
                            applyPentagon();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon12.getDrawable().clearColorFilter();
                        shapeIcon12.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        shapeIcon13.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon13.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 13;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyOctagonFrame();
                        } else {
                            applyOctagon();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon13.getDrawable().clearColorFilter();
                        shapeIcon13.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        shapeIcon14.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon14.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 14;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyArrowheadFrame();
                        } else {
                            applyArrowhead();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon14.getDrawable().clearColorFilter();
                        shapeIcon14.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        shapeIcon15.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon15.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 15;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyDownArrowFrame();
                        } else {
                            applyDownArrow();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon15.getDrawable().clearColorFilter();
                        shapeIcon15.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });
        shapeIcon16.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shapeIcon16.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;
                    case MotionEvent.ACTION_UP:
                        shapeIndex = 16;
                        if (borderToggle.getText().equals(borderOffLabel)) {
                            applyUpArrowFrame();
                        } else {
                            applyUpArrow();
                        }
                        // fall through to clear the pressed tint
                    case MotionEvent.ACTION_CANCEL:
                        shapeIcon16.getDrawable().clearColorFilter();
                        shapeIcon16.invalidate();
                        return true;
                    default:
                        return true;
                }

            }
        });

        // Every callback is empty; the sticker view does its own work without reporting back here.
        stickerView.setStickerListener(new StickerView.StickerListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragged(Sticker sticker) {
            }

            @Override
            public void onStickerZoomed(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerRotated(Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
            }
        });
    }

    private void openTextEditor() {
        // The result comes back in onActivityResult under request code 9212.
        Intent openTextActivity = new Intent(this, MyTextActivity.class);
        startActivityForResult(openTextActivity, 9212);
    }

    private void pickImage() {
        // Any image type is accepted from the picker.
        Intent localIntent = new Intent(Intent.ACTION_PICK);
        localIntent.setType("image/*");
        startActivityForResult(localIntent, 4);
    }

    private void openColorPicker() {
        // The picker opens on borderColor and calls back once for each colour chosen.
        new ColorPicker(this, getApplicationContext(), borderColor, false, new ColorPicker.ColorChangeListener() {
            @Override
            public void onColorChanged(ColorPicker colorPicker, int color) {
                // With the border on, the new colour is stored and the current shape is redrawn in
                // its bordered variant.
                if (borderToggle.getText().equals(borderOffLabel)) {
                    borderColor = color;
                    switch (shapeIndex) {
                        case 1:
                            applyBorderStroke();
                            return;
                        case 2:
                            applyTallOvalFrame();
                            return;
                        case 3:
                            applyWideOvalFrame();
                            return;
                        case 4:
                            applyHeartFrame();
                            return;
                        case 6:
                            applyCrossStarFrame();
                            return;
                        case 7:
                            applyTriangleFrame();
                            return;
                        case 8:
                            applyHexagonFrame();
                            return;
                        case 9:
                            updateRadius();
                            return;
                        case 10:
                            applyCircleWithBorder();
                            return;
                        case 11:
                            applyDiamondFrame();
                            return;
                        case 12:
                            applyPentagonFrame();
                            return;
                        case 13:
                            applyOctagonFrame();
                            return;
                        case 14:
                            applyArrowheadFrame();
                            return;
                        case 15:
                            applyDownArrowFrame();
                            return;
                        case 16:
                            applyUpArrowFrame();
                            return;
                        // With no shape chosen, displayBitmap is framed by borderPadding pixels of
                        // the new colour on each side: 320 by 320 becomes 328 by 328.
                        default:
                            borderColor = color;
                            Bitmap bm = Bitmap.createScaledBitmap(displayBitmap, displayBitmap.getWidth(), displayBitmap.getHeight(), true);
                            Bitmap bm1 = Bitmap.createBitmap((int) (bm.getWidth() + borderPadding * 2), (int) (bm.getHeight() + borderPadding * 2), Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(bm1);
                            c.drawColor(borderColor);
                            c.drawBitmap(bm, borderPadding, borderPadding, null);
                            shapeView.setImageBitmap(bm1);
                            shapeView.invalidate();
                            return;
                    }
                } else {
                    // With the border off, the colour is not stored and the current shape is
                    // simply shown again.
                    shapeView.setImageBitmap(displayBitmap);
                    shapeView.invalidate();
                }
            }
        }).show();
    }

    // For Stickers
    private void showStickerDialog() {

        // A new full-screen dialog is built on each call, and onStickerClick dismisses whichever
        // one was built last.
        stickerDialog = new Dialog(this, R.style.DialogSlideAnimationTopDown);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.gridview_for_stickers, null);
        stickerDialog.setContentView(mView);
        if (stickerDialog.getWindow() != null) {
            // For hiding status bar...
            stickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            stickerDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            stickerDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            stickerDialog.getWindow().setBackgroundDrawableResource(R.color.all_text_color);
        }

        RecyclerView recycleViewSticker = mView.findViewById(R.id.sticker_recycle_view);
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                this, 3, LinearLayoutManager.VERTICAL, false);
        recycleViewSticker.setLayoutManager(gridLayoutManager);
        // Taps come back through onStickerClick with an index into AppResources.stickerResIds.
        FrameGridAdapter stickerAdapter = new FrameGridAdapter(this, AppResources.stickerResIds,
                AppConstants.GalleryKind.STICKERS);
        recycleViewSticker.setAdapter(stickerAdapter);
        stickerDialog.show();

    }

    private void startCrop() {
        // Asks for a 2:2 crop of tempPhotoFile, output at 320 by 320. The fixed path coordinates
        // in the shape methods span exactly this 0 to 320 range, and the result comes back under
        // request code 6.
        Intent intent = new Intent(Shapes.this, CropImage.class);
        intent.putExtra("image-path", this.tempPhotoFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("crop", this.cropType);
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        startActivityForResult(intent, 6);
    }

    public void applyPentagon() {
        // Clips the photo to a fixed pentagon with its apex at (160, 0) and its base from x 100 to
        // 220 at y 320. The coordinates are not scaled to the bitmap, so they fit the 320 by 320
        // crop.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        // A new bitmap starts fully transparent. Pixels outside the clip stay transparent, and
        // trimBitmap later relies on that when cutting out the sticker.
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Path star = new Path();
        star.moveTo(160, 0);
        star.lineTo(0, 120);
        star.lineTo(100, 320);
        star.lineTo(220, 320);
        star.lineTo(320, 120);
        star.lineTo(160, 0);
        // clipPath limits all later drawing, so only the part of the photo inside the path is
        // copied.
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        // Every shape method ends the same way: the result goes into displayBitmap and the static
        // resultBitmap, the shape view shows it, and the icon is redrawn.
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon12.invalidate();
    }

    public void applyOctagon() {
        // Each corner of the 320 square is cut 80 pixels along both edges, so every straight side
        // runs from 80 to 240.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Path star = new Path();
        star.moveTo(240, 0);
        star.lineTo(80, 0);
        star.lineTo(0, 80);
        star.lineTo(0, 240);
        star.lineTo(80, 320);
        star.lineTo(240, 320);
        star.lineTo(320, 240);
        star.lineTo(320, 80);
        star.lineTo(240, 0);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon13.invalidate();
    }

    public void applyArrowhead() {
        // An arrowhead pointing up, with the notch in its base at (160, 240).
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        Path star = new Path();
        star.moveTo(160, 0);
        star.lineTo(0, 320);
        star.lineTo(160, 240);
        star.lineTo(320, 320);
        star.lineTo(160, 0);
        roundedCanvas.clipPath(star);
        // The workspace size is given as both the source and destination rectangle, so no scaling
        // is requested.
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon14.invalidate();
    }

    public void applyDownArrow() {
        // A down arrow: a shaft from x 100 to 220 over y 0 to 160, then a head from x 40 to 280
        // narrowing to (160, 320).
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        Path star = new Path();
        star.moveTo(100, 0);
        star.lineTo(100, 160);
        star.lineTo(40, 160);
        star.lineTo(160, 320);
        star.lineTo(280, 160);
        star.lineTo(220, 160);
        star.lineTo(220, 0);
        star.lineTo(100, 0);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon14.invalidate();
    }

    public void applyUpArrow() {
        // The vertical mirror of applyDownArrow: the tip is at (160, 0), the head widens down to y
        // 160, and the shaft runs to the bottom edge.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        Path star = new Path();
        star.moveTo(160, 0);
        star.lineTo(40, 160);
        star.lineTo(100, 160);
        star.lineTo(100, 320);
        star.lineTo(220, 320);
        star.lineTo(220, 160);
        star.lineTo(280, 160);
        star.lineTo(160, 0);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon14.invalidate();
    }

    public void applyTallOval() {
        // Paints an oval filled with the photo through a BitmapShader, inset by width/8 at the
        // left and right. For width 320 it runs from x 40 to 280 over the full height.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas c1 = new Canvas(resultBitmap);
        Paint paint1 = new Paint();
        paint1.setShader(new BitmapShader(sourceBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint1.setAntiAlias(true);
        Path path31 = new Path();
        path31.addOval(new RectF(width / 8, 0, width - width / 8, height), Path.Direction.CW);
        c1.drawPath(path31, paint1);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon2.invalidate();
    }

    public void applyWideOval() {
        // Same as applyTallOval but with the inset at the top and bottom: for height 320 it runs
        // from y 40 to 280 over the full width.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas c1 = new Canvas(resultBitmap);
        Paint paint1 = new Paint();
        paint1.setShader(new BitmapShader(sourceBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint1.setAntiAlias(true);
        Path path31 = new Path();
        path31.addOval(new RectF(0, height / 8, width, height - height / 8), Path.Direction.CW);
        c1.drawPath(path31, paint1);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon3.invalidate();
    }

    public void applyHeart() {
        // A heart made of ten cubic curves, running from the dip at (160, 64) round the left lobe
        // to the point at (160, 300) and back up the right lobe.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            // The only shape method that animates the radius panel out, and it uses the shared
            // slideDownAnim, whose handlers act on whatever pendingClick the last action left.
            this.radiusLayout.startAnimation(slideDownAnim);
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas c1 = new Canvas(resultBitmap);
        Path path31 = new Path();
        path31.moveTo(160, 64);
        path31.cubicTo(120, 5, 95, 5, 60, 15);
        path31.cubicTo(32, 28, 16, 48, 8, 72);
        path31.cubicTo(0, 96, 5, 120, 5, 120);
        path31.cubicTo(13, 160, 85, 225, 115, 245);
        path31.cubicTo(135, 265, 152, 285, 160, 300);
        path31.cubicTo(168, 285, 185, 265, 205, 245);
        path31.cubicTo(235, 225, 307, 160, 315, 120);
        path31.cubicTo(315, 120, 320, 96, 312, 72);
        path31.cubicTo(304, 48, 288, 28, 260, 15);
        path31.cubicTo(225, 5, 200, 5, 160, 64);
        c1.clipPath(path31);
        Shader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        c1.clipPath(path31);
        c1.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), paint);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon4.invalidate();
    }

    public void applyCrossStar() {
        // A six-pointed star with tips at the top and bottom centre and at both side edges at y 80
        // and 240; its inner corners reach x 50 and 270 on the middle line.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Path star = new Path();
        star.moveTo(160, 0);
        star.lineTo(100, 80);
        star.lineTo(0, 80);
        star.lineTo(50, 160);
        star.lineTo(0, 240);
        star.lineTo(100, 240);
        star.lineTo(160, 320);
        star.lineTo(220, 240);
        star.lineTo(320, 240);
        star.lineTo(270, 160);
        star.lineTo(320, 80);
        star.lineTo(220, 80);
        star.lineTo(160, 0);
        Shader shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon6.invalidate();
    }

    public void applyTriangle() {
        // A triangle with its apex at the top centre and its base along the whole bottom edge.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Path star = new Path();
        star.moveTo(160, 0);
        star.lineTo(0, 320);
        star.lineTo(320, 320);
        star.lineTo(160, 0);
        Shader shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon7.invalidate();
    }

    public void applyHexagon() {
        // A hexagon with vertices at the top and bottom centre and at y 80 and 240 on both side
        // edges.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(resultBitmap);
        c.drawARGB(0, 0, 0, 0);
        Path path3 = new Path();
        path3.moveTo(160, 0);
        path3.lineTo(0, 80);
        path3.lineTo(0, 240);
        path3.lineTo(160, 320);
        path3.lineTo(320, 240);
        path3.lineTo(320, 80);
        path3.lineTo(160, 0);
        Shader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setShader(shader);
        c.clipPath(path3);
        c.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), paint1);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon8.invalidate();
    }

    public void applyBorderStroke() {
        // Draws an 8 pixel stroke along the bitmap's outer edge. A stroke is centred on its path,
        // so about 4 pixels fall inside the bitmap and show as the frame.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        // Bitmap.copy returns a new bitmap, so sourceBitmap stays without a border for the next
        // shape.
        resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0f);
        paint.setStrokeWidth(8.0f);
        Canvas rectCanvas = new Canvas(resultBitmap);
        rectCanvas.drawRect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), paint);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon1.invalidate();
    }

    public void applyCircleWithBorder() {
        // Decodes sourceBitmap again from the cropped file first, so any earlier change to it is
        // replaced.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        sourceBitmap = BitmapFactory.decodeFile(imagePath);
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        width = width / 2;
        height = height / 2;
        // Half of the smaller side: 160 for a 320 by 320 crop. The photo circle then has radius
        // 153, while the 5 pixel stroke is centred at 155 and spans 152.5 to 157.5, covering the
        // photo's rim.
        int radius = Math.min(width, height);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas c1 = new Canvas(resultBitmap);
        Shader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setShader(shader);
        c1.drawCircle(sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2, radius - 7, p);
        c1.drawCircle(width, height, radius - 5, paint);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon10.invalidate();
    }

    public void applyDiamondFrame() {
        // Draws the frame as a band between two paths: star is the full diamond and star1 sits 5
        // pixels inside it at each vertex. The canvas is clipped to the outer path and filled with
        // borderColor, then clipped to the inner path and the photo drawn, so the colour shows
        // only in the band.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        roundedCanvas.drawARGB(0, 0, 0, 0);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Path star = new Path();
        Path star1 = new Path();
        star1.moveTo(160, 5);
        star.moveTo(160, 0);
        star1.lineTo(5, 160);
        star.lineTo(0, 160);
        star1.lineTo(160, 315);
        star.lineTo(160, 320);
        star1.lineTo(315, 160);
        star.lineTo(320, 160);
        star1.lineTo(160, 5);
        star.lineTo(160, 0);
        // clipPath intersects with the current clip, so the second call narrows the drawing area
        // to the inner shape.
        roundedCanvas.clipPath(star);
        roundedCanvas.drawColor(borderColor);
        roundedCanvas.clipPath(star1);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon11.invalidate();
    }

    public void applyPentagonFrame() {
        // Pentagon frame built with the same two-path band, the inner path 5 pixels in from each
        // vertex.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Path star = new Path();
        Path star1 = new Path();
        star1.moveTo(160, 5);
        star.moveTo(160, 0);
        star1.lineTo(5, 120);
        star.lineTo(0, 120);
        star1.lineTo(100, 315);
        star.lineTo(100, 320);
        star1.lineTo(220, 315);
        star.lineTo(220, 320);
        star1.lineTo(315, 120);
        star.lineTo(320, 120);
        star1.lineTo(160, 5);
        star.lineTo(160, 0);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawColor(borderColor);
        roundedCanvas.clipPath(star1);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon12.invalidate();
    }

    public void applyOctagonFrame() {
        // Octagon frame built with the same two-path band, the inner path 5 pixels in from each
        // vertex.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Path star = new Path();
        Path star1 = new Path();
        star1.moveTo(240, 5);
        star.moveTo(240, 0);
        star1.lineTo(80, 5);
        star.lineTo(80, 0);
        star1.lineTo(5, 80);
        star.lineTo(0, 80);
        star1.lineTo(5, 240);
        star.lineTo(0, 240);
        star1.lineTo(80, 315);
        star.lineTo(80, 320);
        star1.lineTo(240, 315);
        star.lineTo(240, 320);
        star1.lineTo(315, 240);
        star.lineTo(320, 240);
        star1.lineTo(315, 80);
        star.lineTo(320, 80);
        star1.lineTo(240, 5);
        star.lineTo(240, 0);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawColor(borderColor);
        roundedCanvas.clipPath(star1);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon13.invalidate();
    }

    public void applyArrowheadFrame() {
        // Arrowhead frame; the inner notch is at (160, 235), against the outer one at 240.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        Path star = new Path();
        Path star1 = new Path();
        star1.moveTo(160, 5);
        star.moveTo(160, 0);
        star1.lineTo(5, 315);
        star.lineTo(0, 320);
        star1.lineTo(160, 235);
        star.lineTo(160, 240);
        star1.lineTo(315, 315);
        star.lineTo(320, 320);
        star1.lineTo(160, 5);
        star.lineTo(160, 0);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawColor(borderColor);
        roundedCanvas.clipPath(star1);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon14.invalidate();
    }

    public void applyDownArrowFrame() {
        // The outer tip is at (155, 315) and the inner tip at (155, 305), so the band is 10 pixels
        // deep at the tip and about 5 elsewhere.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        Path star = new Path();
        Path star1 = new Path();
        star1.moveTo(105, 5);
        star.moveTo(100, 0);
        star1.lineTo(105, 165);
        star.lineTo(100, 160);
        star1.lineTo(50, 165);
        star.lineTo(40, 160);
        star1.lineTo(155, 305);
        star.lineTo(155, 315);
        star1.lineTo(270, 165);
        star.lineTo(280, 160);
        star1.lineTo(215, 165);
        star.lineTo(220, 160);
        star1.lineTo(215, 5);
        star.lineTo(220, 0);
        star1.lineTo(105, 5);
        star.lineTo(100, 0);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawColor(borderColor);
        roundedCanvas.clipPath(star1);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon14.invalidate();
    }

    public void applyUpArrowFrame() {
        // The inner tip is at (160, 10) against the outer one at (160, 0), a 10 pixel band at the
        // tip; the other inner vertices sit about 5 pixels in.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        Path star = new Path();
        Path star1 = new Path();
        star1.moveTo(160, 10);
        star.moveTo(160, 0);
        star1.lineTo(50, 155);
        star.lineTo(40, 160);
        star1.lineTo(105, 155);
        star.lineTo(100, 160);
        star1.lineTo(105, 315);
        star.lineTo(100, 320);
        star1.lineTo(215, 315);
        star.lineTo(220, 320);
        star1.lineTo(215, 155);
        star.lineTo(220, 160);
        star1.lineTo(270, 155);
        star.lineTo(280, 160);
        star1.lineTo(160, 10);
        star.lineTo(160, 0);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawColor(borderColor);
        roundedCanvas.clipPath(star1);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon14.invalidate();
    }

    public void applyTallOvalFrame() {
        // Draws the photo oval first, then a 5 pixel stroke on an oval 3 pixels shorter at the top
        // and bottom. The stroke covers about 0.5 to 5.5 pixels below the top, and at the sides it
        // is centred on the photo's edge.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas c1 = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(sourceBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path path31 = new Path();
        path31.addOval(new RectF(width / 8, 0, width - width / 8, height), Path.Direction.CW);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(0f);
        paint1.setStrokeWidth(5.0f);
        paint1.setColor(borderColor);
        Path path4 = new Path();
        path4.addOval(new RectF(width / 8, 3, width - width / 8, height - 3), Path.Direction.CW);
        c1.drawPath(path31, paint);
        c1.drawPath(path4, paint1);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon2.invalidate();
    }

    public void applyWideOvalFrame() {
        // Mirror of applyTallOvalFrame: the stroke oval is inset 3 pixels at the left and right
        // instead.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas c1 = new Canvas(resultBitmap);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setShader(new BitmapShader(sourceBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        Path path31 = new Path();
        Path path4 = new Path();
        path31.addOval(new RectF(0, height / 8, width, height - height / 8), Path.Direction.CW);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0f);
        paint.setStrokeWidth(5.0f);
        paint.setColor(borderColor);
        path4.addOval(new RectF(3, height / 8, width - 3, height - height / 8), Path.Direction.CW);
        c1.drawPath(path31, paint1);
        c1.drawPath(path4, paint);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon3.invalidate();
    }

    public void applyHeartFrame() {
        // The outer heart path31 is the same as in applyHeart. The inner heart path4 starts 10
        // pixels lower, at (160, 74), and runs about 5 pixels inside the outer curves; the band
        // between them takes borderColor.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas c1 = new Canvas(resultBitmap);
        Path path31 = new Path();
        Path path4 = new Path();
        path4.moveTo(160, 74);
        path31.moveTo(160, 64);
        path4.cubicTo(120, 10, 95, 10, 60, 20);
        path31.cubicTo(120, 5, 95, 5, 60, 15);
        path4.cubicTo(32, 33, 16, 53, 13, 72);
        path31.cubicTo(32, 28, 16, 48, 8, 72);
        path4.cubicTo(5, 96, 10, 120, 10, 120);
        path31.cubicTo(0, 96, 5, 120, 5, 120);
        path4.cubicTo(18, 160, 85, 220, 115, 240);
        path31.cubicTo(13, 160, 85, 225, 115, 245);
        path4.cubicTo(135, 260, 152, 280, 160, 295);
        path31.cubicTo(135, 265, 152, 285, 160, 300);
        path4.cubicTo(163, 285, 180, 265, 200, 245);
        path31.cubicTo(168, 285, 185, 265, 205, 245);
        path4.cubicTo(230, 225, 302, 160, 310, 120);
        path31.cubicTo(235, 225, 307, 160, 315, 120);
        path4.cubicTo(310, 120, 315, 96, 307, 72);
        path31.cubicTo(315, 120, 320, 96, 312, 72);
        path4.cubicTo(299, 48, 288, 33, 260, 20);
        path31.cubicTo(304, 48, 288, 28, 260, 15);
        path4.cubicTo(225, 10, 200, 10, 160, 74);
        path31.cubicTo(225, 5, 200, 5, 160, 64);
        c1.clipPath(path31);
        c1.drawColor(borderColor);
        c1.clipPath(path4);
        c1.drawBitmap(this.sourceBitmap, new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), new Rect(0, 0, this.workspaceWidth, this.workspaceHeight), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon4.invalidate();
    }

    public void applyCrossStarFrame() {
        // The photo is drawn inside the outer star and then covered with borderColor. Inside the
        // inner star it is drawn again with SRC_IN, which keeps it wherever pixels are already
        // painted, so it replaces the fill there and the colour stays only in the band.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        roundedCanvas.drawARGB(0, 0, 0, 0);
        paint1.setStyle(Paint.Style.FILL);
        Path star = new Path();
        Path star1 = new Path();
        star1.moveTo(160, 5);
        star.moveTo(160, 0);
        star1.lineTo(105, 85);
        star.lineTo(100, 80);
        star1.lineTo(5, 85);
        star.lineTo(0, 80);
        star1.lineTo(55, 160);
        star.lineTo(50, 160);
        star1.lineTo(5, 235);
        star.lineTo(0, 240);
        star1.lineTo(100, 235);
        star.lineTo(100, 240);
        star1.lineTo(160, 315);
        star.lineTo(160, 320);
        star1.lineTo(215, 235);
        star.lineTo(220, 240);
        star1.lineTo(315, 235);
        star.lineTo(320, 240);
        star1.lineTo(265, 160);
        star.lineTo(270, 160);
        star1.lineTo(315, 85);
        star.lineTo(320, 80);
        star1.lineTo(220, 85);
        star.lineTo(220, 80);
        star1.lineTo(160, 5);
        star.lineTo(160, 0);
        // SRC_IN takes its alpha from the painted pixels, so with a translucent borderColor the
        // inner photo comes out equally translucent.
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Shader shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setShader(shader);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), p);
        roundedCanvas.drawColor(borderColor);
        roundedCanvas.clipPath(star1);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint1);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon6.invalidate();
    }

    public void applyTriangleFrame() {
        // Triangle frame: the same outer-fill, inner SRC_IN redraw, with the inner triangle 5
        // pixels in.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        roundedCanvas.drawARGB(0, 0, 0, 0);
        paint1.setStyle(Paint.Style.FILL);
        Path star = new Path();
        Path star1 = new Path();
        star1.moveTo(160, 5);
        star.moveTo(160, 0);
        star1.lineTo(5, 315);
        star.lineTo(0, 320);
        star1.lineTo(315, 315);
        star.lineTo(320, 320);
        star1.lineTo(160, 5);
        star.lineTo(160, 0);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Shader shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setShader(shader);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), p);
        roundedCanvas.drawColor(borderColor);
        roundedCanvas.clipPath(star1);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint1);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon7.invalidate();
    }

    public void applyHexagonFrame() {
        // Hexagon frame: the same outer-fill, inner SRC_IN redraw, with the inner hexagon 5 pixels
        // in.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        roundedCanvas.drawARGB(0, 0, 0, 0);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setStyle(Paint.Style.FILL);
        Path star = new Path();
        Path star1 = new Path();
        star1.moveTo(160, 5);
        star.moveTo(160, 0);
        star1.lineTo(5, 80);
        star.lineTo(0, 80);
        star1.lineTo(5, 240);
        star.lineTo(0, 240);
        star1.lineTo(160, 315);
        star.lineTo(160, 320);
        star1.lineTo(315, 240);
        star.lineTo(320, 240);
        star1.lineTo(315, 80);
        star.lineTo(320, 80);
        star1.lineTo(160, 5);
        star.lineTo(160, 0);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Shader shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setShader(shader);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight()), new Rect(0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight()), p);
        roundedCanvas.drawColor(borderColor);
        roundedCanvas.clipPath(star1);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint1);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon8.invalidate();
    }

    public void updateRadius() {
        // Called by shape 9's icon, the border toggle and the colour picker. applyRoundCorners
        // reads the toggle itself to choose the bordered version.
        if (this.radiusVisible) {
            this.radiusLayout.setVisibility(View.VISIBLE);
        } else {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        this.displayBitmap = applyRoundCorners(sourceBitmap, roundRadius);
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon9.invalidate();

    }

    public void restoreOriginal() {
        // Plain variant of shape 1: an unchanged ARGB copy of sourceBitmap, also written to the
        // shape view's imageBitmap field, which setupShapeView reads when trimming.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.displayBitmap = resultBitmap;
        this.shapeView.imageBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon1.invalidate();
    }

    public void applyCircle() {
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // Half of the smaller side, and 9 pixels are taken off when drawing: a 320 by 320 crop
        // gives a radius of 151, centred on the bitmap.
        int radius = Math.min(width / 2, height / 2);
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas c1 = new Canvas(resultBitmap);
        Shader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        c1.drawCircle(sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2, radius - 9, paint);
        displayBitmap = resultBitmap;
        shapeView.setImageBitmap(displayBitmap);
        shapeView.invalidate();
        shapeIcon10.invalidate();
    }

    public void applyDiamond() {
        // A diamond with its vertices at the midpoints of the 320 square's edges.
        if (this.radiusLayout.getVisibility() == View.VISIBLE) {
            this.radiusLayout.setVisibility(View.INVISIBLE);
        }
        resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas roundedCanvas = new Canvas(resultBitmap);
        roundedCanvas.drawARGB(0, 0, 0, 0);
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        Path star = new Path();
        star.moveTo(160, 0);
        star.lineTo(0, 160);
        star.lineTo(160, 320);
        star.lineTo(320, 160);
        star.lineTo(160, 0);
        roundedCanvas.clipPath(star);
        roundedCanvas.drawBitmap(this.sourceBitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
        this.displayBitmap = resultBitmap;
        this.shapeView.setImageBitmap(this.displayBitmap);
        this.shapeView.invalidate();
        this.shapeIcon11.invalidate();
    }

    private void showPaddedBase() {
        // Puts baseBitmap on a white canvas that is borderPadding pixels larger on each side: 320
        // by 320 becomes 328 by 328. setupShapeView uses it for the first display after a crop.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(baseBitmap,
                baseBitmap.getWidth(), baseBitmap.getHeight(), true);
        Bitmap bitmapWithBorder = Bitmap.createBitmap(
                (int) (bitmapResized.getWidth() + borderPadding * 2),
                (int) (bitmapResized.getHeight() + borderPadding * 2),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmapWithBorder);
        c.drawColor(Color.WHITE);
        c.drawBitmap(bitmapResized, borderPadding, borderPadding, null);
        shapeView.setImageBitmap(bitmapWithBorder);
        shapeView.invalidate();
    }

    private void showPaddedBitmap(Bitmap bm) {
        // Same white frame as showPaddedBase, but for a given bitmap; the border toggle uses it
        // when no shape has been chosen.
        Bitmap result = Bitmap.createBitmap(
                (int) (bm.getWidth() + borderPadding * 2),
                (int) (bm.getHeight() + borderPadding * 2),
                Bitmap.Config.ARGB_8888);
        Canvas cvs = new Canvas(result);
        cvs.drawColor(Color.WHITE);
        cvs.drawBitmap(bm, borderPadding, borderPadding, null);
        shapeView.setImageBitmap(result);
        shapeView.invalidate();
    }

    private void setupShapeView(Bitmap bitmap) {
        // The cropped bitmap becomes the source, current and base image at once.
        displayBitmap = bitmap;
        baseBitmap = displayBitmap;
        sourceBitmap = bitmap;
        // The view is two thirds of the workspace width by half its height: a 1080 by 1500
        // workspace gives 720 by 750. It needs the sizes recorded by the first layout pass.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (workspaceWidth / 1.5F), workspaceHeight / 2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shapeView = new ShapeImageView(getApplicationContext(), bitmap);
        // showPaddedBase, called at the end, sets the view's image again.
        shapeView.setImageBitmap(trimBitmap(shapeView.imageBitmap));
        shapeView.setLayoutParams(layoutParams);
        shapeView.setOnTouchListener(touchHandler);
        // The view stays in the workspace until the OK step or a back press removes it.
        workspace.addView(shapeView);
        showPaddedBase();
    }

    protected String saveBitmap(Context context, Bitmap bitmap) {
        // Writes the bitmap as a JPEG at quality 90 into a folder named by AppConstants.folderName
        // under external storage, then asks the media scanner to index it. Returns the absolute
        // path, or null when any step throws.
        String savedPath = null;
        try {
            File newFolder = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/" + AppConstants.folderName);
            newFolder.mkdirs();
            // The name is the current time in milliseconds followed by image.jpg; a file already
            // at that name is deleted before writing.
            String name = System.currentTimeMillis() + "image.jpg";
            File file = new File(newFolder, name);
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                // Set only after the compress, flush and close calls have returned, so a failed
                // write leaves the result null.
                savedPath = file.getAbsolutePath();
                Uri uri = Uri.fromFile(file);
                // The broadcast asks the media scanner, which reads only file URIs, to index the
                // new file so that it appears in the gallery.
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedPath;
    }

    @Override
    public void onBackgroundClick(int drawableId) {
        // The adapter passes an index into AppResources.backgroundResIds, the array it was built
        // with.
        backgroundImageView.setImageResource(AppResources.backgroundResIds[drawableId]);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    public Bitmap applyRoundCorners(Bitmap input, float pixels) {
        // Clips input to a rounded rectangle with corner radius pixels. The rectangle is drawn
        // opaque first, then the image is drawn with SRC_IN so it survives only inside it. The
        // result also goes into the static resultBitmap.
        Bitmap output;
        int w = input.getWidth();
        int h = input.getHeight();
        if (borderToggle.getText().equals(borderOffLabel)) {
            resultBitmap = this.sourceBitmap;
            // Bordered version: the rounded image is inset 5 pixels, and an 8 pixel stroke on the
            // same rectangle goes underneath it. The stroke spans 1 to 9 pixels from the edge and
            // the image covers everything from 5 inward, so a band of about 4 pixels stays
            // visible.
            output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // clear to a transparent background
            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            Paint boarderPaint = new Paint();
            boarderPaint.setColor(borderColor);
            boarderPaint.setStyle(Paint.Style.STROKE);
            boarderPaint.setStrokeWidth(8.0f);
            final Rect rect = new Rect(0, 0, w, h);
            final Rect rectBorder = new Rect(5, 5, w - 5, h - 5);
            final RectF rectFBorder = new RectF(rectBorder);
            final Rect rectBorder2 = new Rect(5, 5, w - 5, h - 5);
            final RectF rectFBorder2 = new RectF(rectBorder2);
            canvas.drawRoundRect(rectFBorder, pixels, pixels, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // SRC_IN keeps the image only where the rounded rectangle was painted, so the corners
            // stay transparent.
            canvas.drawBitmap(input, rect, rect, paint);
            final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            final Canvas CanvasBorder = new Canvas(bitmap);
            CanvasBorder.drawRoundRect(rectFBorder2, pixels, pixels, boarderPaint);
            // The clipped image is drawn last, on top of the stroke, and hides the stroke's inner
            // half.
            CanvasBorder.drawBitmap(output, 0.0f, 0.0f, null);
            resultBitmap = bitmap;
        } else {
            // Plain version: the rounded rectangle covers the whole bitmap, and a radius of 0
            // gives square corners.
            output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // clear to a transparent background
            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            final Rect rect = new Rect(0, 0, w, h);
            final RectF rectFBorder = new RectF(rect);
            canvas.drawRoundRect(rectFBorder, pixels, pixels, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(input, rect, rect, paint);
            resultBitmap = output;
        }
        return resultBitmap;
    }

    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public Bitmap captureView(View view) {
        // Draws the view into a new ARGB bitmap of its current size. Returns null for a null view
        // or when drawing fails, for example when a view that was never laid out has a width or
        // height of 0, which Bitmap.createBitmap rejects.
        Bitmap screenshot = null;
        try {
            if (view != null) {
                screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(screenshot));
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        // Only a request for garbage collection; the bitmap is returned either way.
        System.gc();
        return screenshot;
    }

    // Crops away the fully transparent margins around the image
    public Bitmap trimBitmap(Bitmap bitmap) {
        // Column-major scan of every pixel. For an opaque region at x 10 to 89 in a 100-wide
        // bitmap, left is 10, right is 100 - 89 - 1 = 10, and the width is 100 - 10 - 10 = 80.
        int h = bitmap.getHeight(), w = bitmap.getWidth();
        // Each margin starts at its largest value and shrinks to the smallest distance from its
        // edge to a non-transparent pixel. A fully transparent bitmap keeps the starting values,
        // which gives a width of w minus 2w, and createBitmap throws on that negative width.
        int topColorPos = h, bottomColorPos = h, leftColorPos = w, rightColorPos = w;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x - 0 < leftColorPos) leftColorPos = x - 0;
                    if (w - x - 1 < rightColorPos) rightColorPos = w - x - 1;
                    if (y - 0 < topColorPos) topColorPos = y - 0;
                    if (h - y - 1 < bottomColorPos) bottomColorPos = h - y - 1;
                }
            }
        }
        // For a 320 by 320 tall oval with content from x 40 to 279, left and right both come out
        // as 40 and the trimmed width is 240.
        return Bitmap.createBitmap(bitmap, leftColorPos, topColorPos, w - leftColorPos - rightColorPos, h - topColorPos - bottomColorPos);
    }

    @Override
    public void onStickerClick(int drawableId) {
        stickerDialog.dismiss();
        stickerView.addSticker(new BitmapSticker(BitmapFactory.decodeResource(getResources(), AppResources.stickerResIds[drawableId])));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
