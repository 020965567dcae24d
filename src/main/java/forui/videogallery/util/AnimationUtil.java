/*
 * Loads an animation resource and attaches it to a view, returning it so the caller can start or
 * observe it.
 */
package forui.videogallery.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

	public Animation startAnimation(Context context, View view, int animationId){
		Animation ani = AnimationUtils.loadAnimation(context, animationId);
		view.setAnimation(ani);
		return ani;
	}
}
