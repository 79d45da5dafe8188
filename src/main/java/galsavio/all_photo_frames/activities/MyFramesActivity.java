/*
 * Frame-count menu with four square cards and an optional native ad area. Card size comes from the
 * screen width. A tap records the frame count, 1 to 4, and plays the shared press animation; when
 * the animation ends, openFrames starts Frames with that count. The ad area shows the last ad in
 * AdManager's static nativeAds list if there is one; otherwise it stays visible only when
 * AdAvailability reports that ads are available.
 */
package galsavio.all_photo_frames.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import galsavio.all_photo_frames.R;
import galsavio.all_photo_frames.sharing.AdAvailability;
import galsavio.all_photo_frames.ads.AdManager;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class MyFramesActivity extends Activity {
    private Animation buttonAnim;
    private CardView doubleFrameCard;
    private CardView fourFrameCard;
    private UnifiedNativeAd nativeAd;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Frame count of the last tapped card, 1 to 4; it is 0 until a tap, and 0 opens nothing.
     */
    private int selectedFrame;
    private CardView singleFrameCard;
    private CardView tripleFrameCard;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.frames_layout);
        singleFrameCard = findViewById(R.id.single_frame);
        doubleFrameCard = findViewById(R.id.double_frame);
        tripleFrameCard = findViewById(R.id.triple_frame);
        fourFrameCard = findViewById(R.id.four_frame);
        buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_anim);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        RelativeLayout adLay = (RelativeLayout) findViewById(R.id.ad_lay);
        TextView status = (TextView) findViewById(R.id.loading);

        int width = getResources().getDisplayMetrics().widthPixels;
        // Each card is a square with sides of width / 2.05, so two fit in a row with a gap; on a
        // 1080 px screen that is 1080 / 2.05 = 526 px per side.
        this.layoutParams = new RelativeLayout.LayoutParams((int) (((float) width) / 2.05f), (int) (((float) width) / 2.05f));
        // One LayoutParams object is shared by all four cards, so each gets the same size and the
        // 4 px bottom margin.
        this.layoutParams.setMargins(0, 0, 0, 4);
        this.singleFrameCard.setLayoutParams(this.layoutParams);
        this.doubleFrameCard.setLayoutParams(this.layoutParams);
        this.tripleFrameCard.setLayoutParams(this.layoutParams);
        this.fourFrameCard.setLayoutParams(this.layoutParams);

        AdManager myAdMgr = AdManager.getInstance();

        // Takes the last element of the static list, guarding against a null or empty list.
        if (AdManager.nativeAds != null && AdManager.nativeAds.size() > 0)
            nativeAd = AdManager.nativeAds.get(AdManager.nativeAds.size() - 1);

        if (nativeAd != null) {
            if (adLay.getVisibility() == View.GONE) {
                adLay.setVisibility(View.VISIBLE);
            }
            // Hands the container, the loading text view and the ad to AdManager to render.
            myAdMgr.showNativeAd(getApplicationContext(), adContainer, status, nativeAd);
        } else {
            // Without a cached ad, the area stays visible when ads are available and is hidden
            // otherwise.
            if (AdAvailability.isAvailable(getApplicationContext())) {
                if (adLay.getVisibility() == View.GONE) {
                    adLay.setVisibility(View.VISIBLE);
                }
            } else {
                adLay.setVisibility(View.GONE);
            }
        }

        this.singleFrameCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedFrame = 1;
                singleFrameCard.startAnimation(buttonAnim);
            }
        });
        this.doubleFrameCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedFrame = 2;
                doubleFrameCard.startAnimation(buttonAnim);
            }
        });
        this.tripleFrameCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedFrame = 3;
                tripleFrameCard.startAnimation(buttonAnim);
            }
        });
        this.fourFrameCard.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                selectedFrame = 4;
                fourFrameCard.startAnimation(buttonAnim);
            }
        });
        this.buttonAnim.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Each case passes its own number, so values 1 to 4 open Frames with that count
                // and any other value returns without opening anything.
                switch (selectedFrame) {
                    case 1:
                        openFrames(1);
                        return;
                    case 2:
                        openFrames(2);
                        return;
                    case 3:
                        openFrames(3);
                        return;
                    case 4:
                        openFrames(4);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    private void openFrames(int selectedFrames) {
        // Frames receives the count under selected_frames and the caller tag myframes under
        // isFrom.
        Intent intent = new Intent(getApplicationContext(), Frames.class);
        intent.putExtra("selected_frames", selectedFrames);
        intent.putExtra("isFrom", "myframes");
        startActivity(intent);
    }
}
