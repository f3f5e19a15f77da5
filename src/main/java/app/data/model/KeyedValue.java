/*
 * Pairs a string key with a public mutable value of type T; getKey turns a null or empty key into
 * an empty string when it is read.
 */
package app.data.model;

import android.text.TextUtils;

public class KeyedValue<T> {

    private String key;

    public T value;

    public KeyedValue(String key) {
        this.key = key;
    }

    public String getKey() {
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        return this.key;
    }

    public KeyedValue(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
