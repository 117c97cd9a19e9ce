/*
 * Renders topic search results: each row shows an icon, a trimmed and emoji-parsed title, a
 * description with a default fallback, an optional label, and two counts. Image display options
 * and corner rounding are built once in the constructor and reused for every icon load. bindTopic
 * fills all text and image views, and onBindViewHolder then wires a row click and, only for topics
 * whose theme id is not -1, an icon click that opens the topic detail screen. topics is a private
 * list created empty in the constructor, and getItemCount reports its size.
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

import moment.topic.ui.TopicDetailUI;

import app.moment.TopicInfo;

import app.context.AppContext;

public class MomentTopicAdapter extends RecyclerView.Adapter<MomentTopicAdapter.ViewHolder> {

    private final List<TopicInfo> topics;
    private final Context mContext;
    /**
     * Shared by every row: centre-crop scaling, with the same default topic drawable used as both
     * placeholder and failure image.
     */
    private final DisplayOptions displayOptions;
    private final RoundParams avatarRoundParams;

    public MomentTopicAdapter(@NonNull Context context) {
        mContext = context;
        topics = new ArrayList<>();

        displayOptions = new DisplayOptions();
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        displayOptions.setPlaceholderImageResID(R.drawable.default_avatar_topic_search);
        displayOptions.setFailureImageResID(R.drawable.default_avatar_topic_search);

        // The corner radius is 4dp converted to pixels with the application context, so it is
        // computed once and does not depend on the Activity passed in.
        avatarRoundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY,
                ViewHelper.dp2px(AppContext.getAppContext(), 4.0f));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_moment_topic_search_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopicInfo topicInfo;
        topicInfo = topics.get(position);

        bindTopic(holder, topicInfo);

        // The lambda captures the position at bind time along with this row's holder and topic.
        holder.rootView.setOnClickListener(view -> onTopicClick(holder, position, topicInfo, view));
        // Disabled first because a recycled holder may still hold an icon listener from an earlier
        // topic; a disabled view does not fire its click listener, so only theme ids other than -1
        // make the icon clickable.
        holder.topicIcon.setEnabled(false);
        if (topicInfo.getThemeId() != -1) {
            holder.topicIcon.setEnabled(true);
            holder.topicIcon.setOnClickListener(v -> openTopicDetail(topicInfo, v));
        }
    }

    private void onTopicClick(ViewHolder holder, int position, TopicInfo topicInfo, View view) {
        throw null;
    }

    private void openTopicDetail(TopicInfo topicInfo, View v) {
        // The numeric theme id is turned into a string, e.g. 42 becomes "42", before it is passed
        // to the detail screen.
        TopicDetailUI.Companion.startByTopicId(mContext, String.valueOf(topicInfo.getThemeId()));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    private void bindTopic(@NonNull ViewHolder holder, TopicInfo topicInfo) {
        loadTopicIcon(holder, topicInfo);
        setTopicName(holder, topicInfo.getThemeTitle());
        setTopicDescription(holder, topicInfo.getThemeDesc());
        setTopicLabel(holder, topicInfo.getLabel());
        setTopicCounts(holder, topicInfo.getContentNum(), topicInfo.getPartakeNum());
    }

    /**
     * Both counts are shown as plain decimal text: bindTopic passes the partake count into
     * hotIndex, so a partake count of 1200 shows as "1200".
     */
    private void setTopicCounts(ViewHolder holder, int contentNum, int hotIndex) {
        holder.partakeNum.setText(String.valueOf(hotIndex));
        holder.contentNum.setText(String.valueOf(contentNum));
    }

    /**
     * A null or empty description falls back to the default topic description string. A non-empty
     * one is emoji-parsed without trimming, unlike the title.
     */
    private void setTopicDescription(ViewHolder holder, String roomDescription) {
        if (!TextUtils.isEmpty(roomDescription)) {
            holder.roomDescription.setText(ParseIOSEmoji.getContainFaceString(mContext, roomDescription, ParseIOSEmoji.EmojiType.SMALL));
        } else {
            holder.roomDescription.setText(mContext.getString(R.string.vst_string_moment_room_topic_default_description));
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the label's space in the layout when there is no label.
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
            // Only this branch forces the name visible; the empty branch clears the text but
            // leaves visibility as it was.
            holder.roomName.setVisibility(View.VISIBLE);
            holder.roomName.setText(rn);
        } else {
            holder.roomName.setText("");
        }
    }

    /**
     * Every load reuses displayOptions and avatarRoundParams, so all rows get the same centre
     * crop, default image and 4dp rounding.
     */
    private void loadTopicIcon(ViewHolder holder, TopicInfo topicInfo) {
        if (TextUtils.isEmpty(topicInfo.getThemeIcon())) {
            WebImageLoader.display2(topicInfo.getThemeTitle(), holder.topicIcon, displayOptions, avatarRoundParams);
        } else {
            WebImageLoader.display2(topicInfo.getThemeIcon(), holder.topicIcon, displayOptions, avatarRoundParams);
        }
    }

    /**
     * Looks up each row's views once, when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final WebImageProxyView topicIcon;
        private final TextView roomName;
        private final TextView roomDescription;
        private final TextView labelTip;
        private final TextView contentNum;
        private final TextView partakeNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;

            topicIcon = itemView.findViewById(R.id.topic_icon_avatar);
            roomName = itemView.findViewById(R.id.topic_room_name);

            roomDescription = itemView.findViewById(R.id.topic_room_description);

            labelTip = itemView.findViewById(R.id.topic_label_tip);

            contentNum = itemView.findViewById(R.id.topic_content_num);
            partakeNum = itemView.findViewById(R.id.topic_partake_num);
        }
    }
}
