// Stand-in for MMKV (com.tencent:mmkv), whose native library loads only on Android: a key-value
// store kept in memory and written through to one file per store under <filesDir>/mmkv.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static File rootDir;

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }

    public static MMKV defaultMMKV(int mode, String cryptKey) {
        // mode and cryptKey are ignored: values are stored unencrypted and not shared between
        // processes, unlike MMKV, which encrypts with the key and supports multi-process mode.
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String id) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = INSTANCES.get(id);
        if (kv == null) {
            kv = new MMKV(new File(rootDir, id));
            INSTANCES.put(id, kv);
        }
        return kv;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public int getInt(String key, int defValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defValue;
    }

    public long getLong(String key, long defValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    public String getString(String key, String defValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object v = get(key);
        if (!(v instanceof byte[])) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = (byte[]) v;
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) tClass.getField("CREATOR").get(null);
            return tClass.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public boolean encode(String key, boolean value) {
        put(key, value);
        return true;
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
        return true;
    }

    public synchronized void sync() {
        save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /** Bytes the store's file takes. */
    public long totalSize() {
        return file.length();
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    private synchronized void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        // Each change rewrites the whole file at once, whereas MMKV appends the encoded value to a
        // memory-mapped file.
        save();
    }

    // File layout: a count, then per entry the key, a type tag and the value.
    private void load() {
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (int n = in.readInt(); n > 0; n--) {
                String key = in.readUTF();
                switch (in.readByte()) {
                    case 'I': values.put(key, in.readInt()); break;
                    case 'J': values.put(key, in.readLong()); break;
                    case 'Z': values.put(key, in.readBoolean()); break;
                    case 'S': values.put(key, in.readUTF()); break;
                    default:
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        values.put(key, bytes);
                }
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    private void save() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Integer) {
                    out.writeByte('I'); out.writeInt((Integer) v);
                } else if (v instanceof Long) {
                    out.writeByte('J'); out.writeLong((Long) v);
                } else if (v instanceof Boolean) {
                    out.writeByte('Z'); out.writeBoolean((Boolean) v);
                } else if (v instanceof String) {
                    out.writeByte('S'); out.writeUTF((String) v);
                } else {
                    byte[] bytes = (byte[]) v;
                    out.writeByte('B'); out.writeInt(bytes.length); out.write(bytes);
                }
            }
        } catch (IOException ignored) {
            // The values stay in memory; the next write tries the file again.
        }
    }
}
