/*
 * A TextMeasurer that measures nothing. Every width, including the maximum, is zero, and no glyph
 * or full-width character is ever reported. createDrawable returns null, so callers must cope with
 * a null drawable when this implementation is used.
 */
package text.measure;

import android.graphics.drawable.Drawable;

public class NullTextMeasurer implements TextMeasurer {
    @Override
    public int measureChar(char text) {
        return 0;
    }

    @Override
    public boolean hasGlyph(int codePoint) {
        return false;
    }

    @Override
    public int measureRange(int start, int end) {
        return 0;
    }

    @Override
    public Drawable createDrawable(CharSequence str) {
        return null;
    }

    @Override
    public boolean isFullWidth(char text) {
        return false;
    }

    @Override
    public int codePointWidth(int codePoint) {
        return 0;
    }

    @Override
    public int measureText(CharSequence str) {
        return 0;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }
}
