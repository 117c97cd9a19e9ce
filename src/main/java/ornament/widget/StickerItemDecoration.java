/*
 * Adds right-hand spacing after each RecyclerView item except at adapter positions 4, 8, 12 and so
 * on, which get none.
 */
package ornament.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickerItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public StickerItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and an unknown position of -1 both get the spacing.
        int position = parent.getChildAdapterPosition(view);
        if (position > 0 && position % 4 == 0) {
            outRect.right = 0;
        } else {
            outRect.right = spacing;
        }
    }
}
