/*
 * A refresh component that also accepts a no-more-data flag and returns a boolean.
 */
package refresh.api;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import androidx.annotation.RestrictTo;

public interface RefreshFooter extends RefreshComponent {
    @RestrictTo({LIBRARY_GROUP})
    boolean setNoMoreData(boolean noMoreData);
}
