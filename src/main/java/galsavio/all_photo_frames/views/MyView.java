/*
 * Displays an image that the user drags with one finger and zooms and rotates with two. Each move
 * rebuilds currentMatrix from savedMatrix, a snapshot taken at the last pointer-down, plus the
 * gesture's change since then, and applies it as the image matrix. The first touch swaps the
 * CENTER_CROP scale type for MATRIX, seeded with the matrix the view was already using. getBitmap
 * renders the stored bitmap through that matrix, so setImageBitmap must have been called first.
 */
package galsavio.all_photo_frames.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import galsavio.all_photo_frames.BaseImageView;

public class MyView extends BaseImageView {
   protected Bitmap bitmap;
   public boolean matrixSaved;
   public boolean scaleEnabled = true;
   /**
    * 0 is idle, 1 is a one-finger drag, 2 is a two-finger zoom and rotate.
    */
   int touchMode = 0;
   float startAngle = 0.0f;
   PointF startPoint = new PointF();
   PointF midPoint = new PointF();
   /**
    * Finger spacing at the second pointer-down; the zoom factor is the current spacing divided by
    * this.
    */
   float startDistance = 1.0f;

   public MyView(Context context) {
      super(context);
      this.init();
   }
   /**
    * Non-null only from a second pointer-down until a pointer-up, and rotation is applied only
    * while it is set.
    */
   float[] pointerCoords = null;
    float currentAngle = 0.0f;
   private float calcRotation(MotionEvent me) {
      double x = me.getX(0) - me.getX(1);
      double y = me.getY(0) - me.getY(1);
      // Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180.
      return (float)Math.toDegrees(Math.atan2(y, x));
   }

   private float calcSpacing(MotionEvent event) {
      float x = event.getX(0) - event.getX(1);
      float y = event.getY(0) - event.getY(1);
      return (float)Math.sqrt(x * x + y * y);
   }

   private void computeMidPoint(PointF point, MotionEvent event) {
      float x = event.getX(0) + event.getX(1);
      float y = event.getY(0) + event.getY(1);
      point.set(x / 2.0F, y / 2.0F);
   }


   public MyView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   public MyView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.init();
   }

   void init() {
      this.setFocusable(true);
      this.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.setEnabled(true);
   }

   public void buildDrawingCache() {
      super.buildDrawingCache();
   }

   // The bitmap as the view shows it, zoomed and rotated, cut to its bounds; the view's matrix
   // is left as it was.
   Bitmap getBitmap() {
      RectF bounds = new RectF(0.0F, 0.0F, this.bitmap.getWidth(), this.bitmap.getHeight());
      this.currentMatrix.mapRect(bounds);
      // The size is truncated to whole pixels.
      Bitmap bitmap = Bitmap.createBitmap((int)bounds.width(), (int)bounds.height(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // Shifts the mapped image so its top-left lands at the canvas origin; for example,
      // bounds.left -20 shifts right by 20, and the shift is reversed after drawing.
      this.currentMatrix.postTranslate(-bounds.left, -bounds.top);
      canvas.setMatrix(this.currentMatrix);
      canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
      this.currentMatrix.postTranslate(bounds.left, bounds.top);
      return bitmap;
   }

   public Bitmap getDrawingCache() {
      return super.getDrawingCache();
   }

   public Bitmap getNext() {
      return this.bitmap;
   }

   public boolean onTouchEvent(MotionEvent event) {
      super.onTouchEvent(event);
      switch(event.getAction() & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
            // Done once, so later touches continue from the matrix and the picture does not jump
            // back to the crop.
            if(!this.matrixSaved) {
               this.currentMatrix.set(this.getImageMatrix());
               this.setScaleType(ImageView.ScaleType.MATRIX);
               this.matrixSaved = true;
            }

            // Each move starts again from this snapshot, so offsets are measured from the touch
            // start and do not pile up.
            this.savedMatrix.set(this.currentMatrix);
            this.startPoint.set(event.getX(), event.getY());
            this.touchMode = 1;

            this.pointerCoords = null;
            break;
         case MotionEvent.ACTION_UP:

            break;
         case MotionEvent.ACTION_MOVE:
            if(this.touchMode == 1) {
               this.currentMatrix.set(this.savedMatrix);
               // Example: down at (100,100) and now at (130,90) gives a shift of (30,-10) from the
               // snapshot.
               this.currentMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
               this.movedMatrix.set(this.currentMatrix);
            } else if(this.touchMode == 2 && event.getPointerCount() == 2) {
               float newDistance = this.calcSpacing(event);
               this.currentMatrix.set(this.savedMatrix);
               // A spacing of 10 or less keeps the snapshot's scale; spacing from 200 to 300
               // scales by 1.5 about the midpoint fixed at pointer-down.
               if(newDistance > 10.0F && this.scaleEnabled) {
                  float scale = newDistance / this.startDistance;
                  this.currentMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
               }

               if(this.pointerCoords != null) {
                  this.currentAngle = this.calcRotation(event);
                  float angle = this.currentAngle - this.startAngle;

                  // Rotation is the angle change since the second finger landed, pivoting on the
                  // view's centre, computed with integer halves, not on the fingers.
                  this.currentMatrix.postRotate(angle, this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
               }
            }

            break;
         case MotionEvent.ACTION_POINTER_DOWN:
            // Re-snapshots so the zoom builds on any drag done before the second finger landed.
            this.startDistance = this.calcSpacing(event);
            this.savedMatrix.set(this.currentMatrix);
            this.computeMidPoint(this.midPoint, event);
            this.touchMode = 2;
            this.pointerCoords = new float[4];
            this.pointerCoords[0] = event.getX(0);
            this.pointerCoords[1] = event.getX(1);
            this.pointerCoords[2] = event.getY(0);
            this.pointerCoords[3] = event.getY(1);
            this.startAngle = this.calcRotation(event);

            break;
         case MotionEvent.ACTION_POINTER_UP:
            // Lifting either finger ends the gesture; the remaining finger does not drag until the
            // next ACTION_DOWN.
            this.touchMode = 0;
            this.pointerCoords = null;

      }

      // Applied after every event, including ACTION_UP, which changes no state.
      this.setImageMatrix(this.currentMatrix);
      // The result comes from the inherited consumeTouch flag, not from super.onTouchEvent.
      return this.consumeTouch;
   }

   public void setImageBitmap(Bitmap bitmap) {
      // Kept for getBitmap and getNext; a null bitmap throws at the getWidth call below.
      this.bitmap = bitmap;
      super.setImageBitmap(this.bitmap);
      this.bitmap.getWidth();
      this.bitmap.getHeight();
   }

   public void setPosition(int pos) {
   }

   public void setVisibility(int visibility) {
      super.setVisibility(visibility);
   }
}
