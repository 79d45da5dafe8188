/*
 * Launcher menu of six cards that routes the user to the app's screens through ad steps. A tap
 * stores the card's number in selectedIndex and plays one shared press animation. When the
 * animation ends, its listener reads that number and opens the matching screen. Every card first
 * goes through AdDialogHelper.showAd, and cards 2 to 5 also go through an AdHelper interstitial.
 * The permission-grant callback repeats the same mapping. Ad helpers are set up in onCreate,
 * native ads are preloaded on each resume, AdHelper is torn down in onDestroy, and Back opens an
 * exit screen that decides whether the launcher closes.
 */
package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;

import galsavio.all_photo_frames.PhotoSettings;
import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.sharing.AdAvailability;
import galsavio.all_photo_frames.sharing.AdHelper;
import galsavio.all_photo_frames.customImageGallery.PhotoPickerActivity;
import galsavio.all_photo_frames.exitpage.ExitActivity;
import galsavio.all_photo_frames.ads.AdManager;
import galsavio.all_photo_frames.permissions.AdDialogHelper;

public class LunchSettings extends Activity {
    private CardView classicCard;
    private CardView collageCard;
    private CardView creationsCard;
    private CardView moreAppsCard;
    private CardView photoFramesCard;
    /**
     * Card number of the last tap, 1 to 6, read when the press animation ends and by the
     * permission callback; it stays 0 until the first tap, and 0 matches no screen.
     */
    private int selectedIndex;
    private CardView shapesCard;
    /**
     * One animation instance is shared by all six cards, so its single listener serves every card
     * and selectedIndex must be set before the animation starts.
     */
    private Animation buttonAnim;

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result under request code 40, which onBackPressed uses for the exit screen,
        // closes the launcher; a cancel or any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 40) {
            finish();
        }
    }

    public void onBackPressed() {
        // Back never closes this activity directly; the exit screen's result decides, as handled
        // in onActivityResult.
        startActivityForResult(new Intent(getApplicationContext(), ExitActivity.class), 40);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The ad helpers are initialized before anything else; the click paths, the onResume
        // preload and onDestroy all call into them afterwards.
        AdHelper.init(LunchSettings.this);
        AdManager.initialize();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.launch);

        buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);
        // Gives the dialog helper the app name string before any card can reach showAd.
        AdDialogHelper.init(LunchSettings.this, getString(R.string.app_name));

        photoFramesCard = findViewById(R.id.photoframes);
        collageCard = findViewById(R.id.collage);
        classicCard = findViewById(R.id.classic);
        shapesCard = findViewById(R.id.shapes);
        creationsCard = findViewById(R.id.creations);
        moreAppsCard = findViewById(R.id.moreapps);
        // Each card listener only records its number and starts the shared animation; navigation
        // waits until the animation ends.
        classicCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedIndex = 1;
                classicCard.startAnimation(buttonAnim);
            }
        });
        photoFramesCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedIndex = 2;
                photoFramesCard.startAnimation(buttonAnim);
            }
        });
        collageCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedIndex = 3;
                collageCard.startAnimation(buttonAnim);
            }
        });
        shapesCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedIndex = 4;
                shapesCard.startAnimation(buttonAnim);
            }
        });
        creationsCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedIndex = 5;
                creationsCard.startAnimation(buttonAnim);
            }
        });
        moreAppsCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedIndex = 6;
                moreAppsCard.startAnimation(buttonAnim);
            }
        });
        // The listener is attached once, after all cards, and dispatches on selectedIndex at
        // animation end. For example, a tap on the collage card sets 3, so after the dialog and
        // the interstitial numbered 2, PhotoPickerActivity opens.
        buttonAnim.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                switch (selectedIndex) {
                    case 1:
                        // Cards 1 and 6 open their screen straight from the dialog callback, with
                        // no interstitial.
                        AdDialogHelper.showAd(LunchSettings.this, new AdDialogHelper.AdShownListener() {
                            @Override
                            public void onAdShown() {
                                startActivity(new Intent(getApplicationContext(), MyFramesActivity.class));
                            }
                        });

                        break;
                    case 2:
                        AdDialogHelper.showAd(LunchSettings.this, new AdDialogHelper.AdShownListener() {
                            @Override
                            public void onAdShown() {
                                // The interstitial runs inside the dialog callback, and the screen
                                // opens only from its onComplete; the trailing number is 1 to 4
                                // for cards 2 to 5.
                                AdHelper.showInterstitial(LunchSettings.this, new AdHelper.AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        // Resets the static CollageFrames.isShowingAd flag before
                                        // the collage screen starts.
                                        CollageFrames.isShowingAd = false;
                                        Intent collageIntent = new Intent(getApplicationContext(), CollageFrames.class);
                                        startActivity(collageIntent); // start Intent
                                    }
                                }, 1);
                            }
                        });

                        break;
                    case 3:
                        AdDialogHelper.showAd(LunchSettings.this, new AdDialogHelper.AdShownListener() {
                            @Override
                            public void onAdShown() {
                                AdHelper.showInterstitial(LunchSettings.this, new AdHelper.AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        Intent pickerIntent = new Intent(LunchSettings.this, PhotoPickerActivity.class);
                                        startActivity(pickerIntent);
                                    }
                                }, 2);
                            }
                        });

                        break;

                    case 4:
                        AdDialogHelper.showAd(LunchSettings.this, new AdDialogHelper.AdShownListener() {
                            @Override
                            public void onAdShown() {
                                AdHelper.showInterstitial(LunchSettings.this, new AdHelper.AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        Intent shapesIntent = new Intent(getApplicationContext(), Shapes.class);
                                        startActivity(shapesIntent);
                                    }
                                }, 3);
                            }
                        });

                        break;
                    case 5:
                        AdDialogHelper.showAd(LunchSettings.this, new AdDialogHelper.AdShownListener() {
                            @Override
                            public void onAdShown() {
                                AdHelper.showInterstitial(LunchSettings.this, new AdHelper.AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        Intent myCreationIntent = new Intent(LunchSettings.this, MyCreationsActivity.class);
                                        startActivity(myCreationIntent);
                                    }
                                }, 4);
                            }
                        });
                        break;
                    case 6:
                        AdDialogHelper.showAd(LunchSettings.this, new AdDialogHelper.AdShownListener() {
                            @Override
                            public void onAdShown() {
                                startActivity(new Intent(getApplicationContext(), PhotoSettings.class));
                            }
                        });

                        break;
                    // Reached when selectedIndex is still 0, so an animation end before any tap
                    // opens nothing.
                    default:
                        break;
                }
            }
        });
    }

    protected void onDestroy() {
        // Tears down AdHelper, pairing the AdHelper.init call made in onCreate, before the
        // framework's own destroy runs.
        AdHelper.destroy();
        super.onDestroy();
    }



    /**
     * The ad dialog helper handles the permission result. On grant, the screen for selectedIndex
     * is opened without the dialog step, with the same index-to-screen mapping as onAnimationEnd.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AdDialogHelper.onRequestPermissionsResult(LunchSettings.this, requestCode, permissions, grantResults, new AdDialogHelper.AdPermissionListener() {
            @Override
            public void onGranted() {
                // The branches test selectedIndex in the order 3, 1, 2, 4, 5, 6. The order has no
                // effect, since each value matches exactly one branch, and 0 matches none.
                if (selectedIndex == 3) {
                    AdHelper.showInterstitial(LunchSettings.this, new AdHelper.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent pickerIntent = new Intent(LunchSettings.this, PhotoPickerActivity.class);
                            startActivity(pickerIntent);
                        }
                    }, 2);
                } else if (selectedIndex == 1) {
                    startActivity(new Intent(getApplicationContext(), MyFramesActivity.class));
                } else if (selectedIndex == 2) {
                    AdHelper.showInterstitial(LunchSettings.this, new AdHelper.AdCallback() {
                        @Override
                        public void onComplete() {
                            CollageFrames.isShowingAd = false;
                            Intent collageIntent = new Intent(getApplicationContext(), CollageFrames.class);
                            startActivity(collageIntent); // start Intent
                        }
                    }, 1);
                } else if (selectedIndex == 4) {
                    AdHelper.showInterstitial(LunchSettings.this, new AdHelper.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent shapesIntent = new Intent(getApplicationContext(), Shapes.class);
                            startActivity(shapesIntent);
                        }
                    }, 3);
                } else if (selectedIndex == 5) {
                    AdHelper.showInterstitial(LunchSettings.this, new AdHelper.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent myCreationIntent = new Intent(LunchSettings.this, MyCreationsActivity.class);
                            startActivity(myCreationIntent);
                        }
                    }, 4);
                } else if (selectedIndex == 6) {
                    startActivity(new Intent(getApplicationContext(), PhotoSettings.class));
                }
            }

            @Override
            public void onDenied() {

            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Preloading runs on every resume, including returns from the screens opened here, but
        // only when AdAvailability reports that ads are available.
        if (AdAvailability.isAvailable(getApplicationContext())) {
            new AdPreloadTask().execute();
        }
    }

    /**
     * Background task whose only work is three native-ad load requests, numbered 1, 2 and 3, made
     * off the main thread; its String type parameters and result carry nothing.
     */
    private class AdPreloadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Each load request gets the application context rather than the activity.
            AdManager.getInstance().loadNativeAd(LunchSettings.this.getApplicationContext(), 1);
            AdManager.getInstance().loadNativeAd(LunchSettings.this.getApplicationContext(), 2);
            AdManager.getInstance().loadNativeAd(LunchSettings.this.getApplicationContext(), 3);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {


        }
    }
}
