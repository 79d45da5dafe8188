package galsavio.all_photo_frames.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shrinks and fades a page as it slides away from the centre of the pager. */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float shown = Math.max(0f, 1f - Math.abs(position));
        page.setScaleX(0.85f + 0.15f * shown);
        page.setScaleY(0.85f + 0.15f * shown);
        page.setAlpha(shown);
    }
}
