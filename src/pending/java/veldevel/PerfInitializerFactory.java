/*
 * Injection provider that builds a CoupleMessageBus from seven Firebase and app component
 * providers. The providers are stored as given and resolved only inside get(), so each get() call
 * pulls fresh values and constructs a new CoupleMessageBus through newInstance. create, the
 * constructor and newInstance take their dependencies in the same order, and newInstance passes
 * them on in that order to the CoupleMessageBus constructor.
 */
package veldevel;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import component.ComponentProvider;
import di.Provider;
import handle.ConfigHandle;
import state.AppStateSource;

public final class PerfInitializerFactory implements Provider {
    private final Provider<ComponentProvider<AppStateSource>> appStateEvent;
    private final Provider<FirebaseApp> firebaseApp;
    private final Provider<com.google.firebase.perf.config.ConfigResolver> perfConfig;
    private final Provider<RemoteConfigManager> remoteConfigManager;
    private final Provider<ConfigHandle> remoteConfigEventHandle;
    private final Provider<ComponentProvider<RemoteConfigComponent>> remoteConfigEvent;
    private final Provider<SessionManager> sessionManager;

    /**
     * Only stores the providers and calls none of them, so building the factory touches no
     * Firebase component.
     */
    public PerfInitializerFactory(Provider<FirebaseApp> firebaseAppProvider, Provider<ComponentProvider<RemoteConfigComponent>> remoteConfigEventProvider,
                                  Provider<ConfigHandle> remoteConfigEventHandleProvider,
                                  Provider<ComponentProvider<AppStateSource>> appStateEventProvider, Provider<RemoteConfigManager> remoteConfigManagerProvider,
                                  Provider<com.google.firebase.perf.config.ConfigResolver> perfConfigProvider, Provider<SessionManager> sessionManagerProvider) {
        this.firebaseApp = firebaseAppProvider;
        this.remoteConfigEvent = remoteConfigEventProvider;
        this.remoteConfigEventHandle = remoteConfigEventHandleProvider;
        this.appStateEvent = appStateEventProvider;
        this.remoteConfigManager = remoteConfigManagerProvider;
        this.perfConfig = perfConfigProvider;
        this.sessionManager = sessionManagerProvider;
    }

    /**
     * Static factory equivalent to calling the constructor with the same arguments in the same
     * order.
     */
    public static PerfInitializerFactory create(Provider<FirebaseApp> firebaseAppProvider,
         Provider<ComponentProvider<RemoteConfigComponent>> remoteConfigEventProvider, Provider<ConfigHandle> remoteConfigEventHandleProvider,
                                                Provider<ComponentProvider<AppStateSource>> appStateEventProvider,
                                                Provider<RemoteConfigManager> remoteConfigManagerProvider,
                                                Provider<com.google.firebase.perf.config.ConfigResolver> perfConfigProvider,
                                                Provider<SessionManager> sessionManagerProvider) {
        return new PerfInitializerFactory(firebaseAppProvider, remoteConfigEventProvider, remoteConfigEventHandleProvider, appStateEventProvider, remoteConfigManagerProvider, perfConfigProvider, sessionManagerProvider);
    }

    /**
     * Builds the bus from already-resolved dependencies and bypasses the providers; get() calls it
     * after resolving each one.
     */
    public static CoupleMessageBus newInstance(FirebaseApp firebaseApp,
                                               ComponentProvider<RemoteConfigComponent> remoteConfigEvent, ConfigHandle remoteConfigEventHandle,
                                               ComponentProvider<AppStateSource> appStateEvent, RemoteConfigManager remoteConfigManager,
                                               com.google.firebase.perf.config.ConfigResolver perfConfig, SessionManager sessionManager) {
        return new CoupleMessageBus(firebaseApp, remoteConfigEvent, remoteConfigEventHandle, appStateEvent, remoteConfigManager, perfConfig, sessionManager);
    }

    @Override
    public CoupleMessageBus get() {
        // Calls each provider's get() exactly once per call, in newInstance's argument order.
        // Whether those calls return shared or new instances is up to each provider.
        return newInstance(this.firebaseApp.get(), this.remoteConfigEvent.get(), this.remoteConfigEventHandle.get(), this.appStateEvent.get(), this.remoteConfigManager.get(), this.perfConfig.get(), this.sessionManager.get());
    }
}
