package forui.videogallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoCaptureUtil {

	private LogUtil logUtil = new LogUtil();

	/**
	 * The video's first frame, or null when the file cannot be read. MediaMetadataRetriever is
	 * public from API level 10 (2.3.3).
	 */
	public Bitmap getVideoFrame2(Context context, String path) {
		
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap = null;
		try {
			retriever.setDataSource(path);
			// Time 0 is in microseconds; by default the nearest sync frame is returned.
			bitmap = retriever.getFrameAtTime(0);
			retriever.release();
		} catch (Exception e) {
			logUtil.log("error", "VideoCaptureUtil Exception : " + e);
		}
		return bitmap;
	}
}
