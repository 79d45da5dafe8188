/*
 * Live wallpaper service whose engine draws a scaled, scrollable background and then one of two
 * particle effects on a Handler-driven loop. Message 0 calls drawFrame, which locks the canvas,
 * draws background, falling particles and touch particles, and posts itself again every frameDelay
 * milliseconds while the surface can be locked. The static touchEnabled flag picks the effect:
 * when on, each touch spawns particles that fade out; when off, particles fall from the top and
 * can be burst by tapping near them. The settings screen and preference callbacks write that flag,
 * reload the particle image and clear both lists.
 */
package galsavio.all_photo_frames;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

public class SunsetClock extends WallpaperService {

	/**
	 * Touch events reach both the GestureDetector, which calls back onDown, and onTouchEvent,
	 * which spawns particles.
	 */
	@SuppressWarnings("deprecation")
	class SunsetEngine extends Engine implements GestureDetector.OnGestureListener,
			SharedPreferences.OnSharedPreferenceChangeListener {
		private Bitmap background;
		private Paint backgroundPaint;
		/**
		 * Delay in milliseconds before the next message 0, about 33 frames a second.
		 */
		private int frameDelay = 30;
		private boolean visible = true;
		String wallpaperPath = null;
		private float offsetX = 0f;
		private float offsetY = 0f;

		private int backgroundX = 0;
		private int backgroundY = 0;
		private SharedPreferences prefs;
		private GestureDetector gestureDetector;
		private float touchX;
		private float touchY;
		private ArrayList<Particle> activeParticles = new ArrayList<Particle>();
		private ArrayList<FallingParticle> fallingParticles = new ArrayList<FallingParticle>();
		/**
		 * Faded touch particles land here; onTouchEvent removes up to two of them per event and
		 * always builds new Particle objects.
		 */
		private ArrayList<Particle> pooledParticles = new ArrayList<Particle>();
		private String sparksMode;
		private String sparksSetting = "0";
		private Paint particlePaint;
		private String wallpaperKey;
		boolean loaded;

		SunsetEngine() {
			setTouchEventsEnabled(true);

		}

		/**
		 * Sets the wallpaper to use and reloads the background.
		 * 
		 * @param key
		 *            the wallpaper to load
		 */
		@SuppressWarnings("deprecation")
		private void setWallpaper(final String key) {
			// A null key leaves background null, which drawBackground paints as black.
			this.wallpaperPath = key;

			System.gc();
			loadBackground();
		}

		/**
		 * "0" to "3" pick the white, pink, sky blue or love image and any other string the star
		 * image; the same image goes into all four slots, so every index from 0 to 3 draws the
		 * same picture.
		 */
		@SuppressWarnings("deprecation")
		private void loadParticleBitmaps(final String mode) {
			int index = -1;
			switch (mode) {
			case "0":
				index = 0;
				break;
			case "1":
				index = 1;
				break;
			case "2":
				index = 2;
				break;
			case "3":
				index = 3;
				break;

			}
			switch (index) {
			case 0:
				particleBitmaps[0] = BitmapFactory.decodeResource(
						getResources(), R.drawable.white_particle);
				particleBitmaps[1] = BitmapFactory.decodeResource(
						getResources(), R.drawable.white_particle);
				particleBitmaps[2] = BitmapFactory.decodeResource(
						getResources(), R.drawable.white_particle);
				particleBitmaps[3] = BitmapFactory.decodeResource(
						getResources(), R.drawable.white_particle);
				break;
			case 1:
				particleBitmaps[0] = BitmapFactory.decodeResource(
						getResources(), R.drawable.pink_particle);
				particleBitmaps[1] = BitmapFactory.decodeResource(
						getResources(), R.drawable.pink_particle);
				particleBitmaps[2] = BitmapFactory.decodeResource(
						getResources(), R.drawable.pink_particle);
				particleBitmaps[3] = BitmapFactory.decodeResource(
						getResources(), R.drawable.pink_particle);
				break;
			case 2:
				particleBitmaps[0] = BitmapFactory.decodeResource(
						getResources(), R.drawable.skyblue_particle);
				particleBitmaps[1] = BitmapFactory.decodeResource(
						getResources(), R.drawable.skyblue_particle);
				particleBitmaps[2] = BitmapFactory.decodeResource(
						getResources(), R.drawable.skyblue_particle);
				particleBitmaps[3] = BitmapFactory.decodeResource(
						getResources(), R.drawable.skyblue_particle);
				break;
			case 3:
				particleBitmaps[0] = BitmapFactory.decodeResource(
						getResources(), R.drawable.love_particle);
				particleBitmaps[1] = BitmapFactory.decodeResource(
						getResources(), R.drawable.love_particle);
				particleBitmaps[2] = BitmapFactory.decodeResource(
						getResources(), R.drawable.love_particle);
				particleBitmaps[3] = BitmapFactory.decodeResource(
						getResources(), R.drawable.love_particle);
				break;

			default:
				particleBitmaps[0] = BitmapFactory.decodeResource(
						getResources(), R.drawable.star_particle);
				particleBitmaps[1] = BitmapFactory.decodeResource(
						getResources(), R.drawable.star_particle);
				particleBitmaps[2] = BitmapFactory.decodeResource(
						getResources(), R.drawable.star_particle);
				particleBitmaps[3] = BitmapFactory.decodeResource(
						getResources(), R.drawable.star_particle);
			}

			// The size of slot 0 is published in static fields shared by every engine.
			particleWidth = particleBitmaps[0].getWidth();
			particleHeight = particleBitmaps[0].getHeight();
		}

		/**
		 * Advances and draws each touch particle once per frame; with touch mode off the list is
		 * emptied instead.
		 */
		private void drawActiveParticles(final Canvas c) {
			// draw the touch particles while touch mode is on
			if (touchEnabled) {
				try {

					for (int i = 0; i < activeParticles.size(); i++) {
						final Particle particle = activeParticles.get(i);
						particle.step();

						// Fading happens only while steps is between 51 and 107, by 25.5 (a tenth
						// of 255) on every Nth step, N being 5, 4, 3 or 2 for speed codes 3 to 0.
						// In that window that makes 11, 14, 19 and 28 decrements, so speed code 0
						// fades fastest.
						if (particle.steps < 108 && particle.steps > 50) {
							if (particle.speedCode == 3) {
								if (particle.steps % 5 == 0) {
									particle.alpha -= 255 / 10.0;
								}
							} else if (particle.speedCode == 2) {
								if (particle.steps % 4 == 0) {
									particle.alpha -= 255 / 10.0;
								}
							} else if (particle.speedCode == 1) {
								if (particle.steps % 3 == 0) {
									particle.alpha -= 255 / 10.0;
								}
							} else if (particle.speedCode == 0) {
								if (particle.steps % 2 == 0) {
									particle.alpha -= 255 / 10.0;
								}
							}

							// The faded particle moves to the pool, and i is stepped back so the
							// element that slides into slot i is not skipped.
							if (particle.alpha <= 0) {

								try {

									pooledParticles.add(activeParticles
											.remove(i));

								} catch (final Exception e) {
									e.printStackTrace();

								} finally {
									i--;
								}
							}
						}
						particlePaint.setAlpha((int) particle.alpha);

						c.drawBitmap(particleBitmaps[particle.speedCode],
								particle.x - 10,
								particle.y - 10, particlePaint);

					}
				} catch (final Exception e) {
					e.printStackTrace();
				}

			} else {
				if (activeParticles.size() > 0) {
					activeParticles.clear();
					System.gc();
				}
			}
		}

		/**
		 * Five slots, but loadParticleBitmaps fills only indices 0 to 3, so speedCode and
		 * bitmapIndex must stay within that range.
		 */
		private Bitmap[] particleBitmaps = new Bitmap[5];

		@SuppressWarnings("deprecation")
		@Override
		public void onCreate(final SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			// Sparks, touch and stars edits from the settings screen reach
			// onSharedPreferenceChanged while the wallpaper runs.
			prefs = PreferenceManager
					.getDefaultSharedPreferences(SunsetClock.this);
			prefs.registerOnSharedPreferenceChangeListener(this);
			backgroundPaint = new Paint();
			backgroundPaint.setAntiAlias(true);
			backgroundPaint.setFilterBitmap(true);
			gestureDetector = new GestureDetector(this);
			sparksSetting = prefs.getString("sparks", "0");

			touchEnabled = prefs.getBoolean("touch", true);
			loadParticleBitmaps(sparksSetting);
			particlePaint = new Paint();
			// The stored wall key waits for the first non-preview frame, when drawBackground
			// passes it to setWallpaper.
			wallpaperKey = prefs.getString("wall", null);

			setTouchEventsEnabled(true);

		}

		@SuppressWarnings("deprecation")
		@Override
		public void onDestroy() {
			handler.removeMessages(0);
			PreferenceManager.getDefaultSharedPreferences(SunsetClock.this)
					.unregisterOnSharedPreferenceChangeListener(this);
			System.gc();
			super.onDestroy();
		}

		/**
		 * Bursts each untouched falling particle whose image centre lies within 80 px of the touch
		 * on both axes, skipping a centre with exactly the touch's x. Example: centre (300, 500)
		 * and touch (350, 560) bursts; touch (390, 500) does not.
		 */
		@Override
		public boolean onDown(final MotionEvent e) {
			touchX = e.getX();
			touchY = e.getY();

			// Check if a star is touched
			if (!touchEnabled) {
				for (int i = 0; i < fallingParticles.size(); i++) {
					final FallingParticle particle = fallingParticles.get(i);

					final float cx = particle.getX() + particleBitmaps[particle.bitmapIndex].getWidth() / 2f;
					final float cy = particle.getY() + particleBitmaps[particle.bitmapIndex].getHeight()/ 2f;

					if (particle.isTouched() == false
							&& Math.abs(cx - touchX) <= 80
							&& Math.abs(cy - touchY) <= 80 && cx != touchX)
						particle.burst();
				}
			}
			return true;
		}

		@Override
		public boolean onFling(final MotionEvent e1, final MotionEvent e2,
				final float velocityX, final float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(final MotionEvent e) {
		}

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset,
				final float xOffsetStep, final float yOffsetStep,
				final int xPixelOffset, final int yPixelOffset) {

			// After scaling the background is at least screen-wide, so screenWidth minus its width
			// is zero or negative and xOffset from 0 to 1 slides it across. Example: screen 1080,
			// background 2160, xOffset 0.5 gives backgroundX = -540; the scaled height equals
			// screenHeight, so backgroundY is 0.
			offsetX = xOffset;
			offsetY = yOffset;
			if (background != null) {
				backgroundX = ((int) (xOffset * (screenWidth - background
						.getWidth())));
				backgroundY = ((int) (offsetY * (screenHeight - background
						.getHeight())));

			}
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		@Override
		public void onSharedPreferenceChanged(
				final SharedPreferences sharedPreferences, final String key) {
			// Clearing both lists means no particle keeps drawing with the old picture.
			if (key.equals("sparks")) {
				sparksMode = sharedPreferences.getString(key, "0");
				loadParticleBitmaps(sparksMode);
				fallingParticles.clear();
				activeParticles.clear();
			}
			// The settings screen keeps touch and stars opposite, so either key yields the same
			// flag; clearing the lists removes the old effect at once.
			if (key.equals("touch")) {
				touchEnabled = sharedPreferences.getBoolean(key, true);
				fallingParticles.clear();
				activeParticles.clear();
			} else if (key.equals("stars")) {
				touchEnabled = !sharedPreferences.getBoolean(key, true);
				fallingParticles.clear();
				activeParticles.clear();
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder surfaceHolder,
				final int format, final int width, final int height) {
			super.onSurfaceChanged(surfaceHolder, format, width, height);
			screenWidth = width;
			screenHeight = height;
			System.gc();// recollects memory that may have been dumped but not
						// collected
		}

		@Override
		public void onSurfaceCreated(final SurfaceHolder surfaceHolder) {
			super.onSurfaceCreated(surfaceHolder);

			super.onSurfaceCreated(surfaceHolder);
			// The canvas is locked here only to learn the screen size used for scaling and
			// spawning; the frame loop starts only if the lock succeeded.
			Canvas c = null;

			System.gc();// recollects memory that may have been dumped but not
						// collected
			try {
				c = surfaceHolder.lockCanvas();
				screenWidth = c.getWidth();
				screenHeight = c.getHeight();

			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					try {
						surfaceHolder.unlockCanvasAndPost(c);
						handler.removeMessages(0);
						handler.sendEmptyMessage(0);
					} catch (final IllegalArgumentException e)

					{
						e.printStackTrace();
					}
				}
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onSurfaceDestroyed(final SurfaceHolder holder) {
			// Stops drawing on a surface that is gone; the next drawBackground reloads the bitmap
			// while wallpaperPath is set.
			background = null;
			handler.removeMessages(0);
			super.onSurfaceDestroyed(holder);
			System.gc();

		}

		@Override
		public void onTouchEvent(final MotionEvent event) {
			super.onTouchEvent(event);
			gestureDetector.onTouchEvent(event);
			if (touchEnabled) {
				// j is the smaller of the pool size and 2; that many pooled entries are dropped
				// and 5 - j new particles start at the touch point. Example: a pool of 3 drops 2
				// and adds 3; an empty pool adds 5.
				int j = pooledParticles.size() > 1 ? 2 : pooledParticles.size();

				for (int k = 0; k < j; k++) {
					pooledParticles.remove(0);
				}

				for (int i = 0; i < 5 - j; i++) {

					final Particle particle = new Particle(
							(int) event.getX(), (int) event.getY());
					activeParticles.add(particle);
				}
			} else {
				try {
					if (activeParticles.size() > 0) {
						activeParticles.clear();
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}

			touchX = event.getX();
			touchY = event.getY();
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onVisibilityChanged(final boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			// Becoming visible rereads the wall key, reloads the background and restarts the loop;
			// hiding removes message 0 so nothing draws while unseen.
			if (visible) {
				wallpaperKey = prefs.getString("wall", null);
				setWallpaper(wallpaperKey);
				loadBackground();
				handler.removeMessages(0);
				handler.sendEmptyMessage(0);
			} else {
				handler.removeMessages(0);
				System.gc();// recollects memory that may have been dumped but
							// not collected
			}
		}

		/**
		 * Scales to exactly screenHeight with the aspect ratio kept, widening to screenWidth if
		 * the result would be narrower. Example on 1080x1920: 1000x500 becomes 3840x1920, while
		 * 500x1000 gives 960, raised to 1080.
		 */
		private Bitmap scaleToScreen(final Bitmap bitmap) {
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();

			int scaledWidth = (int) ((screenHeight / (double) height) * width);

			if (scaledWidth < screenWidth) {
				scaledWidth = screenWidth;
			}
			return Bitmap.createScaledBitmap(bitmap, scaledWidth, screenHeight,
					false);
		}

		/**
		 * While touch mode is off, one falling particle is added per frame just above the top edge
		 * at a random x, up to 26 in all. The next frame is posted only after a successful unlock,
		 * so a failed lock ends the loop until something posts message 0 again.
		 */
		void drawFrame() {

			if (!visible) {
				return;
			}

			if (!touchEnabled && fallingParticles.size() <= 25) {
				Random random = new Random();
				final FallingParticle particle = new FallingParticle(
						random.nextInt(screenWidth), -particleBitmaps[0].getHeight());
				fallingParticles.add(particle);
			}

			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					screenHeight = c.getHeight();
					drawBackground(c);
					drawFallingParticles(c);
					drawActiveParticles(c);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					try {

						holder.unlockCanvasAndPost(c);
						handler.sendEmptyMessageDelayed(0, frameDelay);
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Bound to the looper of the thread that creates the engine; if a NullPointerException
		 * escapes drawFrame it is printed and no next frame is posted.
		 */
		private Handler handler = new Handler() {

			@Override
			public void handleMessage(final Message msg) {

				super.handleMessage(msg);
				if (msg.what == 0)
					try {
						drawFrame();
					} catch (final NullPointerException e) {
						e.printStackTrace();
					}
			}
		};

		/**
		 * Loads the background for the current wallpaper and scales it to the
		 * screen.
		 */
		@SuppressWarnings("deprecation")
		private void loadBackground() {
			// The image is requested bounded by the larger screen side, scaled, then positioned
			// from the stored scroll offsets. On OutOfMemoryError the field keeps whatever it held
			// when the error was raised.
			if (wallpaperPath != null) {
				try {
					background = BitmapLoader.load(getApplicationContext(),
							wallpaperPath, Math.max(screenWidth, screenHeight));
					if (background != null) {

						background = scaleToScreen(background);
					}
					if (background != null) {
						backgroundX = ((int) (offsetX * (screenWidth - background
								.getWidth())));
						backgroundY = ((int) (offsetY * (screenHeight - background
								.getHeight())));
					}
				} catch (final OutOfMemoryError e) {
					e.printStackTrace();

				}
			} else {

				background = null;
			}
		}

		private void drawBackground(final Canvas c) {

			// With a path but no bitmap, loading is retried every frame until it succeeds.
			if (wallpaperPath != null) {
				if (background == null) {

					loadBackground();
				}
			} else {
				c.drawColor(Color.BLACK);

			}

			// The first frame outside preview forces a reload from the stored wall key;
			// setWallpaper already loads, so the image is loaded twice here.
			if (!loaded && !isPreview()) {
				setWallpaper(wallpaperKey);
				loadBackground();
				loaded = true;
			}

			if (background != null) {
				background = scaleToScreen(background);
				c.drawBitmap(background, backgroundX, backgroundY,
						backgroundPaint);
			}

		}

		private void drawFallingParticles(final Canvas c) {

			// Touched particles follow onTouch with the last touch point and others update on
			// their own; any that leaves the screen by more than one image size is removed and i
			// stepped back.
			if (!touchEnabled) {
				for (int i = 0; i < fallingParticles.size(); i++) {
					final FallingParticle particle = fallingParticles.get(i);

					if (particle.isTouched()) {
						particle.onTouch(touchX, touchY);
					} else {
						particle.update();
					}
					particlePaint.setAlpha((int) particle.alpha);

					c.drawBitmap(particleBitmaps[particle.bitmapIndex], particle.x, particle.y,
							particlePaint);
					if (particle.x < -particleBitmaps[particle.bitmapIndex].getWidth()
							|| particle.x > screenWidth
									+ particleBitmaps[particle.bitmapIndex].getHeight()
							|| particle.y <= -particleBitmaps[particle.bitmapIndex].getHeight()
							|| particle.y > screenHeight + particleBitmaps[particle.bitmapIndex].getHeight())
						try {
							fallingParticles.remove(i);
							i--;
						} catch (final Exception e) {
							e.printStackTrace();
						}
				}
			} else {
				try {
					fallingParticles.clear();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
				final float distanceX, final float distanceY) {

			return false;
		}

		@Override
		public void onShowPress(final MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(final MotionEvent e) {

			return false;
		}
	}

	public static int particleWidth;
	public static int particleHeight;

	int screenWidth, screenHeight;

	private SunsetEngine engine;

	static boolean touchEnabled;

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public Engine onCreateEngine() {
		engine = new SunsetEngine();
		return engine;
	}

	@Override
	public void onDestroy() {
		engine = null;

		super.onDestroy();
	}

}
