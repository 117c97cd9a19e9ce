/*
 * Binds the item_invitation layout. Its RelativeLayout root holds an avatar, a gain text, a cover
 * text, grade icons with their counts, a master image, a mission list, and name, gold and
 * accompany texts. Inflation makes an unattached root, adds it to the parent if asked, then hands
 * it to bind. bind looks up all seventeen children one by one in a fixed order and builds the
 * binding only when every one is present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import invitation.ui.widget.InvitationMissionView;

public final class ItemInvitationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final CircleWebImageProxyView avatarInvitationItem;
    @NonNull
    public final TextView btnInvitationGain;
    @NonNull
    public final TextView coverView;
    @NonNull
    public final LinearLayout gradeLayout;
    @NonNull
    public final ImageView iconCharmGrade;
    @NonNull
    public final ImageView iconOnlineGrade;
    @NonNull
    public final ImageView iconWealthGrade;
    @NonNull
    public final ImageView invitationMasterImg;
    @NonNull
    public final InvitationMissionView missionList;
    @NonNull
    public final LinearLayout profileOnlineGradeLayout;
    @NonNull
    public final LinearLayout profileWealthGradeLayout;
    @NonNull
    public final TextView textCharmGradeCount;
    @NonNull
    public final TextView textInvitationItemAccompany;
    @NonNull
    public final TextView textInvitationItemGold;
    @NonNull
    public final TextView textInvitationItemName;
    @NonNull
    public final TextView textOnlineGradeCount;
    @NonNull
    public final TextView textWealthGradeCount;

    /**
     * Every parameter is stored as given. The constructor is private, so a binding exists only
     * after bind has found all seventeen views.
     */
    private ItemInvitationBinding(@NonNull RelativeLayout rootView,
                                  @NonNull CircleWebImageProxyView avatarInvitationItem,
                                  @NonNull TextView btnInvitationGain, @NonNull TextView coverView,
                                  @NonNull LinearLayout gradeLayout, @NonNull ImageView iconCharmGrade,
                                  @NonNull ImageView iconOnlineGrade, @NonNull ImageView iconWealthGrade,
                                  @NonNull ImageView invitationMasterImg, @NonNull InvitationMissionView missionList,
                                  @NonNull LinearLayout profileOnlineGradeLayout,
                                  @NonNull LinearLayout profileWealthGradeLayout,
                                  @NonNull TextView textCharmGradeCount,
                                  @NonNull TextView textInvitationItemAccompany,
                                  @NonNull TextView textInvitationItemGold,
                                  @NonNull TextView textInvitationItemName,
                                  @NonNull TextView textOnlineGradeCount,
                                  @NonNull TextView textWealthGradeCount) {
        this.rootView = rootView;
        this.avatarInvitationItem = avatarInvitationItem;
        this.btnInvitationGain = btnInvitationGain;
        this.coverView = coverView;
        this.gradeLayout = gradeLayout;
        this.iconCharmGrade = iconCharmGrade;
        this.iconOnlineGrade = iconOnlineGrade;
        this.iconWealthGrade = iconWealthGrade;
        this.invitationMasterImg = invitationMasterImg;
        this.missionList = missionList;
        this.profileOnlineGradeLayout = profileOnlineGradeLayout;
        this.profileWealthGradeLayout = profileWealthGradeLayout;
        this.textCharmGradeCount = textCharmGradeCount;
        this.textInvitationItemAccompany = textInvitationItemAccompany;
        this.textInvitationItemGold = textInvitationItemGold;
        this.textInvitationItemName = textInvitationItemName;
        this.textOnlineGradeCount = textOnlineGradeCount;
        this.textWealthGradeCount = textWealthGradeCount;
    }

    @NonNull
    public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot stays false. With true, the inflater would return the parent instead of the
        // layout root, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.item_invitation, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInvitationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // Lookups search the children of rootView, and each result's type comes from the
            // variable it is assigned to. A view whose class does not match fails with a
            // ClassCastException instead of the missing-view error.
            id = R.id.avatar_invitation_item;
            CircleWebImageProxyView avatarInvitationItem = ViewBindings.findChildViewById(rootView, id);
            if (avatarInvitationItem == null) {
                break missingId;
            }

            // btn_invitation_gain is looked up as a TextView, so any TextView subclass in the
            // layout satisfies it.
            id = R.id.btn_invitation_gain;
            TextView btnInvitationGain = ViewBindings.findChildViewById(rootView, id);
            if (btnInvitationGain == null) {
                break missingId;
            }

            // cover_view is likewise required to be a TextView, not a plain View.
            id = R.id.cover_view;
            TextView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.grade_layout;
            LinearLayout gradeLayout = ViewBindings.findChildViewById(rootView, id);
            if (gradeLayout == null) {
                break missingId;
            }

            // The three grade icons are checked in charm, online, wealth order. Their count texts
            // are checked later, after the mission list and the profile layouts.
            id = R.id.icon_charm_grade;
            ImageView iconCharmGrade = ViewBindings.findChildViewById(rootView, id);
            if (iconCharmGrade == null) {
                break missingId;
            }

            id = R.id.icon_online_grade;
            ImageView iconOnlineGrade = ViewBindings.findChildViewById(rootView, id);
            if (iconOnlineGrade == null) {
                break missingId;
            }

            id = R.id.icon_wealth_grade;
            ImageView iconWealthGrade = ViewBindings.findChildViewById(rootView, id);
            if (iconWealthGrade == null) {
                break missingId;
            }

            // invitation_master_img is required like the rest. The binding treats no view in this
            // layout as optional.
            id = R.id.invitation_master_img;
            ImageView invitationMasterImg = ViewBindings.findChildViewById(rootView, id);
            if (invitationMasterImg == null) {
                break missingId;
            }

            // mission_list must be an InvitationMissionView. Any other view type with that id
            // fails the cast at this assignment.
            id = R.id.mission_list;
            InvitationMissionView missionList = ViewBindings.findChildViewById(rootView, id);
            if (missionList == null) {
                break missingId;
            }

            // Only the online and wealth grades have profile layouts here. The charm grade has an
            // icon and a count but no layout of its own in this binding.
            id = R.id.profile_online_grade_layout;
            LinearLayout profileOnlineGradeLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileOnlineGradeLayout == null) {
                break missingId;
            }

            id = R.id.profile_wealth_grade_layout;
            LinearLayout profileWealthGradeLayout = ViewBindings.findChildViewById(rootView, id);
            if (profileWealthGradeLayout == null) {
                break missingId;
            }

            // The counts follow field order, so charm's count is checked before the invitation
            // item texts, while the online and wealth counts come last.
            id = R.id.text_charm_grade_count;
            TextView textCharmGradeCount = ViewBindings.findChildViewById(rootView, id);
            if (textCharmGradeCount == null) {
                break missingId;
            }

            // The three invitation item texts are checked in the order accompany, gold, name,
            // matching the alphabetical order of their fields.
            id = R.id.text_invitation_item_accompany;
            TextView textInvitationItemAccompany = ViewBindings.findChildViewById(rootView, id);
            if (textInvitationItemAccompany == null) {
                break missingId;
            }

            id = R.id.text_invitation_item_gold;
            TextView textInvitationItemGold = ViewBindings.findChildViewById(rootView, id);
            if (textInvitationItemGold == null) {
                break missingId;
            }

            id = R.id.text_invitation_item_name;
            TextView textInvitationItemName = ViewBindings.findChildViewById(rootView, id);
            if (textInvitationItemName == null) {
                break missingId;
            }

            id = R.id.text_online_grade_count;
            TextView textOnlineGradeCount = ViewBindings.findChildViewById(rootView, id);
            if (textOnlineGradeCount == null) {
                break missingId;
            }

            id = R.id.text_wealth_grade_count;
            TextView textWealthGradeCount = ViewBindings.findChildViewById(rootView, id);
            if (textWealthGradeCount == null) {
                break missingId;
            }

            // Every local is non-null here, because each null case left the block. The arguments
            // keep the constructor's field order, and the cast requires a RelativeLayout root.
            return new ItemInvitationBinding((RelativeLayout) rootView, avatarInvitationItem, btnInvitationGain,
                    coverView, gradeLayout, iconCharmGrade, iconOnlineGrade, iconWealthGrade, invitationMasterImg,
                    missionList, profileOnlineGradeLayout, profileWealthGradeLayout, textCharmGradeCount,
                    textInvitationItemAccompany, textInvitationItemGold, textInvitationItemName, textOnlineGradeCount,
                    textWealthGradeCount);
        }
        // Example: with gradeLayout present but icon_charm_grade absent, the block exits at that
        // check and the message names icon_charm_grade, even if later views are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout root that bind was given.
        return rootView;
    }
}
