/*
 * Lists topics, each with a title, a compact hot count, an icon, a level icon and one of two state
 * markers, and adds a single trailing "more" row that opens TopicListMineActivity while the last
 * page has not been reached. setData replaces the list and the page flag and redraws everything;
 * resetItemStatus can set every topic's state to 1. Both getItemCount and getItemViewType key on
 * items.size(): the position equal to it is the more row. Level icons come from strings returned
 * by MomentRewardRepository, and a deferred lookup reloads the icon through its callback.
 */
package moment.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.TopicApi;
import app.model5.TopicInfoData;
import app.room.CountFormatter;
import app.image2.ImageLoader2;
import moment.cache.MomentRewardRepository;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemMomentTioicNewMoreBinding;
import cn.velmeria.pengpeng.databinding.ItemMomentTopicNewBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import moment.topic.ui.TopicDetailUI;

import topic.ui.TopicListMineActivity;

public class TopicNewAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData runs, and getItemCount reads its size, so setData must be called before
     * the adapter is asked for rows.
     */
    private List<TopicInfoData> items;
    /**
     * View type ids. Every position below items.size() is TYPE_ITEM, and only the position equal
     * to it is TYPE_MORE.
     */
    private int TYPE_ITEM = 1;
    private int TYPE_MORE = 2;
    private boolean isLastPage;

    public void setData(List<TopicInfoData> list, boolean isLastPage) {
        this.items = list;
        this.isLastPage = isLastPage;
        notifyDataSetChanged();
    }

    /**
     * Only signState 0 sets every topic's theme state to 1, which binds as the ivTopicYiqian
     * marker; any other value changes no data but still redraws all rows.
     */
    public void resetItemStatus(int signState) {
        if (signState == 0) {
            for (TopicInfoData topicInfoData : items) {
                topicInfoData.setThemeSignState(1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new MoreViewHolder(ItemMomentTioicNewMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new TopicViewHolder(ItemMomentTopicNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The more row carries no data, so binding only attaches the click that opens the user's
        // topic list.
        if (getItemViewType(position) == TYPE_MORE) {
            ((MoreViewHolder) holder).binding.getRoot().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    v.getContext().startActivity(new Intent(v.getContext(), TopicListMineActivity.class));
                }
            });
        } else {
            TopicViewHolder holder1 = (TopicViewHolder) holder;

            TopicInfoData topicInfoData = items.get(position);

            holder1.binding.tvContent.setText(topicInfoData.getThemeTitle());
            // The hot number is shown in CountFormatter's compact form, not as a raw count.
            holder1.binding.tvTopicFire.setText(CountFormatter.formatCompact(topicInfoData.getThemeHotNum()));

            MomentRewardRepository mr = MomentRewardRepository.INSTANCE;

            // findRewardStrings returns a list whose index 3 holds the level icon name. The
            // callback repeats the lookup with a no-op callback, builds the icon URL the same way
            // and loads it into this row's small icon view.
            List<String> rewardInfo = mr.findRewardStrings(topicInfoData.getThemeUserExp(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    List<String> rewardInfo = mr.findRewardStrings(topicInfoData.getThemeUserExp(), () -> null);
                    String topicLevelIcon = rewardInfo.get(3);
                    String iconUrl = TopicApi.INSTANCE.getTopicLevelIconUrl(topicLevelIcon, 4);
                    ImageLoader2.getInstance().loadImage(iconUrl, ((TopicViewHolder) holder).binding.ivIconTopicSmall);
                    // Returns null rather than Unit.INSTANCE, since the caller's Function0 result
                    // is not used in this code.
                    return null;
                }
            });
            if (TextUtils.isEmpty(topicInfoData.getThemeIcon())) {
                // Topics without an icon show the bundled default avatar; both paths use the
                // repository's shared avatar options.
                ImageLoader2.getInstance().loadResource(R.drawable.ic_topic_avatar_default, holder1.binding.ivTopicMy, mr.getDefaultAvatarOptions());
            } else {
                ImageLoader2.getInstance().loadImageWithOptions(TopicApi.INSTANCE.getTopicIconUrl(topicInfoData.getThemeIcon()), holder1.binding.ivTopicMy, mr.getDefaultAvatarOptions());
            }
            // The list returned at once must have at least four entries; otherwise get(3) throws
            // while binding.
            String topicLevelIcon = rewardInfo.get(3);
            String iconUrl = TopicApi.INSTANCE.getTopicLevelIconUrl(topicLevelIcon, 4);

            ImageLoader2.getInstance().loadImage(iconUrl, holder1.binding.ivIconTopicSmall);

            // A theme state of 0 shows rlTopicDaiQian, and any other value shows ivTopicYiqian;
            // exactly one of the two is visible.
            if (topicInfoData.getThemeSignState() == 0) {
                holder1.binding.rlTopicDaiQian.setVisibility(View.VISIBLE);
                holder1.binding.ivTopicYiqian.setVisibility(View.GONE);
            } else {
                holder1.binding.ivTopicYiqian.setVisibility(View.VISIBLE);
                holder1.binding.rlTopicDaiQian.setVisibility(View.GONE);
            }

            holder1.binding.getRoot().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The numeric theme id is turned into a string by concatenation before it is
                    // passed to the detail screen, together with the source code 217.
                    TopicDetailUI.Companion.startByTopicIdFromModule(v.getContext(), topicInfoData.getThemeId() + "", 217);
                }
            });
        }
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        public ItemMomentTopicNewBinding binding;

        public TopicViewHolder(ItemMomentTopicNewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        public ItemMomentTioicNewMoreBinding binding;

        public MoreViewHolder(ItemMomentTioicNewMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        // For example, five topics that are not the last page give six rows, with the more row at
        // position 5; on the last page they give five rows, and position 5 is never requested.
        return isLastPage ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Reached only when a more row exists; on the last page no position equals items.size(),
        // so every row is a topic.
        if (position == items.size()) {
            return TYPE_MORE;
        } else {
            return TYPE_ITEM;
        }
    }
}
