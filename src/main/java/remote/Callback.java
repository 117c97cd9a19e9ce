/*
 * Defines an empty Binder interface that lets one process hand an object to another through
 * IRemoteService.registerCallback. Stub is the side living in the sending process, and its Proxy
 * wraps a binder from elsewhere.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface a client process hands to IRemoteService.registerCallback (as aidl would
 * generate it; it declares no calls).
 */
public interface Callback extends IInterface {

    abstract class Stub extends Binder implements Callback {
        /**
         * Both processes must use this exact token, since asInterface looks up the local object by
         * it.
         */
        private static final String DESCRIPTOR = "remote.Callback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Callback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof Callback) {
                return (Callback) local;
            }
            // The Proxy only keeps the binder, as there are no calls to forward.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements Callback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
