package auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import authapi.AuthApis;
import authapi.AuthOptions;
import client.ClientSettings;
import client.ServiceClient;

public final class AuthClient extends ServiceClient {
    private final Bundle options;

    public AuthClient(Context context, Looper looper, ClientSettings clientSettings, AuthOptions authOptions,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The descriptor string used in this file and in AuthServiceProxy must stay identical, or
        // the local-interface lookup in asInterface never matches.
        super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
        // A null AuthOptions gives an empty Bundle, so getServiceRequestExtras does not return
        // null for that case.
        if (authOptions == null)
        {
            this.options = new Bundle();
        } else
        {
            this.options = authOptions.toBundle();
        }
    }

    @Override
    public final boolean hasAccount() {
        ClientSettings clientSettings = this.getClientSettings();
        // The "^ true" negates each test, so this is true only when an account name is set and
        // AuthApis.API has at least one applicable scope.
        return TextUtils.isEmpty(clientSettings.getAccountName()) ^ true
                && (clientSettings.getApplicableScopes(AuthApis.API).isEmpty() ^ true);
    }

    @Override
    protected final IInterface asInterface(IBinder binder) {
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
    protected final String getServiceInterfaceName() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean isTelemetryEnabled() {
        return true;
    }

    @Override
    public final int getMinApkVersion()
    {
        return 12451000;
    }

    @Override
    protected final Bundle getServiceRequestExtras() {
        return this.options;
    }
}
