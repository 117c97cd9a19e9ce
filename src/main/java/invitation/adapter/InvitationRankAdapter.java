/*
 * Fills each rank row from a RankOrder with its position number, avatar, name looked up
 * asynchronously, a coin icon with the rank value and colour, and a click that opens that user's
 * home page. The list starts empty and is filled through the base adapter.
 */
package invitation.adapter;

import android.content.Context;
import android.view.View;

import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;
import common.ui.UserRankListAdapter;

import app.rank3.RankOrder;

import app.model7.UserInfoDispatcher;

import app.image2.ImageLoader2;

import friend.FriendHomeUI;

import java.util.ArrayList;

public class InvitationRankAdapter extends UserRankListAdapter<RankOrder> {

    public InvitationRankAdapter(Context context) {
        super(context, new ArrayList<RankOrder>());
    }

    @Override
    protected void bindItem(UserRankListAdapter.RankItemHolder holder, final RankOrder item, int position) {
        holder.rankText.setText(String.valueOf(item.getOrderId()));
        ImageLoader2.getInstance().displayAvatar(item.getUserId(), holder.avatarImage);

        // The holder records which user it now shows before the lookup is started with that same
        // holder.
        holder.userId = item.getUserId();
        UserDisplayHelper.queryUserInfoDefault(item.getUserId(), new UserInfoDispatcher(holder));

        holder.valueIcon.setVisibility(View.VISIBLE);
        holder.valueIcon.setImageResource(R.drawable.rank_header_coin2);

        // The base adapter formats the value text and picks its colour from the whole item.
        setRankText(holder.valueNumText, item.getRankValue());
        holder.valueNumText.setTextColor(getRankColor(item));

        holder.itemView.setOnClickListener((v) -> openFriendHome(item, v));
    }

    private void openFriendHome(RankOrder item, View v) {
        // Passes the user id along with the host context's simple class name.
        FriendHomeUI.startActivity(getContext(), item.getUserId(), 0,
                10, getContext().getClass().getSimpleName());
    }

}
