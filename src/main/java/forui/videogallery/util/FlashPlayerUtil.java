/*
 * Enables WebView plugins before loading the given URL, so plugin content on that page can run.
 */
package forui.videogallery.util;

import android.webkit.WebView;

public class FlashPlayerUtil {
	
	public void runFlashPlayer(WebView flashPlayer, String flashPlayerPosition){
		flashPlayer.getSettings().setPluginsEnabled(true); 
		flashPlayer.loadUrl(flashPlayerPosition); 
	}
}
