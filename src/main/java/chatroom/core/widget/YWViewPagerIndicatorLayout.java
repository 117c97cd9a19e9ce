/*
 * Horizontal row of page-indicator dots. setup creates one ImageView per page, showing the
 * selected drawable on the current page and the unselected one elsewhere. setCurrentIndex repaints
 * the existing views to move the selection. All dots share one LayoutParams object, and the row is
 * centered horizontally.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class YWViewPagerIndicatorLayout extends LinearLayout {
    /**
     * Kept in the same order as the child views, so index i is page i.
     */
    private List<ImageView> views;
    //选中图标资源
    private int selectedDrawableRes;
    //未选中图标资源
    private int unselectedDrawableRes;
    //View Pager页的数量
    private int pageCount;
    //当前页角标
    private int currentIndex;

    private LayoutParams imageLayoutParams;

    public YWViewPagerIndicatorLayout(Context context) {
        this(context, null);
    }

    public YWViewPagerIndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public YWViewPagerIndicatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // setMargins takes pixels: 5 px left and right, 10 px top and bottom.
        int margin = 5;
        // One instance is passed to every addView, so all dots share it.
        imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParams.setMargins(margin, margin*2, margin, margin*2);
        imageLayoutParams.gravity = Gravity.CENTER;
        views = new ArrayList<>();
    }



    public void setup(int selectedDrawableRes, int unselectedDrawableRes, int pageCount, int currentIndex){
        this.selectedDrawableRes = selectedDrawableRes;
        this.unselectedDrawableRes = unselectedDrawableRes;
        this.pageCount = pageCount;
        this.currentIndex = currentIndex;
        // Clearing both the list and the children lets setup run again with a new page count
        // without stacking dots.
        views.clear();
        removeAllViews();
        // A currentIndex outside 0 to pageCount-1 leaves every dot unselected, and a pageCount of
        // 0 leaves the row empty.
        for(int i =0;i<pageCount; i++){
            ImageView imageView = new ImageView(getContext());
            if(i == currentIndex)
                imageView.setImageResource(selectedDrawableRes);
            else
                imageView.setImageResource(unselectedDrawableRes);
            views.add(imageView);
            addView(imageView,imageLayoutParams);
        }


    }

    public void setCurrentIndex(int currentIndex){

        // Out-of-range indexes are ignored and leave the dots as they were; the range comes from
        // the pageCount of the last setup.
        if(currentIndex<0||currentIndex>=pageCount)
            return;


        for(int i =0; i<views.size(); i++){
            ImageView imageView = views.get(i);
            if(i == currentIndex)
                imageView.setImageResource(selectedDrawableRes);
            else
                imageView.setImageResource(unselectedDrawableRes);
        }


    }


    /**
     * Returns the instance the current dots were added with.
     */
    public LayoutParams getImageParams() {
        return imageLayoutParams;
    }

    /**
     * Only dots created by a later setup use the new params.
     */
    public void setImageParams(LayoutParams imageLayoutParams) {
        this.imageLayoutParams = imageLayoutParams;
    }
}
