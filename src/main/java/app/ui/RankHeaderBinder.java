/*
 * Fills three-slot rank headers. bindRenlaliaRank and bindTalriLix share one pattern: bind the
 * header's data-binding object, reset every slot to no-data, choose the background from whether
 * the list is empty, then bind a view holder for each of up to three entries. The two entries
 * methods convert other list types into RankInfo and pass them to bindRenlaliaRank with a fixed
 * honor type.
 */
package app.ui;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.HeaderRankRoomBinding;
import cn.velmeria.pengpeng.databinding.HeaderRankRenlaliaBinding;

import app.context.AppContext;
import app.rank3.RankOrder;
import app.model.seat.RankInfo;
import app.profile.intimate.GradientTheme;
import ranking.view.PopularityRankViewHolder;
import ranking.view.TalriLixViewHolder;
import room.info.TalriLixInfo;

import java.util.ArrayList;
import java.util.List;

public class RankHeaderBinder {

    private void bindRenlaliaRankItem(PopularityRankViewHolder viewHolder, RankInfo rankInfo, int position, int honorType) {
        // Honor type is set before bindData, so the holder already has it while binding the row.
        viewHolder.setHonorType(honorType);
        viewHolder.bindData(rankInfo, position);
    }

    public void bindRenlaliaRank(View view, List<RankInfo> dataSets, int honorType) {
        if (view == null || dataSets == null) {
            return;
        }
        HeaderRankRenlaliaBinding binding = DataBindingUtil.bind(view);
        // A null binding leaves the view untouched.
        if (binding == null) {
            return;
        }

        // 初始化数据
        ViewHelper.setVisibility(true, binding.includeFirst.tvNoData, binding.includeSecond.tvNoData, binding.includeThird.tvNoData);
        ViewHelper.setVisibility(false, binding.includeFirst.llDataSet, binding.includeSecond.llDataSet, binding.includeThird.llDataSet);
        // An empty list hides the background but keeps its space, and paints it white; otherwise
        // the background is shown transparent.
        if (dataSets.size() <= 0) {
            binding.rlRankBg.setVisibility(View.INVISIBLE);
            binding.rlRankBg.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.white));
        } else {
            binding.rlRankBg.setVisibility(View.VISIBLE);
            binding.rlRankBg.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.transparent));
        }
        // The checks are cumulative: each extra entry binds one more slot, and entries past the
        // third are ignored.
        if (dataSets.size() >= 1) {
            PopularityRankViewHolder viewHolder = PopularityRankViewHolder.bind(view.findViewById(R.id.includeFirst));
            bindRenlaliaRankItem(viewHolder, dataSets.get(0), 0, honorType);
        }
        if (dataSets.size() >= 2) {
            PopularityRankViewHolder viewHolder = PopularityRankViewHolder.bind(view.findViewById(R.id.includeSecond));
            bindRenlaliaRankItem(viewHolder, dataSets.get(1), 1, honorType);
        }
        if (dataSets.size() >= 3) {
            PopularityRankViewHolder viewHolder = PopularityRankViewHolder.bind(view.findViewById(R.id.includeThird));
            bindRenlaliaRankItem(viewHolder, dataSets.get(2), 2, honorType);
        }
    }

    public void bindRenlaliaRankEntries(View headerView, List<GradientTheme.ColorStop> list) {
        List<RankInfo> rankInfoList = new ArrayList<>();
        for (GradientTheme.ColorStop rankItem : list) {
            // Each colour stop becomes a RankInfo built from its red and blue values, with the
            // remaining arguments fixed at 0, -1 and 0. A null list throws in the loop.
            RankInfo rankInfo = new RankInfo(0, rankItem.getRed(), -1, rankItem.getBlue(), 0);
            rankInfoList.add(rankInfo);
        }
        // Uses honor type -1, unlike the -5 passed by bindLanraDexEntries.
        bindRenlaliaRank(headerView, rankInfoList, -1);
    }

    public void bindLanraDexEntries(View headerView, List<RankOrder> list) {
        List<RankInfo> rankInfoList = new ArrayList<>();
        for (RankOrder rankItem : list) {
            // Each RankOrder supplies its user id and rank value, with the same fixed remaining
            // arguments as above.
            RankInfo rankInfo = new RankInfo(0, rankItem.getUserId(), -1, rankItem.getRankValue(), 0);
            rankInfoList.add(rankInfo);
        }
        bindRenlaliaRank(headerView, rankInfoList, -5);
    }

    private void bindTalriLixItem(TalriLixViewHolder viewHolder, TalriLixInfo rankInfo, int position, int rankType) {
        // The praise flag is set from rankType before binding, in the same order as the honor type
        // above.
        viewHolder.setPraiseFlag(rankType);
        viewHolder.bindData(rankInfo, position);
    }

    /**
     * Same three-slot rules as bindRenlaliaRank, for room ranks.
     */
    public void bindTalriLix(View view, List<TalriLixInfo> dataSets, int rankType) {
        if (view == null || dataSets == null) {
            return;
        }
        HeaderRankRoomBinding binding = DataBindingUtil.bind(view);
        if (binding == null) {
            return;
        }

        // 初始化数据
        ViewHelper.setVisibility(true, binding.includeFirst.tvNoData, binding.includeSecond.tvNoData, binding.includeThird.tvNoData);
        // Room headers name their data layout llHaveData, where the Renlalia header uses
        // llDataSet.
        ViewHelper.setVisibility(false, binding.includeFirst.llHaveData, binding.includeSecond.llHaveData, binding.includeThird.llHaveData);
        if (dataSets.size() <= 0) {
            binding.rlRankBg.setVisibility(View.INVISIBLE);
            binding.rlRankBg.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.white));
        } else {
            binding.rlRankBg.setVisibility(View.VISIBLE);
            binding.rlRankBg.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.transparent));
        }
        // Entries 0 to 2 go to the first, second and third included slots.
        if (dataSets.size() >= 1) {
            TalriLixViewHolder viewHolder = TalriLixViewHolder.bind(view.findViewById(R.id.includeFirst));
            bindTalriLixItem(viewHolder, dataSets.get(0), 0, rankType);
        }
        if (dataSets.size() >= 2) {
            TalriLixViewHolder viewHolder = TalriLixViewHolder.bind(view.findViewById(R.id.includeSecond));
            bindTalriLixItem(viewHolder, dataSets.get(1), 1, rankType);
        }
        if (dataSets.size() >= 3) {
            TalriLixViewHolder viewHolder = TalriLixViewHolder.bind(view.findViewById(R.id.includeThird));
            bindTalriLixItem(viewHolder, dataSets.get(2), 2, rankType);
        }
    }

}
