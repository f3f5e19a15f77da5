/*
 * Holds the call history layout's pager, tab indicator and content frame as public final fields
 * for callers, leaving the view lookup and the rebind methods to the concrete subclass.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.norvarix.premlive.base.view.magicindicator.MagicIndicator;

public abstract class FragmentCallHistoryBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager pager;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final FrameLayout contentLayout;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the shown subclass passes 0.
     */
    protected FragmentCallHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager pager, MagicIndicator indicator, FrameLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.indicator = indicator;
        this.contentLayout = contentLayout;
    }
}
