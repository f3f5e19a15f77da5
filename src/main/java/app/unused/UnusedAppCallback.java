/*
 * Declares a Binder interface with one call carrying two booleans, plus a Stub that receives it
 * and a Proxy that sends it. asInterface returns the local object when the binder was attached in
 * this process, and otherwise wraps it in a Proxy. The Proxy writes the descriptor token and both
 * flags as ints, then transacts one-way, so no reply is read. On the receiving side, onTransact
 * checks the token, decodes the flags in the same order and forwards them to
 * onRestrictionsChanged.
 */
package app.unused;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnusedAppCallback extends IInterface {
    void onRestrictionsChanged(boolean success, boolean enabled) throws RemoteException;

    abstract class Stub extends Binder implements UnusedAppCallback {
        /**
         * Proxy and Stub must use the same token, because enforceInterface rejects a parcel
         * written with any other one.
         */
        private static final String DESCRIPTOR = "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback";
        static final int TRANSACTION_onRestrictionsChanged = 1;

        private static class Proxy implements UnusedAppCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onRestrictionsChanged(boolean success, boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(success ? 1 : 0);
                    data.writeInt(enabled ? 1 : 0);
                    // With a null reply and FLAG_ONEWAY, this returns without waiting, so the
                    // caller never learns how the receiver handled the call.
                    remote.transact(TRANSACTION_onRestrictionsChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs even when transact throws, so the parcel always goes back to the pool.
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Lets queryLocalInterface on this binder return this object, so in-process callers
            // get it directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static UnusedAppCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof UnusedAppCallback)) {
                return new Proxy(obj);
            }
            return (UnusedAppCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean second = false;
            // Only codes in this range get the token check; the descriptor-query code below skips
            // it.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads follow the Proxy's write order, success then enabled, and any nonzero int
                // counts as true.
                boolean first = data.readInt() != 0;
                if (data.readInt() != 0) {
                    second = true;
                }
                onRestrictionsChanged(first, second);
                return true;
            }
        }
    }
}
