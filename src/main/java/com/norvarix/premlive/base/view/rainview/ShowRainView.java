/*
 * Rain view that keeps its elements in copy-on-write lists and draws every entry of items, in list
 * order, whenever the BaseRainView checks let drawRain run.
 */
package com.norvarix.premlive.base.view.rainview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * @param <T> RainItem
 */
public abstract class ShowRainView<T extends RainItem > extends BaseRainView {

    /**
     * Copy-on-write lists let the loop in drawRain iterate a snapshot, so adding or removing items
     * meanwhile does not throw.
     */
    protected List<T> items = new CopyOnWriteArrayList();
    protected List<T> spareItems = new CopyOnWriteArrayList();

    protected int groupCount = 1;


    public ShowRainView(Context context) {
        super(context);
    }

    public ShowRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawRain(Canvas canvas) {

        for ( T t : items ) {
            t.draw(canvas);
        }

    }

    public abstract int getCount();




}
