/*
 * Binds RoomContributionInfo rows into a rank list. The first three positions get medal
 * backgrounds and decorations. Pet ids show the pet's name, and other ids load an avatar and query
 * user info. In edit mode, tracked by the inherited isHighlighted field, each row shows a
 * checkbox: tapping a row toggles the item's flag and broadcasts through MessageProxy whether any
 * item is selected, using the message id tied to rankType 0 or 1. Outside edit mode, tapping opens
 * the pet action dialog or the friend home screen. setEditMode clears every flag and broadcasts
 * false.
 */
package app.talrilix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;
import common.ui.UserRankListAdapter;

import friend.FriendHomeUI;

import app.pet.PetInfoCache;
import app.pet.PetActions;
import app.pet.PetResManager;

import java.util.List;

import app.model7.UserInfoDispatcher;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import room.info.RoomContributionInfo;

public class RenlaliaRankAdapter extends UserRankListAdapter<RoomContributionInfo> {

    private final int rankType;

    public RenlaliaRankAdapter(Context context, List<RoomContributionInfo> items, int rankType) {
        super(context, items);
        this.rankType = rankType;
    }

    @Override
    protected void bindItem(RankItemHolder holder, RoomContributionInfo info, int position) {
        // Rows are recycled, so detail views are hidden first. Each branch below then shows only
        // what applies to this item.
        hideExtras(holder);
        switch (position) {
            case 0:
                holder.avatarBackground.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_one));
                ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.icon_renlalia_rank_one, holder.avatarDecoration);
                break;
            case 1:
                holder.avatarBackground.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_two));
                ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.icon_renlalia_rank_two, holder.avatarDecoration);
                break;
            case 2:
                holder.avatarBackground.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_renlalia_rank_avatar_three));
                ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.icon_renlalia_rank_three, holder.avatarDecoration);
                break;
            // Rows past the top three get a transparent background, and resource 0 is passed for
            // the decoration, so a recycled row does not keep a medal.
            default:
                holder.avatarBackground.setBackgroundColor(Color.TRANSPARENT);
                ImageLoaderHolder.INSTANCE.getPresenter().displayResource(0, holder.avatarDecoration);
                break;
        }
        // An order id of 0 clears the rank text.
        if (info.getOrderId() != 0) {
            holder.rankText.setText(String.valueOf(info.getOrderId()));
        } else {
            holder.rankText.setText("");
        }
        setRankText(holder.valueNumText, info.getRankValue());
        holder.valueNumText.setTextColor(getRankColor(info));

        // Pet ids show only the pet name and avatar, and every user detail view is hidden.
        if (PetInfoCache.isPetIdValid(info.getUserId())) {
            holder.userId = info.getUserId();
            PetResManager.showPetName(info.getUserId(), holder.userNameText, holder.avatarImage);
            holder.userNameText.setVisibility(View.VISIBLE);
            holder.genderAgeText.setVisibility(View.GONE);
            holder.wealthImage.setVisibility(View.GONE);
            holder.charmImage.setVisibility(View.GONE);
            holder.locationText.setVisibility(View.GONE);
            holder.gradeImage.setVisibility(View.GONE);
        } else {
            ImageLoader2.getInstance()
                    .loadAvatar(info.getUserId(), holder.avatarImage);
            holder.userId = info.getUserId();
            UserDisplayHelper.queryUserInfoDefault(info.getUserId(), new UserInfoDispatcher(holder));
        }
        // The checkbox is visible only in edit mode, and its enabled state mirrors the item's
        // flag.
        holder.checkBoxText.setVisibility(isHighlighted ? View.VISIBLE : View.GONE);
        if (isHighlighted) {
            holder.checkBoxText.setEnabled(info.isFlag());
        }

        // The click listener is replaced on every bind, so it always refers to the item now shown
        // in the row.
        holder.itemView.setOnClickListener(view -> onItemClicked(info, holder, view));
        holder.dividerView.setVisibility(View.GONE);
        holder.valueIcon.setVisibility(View.VISIBLE);
        // rankType 0 shows the coin icon; any other value shows the praise icon.
        if (rankType == 0) {
            holder.valueIcon.setImageResource(R.drawable.rank_header_coin2);
        } else {
            holder.valueIcon.setImageResource(R.drawable.rank_header_praise);
        }
    }

    /**
     * In edit mode, a tap toggles this item, then scans every item to see whether any is still
     * flagged. For example, with two items flagged, clearing one still reports true.
     */
    private void onItemClicked(RoomContributionInfo info, RankItemHolder holder, View v) {
        if (isHighlighted) {
            info.setFlag(!info.isFlag());
            holder.checkBoxText.setEnabled(info.isFlag());
            int count = getCount();
            boolean isSelected = false;
            for (int i = 0; i < count; i++) {
                if (getItems().get(i).isFlag()) {
                    isSelected = true;
                    break;
                }
            }
            // tell listeners of this rank type whether anything is selected
            switch (rankType) {
                case 0:
                    MessageProxy.sendMessage(40160023, isSelected);
                    break;
                case 1:
                    MessageProxy.sendMessage(40160024, isSelected);
                    break;
                default:
                    break;
            }
        } else {
            if (PetInfoCache.isPetIdValid(info.getUserId())) {
                PetActions.showPetActionDialog(getContext(), info.getUserId(), -1, 1003);
            } else {
                FriendHomeUI.startActivity(getContext(), info.getUserId(), 23,
                        Intent.FLAG_ACTIVITY_NEW_TASK, getContext().getClass().getSimpleName());
            }
        }
    }

    private void hideExtras(RankItemHolder holder) {
        holder.userNameText.setVisibility(View.GONE);
        holder.genderAgeText.setVisibility(View.GONE);
        holder.wealthImage.setVisibility(View.GONE);
        holder.gradeImage.setVisibility(View.GONE);
        holder.charmImage.setVisibility(View.GONE);
        holder.locationText.setVisibility(View.GONE);
    }

    /**
     * All flags are cleared both when entering and when leaving edit mode. notifyDataSetChanged
     * then rebinds the rows so the checkboxes appear or disappear.
     */
    public void setEditMode(boolean isEditMode) {
        this.isHighlighted = isEditMode;
        int count = getCount();
        for (int i = 0; i < count; i++) {
            getItems().get(i).setFlag(false);
        }
        switch (rankType) {
            case 0:
                MessageProxy.sendMessage(40160023, false);
                break;
            case 1:
                MessageProxy.sendMessage(40160024, false);
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return this.isHighlighted;
    }
}
