/*
 * Shows up to three overlapping circular avatars in a RelativeLayout inflated from
 * layout_moment_viewer. The constructor collects the inflated children in reverse order, so the
 * first avatar placed is the last child, which RelativeLayout draws on top. Both setData overloads
 * hide every child, then size, offset and load one child per user, up to three. They differ only
 * in their source data and dimensions.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;

import image.view.CircleWebImageProxyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.moment.ViewerInfo;

/***
 * 朋友圈最多3个头像的布局
 */
public class MomentViewerLayout extends RelativeLayout{

    private Context context;
    /**
     * Children of the inflated layout in reverse order. Each must be a CircleWebImageProxyView,
     * and setData reads up to three of them, so the layout needs at least that many.
     */
    private List<CircleWebImageProxyView> circleViews;

    //定义头像大小
    private String displaySize = "xxs";

    public MomentViewerLayout(Context context) {
        this(context, null);
    }

    public MomentViewerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentViewerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_moment_viewer, this);

        int childCount = getChildCount();
        circleViews = new ArrayList<>(childCount);
        for(int i = 0; i < childCount; i ++){
            CircleWebImageProxyView circleView = (CircleWebImageProxyView) getChildAt(i);
            circleViews.add(circleView);
        }
        // Reversing makes index 0 the last-drawn child, so the avatar at margin 0 sits above its
        // neighbours.
        Collections.reverse(circleViews);
    }

    public void setData(int...userIds){
        // Ids beyond the third are ignored; an empty array leaves every avatar hidden.
        int childCount = Math.min(3, userIds.length);
        for(int i = 0 ; i < getChildCount(); i++){
            getChildAt(i).setVisibility(GONE);
        }
        for(int i = 0; i < childCount; i ++){
            CircleWebImageProxyView childView = circleViews.get(i);
            childView.setVisibility(VISIBLE);
            LayoutParams params = (LayoutParams) childView.getLayoutParams();
            // 28dp avatars spaced 20dp apart overlap by 8dp; the third one starts at a 40dp
            // margin.
            params.width = ViewHelper.dp2px(context, 28.0F);
            params.height = ViewHelper.dp2px(context, 28.0F);
            params.setMarginStart(ViewHelper.dp2px(context, i * 20));
            childView.setLayoutParams(params);
            ImageLoader2.getInstance().displayAvatarById(userIds[i], childView, displaySize);
        }
    }

    public void setData(List<ViewerInfo> viewers){
        int childCount = Math.min(3, viewers.size());
        for(int i = 0 ; i < getChildCount(); i++){
            getChildAt(i).setVisibility(GONE);
        }
        for(int i = 0; i < childCount; i ++){
            CircleWebImageProxyView childView = circleViews.get(i);
            childView.setVisibility(VISIBLE);
            LayoutParams params = (LayoutParams) childView.getLayoutParams();
            // This overload uses 20dp avatars every 16dp, overlapping by 4dp, so the third one
            // starts at 32dp.
            params.width = ViewHelper.dp2px(context, 20.0F);
            params.height = ViewHelper.dp2px(context, 20.0F);
            params.setMarginStart(ViewHelper.dp2px(context, i * 16));
            childView.setLayoutParams(params);
            ViewerInfo viewer = viewers.get(i);
            ImageLoader2.getInstance().displayUserAvatar(viewer.getUserId(), viewer.getUserName(), childView, displaySize);
        }
    }

    /**
     * The display size is handed to the image loader; changing it affects only later setData
     * calls.
     */
    public String getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }
}
