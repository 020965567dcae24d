/*
 * Reads the current rotation of the activity's default display and converts the Surface constant
 * to degrees: 0, 90, 180 or 270, with -1 for any other value.
 */
package forui.videogallery.util;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class CheckRotationDegreeUtil {

	public int checkRotationDegree(Activity activity)
	{
		WindowManager wm = 
				(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
		return dis.getRotation() == Surface.ROTATION_0 ? 0
				: dis.getRotation() == Surface.ROTATION_90 ? 90
						: dis.getRotation() == Surface.ROTATION_180 ? 180
								: dis.getRotation() == Surface.ROTATION_270 ? 270
										: -1;
	}
	
}
