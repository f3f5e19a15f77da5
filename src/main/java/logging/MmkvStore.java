/*
 * Wraps MMKV's multi-process default instance with static typed get and put helpers, and creates
 * that instance lazily on first use. initialize must run before any helper touches MMKV, and a
 * flag makes repeated calls do nothing. The string helpers reject a null or empty key, returning
 * an empty string or skipping the write.
 */
package logging;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class MmkvStore {

	/**
	 * Null until getDefaultMmkv first runs.
	 */
	private static MMKV mmkv;

	private static boolean initialized = false;

	private static MMKV getDefaultMmkv() {
		if (mmkv == null) {
			mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
		}
		return mmkv;
	}

	public static boolean containsKey2(String key) {
		return getDefaultMmkv().containsKey(key);
	}

	public static int getInt2(String key) {
		return getIntWithDefault(key, 0);
	}

	/**
	 * Reads the field directly rather than through getDefaultMmkv, so an earlier getter or putter
	 * must already have created the instance.
	 */
	public static void sync() {
		mmkv.sync();
	}

	public static int getIntWithDefault(String key, int default1) {
		return getDefaultMmkv().getInt(key, default1);
	}

	public static void putInt2(String key, int value) {
		getDefaultMmkv().putInt(key, value);
	}

	public static String getStringWithDefault(String key, String default1) {
		// An empty or null key returns "" rather than the caller's default.
		if (TextUtils.isEmpty(key)) {
			return "";
		}
		return getDefaultMmkv().getString(key, default1);
	}

	public static void putString2(String key, String value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		getDefaultMmkv().putString(key, value);
	}

	public static String getString3(String key) {
		return getStringWithDefault(key, "");
	}

	public static boolean getBooleanOrFalse(String key) {
		return getBoolean2(key, false);
	}

	public static boolean getBoolean2(String key, boolean default1) {
		return getDefaultMmkv().getBoolean(key, default1);
	}

	public static void encodeBoolean(String key, boolean value) {
		getDefaultMmkv().encode(key, value);
	}

	public static long getLong2(String key) {
		return getLongWithDefault(key, 0);
	}

	public static void putBoolean2(String key, boolean value) {
		getDefaultMmkv().putBoolean(key, value);
	}

	public static void initialize(Context context) {
		if (!initialized) {
			MMKV.initialize(context);
			initialized = true;
		}
	}

	public static long getLongWithDefault(String key, long default1) {
		return getDefaultMmkv().getLong(key, default1);
	}

	public static void putLong2(String key, long value) {
		getDefaultMmkv().putLong(key, value);
	}

	public static <T extends Parcelable> void encodeParcelable(String key, T value) {
		getDefaultMmkv().encode(key, value);
	}

	public static <T extends Parcelable> T getParcelable(String key, Class<T> cls) {
		return getDefaultMmkv().decodeParcelable(key, cls);
	}

	/**
	 * Opens a separate single-process MMKV by id; it is not cached and is independent of the
	 * default instance.
	 */
	public static MMKV openMmkv(String id) {
		return MMKV.mmkvWithID(id);
	}
}
