package app.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemFamilyJoinReqBinding;

import common.widget.dialog.YWAlertDialog;

import family.model.Extras;
import family.model.FamilyMember;
import family.viewmodel.FamilyRankChildViewModel;

import friend.FriendHomeUI;

import java.util.Collections;
import java.util.List;

/**
 * Lists pending join requests for one family; familyId is sent with every accept or refuse made
 * from a row.
 */
public class FamilyJoinReqAdapter extends BaseAdapter {

    private List<FamilyMember> members;
    private int familyId;

    public FamilyJoinReqAdapter(int familyId) {
        this.members = Collections.emptyList();
        this.familyId = familyId;
    }

    /**
     * Matches by FamilyMember.equals; while the initial empty list is in place, nothing is
     * removed.
     */
    public void removeMember(FamilyMember member) {
        members.remove(member);
        notifyDataSetChanged();
    }

    /**
     * Null clears the list. The first non-empty batch is kept by reference, not copied, and later
     * batches are appended to that same list, so the caller's first list grows too and must be
     * mutable.
     */
    public void setMembers(@Nullable List<FamilyMember> members) {
        if (members == null) {
            this.members = Collections.emptyList();
        } else if (this.members.isEmpty() && !members.isEmpty()) {
            this.members = members;
        } else {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View v = convertView;
        JoinReqHolder privateLetterHolder;
        if (v == null) {
            ItemFamilyJoinReqBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_family_join_req,
                    parent, false);
            privateLetterHolder = new JoinReqHolder(binding);
            v = privateLetterHolder.binding.getRoot();
            v.setTag(privateLetterHolder);
        } else {
            privateLetterHolder = (JoinReqHolder) v.getTag();
        }
        // Rebound on every call because a recycled view still carries the previous row's model.
        privateLetterHolder.binding.setModel((FamilyMember) getItem(i));
        return v;
    }

    /**
     * One holder per row view acts as the click listener for the avatar, yes and no; it reads the
     * row from binding.getModel(), so clicks follow the row the view currently shows.
     */
    class JoinReqHolder extends OnSingleClickListener {

        ItemFamilyJoinReqBinding binding;
        YWAlertDialog confirmDialog;

        JoinReqHolder(ItemFamilyJoinReqBinding binding) {
            this.binding = binding;
            binding.familyJoinReqHeader.setOnClickListener(this);
            binding.yes.setOnClickListener(this);
            binding.no.setOnClickListener(this);
        }

        @Override
        public void onSingleClick(View v) {
            // The ViewModel lookup, the observe calls and the dialog all need a FragmentActivity;
            // clicks from any other context are ignored.
            if (!(v.getContext() instanceof FragmentActivity)) {
                return;
            }
            FamilyMember familyMember = binding.getModel();
            // Rows with no member or a member ID of 0 do nothing.
            if (familyMember == null || familyMember.getMemberID() == 0) {
                return;
            }
            // Scoped to the activity, so every row shares one FamilyRankChildViewModel.
            FamilyRankChildViewModel viewModel = ViewModelProviders.of((FragmentActivity) v.getContext())
                    .get(FamilyRankChildViewModel.class);
            switch (v.getId()) {
                case R.id.yes:
                    // Accepting sends 1 as the last argument and needs no confirmation.
                    viewModel.deleteFamilyApply(familyId,
                            MasterManager.getMasterName(),
                            familyMember.getMemberID(),
                            binding.peerName.getText().toString(),
                            (byte) 1).observe((FragmentActivity) v.getContext(), extras -> onApplyResult(familyMember, extras));
                    break;
                case R.id.no:
                    // Refusing asks first and sends 0; the dialog is kept in a field so both
                    // dialog buttons can dismiss it.
                    confirmDialog = new YWAlertDialog.Builder()
                            .setMessageRes(R.string.vst_string_family_apply_refuse)
                            .setShowExitButton(false)
                            .setNegativeButton(R.string.common_cancel, this::dismissDialog)
                            .setPositiveButton(R.string.vst_string_common_ok, (view, keepShow) -> {
                                viewModel.deleteFamilyApply(familyId,
                                        MasterManager.getMasterName(),
                                        binding.getModel().getMemberID(),
                                        binding.peerName.getText().toString(),
                                        (byte) 0).observe((FragmentActivity) v.getContext(), extras -> onJoinResult(familyMember, extras));
                                confirmDialog.dismissAllowingStateLoss();
                            })
                            .create(true);
                    confirmDialog.show((FragmentActivity) v.getContext(), "FamilyDealApplies");
                    break;
                default:
                    // Any other click, which here means the avatar, opens the member's profile.
                    FriendHomeUI.startActivity(v.getContext(), familyMember.getMemberID(), 0, 19);
                    break;
            }

        }

        private void dismissDialog(View view, boolean keepShow) {
            confirmDialog.dismissAllowingStateLoss();
        }

        private void onApplyResult(FamilyMember familyMember, Extras extras) {
            handleResult(extras.getPpcpResultCode(), familyMember);
        }

        private void onJoinResult(FamilyMember familyMember, Extras extras) {
            handleResult(extras.getPpcpResultCode(), familyMember);
        }

        /**
         * The first two codes show a tip and keep the request listed; 1020056 shows a tip and then
         * removes it; 0 and every other code remove it without a tip.
         */
        void handleResult(int ppcpResult, FamilyMember familyMember) {
            switch (ppcpResult) {
                case 1020063:
                    ToastUtil.showToastRes(R.string.vst_string_family_join_member_limit_tip);
                    return;
                case 1051001:
                    ToastUtil.showToastRes(R.string.vst_string_family_apply_max);
                    return;
                case 1020056:
                    ToastUtil.showToastRes(R.string.vst_string_family_apply_joined);
                    // falls through: the request is removed as well
                case 0:
                default:
                    removeMember(familyMember);
                    return;

            }
        }

    }

}
