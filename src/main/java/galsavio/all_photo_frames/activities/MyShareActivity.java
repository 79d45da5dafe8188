/*
 * Shows an image saved earlier, whose path arrives in the starting intent, and lets the user share
 * it, set it as wallpaper or delete it, with a native ad area on the same screen. onCreate reads
 * the extras, fills the ad area, decodes the file and then wires the buttons; if the path is
 * missing or the file is gone it returns before any of those listeners are set. The five share
 * icons only record a target number in shareTarget and play one shared press animation, and that
 * animation's end callback does the actual sending, with getShareUri supplying the stream.
 * Deleting goes through a confirmation dialog that removes the file and its media index row,
 * reports the path back through the activity result and closes the screen. The static helpers
 * copyFile and deleteFromMediaStore use no activity state.
 */
package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.SunsetClock;
import galsavio.all_photo_frames.AppConstants;
import galsavio.all_photo_frames.ads.AdManager;
import galsavio.all_photo_frames.util.AdAvailability;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MyShareActivity extends Activity {
    private ImageButton deleteButton;
    private Animation pressAnimation;
    ImageView facebookIcon;
    ImageView whatsappIcon;
    ImageView twitterIcon;
    ImageView instagramIcon;
    ImageView moreIcon;
    private Bitmap bitmap;
    /**
     * Set only from the imageSavedPath extra; the wallpaper, delete and share code each build a
     * new File from this path at the moment they run, rather than using the decoded bitmap.
     */
    private String imagePath;
    /**
     * True only when the caller passed isfrom as true; it decides whether the delete control is
     * shown.
     */
    private boolean isFrom = false;
    /**
     * Public and static, so it is not tied to one instance and can be read without a reference to
     * it; onCreate resets it to false and the delete confirmation sets it to true.
     */
    public static boolean deleted = false;
    /**
     * Selects the action the press animation's end callback runs: 1 to 4 each send to one app
     * package, 5 opens the system chooser, and the initial 0 matches no case, so nothing is sent.
     */
    private int shareTarget;
    private String mimeType;
    SharedPreferences preferences;
    private UnifiedNativeAd nativeAd;

    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.share1);

        pressAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);

        // Reset first because the flag is static: a true left by an earlier instance would
        // otherwise still be visible while this image is on screen.
        deleted = false;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Bundle extras = getIntent().getExtras();
        // getExtras is used without a null check, so the starting intent must carry extras.
        isFrom = extras.getBoolean("isfrom", false);
        deleteButton = (ImageButton) findViewById(R.id.delete);

        View deleteLayout = findViewById(R.id.delete_lyt);

        // INVISIBLE keeps the delete slot's space in the layout; an invisible view receives no
        // touches, so the listener attached to it below has no effect while it is hidden.
        if (!isFrom) {
            deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
        }

        FrameLayout adplaceholder = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        RelativeLayout adLay = (RelativeLayout) findViewById(R.id.ad_lay);
        TextView loading = (TextView) findViewById(R.id.loading);
        AdManager adManager = AdManager.getInstance();
        // Reuse the most recently loaded ad if there is one
        if (AdManager.nativeAds != null && AdManager.nativeAds.size() > 0) {
            nativeAd = AdManager.nativeAds.get(AdManager.nativeAds.size() - 1);
        }
        // Three outcomes: an ad already held by the manager is shown at once; otherwise, if
        // AdAvailability allows it, a new load starts with the placeholder and loading text handed
        // to the manager; otherwise the whole ad area is collapsed with GONE.
        if (nativeAd != null) {
            adLay.setVisibility(View.VISIBLE);
            adManager.showAd(getApplicationContext(), adplaceholder, loading, nativeAd);
        } else if (AdAvailability.canShowAd(getApplicationContext())) {
            adLay.setVisibility(View.VISIBLE);
            nativeAd = adManager.loadAd(getApplicationContext(), adplaceholder, loading);
        } else {
            adLay.setVisibility(View.GONE);
        }

        try {
            // A missing key gives null rather than an exception, and the check below handles that
            // case.
            this.imagePath = extras.getString("imageSavedPath");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both early returns leave the image, the wallpaper, delete and home buttons, the share
        // icons and the media scan unset, so only the ad area and the delete layout's visibility
        // have been prepared.
        if (imagePath == null || imagePath.length() == 0)
            return;
        File newimgFile = new File(imagePath);
        if (!newimgFile.exists())
            return;
        // decodeFile loads the image at full resolution; it is only displayed, while sharing and
        // the wallpaper copy work from the file itself.
        this.bitmap = BitmapFactory.decodeFile(newimgFile.getAbsolutePath());
        ImageView ivContent = (ImageView) findViewById(R.id.image_content);
        ivContent.setImageBitmap(bitmap);
        // The single MIME type sent with every share intent below.
        this.mimeType = "image/jpg";
        final ImageButton homeButton = (ImageButton) findViewById(R.id.home);
        final LinearLayout homeLayout = (LinearLayout) findViewById(R.id.home_lyt);
        LinearLayout setWallLayout = (LinearLayout) findViewById(R.id.setWall_lyt);
        final ImageButton setWallButton = (ImageButton) findViewById(R.id.setwall);
        // All three touch listeners follow one pattern: returning true on ACTION_DOWN claims the
        // gesture so the later UP or CANCEL reaches the same listener, and the tint applied on
        // down is cleared on both. The tint 0x77000000 is black at 119 of 255 alpha, about 47
        // percent, drawn only over the drawable's own pixels by SRC_ATOP.
        setWallLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Darken the button while it is pressed
                        setWallButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;

                    case MotionEvent.ACTION_UP:
                        // Checked again on release because the image may have been deleted after
                        // the screen opened.
                        File src = new File(imagePath);
                        if (!src.exists())
                            return false;
                        // The copy goes to the fixed name wallpaper.png in a dot-prefixed folder
                        // under the app's folder on external storage, so each new wallpaper
                        // replaces the previous one.
                        File dst1 = new File(Environment.getExternalStorageDirectory() + "/" + AppConstants.FOLDER_NAME + "/.wallpaper/wallpaper.png");

                        // mkdirs creates the folder chain on first use and its result is not
                        // checked; if the folder is still absent, createNewFile throws an
                        // IOException that the catch below prints.
                        dst1.getParentFile().mkdirs();
                        try {
                            if (!dst1.exists())
                                dst1.createNewFile();

                            if (copyFile(src, dst1) && imagePath != null) {
                                try {
                                    // The copy's path is stored under the preference key wall,
                                    // where code reading that key can find the image without this
                                    // activity.
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("wall", dst1.getAbsolutePath());
                                    editor.apply();
                                    Intent intent = new Intent();
                                    // Above API 15 the system is asked to open a preview for one
                                    // given component, built here from SunsetClock's package and
                                    // canonical class name; on older versions only the general
                                    // live wallpaper chooser is opened, and the custom toast is
                                    // shown alongside it.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                        String packageName = SunsetClock.class.getPackage().getName();
                                        String className = SunsetClock.class.getCanonicalName();
                                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(packageName, className));
                                    } else {
                                        intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");

                                        LayoutInflater inflater = getLayoutInflater();
                                        View toastLayout = inflater.inflate(R.layout.my_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
                                        Toast toast = new Toast(getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                        toast.setView(toastLayout);
                                        toast.show();
                                    }

                                    // Request code 0 is used, and this class does not override
                                    // onActivityResult, so no result from the wallpaper screen is
                                    // read here.
                                    startActivityForResult(intent, 0);
                                } catch (Exception e) {
                                    // This also catches ActivityNotFoundException when no app
                                    // handles the chosen action.
                                    Toast.makeText(MyShareActivity.this, "Error setting Wallpaper", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // fall through to clear the pressed state
                    case MotionEvent.ACTION_CANCEL:
                        setWallButton.getDrawable().clearColorFilter();
                        setWallButton.invalidate();
                        break;
                }
                return true;
            }
        });

        // Releasing a press only opens the confirmation dialog; the file is touched after the user
        // confirms there.
        deleteLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        deleteButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;

                    case MotionEvent.ACTION_UP:
                        showDeleteDialog();
                        // fall through to clear the pressed state
                    case MotionEvent.ACTION_CANCEL:
                        deleteButton.getDrawable().clearColorFilter();
                        deleteButton.invalidate();
                        return true;
                }
                return true;
            }
        });

        homeLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        homeButton.getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        return true;

                    case MotionEvent.ACTION_UP:
                        // CLEAR_TOP with SINGLE_TOP returns to an existing LunchSettings instance
                        // in this task, finishing every activity above it including this one, and
                        // delivers the intent to it through onNewIntent instead of creating
                        // another instance.
                        Intent main = new Intent(getApplicationContext(), LunchSettings.class);
                        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(main);
                        // fall through to clear the pressed state
                    case MotionEvent.ACTION_CANCEL:
                        homeButton.getDrawable().clearColorFilter();
                        homeButton.invalidate();
                        return true;
                }
                return true;

            }
        });
        facebookIcon = (ImageView) findViewById(R.id.facebook);
        whatsappIcon = (ImageView) findViewById(R.id.whatsapp);
        twitterIcon = (ImageView) findViewById(R.id.twitter);
        instagramIcon = (ImageView) findViewById(R.id.instagram);
        moreIcon = (ImageView) findViewById(R.id.more);

        // Each click only stores its target and starts the shared animation; the share itself
        // waits for the animation to end.
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                shareTarget = 1;
                facebookIcon.startAnimation(pressAnimation);

            }
        });
        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                shareTarget = 2;
                whatsappIcon.startAnimation(pressAnimation);

            }
        });
        twitterIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                shareTarget = 3;
                twitterIcon.startAnimation(pressAnimation);

            }
        });
        instagramIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                shareTarget = 4;
                instagramIcon.startAnimation(pressAnimation);

            }
        });
        moreIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareTarget = 5;
                moreIcon.startAnimation(pressAnimation);

            }
        });
        // The share action runs once the press animation has finished
        pressAnimation.setAnimationListener(new Animation.AnimationListener() {
            // All five icons share one Animation object and this one listener, so the target read
            // here is whichever icon was tapped last before the animation ended.
            public void onAnimationEnd(Animation anim) {

                switch (shareTarget) {
                    case 1:
                        // Each single-app case checks the package through isAppInstalled first and
                        // shows a long toast instead of sending when it is absent.
                        if (isAppInstalled("com.facebook.katana")) {
                            try {
                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                // getShareUri returns null if the image was deleted in the
                                // meantime, and that null goes into EXTRA_STREAM as is.
                                share.putExtra(Intent.EXTRA_STREAM, getShareUri());
                                share.setType(mimeType);
                                share.setPackage("com.facebook.katana");
                                startActivity(share);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case 2:
                        if (isAppInstalled("com.whatsapp")) {
                            try {
                                final Uri uri = getShareUri();
                                final Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.setPackage("com.whatsapp");
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                share.setType(mimeType);
                                // The read grant lets the receiving app open the content URI that
                                // getShareUri returns above API 22.
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(share);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case 3:
                        if (isAppInstalled("com.twitter.android")) {
                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, getShareUri());
                            share.setType(mimeType);
                            share.setPackage("com.twitter.android");
                            startActivity(share);
                        } else {
                            Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                        }

                        break;
                    case 4:
                        if (isAppInstalled("com.instagram.android")) {
                            try {
                                final Uri uri = getShareUri();
                                final Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.setPackage("com.instagram.android");
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                share.setType(mimeType);
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(share);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 5:
                        final Uri uri = getShareUri();
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType(mimeType);
                        // NEW_TASK starts the chooser in a task of its own; the chooser lists the
                        // apps that accept this send intent.
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(share, "Sending email..."));
                        break;
                }


            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        // Asks the media scanner, which reads only file URIs, to index the saved image.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri fileUri = Uri.fromFile(newimgFile);
        mediaScanIntent.setData(fileUri);
        sendBroadcast(mediaScanIntent);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up button, handled here like the back key; the
        // call to super still follows.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void deleteImageFile(String path) {
        // Does nothing when the file is already gone.
        File file = new File(path);
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void showDeleteDialog() {

        // The dialog is reused: each outcome rewrites this same dialog's texts and type in place
        // rather than opening a second one.
        SweetAlertDialog alert = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        alert.setTitleText("Are you sure?");
        alert.setContentText("You want to delete this!");
        alert.setCancelText("No,cancel !");
        alert.setConfirmText("Yes,delete it!");
        alert.showCancelButton(true);
        alert.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sDialog) {
                final SweetAlertDialog alert = sDialog;

                alert.setTitleText("Cancelled!");
                alert.setContentText("Your image is safe :)");
                alert.setConfirmText("OK");

                alert.showCancelButton(false);
                // Clearing both listeners means neither button runs the cancel or delete code
                // again while the notice is showing.
                alert.setCancelClickListener((SweetAlertDialog.OnSweetClickListener) null);
                alert.setConfirmClickListener((SweetAlertDialog.OnSweetClickListener) null);
                alert.changeAlertType(SweetAlertDialog.ERROR_TYPE);

                // Handler with no argument posts to the current thread's looper, the main thread
                // here, so dismiss runs on the UI thread 700 ms later.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {

                                alert.dismiss();

                            }
                        },
                        700);


            }
        });

        alert.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sDialog) {
                final SweetAlertDialog alert = sDialog;
                File fdelete = new File(imagePath);
                // If the file has already vanished the callback returns at once, and the dialog
                // stays open with its question.
                if (!fdelete.exists())
                    return;

                deleteImageFile(imagePath);
                // The starting intent is reused as the result, so the caller gets back its own
                // extras plus deleted_path.
                Intent result = getIntent();
                result.putExtra("deleted_path", imagePath);
                // setResult must run before finish, which happens in the delayed runnable below,
                // for the caller to receive RESULT_OK with the path.
                setResult(RESULT_OK, result);
                // Removes the row that the media scan requested in onCreate may have added, so
                // media queries no longer list the deleted file.
                deleteFromMediaStore(getContentResolver(), fdelete);
                deleted = true;
                alert.setTitleText("Deleted!");
                alert.setContentText("Your image has been deleted!");
                alert.setConfirmText("OK");

                alert.showCancelButton(false);
                alert.setCancelClickListener((SweetAlertDialog.OnSweetClickListener) null);
                alert.setConfirmClickListener((SweetAlertDialog.OnSweetClickListener) null);
                alert.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                alert.dismiss();
                                // finish closes the screen only after the success notice has been
                                // visible for 700 ms.
                                finish();

                            }

                        },
                        700);


            }
        });


        alert.show();
    }

    /**
     * Builds the URI handed to other apps. Above API 22 it is a content
     * URI from FileProvider, using the authority in R.string.provider. On older versions it is a
     * plain file URI. It returns null when the file at imagePath no longer exists, for example
     * after a delete.
     */
    private Uri getShareUri() {
        File file = new File(imagePath);
        if (file.exists()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                return FileProvider.getUriForFile(this, getString(R.string.provider), file);
            else
                return Uri.fromFile(file);
        }
        return null;
    }

    /**
     * Deletes the MediaStore rows whose DATA column equals the file's path. The canonical path is
     * tried first, falling back to the absolute path when resolving it throws; if no row matched
     * and the two paths differ, for example when the path passes through a symbolic link, the
     * absolute path is tried as a second match.
     */
    public static void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String absolutePath = "";
        try {
            absolutePath = file.getCanonicalPath();
        } catch (IOException ignored) {
            absolutePath = file.getAbsolutePath();
        }

        Uri uri = MediaStore.Files.getContentUri("external");
        // The placeholder with an argument array passes the path as a value, so characters in it
        // are not read as part of the selection.
        int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
        if (result == 0) {
            String abspath = file.getAbsolutePath();
            if (!abspath.equals(absolutePath)) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{abspath});
            }
        }
    }

    /**
     * Copies src into newfile, creating newfile first when absent, and returns true on success.
     * Exceptions while opening or copying are printed and give false, but an IOException from
     * createNewFile or from closing a channel propagates to the caller. With a null newfile it
     * opens the source, writes nothing and returns true.
     */
    public static boolean copyFile(File src, File newfile) throws IOException {
        if (newfile != null)
            if (!newfile.exists()) {
                newfile.createNewFile();
            }
        FileChannel inputStream = null;
        FileChannel outputStream = null;
        try {
            {

                inputStream = new FileInputStream(src).getChannel();
                if (newfile != null) {
                    outputStream = new FileOutputStream(newfile).getChannel();
                }
                if (outputStream != null) {
                    // transferFrom writes from position 0 for the source's full size; opening
                    // FileOutputStream truncated the target, so an older, longer copy leaves no
                    // trailing bytes.
                    outputStream.transferFrom(inputStream, 0, inputStream.size());
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                inputStream.close();
            if (outputStream != null)
                outputStream.close();
        }
        return false;
    }

    /**
     * Reports whether the package exists on the device: getPackageInfo throws
     * NameNotFoundException when it does not, and only that exception turns the result to false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }
}
