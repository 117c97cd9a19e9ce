package auth;

import android.os.IBinder;

public final class AuthServiceProxy extends BinderWrapper {
    /**
     * Package-private, so in this code it is only built by AuthClient.createServiceInterface.
     */
    AuthServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
