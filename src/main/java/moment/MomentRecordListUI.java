/*
 * Hosts a DynamicMomentFragment created with argument 15 under a header titled with the
 * wonderful-recordings string; start() opens the screen with no extras, since onPreInitView reads
 * none. The fragment is placed when onInitView runs, after the layout has been set in onCreate.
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

public class MomentRecordListUI extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_discover_moment_latest_list);
    }

    @Override
    protected void onPreInitView() {

    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_moment_wonderful_recordings);
        setDefaultFragment();
    }

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // replace removes any fragment already in the container, so running this again swaps the
        // list instead of stacking a second one.
        transaction.replace(R.id.moment_latest_fragment, DynamicMomentFragment.newInstance(15));
        transaction.commit();
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Plain launch with no extras and no result expected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MomentRecordListUI.class);
        context.startActivity(intent);
    }
}
