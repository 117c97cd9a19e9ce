/*
 * Carries string requests and callback registrations between processes over Binder. A client turns
 * the service's IBinder into an IRemoteService with Stub.asInterface. From another process that
 * gives a Proxy, which writes the interface token and arguments into a Parcel and calls transact.
 * On the service side, Stub.onTransact checks the token, reads the arguments in the same order and
 * calls the subclass's request, registerCallback or registerListener.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of booter.RemoteService, written as aidl would generate it: other processes
 * send requests to the native client through it.
 */
public interface IRemoteService extends IInterface {

    String request(String action, String param) throws RemoteException;

    void registerCallback(Callback callback) throws RemoteException;

    void registerListener(Listener listener) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        private static final String DESCRIPTOR = "remote.IRemoteService";
        /**
         * The three codes follow FIRST_CALL_TRANSACTION in declaration order; Proxy and onTransact
         * both use these constants, so the two sides must stay in step.
         */
        static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Within the same process the local object is returned, and calls skip the Parcel
            // round trip.
            if (local instanceof IRemoteService) {
                return (IRemoteService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with this interface's token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_request: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads action, then param, the order in which Proxy.request writes them.
                    String result = request(data.readString(), data.readString());
                    // The no-exception marker must come before the result, because the caller's
                    // readException reads it before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder becomes a local Callback or a Callback proxy; a null
                    // binder becomes null.
                    registerCallback(Callback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerListener:
                    data.enforceInterface(DESCRIPTOR);
                    registerListener(Listener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String request(String action, String param) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    data.writeString(param);
                    // Flag 0 makes a blocking call that waits until the reply Parcel is filled.
                    remote.transact(TRANSACTION_request, data, reply, 0);
                    // Rethrows an exception that the service side wrote into the reply in place of
                    // the no-exception marker.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both Parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(Callback callback) throws RemoteException {
                // A null callback is sent as a null binder, which onTransact turns back into null.
                transactBinder(TRANSACTION_registerCallback, callback == null ? null : callback.asBinder());
            }

            @Override
            public void registerListener(Listener listener) throws RemoteException {
                transactBinder(TRANSACTION_registerListener, listener == null ? null : listener.asBinder());
            }

            /**
             * Shared by both registrations: writes the token and one binder, waits for the reply
             * and returns nothing.
             */
            private void transactBinder(int code, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binder);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
