/*
 * Shows one user's moments by hosting a single UserMomentFragment built from the user id and entry
 * source in the launch intent. onCreate marks MomentManager as pending sync, and finish clears
 * that flag and the GIF playback state. The extras read in onPreInitView must be set before
 * onInitView creates the fragment. onPause releases whichever moment player is current.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import app.session.MomentManager;

import imageloader.GifPlayManager;

import player.MomentPlayer;
import player.MomentPlayerHolder;

public class UserMomentUI extends BaseActivity {

    protected static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * Assigned in onInitView; activity results are forwarded to it.
     */
    UserMomentFragment mUserMomentFragment;
    protected int mUserId;

    public static final String EXTRA_FROM = "extra_from";
    // 其他路径
    public static final int EXTRA_FROM_OTHER = 0;
    // 发现美拍
    public static final int EXTRA_FROM_DISCOVER_MOMENT = 1;
    private int mFromType = EXTRA_FROM_OTHER;


    @Override
    public void finish() {
        // Clears the pending-sync flag that onCreate set, so it does not outlive this screen.
        if (MomentManager.isPendingSync()) {
            MomentManager.setPendingSync(false);
        }
        GifPlayManager.getInstance().clear();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUserMomentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView runs.
        requestWindowFeature(13);
        requestWindowFeature(12);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_wrapper);
        MomentManager.setPendingSync(true);
    }

    @Override
    protected void onInitView() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment restored = manager.findFragmentById(R.id.moment_container);
        // After recreation the fragment manager has already restored the fragment, so reusing it
        // avoids stacking a second copy in the container.
        if (restored instanceof UserMomentFragment) {
            mUserMomentFragment = (UserMomentFragment) restored;
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        mUserMomentFragment = UserMomentFragment.newInstance(mUserId, mFromType);
        transaction.add(R.id.moment_container, mUserMomentFragment);
        // Does not throw if state was already saved, but the add may then be lost.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        MomentPlayer player = MomentPlayerHolder.getInstance().getCurrentPlayer();
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onPreInitView() {
        // A missing user id becomes 0, and a missing source becomes EXTRA_FROM_OTHER.
        mUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        mFromType = getIntent().getIntExtra(EXTRA_FROM, EXTRA_FROM_OTHER);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Without fromType, the source extra is absent and falls back to EXTRA_FROM_OTHER.
     */
    public static void startActivity(Context context, int mUserId) {
        Intent intent = new Intent(context, UserMomentUI.class);
        intent.putExtra(EXTRA_USER_ID, mUserId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int mUserId, int fromType) {
        Intent intent = new Intent(context, UserMomentUI.class);
        intent.putExtra(EXTRA_USER_ID, mUserId);
        intent.putExtra(EXTRA_FROM, fromType);
        context.startActivity(intent);
    }
}
