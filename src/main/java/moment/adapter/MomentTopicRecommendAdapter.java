/*
 * Feeds a RecyclerView with topic rows, each showing an icon, name, description, optional label,
 * and watch and comment counts. onCreateViewHolder inflates one row layout and caches its child
 * views in ViewHolder. onBindViewHolder reads the TopicInfo at the position and hands it to
 * bindItem, which calls one helper per field. All rows share one DisplayOptions and one
 * RoundParams built in the constructor. Tapping the icon of a topic whose id is not -1 opens that
 * topic's detail screen.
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

import image.view.WebImageProxyView;

import app.image.WebImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.moment.TopicInfo;

import moment.topic.ui.TopicDetailUI;

import app.context.AppContext;

public class MomentTopicRecommendAdapter extends RecyclerView.Adapter<MomentTopicRecommendAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to resolve strings and emoji spans.
     */
    private final Context                          context;
    /**
     * Backing list read by getItemCount and onBindViewHolder; its size must match what the
     * RecyclerView was last notified of, or get(position) can go out of range.
     */
    private final List<TopicInfo>                  items;
    /**
     * Built once and passed to every icon load, so any change to it affects all rows.
     */
    private final DisplayOptions                   displayOptions;
    private final RoundParams                      roundParams;

    public MomentTopicRecommendAdapter(@NonNull Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.displayOptions = new DisplayOptions();
        // Center-crop fills the icon area. The same drawable is the placeholder while loading and
        // the image on failure, so a failed load looks like one that has not finished.
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        displayOptions.setPlaceholderImageResID(R.drawable.default_avatar_topic_search);
        displayOptions.setFailureImageResID(R.drawable.default_avatar_topic_search);
        // The corner radius is 4 dp converted to pixels with the application context, e.g. 12 px
        // on a screen with density 3.0.
        this.roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppContext.getAppContext(), 4.0F));
    }

    /**
     * Holds the row's views, found once at creation so binding avoids repeated findViewById
     * lookups; rootView is the whole row and receives the row click.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View                 rootView;
        private final WebImageProxyView    avatarView;
        private final TextView             roomNameView;
        private final TextView             descriptionView;
        private final TextView             labelView;
        private final TextView             watchNumView;
        private final TextView             commentNumView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.avatarView = itemView.findViewById(R.id.topic_icon_avatar);
            this.roomNameView = itemView.findViewById(R.id.topic_room_name);
            this.descriptionView = itemView.findViewById(R.id.topic_room_description);
            this.labelView = itemView.findViewById(R.id.topic_label_tip);
            this.watchNumView = itemView.findViewById(R.id.tv_topic_watch_num);
            this.commentNumView = itemView.findViewById(R.id.tv_topic_detail_comment_num);
        }
    }

    // Falls back to the topic name as image source when no icon url is set
    private void bindIcon(ViewHolder holder, TopicInfo topicInfo) {
        if (TextUtils.isEmpty(topicInfo.getIconUrl())) {
            WebImageLoader.display2(topicInfo.getName(), holder.avatarView, displayOptions, roundParams);
        }else {
            WebImageLoader.display2(topicInfo.getIconUrl(), holder.avatarView, displayOptions, roundParams);
        }
    }

    /**
     * Each helper writes only its own views, so the order of these calls does not matter.
     */
    private void bindItem(@NonNull ViewHolder holder, TopicInfo topicInfo) {
        bindIcon(holder, topicInfo);
        bindRoomName(holder, topicInfo.getName());
        bindDescription(holder, topicInfo.getDescription());
        bindLabel(holder, topicInfo.getLabel());
        bindCounts(holder, topicInfo.getWatchNum(), topicInfo.getCollectNum(), topicInfo.getCommentNum());
    }

    /**
     * Counts are shown as plain decimal text, e.g. 1200 becomes "1200" with no grouping or
     * abbreviation.
     */
    private void bindCounts(ViewHolder holder, int watchNum, int collectNum, int commentNum) {
        holder.watchNumView.setText(String.valueOf(watchNum));
        holder.commentNumView.setText(String.valueOf(commentNum));
    }

    /**
     * Both branches set text, so a reused holder never keeps the previous topic's description; an
     * empty or null value gets the default string resource.
     */
    private void bindDescription(ViewHolder holder, String description) {
        if (!TextUtils.isEmpty(description)) {
            // Non-empty text goes through the emoji parser, which returns a SpannableStringBuilder
            // using the SMALL emoji size.
            SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getContainFaceString(context, description, ParseIOSEmoji.EmojiType.SMALL);
            holder.descriptionView.setText(spannableStringBuilder);
        }else {
            holder.descriptionView.setText(context.getString(R.string.vst_string_moment_room_topic_default_description));
        }
    }

    /**
     * The label is hidden with INVISIBLE rather than GONE, so it keeps its space in the row layout
     * whether or not a label is present.
     */
    private void bindLabel(ViewHolder holder, String label) {
        if (!TextUtils.isEmpty(label)) {
            holder.labelView.setVisibility(View.VISIBLE);
            // The background is set on each visible bind, so the label looks the same whichever
            // topic the holder showed before.
            holder.labelView.setBackgroundResource(R.drawable.moment_topic_bg_search);
            holder.labelView.setText(label);
        }else {
            holder.labelView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The name is trimmed before parsing, so "  Music " is shown as "Music"; an empty or null name
     * leaves the view's visibility and text as they were.
     */
    private void bindRoomName(@NonNull ViewHolder holder, String topicRoomName) {
        if (!TextUtils.isEmpty(topicRoomName)) {
            SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getContainFaceString(context, topicRoomName.trim(),
                    ParseIOSEmoji.EmojiType.SMALL);
            holder.roomNameView.setVisibility(View.VISIBLE);
            holder.roomNameView.setText(spannableStringBuilder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopicInfo topicInfo = items.get(position);
        bindItem(holder, topicInfo);
        // The click handler captures this bind's position and topic and is replaced on every bind.
        holder.rootView.setOnClickListener(view -> {
            onItemClick(holder, position, topicInfo, view);
        });
        // Holders are reused, so the avatar is disabled first on every bind. Only topics whose id
        // is not -1 re-enable it and get a fresh click listener, so a disabled avatar ignores taps
        // even if an earlier bind left a listener on it.
        holder.avatarView.setEnabled(false);
        if (topicInfo.getTopicId() != -1) {
            holder.avatarView.setEnabled(true);
            holder.avatarView.setOnClickListener(view1 -> {
                openTopicDetail(topicInfo, view1);
            });
        }
    }

    private void openTopicDetail(TopicInfo topicInfo, View view) {
        // The numeric topic id is passed as its decimal string, e.g. 42 becomes "42"; the clicked
        // view is not used.
        TopicDetailUI.Companion.startByTopicId(context, String.valueOf(topicInfo.getTopicId()));
    }

    private void onItemClick(ViewHolder holder, int position, TopicInfo topicInfo, View view) {
        throw null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params are applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_moment_topic_my_focus, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
