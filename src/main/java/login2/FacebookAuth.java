/*
 * Drives a Facebook Login SDK sign-in that requests only public_profile. The constructor registers
 * this object as the LoginManager callback, and login launches the flow. handleActivityResult must
 * receive the activity's results so the SDK can call onSuccess, onCancel or onError. Those record
 * the user in LoginSession and notify the LoginCallback.
 */
package login2;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import app.log.Log2;

public class FacebookAuth implements FacebookCallback<LoginResult> {
    private Activity activity;
    private LoginCallback callback;
    CallbackManager callbackManager;

    public FacebookAuth(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
        // Results reach this object only through callbackManager, which handleActivityResult
        // feeds.
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    public static void log(String msg) {
        Log2.error("FacebookOpenAuth", msg);
    }

    @Override
    public void onError(FacebookException exception) {
        log(exception.toString());
        if (callback != null) {
            callback.onFailure();
        }

    }

    public void login(LoginCallback callback) {
        // Without an activity or a callback, nothing is launched and no callback fires.
        if (activity == null || callback == null) {
            return;
        }
        this.callback = callback;
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));

    }

    public void handleActivityResult(int requestCode, int resultCode,
                                     Intent data) {
        log("requestCode: " + requestCode + ", resultCode: " + resultCode);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // The SDK session is logged out right after the result is forwarded; the user stays
        // recorded only in LoginSession.
        LoginManager.getInstance().logOut();


    }


    @Override
    public void onSuccess(LoginResult result) {
        log(result.toString());
        AccessToken accessToken = result.getAccessToken();

        Profile profile = Profile.getCurrentProfile();
        String openId = accessToken.getUserId();
        // Profile may not be loaded yet, so the name falls back to an empty string. State 2 marks
        // this sign-in path.
        LoginInfo user = new LoginInfo(openId, profile == null ? "" : profile.getName());
        user.setState(2);
        LoginSession.setUser(user);
        if (callback != null) {
            callback.onSuccess(openId);
        }

    }

    @Override
    public void onCancel() {
        log("onCancel");
        if (callback != null) {
            callback.onCancel();
        }
    }


}
