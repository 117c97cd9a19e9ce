/*
 * Shows the topics the user follows, with icon, emoji-parsed title, description, optional label,
 * and compact view and moment counts. Callers fill the list with addTopics and empty it with
 * clearTopics; neither calls a notify method, so the caller has to tell the RecyclerView about
 * changes. Row clicks go to an optional OnTopicClickListener, and with none set they do nothing.
 * Display options and corner rounding are built once and shared by all icon loads.
 */
package moment.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.image.WebImageLoader;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import app.model5.TopicInfoData;

import app.context.AppContext;

import app.room.CountFormatter;

public class MomentTopicMyFocusAdapter extends RecyclerView.Adapter<MomentTopicMyFocusAdapter.ViewHolder> {

    private final List<TopicInfoData> focusTopics;
    private final Context mContext;
    private final DisplayOptions displayOptions;
    private final RoundParams avatarRoundParams;
    /**
     * Nullable: while it is null, row clicks are ignored.
     */
    private OnTopicClickListener listener;

    public MomentTopicMyFocusAdapter(@NonNull Context context) {
        mContext = context;
        focusTopics = new ArrayList<>();
        displayOptions = new DisplayOptions();
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        displayOptions.setPlaceholderImageResID(R.drawable.ic_topic_avatar_default);
        displayOptions.setFailureImageResID(R.drawable.ic_topic_avatar_default);
        // Corner radius is 4dp in pixels, computed once with the application context.
        avatarRoundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY,
                ViewHelper.dp2px(AppContext.getAppContext(), 4.0f));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_moment_topic_my_focus, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        TopicInfoData topicInfo = focusTopics.get(position);
        bindTopic(holder, topicInfo);
        // The lambda captures the bind-time position, the holder and the topic, and onTopicClick
        // passes all three on.
        holder.rootView.setOnClickListener(view -> onTopicClick(holder, position, topicInfo, view));
        // The icon is always disabled here and gets no listener, so only the row itself responds
        // to clicks.
        holder.topicIcon.setEnabled(false);
        topicInfo.getThemeId();
    }

    /**
     * Passes the clicked holder, the bind-time position and the topic to the listener, if one is
     * set.
     */
    private void onTopicClick(ViewHolder holder, int position, TopicInfoData topicInfo, View view) {
        if (listener != null) {
            listener.onTopicClick(holder, position, topicInfo);
        }
    }

    /**
     * Appends in the given order and keeps duplicates. A null list throws NullPointerException
     * from ArrayList.addAll, and nothing is redrawn until the caller notifies the adapter.
     */
    public void addTopics(List<TopicInfoData> topics) {
        focusTopics.addAll(topics);
    }

    /**
     * Empties the backing list only; the RecyclerView keeps its old rows until the caller notifies
     * the adapter.
     */
    public void clearTopics() {
        focusTopics.clear();
    }

    @Override
    public int getItemCount() {
        return focusTopics.size();
    }

    private void bindTopic(@NonNull ViewHolder holder, TopicInfoData topicInfo) {
        loadTopicIcon(holder, topicInfo);
        setTopicName(holder, topicInfo.getThemeTitle());
        setTopicDescription(holder, topicInfo.getThemeDesc());
        setTopicLabel(holder, topicInfo.getLabel());
        // The visit count goes to the watch view and the moment count to the comment view.
        setTopicCounts(holder, topicInfo.getVisNum(), topicInfo.getFollowNum(), topicInfo.getMomentNum());
    }

    /**
     * Both counts go through CountFormatter.formatCompact instead of plain decimal text.
     */
    private void setTopicCounts(ViewHolder holder, int watchNum, int followNum, int commentNum) {
        holder.watchNum.setText(CountFormatter.formatCompact(watchNum));
        holder.commentNum.setText(CountFormatter.formatCompact(commentNum));
    }

    /**
     * A null or empty description falls back to the default topic description. A non-empty one is
     * emoji-parsed as given, without trimming.
     */
    private void setTopicDescription(ViewHolder holder, String roomDescription) {
        if (!TextUtils.isEmpty(roomDescription)) {
            holder.roomDescription.setText(ParseIOSEmoji.getContainFaceString(mContext, roomDescription, ParseIOSEmoji.EmojiType.SMALL));
        } else {
            holder.roomDescription.setText(mContext.getString(R.string.vst_string_moment_room_topic_default_description));
        }
    }

    /**
     * With no label, INVISIBLE keeps the label's space in the row layout, unlike GONE.
     */
    private void setTopicLabel(ViewHolder holder, String themeLabel) {
        if (!TextUtils.isEmpty(themeLabel)) {
            holder.labelTip.setVisibility(View.VISIBLE);
            holder.labelTip.setBackgroundResource(R.drawable.moment_topic_bg_search);
            holder.labelTip.setText(themeLabel);
        } else {
            holder.labelTip.setVisibility(View.INVISIBLE);
        }
    }

    private void setTopicName(ViewHolder holder, String roomName) {
        // An empty or null title clears roomName. The title is trimmed before emoji
        // parsing.
        if (!TextUtils.isEmpty(roomName)) {
            SpannableStringBuilder rn = ParseIOSEmoji.getContainFaceString(mContext, roomName.trim(), ParseIOSEmoji.EmojiType.SMALL);
            // Only the non-empty branch forces the name visible; the empty branch just clears the
            // text.
            holder.roomName.setVisibility(View.VISIBLE);
            holder.roomName.setText(rn);
        } else {
            holder.roomName.setText("");
        }
    }

    /**
     * Both loads share displayOptions, so the default topic avatar shows while an image loads and
     * when it fails.
     */
    private void loadTopicIcon(ViewHolder holder, TopicInfoData topicInfo) {
        if (TextUtils.isEmpty(topicInfo.getThemeIcon())) {
            WebImageLoader.display2(topicInfo.getThemeTitle(), holder.topicIcon, displayOptions, avatarRoundParams);
        } else {
            WebImageLoader.display2(topicInfo.getThemeIcon(), holder.topicIcon, displayOptions, avatarRoundParams);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off row click handling.
     */
    public void setOnTopicClickListener(@Nullable OnTopicClickListener onTopicClickListener) {
        listener = onTopicClickListener;
    }

    /**
     * Caches the row's views once, at inflation; the text view ids differ from the search-list
     * layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final WebImageProxyView topicIcon;
        private final TextView roomName;
        private final TextView roomDescription;
        private final TextView labelTip;
        private final TextView watchNum;
        private final TextView commentNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            topicIcon = itemView.findViewById(R.id.topic_icon_avatar);
            roomName = itemView.findViewById(R.id.topic_room_name);
            roomDescription = itemView.findViewById(R.id.topic_room_description);
            labelTip = itemView.findViewById(R.id.topic_label_tip);
            watchNum = itemView.findViewById(R.id.tv_topic_watch_num);
            commentNum = itemView.findViewById(R.id.tv_topic_detail_comment_num);
        }
    }

    /**
     * Receives the holder, the position captured at bind time and the topic for each row click.
     */
    public interface OnTopicClickListener {
        void onTopicClick(@NonNull ViewHolder viewHolder, int adapterPosition, TopicInfoData topicInfoData);
    }
}
