/*
 * Shows a non-cancelable dialog of recommended users as pre-checked avatar tiles, with the
 * recommendation count in a tip. Submit gathers the user ids of tiles still checked, hands them to
 * FriendRequests.buildUserIdArray and closes the dialog; exit only closes it. Every close goes
 * through dismiss, which marks TaskPopManager initialized and asks it to show its next pop.
 */
package app.rookie;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.task.TaskPopManager;

import common.widget.YWBaseDialog;

import request.FriendRequests;

import java.util.ArrayList;
import java.util.List;

public class RookieFriendsDialog extends YWBaseDialog {
    private Context context;
    private LinearLayout avatarContainer;
    private ImageView submitButton;
    private List<RecommendAvatarView> avatarViews;
    private ImageView exitButton;

    public RookieFriendsDialog(Context ctx, List<Integer> recommends) {
        super(ctx, R.style.RecommendDialogStyle);
        context = ctx;
        setContentView(R.layout.dialog_rookie_friends);

        avatarContainer = findViewById(cn.velmeria.pengpeng.R.id.content);
        submitButton = findViewById(R.id.rookie_submit);
        exitButton = findViewById(R.id.rookie_exit);

        TextView countTips = findViewById(R.id.recommend_count);
        // Counts the whole recommends list, which can be larger than the at most four tiles
        // addAvatar creates.
        countTips.setText(context.getString(R.string.vst_string_say_hello_popup_detail_tips, recommends.size()));

        avatarViews = new ArrayList<>();
        for (int uid : recommends) {
            RecommendAvatarView.addAvatar(avatarContainer, uid, avatarViews);
        }
        submitButton.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                // When the network check reports a problem the handler returns early, leaving the
                // dialog open and sending nothing.
                if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
                    return;
                }
                List<Integer> selectIds = new ArrayList<>();
                // Only tiles left checked are collected; if all were unchecked, an empty list is
                // still passed on.
                for (RecommendAvatarView rv : avatarViews) {
                    if (rv.isChecked()) {
                        selectIds.add(rv.getUserId());
                    }
                }
                FriendRequests.buildUserIdArray(selectIds);
                dismiss();
            }
        });
        // Back presses and outside taps cannot close the dialog, so only submit or exit reach
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        exitButton.setOnClickListener(v->{
            onExitClick(v);
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        TaskPopManager.setInitialized(true);
        TaskPopManager.tryShowPop();
    }

    private void onExitClick(View v) {
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
