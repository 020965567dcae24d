/*
 * Handles text transfer: one method sends a left-Shift key press to a WebView, and the other reads
 * the system clipboard as a String and logs it.
 */
package forui.videogallery.util;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.webkit.WebView;

public class CopyAndPasteUtil {
	private LogUtil logUtil;
	
	public CopyAndPasteUtil() {
		super();
		this.logUtil = new LogUtil();
	}
	
	@SuppressWarnings("deprecation")
	public void selectAndCopyText(WebView mainWebView){
		try {
		    KeyEvent shiftPressEvent =
		    		new KeyEvent(0L,0L,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
		    // Only the key-down event is dispatched, with zero down and event times. Any exception
		    // is rethrown as an AssertionError.
		    shiftPressEvent.dispatch(mainWebView);
		} catch (Exception e) {
		    throw new AssertionError(e);
		}
	}
	
	@SuppressWarnings("deprecation")
	public String pasteText(Activity mainActivity){
		ClipboardManager cm = 
				(ClipboardManager)mainActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
		// An empty clipboard gives an empty string rather than a null reference.
		String s = cm.hasText() ? ""+cm.getText() : "";
		logUtil.log("null", "cm : "+s);
		return s;
	}
	
}
