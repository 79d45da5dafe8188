/*
 * A list row that shows a picture and a caption: callers set the public imageResId and text
 * fields, and every bind copies them into the row's recommend_image and recommend_text views.
 */
package galsavio.all_photo_frames;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyImagePreference extends Preference {
	public int imageResId;
	public String text;
	public MyImagePreference(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public MyImagePreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		
	}

	public MyImagePreference(final Context context) {
		super(context);
	
	}

	@Override
	protected void onBindView(final View view) {
		super.onBindView(view);
		// The row layout must contain both ids, or the setters below throw on a null view.
		final ImageView imgView = (ImageView) view.findViewById(R.id.recommend_image);
		final TextView textView = (TextView) view.findViewById(R.id.recommend_text);
		imgView.setImageResource(imageResId);
		textView.setText(text);
	}

	/**
	 * Returning false keeps this row from storing a value in shared preferences.
	 */
	@Override
	public boolean isPersistent() {
		return false;
	}
	
	
}
