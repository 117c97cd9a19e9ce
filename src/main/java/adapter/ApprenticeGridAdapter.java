/*
 * Binds a grid to a private list of cells that setItems fills. getView reuses each recycled cell's
 * binding and fills it from the cell's InviteeInfo. Tapping a cell's button sends
 * InviteRequest.getInviteReward for that cell's user id.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.common.UserCardManager;
import app.image2.ImageLoader2;

import cn.velmeria.pengpeng.databinding.ItemInvitationBinding;

import invitee.InviteeInfo;

import model.ApprenticeGridItem;

import request.InviteRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The apprentice grid of the invitation page: per apprentice the avatar, name, accompany value,
 * missions and the coins still to claim, with a button that claims them.
 */
public class ApprenticeGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own list: setItems copies entries into it, so later changes to the caller's
     * list do not reach the grid.
     */
    private final List<ApprenticeGridItem> items = new ArrayList<>();

    public ApprenticeGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the cells; the caller redraws with notifyDataSetChanged.
     */
    public void setItems(List<ApprenticeGridItem> newItems) {
        items.clear();
        // A null list just empties the grid rather than throwing.
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ApprenticeGridItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an apprentice across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInvitationBinding binding;
        // The binding rides in the view's tag. Any other tag set on these views would break the
        // cast on reuse.
        if (convertView == null) {
            binding = ItemInvitationBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemInvitationBinding) convertView.getTag();
        }

        // Assumes every item has an apprentice, since getUserId is called without a null check.
        InviteeInfo apprentice = getItem(position).getApprentice();
        int userId = apprentice.getUserId();
        ImageLoader2.getInstance().displayAvatar(userId, binding.avatarInvitationItem);
        binding.textInvitationItemName.setText(UserCardManager.getDisplayName(userId));
        binding.textInvitationItemAccompany.setText(String.valueOf(apprentice.getAccompanyValue()));
        // A missing mission hands null to the mission list.
        binding.missionList.setMissions(apprentice.getMission() == null ? null : apprentice.getMission().getItems());

        // The claim button shows only while coins wait; the reply comes back as a progress update.
        int unclaimed = apprentice.getProgress() == null ? 0 : apprentice.getProgress().getCount();
        // For example, a null progress shows 0 and hides the button, while a count of 3 shows "3"
        // and the button.
        binding.textInvitationItemGold.setText(String.valueOf(unclaimed));
        binding.btnInvitationGain.setVisibility(unclaimed > 0 ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a recycled cell claims for its current user.
        binding.btnInvitationGain.setOnClickListener(v -> InviteRequest.getInviteReward(userId));
        return convertView;
    }
}
