/*
 * An Observable that carries a key fixed at construction, which may be null.
 */
package app.rx;

import io.reactivex.rxjava3.annotations.Nullable;

import io.reactivex.rxjava3.core.Observable;

public abstract class KeyedSource<K, T> extends Observable<T> {
    final K key;
    protected KeyedSource(@Nullable K key) {
        this.key = key;
    }

}
