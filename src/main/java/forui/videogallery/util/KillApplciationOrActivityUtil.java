package forui.videogallery.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

public class KillApplciationOrActivityUtil {

	/**
	 * Ends what it is given: the application's package through restartPackage, the way Android 2.1
	 * (API level 7) ends an application, or the activity through finish, which leaves the screen
	 * below it in place.
	 */
	@SuppressWarnings("deprecation")
	public void killApplicationOrActivityOnVer7(Application application, Activity activity) {
		
		// Either argument may be null and its step is then skipped; given both, the package ends
		// first.
		if (application != null) {
			ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
			// The activity manager records this package as ended, which the exit test checks.
			am.restartPackage(application.getPackageName());
		}
		if (activity != null) {
			activity.finish();
		}
	}
}
