package forui.videogallery.model;

/**
 * One video of the phone's media library: its file path and display name.
 */
public class VideoVO {

	/**
	 * Both stay null until their setters run.
	 */
	private String path, name;

	public String getPath() {
		
		return path;
	}

	public void setPath(String path) {
		
		this.path = path;
	}

	public String getName() {
		
		return name;
	}

	public void setName(String name) {
		
		this.name = name;
	}
}
