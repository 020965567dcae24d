package forui.videogallery.util;

import android.app.Activity;

/**
 * The display's current size in pixels, which follows the orientation.
 */
public class MeasureMaxDisplaySizeUtil {

	/**
	 * Both read the size at call time, so values kept from before a rotation go stale.
	 */
	@SuppressWarnings("deprecation")
	public int getMaxWidth(Activity activity) {
		
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	@SuppressWarnings("deprecation")
	public int getMaxHeight(Activity activity) {
		
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}
}
