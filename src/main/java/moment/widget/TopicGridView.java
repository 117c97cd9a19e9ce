/*
 * A RecyclerView subclass whose two constructors and onMeasure pass straight to RecyclerView, so
 * it measures and behaves exactly like its parent.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class TopicGridView extends RecyclerView {
    public TopicGridView(Context context) {
        super(context);
    }

    public TopicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
