/*
 * Gives components the host ViewGroup and a nested-scroll toggle that returns a kernel.
 */
package refresh.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    ViewGroup getLayout();

    RefreshKernel setEnableNestedScroll(boolean scroll);
}
