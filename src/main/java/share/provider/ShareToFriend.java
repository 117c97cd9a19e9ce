/*
 * Takes text or images shared from other apps via ACTION_SEND and hands them to FriendSelectorUI,
 * never showing a screen of its own. onCreate puts the shared text, or a file path resolved from
 * the image URI, into an intent that Router wraps. launchShareTarget then starts that intent on a
 * rebuilt back stack when the app is ready. Otherwise it sends it to SplashUI nested inside a
 * restart intent. The activity finishes itself in every path, including when nothing matched.
 */
package share.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import app.obdefen.PpcpBridge;

import booter.AppStarter;
import booter.SplashUI;
import booter.router.Router;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import app.context.FileUtils;

import friend.FriendSelectorUI;

import app.log.Log2;

public class ShareToFriend extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("text/")) {
                String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);

                Intent target = new Intent(getBaseContext(), FriendSelectorUI.class);
                target.putExtra("extra_share_text", text);
                target = Router.wrapIntent(getBaseContext(), target, true);
                launchShareTarget(target);
            } else if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                Intent target = new Intent(getBaseContext(), FriendSelectorUI.class);
                // The URI from EXTRA_STREAM is turned into a file path because the selector
                // receives a path extra, not the URI.
                target.putExtra("extra_share_path", FileUtils.getPathFromUri(this, imageUri));
                target = Router.wrapIntent(getBaseContext(), target, true);
                launchShareTarget(target);
            }
        }
        // Runs after any launch has been requested, so the share activity is removed whether or
        // not a target was started.
        finish();
    }

    private void launchShareTarget(Intent target) {
        boolean isAppStarted = AppStarter.isAppStarted();
        boolean isBinderConnected = PpcpBridge.isInitialized();
        int masterUserId = MasterManager.getMaster().getUserId();
        // All three conditions must hold; a master user id of 0 counts as not ready just like an
        // unstarted app or an uninitialised bridge.
        if (isAppStarted && isBinderConnected && masterUserId != 0) {
            // addNextIntentWithParentStack also inserts the target's declared parent activities,
            // so back navigation from the selector goes up inside the app.
            TaskStackBuilder.create(this).addNextIntentWithParentStack(target).startActivities();
        } else {
            Log2.error("ShareToFriend", "ready to jump to SplashUI, isAppStarted: " + isAppStarted +
                    ", isBinderConnected: " + isBinderConnected + ", masterUserId: " + masterUserId);
            Intent restartIntent = new Intent(this, SplashUI.class);
            // The routed target travels as a Parcelable extra under "extra_intent", so the splash
            // screen receives the pending share.
            restartIntent.putExtra("extra_intent", target);
            startActivity(restartIntent);
        }
    }

}
