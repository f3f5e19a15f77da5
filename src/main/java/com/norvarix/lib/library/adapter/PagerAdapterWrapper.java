/*
 * Builds a pager adapter that passes each PagerAdapter call it overrides straight to a wrapped
 * delegate, so a subclass can replace single methods while the rest act as the delegate does. The
 * constructor is protected, so instances come from subclasses, and getDelegate hands back the
 * wrapped adapter.
 */
package com.norvarix.lib.library.adapter;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 重写pageradapter
 */
public class PagerAdapterWrapper extends PagerAdapter {

    @NonNull
    private final PagerAdapter delegate;

    protected PagerAdapterWrapper(@NonNull PagerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // The super call notifies observers the wrapper holds itself, such as an attached
        // ViewPager, and the delegate's call then notifies those stored on the delegate through
        // registerDataSetObserver.
        super.notifyDataSetChanged();
        delegate.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are attached to the delegate, not the wrapper, so they fire when the delegate
        // notifies.
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
        // Saved and restored state belongs wholly to the delegate.
        delegate.restoreState(parcelable, loader);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    @NonNull
    public PagerAdapter getDelegate() {
        return delegate;
    }
}
