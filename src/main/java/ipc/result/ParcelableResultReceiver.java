/*
 * Carries a result callback across a Parcel. writeToParcel writes the binder of a callback that it
 * creates on first use. The Parcel constructor, reached through CREATOR, wraps the binder it reads
 * as an IResultReceiver. Results sent to the local stub reach onResult. When a handler is set they
 * are posted through it as a ResultDispatcher; otherwise they run directly on the thread that
 * called send.
 */
package ipc.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import android.support.v4.os.IResultReceiver;

public class ParcelableResultReceiver implements Parcelable {

    final boolean isReady;
    final Handler handler;
    IResultReceiver callback;

    /**
     * Instances rebuilt from a parcel have no handler, so a stub later created for them calls
     * onResult directly.
     */
    ParcelableResultReceiver(Parcel parcel) {
        isReady = false;
        handler = null;
        callback = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    /**
     * Does nothing here; a subclass overrides it to receive results.
     */
    protected void onResult(int resultCode, Bundle results) {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The lock stops two concurrent writes from each creating a stub. Later writes reuse the
        // same callback, so every parcel carries the same binder, including a proxy read from an
        // earlier parcel.
        synchronized (this) {
            if (callback == null) {
                callback = new ParcelableResultReceiver.BinderCallbackStub();
            }
            parcel.writeStrongBinder(callback.asBinder());
        }
    }

    public static final Parcelable.Creator<ParcelableResultReceiver> CREATOR = new Parcelable.Creator<ParcelableResultReceiver>() {
        @Override
        public ParcelableResultReceiver createFromParcel(Parcel parcel) {
            return new ParcelableResultReceiver(parcel);
        }

        @Override
        public ParcelableResultReceiver[] newArray(int size) {
            return new ParcelableResultReceiver[size];
        }
    };

    class BinderCallbackStub extends IResultReceiver.Stub {
        BinderCallbackStub() {
        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            if (ParcelableResultReceiver.this.handler != null) {
                ParcelableResultReceiver.this.handler.post(
                        ParcelableResultReceiver.this.new ResultDispatcher(resultCode, resultData));
            } else {
                ParcelableResultReceiver.this.onResult(resultCode, resultData);
            }
        }
    }

    class ResultDispatcher implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultDispatcher(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ParcelableResultReceiver.this.onResult(this.resultCode, this.resultData);
        }
    }
}
