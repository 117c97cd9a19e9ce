/*
 * Pairs a binder with an interface descriptor string so subclasses can serve as an IInterface;
 * asBinder returns the stored binder unchanged.
 */
package auth;

import android.os.IBinder;
import android.os.IInterface;

public class BinderWrapper implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderWrapper(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
