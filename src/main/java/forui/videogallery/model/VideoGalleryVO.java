package forui.videogallery.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's shared state: the sorted video list, the tapped index and the display size.
 */
public class VideoGalleryVO {

	private Context context;
	private int width, height, id;
	/**
	 * Starts as an empty list, so getList is not null before setList runs; getList returns the
	 * list itself.
	 */
	private List<VideoVO> list = new ArrayList<VideoVO>();

	public void setContext(Context context) {
		
		this.context = context;
	}

	public void setWidth(int width) {
		
		this.width = width;
	}

	public void setHeight(int height) {
		
		this.height = height;
	}

	public List<VideoVO> getList() {
		
		return list;
	}

	public void setList(List<VideoVO> list) {
		
		this.list = list;
	}

	public int getId() {
		
		return id;
	}

	/**
	 * Tapping the second gallery cell stores 1 here before the player opens.
	 */
	public void setId(int id) {
		
		this.id = id;
	}
}
