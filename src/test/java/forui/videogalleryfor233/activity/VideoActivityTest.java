/*
 * Drives the player that a gallery tap opens, with three videos launched before each test on a
 * simulated 2.3.3 phone. The gallery orders them by name, so index 0 is a.mp4, 1 is b.clip.mp4 and
 * 2 is c.mp4. Each test taps an index and then checks the playing file, the shown name, the
 * controls, orientation requests, sensor listening or the exit path.
 */
package forui.videogalleryfor233.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import forui.videogallery.videoactivity.view.MyVideoView;

import java.io.File;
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
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ActivityController<? extends Activity> gallery;

	@Before
	public void galleryOfThreeVideos() throws Exception {
		Phone.as233();
		// The files are created in c, a, b order so that the sorted gallery order differs from the
		// creation order.
		Phone.videos(folder.getRoot(), "c.mp4", "a.mp4", "b.clip.mp4");
		gallery = Phone.launch();
	}

	@After
	public void restore() {
		// Puts the real version back after each test, because as233 changes a static field.
		Phone.restore();
	}

	/** The player's views: video, name, close button, rotate button. */
	private static View view(Activity player, int index) {
		return ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
	}

	private static String name(Activity player) {
		return ((TextView) view(player, 1)).getText().toString();
	}

	private static String playing(Activity player) {
		// Every check of the playing file also requires the video to be in the started state.
		assertEquals(ShadowVideoView.START, shadowOf((VideoView) view(player, 0)).getCurrentVideoState());
		return new File(shadowOf((VideoView) view(player, 0)).getVideoURIString()).getName();
	}

	private static void swipe(Activity player, int fromX, int fromY, int toX, int toY) {
		// Touches go to the video's parent, the layout that reads swipes, as one down, one move
		// and one up.
		View layout = (View) view(player, 0).getParent();
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	private static int imageOf(View imageView) {
		// The resource id that the bitmap was decoded from tells which drawable an image view
		// shows.
		return shadowOf(((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap()).getCreatedFromResId();
	}

	@Test
	public void playerPlaysTappedVideoAtDisplaySizeWithNameAndButtons() {
		Activity player = Phone.tap(gallery.get(), 1).get();
		assertEquals("b.clip.mp4", playing(player));
		// The name is cut at its first dot, so b.clip.mp4 shows as b.
		assertEquals("b", name(player));
		assertEquals(player.getWindowManager().getDefaultDisplay().getWidth(), view(player, 0).getWidth());
		assertEquals(player.getWindowManager().getDefaultDisplay().getHeight(), view(player, 0).getHeight());
		assertTrue(view(player, 2).isShown());
		assertTrue(view(player, 3).isShown());
	}

	@Test
	public void controlsHideAfterTwoSecondsAndShowAgainOnTouch() {
		Activity player = Phone.tap(gallery.get(), 0).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(View.VISIBLE, view(player, 1).getVisibility());
		// The controls are still visible at 1900 ms, and all three are gone at 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 1; i <= 3; i++) {
			assertEquals(View.GONE, view(player, i).getVisibility());
		}
		// A touch without movement brings the controls back and leaves the same video playing.
		swipe(player, 50, 200, 50, 200);
		for (int i = 1; i <= 3; i++) {
			assertEquals(View.VISIBLE, view(player, i).getVisibility());
		}
		assertEquals("a.mp4", playing(player));
	}

	@Test
	public void swipeLeftPlaysNextAndRightPlaysPrevious() {
		Activity player = Phone.tap(gallery.get(), 1).get();
		// A 100-pixel leftward swipe moves from index 1 to 2. Two rightward swipes then step back
		// through 1 to 0.
		swipe(player, 300, 200, 200, 200);
		assertEquals("c.mp4", playing(player));
		assertEquals("c", name(player));
		swipe(player, 100, 200, 200, 200);
		swipe(player, 100, 200, 200, 200);
		assertEquals("a.mp4", playing(player));
		assertEquals("a", name(player));
	}

	@Test
	public void swipeStopsAtTheFirstAndLastVideo() {
		Activity player = Phone.tap(gallery.get(), 0).get();
		// A rightward swipe on the first video, and later a leftward one on the last, keep the
		// same video playing.
		swipe(player, 100, 200, 300, 200);
		assertEquals("a.mp4", playing(player));
		player = Phone.tap(gallery.get(), 2).get();
		swipe(player, 300, 200, 100, 200);
		assertEquals("c.mp4", playing(player));
	}

	@Test
	public void shortOrVerticalSwipeOrTapChangesNothing() {
		Activity player = Phone.tap(gallery.get(), 1).get();
		// An 80-pixel horizontal move is too short, and a move of 200 across with 120 down does
		// not count either; the tap below has no move at all.
		swipe(player, 300, 200, 220, 200);
		swipe(player, 300, 100, 100, 220);
		View layout = (View) view(player, 0).getParent();
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 50, 0));
		assertEquals("b.clip.mp4", playing(player));
	}

	@Test
	public void rotateButtonLocksToCurrentRotationThenBackToSensor() {
		Activity player = Phone.tap(gallery.get(), 0).get();
		View rotate = view(player, 3);
		// A lone ACTION_UP toggles the lock. At display rotation 0 the first press locks to
		// portrait and swaps the icon.
		rotate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
		assertEquals(R.drawable.stat_notify_sync2, imageOf(rotate));
		rotate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
		assertEquals(R.drawable.stat_notify_sync, imageOf(rotate));
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		// With the display at ROTATION_270 the lock becomes reverse landscape, so it follows the
		// current rotation.
		rotate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, player.getRequestedOrientation());
	}

	@Test
	public void closeShowsPressedImageAndClosesPlayer() {
		Activity player = Phone.tap(gallery.get(), 0).get();
		assertEquals(R.drawable.btn_close_normal, imageOf(view(player, 2)));
		view(player, 2).performClick();
		assertEquals(R.drawable.btn_close_pressed, imageOf(view(player, 2)));
		assertTrue(player.isFinishing());
	}

	@Test
	public void pauseAndResumeKeepPositionAndListenToSensorWhileResumed() {
		SensorManager sensors = gallery.get().getSystemService(SensorManager.class);
		// The sensor is added before the tap so that the player finds an orientation sensor to
		// listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		ActivityController<VideoActivity> controller = Phone.tap(gallery.get(), 0);
		VideoView video = (VideoView) view(controller.get(), 0);
		assertEquals(1, shadowOf(sensors).getListeners().size());
		video.seekTo(5000);
		controller.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		// Seeking to 0 while paused shows that resume returns to the position saved at pause, 5000
		// ms.
		video.seekTo(0);
		controller.resume();
		assertEquals(5000, video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(1, shadowOf(sensors).getListeners().size());
	}

	@Test
	public void rotationKeepsPlayerAndResizesVideo() {
		ActivityController<VideoActivity> controller = Phone.tap(gallery.get(), 0);
		Activity player = controller.get();
		// +land turns the test display to landscape. configurationChange keeps the same instance
		// when the activity handles the change itself, and 470 is the landscape width of the test
		// display.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(player, controller.get());
		assertEquals(470, ((MyVideoView) view(player, 0)).getMaxWidth());
		assertEquals(470, view(player, 0).getWidth());
	}

	@Test
	public void exitGoesThroughKillUtilAndLeavesGalleryBehindPlayer() {
		ActivityController<VideoActivity> player = Phone.tap(gallery.get(), 0);
		// Destroying the player finishes it but leaves the gallery running below it.
		player.pause().stop().destroy();
		assertTrue(player.get().isFinishing());
		assertFalse(gallery.get().isFinishing());
		gallery.pause().stop().destroy();
		assertTrue(gallery.get().isFinishing());
		// Terminating the application must end its package; the shadow ActivityManager records the
		// package passed to restartPackage as its background package.
		gallery.get().getApplication().onTerminate();
		ActivityManager manager = gallery.get().getSystemService(ActivityManager.class);
		assertEquals(gallery.get().getPackageName(), shadowOf(manager).getBackgroundPackage());
	}
}
