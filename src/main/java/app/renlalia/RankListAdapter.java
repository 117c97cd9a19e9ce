/*
 * Binds ranking rows that show a user's position, avatar, noble icon and formatted rank value, and
 * a tap on a row opens that user's home page. The rank type given to setRankType picks the value
 * icon: level 1 shows the charm header icon and level 0 the coin. The base holder's name, gender,
 * grade, wealth and charm views are hidden on every bind. The user lookup is handed to a
 * UserInfoDispatcher built on the row's holder.
 */
package app.renlalia;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;
import common.ui.UserRankListAdapter;

import app.model7.UserInfoDispatcher;

import app.model.seat.RankInfo;

import app.room.CountFormatter;

import app.image2.ImageLoader2;

import friend.FriendHomeUI;

import java.util.List;

import noble.NobleIconHelper;

import renlalia.RenlaliaRankItemFragment;

public class RankListAdapter extends UserRankListAdapter<RankInfo> {

    /**
     * Holds 0 or 1 from getRankLevel; it stays 0 until setRankType is called, so rows bound before
     * that show the coin icon.
     */
    private int rankLevel;

    public RankListAdapter(Context context, List<RankInfo> data) {
        super(context, data);
    }

    /**
     * Types 1 to 4, 9 and 10 give 1; every other type, unknown ones included, gives 0. For
     * example, type 5 yields 0 and so the coin icon.
     */
    public static int getRankLevel(int rankType) {
        int rankLevel = 0;
        switch (rankType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
                rankLevel = 1;
                break;
        }
        return rankLevel;
    }

    private void openFriendHome(RankInfo rankInfo, View v) {
        // Opens the profile with the fixed arguments 23 and 2 and the rank fragment's simple class
        // name; the clicked view is not used.
        FriendHomeUI.startActivity(getContext(),
                rankInfo.getUserId(),
                23,
                2,
                RenlaliaRankItemFragment.class.getSimpleName());
    }

    @Override
    protected void setRankText(TextView rankText, int rankValue) {
        rankText.setText(CountFormatter.formatWithDecimals(rankValue));
    }


    @Override
    protected void bindItem(RankItemHolder holder, final RankInfo rankInfo, final int position) {
        // Runs on every bind because holders are reused, so these views never show for this list.
        hideExtraViews(holder);
        holder.rankText.setText(String.valueOf(rankInfo.getOrderId()));
        holder.rankText.setTextColor(getContext().getResources().getColor(R.color.rank_room_gold));
        ImageLoader2.getInstance().loadAvatar(rankInfo.getUserId(), holder.avatarImage);
        // The holder keeps the ID of the row it currently shows, set before the user query is
        // issued.
        holder.userId = rankInfo.getUserId();

        UserDisplayHelper.queryUserInfoDefault(rankInfo.getUserId(), new UserInfoDispatcher(holder));

        setRankText(holder.valueNumText, rankInfo.getRankValue());
        holder.valueNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        holder.itemView.setOnClickListener(v -> openFriendHome(rankInfo, v));
        holder.valueIcon.setVisibility(View.VISIBLE);
        holder.valueIcon.setImageResource(rankLevel == 0 ? R.drawable.coin_yellow : R.drawable.rank_header_charm);
        holder.valueNumText.setTextColor(getResources().getColor(R.color.rank_room_gold));
        NobleIconHelper.Companion.showNobleIcon(holder.nobleIconImage, rankInfo.getSortIndex());
    }

    private void hideExtraViews(RankItemHolder holder) {
        holder.userNameText.setVisibility(View.GONE);
        holder.genderAgeText.setVisibility(View.GONE);
        holder.gradeImage.setVisibility(View.GONE);
        holder.wealthImage.setVisibility(View.GONE);
        holder.charmImage.setVisibility(View.GONE);
    }

    public void setRankType(int rankType) {
        this.rankLevel = getRankLevel(rankType);
    }
}
