/*
 * Hosts an OrnamentTypeFragment in R.id.ornament_frame. The int type extra given to startActivity
 * is handed to the fragment as an argument under the same key.
 */
package ornament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

public class OrnamentTypeUI extends BaseActivity {

    public static final String INTENT_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ornamenttype_ui);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // A missing extra gives type 0.
        int type = getIntent().getIntExtra(INTENT_TYPE, 0);
        replaceFragment(type);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // No handler messages are handled here.
        return false;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    private void replaceFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_TYPE, type);
        Fragment OrnamentTypeFragment = new OrnamentTypeFragment();
        OrnamentTypeFragment.setArguments(bundle);
        // The transaction uses replace, so any fragment already in the frame is swapped out.
        getSupportFragmentManager().beginTransaction().replace(R.id.ornament_frame, OrnamentTypeFragment).commit();
    }

    public static void startActivity(Context context, int type) {
        // A null context returns without starting anything.
        if (null == context) {
            return;
        }
        context.startActivity(new Intent(context, OrnamentTypeUI.class).putExtra(INTENT_TYPE, type));
    }
}
