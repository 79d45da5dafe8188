/*
 * A row of tabs: each child view of the bar, laid out in XML with its own id, is a tab. Every tap
 * on a tab, a repeated tap on the same tab included, is reported with that tab's id.
 */
package galsavio.all_photo_frames.tricore_text_files;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {

    private TabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View tab) {
                    if (listener != null)
                        listener.onTabSelected(tab.getId());
                }
            });
        }
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }
}
