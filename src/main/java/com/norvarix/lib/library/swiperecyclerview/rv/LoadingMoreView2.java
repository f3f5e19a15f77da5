/*
 * Load-more footer built in code rather than from a layout: a horizontal row with an animated
 * indicator inside a switcher, followed by a tip text. init builds the children and starts the row
 * hidden. setStatus then shows or hides the row and the indicator together and swaps the tip text,
 * with no hide flag to block it.
 */
package com.norvarix.lib.library.swiperecyclerview.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarix.lib.library.R;

public class LoadingMoreView2 extends LinearLayout {
    private SimpleViewSwitcher switcher;
    private AVLoadingIndicatorView indicator;
    private TextView tipText;

    public LoadingMoreView2(Context context) {
        super(context);
        init(context);
    }

    public LoadingMoreView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 0: loading, 1: hidden, 2: no more data
    public void setStatus(int status) {
        // Any status other than 0, 1 or 2 leaves both the text and the visibility unchanged.
        switch (status) {
            case 0:
                tipText.setText("正在加载...");
                indicator.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case 1:
                indicator.setVisibility(GONE);
                setVisibility(GONE);
                break;
            case 2:
                tipText.setText("我是有底线的～");
                indicator.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void init(Context context) {
        setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so this spacing differs across screen densities.
        layoutParams.setMargins(0, 26, 0, 26);
        setLayoutParams(layoutParams);

        switcher = new SimpleViewSwitcher(context);
        switcher.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        indicator = new AVLoadingIndicatorView(context);
        indicator.setIndicatorColor(context.getResources().getColor(R.color.yellow));
        indicator.setIndicatorId(22);
        switcher.setView(indicator);
        addView(switcher);

        // The text is added after the switcher, so in LinearLayout's default horizontal
        // orientation it sits to the indicator's right, with a 16-pixel left margin.
        tipText = new TextView(getContext());
        tipText.setText("正在加载...");
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(16, 0, 0, 0);
        tipText.setLayoutParams(layoutParams2);
        addView(tipText);
        // The footer stays gone until the first setStatus call.
        setStatus(1);
    }
}
