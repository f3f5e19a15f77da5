/*
 * Base for one drawable rain element that holds a width and height, which are set only by the
 * two-argument constructor; clear does nothing unless overridden.
 */
package com.norvarix.premlive.base.view.rainview;

import android.graphics.Canvas;

public abstract class RainItem {

    protected int width;
    protected int height;

    public RainItem() {
    }

    public RainItem(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // 移动的状态
    public abstract boolean move();

    // 绘制
    public abstract void draw(Canvas canvas);

    public void clear() {
    }
}
