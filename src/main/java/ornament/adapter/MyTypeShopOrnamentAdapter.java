/*
 * Feeds a list of shop ornaments to OrnamentViewHelper, which creates and binds the holders. A
 * null entry becomes view type 1 and a non-null ornament view type 0, and onBindViewHolder passes
 * the same choice on, so the holder created for a position matches how it is bound.
 */
package ornament.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ornament.Ornament;

import ornament.OrnamentViewHelper;

import ui.recyclerview.adapter.YwRecyclerViewAdapter;

public class MyTypeShopOrnamentAdapter extends YwRecyclerViewAdapter<Ornament> {


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItems().get(position) == null) {
            // For a null entry the helper's type 1 binding does nothing.
            OrnamentViewHelper.bindOrnamentHolder(1, null, holder);
        } else {
            OrnamentViewHelper.bindOrnamentHolder(0, getItems().get(position), holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getItems().get(position) == null) {
            return 1;
        } else {
            return 0;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OrnamentViewHelper.createOrnamentHolder(parent, viewType);

    }
}
