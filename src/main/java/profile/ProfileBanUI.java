/*
 * Shows a notice that a user's account is banned (type 0) or logged out (type 1), chosen by the
 * ban-type extra. The header's right button opens a friend menu and is shown only for a positive
 * id that is not the signed-in user and is a friend. The screen closes itself when message
 * 40060004 reports success for the same user id.
 */
package profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.context.AppContext;
import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.FriendActionHelper;
import common.ui.HeaderButtonType;

public class ProfileBanUI extends BaseActivity {
    private static final String JUMP_USER_ID = "jump_user_id";
    private static final String JUMP_BAN_TYPE = "jump_ban_type";

    private int[] messages = {
            40060004,
    };

    private int mUserID;
    private int mBanType;

    /**
     * Uses user id 0, which onInitView treats as having no user, so the right header button stays
     * hidden.
     */
    public static void startActivity(Context context, int banType){
        startActivity(context, 0, banType);
    }

    public static void startActivity(Context context, int userID, int banType){
        Intent intent = new Intent(context, ProfileBanUI.class);
        intent.putExtra(JUMP_USER_ID, userID);
        intent.putExtra(JUMP_BAN_TYPE, banType);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40060004:
                // Closes only when arg1 is 0 and arg2 equals the shown user's id.
                if (msg.arg1 == 0 && msg.arg2 == mUserID) finish();
                break;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the content view is set, so messages are handled from creation onward.
        registerMessages(messages);
        setContentView(R.layout.ui_profile_ban);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getTitleView().setText(R.string.vst_string_new_profile_other_profile);

        // Both extras default to 0 when absent, which means ban type 0, the banned notice.
        mUserID = getIntent().getIntExtra(JUMP_USER_ID, 0);
        mBanType = getIntent().getIntExtra(JUMP_BAN_TYPE, 0);

        // All three conditions must hold for the menu button to appear; otherwise it is removed
        // from the layout with GONE.
        if (mUserID > 0 && !MasterManager.isMaster(mUserID) && FriendManager.isFriend(mUserID)) {
            getHeader().getRightIconButton().setVisibility(View.VISIBLE);
            getHeader().getRightIconButton().setImageResource(R.drawable.dynamic_details);
        } else {
            getHeader().getRightIconButton().setVisibility(View.GONE);
        }

        ImageView forbiddenIcon = findViewById(R.id.forbidden_icon);
        TextView forbiddenTextTip = findViewById(R.id.tv_forbid);
        // Ban types other than 0 and 1 leave the icon and text as defined in the layout.
        if (mBanType == 0) {
            forbiddenIcon.setImageResource(R.drawable.profile_forbid_number_icon_tip);
            forbiddenTextTip.setText(AppContext.getString(R.string.vst_string_accuse_user_forbidden));
        } else if (mBanType == 1) {
            forbiddenIcon.setImageResource(R.drawable.profile_logout_number_icon_tip);
            forbiddenTextTip.setText(AppContext.getString(R.string.vst_string_accuse_user_logout));
        }
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // The menu acts on mUserID.
        FriendActionHelper.showFriendMenu(this, mUserID);
    }
}
