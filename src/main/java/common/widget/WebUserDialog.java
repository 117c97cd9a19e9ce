/*
 * Full-width card dialog showing a user's avatar, name, signature, gender and charm, online and
 * wealth levels, with buttons to send a gift or add a friend. The constructor sizes the window and
 * calls initView. For a positive id, initView wires the buttons and starts the avatar load and a
 * user info query, whose results arrive through onGetUserCard and onGetUserHonor; these fill the
 * views using level tables from ConfigTableManager. For the current user the gift and friend
 * buttons are hidden. For an id of zero or less, every level view, the gender icon and both
 * buttons are hidden and nothing is loaded.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.base.ConfigTableManager;

import app.config5.CharmLevelConfig;
import app.config5.GradeLevelParser;
import app.config5.WealthLevelTable;

import app.focus.FriendManager;

import app.gift.GiftSource;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import app.image2.ImageLoader2;

import gift.SendGiftDialog;

import image.view.WebImageProxyView;

public class WebUserDialog extends YWBaseDialog implements UserCardListener, UserHonorListener {

    private ImageView genderIcon, charmIcon, wealthIcon, onlineIcon;
    private TextView charmText, wealthText, onlineText;
    private WebImageProxyView avatarView;
    /**
     * The user being shown; getUserID returns it for the listener interfaces.
     */
    private int userId;

    public WebUserDialog(Context context, int userId) {
        super(context, R.style.DialogVideoChoose);
        this.userId = userId;
        setContentView(R.layout.common_web_user_dialog);
        // Width matches the parent and height wraps the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Taps outside do not close it; the close button calls dismiss.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        findViewById(R.id.common_web_user_dialog_close).setOnClickListener(this::onCloseClick);
        charmIcon = (ImageView)findViewById(R.id.icon_charm_grade);
        charmText = (TextView)findViewById(R.id.text_charm_grade_count);
        onlineIcon = (ImageView)findViewById(R.id.icon_online_grade);
        onlineText = (TextView)findViewById(R.id.text_online_grade_count);
        wealthText = (TextView)findViewById(R.id.text_wealth_grade_count);
        wealthIcon = (ImageView)findViewById(R.id.icon_wealth_grade);
        avatarView = (WebImageProxyView)findViewById(R.id.common_web_user_dialog_avatar);
        genderIcon = findViewById(R.id.common_web_dialog_user_gender);
        // INVISIBLE rather than GONE keeps the layout's spacing. This check runs before the id
        // test, so for the current user the buttons are hidden but still receive click listeners
        // below.
        if (userId == MasterManager.getMasterId()) {
            findViewById(R.id.common_web_dialog_send_gift).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_web_dialog_add_friend).setVisibility(View.INVISIBLE);
        }
        if (userId > 0) {
            ImageLoader2.getInstance().loadAvatar(userId, avatarView);
            findViewById(R.id.common_web_dialog_send_gift).setOnClickListener(new OnSingleClickListener(2000) {
                @Override
                public void onSingleClick(View v) {
                    SendGiftDialog.Companion.newInstance(GiftSource.FROM_BROWSER, userId).show(getContext());
                }
            });
            findViewById(R.id.common_web_dialog_add_friend).setOnClickListener(new OnSingleClickListener(2000) {
                @Override
                public void onSingleClick(View v) {
                    FriendManager.showAddFriendDialogDefault(getContext(), userId, 9, false);
                }
            });
            // The dialog itself, wrapped in a UserInfoDispatcher, is passed as the receiver of the
            // query; the card and honor callbacks below fill the views.
            UserDisplayHelper.queryUserInfoDefault(userId, new UserInfoDispatcher(this));
        } else {
            // With no user to show, the level views, the gender icon and both action buttons are
            // hidden, and neither the avatar load nor the info query is started.
            charmIcon.setVisibility(View.INVISIBLE);
            charmText.setVisibility(View.INVISIBLE);
            wealthIcon.setVisibility(View.INVISIBLE);
            wealthText.setVisibility(View.INVISIBLE);
            onlineIcon.setVisibility(View.INVISIBLE);
            onlineText.setVisibility(View.INVISIBLE);
            genderIcon.setVisibility(View.INVISIBLE);
            findViewById(R.id.common_web_dialog_send_gift).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_web_dialog_add_friend).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Results that arrive while the dialog is not showing, for example after a dismiss, are
        // dropped; the name and signature are not filled later.
        if (!isShowing()) {
            return;
        }
        TextView userName = findViewById(R.id.common_web_dialog_user_name);
        userName.setText(userCard.getUserName());
        TextView userSignature = findViewById(R.id.common_web_dialog_user_signature);
        userSignature.setText(userCard.getSignature());
    }

    @Override
    public void onGetUserHonor(UserHonor userHonor) {
        // A gender value of 1 picks the man icon; any other value picks the woman icon.
        genderIcon.setImageResource(userHonor.getGender() == 1 ? R.drawable.icon_browser_man : R.drawable.icon_browser_woman);

        // Each level section is skipped when its config table is not loaded, which leaves those
        // views as the layout defines them.
        CharmLevelConfig charmLevelTable = ConfigTableManager.INSTANCE.getTable(CharmLevelConfig.class);
        if (charmLevelTable != null) {
            charmLevelTable.showCharmIcon(charmIcon, userHonor.getCharm());
            charmLevelTable.setLevelText(charmText, userHonor.getCharm(), "");
        }

        GradeLevelParser onlineLevelTable = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        // When the online minutes map to level 0, a fixed Lv.0 text and the level-0 icon are used
        // instead of the table's own binding.
        if (onlineLevelTable != null && onlineLevelTable.getLevelNumberAtMinutes(userHonor.getOnlineMinutes()) == 0) {
            onlineText.setText("Lv.0");
            onlineIcon.setImageResource(R.drawable.icon_online_level_0);

        } else if (onlineLevelTable != null) {
            onlineLevelTable.bindLevelAtMinutes(onlineIcon, null, userHonor.getOnlineMinutes());
            onlineLevelTable.setLevelText(onlineText, userHonor.getOnlineMinutes(), "");
        }

        WealthLevelTable wealthLevelTable = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
        if (wealthLevelTable != null) {
            // The wealth icon comes from UserDisplayHelper, but only while the wealth table is
            // loaded, so the icon and the text share the same null check.
            UserDisplayHelper.setWealthLevelDefault(wealthIcon, null, userHonor.getWealth());
            wealthLevelTable.showLevelText(wealthText, userHonor.getWealth(), "");
        }
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    public void show() {
        // Skips showing for a finishing Activity, and prints and swallows any exception from the
        // window.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
