/*
 * TextView preset for overlay captions: bold, horizontally centered, 25 sp white text with a black
 * shadow offset 3 px right and 3 px down.
 */
package forui.videogallery.videoactivity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

public class SmiTextView extends TextView{

	public SmiTextView(Context context, int width) {
		
		super(context);
		
		setGravity(Gravity.CENTER_HORIZONTAL);
		setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		setTextSize(25);
		setTextColor(Color.WHITE);
		setShadowLayer(1, 3, 3, Color.BLACK);
	}

}
