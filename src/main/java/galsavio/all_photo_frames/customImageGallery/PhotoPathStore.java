/*
 * Holds one photo file path, saves and restores it in a Bundle under mCurrentPhotoPath, and asks
 * the media scanner to index that file. Within this class the path is set only by restoreState.
 */
package galsavio.all_photo_frames.customImageGallery;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;

public class PhotoPathStore {
    private Context context;
    private String photoPath;

    public PhotoPathStore(Context context) {
        this.context = context;
    }

    public void scanPhoto(MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(this.context, new String[]{this.photoPath}, null, listener);
    }

    public void saveState(Bundle state) {
        // Nothing is written when the path is null, so a later restoreState leaves the field
        // unchanged.
        if (state != null && this.photoPath != null) {
            state.putString("mCurrentPhotoPath", this.photoPath);
        }
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("mCurrentPhotoPath")) {
            this.photoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }
}
