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

    /**
     * The interface token is what RemoteStub checks with enforceInterface before dispatching.
     */
    protected final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    protected final void transactOneway(int i, Parcel data) {
        try {
            try {
                // Flag 1 is FLAG_ONEWAY, so there is no reply parcel. data is recycled even if
                // transact throws.
                this.binder.transact(i, data, (Parcel) null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            // A RemoteException passes through unchecked, since this method does not declare it.
            throw sneakyThrow(thrown);
        }
    }

    protected final void transactForResult(int i, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, data, obtain, 0);
            // Rethrows an exception the remote side wrote into the reply.
            obtain.readException();
        } finally {
            // Both parcels are always recycled, so callers must not touch data after this call.
            data.recycle();
            obtain.recycle();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
