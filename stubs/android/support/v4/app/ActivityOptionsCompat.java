// Stand-in for the support library's ActivityOptionsCompat (com.android.support:support-compat),
// the type arouter-api's Postcard.withOptionsCompat takes; the support libraries are left out of
// the build because they duplicate androidx.core classes. It carries an options bundle, which
// ARouter reads back with toBundle() when it starts the activity.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    private final Bundle bundle;

    public ActivityOptionsCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return bundle;
    }
}
