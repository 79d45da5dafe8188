/*
 * A touch listener that moves the view it is set on with one finger and zooms it with two
 * (the distance between the fingers sets the scale).
 */
package galsavio.all_photo_frames;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchHandler implements View.OnTouchListener {

    private float startX, startY, startTranslationX, startTranslationY;
    private float startSpacing, startScale;
    private boolean reanchor;

    public TouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reanchor = false;
                // Raw coordinates, because the view itself moves under the finger.
                startX = event.getRawX();
                startY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpacing > 10) {
                        float scale = Math.max(0.2f, Math.min(5f, startScale * spacing(event) / startSpacing));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (reanchor) {
                    // The finger left on the view carries on moving it from where it is now.
                    reanchor = false;
                    startX = event.getRawX();
                    startY = event.getRawY();
                    startTranslationX = view.getTranslationX();
                    startTranslationY = view.getTranslationY();
                } else {
                    view.setTranslationX(startTranslationX + event.getRawX() - startX);
                    view.setTranslationY(startTranslationY + event.getRawY() - startY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                reanchor = true;
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
