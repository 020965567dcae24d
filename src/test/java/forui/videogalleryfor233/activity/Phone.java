package forui.videogalleryfor233.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the Android 2.3.3 phone for the tests and the start: Build.VERSION.SDK is "10" until
 * restore, the media library answers from a folder, and the app is launched from its manifest.
 */
class Phone {

	/**
	 * Captured at class load, before any change, so restore puts back the real value.
	 */
	private static final String SDK = Build.VERSION.SDK;

	static void as233() {
		// SDK is a final static field; reflection writes it so code reading Build.VERSION.SDK sees
		// "10".
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "10");
	}

	static void restore() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", SDK);
	}

	static void library(File folder) {
		// Registers the media provider under the "media" authority, so MediaStore queries list
		// this folder's files.
		Robolectric.setupContentProvider(MediaProvider.class, "media").setFolder(folder);
	}

	/** Video files of the given names in the library, each with a first frame as wide as its index plus 10. */
	static void videos(File folder, String... names) throws Exception {
		for (int i = 0; i < names.length; i++) {
			File video = new File(folder, names[i]);
			video.createNewFile();
			// A cell's bitmap width therefore names its video: the second name's frame is 11 wide.
			ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0,
					Bitmap.createBitmap(i + 10, 5, Bitmap.Config.ARGB_8888));
		}
		library(folder);
	}

	/** Launches the manifest's launcher activity and waits until its background load has shown the banner. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent follows whatever launcher activity the manifest declares.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		View ad = controller.get().findViewById(R.id.ad);
		// Polls for up to 10 seconds, idling the main looper every 10 ms so results the background
		// load posts are delivered.
		for (long end = System.currentTimeMillis() + 10000; ad.getVisibility() != View.VISIBLE
				&& System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more idle runs anything posted together with the banner.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Taps the gallery's cell at the index and opens the player that the tap starts. */
	static ActivityController<VideoActivity> tap(Activity activity, int index) {
		Gallery gallery = gallery(activity);
		// Selecting first makes the cell at index the selected view that gets clicked.
		gallery.setSelection(index);
		shadowOf(Looper.getMainLooper()).idle();
		gallery.performItemClick(gallery.getSelectedView(), index, index);
		// The player starts only after the tap animation ends; one second of looper time covers
		// it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Robolectric only records the started intent, so the player activity is built from it
		// here.
		return Robolectric.buildActivity(VideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
	}

	static Gallery gallery(Activity activity) {
		ViewGroup layout = activity.findViewById(R.id.layout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof Gallery) {
				return (Gallery) layout.getChildAt(i);
			}
		}
		// null when the layout holds no Gallery.
		return null;
	}

	/** The caption, which the gallery adds right after itself. */
	static TextView caption(Activity activity) {
		ViewGroup layout = activity.findViewById(R.id.layout);
		return (TextView) layout.getChildAt(layout.indexOfChild(gallery(activity)) + 1);
	}
}
