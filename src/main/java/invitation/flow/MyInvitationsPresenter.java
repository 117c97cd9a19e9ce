/*
 * Shows the user's invitation statistics page: four counters, a list of invited users and a line
 * about further invitations. Stats arrive as message 40400013 and flow through bindStats into the
 * text views and bindUserList. The quota text is set separately through setInviteInfo.
 * Construction wires the RecyclerView and asks MasterHelper to reload missions.
 */
package invitation.flow;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import invitedata.InviteRecordParser;
import invitedata.InviteRegStats;
import invitedata.RegCodeQuota;

import app.data.DiffListManager;

import apprentice.MasterHelper;

import invitation.ui.InvitedUserAdapter;
import invitation.ui.MyInvitationsUI;

import java.util.List;

public class MyInvitationsPresenter extends PresenterPage<MyInvitationsUI> {
    private RegCodeQuota inviteInfo;

    /**
     * Holds the current list rows; refresh pushes its contents into the adapter.
     */
    private final DiffListManager<InviteRecordParser> invitedUserList = new DiffListManager<>();
    private TextView invitedCountText;
    private TextView invitationRewardText;

    private TextView rechargeCountText;
    private TextView rechargeRewardText;

    private TextView invitationMoreText;

    private RecyclerView recyclerView;
    private InvitedUserAdapter invitedUserAdapter;

    public MyInvitationsPresenter(MyInvitationsUI ui) {
        super(ui);
        invitedCountText = (TextView) findView(R.id.invited_count);
        invitationRewardText = (TextView) findView(R.id.invitation_reward);
        rechargeCountText = (TextView) findView(R.id.recharge_count);
        rechargeRewardText = (TextView) findView(R.id.recharge_reward);
        invitationMoreText = (TextView) findView(R.id.invitation_more);
        recyclerView = (RecyclerView) findView(cn.velmeria.lmkit.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext3()));
        invitedUserAdapter = new InvitedUserAdapter();
        recyclerView.setAdapter(invitedUserAdapter);

        // Reloads missions when the page is built, before any stats message is handled.
        MasterHelper.reloadMissions();
    }

    private void bindStats(InviteRegStats stats) {
        // Each number is shown as its plain decimal string, so 3 becomes "3".
        invitedCountText.setText(String.valueOf(stats.getInvitedCount()));
        invitationRewardText.setText(String.valueOf(stats.getInvitationReward()));
        rechargeCountText.setText(String.valueOf(stats.getRechargeCount()));
        rechargeRewardText.setText(String.valueOf(stats.getRechargeReward()));
        bindUserList(stats.getInviteRecords());
    }

    private void bindUserList(List<InviteRecordParser> inviteRecordParsers) {
        // An empty list shows the empty view and hides the list without clearing invitedUserList,
        // so earlier rows stay in the manager.
        if (inviteRecordParsers.isEmpty()) {
            findView(R.id.ll_empty).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            findView(R.id.ll_empty).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The rows are replaced wholesale rather than merged before the adapter is refreshed.
            invitedUserList.clear();
            invitedUserList.addAll(inviteRecordParsers);
            invitedUserList.refresh(invitedUserAdapter);
        }
    }

    private void bindMoreText(RegCodeQuota info) {
        // A null quota leaves the text unchanged; today's limit is checked before the monthly one.
        if (info != null) {
            if (info.getTodayRemaining() == 0) {
                invitationMoreText.setText(R.string.vst_string_reg_code_reach_today_limit);
            } else if (info.getMonthRemaining() == 0) {
                invitationMoreText.setText(R.string.vst_string_reg_code_reach_month_limit);
            } else {
                invitationMoreText.setText(R.string.vst_string_invitation_more);
            }
        }
    }

    public void setInviteInfo(RegCodeQuota info) {
        // Stored and rendered at once; it may be called before or after stats arrive, since the
        // two bind to different views.
        inviteInfo = info;
        bindMoreText(info);
    }

    private void onStatsMessage(Message message) {
        // The payload is cast without a null check and passed straight to bindStats.
        InviteRegStats payload = (InviteRegStats) message.obj;
        bindStats(payload);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Only message 40400013 is handled here.
        return builder
                .bind(40400013, this::onStatsMessage)
                .getBindings();
    }
}
