/*
 * Reads the bundled asset json/videogallery.json into a JSONObject when the application starts and
 * adds three shared value objects under fixed keys. VideoGalleryActivity reads and updates these
 * through getJson. If reading or parsing throws, the error is only logged and getJson returns
 * null.
 */
package forui.videogalleryfor233.activity;

import android.app.Application;
import android.content.res.AssetManager;

import forui.videogallery.model.SeekVO;
import forui.videogallery.model.VideoGalleryActivityVO;
import forui.videogallery.model.VideoGalleryVO;
import forui.videogallery.util.KillApplciationOrActivityUtil;
import forui.videogallery.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoGalleryApplication extends Application {
	
	/**
	 * @see JSONObject
	 */
	private JSONObject json;
	
	/**
	 * @see SeekVO
	 */
	private SeekVO seekVO;
	
	/**
	 * @see VideoGalleryActivityVO
	 */
	private VideoGalleryActivityVO videoGalleryActivityVO;
	
	/**
	 * @see VideoGalleryVO
	 */
	private VideoGalleryVO videoGalleryVO;
	
	/**
	 * @see KillApplciationOrActivityUtil
	 */
	private KillApplciationOrActivityUtil killApplciationOrActivityUtil =
		new KillApplciationOrActivityUtil();
	
	/**
	 * @see LogUtil
	 */
	private LogUtil logUtil = new LogUtil();
				
	@Override
	public void onCreate() {
		
		super.onCreate();
		
		AssetManager assets = this.getResources().getAssets();
		try {
			InputStream inputStream = assets.open("json/videogallery.json");
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder builder = new StringBuilder();
			int ch;
			// Each read returns up to 1 MB of characters. A full read appends the whole buffer,
			// and a shorter one appends only the first ch characters, so leftovers from an earlier
			// read are skipped. For example, a 300-character file gives ch = 300 and then -1.
			int bufferSize = 1024*1024;   
			char[] readBuf = new char[bufferSize];   
			while ( ( ch = br.read(readBuf) ) != - 1 ) {
				if ( ch == bufferSize ) {
					builder.append(readBuf);
				}
				else {
					for (int i = 0; i < ch; i++) {
						builder.append(readBuf[i]);
					}
				}
			}
			br.close();
			String jString = builder.toString();
			json = new JSONObject(jString);
			
			seekVO = new SeekVO();
			// The stored values are Java objects rather than JSON data, so readers get these same
			// instances and cast them back.
			json.put("seekvo", seekVO);
			
			videoGalleryVO = new VideoGalleryVO();
			videoGalleryVO.setContext(this);
			json.put("videogalleryvo", videoGalleryVO);
			
			videoGalleryActivityVO = new VideoGalleryActivityVO();
			json.put("videogalleryactivityvo", videoGalleryActivityVO);
		}
		catch (JSONException je) {
			logUtil.log("error", "Application JSONException : " + je);
		}
		catch (Exception e) {
			logUtil.log("error", "Application Exception : " + e);
		}
	}
	
	/**
	 * @return JSONObject
	 */
	public JSONObject getJson() {
		
		return (json);
	}
	
	@Override
	public void onTerminate() {
		
		super.onTerminate();
		
		// Passes this application and null for the activity, the reverse of the arguments used in
		// VideoGalleryActivity.onDestroy.
		killApplciationOrActivityUtil.killApplicationOrActivityOnVer7(this, null);
	}
}
