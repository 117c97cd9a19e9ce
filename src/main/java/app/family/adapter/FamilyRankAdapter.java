/*
 * ListView adapter that shows family ranking rows, one FamilySimple per row, through data binding
 * on item_family_rank. setFamilies loads or appends a page and redraws, and getView reuses rows
 * through a holder stored in the view tag.
 */
package app.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemFamilyRankBinding;

import family.model.FamilySimple;

import java.util.Collections;
import java.util.List;

public class FamilyRankAdapter extends BaseAdapter {

    private List<FamilySimple> families = Collections.emptyList();

    /**
     * Null clears the list; the first non-empty page is kept by reference and later pages are
     * appended into that same list, so [A,B] then [C] leaves the caller's first list as [A,B,C].
     */
    public void setFamilies(@Nullable List<FamilySimple> families) {
        if (families == null) {
            this.families = Collections.emptyList();
        } else if (this.families.isEmpty() && !families.isEmpty()) {
            this.families = families;
        } else {
            this.families.addAll(families);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return families.size();
    }

    @Override
    public Object getItem(int i) {
        return families.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when rows are inserted before it.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View v = convertView;
        RankHolder rankHolder;
        // Inflates only when no recycled view is offered; a reused row keeps its holder and only
        // gets the new model.
        if (v == null) {
            ItemFamilyRankBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_family_rank,
                    parent, false);
            rankHolder = new RankHolder(binding);
            v = rankHolder.binding.getRoot();
            v.setTag(rankHolder);
        } else {
            rankHolder = (RankHolder) v.getTag();
        }
        rankHolder.binding.setModel((FamilySimple) getItem(i));
        return v;
    }

    static class RankHolder {

        ItemFamilyRankBinding binding;

        RankHolder(ItemFamilyRankBinding binding) {
            this.binding = binding;
        }
    }

}
