/*
 * Opens a user's profile page. The static starters skip service accounts and pack the user id,
 * call module, card source, profile type and cached card query result into an intent. On start the
 * activity publishes per-user ProfileInfoModel and ProfileDataLoader instances. It then either
 * redirects to the ban screen when the cached query result is one of two ban codes, or hosts a
 * ProfileUI fragment. Activity results are forwarded to that fragment, the shared instances are
 * cleared in onDestroy, and two registered messages can close the page for the user it shows.
 */
package friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.api.CommonWebApi;
import app.common.UserCardManager;
import app.message.data.ExpectData;
import app.profile.intimate.ProfileDataLoader;
import app.profile.intimate.ProfileInfoModel;
import app.ui.ProfileTypeHelper;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseFragment;

import app.meet.model.MeetCard;

import java.lang.ref.WeakReference;

import profile.ProfileBanUI;
import profile.ProfileUI;

public class FriendHomeUI extends BaseActivity {

    private int mUserId;
    private int mCallModule;
    private int mProfileFrom;
    /**
     * Held weakly; if the fragment has already been collected, activity results are simply not
     * forwarded.
     */
    private WeakReference<BaseFragment> mProfileFragmentRef;
    @Nullable
    private ExpectData mExpectData;

    private final int[] messages = new int[]{
            40030039, 40060004
    };

    public static void startActivity(Context context, int userId, int callModule, int cardFrom) {
        // Uses the caller's simple class name as the source class name; the next overload in the
        // chain then adds profile type flag 10000.
        startActivity(context, userId, callModule, cardFrom, context.getClass().getSimpleName());
    }

    public static void startActivityFromMeet(Context context, MeetCard card, String fromWhere) {
        if (UserCardManager.isServiceUserId(card.getUserId())) {
            return;
        }
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FriendHomeUI.class);
        // Within this path a meet card always opens with call module 0 and card source 17.
        int callMoudle = 0;
        int fromModule = 17;
        intent.putExtra("userId", card.getUserId());
        intent.putExtra("extra_call_moudle", callMoudle);
        intent.putExtra("userCardFrom", fromModule);
        intent.putExtra("extra_exp_id", card.getProgolueId());
        intent.putExtra("extra_exp_text", card.getProgolue());
        int profileTypeFlag = 10000;
        ProfileTypeHelper.putProfileTypeExtra(fromModule, fromWhere, profileTypeFlag, intent);
        // Passes the query result already cached for the user, creating the card entry if there is
        // none, so onInitView can redirect banned profiles before anything loads.
        intent.putExtra("extra_query_result", UserCardManager.getOrCreateCard(card.getUserId()).getQueryResult());
        context.startActivity(intent);

        CommonWebApi.insertUserPageClassClickLog(fromWhere, null);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030039:
                // arg2 carries a user id, so messages about other users are ignored.
                if (msg.arg2 != mUserId) {
                    break;
                }
                // Result 1020028 opens the ban screen with 0 and 1020058 with 1; any other result
                // leaves the page open.
                if (msg.arg1 == 1020028) {
                    ProfileBanUI.startActivity(FriendHomeUI.this, 0);
                    finish();
                } else if (msg.arg1 == 1020058) {
                    ProfileBanUI.startActivity(FriendHomeUI.this, 1);
                    finish();
                }
                break;
            case 40060004:
                if (msg.arg1 == 0 && msg.arg2 == mUserId) {
                    FriendHomeUI.this.finish();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mProfileFragmentRef != null) {
            BaseFragment fragment = mProfileFragmentRef.get();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_friend_home);
        registerMessages(messages);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared instances that onInitView set for this user.
        ProfileInfoModel.setInstance(null);
        ProfileDataLoader.setInstance(null);
    }

    @Override
    protected void onInitView() {
        mUserId = getIntent().getIntExtra("userId", 0);

        ProfileInfoModel.setInstance(new ProfileInfoModel(mUserId));
        ProfileDataLoader.setInstance(new ProfileDataLoader(mUserId));

        mCallModule = getIntent().getIntExtra("extra_call_moudle", 0);
        // Only call modules 5 and 6 are kept; any other value, for example 25 from the favourite
        // list, becomes 0.
        if (mCallModule != 6 && mCallModule != 5) {
            mCallModule = 0;
        }

        mProfileFrom = getIntent().getIntExtra("userCardFrom", 1);
        long expectId = getIntent().getLongExtra("extra_exp_id", 0);
        String expectText = getIntent().getStringExtra("extra_exp_text");
        if (expectId != 0) {
            // A missing text is stored as an empty string, so ExpectData is not built with null
            // text here.
            if (null == expectText) expectText = "";
            mExpectData = new ExpectData(mUserId, expectId, expectText);
        }

        // Becomes -1 when the starter added no profile type.
        int profileType = getIntent().getIntExtra("extra_profile_type",
                -1);

        int queryResult = getIntent().getIntExtra("extra_query_result", 0);
        // Uses the same codes and the same 0/1 mapping as handleMessage. The card is queried again
        // when online, and then the page closes without creating a fragment.
        if (queryResult == 1020028 || queryResult == 1020058) {
            ProfileBanUI.startActivity(this, mUserId, queryResult == 1020028 ? 0 : 1);
            if (NetworkHelper.isConnected(this)) {
                UserCardManager.queryCard(mUserId, null, true, true);
            }
            finish();
        } else {
            BaseFragment fragment;
            fragment = ProfileUI.newInstance(mUserId, mCallModule, mProfileFrom, profileType, mExpectData);

            // commitAllowingStateLoss avoids an exception if the activity state is already saved,
            // at the cost of the transaction being lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.custom_fragment, fragment)
                    .commitAllowingStateLoss();

            mProfileFragmentRef = new WeakReference<>(fragment);
        }
    }

    @Override
    protected void setStatusBar() {
        // Does nothing until a status bar with parameters is available.
        if (getStatusBar() == null || getStatusBar().getBarParams() == null) {
            return;
        }
        getStatusBar().keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
    }

    public static void startActivity(Context context, int userId, int callModule, int cardFrom, String classname) {
        startActivity(context, userId, callModule, cardFrom, classname, 10000);
    }

    public static void startActivity(Context context, int userId, int callModule, int cardFrom, String classname
            , int profileTypeFlag) {
        if (UserCardManager.isServiceUserId(userId)) {
            return;
        }
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, FriendHomeUI.class);
        intent.putExtra("userId", userId);
        intent.putExtra("extra_call_moudle", callModule);
        intent.putExtra("userCardFrom", cardFrom);
        ProfileTypeHelper.putProfileTypeExtra(cardFrom, classname, profileTypeFlag, intent);
        // Same cached query result as in startActivityFromMeet, read before the activity starts.
        intent.putExtra("extra_query_result", UserCardManager.getOrCreateCard(userId).getQueryResult());
        context.startActivity(intent);
        // Logs the page open with the source class name after the start request has been made.
        CommonWebApi.insertUserPageClassClickLog(classname, null);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
