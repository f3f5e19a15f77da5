/*
 * Concrete rain view over FallRainItem elements. It reports sameFallCount through getCount, which
 * defaults to 10, and stores a fall listener set by setOnFallListener. getBitmap returns the
 * private bitmap field, which is initialised to null.
 */
package com.norvarix.premlive.base.view.rainview.fall;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.norvarix.premlive.base.view.rainview.ShowRainView;

import callback.Callback;

public class FallRainView extends ShowRainView<FallRainItem> {


    private Bitmap bitmap = null;

    private Callback fallListener;
    private int sameFallCount = 10;

    public FallRainView(Context context) {
        super(context);
    }

    public FallRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }


    @Override
    public int getCount() {
        return sameFallCount;
    }

    public void setOnFallListener(Callback listener) {
        this.fallListener = listener;
    }

    /**
     * Taken as given, with no range check, so zero or negative values pass straight to getCount.
     */
    public void setSameFallCount(int sameFallCount) {
        this.sameFallCount = sameFallCount;
    }
}
