/*
 * A star of the wallpaper's stars mode: it starts above the top edge and falls with a slight
 * sideways drift; once burst by a tap near it, it flies away from the touch point and fades.
 */
package galsavio.all_photo_frames;

import java.util.Random;

public class FallingParticle {
    public float x;
    public float y;
    public double alpha = 255;
    public int bitmapIndex;
    private float speed;
    private float drift;
    private boolean touched;

    public FallingParticle(int x, int y) {
        Random random = new Random();
        this.x = x;
        this.y = y;
        this.bitmapIndex = random.nextInt(4);
        this.speed = 2 + random.nextInt(4);
        this.drift = random.nextFloat() - 0.5f;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isTouched() {
        return touched;
    }

    public void burst() {
        touched = true;
    }

    /**
     * Falls by speed pixels (2 to 5) each frame, so a new particle is below its start after one call.
     */
    public void update() {
        y += speed;
        x += drift;
    }

    /**
     * Moves away from the touch point, a little faster each frame, and fades out.
     */
    public void onTouch(float touchX, float touchY) {
        PointVector away = new PointVector();
        away.set(x + SunsetClock.particleWidth / 2f - touchX, y + SunsetClock.particleHeight / 2f - touchY);
        away.normalize();
        speed++;
        x += away.x * speed;
        y += away.y * speed;
        alpha = Math.max(0, alpha - 10);
    }
}
