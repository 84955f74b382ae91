/*
 * Renders DrawingView into a 300x300 bitmap and checks pixels of the focus box set to 100–200, its
 * ticks, the optional grid, the box colour and the power-save mask.
 */
package com.brivono.date;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewTest {
	private DrawingView view;

	@Before
	public void setUp() {
		view = new DrawingView(RuntimeEnvironment.getApplication(), null);
		view.layout(0, 0, 300, 300);
		view.setHaveTouch(true, new Rect(100, 100, 200, 200));
	}

	private Bitmap draw() {
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	// getPixel un-premultiplies, so a translucent colour comes back a few steps off per channel
	private static void assertColor(int expected, int actual) {
		for (int shift = 0; shift < 32; shift += 8) {
			assertEquals(expected >>> shift & 0xFF, actual >>> shift & 0xFF, 5);
		}
	}

	@Test
	public void drawsFocusBoxWithTicksAndGrid() {
		Bitmap bitmap = draw();
		// The box edge and two inner ticks use the normal box colour, while the box interior and
		// the area outside stay transparent.
		assertColor(0xEED7D7D7, bitmap.getPixel(100, 130));
		assertColor(0xEED7D7D7, bitmap.getPixel(107, 150));
		assertColor(0xEED7D7D7, bitmap.getPixel(150, 193));
		assertEquals(0, bitmap.getPixel(115, 150));
		assertEquals(0, bitmap.getPixel(50, 100));

		view.setShowNineLine(true);
		bitmap = draw();
		// Grid lines fall at thirds of 300, so y=100 and x=200 lie on lines and y=150 does not.
		assertColor(0x40FFFFFF, bitmap.getPixel(50, 100));
		assertColor(0x40FFFFFF, bitmap.getPixel(200, 250));
		assertEquals(0, bitmap.getPixel(50, 150));
	}

	@Test
	public void setColorChangesNormalBoxOnly() {
		view.setColor(0xFFFF0000);
		assertColor(0xFFFF0000, draw().getPixel(100, 130));

		view.setPowerSaveMode(true);
		view.setPowerSaveBrightness(1f);
		// In power-save mode the box is drawn in 0x23D7D7D7, ignoring the colour set above.
		assertColor(0x23D7D7D7, draw().getPixel(100, 130));
	}

	@Test
	public void powerSaveMaskFollowsBrightness() {
		view.setPowerSaveMode(true);
		view.setPowerSaveBrightness(0.2f);
		// Black's colour channels are zero, so an exact comparison works; alpha 0xCC is 204, or
		// 0.8 × 255, and 0x65 is 101, just under 0.4 × 255 = 102.
		assertEquals(0xCC000000, draw().getPixel(10, 10));
		view.setPowerSaveBrightness(0.6f);
		assertEquals(0x65000000, draw().getPixel(10, 10));
	}
}
