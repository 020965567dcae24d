/*
 * Plain MediaController subclass; its constructor only passes the context to the superclass.
 */
package forui.videogallery.videoactivity.view;

import android.content.Context;
import android.widget.MediaController;

public class MyMediaController extends MediaController{

	public MyMediaController(Context context) {
		
		super(context);
	}

}
