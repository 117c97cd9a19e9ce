/*
 * RecyclerView adapter for a ranked list of hot topics. Each row shows a title, a follow button, a
 * rank badge for the first three rows, and an icon; clicking the row opens the topic's detail
 * screen. setTopics replaces the whole list, and updateFollowState patches one topic's follow flag
 * from an update event. The follow button only calls the API and shows a toast, so the local
 * follow flag changes only through updateFollowState.
 */
package topic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.TopicApi;

import app.context.AppContext;
import app.image2.ImageLoader2;
import app.model5.MomentUpdateEvent;
import app.model5.TopicInfoData;
import app.widget.DensityUtils;
import app.toast.ToastUtil;
import moment.cache.MomentRewardRepository;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemMomentTopicHotBinding;

import java.util.ArrayList;
import java.util.List;

import moment.topic.ui.TopicDetailUI;

public class TopicHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setTopics. getItemCount calls size() with no
     * null check, so setTopics must be given a non-null list.
     */
    private List<TopicInfoData> topics = new ArrayList<>();
    /**
     * Built once and applied to every row's icon: bitmap-only rounding with a 6dp radius converted
     * to pixels.
     */
    RoundParams roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, DensityUtils.dipToPx(6.0f));


    public void updateFollowState(MomentUpdateEvent e) {
        if (topics != null) {
            for (int i = 0; i < topics.size(); i++) {
                TopicInfoData topic = topics.get(i);
                // Matches by themeId and skips null entries; only the first match is updated,
                // because of the break.
                if (topic != null && topic.getThemeId() == e.getThemeId()) {
                    topic.setFollow(e.getFollow());
                    // Refreshes every row, not just the changed position.
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setTopics(List<TopicInfoData> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicInfoData topicInfoData = topics.get(position);
        TopicHotViewHolder topicHotViewHolder = (TopicHotViewHolder) holder;
        topicHotViewHolder.binding.tvItemHotTopicTitle.setText(topicInfoData.getThemeTitle());
        // Any non-zero follow value counts as followed. The button then shows the cancel text and
        // is disabled, so it cannot send another follow request.
        if (topicInfoData.getFollow() != 0) {
            topicHotViewHolder.binding.tvItemHotTopicFollow.setText(R.string.vst_string_profile_cancel_focus_topic);
            topicHotViewHolder.binding.tvItemHotTopicFollow.setEnabled(false);
        } else {
            topicHotViewHolder.binding.tvItemHotTopicFollow.setText(AppContext.getString3(R.string.vst_string_focus_profile_topic));
            topicHotViewHolder.binding.tvItemHotTopicFollow.setEnabled(true);
        }
        // The listener is rebuilt on every bind so it captures this position's topic, not a
        // recycled row's previous one.
        topicHotViewHolder.binding.tvItemHotTopicFollow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // On success the API result is not written back into topics, so the button keeps
                // its state until updateFollowState or setTopics.
                TopicApi.INSTANCE.followTopic(topicInfoData.getThemeId(), 1, new CompletionCallback<MomentUpdateEvent>() {

                    @Override
                    public void onCompleted(HttpResult<MomentUpdateEvent> result) {
                        if (result.isSuccess()) {
                            ToastUtil.showToastRes(R.string.vst_string_new_my_focus_success_tips_topic);
                        } else {
                            ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call);
                        }
                    }
                });
            }
        });
        // 0 means no badge: positions 0 to 2 get badges 1 to 3. Other rows are set to GONE
        // explicitly, because a recycled holder may still show a badge.
        int order = 0;
        if (position == 0) {
            order = R.drawable.item_hot_topic_order_1;
        } else if (position == 1) {
            order = R.drawable.item_hot_topic_order_2;
        } else if (position == 2) {
            order = R.drawable.item_hot_topic_order_3;
        }
        if (order == 0) {
            topicHotViewHolder.binding.ivItemHotTopicOrder.setVisibility(View.GONE);
        } else {
            topicHotViewHolder.binding.ivItemHotTopicOrder.setVisibility(View.VISIBLE);
            topicHotViewHolder.binding.ivItemHotTopicOrder.setBackgroundResource(order);
        }
        topicHotViewHolder.binding.ivItemHotTopicIcon.setRoundParams(roundParams);
        // A null or empty icon name shows the default topic placeholder; otherwise the name is
        // turned into a full URL by TopicApi.
        if (TextUtils.isEmpty(topicInfoData.getThemeIcon())) {
            ImageLoader2.getInstance().displayPlaceholder(R.drawable.ic_topic_avatar_default,
                    topicHotViewHolder.binding.ivItemHotTopicIcon, MomentRewardRepository.INSTANCE.getDefaultAvatarOptions());
        } else {
            String imageUrl = TopicApi.INSTANCE.getTopicIconUrl(topicInfoData.getThemeIcon());
            ImageLoader2.getInstance().display(imageUrl, topicHotViewHolder.binding.ivItemHotTopicIcon, MomentRewardRepository.INSTANCE.getDefaultAvatarOptions());
        }
        topicHotViewHolder.binding.getRoot().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The theme id is passed as a string, together with the fixed value 218.
                TopicDetailUI.Companion.startByTopicIdFromModule(v.getContext(), topicInfoData.getThemeId() + "", 218);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMomentTopicHotBinding binding = ItemMomentTopicHotBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TopicHotViewHolder(binding);
    }


    @Override
    public int getItemCount() {
        return topics.size();
    }


    /**
     * Inner class that keeps the inflated binding so onBindViewHolder can reach each row's views.
     */
    class TopicHotViewHolder extends RecyclerView.ViewHolder {
        public ItemMomentTopicHotBinding binding;

        public TopicHotViewHolder(ItemMomentTopicHotBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

}
