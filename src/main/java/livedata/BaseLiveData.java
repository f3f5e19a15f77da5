/*
 * Counts setValue calls and wraps each observer so that it forwards a value only when the count
 * has grown past its value at the moment observe was called.
 */
package livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData that hands an observer only the values set after it started observing: a value
 * held from before is not replayed, so a result another screen asked for does not reach a new one.
 */
public class BaseLiveData<T> extends MutableLiveData<T> {
    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // For example, if version is 3 here, the held value is skipped, and the fourth setValue
        // and every later one are delivered.
        int start = version;
        super.observe(owner, value -> {
            if (version > start) observer.onChanged(value);
        });
    }
}
