package forui.videogallery.model;

import android.app.Activity;

/**
 * Holds the running gallery activity.
 */
public class VideoGalleryActivityVO {

	/**
	 * Holding this reference keeps the activity reachable as long as this holder is.
	 */
	private Activity activity;

	public void setActivity(Activity activity) {
		
		this.activity = activity;
	}
}
