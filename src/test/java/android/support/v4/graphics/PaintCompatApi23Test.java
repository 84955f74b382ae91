package android.support.v4.graphics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintCompatApi23Test {
    @Test
    public void hasGlyphAnswersFromTheFont() {
        Paint paint = new Paint();
        assertTrue(PaintCompatApi23.hasGlyph(paint, "A"));
        // U+E000 is a private-use code point with no glyph in the default font; native graphics
        // mode makes this check real.
        assertFalse(PaintCompatApi23.hasGlyph(paint, "\uE000"));
    }
}
