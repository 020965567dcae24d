/*
 * Checks that the application's shared JSON object holds an instance of each of the three model
 * types under its own key.
 */
package forui.videogalleryfor233.activity;

import static org.junit.Assert.assertTrue;

import forui.videogallery.model.SeekVO;
import forui.videogallery.model.VideoGalleryActivityVO;
import forui.videogallery.model.VideoGalleryVO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void applicationSharesTheModelFromTheAsset() throws Exception {
		JSONObject json = ((VideoGalleryApplication) RuntimeEnvironment.getApplication()).getJson();
		// JSONObject.get throws for a missing key, so each line also checks that the key is
		// present.
		assertTrue(json.get("seekvo") instanceof SeekVO);
		assertTrue(json.get("videogalleryvo") instanceof VideoGalleryVO);
		assertTrue(json.get("videogalleryactivityvo") instanceof VideoGalleryActivityVO);
	}
}
