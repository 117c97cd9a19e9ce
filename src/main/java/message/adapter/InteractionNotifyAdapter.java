/*
 * Binds interaction notifications into a RecyclerView with two row layouts. Items whose cap is 7,
 * 8 or 9 use the music-comment layout and open AlnoMexUI; all others open the sender's profile.
 * Each row shows the sender's avatar and label, a subject chosen from cap by getNotifyText, a time
 * from getStars in seconds, and a red dot driven by getCoins. Tapping a row goes through markRead,
 * which deletes the stored NotifyRecord on the dispatcher thread, sets coins to 1 and refreshes
 * the list.
 */
package message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.image2.ImageLoader2;
import app.message.data.RankedItem;
import app.session.MomentActions;

import chatroom.music.AlnoMexUI;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.ScreenHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;

import tables.NotifyRecord;

import image.view.WebImageProxyView;

import java.util.List;

public class InteractionNotifyAdapter extends RecyclerView.Adapter<InteractionNotifyAdapter.ViewHolder> {

    /**
     * Must be a FragmentActivity for music-comment taps, because openAlnoMex casts it.
     */
    private Context context;
    /**
     * Stored as given with no copy, so changes the caller makes to this list appear after a notify
     * call.
     */
    private List<RankedItem> items;

    public InteractionNotifyAdapter(Context context, List<RankedItem> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Each cap branch binds the same fields: avatar by getCount, name from getLabel, and time from
     * getStars multiplied by 1000, so 60 seconds becomes 60000 ms.
     */
    private void bindNotify(ViewHolder holder, int position) {
        RankedItem item = items.get(position);
        if (item != null) {
            // The dot is visible when coins is 0; markRead sets coins to 1, which hides the dot on
            // the next bind.
            boolean isReaded = item.getCoins() == 0;
            String subject = getNotifyText(context, item.getCap());//根据type获取到对应消息的描述文字
            // While the dot is visible, 8 more dp are reserved so the name leaves room for it.
            int minuxMargin = isReaded ? 8 : 0;
            limitTextWidth(holder.nameView, subject, minuxMargin);
            if (item.getCap() == 1) {
                ImageLoader2.getInstance().loadAvatar(item.getCount(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentActions.formatTimeSeconds(context, item.getStars() * 1000L, false));
            } else if (item.getCap() == 2) {
                ImageLoader2.getInstance().loadAvatar(item.getCount(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentActions.formatTimeSeconds(context, item.getStars() * 1000L, false));
            } else if (item.getCap() == 3) {
                ImageLoader2.getInstance().loadAvatar(item.getCount(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentActions.formatTimeSeconds(context, item.getStars() * 1000L, false));
            } else if (item.getCap() == 4) {
                ImageLoader2.getInstance().loadAvatar(item.getCount(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentActions.formatTimeSeconds(context, item.getStars() * 1000L, false));
            } else if (item.getCap() == 6) {
                ImageLoader2.getInstance().loadAvatar(item.getCount(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentActions.formatTimeSeconds(context, item.getStars() * 1000L, false));
            } else  {
                ImageLoader2.getInstance().loadAvatar(item.getCount(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentActions.formatTimeSeconds(context, item.getStars() * 1000L, false));
            }

            holder.somethingView.setText(subject);
            if (isReaded) {
                holder.redDot.setVisibility(View.VISIBLE);
            } else {
                holder.redDot.setVisibility(View.GONE);
            }
        }

        holder.infoLayout.setOnClickListener(v -> openUserHome(item, v));
    }

    /**
     * Same binding as bindNotify for music-comment rows, but the row opens AlnoMexUI with
     * getPoints, while a tap on the avatar alone opens the sender's profile.
     */
    private void bindAlnoMex(AlnoMexViewHolder holder, int position) {
        RankedItem item = items.get(position);

        boolean isReaded = item.getCoins() == 0;
        String subject = getNotifyText(context, item.getCap());

        int minuxMargin = isReaded ? 8 : 0;
        limitTextWidth(holder.nameView, subject, minuxMargin);

        ImageLoader2.getInstance().loadAvatar(item.getCount(), holder.avatarView);

        holder.nameView.setText(item.getLabel());
        holder.dateView.setText(MomentActions.formatTimeSeconds(context, item.getStars() * 1000L, false));
        holder.somethingView.setText(subject);

        if (isReaded) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }

        holder.infoLayout.setOnClickListener(v -> openAlnoMex(item, v));
        holder.avatarView.setOnClickListener(v -> openAvatarHome(item, v));
    }

    /**
     * Null items are ignored. The record is deleted on the dispatcher thread, while the in-memory
     * item is updated at once and the whole list rebound, so the dot changes without waiting for
     * the delete.
     */
    private void markRead(RankedItem item) {
        if (item == null) {
            return;
        }
        Dispatcher.runOnCommonThread(() -> deleteRecord(item));
        item.setCoins(1);
        notifyDataSetChanged();
    }

    /**
     * Maps cap to a string resource; 5 and any unlisted value fall through to the praise text, and
     * a null context returns an empty string.
     */
    private String getNotifyText(Context context, int type) {
        if (context == null) {
            return "";
        }
        if (type == 1) {
            return this.context.getString(R.string.vst_string_message_interaction_feed_your_pet);
        } else if (type == 2) {
            return this.context.getString(R.string.cp_praise_you);
        } else if (type == 3) {
            return this.context.getString(R.string.message_interaction_notify_open_room);
        } else if (type == 4) {
            return this.context.getString(R.string.vst_string_message_interaction_notify_friend_login);
        } else if (type == 6) {
            return this.context.getString(R.string.vst_string_cp_house_notify_leave_msg);
        } else if (type == 7) {
            return this.context.getString(R.string.vst_string_notity_music_comment_reply);
        } else if (type == 8) {
            return this.context.getString(R.string.vst_string_notity_music_comment_like_an);
        } else if (type == 9) {
            return this.context.getString(R.string.vst_string_music_comment_system_at_notify_an);
        } else {
            return this.context.getString(R.string.vst_string_message_interaction_notify_praise);
        }
    }

    private void openUserHome(RankedItem item, View view) {//进入个人主页
        // Opens the profile of the user given by getCount, passing fixed arguments 0 and 2 and the
        // hosting context's simple class name.
        FriendHomeUI.startActivity(context, item.getCount(), 0, 2, context.getClass().getSimpleName());
        markRead(item);
    }

    private void openAlnoMex(RankedItem item, View view) {
        // Opens the music-comment screen for getPoints with an empty string argument; the context
        // cast fails unless it is a FragmentActivity.
        AlnoMexUI.Companion.start((FragmentActivity) context, item.getPoints(), 1, "", AlnoMexUI.LogType.LOG_TYPE_OTHER);
        markRead(item);
    }

    private void openAvatarHome(RankedItem item, View view) {
        FriendHomeUI.startActivity(context, item.getCount(), 0, 2, context.getClass().getSimpleName());
        markRead(item);
    }

    /**
     * Caps the name width at the screen width minus (80 dp plus the extra), minus the subject's
     * width measured at 15 sp. Example: a 1080 px screen at density 3, an extra of 8 dp and a 200
     * px subject give 1080 - 264 - 200 = 616 px.
     */
    private void limitTextWidth(TextView textView, String text, int minusWidthDp) {
        if (textView == null) {
            return;
        }

        Context context = textView.getContext();
        int width = ScreenHelper.getWidth(context);
        int contentLayoutPaddingWidthDp = 80;
        int dp = contentLayoutPaddingWidthDp + minusWidthDp;
        int maxWidth;

        float textSizeSp = 15.0F;
        int stringWidth = ViewHelper.getStringWidth(text, ViewHelper.sp2px(textView.getContext(), textSizeSp));

        maxWidth = width - ViewHelper.dp2px(context, dp) - stringWidth;

        textView.setMaxWidth(maxWidth);
    }

    @Override
    public int getItemViewType(int position) {
        // Cap 7, 8 or 9 maps to view type 1, which onCreateViewHolder turns into the music-comment
        // layout; other caps keep the default type.
        int cap = items.get(position).getCap();
        if (cap == 7 || cap == 8 || cap == 9) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // AlnoMexViewHolder extends ViewHolder, so the subclass has to be checked first.
        if (holder instanceof AlnoMexViewHolder) {
            bindAlnoMex((AlnoMexViewHolder) holder, position);
        } else {
            bindNotify(holder, position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Inflated with attachToRoot false so that RecyclerView attaches the view itself.
        if (viewType != 1) {
            itemView = LayoutInflater.from(context).inflate(R.layout.message_interaction_notify_item, parent, false); //加载Item的布局
            return new ViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.message_interaction_notify_music_comment_item, parent, false);
            return new AlnoMexViewHolder(itemView);
        }
    }

    private static void deleteRecord(RankedItem item) {
        // Deletes the stored notification row keyed by getRank from the DbCommon database.
        DatabaseManager.getDataTable(DbCommon.class, NotifyRecord.class).delete(item.getRank());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views by id; both layouts must contain these ids, because
     * AlnoMexViewHolder reuses this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected View infoLayout;
        protected WebImageProxyView avatarView;
        protected TextView nameView, somethingView, dateView;
        protected View redDot;

        public ViewHolder(View view) {
            super(view);
            infoLayout = view.findViewById(R.id.interaction_notify_user_info_layout);
            avatarView = view.findViewById(R.id.interaction_notify_avatar);
            nameView = view.findViewById(R.id.interaction_notify_user_name);
            somethingView = view.findViewById(R.id.interaction_notify_something);
            dateView = view.findViewById(R.id.message_interaction_notify_date);
            redDot = view.findViewById(R.id.interaction_notify_red_dot);
        }
    }

    /**
     * Adds no fields; its type alone lets onBindViewHolder route the row to bindAlnoMex.
     */
    public static class AlnoMexViewHolder extends ViewHolder {
        public AlnoMexViewHolder(View view) {
            super(view);
        }
    }
}
