/*
 * Shows topic tiles. Each tile gets the topic name with a leading and a trailing '#' removed,
 * split across two text views after six characters, plus a rounded background image and a reward
 * badge. Display and rounding options are built once in the constructor and shared by every bind.
 * SpacesItemDecoration gives each item equal left and right offsets, except that the first item
 * has no left offset.
 */
package moment.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.image.WebImageLoader;
import app.moment.TopicInfo;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class TopicGridAdapter extends RecyclerView.Adapter<TopicGridAdapter.ViewHolder> {

    private Context context;
    /**
     * Created empty in the constructor; getItemCount reports its size, and each position is bound
     * from the matching entry.
     */
    private List<TopicInfo> items;
    private final DisplayOptions displayOptions;
    private final RoundParams roundParams;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView topicText;
        TextView topicTwoText;
        WebImageProxyView topicBg;
        ImageView rewardImage;

        ViewHolder(View view) {
            super(view);
            topicText = view.findViewById(R.id.topic_text);
            topicTwoText = view.findViewById(R.id.topic_two_text);
            topicBg = view.findViewById(R.id.topic_bg);
            rewardImage = view.findViewById(R.id.topic_reward_img);
        }
    }

    /**
     * 1、设置 分割线间隔大小
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //宫格布局 可直接设置左右
            outRect.left = spacing;
            outRect.right = spacing;
            //去掉第一个 左边间距
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 0;
            }
        }
    }

    public TopicGridAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        displayOptions = new DisplayOptions();
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        displayOptions.setPlaceholderImageResID(R.drawable.default_avatar_topic_search);
        displayOptions.setFailureImageResID(R.drawable.default_avatar_topic_search);
        // The 4dp corner radius is converted to pixels once, using the application context so it
        // does not depend on the adapter's context.
        roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppContext.getAppContext(), 4.0F));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_moment_recommend_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TopicInfo topicInfo = items.get(position);
        bindTopicItem(holder, topicInfo, position);
    }

    private void bindTopicItem(ViewHolder holder, TopicInfo topicInfo, int position) {
        String topicName = topicInfo.getTopicName();
        // A null or one-character name becomes "##", which the two strip steps reduce to an empty
        // string, leaving topicText blank and topicTwoText hidden.
        if (topicName == null || topicName.length() < 2) {
            topicName = "##";
        }
        // The strips are independent: "#travelnotes#" becomes "travelnotes", and "#abc" becomes
        // "abc" because its last character is not '#'.
        if (topicName.substring(0, 1).equals("#")) {
            topicName = topicName.substring(1);
        }
        if (topicName.substring(topicName.length() - 1).equals("#")) {
            topicName = topicName.substring(0, topicName.length() - 1);
        }
        String topicOneText = topicName;
        String topicTwoText = null;
        // Names longer than six characters split after the sixth: "travelnotes" shows "travel" on
        // the first line and "notes" on the second. Shorter names hide the second line.
        if (topicName.length() > 6) {
            topicOneText = topicName.substring(0, 6);
            topicTwoText = topicName.substring(6);
        }

        holder.topicText.setText(TextUtils.isEmpty(topicOneText) ? "" : topicOneText);
        if (!TextUtils.isEmpty(topicTwoText)) {
            holder.topicTwoText.setText(topicTwoText);
            holder.topicTwoText.setVisibility(View.VISIBLE);
        } else {
            holder.topicTwoText.setVisibility(View.GONE);
        }

        // With no image URL, the topic name itself is passed to the loader as the source, and the
        // shared options supply the placeholder and failure drawable.
        if (TextUtils.isEmpty(topicInfo.getImageUrl())) {
            WebImageLoader.display2(topicInfo.getTopicName(), holder.topicBg, displayOptions, roundParams);
        } else {
            WebImageLoader.display2(topicInfo.getImageUrl(), holder.topicBg, displayOptions, roundParams);
        }

        // The type name is compared with the localized common_reward string, so the match depends
        // on the device language.
        if (!TextUtils.isEmpty(topicInfo.getTypeName()) && topicInfo.getTypeName().equals(context.getString(R.string.common_reward))){
            holder.rewardImage.setVisibility(View.VISIBLE);
        } else {
            holder.rewardImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> onTopicClick(topicInfo, v));
    }

    private void onTopicClick(TopicInfo topicInfo, View v) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
