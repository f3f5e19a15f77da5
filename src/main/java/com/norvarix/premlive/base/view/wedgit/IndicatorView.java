/*
 * Draws a centered row of page dots from two bitmap resources, one for the selected index and one
 * for the rest, and reports taps on a dot. setCount sizes the rect list and requests layout.
 * onMeasure sizes the view from the bitmaps, the count and the spacing. onDraw paints the dots
 * and, in the same pass, writes each dot's tap area into rects. handleTouch reads those rects, so
 * a tap can only hit once a draw has filled them.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.interfaces.ItemBindCallback;
import com.norvarix.premlive.base.utils.ScreenUtils;
import com.norvarix.premlive.base.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指示器
 */
public class IndicatorView extends View {

    /**
     * 默认圆形
     */
    private Bitmap defaultBitmap;
    /**
     * 选中圆形
     */
    private Bitmap selectedBitmap;
    /**
     * 绘制条目数
     */
    private int count;
    /**
     * Gap between dots in pixels, 8dp unless setSpace changes it.
     */
    private int space;
    /**
     * Not range checked; a value outside 0..count-1 leaves every dot unselected.
     */
    private int selectedIndex;

    /**
     * One tap area per dot, created empty by setCount and filled by onDraw.
     */
    private List<Rect> rects = new ArrayList<>();
    private ItemBindCallback<Integer> itemClickListener;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this::handleTouch);
        loadBitmaps();
        space = ScreenUtils.dp2px(8);
    }

    /**
     * Taller of the two bitmaps, or 0 while either failed to load. Used for the measured height
     * and for the tap areas.
     */
    private int getBitmapHeight() {
        int height = 0;
        if (null != defaultBitmap && null != selectedBitmap) {
            height = Math.max(selectedBitmap.getHeight(), defaultBitmap.getHeight());
        }
        return height;
    }

    /***
     * 两种资源中的最大长度
     * @return 最大宽度
     */
    private int getBitmapMaxWidth() {
        int width = 0;
        if (null != defaultBitmap && null != selectedBitmap) {
            width = Math.max(selectedBitmap.getWidth(), defaultBitmap.getWidth());
        }
        return width;
    }

    /***
     * 两种资源中的最小长度
     * @return 最小宽度
     */
    private int getBitmapMinWidth() {
        int width = 0;
        if (null != defaultBitmap && null != selectedBitmap) {
            width = Math.min(selectedBitmap.getWidth(), defaultBitmap.getWidth());
        }
        return width;
    }

    private int getDefaultBitmapWidth() {
        int width = 0;
        if (null != defaultBitmap) {
            width = defaultBitmap.getWidth();
        }
        return width;
    }

    private int getSelectBitmapWidth() {
        int width = 0;
        if (null != selectedBitmap) {
            width = selectedBitmap.getWidth();
        }
        return width;
    }

    private Rect getRect(int index) {
        return rects.get(index);
    }

    private void setRect(Rect rect, int left, int top, int right, int bottom) {
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
    }

    private void loadBitmaps() {
        defaultBitmap = decodeBitmap(R.drawable.base_point_normal);
        selectedBitmap = decodeBitmap(R.drawable.base_point_select);
    }

    private Bitmap decodeBitmap(int id) {
        return BitmapFactory.decodeResource(getResources(), id);
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single dot is still measured, but nothing is drawn.
        if (count <= 1) {
            return;
        }
        if (null != defaultBitmap && null != selectedBitmap) {
            int top = 0;
            // Row width assumes exactly one selected dot. With normal width 8, selected width 20,
            // 3 dots and space 16, this is 8*3 + 16*2 + 12 = 68.
            int totalWith = getBitmapMinWidth() * count + space * (count - 1) + (getBitmapMaxWidth() - getBitmapMinWidth());
            // onMeasure reserves one extra space. In the example the view is 84 wide, so the row
            // starts at (84 - 68) / 2 = 8, half a space in from each edge.
            int left = (getMeasuredWidth() - totalWith) / 2;
            for (int i = 0; i < count; i++) {
                int currentWidth;
                if (selectedIndex == i) {
                    canvas.drawBitmap(selectedBitmap, left, getPaddingTop(), null);
                    currentWidth = getSelectBitmapWidth();
                    Rect rect = rects.get(i);
                    // The tap area reaches half a space past each side, so neighbouring areas
                    // meet. Vertically it runs from 0 to the bitmap height plus the bottom
                    // padding.
                    setRect(rect, left - space / 2, top, left + currentWidth + space / 2, getBitmapHeight() + getPaddingBottom());
                } else {
                    canvas.drawBitmap(defaultBitmap, left, getPaddingTop(), null);
                    currentWidth = getDefaultBitmapWidth();
                    Rect rect = rects.get(i);
                    setRect(rect, left - space / 2, top, left + currentWidth + space / 2, getBitmapHeight() + getPaddingBottom());
                }
                left += currentWidth + space;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (count <= 0) {
            // With no dots, zero specs are passed to the default measuring instead of the parent's
            // specs.
            super.onMeasure(0, 0);
        } else {
            // The parent's specs are ignored here. The width is the drawn row plus one extra space
            // that forms the edge margins.
            int widthSize = getBitmapMinWidth() * count + space * count + (getBitmapMaxWidth() - getBitmapMinWidth());
            setMeasuredDimension(widthSize, getBitmapHeight() + getPaddingTop() + getPaddingBottom());
        }
    }

    public void setCount(int count) {
        this.count = count;
        // The old rects are dropped, so tap areas stay empty until the next draw fills the new
        // ones.
        if (UiUtils.isListNotEmpty(rects)) {
            rects.clear();
        }
        for (int i = 0; i < count; i++) {
            Rect rect = new Rect();
            rects.add(rect);
        }
        requestLayout();
    }

    public void setOnItemClickListener(ItemBindCallback<Integer> listener) {
        itemClickListener = listener;
    }

    public void setSelected(int index) {
        this.selectedIndex = index;
        invalidate();
    }

    /**
     * No relayout is requested; the new gap is used the next time the view is measured and drawn.
     */
    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * Acts on ACTION_DOWN only and reports the first dot whose area holds the touch. In an RTL
     * locale the index is mirrored, so with 3 dots a tap on the leftmost reports 2. Returns true
     * only on a hit; otherwise it returns false so the view's own touch handling runs.
     */
    public boolean handleTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < rects.size(); i++) {
                Rect rect = getRect(i);
                if (motionEvent.getX() >= rect.left && motionEvent.getX() <= rect.right &&
                        motionEvent.getY() >= rect.top && motionEvent.getY() <= rect.bottom) {
                    if (null != itemClickListener) {
                        if (UiUtils.isRtlLocale()) {
                            itemClickListener.bindItem(null, null, rects.size() - 1 - i);
                        } else {
                            itemClickListener.bindItem(null, null, i);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
