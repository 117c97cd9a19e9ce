/*
 * Screen that hosts a single DynamicMomentFragment under a header with a back icon and a title.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class MomentLatestListUI extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MomentLatestListUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, because
        // Android rejects feature requests once content has been added.
        requestWindowFeature(13);
        requestWindowFeature(12);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_discover_moment_latest_list);
    }

    @Override
    protected void onPreInitView() {

    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_moment_reward_rank);
        setDefaultFragment();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment() {
        // replace, rather than add, leaves only this fragment in the container if the method runs
        // again.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        DynamicMomentFragment fragment = DynamicMomentFragment.newInstance(14);
        transaction.replace(R.id.moment_latest_fragment, fragment);
        transaction.commit();
    }
}
