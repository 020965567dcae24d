/*
 * Writes debug-level messages to the Android log under the caller's tag.
 */
package forui.videogallery.util;

import android.util.Log;

public class LogUtil {

	public void log(String tag, String message) {
		
		Log.d(tag, message);
	}
}
