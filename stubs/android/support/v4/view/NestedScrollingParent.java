// Stand-in for the support library's NestedScrollingParent (com.android.support:support-compat),
// the interface SmartRefreshLayout (refresh-layout-kernel) declares; on Android, Jetifier points it
// at androidx.core. The nested-scroll methods themselves are the framework ViewGroup's.
package android.support.v4.view;

public interface NestedScrollingParent {
}
