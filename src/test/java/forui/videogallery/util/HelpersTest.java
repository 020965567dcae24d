/*
 * Exercises the util helpers under Robolectric against a plain Activity and reads the results back
 * through shadows. Dialog tests press buttons through click, which drains the main looper so that
 * work the button posts has run before the assertions. File and view tests build their own
 * fixtures and compare paths, sizes, margins or started intents with fixed numbers.
 */
package forui.videogallery.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import forui.videogalleryfor233.activity.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * JUnit builds a new instance for each test, so every test starts with its own freshly set-up
	 * activity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	private static void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling runs what the click posted, such as a finish or an activity start, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void byteArraysAndIntsConvertBigEndian() {
		ChangeByteArrayAndIntUtil util = new ChangeByteArrayAndIntUtil();
		// Big-endian: 256 is 0x00000100, so the third byte is 1, and -2 must survive the round
		// trip with its sign.
		assertArrayEquals(new byte[] {0, 0, 1, 0}, util.changeIntToByteArray(256));
		assertEquals(-2, util.changeByteArrayToInteger(util.changeIntToByteArray(-2)));
		ByteArrayToIntegerUtil toInteger = new ByteArrayToIntegerUtil();
		assertEquals(256, toInteger.changeByteArrayToInteger(new byte[] {1, 0}));
		// Only the last four of five bytes count, so the leading 9 is dropped and 1, 2, 3, 4 give
		// 0x01020304; likewise {1, 0} above is 1 * 256 + 0.
		assertEquals(0x01020304, toInteger.changeByteArrayToInteger(new byte[] {9, 1, 2, 3, 4}));
	}

	@Test
	public void fileSearchFindsTheExtensionTwoLevelsIntoSdcardFolders() throws Exception {
		File sdcard = new File("/mnt/sdcard");
		// made is true only when this test created /mnt/sdcard, and only then does the finally
		// block remove it.
		boolean made = sdcard.mkdirs();
		File root = new File(sdcard, "videogallery-test-" + System.nanoTime());
		new File(root, "sub/deeper").mkdirs();
		for (String name : new String[] {"a.MP4", "d.txt", "sub/b.mp4", "sub/deeper/c.mp4"}) {
			new File(root, name).createNewFile();
		}
		try {
			List<File> found = new ArrayList<File>();
			for (File file : new FileUtil().searchExtension("mp4")) {
				// The search covers all of /mnt/sdcard, so hits outside this test's root are
				// ignored.
				if (file.getPath().startsWith(root.getPath())) {
					found.add(file);
				}
			}
			// The match ignores case, so a.MP4 counts; d.txt is skipped, and sub/b.mp4 is found
			// but sub/deeper/c.mp4, one level further down, is not. The root's file is expected
			// before the subfolder's.
			assertEquals(Arrays.asList(new File(root, "a.MP4"), new File(root, "sub/b.mp4")), found);
		} finally {
			// Reverse order puts children before their parents, so each folder is empty when it is
			// deleted.
			Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			if (made) {
				sdcard.delete();
			}
		}
	}

	@Test
	public void dialogButtonsThatCloseTheActivity() {
		DialogUtil dialogs = new DialogUtil();
		dialogs.noNumberDialog(activity, activity, "8210-8200");
		// The expected title carries the given number in its rewritten form, with 8210-8200
		// becoming 010-8200.
		assertEquals("접속전화번호 : 010-8200", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		dialogs.noNumberDialog(activity, activity, "8210");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		// The first activity is already finishing, so the exit and error dialogs each get a fresh
		// one to show which button closes it.
		Activity exit = Robolectric.setupActivity(Activity.class);
		dialogs.exitDialog(exit, exit);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isFinishing());
		dialogs.exitDialog(exit, exit);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(exit.isFinishing());
		Activity error = Robolectric.setupActivity(Activity.class);
		dialogs.adminLoginErrorDialog(error, error, "010");
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(error.isFinishing());
	}

	@Test
	public void dialogButtonsThatOpenTheGivenScreen() {
		DialogUtil dialogs = new DialogUtil();
		dialogs.goAdminOrUserDialog(activity, activity, LinearLayout.class, "8210");
		click(DialogInterface.BUTTON_POSITIVE);
		// getNextStartedActivity takes the intent off the queue, so each later check sees only the
		// start that its own click caused.
		assertEquals(LinearLayout.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		dialogs.goAdminOrUserDialog(activity, activity, LinearLayout.class, "8210");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		dialogs.goAllAdminOrUserDialog(activity, activity, LinearLayout.class, "8210");
		click(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		dialogs.newOrEditPhoneDialog(activity, activity, LinearLayout.class, "010", "등록된 전화번호입니다. 수정하시겠습니까?");
		click(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		dialogs.newOrEditPhoneDialog(activity, activity, LinearLayout.class, "010", "새 전화번호입니다.");
		click(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wifiDialogSwitchesWifiOnForWifiAndOffFor3G() {
		WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off so that the positive button's effect shows; the negative button then
		// turns it off again.
		wifi.setWifiEnabled(false);
		new DialogUtil().checkWifiDialog(wifi, activity);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(wifi.isWifiEnabled());
		new DialogUtil().checkWifiDialog(wifi, activity);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void addedViewTakesSizeAndMarginsAndFollowsADrag() {
		LinearLayout parent = new LinearLayout(activity);
		new AddViewToLayoutUtil().addViewToLinearLayoutwithDrag(activity, parent, R.layout.video, 30, 20, 7, 9);
		View view = parent.getChildAt(0);
		assertNotNull(view.findViewById(R.id.myButton));
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// Width 30, height 20, left 7 and top 9 are taken as given, while the right and bottom
		// margins come out as 5 each.
		assertEquals(Arrays.asList(30, 20, 7, 9, 5, 5), Arrays.asList(params.width, params.height,
				params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
		// A move to (200, 300) sets the margins to 160 and 220, which is the touch point less 40
		// across and 80 down.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 300, 0));
		params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		assertEquals(Arrays.asList(160, 220), Arrays.asList(params.leftMargin, params.topMargin));
	}

	@Test
	public void marginsStayUnsetOnlyWhenLeftAndTopAreBothMinusOne() {
		LinearLayout parent = new LinearLayout(activity);
		View unset = new View(activity), half = new View(activity);
		// With left and top both -1, the margins stay at their default of 0. In the
		// relative-layout call only left is -1, so both values, -1 and 9, are applied.
		new AddViewToLayoutUtil().addViewToLinearLayout(activity, parent, unset, 0, 30, 20, -1, -1);
		new AddViewToLayoutUtil().addViewToRelativeLayout(activity, parent, half, 0, 30, 20, -1, 9);
		assertEquals(0, ((ViewGroup.MarginLayoutParams) unset.getLayoutParams()).leftMargin);
		assertEquals(-1, ((ViewGroup.MarginLayoutParams) half.getLayoutParams()).leftMargin);
		assertEquals(9, ((ViewGroup.MarginLayoutParams) half.getLayoutParams()).topMargin);
	}

	@Test
	public void copySendsShiftToTheWebViewAndPasteReadsTheClipboard() {
		int[] key = {0};
		WebView web = new WebView(activity) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				key[0] = keyCode;
				return true;
			}
		};
		new CopyAndPasteUtil().selectAndCopyText(web);
		// Copying starts by sending a left-shift key down to the web view, which the override
		// records.
		assertEquals(KeyEvent.KEYCODE_SHIFT_LEFT, key[0]);
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("clip");
		assertEquals("clip", new CopyAndPasteUtil().pasteText(activity));
	}

	public static class TitledActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			new CustomTitileUtil().changeToCustomTitle(this, R.layout.main, R.layout.video);
		}
	}

	@Test
	public void customTitleShowsTheTitleLayoutAboveTheContent() {
		Activity titled = Robolectric.setupActivity(TitledActivity.class);
		// One view from each of the two layouts that were passed must be present in the activity.
		assertNotNull(titled.findViewById(R.id.myButton));
		assertNotNull(titled.findViewById(R.id.layout));
	}

	@Test
	public void flashPlayerEnablesPluginsAndLoadsTheMovie() {
		WebView web = new WebView(activity);
		new FlashPlayerUtil().runFlashPlayer(web, "file:///android_asset/movie.swf");
		assertTrue(web.getSettings().getPluginsEnabled());
		assertEquals("file:///android_asset/movie.swf", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void imageFileBecomesADrawableOfTheGivenSize() {
		// The path is relative to the test run's working directory, and the decoded image is
		// scaled to exactly 20 by 10.
		BitmapDrawable drawable = (BitmapDrawable) new ChangeBitmapToDrawableUtil()
				.changeBitmapToDrawable("src/main/res/drawable/icon.png", 20, 10);
		assertEquals(20, drawable.getBitmap().getWidth());
		assertEquals(10, drawable.getBitmap().getHeight());
	}
}
