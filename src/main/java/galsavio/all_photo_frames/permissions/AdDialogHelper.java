/*
 * Handles the camera and storage runtime permissions through static state shared by all callers.
 * init runs once at startup: it records whether runtime checks apply, gathers the missing
 * permissions into one request with code 34, and marks the first run done.
 * showAd later asks for storage alone, through a custom rationale dialog or
 * directly, with code 33, and remembers the kind in requestType. The host activity must pass its
 * permission results to onRequestPermissionsResult, which uses that saved state to choose toasts,
 * settings prompts or listener callbacks. init has to run first, since the other methods read what
 * it sets.
 */
package galsavio.all_photo_frames.permissions;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import galsavio.all_photo_frames.exitpage.ExitPageHelper;

import java.util.ArrayList;

public class AdDialogHelper
{
    /**
     * Order of the permissions in the last code 34 request; onRequestPermissionsResult reads it by
     * result index, so it must not change between the request and its result.
     */
    private static ArrayList<PermissionType> pendingPermissions;
    private enum PermissionType {WRITE,CAMERA}

    /**
     * True on API 23 and above; it stays false until init runs, which makes
     * showAd go straight to onAdShown.
     */
    private static boolean needsRuntimePermission;
    // Pending single request: 0 = storage, 2 = camera
    private static int requestType;

    private static String appName = "All In One Photo Frames";
    /**
     * Joined from the default appName at class load; updateMessages rebuilds it, because changing
     * appName alone does not alter a string that is already joined.
     */
    private static String storageMessage = "To Use Your Photos in this App, allow " + appName + " to Access Storage";

    /**
     * Offers a shortcut to the system settings page for this app; Cancel just closes the dialog.
     */
    private static void showSettingsDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle(appName)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }



    private static String cameraMessage = "To Capture Photos using your device Camera, allow " + appName + " to Capture photos";

    /**
     * Call once from the starting activity before the other methods. On the first run every
     * missing permission is requested; on later runs only those for which the platform still
     * allows a rationale. For example, on a first run with nothing granted the list becomes CAMERA
     * then WRITE, and one request carries both.
     */
    public static void init(Activity activity,String appNameNew)
    {
        appName=appNameNew;
        updateMessages();
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(activity);
        // Defaults to true, so a fresh install counts as the first run until the end of this
        // method stores false.
        boolean isFirstTime=sharedPreferences.getBoolean("first_time",true);

        needsRuntimePermission = Build.VERSION.SDK_INT >= 23;
        pendingPermissions = new ArrayList<>();

        // Below API 23 permissions are granted at install, so no request list is built and
        // ExitPageHelper.fetchAds is called instead.
        if (!needsRuntimePermission)
        {
            ExitPageHelper.fetchAds(activity);
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (isFirstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, CAMERA)) {
                pendingPermissions.add(PermissionType.CAMERA);
            }
        }
        // Unlike the camera check, this one has an else: when storage is already granted,
        // ExitPageHelper.fetchAds is called.
        if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (isFirstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_EXTERNAL_STORAGE)) {
                pendingPermissions.add(PermissionType.WRITE);
            }
        }
        else
        {
            ExitPageHelper.fetchAds(activity);
        }


        if (pendingPermissions.size() > 0)
            requestPermissions(activity, pendingPermissions);

        // Written last, so every check above still sees the first-run value.
        if (isFirstTime)
            sharedPreferences.edit().putBoolean("first_time", false).apply();
    }

    /**
     * Opens the system app-details screen for this package, then shows a toast telling the user
     * where to tap; a null activity does nothing.
     */
    private static void openAppSettings(Activity activity)
    {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
        Toast.makeText(activity, "Click on Permissions", Toast.LENGTH_LONG).show();

    }


    private static void updateMessages() {
        storageMessage = "To Store/Get Photos from your device, allow " + appName + " to Access photos";
        cameraMessage = "To Capture Photos using your device Camera, allow " + appName + " to Capture photos";
    }


    /**
     * Calls listener.onAdShown at once when no runtime check applies or storage is already
     * granted. Otherwise it stores requestType 0, so the result handler knows which message and
     * callback to use, and starts the rationale flow; on that path the outcome arrives through
     * onRequestPermissionsResult instead of this listener.
     */
    public static void showAd(Activity activity, final AdShownListener listener) {
        if (needsRuntimePermission && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestType = 0;
            showRationaleDialog(activity, 0, storageMessage);
        } else {
            listener.onAdShown();
        }
    }





  /**
   * Maps each enum entry to its manifest permission in list order, so permissions[i] matches
   * permissionTypes.get(i), which the code 34 result handler relies on.
   */
  private static void requestPermissions(Activity activity, ArrayList<PermissionType> permissionTypes) {
      if (permissionTypes.size() > 0) {
          String[] permissions = new String[permissionTypes.size()];

          for (int i = 0; i < permissions.length; i++) {
              PermissionType permissionType = permissionTypes.get(i);

              if (permissionType == PermissionType.WRITE) {
                  permissions[i] = WRITE_EXTERNAL_STORAGE;
              } else if (permissionType == PermissionType.CAMERA) {
                  permissions[i] = CAMERA;
              }
          }

          // 34: all missing permissions requested on first run
          ActivityCompat.requestPermissions(
              activity,
              permissions,
              34);
      }
  }



    /**
     * Type 0 selects storage and type 2 camera; any other value keeps storage with an empty denial
     * message. When the platform says a rationale should be shown, a custom dialog explains the
     * need first; otherwise the system prompt is requested at once with code 33.
     */
    private static void showRationaleDialog(Context context, final int type, String message)
    {
        String deniedMessage="",permissionName=WRITE_EXTERNAL_STORAGE;
        final  Activity activity=((Activity)context);
        if(type==0)
        {
            permissionName=WRITE_EXTERNAL_STORAGE;
            deniedMessage="Sorry.. images can not be stored, please allow storage permission in app settings";
        }
        else if(type==2)
        {
            permissionName= CAMERA;
            deniedMessage="Sorry.. Camera can not be Accessed, please allow Camera permission in app settings";
        }

        final String finalDeniedMessage = deniedMessage;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName))
        {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            LinearLayout fullLayout = new LinearLayout(activity);
            fullLayout.setOrientation(LinearLayout.VERTICAL);
            fullLayout.setBackgroundColor(Color.WHITE);

            LinearLayout descriptionLayout = new LinearLayout(activity);
            descriptionLayout.setOrientation(LinearLayout.VERTICAL);
            descriptionLayout.setBackgroundColor(Color.WHITE);
            descriptionLayout.setPadding(20, 20, 20, 20);

            LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            descriptionLayoutParams.setMargins(0, 20, 0, 10);
            TextView descriptionTextview = new TextView(activity);
            descriptionTextview.setLayoutParams(descriptionLayoutParams);
            descriptionTextview.setTextColor(Color.BLACK);
            descriptionTextview.setGravity(Gravity.CENTER);
            descriptionLayout.addView(descriptionTextview);


            LinearLayout buttonsLayout = new LinearLayout(activity);
            buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonsLayout.setBackgroundColor(Color.WHITE);
            // A weight sum of 2 with weight 1 on each button splits the row into two equal halves.
            buttonsLayout.setWeightSum(2.0f);

            LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            buttonsLayoutParams.setMargins(0, 30, 0, 30);
            buttonsLayout.setLayoutParams(buttonsLayoutParams);

            final TextView notNowButton = new TextView(activity);
            notNowButton.setText("Not Now");
            notNowButton.setTextSize(20);
            notNowButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            notNowButton.setTextColor(Color.parseColor("#009688"));
            notNowButton.setGravity(Gravity.CENTER);
            notNowButton.setTypeface(Typeface.DEFAULT_BOLD);
            buttonsLayout.addView(notNowButton);

            TextView continueButton = new TextView(activity);
            continueButton.setText("Continue");
            continueButton.setTextSize(20);
            continueButton.setTypeface(Typeface.DEFAULT_BOLD);
            continueButton.setGravity(Gravity.CENTER);
            continueButton.setTextColor(Color.parseColor("#009688"));
            continueButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            buttonsLayout.addView(continueButton);


            descriptionLayout.addView(buttonsLayout);
            // descriptionLayout, holding the message and the button row, is the whole dialog
            // content.
            dialog.setContentView(descriptionLayout);
            descriptionTextview.setText(message);
            notNowButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // "Not Now" closes the dialog and shows the denial toast without requesting
                    // anything.
                    dialog.dismiss();
                    Toast.makeText(activity, finalDeniedMessage, Toast.LENGTH_SHORT).show();
                }
            });
            // "Continue" closes the dialog and then repeats the request through
            // DismissOnClickListener.
            continueButton.setOnClickListener(new DismissOnClickListener(dialog, activity, permissionName));

            dialog.show();
        } else {
            // 33: single permission requested from a button
            ActivityCompat.requestPermissions(activity,new String[] {permissionName},33);
        }
    }

    /**
     * Returns true for codes 33 and 34, which are handled here, and false for any other code or an
     * empty code 33 result, so the caller can process it.
     */
    public static boolean onRequestPermissionsResult(Activity activity,
                                                  int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults,
                                                  AdPermissionListener listener) {
        // Results come back in request order, so index i of grantResults matches
        // pendingPermissions.get(i).
        if (requestCode == 34)
            {
            for (int i = 0; i < permissions.length; i++)
            {
                String permissionName = permissions[i];
                PermissionType permissionType = pendingPermissions.get(i);

                if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                {
                    // A denial with rationale still allowed gets an explanatory toast; a denial
                    // for which the platform no longer shows a rationale passes silently here.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName))
                    {
                        switch (permissionType)
                        {
                            case WRITE:
                                Toast.makeText(activity,
                                    "Sorry.. images can not be stored, please allow storage permission in app settings",
                                    Toast.LENGTH_LONG).show();
                                break;

                            case CAMERA:
                                Toast.makeText(activity,
                                    "Sorry.. Camera can not be Accessed, please allow Camera permission in app settings",
                                    Toast.LENGTH_LONG).show();

                                break;
                        }

                    }
                }
                else if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissionType == PermissionType.WRITE)
                {
                    // adsFetchStarted keeps ExitPageHelper.fetchAds from running again once
                    // it has started.
                    if (!ExitPageHelper.adsFetchStarted)
                        ExitPageHelper.fetchAds(activity);
                }
            }
            return true;
        }
        else if (requestCode == 33 && grantResults.length > 0)
        {
            // A code 33 request carries a single permission, so only index 0 is read, and
            // requestType tells whether it was storage or camera. An interrupted request
            // delivers empty arrays and is left unanswered.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                if(requestType==0) {
                    listener.onGranted();
                    if (!ExitPageHelper.adsFetchStarted)
                    ExitPageHelper.fetchAds(activity);
                }
                else if(requestType==2)
                    listener.onDenied();

            }
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED)
            {
                String deniedMessage=null;
                // With rationale still allowed, a toast explains the denial; otherwise the
                // platform will no longer prompt, so a dialog offers the settings page instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]))
                {
                    if(requestType==0)
                    {
                        deniedMessage="Sorry.. images can not be stored, please allow storage permission in app settings";
                    }
                    else if(requestType==2)
                    {
                        deniedMessage="Sorry.. Camera can not be Accessed, please allow Camera permission in app settings";

                    }
                    if (deniedMessage != null)
                        Toast.makeText(activity, deniedMessage, Toast.LENGTH_LONG).show();
                }
                else
                {
                    if(requestType==0)
                    {
                        showSettingsDialog(activity, "You need to allow Access to Storage for Store images");
                    }
                    else if(requestType==2)
                    {
                        showSettingsDialog(activity, "You need to allow Access to Camera to capture images in this App ");

                    }

                }

            }

            return true;
        }

        return false;
    }

    /**
     * Called by showAd only when storage needs no request.
     */
    public interface AdShownListener {
        void onAdShown();
    }

    /**
     * Receives the outcomes of code 33 requests from onRequestPermissionsResult.
     */
    public interface AdPermissionListener
    {
        void onGranted();
        void onDenied();
    }


}
