/*
 * Replaces an activity's title bar with a custom layout. The window feature must be requested
 * before the first setContentView, and the calls here follow that order.
 */
package forui.videogallery.util;

import android.app.Activity;
import android.view.Window;

public class CustomTitileUtil {
	
	public void changeToCustomTitle(Activity activity, int mainLayout, int customLayout) {
		activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		activity.setContentView(mainLayout);
				
		activity.getWindow()
		.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, customLayout);
		

		activity.setContentView(mainLayout);

	}
}
