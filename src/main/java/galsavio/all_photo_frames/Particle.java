/*
 * Moves a point outward from a start position, one increment per call to step. The constructor
 * picks a random angle in whole degrees and a random speed code from 0 to 3, and both are kept for
 * the particle's life. reset moves the origin and zeroes the distance only; alpha starts at 255
 * and nothing here changes it.
 */
package galsavio.all_photo_frames;

import java.util.Random;

public class Particle {
    public int speedCode;
    public double alpha;
    public int steps;
    public int x;
    public int y;
    private double dx;
    private double dy;
    private int startX;
    private int startY;

    /**
     * Each call builds its own Random instance for both the angle and the speed code.
     */
    public Particle(int startX, int startY) {
        this.steps = 0;
        this.alpha = 255;
        reset(startX, startY);
        double angle = (new Random()).nextInt(360) * 2 * Math.PI / 360;
        this.dx = Math.cos(angle);
        this.dy = Math.sin(angle);
        this.speedCode = (new Random()).nextInt(4);
    }

    public void reset(int startX, int startY) {
        this.steps = 0;
        this.x = startX;
        this.startX = startX;
        this.y = startY;
        this.startY = startY;
    }

    /**
     * Speed codes 0, 1, 2 and 3 add 2, 3, 4 and 5 units of distance per call.
     */
    public void step() {
        if (this.speedCode == 3) {
            this.steps += 5;
        } else if (this.speedCode == 2) {
            this.steps += 4;
        } else if (this.speedCode == 1) {
            this.steps += 3;
        } else if (this.speedCode == 0) {
            this.steps += 2;
        }
        // Position is recomputed from the start point each call, so int truncation never builds
        // up. For example, code 1 at 90° gives steps 6 after two calls, so y = startY + 6 and x
        // stays startX.
        this.x = (int) (this.startX + this.steps * this.dx);
        this.y = (int) (this.startY + this.steps * this.dy);
    }
}
