/*
 * Checks the gallery screen that the app launches on a simulated 2.3.3 phone: the listing, the
 * caption, tap handling, the empty case, the version dialog and rotation. Each test builds its own
 * media library in a temporary folder before the launch, and the SDK field is set before every
 * test and restored after it.
 */
package forui.videogalleryfor233.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import forui.videogallery.model.VideoGalleryVO;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoGalleryActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void as233() {
		Phone.as233();
	}

	@After
	public void restore() {
		Phone.restore();
	}

	@Test
	public void galleryListsVideosByNameWithFirstFramesAndBanner() throws Exception {
		// The files are created in b, a order, and the gallery lists a.mp4 first, so it sorts by
		// name.
		Phone.videos(folder.getRoot(), "b.mp4", "a.mp4");
		Activity activity = Phone.launch().get();
		Gallery gallery = Phone.gallery(activity);
		assertEquals(2, gallery.getCount());
		assertEquals("a.mp4", Phone.caption(activity).getText().toString());
		ImageView cell = (ImageView) gallery.getSelectedView();
		// Phone.videos made a.mp4's frame 11 pixels wide because it is the second name given, so
		// this width shows that the first cell holds a.mp4's frame.
		assertEquals(11, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
		// Each cell is as wide as the display.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), cell.getLayoutParams().width);
		assertNull(activity.findViewById(R.id.layout).getBackground());
		View ad = activity.findViewById(R.id.ad);
		assertTrue(ad.isShown());
		assertEquals(RelativeLayout.TRUE,
				((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
	}

	@Test
	public void selectingShowsThatVideosName() throws Exception {
		Phone.videos(folder.getRoot(), "b.mp4", "a.mp4");
		Activity activity = Phone.launch().get();
		// Selecting index 1 updates the caption once the looper has run the selection callback.
		Phone.gallery(activity).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("b.mp4", Phone.caption(activity).getText().toString());
	}

	@Test
	public void tapStoresIndexAndOpensPlayerWhenAnimationEnds() throws Exception {
		Phone.videos(folder.getRoot(), "a.mp4", "b.mp4");
		Activity activity = Phone.launch().get();
		Gallery gallery = Phone.gallery(activity);
		gallery.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		View cell = gallery.getSelectedView();
		// The tap stores the index in the shared model at once. The player starts only after the
		// cell's animation, which idling one second lets finish.
		gallery.performItemClick(cell, 1, 1);
		VideoGalleryVO model = (VideoGalleryVO) ((VideoGalleryApplication) activity.getApplication())
				.getJson().get("videogalleryvo");
		assertEquals(1, model.getId());
		assertNotNull(cell.getAnimation());
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(VideoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noVideosShowsNoVideo() throws Exception {
		// A library with no files: the label just before the gallery reads NO VIDEO and is shown.
		Phone.library(folder.getRoot());
		Activity activity = Phone.launch().get();
		assertEquals(0, Phone.gallery(activity).getCount());
		ViewGroup layout = activity.findViewById(R.id.layout);
		TextView label = (TextView) layout.getChildAt(layout.indexOfChild(Phone.gallery(activity)) - 1);
		assertEquals("NO VIDEO", label.getText().toString());
		assertTrue(label.isShown());
	}

	@Test
	public void otherVersionShowsDialogWhoseExitClosesGallery() throws Exception {
		// Restoring the real SDK string makes the version differ from 10, which brings up the
		// dialog instead of a normal start; its positive button closes the gallery.
		Phone.restore();
		Phone.videos(folder.getRoot(), "a.mp4");
		Activity activity = Phone.launch().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rotationKeepsGalleryAndResizesCells() throws Exception {
		Phone.videos(folder.getRoot(), "a.mp4", "b.mp4");
		ActivityController<? extends Activity> controller = Phone.launch();
		Activity activity = controller.get();
		// Selection 1 must survive the configuration change, which keeps the same activity, and
		// the selected cell takes the new landscape width of 470.
		Phone.gallery(activity).setSelection(1);
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(activity, controller.get());
		Gallery gallery = Phone.gallery(activity);
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(),
				gallery.getSelectedView().getLayoutParams().width);
		assertEquals(470, gallery.getSelectedView().getLayoutParams().width);
	}
}
