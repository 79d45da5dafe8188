/*
 * An overlay on the scrapbook that the scrapbook takes out of edit mode whenever a photo or sticker
 * gets the focus; it draws nothing that depends on that mode.
 */
package galsavio.all_photo_frames.views;

import android.content.Context;
import android.view.View;

public class OverlayEditView extends View {

    public OverlayEditView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
    }
}
