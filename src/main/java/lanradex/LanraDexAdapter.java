/*
 * List adapter for ranked pairs of users. Each row shows both avatars and names, the pair's value
 * and a rank number, and tapping the row opens a screen for the pair. Names arrive later through
 * the row's holder, which compares each returned card with the two ids it currently holds, so a
 * card for a user no longer in that row is ignored.
 */
package lanradex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.model7.UserInfoDispatcher;
import app.model7.UserInfoListener;

import app.galvador.CpStats;
import app.room.CountFormatter;
import app.ui.LanraDexHeaderBinder;

import app.context.AppContext;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemLanraDexBinding;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import couple.galvador.GalvaDorUI;

import app.image2.ImageLoader2;

import java.util.List;

public class LanraDexAdapter extends BaseListAdapter<CpStats> {
    /**
     * Holds the row binding and the two user ids the row now shows, and also acts as the listener
     * for user info lookups.
     */
    static class ViewHolder implements UserInfoListener {
        int firstUserId;
        int secondUserId;
        ItemLanraDexBinding binding;

        ViewHolder(View view) {
            binding = (ItemLanraDexBinding) DataBindingUtil.bind(view);
        }


        @Override
        public int getUserID() {
            // Always 0; the holder picks the name view by comparing ids in onGetUserInfo instead.
            return 0;
        }

        @Override
        public void onGetUserInfo(@Nullable UserCard userCard, @Nullable UserHonor userHonor) {
            if (userCard == null) {
                return;
            }
            // The first matching branch wins, so a pair with two equal ids fills only tvName1.
            if (userCard.getUserId() == firstUserId) {
                ViewHelper.setEllipsize(binding.tvName1, userCard.getUserName(), 67f);
            } else if (userCard.getUserId() == secondUserId) {
                ViewHelper.setEllipsize(binding.tvName2, userCard.getUserName(), 67f);
            }
        }
    }

    public LanraDexAdapter(Context context, List<CpStats> list) {
        super(context, list);
    }


    @Override
    public View getView(CpStats stats, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout attributes from XML are not
            // applied.
            convertView = getLayoutInflater().inflate(R.layout.item_couple_rank, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rank text is position + 4, so position 0 shows "4".
        holder.binding.tvCount.setText(String.valueOf(position + 4));
        bindItem(holder, stats);
        return convertView;
    }

    private void bindItem(ViewHolder holder, CpStats stats) {
        // Both ids are set before the queries start, so a callback that returns at once still
        // finds them.
        holder.secondUserId = stats.getPeerId();
        // The avatar, the query and the click use the same first user id.
        holder.firstUserId = stats.getUserId();
        ImageLoader2.getInstance().displayAvatar(stats.getUserId(), holder.binding.head1, "xxs");
        ImageLoader2.getInstance().displayAvatar(stats.getPeerId(), holder.binding.head2, "xxs");
        // Each query gets its own dispatcher around the same holder, so both names reach one
        // listener.
        UserDisplayHelper.queryUserInfoDefault(stats.getUserId(), new UserInfoDispatcher(holder));
        UserDisplayHelper.queryUserInfoDefault(stats.getPeerId(), new UserInfoDispatcher(holder));
        setAccompanyValue(holder.binding.tvAccompanyValue, stats.getCpValue());
        // The listener captures this row's stats and is replaced on rebind, so a recycled row
        // opens the pair it now shows.
        holder.binding.llItem.setOnClickListener(v -> onItemClick(stats, v));
        // Both rank rings get a 1 dp white stroke.
        LanraDexHeaderBinder.setDrawableStroke(holder.binding.headRoundRankFirst, ViewHelper.dp2px(AppContext.getAppContext(), 1f), R.color.white);
        LanraDexHeaderBinder.setDrawableStroke(holder.binding.headRoundRankFirst2, ViewHelper.dp2px(AppContext.getAppContext(), 1f), R.color.white);
    }

    protected void setAccompanyValue(TextView tvAccompanyValue, int value) {
        tvAccompanyValue.setText(CountFormatter.formatWithDecimals(value));
    }

    private void onItemClick(CpStats CpStats, View v) {
        // The pair is passed in the same user then peer order used for the avatars.
        GalvaDorUI.start(getContext(), CpStats.getUserId(), CpStats.getPeerId());
    }
}
