/*
 * Keeps stickers in a list whose order is the drawing order, so later ones are drawn on top and
 * are hit first. A down event chooses a gesture mode, an icon of the selected sticker before any
 * sticker body, and each move rebuilds the selected sticker's matrix from a copy saved when the
 * gesture began. Pinch and icon zoom share startGesture, which records a pivot, a starting
 * distance and a starting angle. Stickers get their first size and position lazily, on the first
 * draw after the view has a size. Listener calls come on down, pointer-up and up.
 */
package galsavio.all_photo_frames.stickerView_New;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer that holds stickers over the work area. A touch on a sticker selects it
 * (border and corner icons: delete top-left, flip top-right, zoom/rotate bottom-right), drags it,
 * and two fingers zoom and rotate it. A touch that misses every sticker clears the selection and
 * is not consumed, so the views beneath get it.
 */
public class StickerView extends View {

    /**
     * Gesture modes; the three ICON values come from iconAt and last from down to up.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, ICON_DELETE = 3, ICON_FLIP = 4, ICON_ZOOM = 5;

    /** Told about what the user does with a sticker. */
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragged(Sticker sticker);

        void onStickerZoomed(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerRotated(Sticker sticker);

        default void onStickerDoubleTapped(Sticker sticker) {
        }

        default void onStickerTouchedDown(Sticker sticker) {
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected sticker's matrix at gesture start; each move resets to it and then applies the
     * total change since the start.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * iconRadius is in pixels: 14dp, e.g. 42px at density 3.
     */
    private final float iconRadius, touchSlop;
    /**
     * lastTapped and lastTapTime link two separate touches so a double tap can be detected.
     */
    private Sticker current, lastTapped;
    /**
     * moved turns true once the finger strays more than touchSlop from the down point, which
     * decides drag versus click on up.
     */
    private boolean controlsVisible = true, moved;
    private StickerListener listener;
    private int mode = NONE;
    /**
     * midX and midY are the pivot; startDistance and startAngle run from the pivot to the finger
     * when the gesture began.
     */
    private float downX, downY, midX, midY, startDistance, startAngle;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
    }

    /** Adds the sticker in the middle of the view, scaled down to at most half its size, and selects it. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        // Before layout the width is 0, so place does nothing here and onDraw retries on each
        // frame until it succeeds.
        place(sticker);
        current = sticker;
        controlsVisible = true;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Unselects the selected sticker, so no border or icons are drawn. */
    public void clearSelection() {
        current = null;
        invalidate();
    }

    /** Shows or hides the selected sticker's border and icons; touching a sticker shows them again. */
    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    private void place(Sticker sticker) {
        float w = getWidth(), h = getHeight();
        // The placed flag lets placement happen once, so later moves, zooms and rotations are not
        // overwritten on redraw.
        if (sticker.placed || w == 0 || h == 0) {
            return;
        }
        // Example: a 1000x800 view and a 400x600 sticker give min(1, 1.25, 0.667) = 0.667, so
        // 267x400 at (366.7, 200). The cap at 1 means small stickers are never enlarged.
        float scale = Math.min(1f, Math.min(w / 2f / sticker.getWidth(), h / 2f / sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((w - sticker.getWidth() * scale) / 2f, (h - sticker.getHeight() * scale) / 2f);
        sticker.placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            place(sticker);
            sticker.draw(canvas);
        }
        if (current == null || !controlsVisible) {
            return;
        }
        float[] c = current.corners();
        borderPaint.setColor(current.borderColor);
        // c holds four corner pairs; the % 8 wraps the last corner back to the first to close the
        // border, e.g. i = 6 draws to c[0], c[1].
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
        }
        // Marks span half the icon radius: an X for delete, two arrows for flip, a diagonal with
        // end dots for zoom.
        float r = iconRadius / 2;
        drawIcon(canvas, c[0], c[1], 0xFFE53935);
        canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, markPaint);
        canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, markPaint);
        drawIcon(canvas, c[2], c[3], 0xFF1E88E5);
        Path arrows = new Path();
        arrows.moveTo(c[2] - 1.5f * r, c[3]);
        arrows.lineTo(c[2] - r / 3, c[3] - r);
        arrows.lineTo(c[2] - r / 3, c[3] + r);
        arrows.close();
        arrows.moveTo(c[2] + 1.5f * r, c[3]);
        arrows.lineTo(c[2] + r / 3, c[3] - r);
        arrows.lineTo(c[2] + r / 3, c[3] + r);
        arrows.close();
        // The arrows need a filled paint, but the same paint draws the stroked marks, so it is set
        // back to stroke at once.
        markPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(arrows, markPaint);
        markPaint.setStyle(Paint.Style.STROKE);
        drawIcon(canvas, c[4], c[5], 0xFF43A047);
        canvas.drawLine(c[4] - r, c[5] - r, c[4] + r, c[5] + r, markPaint);
        canvas.drawCircle(c[4] + r, c[5] + r, r / 3, markPaint);
        canvas.drawCircle(c[4] - r, c[5] - r, r / 3, markPaint);
    }

    private void drawIcon(Canvas canvas, float x, float y, int color) {
        iconPaint.setColor(color);
        canvas.drawCircle(x, y, iconRadius, iconPaint);
    }

    /** The icon of the selected sticker under (x, y), or NONE. */
    private int iconAt(float x, float y) {
        if (current == null || !controlsVisible) {
            return NONE;
        }
        float[] c = current.corners();
        // Hits reach 1.5 times the drawn radius. The checks run delete, flip, zoom, so delete wins
        // where the icons overlap on a tiny sticker.
        float reach = iconRadius * 1.5f;
        if (Math.hypot(x - c[0], y - c[1]) <= reach) {
            return ICON_DELETE;
        }
        if (Math.hypot(x - c[2], y - c[3]) <= reach) {
            return ICON_FLIP;
        }
        return Math.hypot(x - c[4], y - c[5]) <= reach ? ICON_ZOOM : NONE;
    }

    private Sticker stickerAt(float x, float y) {
        // Searching from the end returns the topmost sticker under the point.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A hit on an icon keeps the current selection; only a miss on every icon looks
                // for a sticker.
                mode = iconAt(x, y);
                if (mode == NONE) {
                    Sticker touched = stickerAt(x, y);
                    if (touched == null) {
                        clearSelection();
                        // Returning false leaves the touch unconsumed, so the rest of this gesture
                        // does not come here.
                        return false;
                    }
                    current = touched;
                    mode = DRAG;
                    if (listener != null) {
                        listener.onStickerTouchedDown(touched);
                    }
                }
                controlsVisible = true;
                moved = false;
                downX = x;
                downY = y;
                downMatrix.set(current.matrix);
                if (mode == ICON_ZOOM) {
                    // The zoom icon pivots on the sticker's centre and measures distance and angle
                    // from it to the finger.
                    float[] center = {current.getWidth() / 2f, current.getHeight() / 2f};
                    current.matrix.mapPoints(center);
                    startGesture(center[0], center[1], x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger during a drag starts a pinch; the saved matrix is refreshed
                // so the drag done so far is kept.
                if (current != null && mode == DRAG && event.getPointerCount() == 2) {
                    mode = PINCH;
                    downMatrix.set(current.matrix);
                    // The distance is measured from the fingers' midpoint to the second finger,
                    // half the gap, so doubling it gives the full gap that moves compare against.
                    // The angle from the midpoint to the second finger matches the angle between
                    // the two fingers used on move.
                    startGesture((x + event.getX(1)) / 2f, (y + event.getY(1)) / 2f, event.getX(1), event.getY(1));
                    startDistance *= 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current == null || mode == NONE) {
                    // With no mode, as after a pinch ends, moves are ignored but still consumed
                    // while a sticker is selected.
                    return current != null;
                }
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                // Because totals are applied to the saved matrix, fingers going from 200px to
                // 300px apart give scale 1.5 however many move events arrive.
                current.matrix.set(downMatrix);
                if (mode == DRAG) {
                    current.matrix.postTranslate(x - downX, y - downY);
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    // The pivot stays at the starting midpoint, so both fingers sliding together
                    // do not move the sticker.
                    float scale = (float) Math.hypot(event.getX(1) - x, event.getY(1) - y) / startDistance;
                    current.matrix.postScale(scale, scale, midX, midY);
                    current.matrix.postRotate(angle(x, y, event.getX(1), event.getY(1)) - startAngle, midX, midY);
                } else if (mode == ICON_ZOOM) {
                    // Example: a finger that started 100px from the centre and is now 150px away
                    // gives scale 1.5.
                    float scale = (float) Math.hypot(x - midX, y - midY) / startDistance;
                    current.matrix.postScale(scale, scale, midX, midY);
                    current.matrix.postRotate(angle(midX, midY, x, y) - startAngle, midX, midY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == PINCH) {
                    // After a pinch the remaining finger no longer drags, and its up gives no
                    // click or drag callback.
                    mode = NONE;
                    notifyZoomedAndRotated();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current == null) {
                    return false;
                }
                Sticker sticker = current;
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                // Delete and flip act only if the finger is lifted still over the same icon; a
                // cancel never acts.
                if (mode == ICON_DELETE && up && iconAt(x, y) == ICON_DELETE) {
                    stickers.remove(sticker);
                    current = null;
                    if (listener != null) {
                        listener.onStickerDeleted(sticker);
                    }
                } else if (mode == ICON_FLIP && up && iconAt(x, y) == ICON_FLIP) {
                    sticker.flipped = !sticker.flipped;
                    if (listener != null) {
                        listener.onStickerFlipped(sticker);
                    }
                } else if (mode == ICON_ZOOM) {
                    notifyZoomedAndRotated();
                } else if (mode == DRAG && listener != null) {
                    if (moved) {
                        listener.onStickerDragged(sticker);
                    } else if (up) {
                        listener.onStickerClicked(sticker);
                        // A double tap is a tap that lifts on the same sticker within the timeout
                        // of the previous tap on it.
                        if (sticker == lastTapped && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onStickerDoubleTapped(sticker);
                        }
                    }
                }
                // The tap is recorded even without a listener or on cancel, so the next tap can
                // still pair with it.
                if (mode == DRAG && !moved) {
                    lastTapped = sticker;
                    lastTapTime = event.getEventTime();
                }
                mode = NONE;
                invalidate();
                return true;
        }
        // Other actions are consumed only while a sticker is selected.
        return current != null;
    }

    private void startGesture(float centerX, float centerY, float x, float y) {
        midX = centerX;
        midY = centerY;
        // The floor of 1 keeps the move divisions finite when the finger starts on the pivot.
        startDistance = Math.max(1f, (float) Math.hypot(x - centerX, y - centerY));
        startAngle = angle(centerX, centerY, x, y);
    }

    /**
     * Degrees from the +x axis; since screen y points down, positive angles turn clockwise.
     */
    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    private void notifyZoomedAndRotated() {
        if (listener != null) {
            // Both callbacks fire at the end of each zoom gesture, whether the fingers changed the
            // scale, the angle or both.
            listener.onStickerZoomed(current);
            listener.onStickerRotated(current);
        }
    }
}
