package android.supports.v4.graphics;

import android.graphics.Paint;
import android.supports.annotation.NonNull;
import android.supports.annotation.RequiresApi;

@RequiresApi(23)
class PaintCompatApi23 {
    static boolean hasGlyph(@NonNull Paint paint, @NonNull String str) {
        return paint.hasGlyph(str);
    }
}
