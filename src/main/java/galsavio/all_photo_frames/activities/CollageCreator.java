/*
 * Builds a collage on a workspace made of a background image and a StickerView holding bitmap and
 * text stickers, then renders that workspace to a bitmap for preview or for saving and sharing.
 * Each toolbar tap only records a numeric code and plays a shared press animation, and the real
 * action runs when that animation ends. If the background strip is open, the action is parked in a
 * ClickAction and the strip slides down first, and the slide-down listener finishes the action.
 * Gallery picks go to FrameCropActivity and come back as stickers through onActivityResult, as
 * does text from MyTextActivity. Saving writes a JPEG to external storage and, once AdHelper
 * reports the ad closed, opens MyShareActivity with the saved path.
 */
package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.AppResources;
import galsavio.all_photo_frames.sharing.AdHelper;
import galsavio.all_photo_frames.adapters.FrameGridAdapter;
import galsavio.all_photo_frames.stickerView_New.StickerView;
import galsavio.all_photo_frames.stickerView_New.BitmapSticker;
import galsavio.all_photo_frames.stickerView_New.TextSticker;

import java.io.File;
import java.io.FileOutputStream;

/**
 * FrameGridAdapter reports background and sticker taps back through the two click interfaces; the
 * preference listener is registered in onCreate but its callback is empty.
 */
public class CollageCreator extends Activity implements
        FrameGridAdapter.OnBackgroundClickListener,
        FrameGridAdapter.OnStickerClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * A new dialog is built on each showStickerDialog call, and onStickerClick dismisses it, so
     * sticker taps arrive while this dialog is showing.
     */
    private Dialog stickerDialog;
    /**
     * The two request codes tell results apart in onActivityResult; pendingClickTarget holds the
     * code of the last tapped button until buttonAnim ends, because every button shares one
     * animation and one end listener.
     */
    private int pickRequestCode = 2345, textRequestCode = 319, pendingClickTarget;
    private RelativeLayout workspaceLayout, bgsLayout, previewLayout;
    private ImageView bgImage, previewImage;
    private StickerView stickerView;
    /**
     * buttonAnim is read only on its end, so the code left in pendingClickTarget by the latest tap
     * decides which action runs.
     */
    private Animation buttonAnim, slideUpAnim, slideDownAnim, zoomInAnim, zoomOutAnim;
    private ImageButton photoButton, stickersButton, backgroundsButton, textButton, doneButton, previewButton;
    private SharedPreferences prefs;
    /**
     * Set by saveBitmap in the done flow and read later inside the ad callback when the share
     * intent is built.
     */
    private String savedImagePath;
    /**
     * Set just before every slideDownAnim start, so the slide-down listener knows which action to
     * finish after the strip is gone.
     */
    private ClickAction clickAction;
    /**
     * Holds the most recent workspace capture shown in the preview layer.
     */
    private Bitmap collageBitmap;

    /**
     * click actions state
     */

    private enum ClickAction {
        /**
         * In the slide-down listener, 11 opens the picker, 22 only closes the strip, 33 opens the
         * sticker dialog, 44 opens the text screen, 55 shows the preview, 66 saves and shares, and
         * 77 closes the strip after a back press.
         */
        CLICK_11, CLICK_22, CLICK_33, CLICK_44, CLICK_55, CLICK_66, CLICK_77
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.collage);

        stickerView = (StickerView) findViewById(R.id.frame_sticker_view);

        // add the cropped image passed in, if any
        Intent launchIntent = getIntent();
        // Only when the launcher set "check_ok_cancel" to "from_ok" is the file named by
        // "crop_bitmap" decoded and added as the first sticker.
        if (launchIntent.getStringExtra("check_ok_cancel").equals("from_ok")) {
            Bitmap croppedBitmap = BitmapFactory.decodeFile(launchIntent.getStringExtra("crop_bitmap"));
            stickerView.addSticker(new BitmapSticker(croppedBitmap));
        }

        // find views and set listeners
        workspaceLayout = (RelativeLayout) findViewById(R.id.workspace);
        bgsLayout = (RelativeLayout) findViewById(R.id.bgs_recycle_rel_layout);
        previewLayout = (RelativeLayout) findViewById(R.id.preview_rel_layout);
        bgImage = (ImageView) findViewById(R.id.bg_image);
        previewImage = (ImageView) findViewById(R.id.img_view_preview);
        photoButton = (ImageButton) findViewById(R.id.photo);
        stickersButton = (ImageButton) findViewById(R.id.stickers);
        backgroundsButton = (ImageButton) findViewById(R.id.back_grounds);
        textButton = (ImageButton) findViewById(R.id.text);
        doneButton = (ImageButton) findViewById(R.id.done);
        previewButton = (ImageButton) findViewById(R.id.preview);
        ImageButton previewBackButton = (ImageButton) findViewById(R.id.img_btn_preview_back);
        RecyclerView bgsRecycler = (RecyclerView) findViewById(R.id.bgs_recycle);

        // load animations
        buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        zoomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        zoomOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomout);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registration keeps this activity as a listener, but onSharedPreferenceChanged does
        // nothing with the changes.
        prefs.registerOnSharedPreferenceChangeListener(this);
        bgsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The strip lists AppResources.backgroundResIds; a tap comes back as a position into that
        // same array in onBackgroundClick.
        bgsRecycler.setAdapter(new FrameGridAdapter(this, AppResources.backgroundResIds, AppConstants.GalleryKind.CHANGE_BGS));
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button follows this pattern: store its own code, then start buttonAnim,
                // and let onAnimationEnd act on the code.
                pendingClickTarget = 278;
                photoButton.startAnimation(buttonAnim);
            }
        });
        backgroundsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingClickTarget = 340;
                backgroundsButton.startAnimation(buttonAnim);
            }
        });
        stickersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingClickTarget = 490;
                stickersButton.startAnimation(buttonAnim);
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingClickTarget = 280;
                textButton.startAnimation(buttonAnim);
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingClickTarget = 482;
                previewButton.startAnimation(buttonAnim);
            }
        });
        previewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingClickTarget = 402;
                previewBackButton.startAnimation(buttonAnim);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingClickTarget = 935;
                doneButton.startAnimation(buttonAnim);
            }
        });
        buttonAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // For most codes, an open background strip is closed first and the action is
                // deferred through clickAction; with the strip closed, the action runs at once.
                switch (pendingClickTarget) {
                    case 278:
                        if (bgsLayout.getVisibility() == View.VISIBLE) {
                            clickAction = ClickAction.CLICK_11;
                            bgsLayout.startAnimation(slideDownAnim);
                        } else {
                            openImagePicker();
                        }
                        break;
                    case 280:
                        if (bgsLayout.getVisibility() == View.VISIBLE) {
                            clickAction = ClickAction.CLICK_44;
                            bgsLayout.startAnimation(slideDownAnim);
                        } else {
                            Intent intent = new Intent(CollageCreator.this, MyTextActivity.class);
                            startActivityForResult(intent, textRequestCode);
                        }
                        break;
                    case 340:
                        if (bgsLayout.getVisibility() == View.VISIBLE) {
                            clickAction = ClickAction.CLICK_22;
                            bgsLayout.startAnimation(slideDownAnim);
                        } else {
                            // The slide-up plays while the strip is made visible; the slide-down
                            // path hides it only in its own end listener.
                            bgsLayout.startAnimation(slideUpAnim);
                            bgsLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 402:
                        // The preview-back code does not check the strip, since the preview covers
                        // the workspace.
                        previewLayout.startAnimation(zoomOutAnim);
                        previewLayout.setVisibility(View.INVISIBLE);
                        break;
                    case 482:
                        if (bgsLayout.getVisibility() == View.VISIBLE) {
                            clickAction = ClickAction.CLICK_55;
                            bgsLayout.startAnimation(slideDownAnim);
                        } else {
                            // captureView clears sticker selection before drawing, so selection
                            // controls stay out of the preview.
                            collageBitmap = captureView(workspaceLayout);
                            if (collageBitmap != null) {
                                previewImage.setImageBitmap(collageBitmap);
                            }
                            previewLayout.startAnimation(zoomInAnim);
                            previewLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 490:
                        if (bgsLayout.getVisibility() == View.VISIBLE) {
                            clickAction = ClickAction.CLICK_33;
                            bgsLayout.startAnimation(slideDownAnim);
                        } else {
                            showStickerDialog();
                        }
                        break;
                    case 935:
                        if (bgsLayout.getVisibility() == View.VISIBLE) {
                            clickAction = ClickAction.CLICK_66;
                            bgsLayout.startAnimation(slideDownAnim);
                        } else {
                            // If saving fails, the user is told so and the share screen stays
                            // closed.
                            final Bitmap outBitmap = captureView(workspaceLayout);
                            // saveBitmap catches its own errors and returns null on failure, which
                            // the check below turns into the toast.
                            try {
                                savedImagePath = saveBitmap(CollageCreator.this.getApplicationContext(), outBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (savedImagePath == null) {
                                Toast.makeText(CollageCreator.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            // The share screen opens only from onAdClosed, reading the path stored
                            // in savedImagePath.
                            AdHelper.showAd(CollageCreator.this, new AdHelper.AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent;
                                    intent = new Intent(getApplicationContext(), MyShareActivity.class);
                                    intent.putExtra("imageSavedPath", savedImagePath);
                                    intent.putExtra("isfrom", false);
                                    startActivity(intent);
                                }
                            }, 4);
                        }
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each branch hides the strip first, because an Animation only moves the drawing
                // and does not change the view's visibility.
                switch (clickAction) {
                    case CLICK_11:
                        bgsLayout.setVisibility(View.INVISIBLE);
                        openImagePicker();
                        break;
                    case CLICK_22:
                        bgsLayout.setVisibility(View.INVISIBLE);
                        break;
                    case CLICK_33:
                        bgsLayout.setVisibility(View.INVISIBLE);
                        showStickerDialog();
                        break;
                    case CLICK_44:
                        bgsLayout.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(CollageCreator.this, MyTextActivity.class);
                        startActivityForResult(intent, textRequestCode);
                        break;
                    case CLICK_55:
                        bgsLayout.setVisibility(View.INVISIBLE);
                        // Same preview steps as the direct preview branch, run once the strip has
                        // slid away.
                        collageBitmap = captureView(workspaceLayout);
                        if (collageBitmap != null) {
                            previewImage.setImageBitmap(collageBitmap);
                        }
                        previewLayout.startAnimation(zoomInAnim);
                        previewLayout.setVisibility(View.VISIBLE);
                        break;
                    case CLICK_66:
                        bgsLayout.setVisibility(View.INVISIBLE);
                        // Same save-and-share steps as the direct done branch, run once the strip
                        // has slid away.
                        final Bitmap outBitmap = captureView(workspaceLayout);
                        try {
                            savedImagePath = saveBitmap(CollageCreator.this.getApplicationContext(), outBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (savedImagePath == null) {
                            Toast.makeText(CollageCreator.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        AdHelper.showAd(CollageCreator.this, new AdHelper.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent;
                                intent = new Intent(getApplicationContext(), MyShareActivity.class);
                                intent.putExtra("imageSavedPath", savedImagePath);
                                intent.putExtra("isfrom", false);
                                startActivity(intent);
                            }
                        }, 4);
                        break;
                    case CLICK_77:
                        bgsLayout.setVisibility(View.INVISIBLE);
                        break;

                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Tapping the empty workspace hides sticker controls and clears the current selection.
        workspaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerView != null) {
                    stickerView.setControlsVisible(false);
                    stickerView.clearSelection();
                }
            }
        });
    }

    /**
     * The picked image returns to onActivityResult under pickRequestCode.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, pickRequestCode);
    }

    private void showStickerDialog() {
        // The dialog fills the screen without a title bar and shows the sticker grid.
        stickerDialog = new Dialog(CollageCreator.this, R.style.DialogSlideAnimationTopDown);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.gridview_for_stickers, null);
        stickerDialog.setContentView(dialogView);
        // getWindow can return null, so window flags and size are set only when it exists.
        if (stickerDialog.getWindow() != null) {
            stickerDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            stickerDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
            stickerDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
            stickerDialog.getWindow().setBackgroundDrawableResource(R.color.all_text_color);
        }

        RecyclerView stickersRecycler = (RecyclerView) dialogView.findViewById(R.id.sticker_recycle_view);
        // Three columns, scrolling vertically.
        stickersRecycler.setLayoutManager(new GridLayoutManager(CollageCreator.this, 3, GridLayoutManager.VERTICAL, false));
        // A tap comes back as a position into AppResources.stickerResIds through onStickerClick.
        stickersRecycler.setAdapter(new FrameGridAdapter(this, AppResources.stickerResIds, AppConstants.GalleryKind.STICKERS));
        stickerDialog.show();
    }

    @Override
    public void onBackgroundClick(int position) {
        // position indexes the same backgroundResIds array the strip adapter was given.
        bgImage.setImageResource(AppResources.backgroundResIds[position]);
    }

    @Override
    public void onStickerClick(int position) {
        // The dialog closes first, then the chosen resource is decoded and added as a new bitmap
        // sticker.
        stickerDialog.dismiss();
        stickerView.addSticker(new BitmapSticker(BitmapFactory.decodeResource(getResources(), AppResources.stickerResIds[position])));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and text results are used only on RESULT_OK; cancelled results fall through to
        // the crop check below.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                // The picked URI is turned into a file path through the DATA column; if the query
                // returns no cursor the activity finishes.
                Uri selectedImageUri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                if (cursor == null) {
                    CollageCreator.this.finish();
                    return;
                }
                // Only the first row is read, since a single pick yields one image.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();

                // The path goes to FrameCropActivity with frame position 0 and a source tag; its
                // result returns under request code 619.
                Intent intent = new Intent(CollageCreator.this, FrameCropActivity.class);
                intent.putExtra("seltd_frame_pos", 0);
                intent.putExtra("seltd_img_path", picturePath);
                intent.putExtra("from_activity", "collage_creator");
                startActivityForResult(intent, 619);
            }

            if (requestCode == textRequestCode) {
                // The text sticker copies its content and style from the static
                // MyTextActivity.textView.
                TextSticker textSticker = new TextSticker(this);

                SpannableString sps = new SpannableString(MyTextActivity.textView.getText().toString());
                // One color span per character, taken from AppResources.textColors by index. For
                // "Hi", 'H' gets span [0,1) with color 0 and 'i' gets [1,2) with color 1, so the
                // list needs an entry for every character.
                for (int i = 0; i < MyTextActivity.textView.length(); i++) {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(AppResources.textColors.get(i));
                    sps.setSpan(fcs, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textSticker.setText(sps);
                textSticker.setTypeface(MyTextActivity.textView.getTypeface());
                textSticker.setShadowLayer(MyTextActivity.textView.getShadowRadius(),
                        MyTextActivity.textView.getShadowDx(),
                        MyTextActivity.textView.getShadowDy(),
                        MyTextActivity.textView.getShadowColor());
                // Copying the paint's shader carries a gradient or pattern fill over to the
                // sticker.
                textSticker.setShader(MyTextActivity.textView.getPaint().getShader());
                textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                // Resize runs after text, typeface and shadow are set, because they all change the
                // measured size.
                textSticker.resizeText();
                // Controls are turned on so the new text sticker can be moved and edited right
                // away.
                stickerView.setControlsVisible(true);
                stickerView.addSticker(textSticker);
            }
        }
        // The crop result is handled outside the RESULT_OK block above and checks resultCode
        // itself; it reads the cropped file path from "second_crop_bit".
        if (requestCode == 619) {
            if (resultCode == RESULT_OK) {
                Bundle extras = null;
                if (data != null) {
                    extras = data.getExtras();
                }
                if (extras != null) {
                    String passed_crop_bitmap_path = extras.getString("second_crop_bit");
                    Bitmap secondCropped_Frame = BitmapFactory.decodeFile(passed_crop_bitmap_path);
                    stickerView.addSticker(new BitmapSticker(secondCropped_Frame));

                }
            }
        }
    }

    // handle native back button
    @Override
    public void onBackPressed() {
        // Back closes the background strip first, then the preview, and only then leaves the
        // activity.
        if (bgsLayout.getVisibility() == View.VISIBLE) {
            clickAction = ClickAction.CLICK_77;
            bgsLayout.startAnimation(slideDownAnim);
        } else if (previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.startAnimation(zoomOutAnim);
            previewLayout.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Returns the saved file's absolute path, or null if any step throws. The name is the current
     * millis plus "image.jpg", so a clock value of 123456 gives "123456image.jpg".
     */
    protected String saveBitmap(Context context, Bitmap bmp) {
        String filepath = null;
        try {
            // The folder named by AppConstants.folderName sits under the external storage root;
            // the mkdirs result is not checked, so an existing folder is fine.
            File saved_dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.folderName);
            saved_dir.mkdirs();
            String fileName = System.currentTimeMillis() + "image" + ".jpg";
            File file = new File(saved_dir, fileName);
            // Any existing file with the same name is removed before writing.
            if (file.exists()) file.delete();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG quality 90; JPEG keeps no alpha channel, so transparent pixels are not
                // preserved.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                // filepath is set only after compress returns, so a throw during writing leaves it
                // null.
                filepath = file.getAbsolutePath();
                // The media scanner reads only file URIs, on every API level.
                Uri uri = Uri.fromFile(file);
                // The scan broadcast lets the gallery list the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filepath;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. It returns null if the view
     * is null or if creation fails, for example when the width or height is 0, because
     * createBitmap then throws and the error is only logged.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            // Selection handles are cleared first so they are not drawn into the capture.
            clearStickerSelection();
            if (view != null) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        // A collection request after allocating a full-size bitmap; the JVM may ignore it.
        System.gc();
        return bitmap;
    }

    /**
     * Hides sticker controls and clears the selection, the same steps a workspace tap performs.
     */
    private void clearStickerSelection() {
        if (stickerView != null) {
            stickerView.setControlsVisible(false);
            stickerView.clearSelection();
        }
    }
}
