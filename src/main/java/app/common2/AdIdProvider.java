/*
 * Fetches the advertising ID and the limit-ad-tracking flag by binding to the Google Play services
 * identifier service and calling it through raw Binder transactions. fetchAdvertisingInfo first
 * checks that the Play Store package is installed and then binds with an AdIdConnection. It blocks
 * in takeBinder until onServiceConnected passes the IBinder through a one-slot queue, then wraps
 * the binder in AdIdServiceProxy for two transactions and unbinds in a finally block. Every
 * failure leaves through rethrow as the original exception, unwrapped.
 */
package app.common2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdIdProvider {
    public static final class AdIdInfo {
        private final String advertisingId;
        private final boolean limitAdTracking;

        AdIdInfo(String advertisingId, boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }

        public String getAdvertisingId() {
            return this.advertisingId;
        }
    }

    public static AdIdInfo fetchAdvertisingInfo(Context context) {
        // takeBinder waits until onServiceConnected runs, and Android delivers that callback on
        // the main thread, so a call from the main thread would wait forever.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        try {
            // Throws NameNotFoundException when the Play Store is missing; the catch below
            // rethrows it unchanged.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            AdIdConnection connection = new AdIdConnection(); // 直接new
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            // False means the bind could not start, so no binder would ever arrive and takeBinder
            // would block with no end.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new IOException("Google Play connection failed");
            }
            try {
                // Blocks with no timeout until the service connects.
                AdIdServiceProxy proxy = new AdIdServiceProxy(connection.takeBinder());
                // The flag call always sends true, written to the parcel as 1.
                return new AdIdInfo(proxy.getAdvertisingId(), proxy.isLimitAdTrackingEnabled(true));
            } finally {
                // Releases the binding whether the transactions returned or threw.
                context.unbindService(connection);
            }
        } catch (Exception e) {
            // rethrow throws e itself, so IOException, RemoteException or InterruptedException
            // reach the caller unwrapped; the throw keyword only satisfies the compiler.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so no ClassCastException occurs and any Throwable passes
        // through.
        throw (T) thrown;
    }

    private static final class AdIdServiceProxy implements IInterface {
        private IBinder binder;

        public AdIdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Transaction code 1 sends only the interface token; readException rethrows a remote
         * failure, otherwise the reply holds the ID string.
         */
        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Transaction code 2 sends the argument as 1 or 0; any nonzero int in the reply means
         * true.
         */
        public boolean isLimitAdTrackingEnabled(boolean limit) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(limit ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    private static final class AdIdConnection implements ServiceConnection {
        /**
         * Set by the first takeBinder, so each connection hands out its binder once.
         */
        boolean connected = false;
        /**
         * Capacity 1 carries the binder from the callback thread to the waiting caller; put waits
         * while an earlier binder is still untaken.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
        }

        public IBinder takeBinder() throws InterruptedException {
            if (this.connected) {
                throw new IllegalStateException();
            }
            this.connected = true;
            return this.binderQueue.take();
        }

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
