package testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.account2.LoginManager2;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import com.facebook.internal.FacebookInitProvider;
import com.obdefen.manger.HttpStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the job tests share: the hosts' stand-ins up, the main looper run while the app's
 * background threads and the stand-ins answer, and a signed-in account made through the app's own
 * login path.
 */
public final class AppTest {

    private AppTest() {
    }

    /** The HTTP stand-in (the native client's stand-in opens with the app) and the user's grants. */
    public static Application start() {
        HttpStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at process start; Robolectric leaves that to us.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        return app;
    }

    /** Runs the main looper in small steps until the condition holds; false after the timeout. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the given one starts, waiting for it up to the timeout; null if none. */
    public static Intent nextStarted(Activity from, long timeoutMs) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /**
     * Runs an opener (a screen's static start helper, handed a plain host activity), then opens
     * the screen it started, as Android would.
     */
    public static Activity open(Consumer<Activity> starter) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        Intent intent = nextStarted(host, 3000);
        assertNotNull("nothing started", intent);
        return open(intent);
    }

    /** Opens the screen an intent names, through its whole start. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        idle(300);
        return a;
    }

    /**
     * Signs in (registering it the first time) an email account through LoginManager2, as the
     * login screens do, and waits until the app has its master user.
     */
    public static int login(String email, String password) {
        start();
        waitUntil(() -> booter.AppStarter.isAppStarted(), 15000);
        LoginManager2.activeAccount(email, 5, "", password, true);
        waitUntil(() -> MasterManager.getMasterId() > 0, 15000);
        return MasterManager.getMasterId();
    }
}
