/*
 * Fills a three-slot ranking header with CpStats entries. bindLanraDex binds the header's
 * data-binding object and first resets every slot to its no-data state. It then sets the
 * background from whether the list is empty and binds one LanraDexViewHolder for each available
 * entry, up to three. Two static helpers recolour a GradientDrawable background.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import ranking.view.LanraDexViewHolder;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.HeaderRankCoupleBinding;

import java.util.List;

import app.context.AppContext;
import app.galvador.CpStats;

public class LanraDexHeaderBinder {

    public static void setDrawableColor(View view, int color) {
        // Casts the background, so the view must have a GradientDrawable background or a
        // ClassCastException is thrown.
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        bg.setColor(color);
    }

    public static void setDrawableStroke(View view, int strokeWidth, int colorRes) {
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        // colorRes is a colour resource id resolved against the view's context, while
        // setDrawableColor takes an already resolved colour.
        bg.setStroke(strokeWidth, ContextCompat.getColor(view.getContext(), colorRes));
    }

    private void bindLanraDexItem(LanraDexViewHolder viewHolder, CpStats rankInfo, int position) {
        viewHolder.bindData(rankInfo, position);
    }

    public void bindLanraDex(View view, List<CpStats> dataSets) {
        if (view == null || dataSets == null) {
            return;
        }
        HeaderRankCoupleBinding binding = DataBindingUtil.bind(view);
        // A null binding leaves the view untouched.
        if (binding == null) {
            return;
        }

        // 初始化数据
        ViewHelper.setVisibility(true, binding.includeFirst.tvNoData, binding.includeSecond.tvNoData, binding.includeThird.tvNoData);
        ViewHelper.setVisibility(false, binding.includeFirst.llHaveData, binding.includeSecond.llHaveData, binding.includeThird.llHaveData);
        // An empty list hides the background but keeps its space (INVISIBLE) and paints it white;
        // any entry makes it visible and transparent.
        if (dataSets.size() <= 0) {
            binding.rlRankBg.setVisibility(View.INVISIBLE);
            binding.rlRankBg.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.white));
        } else {
            binding.rlRankBg.setVisibility(View.VISIBLE);
            binding.rlRankBg.setBackgroundColor(AppContext.getAppContext().getResources().getColor(R.color.transparent));
        }
        // The checks are cumulative: two entries bind the first and second slots, and entries past
        // the third are ignored.
        if (dataSets.size() >= 1) {
            LanraDexViewHolder viewHolder = LanraDexViewHolder.bind(view.findViewById(R.id.includeFirst));
            bindLanraDexItem(viewHolder, dataSets.get(0), 0);
        }
        if (dataSets.size() >= 2) {
            LanraDexViewHolder viewHolder = LanraDexViewHolder.bind(view.findViewById(R.id.includeSecond));
            bindLanraDexItem(viewHolder, dataSets.get(1), 1);
        }
        if (dataSets.size() >= 3) {
            LanraDexViewHolder viewHolder = LanraDexViewHolder.bind(view.findViewById(R.id.includeThird));
            bindLanraDexItem(viewHolder, dataSets.get(2), 2);
        }
    }

}
