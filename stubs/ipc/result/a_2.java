// Stand-in for the binder interface of androidx's ResultReceiver (obfuscated here as
// ipc.result.a_2): a0(code, data) sends a result; a_3 is the local binder side, and a_3.f(binder)
// gives the interface of a binder read from a parcel, local or across processes.
package ipc.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface a_2 extends IInterface {

    void a0(int resultCode, Bundle resultData) throws RemoteException;

    abstract class a_3 extends Binder implements a_2 {
        /**
         * Both ends must use this token; it is not androidx's IResultReceiver descriptor, so only
         * this stub's binders understand each other.
         */
        static final String DESCRIPTOR = "ipc.result.a_2";
        static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;

        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        public static a_2 f(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_SEND) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            a0(resultCode, resultData);
            return true;
        }

        private static class Proxy implements a_2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void a0(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_SEND, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
