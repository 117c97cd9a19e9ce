package testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.LoginManager2;
import app.model7.SessionInfo;
import cn.velmeria.pengpeng.R;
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

    /**
     * How much longer than written each wait lasts: the timeouts suit one test class on a free
     * machine, and CI runs two forks on two cores, where the app's threads answer a few times slower.
     */
    private static final long SLOWER = 3;

    /** Runs the main looper in small steps until the condition holds; false after the timeout. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs * SLOWER;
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
     * login screens do, and waits until that sign-in has finished; an account already signed in
     * stays as it is.
     */
    public static int login(String email, String password) {
        start();
        waitUntil(() -> booter.AppStarter.isAppStarted(), 15000);
        signInAs(email, password);
        return MasterManager.getMasterId();
    }

    /**
     * True once a sign-in of the user has finished: online, the login lock released and saved as
     * the first recent login (a sign-in started before that is dropped by LoginManager2).
     */
    public static boolean signedIn(int userId) {
        SessionInfo first = firstRecentLogin();
        return MasterManager.getMasterId() == userId && MasterManager.isUserOnline()
                && !LoginManager2.isLoginLocked() && first != null && first.getUserId() == userId;
    }

    /**
     * Recent logins are ordered by sign-in time in whole seconds: let a whole second pass, so the
     * next sign-in is later than the last one even when that one was recorded late.
     */
    private static void nextSecond() {
        long second = System.currentTimeMillis() / 1000;
        waitUntil(() -> System.currentTimeMillis() / 1000 > second + 1, 3000);
    }

    /** Signs another email account in while one is online, and waits until it has finished. */
    public static int signInAnother(String email, String password) {
        signInAs(email, password);
        return MasterManager.getMasterId();
    }

    /**
     * Lets an earlier sign-in finish (LoginManager2 drops one started while it holds the login
     * lock), then signs the account in and asserts that it finished; a sign-in that is lost is
     * tried again, up to twice more, as a user taps Log in again.
     */
    private static void signInAs(String email, String password) {
        for (int attempt = 0; attempt < 3 && !signedInAs(email); attempt++) {
            waitUntil(() -> !LoginManager2.isLoginLocked(), 30000);
            // While a user is online, the app signs a recent login in only as a switch.
            if (MasterManager.isNormal() && MasterManager.isUserOnline() && LoginManager2.hasRecentLogin(email)) {
                for (SessionInfo s : LoginManager2.getRecentLogins()) {
                    if (email.equals(s.getNickname())) {
                        switchTo(s.getUserId());
                        return;
                    }
                }
            }
            if (firstRecentLogin() != null) {
                nextSecond();
            }
            LoginManager2.activeAccount(email, 5, "", password, true);
            if (!waitUntil(() -> signedInAs(email), 25000)) {
                SessionInfo first = firstRecentLogin();
                System.err.println("sign-in of " + email + " unfinished: master " + MasterManager.getMasterId()
                        + ", online " + MasterManager.isUserOnline() + ", locked " + LoginManager2.isLoginLocked()
                        + ", first recent " + (first == null ? null : first.getNickname() + "/" + first.getUserId()));
            }
        }
        assertTrue(email + " signed in", signedInAs(email));
    }

    /** True once a sign-in of the email account has finished (it is the first recent login). */
    private static boolean signedInAs(String email) {
        SessionInfo first = firstRecentLogin();
        return first != null && email.equals(first.getNickname()) && signedIn(first.getUserId());
    }

    /**
     * The first recent login; null while the app refills the list on its own thread (it clears,
     * then loads it, so a read in between finds it empty).
     */
    private static SessionInfo firstRecentLogin() {
        try {
            return LoginManager2.getFirstRecentLogin();
        } catch (IndexOutOfBoundsException refilling) {
            return null;
        }
    }

    /** Switches back to a recent login the way SwitchAccountUI does for an email account. */
    public static void switchTo(int userId) {
        // The app refills its recent logins (clear, then load) on its own threads: look until the
        // one asked for shows.
        SessionInfo[] target = new SessionInfo[1];
        waitUntil(() -> {
            for (SessionInfo s : LoginManager2.getRecentLogins()) {
                if (s.getUserId() == userId) {
                    target[0] = s;
                }
            }
            return target[0] != null;
        }, 5000);
        assertNotNull("recent login " + userId, target[0]);
        nextSecond();
        LoginManager2.setPendingLoginInfo(target[0]);
        LoginManager2.fetchMasterInfo(MasterManager.getMasterId());
        assertTrue("switched to " + userId, waitUntil(() -> signedIn(userId), 20000));
    }

    /** The item of the chat input's function grid that reads the given text. */
    public static View funcItem(View root, String label) {
        if (root instanceof TextView && root.getId() == R.id.item_func_text && label.equals(((TextView) root).getText().toString())) {
            View item = root;
            while (!(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            return item;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = funcItem(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
