/*
 * Reads an image file from a path, scales it to exact pixel dimensions with filtering, and wraps
 * the result as a Drawable. The path must name an image that BitmapFactory can decode.
 */
package forui.videogallery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ChangeBitmapToDrawableUtil {
	
	public Drawable changeBitmapToDrawable(String url, int widthPixel, int heightPixel) {
		Bitmap thumbnailBmp = BitmapFactory.decodeFile(url);
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(thumbnailBmp, widthPixel, heightPixel, true);
		Drawable thumbnail = new BitmapDrawable(resizedBitmap);
		return thumbnail;
	}
	
}
