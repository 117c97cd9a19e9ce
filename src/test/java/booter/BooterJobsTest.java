package booter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callback.PermissionManager;
import app.network.NetworkStateManager;
import booter.receiver.AlarmReceiver;
import booter.receiver.BootReceiver;
import booter.receiver.DateReceiver;
import booter.receiver.NetworkReceiver;
import booter.receiver.NotifyReceiver;
import booter.router.Router;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import remote.IRemoteService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class BooterJobsTest {

    private Application app;
    private int me;

    @Before
    public void signIn() {
        app = AppTest.start();
        shadowOf(app).grantPermissions("android.permission.SCHEDULE_EXACT_ALARM");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        me = AppTest.login("t4-booter@example.com", "secret123");
    }

    private int receivers(Class<?> type) {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            n += w.getBroadcastReceiver().getClass() == type ? 1 : 0;
        }
        return n;
    }

    @Test
    public void coreServiceRegistersItsFourReceiversUntilDestroyed() {
        Class<?>[] four = {AlarmReceiver.class, BootReceiver.class, DateReceiver.class, NetworkReceiver.class};
        int[] before = new int[4];
        for (int i = 0; i < 4; i++) {
            before[i] = receivers(four[i]);
        }
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create();
        core.startCommand(0, 1);
        for (int i = 0; i < 4; i++) {
            assertEquals(four[i].getName(), before[i] + 1, receivers(four[i]));
        }
        core.destroy();
        for (int i = 0; i < 4; i++) {
            assertEquals(four[i].getName(), before[i], receivers(four[i]));
        }
    }

    @Test
    public void notifyServiceListensForOnlineChangesAndStartsTheApp() {
        int before = receivers(NotifyReceiver.class);
        ServiceController<NotifyService> svc = Robolectric.buildService(NotifyService.class).create();
        assertEquals(before + 1, receivers(NotifyReceiver.class));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("ACTION_USER_ONLINE_CHANGED")));
        assertTrue(AppTest.waitUntil(AppStarter::isAppStarted, 15000));
        svc.destroy();
        assertEquals(before, receivers(NotifyReceiver.class));
    }

    @Test
    public void remoteServiceForwardsRequestsToTheNativeClient() throws Exception {
        IRemoteService remote = IRemoteService.Stub.asInterface(
                Robolectric.buildService(RemoteService.class).create().get().onBind(new Intent()));
        // The stand-in's PPCP module reports its version through the same client.
        assertEquals("stand-in", remote.request("getPPCPVersion", "{}"));
    }

    @Test
    public void bootReceiverStartsTheCoreService() {
        shadowOf(app).clearStartedServices();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(CoreService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void networkLossTakesTheUserOfflineAndReturnBringsThemBack() {
        List<String> heard = new ArrayList<>();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("ACTION_NET_DISCONNECTED");
        filter.addAction("ACTION_NET_CONNECTED");
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, filter);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(null);
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(MasterManager.isUserOnline());
        AppTest.idle(100);
        assertTrue(heard.contains("ACTION_NET_DISCONNECTED"));

        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTest.idle(100);
        assertTrue(heard.contains("ACTION_NET_CONNECTED"));
        assertTrue("signed in again", AppTest.waitUntil(MasterManager::isUserOnline, 15000));
        assertEquals(me, MasterManager.getMasterId());
    }

    @Test
    public void onlineChangeFromThisAppUpdatesTheConnectState() {
        NetworkStateManager.resetToOffline();
        MasterManager.setUserOnline(true);
        Intent changed = new Intent("ACTION_USER_ONLINE_CHANGED").putExtra("from_app_package", app.getPackageName());
        new NotifyReceiver().onReceive(app, changed);
        assertEquals("NORMAL", NetworkStateManager.getConnectState().name());
    }

    @Test
    public void onlineChangeFromAnotherAppIsIgnored() {
        NetworkStateManager.resetToOffline();
        MasterManager.setUserOnline(true);
        new NotifyReceiver().onReceive(app, new Intent("ACTION_USER_ONLINE_CHANGED").putExtra("from_app_package", "other.app"));
        assertEquals("OFFLINE", NetworkStateManager.getConnectState().name());
    }

    @Test
    public void eachTickReportsTheSecondsSinceTheTickBefore() {
        assertTrue(AppTest.waitUntil(AppStarter::isAppStarted, 15000));
        // Ticks twice as the periodic task does without exact alarms (the app reads the wall clock).
        PeriodicTimer.resetTimers();
        long before = System.currentTimeMillis();
        PeriodicTimer.restartTicking();
        PeriodicTimer.restartTicking();
        long took = (System.currentTimeMillis() - before) / 1000;
        assertTrue("elapsed " + PeriodicTimer.getElapsedSeconds(), PeriodicTimer.getElapsedSeconds() <= took);
    }

    @Test
    public void routerOpensTheInvitedFriendsPageAndFinishes() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vostic://app/invitefriend?userid=" + me));
        Router router = Robolectric.buildActivity(Router.class, link).create().get();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(friend.FriendHomeUI.class.getName(), next.getComponent().getClassName());
        assertEquals(me, next.getIntExtra("userId", 0));
        assertTrue(router.isFinishing());
    }
}
