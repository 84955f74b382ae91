/*
 * Checks CameraUtils' preview-size and preview-fps choices on Robolectric camera parameters that
 * list three preview sizes and a preferred video size of 640x480, reading back both the return
 * values and what was written into the parameters.
 */
package com.brivono.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
	private Parameters parms;

	@Before
	public void setUp() {
		parms = Camera.open().getParameters();
		Shadows.shadowOf(parms).initSupportedPreviewSizes();
		Shadows.shadowOf(parms).addSupportedPreviewSize(640, 480);
		Shadows.shadowOf(parms).addSupportedPreviewSize(1280, 720);
		Shadows.shadowOf(parms).addSupportedPreviewSize(1920, 1080);
		parms.set("preferred-preview-size-for-video", "640x480");
	}

	private static String size(Camera.Size size) {
		return size.width + "x" + size.height;
	}

	@Test
	public void choosePreviewSize_setsExactSizeElsePreferredVideoSize() {
		CameraUtils.choosePreviewSize(parms, 1280, 720);
		assertEquals("1280x720", size(parms.getPreviewSize()));
		assertEquals("1280x720", parms.get("video-size"));

		Parameters other = Camera.open().getParameters();
		other.set("preferred-preview-size-for-video", "640x480");
		other.remove("video-size");
		// 1000x700 matches no listed size, so the preferred 640x480 is used and video-size stays
		// unset.
		CameraUtils.choosePreviewSize(other, 1000, 700);
		assertEquals("640x480", size(other.getPreviewSize()));
		assertNull(other.get("video-size"));
	}

	@Test
	public void choosePreviewSizeForScreen_takesSameRatioNearestScreenWidth() {
		// For a 700x1280 screen, 1280x720 is picked over the other 16:9 size, 1920x1080, while the
		// requested 1920x1080 becomes the picture size.
		CameraUtils.choosePreviewSize(parms, 1920, 1080, 700, 1280);
		assertEquals("1280x720", size(parms.getPreviewSize()));
		assertEquals("1920x1080", size(parms.getPictureSize()));

		parms.setPictureSize(320, 240);
		// A square request matches no listed ratio: the preview falls back to 640x480 and the
		// picture size is not touched.
		CameraUtils.choosePreviewSize(parms, 1000, 1000, 700, 1280);
		assertEquals("640x480", size(parms.getPreviewSize()));
		assertEquals("320x240", size(parms.getPictureSize()));
	}

	private int[] previewFpsRange() {
		int[] range = new int[2];
		parms.getPreviewFpsRange(range);
		return range;
	}

	@Test
	public void chooseFixedPreviewFps_triesDesiredThen24Then15ThenGuesses() {
		// Fps values are frames per second times 1000; 30000 has its own fixed range and 60000
		// does not, so for 60000 the fixed 24000 range is chosen and set.
		parms.set("preview-fps-range-values", "(15000,15000),(24000,24000),(30000,30000),(10000,30000)");
		assertEquals(30000, CameraUtils.chooseFixedPreviewFps(parms, 30000));
		assertEquals(24000, CameraUtils.chooseFixedPreviewFps(parms, 60000));
		assertEquals(24000, previewFpsRange()[1]);

		parms.set("preview-fps-range-values", "(15000,15000),(10000,30000)");
		// Without a 24000 range, the fixed 15000 range is used.
		assertEquals(15000, CameraUtils.chooseFixedPreviewFps(parms, 30000));
		assertEquals(15000, previewFpsRange()[0]);

		// With no fixed range listed, a variable current range is left as it is and 15000 is
		// returned; a fixed current range returns its own rate.
		parms.set("preview-fps-range-values", "(10000,30000)");
		parms.setPreviewFpsRange(20000, 30000);
		assertEquals(15000, CameraUtils.chooseFixedPreviewFps(parms, 30000));
		assertEquals(20000, previewFpsRange()[0]);
		parms.setPreviewFpsRange(25000, 25000);
		assertEquals(25000, CameraUtils.chooseFixedPreviewFps(parms, 30000));
	}

	@Test
	public void chooseFixedPreviewFpsForPhoto_setsWidestRangeElseGuesses() {
		parms.set("preview-fps-range-values", "(15000,15000),(10000,30000),(24000,30000)");
		// The widest range, 10000–30000, is set and its lower bound is returned.
		assertEquals(10000, CameraUtils.chooseFixedPreviewFps_forPhoto(parms, 30000));
		assertEquals(30000, previewFpsRange()[1]);

		parms.set("preview-fps-range-values", "(15000,15000),(30000,30000)");
		parms.setPreviewFpsRange(20000, 30000);
		// No listed range here spans more than one rate, so 15000 is returned and the current
		// range stays.
		assertEquals(15000, CameraUtils.chooseFixedPreviewFps_forPhoto(parms, 30000));
		assertEquals(20000, previewFpsRange()[0]);
	}
}
