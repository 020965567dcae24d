/*
 * RelativeLayout that takes its background drawable as a constructor argument and applies it as
 * soon as it is built.
 */
package forui.videogallery.videogalleryactivity.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

public class BackgroundRelativeLayout extends RelativeLayout{

	public BackgroundRelativeLayout(Context context, Drawable drawable) {
		
		super(context);
		
		setBackgroundDrawable(drawable);
	}

}
