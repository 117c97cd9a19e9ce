/*
 * Provides an empty Binder interface used as the argument of IRemoteService.registerListener. Its
 * owner implements Stub, and asInterface gives either that local object or a Proxy holding another
 * process's binder.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface a client process hands to IRemoteService.registerListener (as aidl would
 * generate it; it declares no calls).
 */
public interface Listener extends IInterface {

    abstract class Stub extends Binder implements Listener {
        /**
         * queryLocalInterface matches on this token, so it must not change on one side only.
         */
        private static final String DESCRIPTOR = "remote.Listener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Listener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof Listener) {
                return (Listener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Holds only the remote binder; no calls are declared to forward.
         */
        private static class Proxy implements Listener {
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
