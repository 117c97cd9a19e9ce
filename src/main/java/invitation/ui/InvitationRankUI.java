/*
 * Shows the invitation ranking screen. onInitView styles the shared header with a back icon, a
 * title and a transparent background. It then places one InvitationRankFragment, built with
 * argument 1, into the invitation_rank_container view. handleMessage handles nothing and returns
 * false for every message.
 */
package invitation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentTransaction;

import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

public class InvitationRankUI extends BaseActivity {

    private void addRankFragment() {
        // After the activity is recreated, the fragment manager has already put the earlier
        // fragment back into the container. Adding another here would stack a second copy, so this
        // check keeps exactly one.
        if (getSupportFragmentManager().findFragmentById(R.id.invitation_rank_container) != null) {
            return;
        }
        InvitationRankFragment fragment = InvitationRankFragment.newInstance(1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.invitation_rank_container, fragment);
        // This commit still works after the activity state has been saved. The cost is that this
        // add can be lost if the activity is then restored from that saved state.
        transaction.commitAllowingStateLoss();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, InvitationRankUI.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_invitation_rank);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON,HeaderButtonType.TEXT,HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_invitation_rank);
        getHeader().getTitleView().setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.common_text_black));
        $(R.id.v5_common_header).setBackgroundColor(getResources().getColor(R.color.transparent));
        ImageButton headerLeftButton = (ImageButton) $(R.id.common_header_left_icon_btn);
        headerLeftButton.setImageResource(R.drawable.common_header_back_icon);
        addRankFragment();
    }
}
