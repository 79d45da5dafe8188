/*
 * Click handler for the rationale dialog's "Continue" button: it closes the dialog and schedules
 * RetryPermissionRunnable to ask again for the stored permission.
 */
package galsavio.all_photo_frames.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    final String permission;

    DismissOnClickListener(Dialog dialog, Activity activity, String permission) {
        this.dialog = dialog;
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(View view) {
        try {
            dialog.dismiss();
        } finally {
            // The finally block schedules the request even if dismiss throws; it runs on this
            // thread's looper about 100 ms later, not inside the click.
            new Handler().postDelayed(new RetryPermissionRunnable(this), 100);
        }
    }
}
