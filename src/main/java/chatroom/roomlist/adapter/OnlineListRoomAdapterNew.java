/*
 * Adapts a list of RoomInfo entries into RecyclerView rows for an online chat room list, with
 * optional header, footer and loading rows around the room items. getItemViewType sorts each
 * position into a header, footer, loading, random-match, music or plain room type, and
 * onCreateViewHolder picks a layout and holder class from that type. onBindViewHolder skips the
 * extra rows and routes each room either to the random-match binding or to bindRoomItem, which
 * runs a fixed series of bind helpers over one holder. Each helper sets every view it touches in
 * all its branches, so recycled holders do not keep state from an earlier room.
 */
package chatroom.roomlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.RoomInfo;

import app.topic.RoomTopicLabel;

import app.room.list.RoomsListManager;

import app.context.AppContext;

import chatroom.core.RoomOfflineInfoUI;
import common.widget.GradientTextView;
import chatroom.roomlist.widget.SpecialFocusLayout;
import chatroom.roomtopic.ui.TopicGradientHelper;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

import java.util.Locale;

import moment.DistanceFormatter;

import app.common.UserCardManager;

public class OnlineListRoomAdapterNew extends OnlineRoomAdapterNew {

    /**
     * Shared by every type-icon load in bindBackgroundIcon; the constructor sets it to center-crop
     * once, so all those loads use the same scaling.
     */
    private final DisplayOptions displayOptions = new DisplayOptions();


    public OnlineListRoomAdapterNew(Context context) {
        super(context);
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
    }


    /**
     * Holds the views of a plain room row and carries the bound room id. It also wraps header,
     * footer and loading views, whose layouts may lack these ids, so any of the fields can be null
     * for those holders.
     */
    static class OnlineRoomViewHolder extends RecyclerView.ViewHolder {
        public long roomId;
        WebImageProxyView avatarView;
        ImageView lockIcon;
        TextView nameView;
        TextView locationView;
        TextView onlineCountView;
        TextView topicLabelView;
        FrameLayout labelOffLayout;
        TextView labelOffText;
        TextView tagView;
        LinearLayout iconLayout;
        WebImageProxyView typeIconView;
        SpecialFocusLayout focusLayout;
        ImageView priseIcon;
        ImageView rouletteIcon;
        View praiseGiftRoot;
        WebImageProxyView praiseGiftIcon;
        TextView praiseGiftText;

        /**
         * Looks up every child view by id once. Only the avatar is null-checked, because it is the
         * only view configured here; it gets 4dp rounded corners applied to the bitmap.
         */
        public OnlineRoomViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.chat_room_list_item_avatar);
            if (avatarView != null) {
                avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppContext.getAppContext(), 4)));
            }
            lockIcon = view.findViewById(R.id.chat_room_list_item_lock_icon);
            nameView = view.findViewById(R.id.chat_room_list_item_name);
            locationView = view.findViewById(R.id.chat_room_list_item_location);
            onlineCountView = view.findViewById(R.id.chat_room_list_item_online_number);
            topicLabelView = view.findViewById(R.id.chat_room_list_item_topic_label);
            labelOffLayout = itemView.findViewById(R.id.fl_grid_item_room_label_off);
            labelOffText = itemView.findViewById(R.id.grid_item_room_label_off);
            tagView = view.findViewById(R.id.chat_room_list_item_tag);
            iconLayout = view.findViewById(R.id.chat_room_icon_layout);
            typeIconView = view.findViewById(R.id.chat_room_type_icon);
            focusLayout = view.findViewById(R.id.special_focus_layout);
            priseIcon = view.findViewById(R.id.prise_power_icon);
            rouletteIcon = view.findViewById(R.id.room_roulette_game);
            //送心力礼物
            praiseGiftRoot = view.findViewById(R.id.grid_item_room_give_praise_gift_root);
            praiseGiftIcon = view.findViewById(R.id.grid_item_room_give_praise_gift_icon);
            praiseGiftText = view.findViewById(R.id.grid_item_room_give_praise_gift_text);

        }
    }

    /**
     * Subclass for the random-match layout, which adds an avatar, a gradient name and a
     * quick-enter caption. Because it extends OnlineRoomViewHolder, instanceof checks against the
     * base class also match it.
     */
    static class RandomRoomViewHolder extends OnlineRoomViewHolder {

        public ImageView randomAvatarView;
        public GradientTextView randomNameView;
        private final TextView quickEnterText;

        public RandomRoomViewHolder(View view) {
            super(view);
            randomAvatarView = view.findViewById(R.id.random_avatar);
            randomNameView = view.findViewById(R.id.gradinte_text);
            quickEnterText = view.findViewById(R.id.tv_gradinet_desc);
        }
    }

    /**
     * Shows the seat strip only when the room has seats and hands the seat list to the layout; an
     * empty list hides the whole strip.
     */
    private void bindSpecialFocus(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        if (room.getSeats().isEmpty()) {
            holder.focusLayout.setVisibility(View.GONE);
        } else {
            holder.focusLayout.setVisibility(View.VISIBLE);
            holder.focusLayout.setItems(room.getSeats());
        }
    }

    /**
     * Chooses between two label views by label type. Type 1 uses the separate off layout; any
     * other type uses the inline label. The view not chosen is hidden, and a null topic or empty
     * label name hides both.
     */
    private void bindTopicLabel(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        // Clearing the background first keeps a recycled row from showing the previous room's
        // gradient while the hidden branches run.
        holder.topicLabelView.setBackground(null);
        RoomTopicLabel topic = room.getRoomTopicLabel();
        if (topic != null && !TextUtils.isEmpty(topic.getLabelName())) {
            if (topic.getLabelType() == 1) {
                holder.labelOffLayout.setVisibility(View.VISIBLE);
                holder.topicLabelView.setVisibility(View.GONE);
                holder.labelOffText.setBackground(TopicGradientHelper.createGradientDrawable(topic.getLabelType(), topic.getColorString(), 10));
                holder.labelOffText.setText(topic.getLabelName());
                holder.labelOffText.setTextColor(Color.WHITE);
                holder.labelOffText.setVisibility(View.VISIBLE);
            } else {
                holder.labelOffLayout.setVisibility(View.GONE);
                holder.topicLabelView.setVisibility(View.VISIBLE);
                // Drops any compound drawable and resets the 5dp by 1dp padding, so the gradient
                // pill has the same size whatever this view held before.
                holder.topicLabelView.setCompoundDrawables(null, null, null, null);
                holder.topicLabelView.setPadding(ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 1),
                        ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 1));
                holder.topicLabelView.setBackground(TopicGradientHelper.createGradientDrawable(topic.getLabelType(), topic.getColorString(), 10));
                holder.topicLabelView.setText(topic.getLabelName());
                holder.topicLabelView.setTextColor(Color.WHITE);
            }
        } else {
            holder.labelOffLayout.setVisibility(View.GONE);
            holder.topicLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the adapter position and room to the listener if one is set; with no listener a row
     * tap does nothing.
     */
    private void onItemClick(int position, RoomInfo room, View view) {
        if (listener != null) {
            listener.onItemClick(position, room);
        }
    }

    /**
     * The icon shows only when getSubscriberNum returns exactly 3; every other value hides it.
     */
    private void bindStatusIcon(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        if (room.getSubscriberNum() == 3) {
            holder.priseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.priseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Game states 1, 2 and 3 each select a different drawable; any other state, including 0, hides
     * the icon.
     */
    private void bindRouletteIcon(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        if (room.getGameState() == 1) {
            holder.rouletteIcon.setVisibility(View.VISIBLE);
            holder.rouletteIcon.setImageResource(R.drawable.icon_chat_room_grid_list_roulettle_game);
        } else if (room.getGameState() == 2) {
            holder.rouletteIcon.setVisibility(View.VISIBLE);
            holder.rouletteIcon.setImageResource(R.drawable.roll_dice_yellow_00002);
        } else if (room.getGameState() == 3) {
            holder.rouletteIcon.setVisibility(View.VISIBLE);
            holder.rouletteIcon.setImageResource(R.drawable.icon_chat_room_grid_list_new_roulettle_game);
        } else {
            holder.rouletteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Caption precedence: a non-empty topic string wins; otherwise the current user's gender type
     * picks the text, 1 giving the girl string and any other value the boy string. The caption is
     * always made visible.
     */
    private void bindQuickEnterText(RandomRoomViewHolder randomHolder, RoomInfo room) {
        RoomTopicLabel topic = room.getRoomTopicLabel();
        if (topic != null && !TextUtils.isEmpty(topic.getTopic())) {
            randomHolder.quickEnterText.setText(topic.getTopic());
        } else if (UserCardManager.getMasterCard().getGenderType() == 1){
            randomHolder.quickEnterText.setText(AppContext.getString(R.string.common_quick_enter_girl));
        } else {
            randomHolder.quickEnterText.setText(AppContext.getString(R.string.common_quick_enter_boy));
        }
        randomHolder.quickEnterText.setVisibility(View.VISIBLE);
    }

    /**
     * Random-match rooms, or the fixed id 2147000001, get the name and caption on the random
     * holder. The cast depends on getItemViewType giving those rooms type 2, so they are inflated
     * as RandomRoomViewHolder. Other rooms load the owner's avatar at size "s" and open the room
     * info screen on avatar tap, separate from the row tap.
     */
    private void bindRoomAction(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        if (room.isRandomRoom() || room.getId() == 2147000001L) {//随机匹配
            RandomRoomViewHolder randomHolder = (RandomRoomViewHolder) holder;
            randomHolder.randomNameView.setText(room.getName());
            bindQuickEnterText(randomHolder, room);
        } else {
            ImageLoader2.getAvatarLoader().displayAvatar(room.getOwnerId(), holder.avatarView, "s");
            holder.avatarView.setOnClickListener(view -> openRoom(room, view));
        }
    }

    /**
     * Shown only for flower rooms with a nonzero gift id. Locale.ENGLISH keeps the count in ASCII
     * digits, so a count of 3 always reads "x3".
     */
    private void bindPraiseGift(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        if (room.isFlowerRoom() && room.getGiftId() != 0) {
            holder.praiseGiftRoot.setVisibility(View.VISIBLE);
            String giftCountText = String.format(Locale.ENGLISH, "x%d", room.getPraiseOnceGiftCnt());
            holder.praiseGiftText.setText(giftCountText);
            ImageLoader2.getGiftLoader().displayGift(room.getGiftId(), "s", holder.praiseGiftIcon);

        } else {
            holder.praiseGiftRoot.setVisibility(View.GONE);
        }
    }

    /**
     * An empty area hides the location. Otherwise, when score and rate are both nonzero the
     * distance formatter gets them; if either is 0 it falls back to the room's current order.
     */
    private void bindLocation(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        if (TextUtils.isEmpty(room.getArea())) {
            holder.locationView.setVisibility(View.GONE);
        } else {
            holder.locationView.setVisibility(View.VISIBLE);
            if (room.getRate() != 0 && room.getScore() != 0) {
                DistanceFormatter.INSTANCE.showDistance(room.getArea(), holder.locationView, room.getScore(), room.getRate());
            } else {
                DistanceFormatter.INSTANCE.setDistanceText(room.getArea(), holder.locationView, room.getCurrentOrder());
            }
        }
    }

    /**
     * Takes the room's limit type: 1 to 4 each pick the lock, family, friend or invite drawable,
     * and any other value hides the icon.
     */
    private void bindRoomTypeIcon(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, int type) {
        switch (type) {
            case 1:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_lock_drakblue);
                break;
            case 2:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_family_drakblue);
                break;
            case 3:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_friend_drakblue);
                break;
            case 4:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_invite_drakblue);
                break;
            default:
                holder.lockIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * An empty name falls back to the numeric room id. Otherwise the trimmed name is parsed so
     * emoji sequences render as small emoji spans.
     */
    private void bindRoomName(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        holder.nameView.setVisibility(View.VISIBLE);
        final String name = room.getName();
        if (TextUtils.isEmpty(name)) {
            holder.nameView.setText(String.valueOf(room.getId()));
        } else {
            SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceString(getContext(), name.trim(), ParseIOSEmoji.EmojiType.SMALL);
            holder.nameView.setText(ssb);
        }
    }

    /**
     * A negative count uses INVISIBLE, not GONE, so the row keeps its layout width where the
     * number would be.
     */
    private void bindOnlineCount(RoomInfo room, OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, int onlineCount) {
        if (onlineCount >= 0) {
            holder.onlineCountView.setText(String.valueOf(onlineCount));
            holder.onlineCountView.setVisibility(View.VISIBLE);
        } else {
            holder.onlineCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decodes getRoomIcon as two nibbles. The relation nibble (iconTag & 0xf0) decides first; only
     * when it is none of 0x10 to 0x40 does the content nibble (iconTag & 0xf) decide.
     */
    private void bindTag(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        // Drawable and text color are reset up front because only some branches set them, and a
        // recycled view would otherwise keep the official tag's black text or the recommend icon.
        holder.tagView.setCompoundDrawables(null, null, null, null);
        holder.tagView.setTextColor(getContext().getResources().getColor(R.color.white));
        int iconTag = room.getRoomIcon();
        // high nibble: relation type, low nibble: content type
        int iconType = iconTag & 0xf0;
        // Example: 0x22 gives relation 0x20 and content 0x02, so the friend text is shown with the
        // recommend background and icon; 0x21 gives the friend background with no icon.
        if (iconType == 0x20){
            if ((iconTag & 0xf) == 0x02){
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(R.string.vst_string_intimate_friend);
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_room_recommend);
                holder.tagView.setBackgroundResource(R.drawable.item_online_room_list_room_tag_recommend);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The icon goes on the start side: left in left-to-right layouts, right otherwise.
                if (RtlUtils.isLTR()){
                    holder.tagView.setCompoundDrawables(drawable, null, null, null);
                }else{
                    holder.tagView.setCompoundDrawables(null,null,drawable,null);
                }
            }else{
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(R.string.vst_string_intimate_friend);
                holder.tagView.setBackgroundResource(R.drawable.item_online_room_list_room_tag_friend);
            }
        }else if (iconType == 0x10) {//关注
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(R.string.vst_string_chat_room_pay_attention);
            holder.tagView.setBackgroundResource(R.drawable.item_online_room_list_room_tag_follow);
        } else if (iconType == 0x30) {//我的
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(R.string.chat_room_tag_my);
            holder.tagView.setBackgroundResource(R.drawable.item_online_room_list_room_tag_my);
        } else if (iconType == 0x40) {//CP房间 暂无文字内容 仅显示背景图
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText("");
            holder.tagView.setBackgroundResource(R.drawable.layer_icon_room_tag_cp);
        } else {
            int contentType = iconTag & 0xf;
            if (contentType == 0x03) {//活动
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(R.string.vst_string_chat_room_tag_activity);
                holder.tagView.setBackgroundResource(R.drawable.item_online_room_list_room_tag_activity);
            } else if (contentType == 0x01) {//官方
                holder.tagView.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black));
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(R.string.chat_room_tag_official);
                holder.tagView.setBackgroundResource(R.drawable.item_online_room_list_room_tag_offical);
            } else if (contentType == 0x02) {//推荐
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(R.string.vst_string_chat_room_tag_recommend);
                holder.tagView.setBackgroundResource(R.drawable.item_online_room_list_room_tag_recommend);
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The icon strip is hidden for flower rooms, but its contents are still set below. Room type 1
     * or 2 takes precedence over video, so a music room with video shows the music icon.
     */
    private void bindBackgroundIcon(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, RoomInfo room) {
        holder.iconLayout.setVisibility(room.isFlowerRoom() ? View.GONE : View.VISIBLE);
        if (room.getRoomType() == 1) {//音乐房
            holder.iconLayout.setBackgroundResource(R.drawable.shape_room_icon_purple);
            holder.typeIconView.setVisibility(View.VISIBLE);
            ImageLoaderHolder.webImageLoader.getPresenter().displayResource(R.drawable.icon_chat_room_music_tip, holder.typeIconView, displayOptions);
        } else if (room.getRoomType() == 2) {//伴奏房
            holder.iconLayout.setBackgroundResource(R.drawable.shape_room_icon_pink);
            holder.typeIconView.setVisibility(View.VISIBLE);
            ImageLoaderHolder.webImageLoader.getPresenter().displayResource(R.drawable.icon_accompany_icon, holder.typeIconView, displayOptions);
        } else if (room.hasVideo()) {//有视频
            // Defaults match video types 1 and 2; only type 3 switches to the yellow screen-share
            // look, and any other video type keeps the blue video icon.
            int bgImg = R.drawable.shape_room_icon_blue;
            int icon = R.drawable.icon_chat_room_video;

            if (room.getVideoType() == 1 || room.getVideoType() == 2) {
                bgImg = R.drawable.shape_room_icon_blue;
                icon = R.drawable.icon_chat_room_video;
            } else if (room.getVideoType() == 3) {
                bgImg = R.drawable.shape_room_icon_yellow;
                icon = R.drawable.icon_chat_room_video_share_screen;
            }

            holder.iconLayout.setBackgroundResource(bgImg);
            holder.typeIconView.setVisibility(View.VISIBLE);
            ImageLoaderHolder.webImageLoader.getPresenter().displayResource(icon, holder.typeIconView, displayOptions);
        } else {
            // No type icon: clearing the background and hiding the icon keeps a recycled strip
            // from showing the previous room's badge.
            holder.iconLayout.setBackground(null);
            holder.typeIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 3, 4 and 5 for header, footer and loading rows, 2 for random-match rooms, 1 for
     * music rooms and 0 otherwise. The footer check looks only at position 1, and the loading
     * check at the last position.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return 3;
        } else if (position == 1 && footerView != null) {
            return 4;
        } else if(position == getItemCount() - 1 && loadingView != null){
            return 5;
        }

        // Converts to an item index. Example: with headerCount 1, position 3 reads item 2. An
        // index past the list, or a null item, falls back to plain type 0.
        position = position - headerCount;
        if (position >= getItems().size()) {
            return 0;
        }
        RoomInfo room = getItems().get(position);
        if (room == null) {
            return 0;
        }
        if (room.isRandomRoom() || room.getId() == 2147000001L) {//随机房间 分组标题
            return 2;
        } else if (room.getRoomType() == 1) { //音乐房间
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * A zero room id skips all view binding: it passes the id to the room list manager and posts
     * message 40120017, leaving the holder showing its previous content. Otherwise every helper
     * runs in a fixed order over the holder.
     */
    public void bindRoomItem(OnlineListRoomAdapterNew.OnlineRoomViewHolder holder, final RoomInfo room) {
        // check room id
        if (room.getId() == 0) {
            RoomsListManager.setRoomIdForModules(room.getId());
            MessageProxy.sendMessage(40120017, -1, true);
            return;
        }

        bindRoomName(holder, room);
        bindStatusIcon(holder, room);
        bindRouletteIcon(holder,room);
        bindTopicLabel(holder, room);
        bindPraiseGift(holder, room);
        bindTag(holder, room);
        bindRoomTypeIcon(holder, room.getLimitType());
        bindLocation(holder, room);
        bindBackgroundIcon(holder, room);
        bindOnlineCount(room, holder, room.getOnlineNum());
        bindSpecialFocus(holder, room);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header, footer and loading rows have no RoomInfo behind them, so they return before the
        // index lookup.
        if (getItemViewType(position) == 3 || getItemViewType(position) == 4 || getItemViewType(position) == 5) {
            return;
        }

        int index = position - headerCount;
        final RoomInfo room = getItems().get(index);
        // The row tap captures the bind-time position, which can be stale if items move without a
        // rebind.
        holder.itemView.setOnClickListener(view -> onItemClick(position, room, view));

        // RandomRoomViewHolder must be tested first: as a subclass it also passes the
        // OnlineRoomViewHolder test, and binding it as a plain row would reach views its layout
        // may lack.
        if (holder instanceof RandomRoomViewHolder) {
            bindRoomAction((RandomRoomViewHolder) holder, room);
        } else if (holder instanceof OnlineRoomViewHolder) {
            OnlineRoomViewHolder roomHolder = (OnlineRoomViewHolder) holder;
            bindRoomItem(roomHolder, room);
            // The room id is stored after bindRoomItem, so a zero id, which returns early there,
            // is still recorded on the holder.
            roomHolder.roomId = room.getId();
            bindRoomAction(roomHolder, room);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header, footer and loading types reuse the caller's views and need the view to exist. If
        // it is null, the type drops through to the layout choice below, and because it is not 0
        // or 1 the random-match layout is inflated.
        if (viewType == 3 && headerView != null) {
            return new OnlineListRoomAdapterNew.OnlineRoomViewHolder(headerView);
        }else if (viewType == 4 && footerView != null){
            // Footer and loading views are given full-width, wrap-height parameters so they span
            // the list; the header keeps whatever parameters it already has.
            footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new OnlineRoomViewHolder(footerView);
        } else if (viewType == 5 && loadingView != null){
            loadingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new OnlineRoomViewHolder(loadingView);
        }

        View view;
        // Music rooms (type 1) and plain rooms (type 0) share one layout; their only difference is
        // in how bindBackgroundIcon fills it.
        if (viewType == 1 || viewType == 0) {
            view = getLayoutInflater().inflate(R.layout.item_online_room_list, parent, false);
            return new OnlineRoomViewHolder(view);
        } else {
            view = getLayoutInflater().inflate(R.layout.item_online_room_list_random, parent, false);
            return new RandomRoomViewHolder(view);
        }
    }

    /**
     * The long room id is narrowed to int when it is passed to the room info screen.
     */
    private void openRoom(RoomInfo room, View view) {
        RoomOfflineInfoUI.startActivity(getContext(), (int) room.getId());
    }
}
