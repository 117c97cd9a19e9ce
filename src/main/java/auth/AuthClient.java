package auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class AuthClient extends GmsClient<AuthServiceProxy> {
    private final Bundle options;

    public AuthClient(Context context, Looper looper, ClientSettings clientSettings, Auth.AuthCredentialsOptions authOptions,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The descriptor string used in this file and in AuthServiceProxy must stay identical, or
        // the local-interface lookup in createServiceInterface never matches.
        super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
        // A null AuthOptions gives an empty Bundle, so getGetServiceRequestExtraArgs does not return
        // null for that case.
        if (authOptions == null)
        {
            this.options = new Bundle();
        } else
        {
            this.options = authOptions.zba();
        }
    }

    @Override
    public final boolean requiresSignIn() {
        ClientSettings clientSettings = this.getClientSettings();
        // The "^ true" negates each test, so this is true only when an account name is set and
        // Auth.CREDENTIALS_API has at least one applicable scope.
        return TextUtils.isEmpty(clientSettings.getAccountName()) ^ true
                && (clientSettings.getApplicableScopes(Auth.CREDENTIALS_API).isEmpty() ^ true);
    }

    @Override
    protected final AuthServiceProxy createServiceInterface(IBinder binder) {
        AuthServiceProxy proxy;
        // A null binder yields a null interface rather than a proxy.
        if (binder == null) {
            proxy = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
            // In the same process the binder can return its local AuthServiceProxy, which is
            // reused; otherwise the remote binder is wrapped in a new proxy.
            proxy = localInterface instanceof AuthServiceProxy ? (AuthServiceProxy) localInterface : new AuthServiceProxy(binder);
        }
        return proxy;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    @Override
    public final int getMinApkVersion()
    {
        return 12451000;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        return this.options;
    }
}
