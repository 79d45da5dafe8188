/*
 * Requests the single permission held by its DismissOnClickListener, on that listener's activity,
 * with code 33, so AdDialogHelper.onRequestPermissionsResult handles the answer.
 */
package galsavio.all_photo_frames.permissions;

import androidx.core.app.ActivityCompat;

class RetryPermissionRunnable implements Runnable {
    final DismissOnClickListener owner;

    RetryPermissionRunnable(DismissOnClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // 33: single permission requested from a button
        ActivityCompat.requestPermissions(owner.activity, new String[] {owner.permission}, 33);
    }
}
