/*
 * Renders a vertical timeline of styled text lines in a RecyclerView, with a header marker on the
 * first row, a bottom cap on the last and a plain dot on the rows between. setItems copies the
 * given lines into the adapter's own list and redraws. Until that list has content, getItemCount
 * and getItemViewType together produce seven blank placeholder rows with the same timeline shape.
 * onBindViewHolder picks each row's decorations from getItemViewType, then sets the text and an
 * item animation staggered by position.
 */
package profile.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileAccompanyAdapter extends RecyclerView.Adapter<ProfileAccompanyAdapter.AccompanyViewHolder> {

    private Context context;
    /**
     * Owned by the adapter: setItems replaces its contents, never the reference, so it is not null
     * even though several methods check for that.
     */
    private List<SpannableStringBuilder> items;

    public ProfileAccompanyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull final AccompanyViewHolder holder, int position) {

        // Type 0 is the first row, 2 the last row or the seventh placeholder, and 1 any row
        // between; see getItemViewType.
        int itemViewType = getItemViewType(position);

        // A fresh params object on every bind, so a margin set for one type never carries over to
        // a recycled holder of another type.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        switch (itemViewType) {
            case 0:
                //Header
                holder.header.setVisibility(View.VISIBLE);
                holder.normal.setVisibility(View.GONE);
                holder.bottom.setVisibility(View.GONE);

                holder.dot.setImageResource(R.drawable.profile_accompany__icon_map);
                // The header marker sits 10dp from the top, while the other types also add half a
                // text line height, shifting the dot down by half a line.
                params.topMargin = ViewHelper.dp2px(context, 10.0F);

                holder.header.setImageResource(R.color.profile_accompany_details_normal);

                break;
            // The last row shows both the header and bottom images, with the header image switched
            // to the bottom cap shape.
            case 2:
                //Bottom
                holder.header.setVisibility(View.VISIBLE);
                holder.normal.setVisibility(View.GONE);
                holder.bottom.setVisibility(View.VISIBLE);

                holder.dot.setImageResource(R.drawable.shape_profile_accompany_details_normal);
                holder.header.setImageResource(R.drawable.shape_profile_accompany_details_bottom);
                params.topMargin = ViewHelper.dp2px(context, 10.0F) + holder.detail.getLineHeight() / 2;

                break;
            default:
                //Normal
                holder.header.setVisibility(View.GONE);
                holder.normal.setVisibility(View.VISIBLE);
                holder.bottom.setVisibility(View.GONE);

                holder.dot.setImageResource(R.drawable.shape_profile_accompany_details_normal);
                params.topMargin = ViewHelper.dp2px(context, 10.0F) + holder.detail.getLineHeight() / 2;
                break;
        }

        holder.dot.setLayoutParams(params);

        // Placeholder rows get empty text and any running animation cleared, since a recycled
        // holder may still carry both from a real row.
        if (items == null || items.size() == 0) {
            holder.detail.setText("");
            holder.detail.clearAnimation();
            return;
        }

        holder.detail.setText(items.get(position));

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.profile_accompany_details_item_anim);
        // Each row's animation starts 100 ms after the one above it; for example, position 3 waits
        // 300 ms, so the rows appear one after another.
        animation.setStartOffset(100 * position);
        holder.detail.setAnimation(animation);

    }

    @NonNull
    @Override
    public AccompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_profile_accompany, parent, false);
        return new AccompanyViewHolder(view);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter; null
     * clears all rows, which brings back the seven placeholders.
     */
    public void setItems(List<SpannableStringBuilder> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    // Seven placeholder rows are shown while there are no items
    @Override
    public int getItemCount() {
        return items == null || items.size() == 0 ? 7 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // With no items, only position 6 is a bottom row; the other placeholders fall through,
        // where items.size() - 1 is -1, so positions 1 to 5 become type 1.
        if ((items == null || items.size() == 0) && position == 6) {
            viewType = 2;
            return viewType;
        }
        // The position 0 check runs first, so a list with a single item shows that item as a
        // header, not as a bottom row.
        if (position == 0) {
            viewType = 0;
        } else if (position == items.size() - 1) {
            viewType = 2;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    /**
     * Caches the five child views of item_profile_accompany; the adapter toggles header, normal
     * and bottom visibility per type and moves dot by changing its layout params.
     */
    static class AccompanyViewHolder extends RecyclerView.ViewHolder {

        private ImageView dot;
        private TextView detail;
        private ImageView header;
        private View normal;
        private View bottom;

        public AccompanyViewHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.iv_accompany_dot);
            detail = itemView.findViewById(R.id.tv_accompany_detail);
            header = itemView.findViewById(R.id.iv_accompany_header);
            normal = itemView.findViewById(R.id.iv_accompany_normal);
            bottom = itemView.findViewById(R.id.iv_accompany_bottom);
        }
    }


}
