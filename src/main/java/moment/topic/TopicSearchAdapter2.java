/*
 * Lists topic search results and opens the moment editor for a tapped topic. getView reuses each
 * row through a ViewHolder kept in the row's root tag. It fills the row through the bind helpers
 * for avatar, name, description, label and counts. The type passed to the constructor decides
 * whether topic labels can appear. The rounding parameters built there are shared by every row.
 * onItemClick takes effect only once this adapter is set as the list's item click listener.
 */
package moment.topic;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemMomentTopicSearchListNewBinding;

import common.ui.BaseListAdapter;

import app.api.TopicApi;
import app.context.AppContext;
import app.log.Log2;
import app.model5.TopicSearchData;
import app.room.CountFormatter;
import app.image2.ImageLoader2;
import moment.MomentEditUI;
import moment.cache.MomentRewardRepository;

/**
 * 搜索话题
 *
 */
public class TopicSearchAdapter2 extends BaseListAdapter<TopicSearchData> implements AdapterView.OnItemClickListener {

    private final DisplayOptions displayOptions;
    private final RoundParams roundParams;
    /**
     * Only the value 1 lets bindLabel show labels.
     */
    private int type;

    public TopicSearchAdapter2(Context context,int type) {
        super(context);
        this.type=type;
        displayOptions = new DisplayOptions();
        displayOptions.setPlaceholderImageResID(R.drawable.default_avatar_topic_search);
        displayOptions.setFailureImageResID(R.drawable.default_avatar_topic_search);
        // Corners are rounded to 4 dp, converted to pixels with the application context.
        roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppContext.getAppContext(), 4.0F));
    }

    private void bindAvatar(ViewHolder holder, TopicSearchData itemData) {
        // A topic without a file name gets the bundled default drawable; otherwise the icon URL is
        // built from the file name. Both paths apply the same rounding.
        if (TextUtils.isEmpty(itemData.getFileName())) {
            holder.binding.topicIconAvatar.setRoundParams(roundParams);
            ImageLoader2.getInstance().displayResource(R.drawable.ic_topic_avatar_default, holder.binding.topicIconAvatar, MomentRewardRepository.INSTANCE.getDefaultAvatarOptions());
        } else {
            ImageLoader2.getInstance().displayImage(TopicApi.INSTANCE.getTopicIconUrl(itemData.getFileName()), holder.binding.topicIconAvatar, MomentRewardRepository.INSTANCE.getDefaultAvatarOptions(), roundParams);
        }
    }

    private void bindItem(ViewHolder holder, TopicSearchData itemData) {
        bindAvatar(holder, itemData);
        bindRoomName(holder, itemData.getTopicName());
        bindDescription(holder, itemData.getThemeDesc());
        bindLabel(holder, itemData.getThemeLabel());
        bindStats(holder, itemData.getMomentNum(), itemData.getFollowNum(), itemData.getVisNum());
    }

    private void bindStats(ViewHolder holder, int postCount, int memberCount, int streamCount) {
        // Counts are shortened by CountFormatter before display, and only the moment and view
        // counts fill fields here.
        holder.binding.topicMomentNum.setText(CountFormatter.formatCompact(postCount));
        holder.binding.topicBrowseNum.setText(CountFormatter.formatCompact(streamCount));

    }

    private void bindDescription(ViewHolder holder, String description) {
        if (!TextUtils.isEmpty(description)) {
            // Emoji codes are rendered as small emoji spans. An empty or null description falls
            // back to a fixed default string.
            holder.binding.topicRoomDescription.setText(ParseIOSEmoji.getContainFaceString(getContext(), description, ParseIOSEmoji.EmojiType.SMALL));
        } else {
            holder.binding.topicRoomDescription.setText(getString(R.string.vst_string_moment_room_topic_default_description));
        }
    }

    private void bindLabel(ViewHolder holder, String label) {
        // Hidden first so a reused row never keeps an earlier topic's label. With any type other
        // than 1 it stays hidden.
        holder.binding.topicLabelTip.setVisibility(View.INVISIBLE);

        if (type != 1) return;

        if (!TextUtils.isEmpty(label)) {
            holder.binding.topicLabelTip.setVisibility(View.VISIBLE);
            holder.binding.topicLabelTip.setBackgroundResource(R.drawable.moment_topic_bg_search);
            holder.binding.topicLabelTip.setText(label);
        } else {
            holder.binding.topicLabelTip.setVisibility(View.INVISIBLE);
        }
    }

    private void bindRoomName(ViewHolder holder, String roomName) {
        if (!TextUtils.isEmpty(roomName)) {
            // The name is trimmed before emoji parsing. An empty name clears the text but leaves
            // the visibility as it was.
            roomName = roomName.trim();
            SpannableStringBuilder name = ParseIOSEmoji.getContainFaceString(getContext(), roomName, ParseIOSEmoji.EmojiType.SMALL);
            holder.binding.topicRoomName.setVisibility(View.VISIBLE);
            holder.binding.topicRoomName.setText(name);
        } else {
            holder.binding.topicRoomName.setText("");
        }
    }

    @Override
    public View getView(TopicSearchData itemData, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView was inflated here earlier, so its tag is a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.binding = ItemMomentTopicSearchListNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder.binding.getRoot().setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The topic id is kept on the holder. An id of -1 leaves the avatar disabled and any other
        // id enables it. The enabled state is reset on every bind because rows are reused.
        holder.itemType = itemData.getTopicId();
        bindItem(holder, itemData);

        holder.binding.topicIconAvatar.setEnabled(false);
        if (holder.itemType != -1) holder.binding.topicIconAvatar.setEnabled(true);

        return holder.binding.getRoot();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the parent's adapter rather than this one, so the position stays
        // consistent when the list wraps this adapter, for example with header rows.
        TopicSearchData item = (TopicSearchData) parent.getAdapter().getItem(position);
        Log2.info(this.getClass().getSimpleName(), item.toString());
        startMomentEdit(item, position == 0);
    }

    private void startMomentEdit(TopicSearchData topicTitleInfo, boolean isTop) {
        // Only the topic name is passed to the editor.
        MomentEditUI.startActivity(getContext(), topicTitleInfo.getTopicName());

    }

    private static class ViewHolder {
        int itemType;
        ItemMomentTopicSearchListNewBinding binding;
    }

}
