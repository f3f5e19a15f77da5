/*
 * Footer view for the list's load-more states, inflated from a data-binding layout, that switches
 * one text label between a loading look, a hidden state and a no-more-data look. Construction runs
 * init, which inflates the layout and starts the view hidden. Callers then drive it through
 * setStatus, while setHide can freeze it and setNoMoreDataText overrides the end-of-list message.
 */
package com.norvarix.lib.library.swiperecyclerview.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.norvarix.lib.library.R;

import loadmore.LoadMoreView;

import databinding.LayoutLoadingMoreBinding;

public class LoadingMoreView extends LinearLayout implements LoadMoreView {
    private String noMoreDataText;
    private LayoutLoadingMoreBinding binding;
    /**
     * While true, setStatus returns early on every call, so the view keeps whatever state it last
     * had.
     */
    public boolean hide;

    public LoadingMoreView(Context context) {
        super(context);
        init(context);
    }

    public LoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutLoadingMoreBinding getBinding() {
        return binding;
    }

    /**
     * Passing false does not make the view visible again; it only lets the next setStatus call
     * take effect.
     */
    public void setHide(boolean hide) {
        this.hide = hide;
        if (hide)
            setVisibility(GONE);
    }

    public void setLoadingTextColor(@ColorRes int color) {
        binding.loadingText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void setNoMoreDataText(String noMoreDataText) {
        this.noMoreDataText = noMoreDataText;
    }

    // 0: loading, 1: hidden, 2: no more data
    public void setStatus(int status) {
        if (hide)
            return;
        switch (status) {
            case 0:
                // Clearing the drawables removes the bottom image that status 2 sets, so the
                // loading look shows text only.
                binding.loadingText.setText(getContext().getString(R.string.base_loading2));
                binding.loadingText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setVisibility(VISIBLE);
                break;
            case 1:
                setVisibility(GONE);
                break;
            case 2:
                // A null custom text falls back to the library string, while an empty custom text
                // is shown as it is.
                binding.loadingText.setText(noMoreDataText == null ? getContext().getString(R.string.base_no_more) : noMoreDataText);
                binding.loadingText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.lib_loading_more);
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void init(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // With attachToRoot set to true, the inflated layout becomes a child of this view, and the
        // binding gives typed access to its loadingText.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_loading_more, this, true);
        // The footer starts hidden; hide is still false at this point, so this call is not
        // skipped.
        setStatus(1);
    }

}
