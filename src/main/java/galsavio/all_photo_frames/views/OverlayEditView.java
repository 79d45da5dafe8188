/*
 * An overlay on the scrapbook that can be put in or out of edit mode; the scrapbook takes it out of
 * edit mode whenever a photo or sticker gets the focus.
 */
package galsavio.all_photo_frames.views;

import android.content.Context;
import android.view.View;

public class OverlayEditView extends View {
    private boolean inEdit;

    public OverlayEditView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }
}
