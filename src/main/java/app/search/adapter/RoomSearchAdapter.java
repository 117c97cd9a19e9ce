/*
 * Binds search-result rooms into list rows, with each row showing the avatar, the name with
 * keyword characters coloured, the location, a description and an optional topic label. In
 * MODE_CHAT, getView also starts an asynchronous room-property query for each row and fills in the
 * lock icon and the online count when the result arrives. Because rows are recycled, that callback
 * holds the row view weakly and checks three things before drawing: the view still exists, its
 * hash still matches, and the holder's roomId still equals the queried room. Clicking a row opens
 * the offline room info screen for that room, and onDataChanged only triggers a redraw.
 */
package app.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.RoomInfo;
import app.model.RoomOnlineInfo;

import app.topic.RoomTopicLabel;

import app.model6.ParcelableInfo;

import app.context.AppContext;

import app.log.Log2;

import app.room.list.RoomsListManager;

import chatroom.core.RoomOfflineInfoUI;

import chatroom.roomtopic.ui.TopicGradientHelper;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RoomSearchAdapter extends BaseListAdapter<RoomInfo> implements AdapterView.OnItemClickListener, DataListener {
    /**
     * This is the only mode value the code compares against; any other mode hides the online count
     * and lock icon, and describes a room by its intro only.
     */
    public static final int MODE_CHAT = 1;
    private final int mode;
    /**
     * Holds the current search term; getKeyword reads its title, so this field may stay null.
     */
    private ParcelableInfo keyword;

    // 给字符串特定关键字加色
    @SuppressLint("DefaultLocale")
    public static SpannableStringBuilder highlightMatches(CharSequence text, CharSequence keyword) {
        // Colours single characters, not substrings: every keyword character is compared with
        // every text character. For example, text "Abc a" with keyword "a" colours positions 0 and
        // 3, and keyword "ab" colours every a and b anywhere in the text. A null or empty keyword
        // returns the unstyled copy.
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        if (text == null || keyword == null || keyword.length() == 0) {
            return sb;
        }
        for (int i = 0; i < keyword.length(); i++) {
            for (int k = 0; k < text.length(); k++) {
                // Letters are matched case-insensitively by lowercasing one-character strings; any
                // pair that is not two letters falls through to the exact comparison below.
                if (Character.isLetter(keyword.charAt(i)) && Character.isLetter(text.charAt(k))) {
                    if (("" + keyword.charAt(i)).toLowerCase().equals(("" + text.charAt(k)).toLowerCase())) {
                        // 需要高亮显示
                        ForegroundColorSpan fcs = new ForegroundColorSpan(AppContext.getAppContext().getResources().getColor(R.color.common_text_yellow));
                        // 设置颜色
                        sb.setSpan(fcs, k, k + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (("" + keyword.charAt(i)).equals(("" + text.charAt(k)))) {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(AppContext.getAppContext().getResources().getColor(R.color.common_text_yellow));
                    // 设置颜色
                    sb.setSpan(fcs, k, k + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sb;
    }

    public RoomSearchAdapter(Context context, int mode) {
        super(context, new ArrayList<>());
        this.mode = mode;
    }

    @Override
    public View getView(RoomInfo roomInfo, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating with a null parent drops the root's layout params, so the next line sets
            // AbsListView params with a fixed 70dp height.
            convertView = getLayoutInflater().inflate(R.layout.item_search_room_list, null, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 70)));
            holder = new ViewHolder();
            holder.rootWithoutInfo = convertView.findViewById(R.id.room_search_item_without_info_layout);
            holder.firstLine = convertView.findViewById(R.id.room_search_item_first_line);
            holder.secondLine = convertView.findViewById(R.id.room_search_item_second_line);
            holder.avatar = convertView.findViewById(R.id.room_search_item_avatar);
            // Avatars get 2dp rounded corners applied to the bitmap only.
            holder.avatar.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 2)));
            holder.lockIcon = convertView.findViewById(R.id.room_search_item_lock_icon);
            holder.nameText = convertView.findViewById(R.id.room_search_item_name);
            holder.locationText = convertView.findViewById(R.id.room_search_item_location);
            holder.onlineNumberText = convertView.findViewById(R.id.room_search_item_online_number);
            holder.descriptionText = convertView.findViewById(R.id.room_search_item_description);
            holder.groupModeText = convertView.findViewById(R.id.room_search_item_group_mode);
            holder.createDateText = convertView.findViewById(R.id.room_search_item_create_dt);
            holder.topicLabel = convertView.findViewById(R.id.chat_room_list_item_topic_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 房间名字为空时显示无信息布局
        if (roomInfo.getName() == null || roomInfo.getName().trim().length() == 0) {
            holder.rootWithoutInfo.setVisibility(View.VISIBLE);
        } else {
            holder.rootWithoutInfo.setVisibility(View.GONE);
        }
        // Each bind step sets or hides its own views on every call, so nothing carries over from
        // the room this recycled view showed before.
        loadAvatar(holder, roomInfo);
        bindName(holder, roomInfo);
        bindLocation(holder, roomInfo);
        bindDescription(holder, roomInfo);
        bindTopicLabel(holder, roomInfo);
        hideCreateDate(holder);
        if (mode == MODE_CHAT) {
            // The holder remembers which room it now shows, so a late result for an earlier room
            // can be dropped.
            holder.roomId = roomInfo.getId();
            // Both views start hidden and only become visible once the query result for this room
            // arrives.
            holder.onlineNumberText.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.GONE);
            RoomsListManager.queryRoomProperty(roomInfo.getId(), false, new SearchCallback(convertView) {
                @Override
                public void onCallback(boolean successful, RoomOnlineInfo roomOnlineInfo) {
                    if (successful) {
                        // The row view has been collected or no longer matches the view this
                        // callback was created for.
                        if (isStale()) {
                            return;
                        }
                        // The holder is read from the view at callback time, not captured, so it
                        // reflects any rebinding that happened meanwhile.
                        ViewHolder holder = (ViewHolder) getHostView().getTag();
                        if (holder != null) {
                            Dispatcher.runOnUiThread(() -> {
                                // This check runs inside the posted task because the row can be
                                // rebound between the callback and the moment the task runs.
                                if (holder.roomId == roomInfo.getId()) {
                                    bindRoomOnlineInfo(holder, roomOnlineInfo);
                                }
                            });
                        }
                    }
                }

                private void bindRoomOnlineInfo(ViewHolder holder, RoomOnlineInfo roomOnlineInfo) {
                    bindLockIcon(holder, roomOnlineInfo.getLimitType());
                    bindOnlineNumber(holder, roomOnlineInfo.getMemberCount());
                }
            });
        } else {
            holder.onlineNumberText.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * A positive count shows the number followed by the person suffix string; for example, 12
     * shows "12" plus that suffix. Zero or a negative count hides the view.
     */
    private void bindOnlineNumber(ViewHolder holder, int onlineNumber) {
        if (mode == MODE_CHAT) {
            if (onlineNumber > 0) {
                holder.onlineNumberText.setVisibility(View.VISIBLE);
                holder.onlineNumberText.setText(onlineNumber + getContext().getString(R.string.vst_string_chat_room_person_suffix));
            } else {
                holder.onlineNumberText.setVisibility(View.GONE);
            }
        } else {
            holder.onlineNumberText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps limitType to an icon: 0 hides it, 1 to 4 pick the lock, family, friend and invite
     * drawables, and any other value hides it.
     */
    private void bindLockIcon(ViewHolder holder, int limitType) {
        if (mode == MODE_CHAT) {
            switch (limitType) {
                case 0:
                    holder.lockIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setImageResource(R.drawable.icon_chat_room_lock);
                    break;
                case 2:
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setImageResource(R.drawable.icon_chat_room_family);
                    break;
                case 3:
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setImageResource(R.drawable.icon_chat_room_friend);
                    break;
                case 4:
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.lockIcon.setImageResource(R.drawable.icon_chat_room_notification_invite);
                    break;
                default:
                    holder.lockIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Base callback for the online-info query. It keeps only a weak reference to the row view plus
     * that view's hash taken at creation, so a pending query does not hold the view alive.
     */
    private static abstract class SearchCallback implements CallbackCache.Callback<RoomOnlineInfo> {
        private int viewHash;
        private WeakReference<View> viewRef;

        public SearchCallback(View hostView) {
            viewHash = hostView.hashCode();
            viewRef = new WeakReference<>(hostView);
        }

        /**
         * Returns true when the view has been collected or its hashCode differs from the one
         * captured in the constructor.
         */
        protected boolean isStale() {
            View hostView = viewRef.get();
            return hostView == null || hostView.hashCode() != viewHash;
        }

        protected View getHostView() {
            return viewRef.get();
        }

    }


    /**
     * The name first has emoji text turned into images, then keyword characters are coloured on
     * the result.
     */
    private void bindName(ViewHolder holder, RoomInfo roomInfo) {
        SpannableStringBuilder nameBuilder = ParseIOSEmoji.getContainFaceString(getContext(), roomInfo.getName(), ParseIOSEmoji.EmojiType.SMALL);
        holder.nameText.setText(RoomSearchAdapter.highlightMatches(nameBuilder, getKeyword()));

    }

    /**
     * In MODE_CHAT, a room with a topic label shows its topic, with emoji and highlighting, when
     * the topic is not "". Otherwise, and in every other mode, it shows the intro unless that is
     * empty or the literal "0", in which case the text is cleared.
     */
    private void bindDescription(ViewHolder holder, RoomInfo roomInfo) {
        RoomTopicLabel roomTopicLabel = roomInfo.getRoomTopicLabel();
        if (mode == MODE_CHAT && roomTopicLabel != null) {
            String topic = roomTopicLabel.getTopic();
            if (!topic.equals("")) {
                SpannableStringBuilder nameBuilder = ParseIOSEmoji.getContainFaceString(getContext(), topic, ParseIOSEmoji.EmojiType.SMALL);
                holder.descriptionText.setText(RoomSearchAdapter.highlightMatches(nameBuilder, getKeyword()));
            } else {
                String intro = roomInfo.getIntro();
                if (!TextUtils.isEmpty(intro) && !intro.equals("0")) {
                    holder.descriptionText.setText(intro);
                } else {
                    holder.descriptionText.setText("");
                }
            }
        } else {
            String intro = roomInfo.getIntro();
            if (!TextUtils.isEmpty(intro) && !intro.equals("0")) {
                holder.descriptionText.setText(intro);
            } else {
                holder.descriptionText.setText("");
            }
        }
    }

    /**
     * A label is shown only when it has a non-empty name. Label type 1 gets the official icon
     * through the RTL helper, and other types have their compound drawables cleared so a recycled
     * row loses the old icon.
     */
    private void bindTopicLabel(ViewHolder holder, RoomInfo roomInfo) {
        RoomTopicLabel roomTopicLabel = roomInfo.getRoomTopicLabel();
        if (roomTopicLabel != null && !TextUtils.isEmpty(roomTopicLabel.getLabelName())) {
            if (roomTopicLabel.getLabelType() == 1) {
                RtlUtils.rtlIconChange(holder.topicLabel, R.drawable.icon_room_list_official_label);
            } else {
                holder.topicLabel.setCompoundDrawables(null, null, null, null);
            }
            // The padding is left 2dp, top 2dp, right 5dp and bottom 2dp.
            holder.topicLabel.setPadding(
                    ViewHelper.dp2px(getContext(), 2),
                    ViewHelper.dp2px(getContext(), 2),
                    ViewHelper.dp2px(getContext(), 5),
                    ViewHelper.dp2px(getContext(), 2)
            );
            // The background gradient is built from the label type, its colour string and the
            // value 10.
            holder.topicLabel.setBackground(TopicGradientHelper.createGradientDrawable(roomTopicLabel.getLabelType(), roomTopicLabel.getColorString(), 10));
            holder.topicLabel.setVisibility(View.VISIBLE);
            holder.topicLabel.setText(roomTopicLabel.getLabelName());
            holder.topicLabel.setTextColor(Color.WHITE);
        } else {
            holder.topicLabel.setVisibility(View.GONE);
        }
    }

    private void bindLocation(ViewHolder holder, RoomInfo roomInfo) {
        // The view is hidden for an empty area, but the text is still set either way.
        holder.locationText.setVisibility(TextUtils.isEmpty(roomInfo.getArea()) ? View.GONE : View.VISIBLE);
        holder.locationText.setText(roomInfo.getArea());
    }

    private void hideCreateDate(ViewHolder holder) {
        // The creation date is never shown in these rows.
        holder.createDateText.setVisibility(View.GONE);
    }

    private void loadAvatar(ViewHolder holder, RoomInfo info) {
        // The long room id is narrowed to int for the avatar loader.
        ImageLoader2.getInstance().loadRoomAvatar((int) info.getId(), holder.avatar);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is resolved through the parent's adapter rather than this adapter's list, so a
        // wrapping adapter's positions are honoured. A null item is logged and ignored.
        RoomInfo roomInfo = (RoomInfo) parent.getAdapter().getItem(position);
        if (roomInfo == null) {
            Log2.debug("RoomSearchAdapter onItemClick room is null ");
            return;
        }
        // The room id is narrowed to int, the same way as for the avatar.
        RoomOfflineInfoUI.startActivity(getContext(), (int) roomInfo.getId());
    }

    public String getKeyword() {
        // Returns "" when there is no keyword or no title, which makes highlightMatches leave text
        // unstyled.
        return keyword != null && keyword.getTitle() != null ? keyword.getTitle() : "";
    }

    /**
     * Does not refresh the list; rows pick up the new keyword on their next getView, for example
     * after onDataChanged.
     */
    public void setKeyword(ParcelableInfo keyword) {
        this.keyword = keyword;
    }

    @Override
    public <T> void onDataChanged(T data) {
        // The payload is ignored, and every visible row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Cached row views for recycling; roomId is the guard value the async online-info callback
     * compares against.
     */
    private static class ViewHolder {
        ViewGroup rootWithoutInfo;
        ViewGroup firstLine;
        ViewGroup secondLine;
        WebImageProxyView avatar;
        ImageView lockIcon;
        TextView nameText;
        TextView locationText;
        TextView onlineNumberText;
        TextView descriptionText;
        TextView groupModeText;
        TextView createDateText;
        TextView topicLabel;
        long roomId;
    }


}
