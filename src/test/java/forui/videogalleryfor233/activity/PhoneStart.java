/*
 * Meant as a manual run: it asserts nothing and only prints what the gallery shows and writes a
 * screenshot for a person to read. It uses Phone for the 2.3.3 version, the media library and the
 * launch, and registers real decoded frames where the other tests use blank bitmaps.
 */
package forui.videogalleryfor233.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.cauly.android.ad.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Starts the app on an Android 2.3.3 phone whose videos are the files of the folder -Dvideos names
 * (ffmpeg decodes their first frames), prints what the gallery shows and saves a screenshot:
 * mvn -q test -Dtest=PhoneStart -Dsurefire.failIfNoSpecifiedTests=false -Dvideos=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("videos");
		// Without -Dvideos the empty path is no directory, so the test returns early and passes.
		File folder = new File(name == null ? "" : name);
		if (!folder.isDirectory()) {
			System.out.println("No such folder: " + folder.getAbsolutePath());
			return;
		}
		// Set before the launch; the finally block puts the real version back even if a step
		// fails.
		Phone.as233();
		try {
			Phone.library(folder);
			for (File video : folder.listFiles(File::isFile)) {
				File png = File.createTempFile("frame", ".png");
				// ffmpeg must be on the PATH. -y lets it overwrite the empty temp file, and
				// inheritIO shows its errors in the test output.
				Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", video.getPath(),
						"-frames:v", "1", png.getPath()).inheritIO().start();
				if (ffmpeg.waitFor() == 0) {
					byte[] frame = Files.readAllBytes(png.toPath());
					// The frame is registered at time 0, the time VideoCaptureUtil asks the
					// retriever for, under the video's absolute path.
					ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0,
							BitmapFactory.decodeByteArray(frame, 0, frame.length));
				} else {
					System.out.println("No frame decoded from " + video.getName());
				}
				png.delete();
			}
			Activity activity = Phone.launch().get();
			Gallery gallery = Phone.gallery(activity);
			ViewGroup layout = activity.findViewById(R.id.layout);
			TextView caption = Phone.caption(activity);
			System.out.println("Gallery holds " + gallery.getCount() + " videos:");
			for (int i = 0; i < gallery.getCount(); i++) {
				gallery.setSelection(i);
				// Idling lets the selection listener update the caption before it is printed.
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("  " + caption.getText());
			}
			if (gallery.getCount() > 0) {
				// Selection goes back to the first video so that the screenshot shows the start
				// position.
				gallery.setSelection(0);
				shadowOf(Looper.getMainLooper()).idle();
			}
			for (int i = 0; i < layout.getChildCount(); i++) {
				View view = layout.getChildAt(i);
				if (view instanceof AdView) {
					System.out.println("Banner shown: " + view.isShown());
				} else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
					System.out.println("Text: " + ((TextView) view).getText());
				}
			}
			View screen = activity.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			// Drawing the decor view into a bitmap gives real pixels because the class runs in
			// native graphics mode.
			screen.draw(new Canvas(shot));
			File file = new File("target/screenshot.png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(file)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + file);
		} finally {
			Phone.restore();
		}
	}
}
