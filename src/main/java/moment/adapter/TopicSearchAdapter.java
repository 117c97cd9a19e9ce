/*
 * Backs a topic search list: each TopicInfo row is inflated once, its child views are cached in a
 * holder kept as the row's tag, and every getView call binds the avatar, name, emoji-parsed
 * description, optional label and three counters. The adapter is also the list's item click
 * listener, so it has to be registered on the list as well as set as its adapter. A row tap opens
 * the moment editor for position 0 and the topic detail screen for any other position. An avatar
 * tap opens topic detail.
 */
package moment.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.context.AppContext;
import app.log.Log2;
import app.moment.TopicInfo;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.image.WebImageLoader;

import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import moment.MomentEditUI;
import moment.topic.ui.TopicDetailUI;

public class TopicSearchAdapter extends BaseListAdapter<TopicInfo> implements AdapterView.OnItemClickListener {

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; one instance
     * lives in each row's tag.
     */
    private static class ViewHolder {

        private WebImageProxyView iconView;
        private TextView roomNameView;
        private TextView roomDescriptionView;
        private TextView contentNumView;
        private TextView partakeNumView;
        private TextView visitNumView;
        private TextView labelTipView;

        /**
         * Copied from the bound topic on every getView and checked there to decide whether the
         * avatar is clickable.
         */
        private int topicId;
    }

    /**
     * Shared by every row: the same drawable shows while an image loads and when loading fails.
     */
    private final DisplayOptions displayOptions;

    private final RoundParams roundParams;

    public TopicSearchAdapter(Context context) {
        super(context);
        displayOptions = new DisplayOptions();
        displayOptions.setPlaceholderImageResID(R.drawable.default_avatar_topic_search);
        displayOptions.setFailureImageResID(R.drawable.default_avatar_topic_search);
        // The corner radius is 4dp converted to pixels with the application context, computed once
        // here and reused by every row.
        roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppContext.getAppContext(), 4.0F));
    }

    /**
     * Create mode passes only the topic name to the editor; detail mode turns the numeric id into
     * a string, e.g. id 42 becomes "42".
     */
    private void openTopicPage(TopicInfo topicInfo, boolean isCreate) {
        if (isCreate) {
            MomentEditUI.startActivity(getContext(), topicInfo.getTopicName());
        } else {
            TopicDetailUI.Companion.startByTopicId(getContext(), String.valueOf(topicInfo.getTopicId()));
        }
    }

    /**
     * When the topic has no avatar URL (null or empty), the topic name is passed to the loader as
     * the image source instead; both paths use the shared placeholder and rounding.
     */
    private void loadAvatar(ViewHolder holder, TopicInfo topicInfo) {
        if (TextUtils.isEmpty(topicInfo.getAvatarUrl())) {
            WebImageLoader.display2(topicInfo.getTopicName(), holder.iconView, displayOptions, roundParams);
        } else {
            WebImageLoader.display2(topicInfo.getAvatarUrl(), holder.iconView, displayOptions, roundParams);
        }
    }

    /**
     * Every field is rewritten on each bind, because a holder is reused for different topics as
     * the list scrolls.
     */
    private void bindItem(ViewHolder holder, TopicInfo topicInfo) {
        loadAvatar(holder, topicInfo);
        bindRoomName(holder, topicInfo.getTopicName());
        bindDescription(holder, topicInfo.getDescription());
        bindLabel(holder, topicInfo.getLabel());
        bindCounts(holder, topicInfo.getContentCount(), topicInfo.getPartakeCount(), topicInfo.getVisitCount());
    }

    private void bindCounts(ViewHolder holder, int contentNum, int partakeNum, int visitNum) {
        holder.partakeNumView.setText(String.valueOf(partakeNum));
        holder.contentNumView.setText(String.valueOf(contentNum));
        holder.visitNumView.setText(String.valueOf(visitNum));
    }

    private void bindDescription(ViewHolder holder, String description) {
        if (!TextUtils.isEmpty(description)) {
            holder.roomDescriptionView.setText(ParseIOSEmoji.getContainFaceString(getContext(), description,
                    ParseIOSEmoji.EmojiType.SMALL));
        } else {
            holder.roomDescriptionView.setText(getString(R.string.vst_string_moment_room_topic_default_description));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space in the layout, so rows with and without a
     * label keep the same arrangement.
     */
    private void bindLabel(ViewHolder holder, String label) {
        if (!TextUtils.isEmpty(label)) {
            holder.labelTipView.setVisibility(View.VISIBLE);
            holder.labelTipView.setBackgroundResource(R.drawable.moment_topic_bg_search);
            holder.labelTipView.setText(label);
        } else {
            holder.labelTipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The name is trimmed before emoji parsing, so surrounding whitespace does not reach the
     * spannable. An empty or null name clears the view's text.
     */
    private void bindRoomName(ViewHolder holder, String roomName) {
        if (!TextUtils.isEmpty(roomName)) {
            roomName = roomName.trim();
            SpannableStringBuilder spannable = ParseIOSEmoji.getContainFaceString(getContext(), roomName,
                    ParseIOSEmoji.EmojiType.SMALL);
            // Only this branch sets visibility, so an empty name leaves the view's visibility as
            // the layout or an earlier bind left it.
            holder.roomNameView.setVisibility(View.VISIBLE);
            holder.roomNameView.setText(spannable);
        } else {
            holder.roomNameView.setText("");
        }
    }

    @Override
    public View getView(final TopicInfo topicInfo, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated without a parent, so the inflater does not apply layout params from
        // the item layout's root.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_moment_topic_search_list, null);
            holder.iconView = (WebImageProxyView) convertView.findViewById(R.id.topic_icon_avatar);
            holder.roomNameView = (TextView) convertView.findViewById(R.id.topic_room_name);
            holder.roomDescriptionView = (TextView) convertView.findViewById(R.id.topic_room_description);
            holder.labelTipView = (TextView) convertView.findViewById(R.id.topic_label_tip);
            holder.contentNumView = (TextView) convertView.findViewById(R.id.topic_content_num);
            holder.partakeNumView = (TextView) convertView.findViewById(R.id.topic_partake_num);
            holder.visitNumView = (TextView) convertView.findViewById(R.id.topic_visit_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.topicId = topicInfo.getTopicId();
        bindItem(holder, topicInfo);

        // Disabling first resets a recycled row, so a topic whose id is -1 does not keep the
        // clickable avatar of the topic previously shown in that view.
        holder.iconView.setEnabled(false);
        if (holder.topicId != -1) {
            holder.iconView.setEnabled(true);
            holder.iconView.setOnClickListener(v -> onIconClick(topicInfo, v));
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter at the clicked position, not from this
        // adapter's list directly.
        TopicInfo topicInfo = (TopicInfo) parent.getAdapter().getItem(position);
        Log2.info(getClass().getSimpleName(), topicInfo.toString());

        // The first row creates a new moment for the topic
        boolean isCreate = false;
        // Position counts from the top of the list, so only position 0 takes the create path; e.g.
        // a tap at position 3 opens topic detail.
        if (position == 0) {
            isCreate = true;
        }

        openTopicPage(topicInfo, isCreate);
    }

    /**
     * Unlike a row tap, an avatar tap never takes the create path, even on the first row.
     */
    private void onIconClick(TopicInfo topicInfo, View v) {
        TopicDetailUI.Companion.startByTopicId(getContext(), String.valueOf(topicInfo.getTopicId()));
    }
}
