/*
 * Binds each chat room member in a list to a recycled row view and lets room owners and managers
 * invite listed members to take a seat. getView reuses a UserViewHolder per row, then fills avatar
 * and name and starts an asynchronous user info query. It then calls bindTags, bindMagicEffect and
 * bindInviteButton, and finally sets the state text from buildStateText. The holder also receives
 * the asynchronous card and honor callbacks, keyed by the user id it currently shows. The readOnly
 * flag, fixed at construction, hides tags and the invite button and adds the like count as state
 * text.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.chatroom.ChatRoomManager;
import app.chatroom.InviteSpeakerDialogs;
import app.chatroom.RoomHelper;
import app.context.AppContext;
import app.magic.anim.MagicAnimationLoader;
import app.model.BaseMember;
import app.model.MagicInfo;
import app.model.MemberInfo;
import app.model.PowerQuota;
import app.pet.PetInfoCache;
import app.pet.PetResManager;
import app.toast.ToastUtil;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

import analytics.LogHelper2;

import request.ChatRoomRequest;

import app.image2.ImageLoader2;

import noble.NobleIconHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatRoomUserAdapter extends BaseListAdapter<MemberInfo> {
    /**
     * Passed to MemberInfo.scheduleUpdate and postDelayedUpdate together with a row position, so a
     * member's later row refresh is posted through it.
     */
    private Handler handler;
    /**
     * When true, rows show no role tags, admin icon, nameplate or invite button, and the state
     * text carries the like count.
     */
    private boolean readOnly;

    public ChatRoomUserAdapter(Context context, List<MemberInfo> users, Handler handler, boolean readOnly) {
        super(context, users);
        this.handler = handler;
        this.readOnly = readOnly;
    }

    /**
     * Collects state strings and joins them with "|" between entries, so ["a","b"] gives "a|b" and
     * one entry gives just that entry. Only readOnly adds an entry, so otherwise the result is ""
     * and getView hides the state view.
     */
    private String buildStateText(MemberInfo member) {
        List<String> states = new ArrayList<>();
        if(readOnly){
            states.add(String.format(Locale.ENGLISH, getString(R.string.chat_room_like_count_format), member.getLikeCount()));
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < states.size(); i++) {
            builder.append(states.get(i));
            if (i < states.size() - 1) {
                builder.append("|");
            }
        }
        return builder.toString();
    }

    private boolean editable = false;

    /**
     * Runs only on an invite button click. The seat quota from findSeatInfo(6) must have current
     * >= required: with current 2999 and required 3000 the toast reports 3000, and with 3000 and
     * 3000 the invite goes ahead. With no quota, a fixed 3000 is formatted into the same message.
     */
    private void onInviteClick(UserViewHolder holder, MemberInfo member, int position, View view) {
        PowerQuota powerQuota = ChatRoomManager.findSeatInfo(6);
        if (powerQuota != null) {
            if (powerQuota.getCurrentValue() >= powerQuota.getRequiredValue()) {
                // The selected state marks an invite already pending for this member, so a second
                // click only shows a toast instead of sending another request.
                if (holder.inviteButton.isSelected()) {
                    ToastUtil.showToastRes(R.string.vst_string_invite_speakers_time);
                } else {
                    // Marks the member pending and selects the button before sending.
                    // postDelayedUpdate is asked to refresh this row after 10 * 1000 ms, that is
                    // 10 seconds.
                    member.setPending(true);
                    holder.inviteButton.setSelected(true);
                    InviteSpeakerDialogs.recordInviteTime(member.getUserId());
                    member.postDelayedUpdate(handler, position, 10 * 1000);
                    ChatRoomRequest.inviteChgSeat(member.getUserId());
                    LogHelper2.logSignWithTime(ChatRoomManager.getCurrentRoom().getId(), member.getUserId());
                    LogHelper2.logTraceTempDefault(109);
                }
            } else {
                ToastUtil.showToast(String.format(Locale.ENGLISH, AppContext.getString3(R.string.vst_string_room_invite_speakers_praise_count), powerQuota.getRequiredValue()));
            }
        } else {
            ToastUtil.showToast(String.format(Locale.ENGLISH, AppContext.getString3(R.string.vst_string_room_invite_speakers_praise_count), 3000));
        }
    }


    @Override
    public View getView(MemberInfo member, int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every part of the holder that a member may change is reset or
        // rewritten below before the row is returned.
        UserViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chat_room_users, null);

            holder = new UserViewHolder();
            holder.root = (ViewGroup) convertView.findViewById(R.id.chat_room_user_list_item_root);
            holder.avatar = (WebImageProxyView) convertView.findViewById(R.id.chat_room_user_list_item_avatar);
            holder.magicView = (ImageView) convertView.findViewById(R.id.chat_room_user_list_item_magic_animation);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.chat_room_user_list_item_tag);
            holder.micText = (TextView) convertView.findViewById(R.id.chat_room_user_list_item_mic);
            holder.nameplate = (TextView) convertView.findViewById(R.id.chat_room_user_list_item_nameplate);
            holder.wealthIcon = (ImageView) convertView.findViewById(R.id.chat_room_user_list_item_left_wealth);
            holder.onlineIcon = (ImageView) convertView.findViewById(R.id.chat_room_user_list_item_left_online);
            holder.charmIcon = (ImageView) convertView.findViewById(R.id.chat_room_user_list_item_left_charm);
            holder.nameView = (TextView) convertView.findViewById(R.id.chat_room_user_list_item_name);
            holder.nobleIcon = (WebImageProxyView) convertView.findViewById(R.id.chat_room_user_list_item_noble_icon);
            holder.stateText = (TextView) convertView.findViewById(R.id.chat_room_user_list_item_state);
            holder.genderAgeText = (TextView) convertView.findViewById(R.id.chat_room_user_list_item_gender_and_age);
            holder.adminIcon = (ImageView) convertView.findViewById(R.id.chat_room_user_list_item_admin);
            holder.inviteButton = (TextView) convertView.findViewById(R.id.tv_invite_mic);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        if (member == null) {
            // A null member returns the row as it was, so a recycled view keeps its previous
            // member's content.
            return convertView;
        }

        // Honor, gender and noble views stay hidden until the asynchronous callbacks for this user
        // reveal them.
        holder.hideLeftIcons();
        if (member.getUserId() == MasterManager.getMasterId()) {
            // The signed-in user's own row, matched against MasterManager.getMasterId(), gets a
            // highlighted background, and every other row gets a transparent one.
            holder.root.setBackgroundResource(R.color.white10);
        } else {
            holder.root.setBackgroundResource(R.drawable.transparent);
        }

        // The holder's id is updated before the query below, since the user info arrives later
        // through the holder.
        holder.userId = member.getUserId();
        // pets show their own name and avatar, without honor icons
        if (PetInfoCache.isPetIdValid(member.getUserId())) {
            // Pet rows skip the user info query, so their gender and honor views are hidden here
            // instead of waiting for callbacks.
            PetResManager.showPetName(member.getUserId(), holder.nameView, holder.avatar);

            holder.nameView.setVisibility(View.VISIBLE);
            holder.genderAgeText.setVisibility(View.GONE);
            holder.onlineIcon.setVisibility(View.GONE);
            holder.wealthIcon.setVisibility(View.GONE);
            holder.charmIcon.setVisibility(View.GONE);
        } else {
            ImageLoader2.getInstance().displayAvatar(member.getUserId(), holder.avatar, "xxs");
            RoomHelper.bindUserNameView(member.getUserId(), holder.nameView);
            // The name is ellipsized to a width of 360f * 0.5f, which is 180.
            ViewHelper.setEllipsize(holder.nameView, holder.nameView.getText(), 360f * 0.5f);
            UserDisplayHelper.queryUserInfoDefault(member.getUserId(), new UserInfoDispatcher(holder));
        }

        bindTags(holder, member);

        bindMagicEffect(holder, member);

        bindInviteButton(position , holder, member);
        String state = buildStateText(member);
        if (!TextUtils.isEmpty(state)) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(state);
        } else {
            holder.stateText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Sets the description of the first member with this id and redraws the list. A null nameplate
     * is stored as "", ids of zero or below are ignored, and on duplicate ids the loop stops at
     * the first match.
     */
    public void updateNameplate(int userId, String nameplate){
        String desc = nameplate == null ? "" : nameplate;
        if(userId>0){
            if(getItems() == null || getItems().isEmpty()){
                return;
            }
            for(int i = 0 ; i < getItems().size() ; i++){
                MemberInfo memberInfo = getItems().get(i);
                if(memberInfo.getUserId() == userId){
                    memberInfo.setDescription(desc);
                    this.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * The animation loader's callback is handed to the UI thread through Dispatcher before the
     * drawable is set on the view and started.
     */
    private static void postMagicAnimation(final UserViewHolder holder, final AnimationDrawable anim) {
        Dispatcher.runOnUiThread(() -> {
            showMagicAnimation(holder, anim);
        });
    }

    private static void showMagicAnimation(UserViewHolder holder, AnimationDrawable anim) {
        holder.magicView.setImageDrawable(anim);
        anim.start();
    }

    /**
     * The click listener is attached before the readOnly check, so readOnly rows also have one,
     * but their button is hidden.
     */
    private void bindInviteButton(int position ,UserViewHolder holder, MemberInfo member) {
        holder.inviteButton.setOnClickListener(v -> onInviteClick(holder, member,position,v));

        if(readOnly){
            holder.inviteButton.setVisibility(View.GONE);
            return;
        }

        // Called on each bind with the row's current position.
        member.scheduleUpdate(handler, position);

        // The selection mirrors the member's pending flag, so a recycled view shows the right
        // invite state for the member it now holds.
        holder.inviteButton.setSelected(member.isPending());
        boolean hasSeat = ChatRoomManager.hasSeat(member.getUserId());

        // The button is hidden for the room owner, for the signed-in user and for anyone already
        // seated. For all others it is visible only when the signed-in user manages or owns the
        // room.
        boolean master = ChatRoomManager.isRoomOwner(member.getUserId()) || member.getUserId() == MasterManager.getMasterId() || hasSeat;

        if (master) {
            holder.inviteButton.setVisibility(View.GONE);
        } else {
            boolean manangerOwner = ChatRoomManager.isRoomManager(MasterManager.getMasterId()) || ChatRoomManager.isRoomOwner(MasterManager.getMasterId());
            if (manangerOwner) {
                holder.inviteButton.setVisibility(View.VISIBLE);
            } else {
                holder.inviteButton.setVisibility(View.GONE);
            }
        }
    }

    private void bindMagicEffect(final UserViewHolder holder, MemberInfo member) {
        // Magic ids load asynchronously and the view is made visible at once. INVISIBLE keeps the
        // view's layout space, unlike GONE.
        int seatState = ChatRoomManager.getSeatState(member.getUserId());
        // -1 hides the magic view, 0 leaves it as it is, any other value is a magic id to play
        if (seatState != -1) {
            // For state 0 the view's visibility and drawable are left untouched, so a recycled row
            // keeps whatever its last binding set.
            if (seatState != 0) {
                holder.magicView.setVisibility(View.VISIBLE);
                MagicInfo magicInfo = new MagicInfo();
                magicInfo.setMagicId(seatState);
                MagicAnimationLoader.loadAnimationAsync(magicInfo, anim -> postMagicAnimation(holder, anim));
            }
        } else {
            holder.magicView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindTags(UserViewHolder holder, MemberInfo member) {
        // All four tag views are reset to GONE first, so in readOnly mode every one of them stays
        // hidden.
        holder.micText.setVisibility(View.GONE);
        holder.tagIcon.setVisibility(View.GONE);
        holder.nameplate.setVisibility(View.GONE);
        holder.adminIcon.setVisibility(View.GONE);
        if(!readOnly) {
            // The owner gets the tag icon. A seated non-owner gets the mic label, and only in free
            // or solo rooms.
            if (ChatRoomManager.getCurrentRoom().getOwnerId() == member.getUserId()) {
                holder.tagIcon.setVisibility(View.VISIBLE);
            } else if (ChatRoomManager.hasSeat(member.getUserId())) {
                if (ChatRoomManager.isFreeRoom() || ChatRoomManager.isSoloRoom()) {
                    holder.micText.setVisibility(View.VISIBLE);
                    BaseMember seat = ChatRoomManager.getSeat(member.getUserId());
                    if (seat != null) {
                        // The label shows seatIndex - 1, so a seat index of 3 displays "2". If no
                        // seat is found the label stays visible with its previous text.
                        holder.micText.setText(getContext().getString(R.string.vst_string_chat_room_online_member_seat, String.valueOf(seat.getSeatIndex() - 1)));
                    }
                }
            }
            // Checked apart from the owner and seat branch, so any room manager also shows the
            // admin icon.
            if(ChatRoomManager.isRoomManager(member.getUserId())){
                holder.adminIcon.setVisibility(View.VISIBLE);
            }

            if (member.getDescription() != null && !member.getDescription().isEmpty()) {
                holder.nameplate.setVisibility(View.VISIBLE);
                holder.nameplate.setText(member.getDescription());
                // The nameplate color and background depend on the member's role. The owner gets
                // #AE613B text on the owner tag background. The room's getManagerId match gets
                // white on the manager background, and anyone else gets white on the normal
                // background.
                if(ChatRoomManager.getCurrentRoom().getOwnerId() == member.getUserId()){
                    holder.nameplate.setTextColor(Color.parseColor("#AE613B"));
                    holder.nameplate.setBackgroundResource(R.drawable.item_chat_room_nameplate_tag_bg);
                }else {
                    if(ChatRoomManager.getCurrentRoom().getManagerId() == member.getUserId()){
                        holder.nameplate.setTextColor(Color.WHITE);
                        holder.nameplate.setBackgroundResource(R.drawable.item_chat_room_nameplate_manager_tag_bg);
                    }else {
                        holder.nameplate.setTextColor(Color.WHITE);
                        holder.nameplate.setBackgroundResource(R.drawable.item_chat_room_nameplate_nomal_tag_bg);
                    }
                }
            }
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Serves as both the row's view cache and the listener for user card and honor results.
     * UserInfoDispatcher receives it, and getUserID reports the user this row currently shows.
     */
    private static class UserViewHolder implements UserCardListener, UserHonorListener {
        ViewGroup root;
        WebImageProxyView avatar;
        ImageView tagIcon;
        TextView nameplate;
        TextView micText;
        TextView stateText;
        TextView nameView;
        TextView genderAgeText;
        TextView inviteButton;
        ImageView onlineIcon;
        ImageView charmIcon;
        WebImageProxyView nobleIcon;
        ImageView wealthIcon;
        ImageView magicView;
        ImageView adminIcon;
        int userId;

        /**
         * Hides every view that the card and honor callbacks later reveal.
         */
        public void hideLeftIcons() {
            onlineIcon.setVisibility(View.GONE);
            wealthIcon.setVisibility(View.GONE);
            charmIcon.setVisibility(View.GONE);
            genderAgeText.setVisibility(View.GONE);
            nobleIcon.setVisibility(View.GONE);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            UserDisplayHelper.setGenderAndAge(genderAgeText, userCard.getGenderType(), userCard.getBirthday());
            genderAgeText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            UserDisplayHelper.setHonorIcon(onlineIcon, userHonor.getOnlineMinutes());
            UserDisplayHelper.setSmallUserBadge(wealthIcon, userHonor.getWealth());
            UserDisplayHelper.setUserBadge(charmIcon, userHonor.getCharm(), userHonor.getGender());
            onlineIcon.setVisibility(onlineIcon.getDrawable() == null ? View.GONE : View.VISIBLE);
            wealthIcon.setVisibility(wealthIcon.getDrawable() == null ? View.GONE : View.VISIBLE);
            charmIcon.setVisibility(charmIcon.getDrawable() == null ? View.GONE : View.VISIBLE);

            NobleIconHelper.Companion.showNobleIcon(nobleIcon, userHonor.getNoble());
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
