/*
 * Adds a fixed gap between RecyclerView items by offsetting every item except the one at adapter
 * position 0.
 */
package common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recyclerview行间距、列间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int orientation;

    public SpaceItemDecoration(int space,int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 参照parent（RecyclerView）进行绘制规则
        if(parent.getChildAdapterPosition(view)!=0){
            // Any orientation other than VERTICAL is treated as horizontal. With space 16 in a
            // vertical list, each item after the first gets 16 px above it, so gaps appear only
            // between rows.
            if(orientation == RecyclerView.VERTICAL) {
                outRect.top = space;
            } else {
                outRect.left = space;
            }
        }
    }
}
