/*
 * Measures chars, code points, ranges and strings as int widths, checks glyph and full-width
 * support, and builds drawables from text.
 */
package text.measure;

import android.graphics.drawable.Drawable;

public interface TextMeasurer {
    int measureChar(char text);

    boolean hasGlyph(int codePoint);

    int measureRange(int start, int end);

    Drawable createDrawable(CharSequence str);

    boolean isFullWidth(char text);

    int codePointWidth(int codePoint);

    int measureText(CharSequence str);

    int getMaxWidth();
}
