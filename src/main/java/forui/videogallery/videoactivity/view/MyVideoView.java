/*
 * VideoView whose measured size is a width and height given at construction or through the
 * setters, instead of a size worked out from the parent's measure specs.
 */
package forui.videogallery.videoactivity.view;

import android.content.Context;
import android.widget.VideoView;

import org.json.JSONObject;

public class MyVideoView extends VideoView{

	private int width, height;
	
	public MyVideoView(Context context, JSONObject json, int width, int height) {
		
		super(context);
		
		this.width = width;
		this.height = height;
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// The specs are not consulted, so a view built with 1280 and 720 measures as 1280 by 720
		// until a setter changes the values.
		setMeasuredDimension(getMaxWidth(), getMaxHeight());
	}
	
/********************************************************************************

	<< getter & setter >>

********************************************************************************/
	
	public int getMaxWidth() {
		
		return width;
	}
	
	/**
	 * A new value shows only at the next measure pass, which callers trigger by setting new layout
	 * params.
	 */
	public void setWidth(int width) {
		
		this.width = width;
	}
	
	public int getMaxHeight() {
		
		return height;
	}
	
	public void setHeight(int height) {
		
		this.height = height;
	}
	
	
	
	@Override
	public void seekTo(int msec) {

		super.seekTo(msec);
	}
}
