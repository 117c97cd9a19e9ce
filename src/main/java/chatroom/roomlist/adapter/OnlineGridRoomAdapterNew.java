/*
 * Binds room-list entries into a grid RecyclerView and turns taps on them into room joins.
 * getItemViewType marks the header, footer, loading and room rows, onCreateViewHolder wraps the
 * shared header, footer and loading views or inflates a grid cell, and onBindViewHolder sends only
 * room rows through bindRoom. bindRoom picks the random-room layout or the normal one, and
 * bindNormalRoom fills the normal cell by calling one binder per widget. Each RoomViewHolder also
 * receives the owner's user card, which can later fill in the room name and gender icon. A tap
 * calls joinRoom, which is throttled by one Interval shared by all items and works out a join type
 * before handing off to RoomJoinHelper.
 */
package chatroom.roomlist.adapter;

import app.chatroom.RoomJoinHelper;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.RoleType;
import app.model.RoomInfo;
import app.model.JoinRoom;

import app.topic.RoomTopicLabel;

import app.accompany.couple.AccompanyCpResources;

import kotlin.Triple;

import app.context.AppContext;

import app.image2.ImageLoader2;

import app.room.list.RoomsListManager;

import app.common.UserCardManager;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import chatroom.roomlist.RoomListBaseUINew;
import chatroom.roomlist.RoomPtrGridUINew;
import common.widget.GradientTextView;
import chatroom.roomlist.widget.SpecialFocusLayout;

import chatroom.roomtopic.ui.TopicGradientHelper;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.function.Interval;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.Locale;

import moment.DistanceFormatter;

/**
 * Description ：房间列表表格界面房间里的适配器
 */
public class OnlineGridRoomAdapterNew extends OnlineRoomAdapterNew {
    /**
     * Set through setJoinType and read only in joinRoom's fallback branch, via this.joinType,
     * because a local variable of the same name hides it there.
     */
    private int joinType;
    /**
     * One instance for the whole adapter, so the throttle covers taps on every item, not each item
     * on its own; joinRoom returns with no join and no dialog when check() fails.
     */
    private final Interval clickInterval = new Interval(1000);
    private int layoutType;

    /**
     * items, headerView, footerView, loadingView, headerCount, getContext and getLayoutInflater
     * are inherited from OnlineRoomAdapterNew; nothing here declares them.
     */
    public OnlineGridRoomAdapterNew(Context context, int layoutType) {
        super(context);
        this.layoutType = layoutType;
    }

    /**
     * Chooses three resources, checked in this order: graffiti first, then room mode 1, then mode
     * 2, then video, then the default. They are the type icon, the background behind the online
     * count, and an optional tail icon where -1 means none. For example, a mode-0 room with video
     * type 3 gets the live background and the screen-share icon, and its tail icon is hidden.
     */
    private void updateRoomTypeIcon(RoomViewHolder holder, RoomInfo item) {
        int roomTypeIconId;
        int roomTypeIconIdTail;
        int bgRoomId;
        if (item.isGraffiti()) {
            roomTypeIconId = R.drawable.icon_chat_room_grid_list_scrawl;
            bgRoomId = R.drawable.grid_item_room_common_bg_music;
            roomTypeIconIdTail = -1;
        } else if (item.getRoomMode() == 1) {
            roomTypeIconId = R.drawable.icon_chat_room_grid_list_music;
            bgRoomId = R.drawable.grid_item_room_common_bg_music;
            roomTypeIconIdTail = -1;
        } else if (item.getRoomMode() == 2) {
            // The Triple maps to background (first), type icon (second) and tail icon (third),
            // chosen by the role that cpPrivilegeId decodes to.
            Triple<Integer, Integer, Integer> cpIconRes = AccompanyCpResources.getCpIconRes(RoleType.Companion.fromCode(item.getCpPrivilegeId()));
            roomTypeIconId = cpIconRes.getSecond();
            bgRoomId = cpIconRes.getFirst();
            roomTypeIconIdTail = cpIconRes.getThird();
        } else if (item.hasVideo()) {
            roomTypeIconIdTail = -1;
            if (item.getVideoType() == 1) {
                bgRoomId = R.drawable.grid_item_room_common_bg_video;
                roomTypeIconId = R.drawable.icon_chat_room_grid_list_video;
            } else if (item.getVideoType() == 2) {
                bgRoomId = R.drawable.grid_item_room_common_bg;
                roomTypeIconId = R.drawable.icon_chat_room_grid_list_video;
            } else if (item.getVideoType() == 3) {
                bgRoomId = R.drawable.grid_item_room_common_bg_live;
                roomTypeIconId = R.drawable.icon_chat_room_grid_list_video_share_screen;
            } else {
                bgRoomId = R.drawable.grid_item_room_common_bg;
                roomTypeIconId = R.drawable.icon_chat_room_grid_list_video;
            }
        } else {
            roomTypeIconIdTail = -1;
            bgRoomId = R.drawable.grid_item_room_common_bg;
            roomTypeIconId = R.drawable.icon_chat_room_grid_list_default_new;
        }
        // The type background goes on peopleCountRoot, so the online count sits on a pill that
        // matches the room type.
        holder.peopleCountRoot.setBackgroundResource(bgRoomId);
        holder.roomTypeIcon.setImageResource(roomTypeIconId);
        // Holders are recycled, so the tail icon must be hidden explicitly when there is none;
        // otherwise a cell could keep the tail icon of a room it showed before.
        if (roomTypeIconIdTail != -1) {
            holder.roomTypeTailIcon.setVisibility(View.VISIBLE);
            holder.roomTypeTailIcon.setImageResource(roomTypeIconIdTail);
        } else {
            holder.roomTypeTailIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The layout is always shown and gets the room's list as it is; how an empty list looks is
     * left to SpecialFocusLayout.
     */
    private void bindSpecialConcern(RoomViewHolder holder, RoomInfo item) {
        holder.specialConcernLayout.setVisibility(View.VISIBLE);
        holder.specialConcernLayout.setItems(item.getSpecialFocusList());
    }

    private void bindSuperPraise(RoomViewHolder holder, RoomInfo item) {
        // The icon shows only when getSubscriberNum() is exactly 3; every other value, including
        // larger ones, hides it.
        if (item.getSubscriberNum() == 3) {
            holder.superPraiseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.superPraiseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Two different label views are used. Label type 1 uses the labelOff frame with a 7.0F corner
     * gradient, and every other type uses labelText with a 10.0F gradient and padding. A null
     * label or an empty name hides both views. The background is cleared first so the hide branch
     * leaves no gradient from an earlier room.
     */
    private void bindTopicLabel(RoomViewHolder holder, RoomInfo item) {
        holder.labelText.setBackground(null);
        RoomTopicLabel roomTopicLabel = item.getRoomTopicLabel();
        if (roomTopicLabel == null || TextUtils.isEmpty(roomTopicLabel.getLabelName())) {
            holder.labelOffRoot.setVisibility(View.GONE);
            holder.labelText.setVisibility(View.GONE);
            holder.labelOffRoot.setVisibility(View.GONE);
        } else {
            if (roomTopicLabel.getLabelType() == 1) {
                holder.labelOffRoot.setVisibility(View.VISIBLE);
                holder.labelText.setVisibility(View.GONE);
                holder.labelOffText.setBackground(TopicGradientHelper.createGradientDrawable(roomTopicLabel.getLabelType(), roomTopicLabel.getColorString(), 7.0F));
                holder.labelOffText.setText(roomTopicLabel.getLabelName());
                holder.labelOffText.setTextColor(Color.WHITE);
                holder.labelOffText.setVisibility(View.VISIBLE);
            } else {
                holder.labelOffRoot.setVisibility(View.GONE);
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelText.setCompoundDrawables(null, null, null, null);
                //补齐4个方向的间距
                holder.labelText.setPadding(ViewHelper.dp2px(getContext(), 5.0F), ViewHelper.dp2px(getContext(), 1.0F), ViewHelper.dp2px(getContext(), 5.0F),
                        ViewHelper.dp2px(getContext(), 1.0F));
                holder.labelText.setBackground(TopicGradientHelper.createGradientDrawable(roomTopicLabel.getLabelType(), roomTopicLabel.getColorString(), 10.0F));
                holder.labelText.setText(roomTopicLabel.getLabelName());
                holder.labelText.setTextColor(Color.WHITE);
                holder.labelText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindAvatar(RoomViewHolder holder, RoomInfo item) {
        // The owner id is used when it is set, and the room id otherwise. For example, ownerId 0
        // with roomId 5123 loads and queries user 5123.
        int userId30Day = (int) (item.getOwnerId() == 0 ? item.getRoomId() : item.getOwnerId());
        ImageLoader2.getAvatarLoader().loadAvatar(userId30Day, holder.userAvatar, "xxs");
        // Stored on the holder so that the header click and getUserID both read the id of the room
        // bound most recently, not a value captured when the listener was built.
        holder.userId = userId30Day;
        // The holder is the UserCardListener, so the answer lands in onGetUserCard. userId is
        // assigned just above so that getUserID already reports this user.
        UserDisplayHelper.queryUserInfoDefault(userId30Day, new UserInfoDispatcher(holder));
        holder.headerRoot.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                FriendHomeUI.startActivity(getContext(), holder.userId, 0, 2, RoomPtrGridUINew.class.getSimpleName());
            }
        });
    }

    /**
     * A null item leaves the holder untouched. roomId is stored first because onGetUserCard falls
     * back to it as the shown name.
     */
    private void bindRoom(@NonNull RoomViewHolder holder, RoomInfo item) {
        if (item == null)
            return;
        holder.roomId = item.getRoomId();
        // A room id of 0 binds no views at all. The cell keeps whatever it showed before, and the
        // list manager and message bus are told about the zero id instead.
        if (item.getRoomId() == 0) {
            RoomsListManager.setRoomIdForModules(item.getRoomId());
            MessageProxy.sendMessage(40120017, -1, true);
        } else if (item.isRandomRoom() || item.getRoomId() == 2147000001L) {
            bindRandomRoom(holder, item);
        } else {
            bindNormalRoom(holder, item);
        }
    }

    /**
     * The two roots are toggled as a pair, so a recycled cell never shows both layouts. With no
     * topic, the intro text depends only on the master card's gender type: 1 gets one quick-enter
     * string and any other value gets the other.
     */
    private void bindRandomRoom(@NonNull RoomViewHolder holder, RoomInfo item) {
        holder.roomRootView.setVisibility(View.GONE);
        holder.randomRoomRoot.setVisibility(View.VISIBLE);
        holder.randomRoomName.setText(item.getName());
        RoomTopicLabel roomTopicLabel = item.getRoomTopicLabel();
        if (roomTopicLabel == null || TextUtils.isEmpty(roomTopicLabel.getTopic())) {
            if (UserCardManager.getMasterCard().getGenderType() == 1)
                holder.randomRoomIntro.setText(AppContext.getString3(R.string.common_quick_enter_girl));
            else
                holder.randomRoomIntro.setText(AppContext.getString3(R.string.common_quick_enter_boy));
        } else {
            holder.randomRoomIntro.setText(roomTopicLabel.getTopic());
        }
    }

    /**
     * Each binder sets visibility both ways, so the calls work on recycled cells in any order
     * except one. bindRoomName must run before bindAvatar, because the user-card callback only
     * writes a name when roomNameText is empty, and it could otherwise see the previous room's
     * name.
     */
    private void bindNormalRoom(@NonNull RoomViewHolder holder, RoomInfo item) {
        holder.roomRootView.setVisibility(View.VISIBLE);
        holder.randomRoomRoot.setVisibility(View.GONE);
        //房间背景图
        ImageLoader2.getRoomCoverLoader().loadRoomCover(item, holder.roomBgImage);
        //房间名称
        bindRoomName(holder, item);
        //房主信息
        bindAvatar(holder, item);
        //超级赞
        bindSuperPraise(holder, item);
        //话题标签
        bindTopicLabel(holder, item);
        //在线人数
        bindPeopleCount(holder, item);
        //房间tag
        bindRoomTag(holder, item);
        //点赞礼物
        bindPraiseGift(holder, item);
        //房间类型
        updateRoomTypeIcon(holder, item);
        //房间限制进入
        bindLimitIcon(holder, item.getLimitType());
        //房间所在地
        bindLocation(holder, item);
        //轮盘游戏
        bindRouletteIcon(holder, item);
        //特别关注
        bindSpecialConcern(holder, item);
    }

    /**
     * Game types 1, 2 and 3 each get their own icon; any other value hides the icon.
     */
    private void bindRouletteIcon(@NonNull RoomViewHolder holder, RoomInfo item) {
        if (item.getGameType() == 1) {
            holder.rouletteIcon.setVisibility(View.VISIBLE);
            holder.rouletteIcon.setImageResource(R.drawable.icon_chat_room_grid_list_roulettle_game);
        } else if (item.getGameType() == 2) {
            holder.rouletteIcon.setVisibility(View.VISIBLE);
            holder.rouletteIcon.setImageResource(R.drawable.roll_dice_yellow_icon);
        } else if (item.getGameType() == 3) {
            holder.rouletteIcon.setVisibility(View.VISIBLE);
            holder.rouletteIcon.setImageResource(R.drawable.icon_chat_room_grid_list_new_roulettle_icon);
        } else {
            holder.rouletteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * An empty area hides the location text completely, whatever the distance values are.
     */
    private void bindLocation(RoomViewHolder holder, RoomInfo item) {
        if (TextUtils.isEmpty(item.getArea())) {
            holder.locationText.setVisibility(View.GONE);
        } else {
            holder.locationText.setVisibility(View.VISIBLE);
            // The distance is computed from coordinates only when both are non-zero; otherwise the
            // stored distance is formatted.
            if (item.getScore() != 0 && item.getRate() != 0) {
                DistanceFormatter.INSTANCE.showDistance(item.getArea(), holder.locationText, item.getScore(), item.getRate());
            } else {
                DistanceFormatter.INSTANCE.setDistanceText(item.getArea(), holder.locationText, item.getCurrentOrder());
            }
        }
    }

    /**
     * Shown only for flower rooms whose gift id is non-zero. Locale.ENGLISH keeps the count in
     * ASCII digits on every device locale, so a count of 5 always reads "x5". The gift image is
     * requested at size "s".
     */
    private void bindPraiseGift(@NonNull RoomViewHolder holder, RoomInfo item) {
        if (item.isFlowerRoom() && item.getGiftId() != 0) {
            holder.praiseGiftRoot.setVisibility(View.VISIBLE);
            String uperGiftCount = String.format(Locale.ENGLISH, "x%d", item.getPraiseOnceGiftCnt());
            holder.praiseGiftText.setText(uperGiftCount);
            ImageLoader2.getGiftLoader().loadGift(item.getGiftId(), "s", holder.praiseGiftIcon);
        } else {
            holder.praiseGiftRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Limit types 1 to 4 map to lock, family, friend and invite icons. 0 or any other value hides
     * the icon.
     */
    private void bindLimitIcon(@NonNull RoomViewHolder holder, int limitType) {
        switch (limitType) {
            case 1:
                holder.limitIcon.setVisibility(View.VISIBLE);
                holder.limitIcon.setImageResource(R.drawable.icon_chat_room_grid_list_limit_lock);
                break;
            case 2:
                holder.limitIcon.setVisibility(View.VISIBLE);
                holder.limitIcon.setImageResource(R.drawable.icon_chat_room_grid_list_limit_family);
                break;
            case 3:
                holder.limitIcon.setVisibility(View.VISIBLE);
                holder.limitIcon.setImageResource(R.drawable.icon_chat_room_grid_list_limit_friend);
                break;
            case 4:
                holder.limitIcon.setVisibility(View.VISIBLE);
                holder.limitIcon.setImageResource(R.drawable.icon_chat_room_grid_list_limit_invite);
                break;
            default:
                holder.limitIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The name is trimmed and its emoji are parsed at small size. An empty name still sets ""
     * because onGetUserCard treats an empty name view as the signal to show the owner's name
     * instead; the view's visibility is left as it was.
     */
    private void bindRoomName(@NonNull RoomViewHolder holder, RoomInfo item) {
        String roomTitle = item.getName();
        if (!TextUtils.isEmpty(roomTitle)) {
            holder.roomNameText.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(getContext(), roomTitle.trim(), ParseIOSEmoji.EmojiType.SMALL);
            holder.roomNameText.setText(builder);
        } else {
            holder.roomNameText.setText("");
        }
    }

    /**
     * The online count is shown as a plain decimal, so 1234 reads "1234". The root is forced
     * visible because updateRoomTypeIcon only sets its background.
     */
    private void bindPeopleCount(@NonNull RoomViewHolder holder, RoomInfo item) {
        holder.peopleCountRoot.setVisibility(View.VISIBLE);
        String peopleCount = String.valueOf(item.getOnlineNum());
        holder.peopleCountText.setText(peopleCount);
    }

    /**
     * roomIcon packs two fields: the high nibble (mask 0xf0) is the main tag and the low nibble
     * (mask 0xf) is the sub tag. The text color and drawables are reset at the start because the
     * official branch turns the text black and the intimate-recommend branch adds an icon, and a
     * recycled cell would keep both.
     */
    private void bindRoomTag(@NonNull RoomViewHolder holder, RoomInfo item) {
        holder.roomTagText.setCompoundDrawables(null, null, null, null);
        holder.roomTagText.setTextColor(getContext().getResources().getColor(R.color.white));
        int tag = item.getRoomIcon();
        int mainTag = tag & 0xf0;
        if (mainTag == 32) { //亲密好友
            // For example, roomIcon 0x22 gives main tag 32 and sub tag 2, so it shows the
            // intimate-friend text with the recommend background and icon. 0x21 shows the same
            // text with the friend background and no icon.
            int userTag = tag & 0xf;
            if (userTag == 2) {
                holder.roomTagText.setVisibility(View.VISIBLE);
                holder.roomTagText.setText(R.string.vst_string_intimate_friend);
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_room_recommend);
                holder.roomTagText.setBackgroundResource(R.drawable.item_online_room_grid_list_room_tag_recommend);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds must
                // be set first. The icon then goes on the leading side: left in left-to-right
                // layouts and right otherwise.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (RtlUtils.isLTR()) {
                    holder.roomTagText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    holder.roomTagText.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                holder.roomTagText.setVisibility(View.VISIBLE);
                holder.roomTagText.setText(R.string.vst_string_intimate_friend);
                holder.roomTagText.setBackgroundResource(R.drawable.item_online_room_grid_list_room_tag_friend);
            }
        } else if (mainTag == 16) { //关注
            holder.roomTagText.setVisibility(View.VISIBLE);
            holder.roomTagText.setText(R.string.vst_string_chat_room_pay_attention);
            holder.roomTagText.setBackgroundResource(R.drawable.item_online_room_grid_list_room_tag_follow);
        } else if (mainTag == 48) { //我的
            holder.roomTagText.setVisibility(View.VISIBLE);
            holder.roomTagText.setText(R.string.chat_room_tag_my);
            holder.roomTagText.setBackgroundResource(R.drawable.item_online_room_grid_list_room_tag_my);
        } else if (mainTag == 64) { //cp
            holder.roomTagText.setVisibility(View.VISIBLE);
            // The cp tag shows only its layered background, with no text.
            holder.roomTagText.setText("");
            holder.roomTagText.setBackgroundResource(R.drawable.layer_icon_room_tag_cp_new);
        } else {
            // The sub tag is read only when the main tag is not 16, 32, 48 or 64. For example,
            // roomIcon 0x01 has main tag 0 and sub tag 1, so it shows the official tag with black
            // text. Sub tags other than 1, 2 and 3 hide the tag.
            int userTag = tag & 0xf;
            if (userTag == 3) { //活动
                holder.roomTagText.setVisibility(View.VISIBLE);
                holder.roomTagText.setText(R.string.vst_string_chat_room_tag_activity);
                holder.roomTagText.setBackgroundResource(R.drawable.item_online_room_grid_list_room_tag_activity);
            } else if (userTag == 1) { //官方
                holder.roomTagText.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black));
                holder.roomTagText.setVisibility(View.VISIBLE);
                holder.roomTagText.setText(R.string.chat_room_tag_official);
                holder.roomTagText.setBackgroundResource(R.drawable.item_online_room_grid_list_room_tag_offical);
            } else if (userTag == 2) { //推荐
                holder.roomTagText.setVisibility(View.VISIBLE);
                holder.roomTagText.setText(R.string.vst_string_chat_room_tag_recommend);
                holder.roomTagText.setBackgroundResource(R.drawable.item_online_room_grid_list_room_tag_recommend);
            } else { //无标签默认隐藏
                holder.roomTagText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checked in order, so position 0 with a header is always type 0 even if it is also the last
     * row. The footer type is tied to position 1 and the loading type to the last position; every
     * other row is a room, type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return 0;
        } else if (position == 1 && footerView != null) {
            return 1;
        } else if (position == getItemCount() - 1 && loadingView != null) {
            return 3;
        }
        return 2;
    }

    /**
     * Header, footer and loading rows get no binding. Room rows are offset by headerCount: with
     * headerCount 1, position 3 binds items[2]. Any index outside items is skipped, and the cell
     * is left as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0 || getItemViewType(position) == 1 || getItemViewType(position) == 3) {
        } else {
            int itemPosition = position - headerCount;
            if (itemPosition >= 0 && itemPosition < items.size()) {
                RoomInfo info = items.get(itemPosition);
                bindRoom((RoomViewHolder) holder, info);
                // Both listeners capture this row's RoomInfo and end in joinRoom. A View holds a
                // single click listener, so the later call is the one that takes effect.
                holder.itemView.setOnClickListener((v) -> onRoomClick(info, v));
                holder.itemView.setOnClickListener(v -> onRoomItemClick(info, v));

            }
        }
    }

    /**
     * Header, footer and loading rows reuse the one shared view instance held by the base adapter.
     * Footer and loading rows get full-width LinearLayout params, while the header keeps its own.
     * Room cells are inflated with attachToRoot false, since RecyclerView attaches them itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0 && headerView != null) {
            return new RoomViewHolder(headerView);
        } else if (viewType == 1 && footerView != null) {
            footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RoomViewHolder(footerView);
        } else if (viewType == 3 && loadingView != null) {
            loadingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RoomViewHolder(loadingView);
        }
        View view = getLayoutInflater().inflate(R.layout.item_online_room_grid_column1, parent, false);
        return new RoomViewHolder(view);
    }

    /**
     * The holder is used for every row type, so its view fields may be null for header, footer and
     * loading views; those rows are never bound. The class is static, so a holder keeps no
     * reference to the adapter.
     */
    private static class RoomViewHolder extends RecyclerView.ViewHolder implements UserCardListener {

        /**
         * Set in bindRoom, and shown by onGetUserCard as the name when both the room name and the
         * owner's display name are empty.
         */
        long roomId;
        View roomRootView;
        View peopleCountRoot;
        ImageView roomTypeIcon;
        ImageView roomTypeTailIcon;
        TextView peopleCountText;
        View praiseGiftRoot;
        WebImageProxyView praiseGiftIcon;
        TextView praiseGiftText;
        WebImageProxyView userAvatar;
        ImageView superPraiseIcon;
        ImageView superGenderIcon;
        TextView userNameAndGender;
        TextView locationText;
        ImageView rouletteIcon;
        TextView labelText;
        FrameLayout labelOffRoot;
        WebImageProxyView roomBgImage;
        TextView labelOffText;
        TextView roomNameText;
        ImageView limitIcon;
        //特别关注
        SpecialFocusLayout specialConcernLayout;
        RelativeLayout userAvatarRoot;
        //布局容器
        RatioRelativeLayout bgContainer;
        //标签
        TextView roomTagText;
        /**
         * Set by bindAvatar. It is returned by getUserID and read when the header is clicked, so
         * both always use the room bound most recently.
         */
        int userId;
        RelativeLayout headerRoot;
        TextView userNameText;
        View randomRoomRoot;
        GradientTextView randomRoomName;
        TextView randomRoomIntro;

        public RoomViewHolder(View itemView) {
            super(itemView);
            roomRootView = itemView.findViewById(R.id.grid_item_room_root);
            randomRoomRoot = itemView.findViewById(R.id.grid_item_random_room_root);
            randomRoomName = (GradientTextView) itemView.findViewById(R.id.grid_item_random_room_name);
             randomRoomIntro = (TextView) itemView.findViewById(R.id.grid_item_random_intro);
            roomBgImage = itemView.findViewById(R.id.grid_item_room_bg);
            // The null check is needed because header, footer and loading views may lack this id.
            // Only the top corners are rounded, to 16dp each.
            if (roomBgImage != null) {
                RoundParams roundParams = new RoundParams(false);
                roundParams.setTopLeftCornerRadius(ViewHelper.dp2px(AppContext.getAppContext(), 16F));
                roundParams.setTopRightCornerRadius(ViewHelper.dp2px(AppContext.getAppContext(), 16F));
                roomBgImage.setRoundParams(roundParams);
            }
            peopleCountRoot = itemView.findViewById(R.id.grid_item_room_people_count_root);
            roomTypeIcon = itemView.findViewById(R.id.grid_item_room_type);
            roomTypeTailIcon = itemView.findViewById(R.id.grid_item_room_type_tail);
            peopleCountText = itemView.findViewById(R.id.grid_item_room_people_count);
            praiseGiftRoot = itemView.findViewById(R.id.grid_item_room_give_praise_gift_root);
            praiseGiftIcon = itemView.findViewById(R.id.grid_item_room_give_praise_gift_icon);
            praiseGiftText = itemView.findViewById(R.id.grid_item_room_give_praise_gift_text);
            userAvatar = itemView.findViewById(R.id.grid_item_room_user_avatar);
            superPraiseIcon = itemView.findViewById(R.id.grid_item_room_super_praise);
            superGenderIcon = itemView.findViewById(R.id.grid_item_room_super_gender);
            userNameAndGender = itemView.findViewById(R.id.grid_item_room_user_name_and_gender);
            locationText = itemView.findViewById(R.id.grid_item_room_location);
            rouletteIcon = itemView.findViewById(R.id.grid_item_room_roulette_game);
            labelText = itemView.findViewById(R.id.grid_item_room_label);
            labelOffRoot = itemView.findViewById(R.id.fl_grid_item_room_label_off);
            labelOffText = itemView.findViewById(R.id.grid_item_room_label_off);
            roomNameText = itemView.findViewById(R.id.grid_item_room_name);
            limitIcon = itemView.findViewById(R.id.grid_item_room_limit_lock);
            specialConcernLayout = itemView.findViewById(R.id.grid_item_room_special_concern);
            userAvatarRoot = itemView.findViewById(R.id.grid_item_room_user_avatar_root);
            bgContainer = itemView.findViewById(R.id.rl_bg_container);
            roomTagText = itemView.findViewById(R.id.grid_item_room_tag);
            headerRoot = itemView.findViewById(R.id.header_root);
            userNameText = itemView.findViewById(R.id.user_name_tv);
        }

        /**
         * The owner's display name replaces the room name only when the trimmed room name is
         * empty, and the room id is used if that is empty too. The user name view changes only for
         * a non-empty name. Gender type 1 shows the male icon and any other value shows the female
         * icon.
         */
        @Override
        public void onGetUserCard(UserCard userCard) {
            if (TextUtils.isEmpty(roomNameText.getText().toString().trim())) {//如果房间名字为空，显示对方昵称或id
                UserDisplayHelper.setDisplayName(roomNameText, userCard.getUserId(), userCard, AppContext.getAppContext());
                if (TextUtils.isEmpty(roomNameText.getText().toString().trim())) {
                    roomNameText.setText(String.valueOf(roomId));
                }
            }
            if (!TextUtils.isEmpty(userCard.getUserName())) {
                userNameText.setText(userCard.getUserName());
            }
            superGenderIcon.setImageResource(userCard.getGenderType() == 1 ? R.drawable.room_new_male : R.drawable.room_new_female);
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    /**
     * A null item, or a closed room that is not random, gets a toast before the throttle is
     * checked, so that toast is never suppressed. The join type is 23 for random rooms, 24 for
     * main tag 32, 25 for main tag 16, and otherwise the mapping of the stored joinType, with 100
     * added in every case. For example, roomIcon 0x21 gives 24 and then 124.
     */
    public void joinRoom(BaseActivity context, RoomInfo item) {
        if (item == null || (!item.isOpen() && !item.isRandomRoom())) {
            context.showToast(R.string.chat_room_load_data);
            return;
        }
        if (!clickInterval.check()) {
            return;
        }
        context.showWaitingDialog(R.string.common_please_wait, 0);
        int joinType;
        if (item.isRandomRoom()) {
            joinType = 23;
        } else if ((item.getRoomIcon() & 0xf0) == 32) {
            joinType = 24;
        } else if ((item.getRoomIcon() & 0xf0) == 16) {
            joinType = 25;
        } else {
            joinType = RoomListBaseUINew.getJoinTypeById(this.joinType);
        }
        joinType += 100;
        // These three ids skip the computed join type and always join a random room with fixed
        // arguments. The waiting dialog is dismissed as soon as the chosen helper call returns.
        if (item.getRoomId() == 2147000003L || item.getRoomId() == 2147000001L
                || item.getRoomId() == 2147000002L) {
            RoomJoinHelper.joinRandomRoom(context, 1, 23, 0);
        } else {
            RoomJoinHelper.joinRoomOnBackground(context, new JoinRoom(item, joinType));
        }
        context.dismissWaitingDialog();
    }

    /**
     * Both click helpers cast getContext() to BaseActivity, so the adapter must be built with a
     * BaseActivity context or a tap throws ClassCastException.
     */
    private void onRoomClick(RoomInfo info, View v) {
        joinRoom((BaseActivity) getContext(), info);
    }

    private void onRoomItemClick(RoomInfo roomInfo, View view) {
        joinRoom((BaseActivity) getContext(), roomInfo);
    }

    /**
     * Only read in joinRoom's fallback branch. Until it is called, the field is 0, and 0 is what
     * gets passed to getJoinTypeById.
     */
    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }
}
