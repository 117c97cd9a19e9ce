package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obdefen.manger.HttpStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import booter.SplashUI;

/**
 * The app's start under Robolectric, its host here: the manifest's Application, then the launcher
 * activity, then each activity that one starts in turn. Prints each screen's class and saves a
 * screenshot of the last one to target/start.png. A runner, not a test: it asserts nothing.
 *
 * Run: mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private static final int MAX_SCREENS = 10;
    private static final long WAIT_MS = 15000;

    @Test
    public void run() throws Exception {
        HttpStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at process start; Robolectric leaves that to us.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        System.out.println("start: application " + app.getClass().getName());
        // The user allows what the launcher asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_PHONE_STATE);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashUI.class);
        Activity screen = Robolectric.buildActivity(SplashUI.class, launch).setup().get();
        System.out.println("start: screen " + screen.getClass().getName());
        for (int i = 1; i < MAX_SCREENS; i++) {
            Intent next = waitForNextActivity(screen);
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("start: screen " + screen.getClass().getName());
        }
        idle(500);
        screenshot(screen, new File("target/start.png"));
        // The app's warnings and errors, for a look at what the start ran into.
        try (java.io.PrintWriter log = new java.io.PrintWriter("target/start-log.txt")) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.type >= android.util.Log.WARN) {
                    log.println(item);
                }
            }
        }
    }

    private static Intent waitForNextActivity(Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idle(100);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void screenshot(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screenshot " + png.getAbsolutePath() + " (" + screen.getClass().getSimpleName() + ")");
    }
}
