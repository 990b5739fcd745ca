/*
 * Client-side base for Binder interfaces: a subclass takes a parcel from newRequestParcel, which
 * already carries the interface token, writes its arguments and sends it with transactOneway or
 * transactForResult. Both send methods recycle the request parcel, so callers must not touch it
 * afterwards.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Returns without waiting for the remote side; any failure, RemoteException included, is
     * rethrown unchecked.
     */
    protected final void transactOneway(int code, Parcel data) {
        try {
            try {
                // FLAG_ONEWAY asks for no reply parcel. data is recycled even if
                // transact throws.
                this.binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected final void transactForResult(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            // Rethrows an exception the remote side wrote into the reply; the reply itself is not
            // returned, so this suits calls with no result.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
