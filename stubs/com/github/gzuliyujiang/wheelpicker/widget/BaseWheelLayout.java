// Stand-in for AndroidPicker's wheel layouts (com.github.gzuliyujiang.wheelpicker.widget), which are
// not served: a row of platform NumberPicker wheels taking the styles the app sets.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout {

    private final List<NumberPicker> wheels = new ArrayList<>();

    BaseWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        wheels.add(wheel);
        return wheel;
    }

    public void setTextColor(int color) {
        for (NumberPicker wheel : wheels) {
            wheel.setTextColor(color);
        }
    }

    public void setTextSize(float px) {
        for (NumberPicker wheel : wheels) {
            wheel.setTextSize(px);
        }
    }

    public void setIndicatorSize(float px) {
        for (NumberPicker wheel : wheels) {
            wheel.setSelectionDividerHeight((int) px);
        }
    }

    // The platform wheel draws the selected row, the indicator and the curve itself and shows a
    // fixed number of rows, so these styles have no counterpart there.
    public void setSelectedTextColor(int color) {
    }

    public void setSelectedTextSize(float px) {
    }

    public void setTextAlign(int align) {
    }

    public void setIndicatorColor(int color) {
    }

    public void setItemSpace(int px) {
    }

    public void setCurvedIndicatorSpace(int px) {
    }

    public void setCurvedEnabled(boolean enabled) {
    }

    public void setAtmosphericEnabled(boolean enabled) {
    }

    public void setVisibleItemCount(int count) {
    }
}
