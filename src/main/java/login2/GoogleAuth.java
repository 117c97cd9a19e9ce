/*
 * Runs Google Sign-In with the default options plus email. signIn starts the sign-in activity with
 * request code 9001, and the host activity must pass its result to handleActivityResult. That
 * method reads the account, stores a LoginInfo in LoginSession and notifies the LoginCallback,
 * then signs the client out. handleActivityResult relies on signIn having run first, because it
 * uses the client that signIn creates.
 */
package login2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.gms.common.api.ApiException;
import app.log.Log2;
import com.google.android.gms.tasks.Task;
import app.toast.ToastUtil;

public class GoogleAuth {
    private Activity activity;
    private GoogleSignInOptions options;
    private GoogleSignInClient client;
    private LoginCallback callback;

    public GoogleAuth(Activity activity) {
        this.activity = activity;
        options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
    }

    /**
     * Returns "" for an empty name. A name shaped like an email address is cut to the part before
     * "@"; any other name, such as one with a space, is returned unchanged.
     */
    private String extractUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher m = p.matcher(username);
        if (m.matches()) {
            String arr[] = username.split("@");
            if (arr.length > 0) {
                username = arr[0];
            }
        }
        return username;
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed, which is reported as
            // onFailure. A null account reports nothing.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                String openId = account.getId();
                String username = extractUsername(account.getDisplayName());
                ToastUtil.showToast("email:::" + account.getEmail());
                LoginInfo user = new LoginInfo(openId, username);
                // State 3 marks this sign-in path; FacebookAuth uses 2.
                user.setState(3);
                LoginSession.setUser(user);
                if (callback != null) {
                    callback.onSuccess(openId);
                }
            }
        } catch (ApiException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }

    }

    public void signIn(LoginCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        this.callback = callback;
        client = GoogleSignIn.getClient(activity, options);
        Intent signInIntent = client.getSignInIntent();
        // Request code 9001 must match the check in handleActivityResult.
        activity.startActivityForResult(signInIntent, 9001);
    }

    public void handleActivityResult(int requestCode, int resultCode,
                                     Intent data) {
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        // Sign-out runs for every request code, not only 9001.
        client.signOut();
        Log2.error("GoogleOpenAuth", "requestCode:" + requestCode + ",resultCode:" + resultCode);
    }


}
