/*
 * Activity that hosts ActionReplayFragment for a user id passed in its launch intent. onInitView
 * reads mUserId, so it relies on onPreInitView having read the extra first, and activity results
 * are forwarded to the fragment it adds.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

/**
 * 战绩回放界面
 */
public class ActionReplayUI extends BaseActivity {
    /**
     * Key shared by startActivity and onPreInitView.
     */
    protected static final String EXTRA_USER_ID = "extra_user_id";
    protected int mUserId;
    private ActionReplayFragment mActionReplayFragment;


    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, ActionReplayUI.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }


    /**
     * Relies on onInitView having already created mActionReplayFragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mActionReplayFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_wrapper);
    }

    @Override
    protected void onInitView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each call adds a new fragment instance, and commitAllowingStateLoss commits even after
        // the state has been saved, at the cost of possibly losing this transaction on restore.
        transaction.add(R.id.moment_container, mActionReplayFragment = ActionReplayFragment.newInstance(mUserId));
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onPreInitView() {
        // A missing extra gives user id 0.
        mUserId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
