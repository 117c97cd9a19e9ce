/*
 * Builds a vertical list with one row per required material, each showing the material's icon and
 * its amount. setMaterials rebuilds the rows from scratch, and updateCountText later rewrites only
 * their amount text. The two methods share state through a holder object stored as each row's tag,
 * which keeps the material and its views together.
 */
package gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import app.gift.ItemRank;

import java.util.List;
import java.util.Locale;

public class GiftGeneratorMaterialLayout extends LinearLayout {

    /**
     * Stored as each row's view tag so updateCountText can reach a row's material and count text
     * without looking views up again.
     */
    private static class MaterialViewHolder {
        public ItemRank material;
        public WebImageProxyView icon;
        public TextView countText;
    }

    public GiftGeneratorMaterialLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GiftGeneratorMaterialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     *  更新显示文本合成次数
     */
    public void updateCountText(int count) {
        // Rows whose tag is not a holder are skipped. The amount shown is the material's score
        // times the count; for example, score 3 with count 4 gives "X12".
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = getChildAt(i);
            Object tag = itemView.getTag();
            if (tag instanceof MaterialViewHolder) {
                MaterialViewHolder holder = (MaterialViewHolder) tag;
                holder.countText.setText(String.format(Locale.ENGLISH, "X%d", holder.material.getScore() * count));
            }
        }
    }

    public void setMaterials(List<ItemRank> mList) {
        // Old rows are removed first, so repeated calls replace the list rather than appending to
        // it; a null list throws.
        removeAllViews();
        // 所需原料详情列表
        for (int i = 0; i < mList.size(); i++) {
            addMaterialView(i, mList.get(i));
        }
    }

    private void addMaterialView(int index, ItemRank material) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating against this layout without attaching keeps the row's XML layout params, which
        // addView then applies.
        View itemView = inflater.inflate(R.layout.item_gift_generator_material, this, false);
        MaterialViewHolder holder = new MaterialViewHolder();
        holder.material = material;

        holder.icon = itemView.findViewById(R.id.material_icon);
        holder.countText = itemView.findViewById(R.id.material_count);

        ImageLoader2.getItemLoader().displayItem(material.getItemId(), "m", holder.icon);
        // The first display shows the score alone, the same as updateCountText with a count of 1.
        holder.countText.setText(String.format(Locale.ENGLISH, "X%d", material.getScore()));
        itemView.setTag(holder);
        addView(itemView);
    }
}
