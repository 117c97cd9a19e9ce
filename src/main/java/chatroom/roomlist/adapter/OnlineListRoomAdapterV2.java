/*
 * Binds the V2 online room list. Each adapter position maps to a view type: header, footer,
 * loading row, random-match row, or standard room row. Then the matching layout is inflated, and
 * standard rows are filled by a fixed run of bind helpers that each read one RoomInfo. Positions
 * are shifted by the inherited headerCount before indexing getItems(), so the header, footer and
 * loading views never touch the room list. Standard rows keep a view binding and the owner id, and
 * act as the UserCardListener that later receives the owner's name and gender. Row clicks go to
 * the inherited listener, and owner avatar or owner info clicks open the owner's friend page.
 */
package chatroom.roomlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.RoleType;
import app.model.RoomInfo;

import app.topic.RoomTopicLabel;

import app.room.list.RoomsListManager;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemOnlineRoomListV2Binding;

import common.ui.UserDisplayHelper;

import chatroom.roomtopic.ui.TopicGradientHelper;

import app.avatar2.OrnamentAvatarManager;

import app.context.AppContext;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import moment.DistanceFormatter;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.image2.ImageLoader2;

import friend.FriendHomeUI;

import home.MeUI;

import java.util.List;
import java.util.Locale;

import app.common.UserCardManager;

/**
 * headerView, footerView, loadingView, headerCount, listener, getItems(), getContext() and
 * getLayoutInflater() are not declared here, so they come from the OnlineRoomAdapterNew hierarchy.
 */
public class OnlineListRoomAdapterV2 extends OnlineRoomAdapterNew {
    /**
     * Image display options, set once in the constructor to center-crop scaling.
     */
    private final DisplayOptions displayOptions = new DisplayOptions();

    public OnlineListRoomAdapterV2(Context context) {
        super(context);
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
    }

    /**
     * Returns 3 for the header at position 0, 4 for the footer at position 1, and 5 for the
     * loading view at the last position. Each of these applies only while its view field is
     * non-null, and the checks run in that order. Rooms then get 2 when random or carrying the
     * fixed id 2147000001, 1 for roomType 1, and 0 otherwise. Example: with headerCount 1,
     * position 3 reads getItems().get(2).
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return 3;
        }
        if (position == 1 && footerView != null) {
            return 4;
        }
        if (position == getItemCount() - 1 && loadingView != null) {
            return 5;
        }
        // Turns the adapter position into a list index; an index past the end, or a null entry,
        // falls back to type 0 instead of throwing.
        position = position - headerCount;
        if (position >= getItems().size()) {
            return 0;
        }
        RoomInfo roomInfo = getItems().get(position);
        if (roomInfo == null) {
            return 0;
        }
        // bindRandomRoom repeats this exact test, so rows typed 2 here pass its check when bound
        // with the same RoomInfo.
        if (roomInfo.isRandomRoom() || roomInfo.getId() == 2147000001L) {
            return 2;
        }
        if (roomInfo.getRoomType() == 1) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, and header,
        // footer and loading rows are left exactly as supplied.
        int viewType = getItemViewType(position);
        if (viewType == 3 || viewType == 4 || viewType == 5) {
            //do nothing.
        } else {
            int index = position - headerCount;
            RoomInfo roomInfo = getItems().get(index);
            // The listener captures this bind's position and roomInfo and is replaced on every
            // bind, so a recycled view never reports the room it showed before.
            holder.itemView.setOnClickListener(v -> onItemClick(position, roomInfo, v));
            if (holder instanceof RandomViewHolder) {
                bindRandomRoom((RandomViewHolder) holder, roomInfo);
            } else if (holder instanceof ItemViewHolder) {
                // roomId is stored after bindItem. The owner avatar is bound last and still runs
                // for a room with id 0, even though bindItem binds nothing else for it.
                var itemHolder = (ItemViewHolder) holder;
                bindItem(itemHolder, roomInfo);
                itemHolder.roomId = roomInfo.getId();
                bindOwnerAvatar(itemHolder, roomInfo);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Special views are wrapped as ItemViewHolder without a binding, so binding stays null for
        // them; bindLiveAnim, bindOwnerAvatar and onGetUserCard all guard against that null.
        if (viewType == 3 && headerView != null) {
            return new ItemViewHolder(headerView);
        }
        if (viewType == 4 && footerView != null) {
            // Footer and loading views get full-width, wrap-height LinearLayout params, while the
            // header view keeps the params it already has.
            footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(footerView);
        }
        if (viewType == 5 && loadingView != null) {
            loadingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(loadingView);
        }
        // Types 0 and 1 share the standard layout and are the only holders given a binding; every
        // other type, in practice 2, gets the random-room layout and a RandomViewHolder.
        if ((viewType == 1 || viewType == 0)) {
            View itemView = getLayoutInflater().inflate(R.layout.item_online_room_list_v2, parent, false);
            ItemViewHolder holder = new ItemViewHolder(itemView);
            holder.binding = ItemOnlineRoomListV2Binding.bind(itemView);
            return holder;
        } else {
            View itemView = getLayoutInflater().inflate(R.layout.item_online_room_list_random_v2, parent, false);
            return new RandomViewHolder(itemView);
        }
    }

    /**
     * Maps the room's limit type to the lock badge: 1 through 4 each show the lock with its own
     * drawable, while 0 and any other value hide it. Every case sets visibility explicitly,
     * because a recycled row may still carry the previous room's badge.
     */
    private void setLockIcon(ItemViewHolder holder, int type) {
        ImageView ivHomeRoomListLock = holder.binding.ivHomeRoomListLock;
        switch (type) {
            case 1:
                ivHomeRoomListLock.setVisibility(View.VISIBLE);
                ivHomeRoomListLock.setImageResource(R.drawable.ic_home_room_list_lock_nor);
                break;
            case 2:// 亲友
                ivHomeRoomListLock.setVisibility(View.VISIBLE);
                ivHomeRoomListLock.setImageResource(R.drawable.ic_home_room_list_lock_family);
                break;
            case 3:// 好友
                ivHomeRoomListLock.setVisibility(View.VISIBLE);
                ivHomeRoomListLock.setImageResource(R.drawable.ic_home_room_list_lock_firend);
                break;
            case 4:// 邀请
                ivHomeRoomListLock.setVisibility(View.VISIBLE);
                ivHomeRoomListLock.setImageResource(R.drawable.ic_home_room_list_lock_invite);
                break;
            case 0:
            default:// 不加锁
                ivHomeRoomListLock.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A room id of 0 binds none of the row's views. Instead it passes 0 to
     * RoomsListManager.setRoomIdForModules and posts message 40120017, so the row keeps whatever
     * its recycled views last showed. For any other id the helpers run in the order below, and
     * each one sets the visibility of the views it controls.
     */
    public void bindItem(ItemViewHolder holder, RoomInfo roomInfo) {
        if (roomInfo.getId() == 0) {
            RoomsListManager.setRoomIdForModules(roomInfo.getId());
            MessageProxy.sendMessage(40120017, -1, true);
        } else {
            bindOwner(holder, roomInfo);
            bindLiveAnim(holder, roomInfo);
            bindRoomName(holder, roomInfo);
            bindFire(holder, roomInfo);
            bindGame(holder, roomInfo);
            bindLabelOff(holder, roomInfo);
            bindFlower(holder, roomInfo);
            bindTopicLabel(holder, roomInfo);
            setLockIcon(holder, roomInfo.getLimitType());
            bindLocation(holder, roomInfo);
            bindPlaceholder(holder, roomInfo);
            // onlineNum is read once here and passed in, so bindMemberCount does not fetch it
            // again.
            bindMemberCount(roomInfo, holder, roomInfo.getOnlineNum());
            bindListenUsers(holder, roomInfo);
        }

    }

    private void bindPlaceholder(ItemViewHolder holder, RoomInfo roomInfo) {

    }

    /**
     * A roomType 2 room whose cpPrivilegeId maps to RoleType.WuXia2 shows its own count block and
     * hides the regular member block; all other rooms do the opposite. In the regular block a
     * negative onlineNum hides the icon and count. Only a count of 0 or more reaches
     * bindRoomTypeBackground, so for negative counts the type badge and row background keep their
     * previous look.
     */
    private void bindMemberCount(RoomInfo roomInfo, ItemViewHolder holder, int onlineNum) {
        if (roomInfo.getRoomType() == 2
                && RoleType.Companion.fromCode(roomInfo.getCpPrivilegeId()) == RoleType.WuXia2) {
            holder.binding.llHomeRoomListCpWuxiaRoot.setVisibility(View.VISIBLE);
            holder.binding.llLiveMemberRoot.setVisibility(View.GONE);
            holder.binding.tvHomeRoomListCpWuxiaNum.setText(onlineNum + "");
        } else {
            holder.binding.llHomeRoomListCpWuxiaRoot.setVisibility(View.GONE);
            holder.binding.llLiveMemberRoot.setVisibility(View.VISIBLE);
            if (onlineNum >= 0) {
                holder.binding.ivHomeRoomListMember.setVisibility(View.VISIBLE);
                holder.binding.tvHomeRoomListMemberCount.setVisibility(View.VISIBLE);
                holder.binding.tvHomeRoomListMemberCount.setText(String.valueOf(onlineNum));
                bindRoomTypeBackground(roomInfo, holder);
            } else {
                holder.binding.ivHomeRoomListMember.setVisibility(View.GONE);
                holder.binding.tvHomeRoomListMemberCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drawables and text color are reset first because only some branches set them. The high
     * nibble of roomIcon picks the tag: 0x20 uses vst_string_intimate_friend, 0x10 the follow tag,
     * 0x30 the "my" tag, and 0x40 an image-only tag with empty text. Any other high nibble falls
     * back to the low nibble: 3 activity, 1 official, 2 recommend, and anything else hidden.
     * Example: 0x22 gives 0x20 and 2, so the text shows on the recommend background with an icon;
     * 0x03 gives 0x00 and 3, the activity tag.
     */
    private void bindTopicLabel(ItemViewHolder holder, RoomInfo roomInfo) {
        holder.binding.chatRoomListItemTopicLabel.setCompoundDrawables(null, null, null, null);
        holder.binding.chatRoomListItemTopicLabel.setTextColor(getContext().getResources().getColor(R.color.white));
        int info = roomInfo.getRoomIcon();

        if ((info & 0xf0) == 0x20) {
            int type = (info & 0x0f);
            if (type == 2) {
                holder.binding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
                holder.binding.chatRoomListItemTopicLabel.setText(R.string.vst_string_intimate_friend);
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_room_recommend);
                holder.binding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_recommend);
                // Bounds are required because setCompoundDrawables, unlike the WithIntrinsicBounds
                // variant, draws nothing until the drawable has bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The icon sits on the start side: on the left in left-to-right layouts and on the
                // right otherwise.
                if (RtlUtils.isLTR()) {
                    holder.binding.chatRoomListItemTopicLabel.setCompoundDrawables(drawable, null, null, null);
                } else {
                    holder.binding.chatRoomListItemTopicLabel.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                holder.binding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
                holder.binding.chatRoomListItemTopicLabel.setText(R.string.vst_string_intimate_friend);
                holder.binding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_friend);
            }
        } else if ((info & 0xf0) == 0x10) {
            holder.binding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
            holder.binding.chatRoomListItemTopicLabel.setText(R.string.vst_string_chat_room_pay_attention);
            holder.binding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_follow);
        } else if ((info & 0xf0) == 0x30) {
            holder.binding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
            holder.binding.chatRoomListItemTopicLabel.setText(R.string.chat_room_tag_my);
            holder.binding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_my);
        } else if ((info & 0xf0) == 0x40) {
            holder.binding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
            holder.binding.chatRoomListItemTopicLabel.setText("");
            holder.binding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.ic_home_room_list_cp);
        } else {
            int type = (info & 0x0f);
            if (type == 3) {
                holder.binding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
                holder.binding.chatRoomListItemTopicLabel.setText(R.string.vst_string_chat_room_tag_activity);
                holder.binding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_activity);
            } else if (type == 1) {
                // This is the only branch that overrides the white text color set at the top of
                // the method.
                holder.binding.chatRoomListItemTopicLabel.setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black));
                holder.binding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
                holder.binding.chatRoomListItemTopicLabel.setText(R.string.chat_room_tag_official);
                holder.binding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_offical);
            } else if (type == 2) {
                holder.binding.chatRoomListItemTopicLabel.setVisibility(View.VISIBLE);
                holder.binding.chatRoomListItemTopicLabel.setText(R.string.vst_string_chat_room_tag_recommend);
                holder.binding.chatRoomListItemTopicLabel.setBackgroundResource(R.drawable.item_online_room_list_room_tag_recommend);
            } else {
                holder.binding.chatRoomListItemTopicLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows up to three listener avatars from getUserIds(), and a null or empty list hides the
     * whole strip. A longer list is cut to its first three entries through subList, which is a
     * view over the original list and is only read here. Example: five ids fill ivMember1 to
     * ivMember3 with the first three ids.
     */
    private void bindListenUsers(ItemViewHolder holder, RoomInfo roomInfo) {
        List<Integer> userId = roomInfo.getUserIds();
        if (userId == null || userId.isEmpty()) {
            holder.binding.llListenUsersRoot.setVisibility(View.GONE);
            return;
        }
        holder.binding.llListenUsersRoot.setVisibility(View.VISIBLE);
        if (userId.size() > 3) {
            userId = userId.subList(0, 3);
        }
        if (userId.size() == 1) {
            holder.binding.ivMember1.setVisibility(View.VISIBLE);
            holder.binding.ivMember2.setVisibility(View.GONE);
            holder.binding.ivMember3.setVisibility(View.GONE);
            OrnamentAvatarManager.displayAvatarSimple(userId.get(0), holder.binding.ivMember1);
        } else if (userId.size() == 2) {
            holder.binding.ivMember1.setVisibility(View.VISIBLE);
            holder.binding.ivMember2.setVisibility(View.VISIBLE);
            holder.binding.ivMember3.setVisibility(View.GONE);
            OrnamentAvatarManager.displayAvatarSimple(userId.get(0), holder.binding.ivMember1);
            OrnamentAvatarManager.displayAvatarSimple(userId.get(1), holder.binding.ivMember2);
        } else if (userId.size() == 3) {
            holder.binding.ivMember1.setVisibility(View.VISIBLE);
            holder.binding.ivMember2.setVisibility(View.VISIBLE);
            holder.binding.ivMember3.setVisibility(View.VISIBLE);
            OrnamentAvatarManager.displayAvatarSimple(userId.get(0), holder.binding.ivMember1);
            OrnamentAvatarManager.displayAvatarSimple(userId.get(1), holder.binding.ivMember2);
            OrnamentAvatarManager.displayAvatarSimple(userId.get(2), holder.binding.ivMember3);
        } else {
            holder.binding.ivMember1.setVisibility(View.GONE);
            holder.binding.ivMember2.setVisibility(View.GONE);
            holder.binding.ivMember3.setVisibility(View.GONE);
        }
    }

    /**
     * The outer frame's background is cleared on every bind, and the frame is shown only when a
     * label with a non-empty name exists. Both label types get the same gradient from labelType
     * and colorString with a 10f radius, plus white text. Type 1 also shows ivHomeListLabelOff and
     * the text view. Other types hide that icon, clear compound drawables and apply 5dp by 1dp
     * padding, and type 1 does not reset that padding.
     */
    private void bindLabelOff(ItemViewHolder holder, RoomInfo roomInfo) {
        holder.binding.flGridItemRoomLabelOff.setBackground(null);
        RoomTopicLabel roomTopicLabel = roomInfo.getRoomTopicLabel();
        if (roomTopicLabel == null || TextUtils.isEmpty(roomTopicLabel.getLabelName())) {
            holder.binding.flGridItemRoomLabelOff.setVisibility(View.GONE);
        } else {
            holder.binding.flGridItemRoomLabelOff.setVisibility(View.VISIBLE);

            if (roomTopicLabel.getLabelType() == 1) {
                holder.binding.gridItemRoomLabelOff.setBackground(TopicGradientHelper.createGradientDrawable(roomTopicLabel.getLabelType(), roomTopicLabel.getColorString(), 10f));
                holder.binding.gridItemRoomLabelOff.setText(roomTopicLabel.getLabelName());
                holder.binding.gridItemRoomLabelOff.setTextColor(Color.WHITE);
                holder.binding.gridItemRoomLabelOff.setVisibility(View.VISIBLE);
                holder.binding.ivHomeListLabelOff.setVisibility(View.VISIBLE);
            } else {
                holder.binding.ivHomeListLabelOff.setVisibility(View.GONE);
                holder.binding.gridItemRoomLabelOff.setCompoundDrawables(null, null, null, null);
                holder.binding.gridItemRoomLabelOff.setPadding(ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 1),
                        ViewHelper.dp2px(getContext(), 5), ViewHelper.dp2px(getContext(), 1));
                holder.binding.gridItemRoomLabelOff.setBackground(TopicGradientHelper.createGradientDrawable(roomTopicLabel.getLabelType(), roomTopicLabel.getColorString(), 10f));
                holder.binding.gridItemRoomLabelOff.setText(roomTopicLabel.getLabelName());
                holder.binding.gridItemRoomLabelOff.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Sets the title in this order: the label's topic text when non-empty, then the room id when
     * the name is empty, then the trimmed name run through ParseIOSEmoji.getContainFaceString with
     * the SMALL emoji type. A name made only of spaces passes the empty check and ends up as an
     * empty title after trimming.
     */
    private void bindRoomName(ItemViewHolder holder, RoomInfo roomInfo) {
        holder.binding.tvHomeRoomListRoomName.setVisibility(View.VISIBLE);
        String roomName = roomInfo.getName();
        RoomTopicLabel roomTopicLabel = roomInfo.getRoomTopicLabel();
        String labelName = "";
        if (roomTopicLabel != null) {
            labelName = roomTopicLabel.getTopic();
        }
        if (!TextUtils.isEmpty(labelName)) {// 如果有话题标签，直接使用话题内容
            holder.binding.tvHomeRoomListRoomName.setText(labelName);
        } else if (TextUtils.isEmpty(roomName)) {
            holder.binding.tvHomeRoomListRoomName.setText(String.valueOf(roomInfo.getId()));
        } else {
            roomName = roomName.trim();
            SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getContainFaceString(getContext(), roomName
                    , ParseIOSEmoji.EmojiType.SMALL);
            holder.binding.tvHomeRoomListRoomName.setText(spannableStringBuilder);
        }
    }

    private void bindOwner(ItemViewHolder holder, RoomInfo roomInfo) {

        // An ownerId of 0 falls back to the room id. The int cast keeps only the low 32 bits, and
        // that value is what incoming user cards are compared against.
        long ownerId = roomInfo.getOwnerId() == 0 ? roomInfo.getId() : roomInfo.getOwnerId();
        holder.ownerUserId = (int) ownerId;
        // The old name is cleared first so a recycled row never shows the previous owner while the
        // lookup is pending; ownerUserId must be set before the query, because onGetUserCard
        // matches replies against it.
        holder.binding.tvHomeRoomListOwnerName.setText("");
        UserDisplayHelper.queryUserInfoDefault(holder.ownerUserId, new UserInfoDispatcher(holder));
    }

    /**
     * Forwards to the inherited listener when one is set; with no listener, row clicks do nothing.
     */
    private void onItemClick(int position, RoomInfo roomInfo, View view) {
        if (listener != null) {
            listener.onItemClick(position, roomInfo);
        }
    }

    /**
     * Sets the member icon, then picks a type badge and row background from roomType, then from
     * hasVideo() with videoType, and otherwise uses the default pair. Example: roomType 0 with a
     * video of type 3 gets the share_screen badge and green background. Only the video branch
     * makes ivRoomListType visible; the other branches leave its visibility unchanged.
     */
    private void bindRoomTypeBackground(RoomInfo roomInfo, ItemViewHolder holder) {
        ImageView ivHomeRoomListMember = holder.binding.ivHomeRoomListMember;
        View llHomeRoomListItemBg = holder.binding.llHomeRoomListItemBg;
        ImageView ivRoomListType = holder.binding.ivRoomListType;

        int roomTypeRid = 0;
        int backgroundRrailId = 0;
        int memberIcon = 0;

        memberIcon = R.drawable.ic_home_room_list_member;
        ivHomeRoomListMember.setImageResource(memberIcon);

        if (roomInfo.getRoomType() == 1) {// 音乐
            roomTypeRid = R.drawable.bg_home_room_list_type_music;
            backgroundRrailId = R.drawable.bg_room_list_bg_purple;
        } else if (roomInfo.getRoomType() == 2) {// CP
            roomTypeRid = R.drawable.bg_home_room_list_type_cp;
            backgroundRrailId = R.drawable.bg_room_list_bg_pink;
        } else if (roomInfo.hasVideo()) {// 视频
            if (roomInfo.getVideoType() == 1 || roomInfo.getVideoType() == 2) {// 视频
                roomTypeRid = R.drawable.bg_home_room_list_type_video;
                backgroundRrailId = R.drawable.bg_room_list_bg_blue;
            } else if (roomInfo.getVideoType() == 3) {// 屏幕分享
                roomTypeRid = R.drawable.bg_home_room_list_type_share_screen;
                backgroundRrailId = R.drawable.bg_room_list_bg_green;
            }
            ivRoomListType.setVisibility(View.VISIBLE);
        } else {// 普通
            roomTypeRid = R.drawable.bg_home_room_list_type_nor;
            backgroundRrailId = R.drawable.bg_room_list_bg_yellow;
        }

        ivRoomListType.setImageResource(roomTypeRid);

        // an unknown video type keeps the current background
        if (backgroundRrailId != 0) {
            llHomeRoomListItemBg.setBackgroundResource(backgroundRrailId);
        }
    }

    private void bindLiveAnim(ItemViewHolder holder, RoomInfo roomInfo) {
        if (holder.binding == null) {
            return;
        }
        final String url = "res://app.example/2131230843";
        Uri uri = Uri.parse(url);
        holder.binding.ivLiveAnim.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri).setAutoPlayAnimations(true).build());
    }

    /**
     * The fire icon shows only when getSubscriberNum() is exactly 3, and any other count hides it.
     */
    private void bindFire(ItemViewHolder holder, RoomInfo roomInfo) {
        if (roomInfo.getSubscriberNum() == 3) {
            holder.binding.ivHomeRoomListFire.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivHomeRoomListFire.setVisibility(View.GONE);
        }
    }

    /**
     * gameState 1, 2 and 3 each show their own game icon; any other state hides the icon so a
     * recycled row loses the old one.
     */
    private void bindGame(ItemViewHolder holder, RoomInfo roomInfo) {
        if (roomInfo.getGameState() == 1) {
            holder.binding.ivHomeRoomListGame.setVisibility(View.VISIBLE);
            holder.binding.ivHomeRoomListGame.setImageResource(R.drawable.icon_chat_room_grid_list_roulettle_game);
        } else if (roomInfo.getGameState() == 2) {
            holder.binding.ivHomeRoomListGame.setVisibility(View.VISIBLE);
            holder.binding.ivHomeRoomListGame.setImageResource(R.drawable.roll_dice_yellow_icon);
        } else if (roomInfo.getGameState() == 3) {
            holder.binding.ivHomeRoomListGame.setVisibility(View.VISIBLE);
            holder.binding.ivHomeRoomListGame.setImageResource(R.drawable.icon_chat_room_grid_list_new_roulettle_icon);
        } else {
            holder.binding.ivHomeRoomListGame.setVisibility(View.GONE);
        }
    }

    /**
     * A RandomViewHolder given a room that fails this test is left untouched. roomLevel 2 selects
     * the random text color and the female icon, and every other level selects the male color and
     * icon.
     */
    private void bindRandomRoom(RandomViewHolder holder, RoomInfo roomInfo) {
        if (roomInfo.isRandomRoom() || roomInfo.getId() == 2147000001L) {

            holder.nameView.setText(roomInfo.getName());
            if (roomInfo.getRoomLevel() == 2) {
                holder.nameView.setTextColor(AppContext.getColor(R.color.home_room_list_random_text_color));
                holder.genderView.setImageResource(R.drawable.ic_home_room_list_female);
            } else {
                holder.nameView.setTextColor(AppContext.getColor(R.color.dynamic_male));
                holder.genderView.setImageResource(R.drawable.ic_home_room_list_male);
            }

            bindRandomDesc(holder, roomInfo);
        }
    }

    /**
     * Topic text wins when present. Otherwise the text depends on the current user's card from
     * UserCardManager.getMasterCard(): genderType 1 gets common_quick_enter_girl, and any other
     * value gets common_quick_enter_boy.
     */
    private void bindRandomDesc(RandomViewHolder holder, RoomInfo roomInfo) {
        RoomTopicLabel roomTopicLabel = roomInfo.getRoomTopicLabel();
        if (roomTopicLabel != null && !TextUtils.isEmpty(roomTopicLabel.getTopic())) {
            holder.descView.setText(roomTopicLabel.getTopic());
        } else {
            if (UserCardManager.getMasterCard().getGenderType() == 1) {
                holder.descView.setText(AppContext.getString3(R.string.common_quick_enter_girl));
            } else {
                holder.descView.setText(AppContext.getString3(R.string.common_quick_enter_boy));
            }
        }
        holder.descView.setVisibility(View.VISIBLE);
    }

    /**
     * The avatar is loaded from getOwnerId() directly with the "s" key, without the room-id
     * fallback that bindOwner applies. Both click listeners are rebound each time so they capture
     * the current room.
     */
    private void bindOwnerAvatar(ItemViewHolder holder, RoomInfo roomInfo) {
        if (holder.binding == null) {
            return;
        }
        ImageLoader2.getAvatarLoader().displayAvatar(roomInfo.getOwnerId(), holder.binding.ivRoomOwnerAvatar, "s"); // 设置房主头像
        holder.binding.ivRoomOwnerAvatar.setOnClickListener(v -> onAvatarClick(roomInfo, v));
        holder.binding.llOwnerInfoRoot.setOnClickListener(v -> onOwnerInfoClick(roomInfo, v));
    }

    /**
     * Opens FriendHomeUI for the owner with the arguments 0, 1 and MeUI's simple class name;
     * onOwnerInfoClick below does the same, so both targets lead to one page.
     */
    private void onAvatarClick(RoomInfo roomInfo, View view) {
        FriendHomeUI.startActivity(getContext(), roomInfo.getOwnerId(), 0, 1, MeUI.class.getSimpleName());
    }

    private void onOwnerInfoClick(RoomInfo roomInfo, View view) {
        FriendHomeUI.startActivity(getContext(), roomInfo.getOwnerId(), 0, 1, MeUI.class.getSimpleName());
    }

    /**
     * Shown only for a flower room with a non-zero gift id. Locale.ENGLISH keeps the digits ASCII
     * in every locale, so a count of 5 reads "x5".
     */
    private void bindFlower(ItemViewHolder holder, RoomInfo roomInfo) {
        if (!roomInfo.isFlowerRoom() || roomInfo.getGiftId() == 0) {
            holder.binding.ivHomeRoomListFlower.setVisibility(View.GONE);
            holder.binding.tvHomeRoomListFlowerCount.setVisibility(View.GONE);
        } else {
            holder.binding.ivHomeRoomListFlower.setVisibility(View.VISIBLE);
            holder.binding.tvHomeRoomListFlowerCount.setVisibility(View.VISIBLE);
            String cnt = String.format(Locale.ENGLISH, "x%d", roomInfo.getPraiseOnceGiftCnt());
            holder.binding.tvHomeRoomListFlowerCount.setText(cnt);
            ImageLoader2.getGiftLoader().displayGift(roomInfo.getGiftId(), "s", holder.binding.ivHomeRoomListFlower);
        }
    }

    /**
     * Hidden when the area is empty. When rate is non-zero and score is not 0.0, showDistance gets
     * the area, score and rate. If either is zero, setDistanceText gets the area and currentOrder
     * instead.
     */
    private void bindLocation(ItemViewHolder holder, RoomInfo roomInfo) {
        if (TextUtils.isEmpty(roomInfo.getArea())) {
            holder.binding.llHomeRoomListLocationRoot.setVisibility(View.GONE);
        } else {
            holder.binding.llHomeRoomListLocationRoot.setVisibility(View.VISIBLE);
            if (roomInfo.getRate() != 0 && roomInfo.getScore() != 0.0) {
                DistanceFormatter.INSTANCE.showDistance(roomInfo.getArea(),
                        holder.binding.tvHomeRoomListLocation,
                        roomInfo.getScore(),
                        roomInfo.getRate());
            } else {
                DistanceFormatter.INSTANCE.setDistanceText(roomInfo.getArea(),
                        holder.binding.tvHomeRoomListLocation,
                        roomInfo.getCurrentOrder());
            }
        }
    }

    /**
     * Holder for standard rows, and, with a null binding, for header, footer and loading views. It
     * is its own UserCardListener: getUserID reports ownerUserId, and onGetUserCard drops cards
     * for any other user. That way a late reply for a room this recycled row no longer shows
     * cannot overwrite the current owner's name.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder implements UserCardListener {

        public long roomId;
        public int ownerUserId;

        ItemOnlineRoomListV2Binding binding;

        @Override
        public int getUserID() {
            return this.ownerUserId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            if (this.binding == null) {
                return;
            }
            if (userCard.getUserId() == this.ownerUserId) {
                this.binding.tvHomeRoomListOwnerName.setText(userCard.getUserName());
                // genderType 1 shows the gender_m icon; any other value, including unknown, shows
                // gender_f.
                this.binding.itemRoomSuperGender.setImageResource(userCard.getGenderType() == 1 ? R.drawable.ic_home_room_list_gender_m : R.drawable.ic_home_room_list_gender_f);
            }
        }

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Looks up its views once at creation; bindRandomRoom and bindRandomDesc then write the name,
     * its color, the gender icon and the description.
     */
    static class RandomViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        private final TextView descView;
        private ImageView genderView;

        public RandomViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.random_avatar);
            nameView = itemView.findViewById(R.id.gradinte_text);
            descView = itemView.findViewById(R.id.tv_gradinet_desc);
            genderView = itemView.findViewById(R.id.iv_home_room_list_random_gender);
        }
    }
}
