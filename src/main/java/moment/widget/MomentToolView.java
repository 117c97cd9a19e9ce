/*
 * Holds the action row shown with a moment: viewer count, comment count, share count, like and
 * reward. Owners fill it through setLikeStatus, setRewardStatus and the update methods, and
 * register an OnToolClickListener that receives the taps. The child views are found in
 * onFinishInflate, which must run before any of those methods. Most taps are filtered by
 * CheckDoubleClick; the reward tap is not.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.moment.MomentCounter;
import app.moment.MomentList;
import app.moment.MomentQuote;
import app.moment.MomentRewardStatus;
import app.moment.PagingWindow;
import app.moment.ViewerList;
import app.session.MomentActions;
import app.context.AppContext;
import cn.velmeria.lmkit.ui.CheckDoubleClick;
import cn.velmeria.pengpeng.R;

public class MomentToolView extends LinearLayout implements View.OnClickListener{

    private TextView viewerNum, forwardNum;
    private MomentViewerLayout viewerLayout;
    private MomentLikeView likeView;
    private MomentRewardView rewardView;
    private TextView commentText;
    private TextView shareText;

    /**
     * Null until setOnToolClickListener is called. Every click branch checks it, so taps before
     * that are dropped.
     */
    private OnToolClickListener toolClickListener;


    public MomentToolView(Context context) {
        this(context, null);
    }

    public MomentToolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentToolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_moment_tool_bar, this, true);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);
    }

    /**
     * There is no null check here, unlike in the update methods, so this and setRewardStatus need
     * onFinishInflate to have found the child views.
     */
    public void setLikeStatus(PagingWindow pagingWindow) {
        likeView.setViewStatusInfo(pagingWindow);
    }

    public void setRewardStatus(MomentRewardStatus status){
        rewardView.setViewStatusInfo(status);
    }

    /**
     * The label text replaces the number when the total is 0 or negative: a total of 0 shows the
     * comment label, and a total of 12 shows formatCount(12).
     */
    public void updateComment(MomentList momentList){
        if (commentText == null || momentList == null){
            return;
        }
        String num = MomentActions.formatCount(momentList.getTotal());
        if (momentList.getTotal() <= 0){
            num = AppContext.getAppContext().getResources().getString(R.string.vst_string_comment);
        }
        commentText.setText(num);
    }

    /**
     * The count is the counter's count plus the quote's getQuoteType(), and a missing part counts
     * as 0. So counter 5 with quote type 1 shows formatCount(6). Whenever formatCount returns an
     * empty string, the new-share label is shown instead.
     */
    public void updateShare(MomentCounter momentCounterInfo, MomentQuote momentQuote){
        int count = 0;
        if(momentCounterInfo!=null){
            count = momentCounterInfo.getCount();
        }
        if(momentQuote!=null){
            count+=momentQuote.getQuoteType();
        }

        String num = MomentActions.formatCount(count);
        if (TextUtils.isEmpty(num)){
            shareText.setText(getResources().getString(R.string.vst_string_new_share));
        }else {
            shareText.setText(num);
        }
    }

    /**
     * The icon is drawn to the left of the count; the 0 arguments mean no drawable on the other
     * sides.
     */
    public void updateViewer(ViewerList viewerList, int access, int momentType){
        if (viewerList == null || viewerNum == null){
            return;
        }
        String num = MomentActions.formatCount(viewerList.getTotal());
        viewerNum.setText(num);
        // audio moment types
        if(momentType == 2 || momentType == 3
                || momentType == 4){
            viewerNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_viewer_num_headset,0,0,0);
        }else {
            viewerNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_viewer_num_eye,0,0,0);
        }
    }

    public void setOnToolClickListener(OnToolClickListener listener){
        this.toolClickListener = listener;
    }

    /**
     * Reward taps pass straight through. Like, comment, viewer and share taps are dropped when
     * CheckDoubleClick reports a fast double click. Both the viewer count and the viewer layout
     * lead to onViewerClick. The casts depend on the views with those ids being the reward and
     * like view classes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.momentReward){
            if(toolClickListener!=null){
                toolClickListener.onRewardClick((MomentRewardView) v);
            }
        }else if (id == R.id.momentLike){
            if(toolClickListener!=null && !CheckDoubleClick.isFastDoubleClick()){
                toolClickListener.onLikeClick((MomentLikeView) v);
            }
        }else if (id == R.id.moment_comment){
            if(toolClickListener != null && !CheckDoubleClick.isFastDoubleClick()){
                toolClickListener.onCommentClick();
            }
        }else if(id == R.id.moment_viewer_num || id == R.id.moment_viewer_layout){
            if(toolClickListener != null && !CheckDoubleClick.isFastDoubleClick()){
                toolClickListener.onViewerClick();
            }
        }else if(id == R.id.moment_share){
            if(toolClickListener!=null&&!CheckDoubleClick.isFastDoubleClick()){
                toolClickListener.onShareClick();
            }
        }
    }

    /**
     * Runs only when this view is itself inflated from a layout. The constructor's own inflate
     * adds the children but does not call this method.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewerNum = findViewById(R.id.moment_viewer_num);
        forwardNum = findViewById(R.id.moment_forward_num);
        viewerLayout = findViewById(R.id.moment_viewer_layout);
        commentText = findViewById(R.id.moment_comment);
        shareText = findViewById(R.id.moment_share);
        rewardView = findViewById(R.id.momentReward);
        likeView = findViewById(R.id.momentLike);

        viewerNum.setOnClickListener(this);
        viewerLayout.setOnClickListener(this);
        commentText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        rewardView.addClickListener(this);
        likeView.addClickListener(this);

        // clicks on the like area are consumed without action
        findViewById(R.id.moment_like_root).setOnClickListener(MomentToolView::onLikeRootClick);
    }

    /**
     * A click listener makes the like root clickable, so taps on it stop there instead of reaching
     * a parent view.
     */
    private static void onLikeRootClick(View v) {
    }

    /**
     * Implemented by the owner; each method matches one tap branch in onClick.
     */
    public interface OnToolClickListener{
        void onCommentClick();
        void onViewerClick();
        void onShareClick();
        void onLikeClick(MomentLikeView momentLikeView);
        void onRewardClick(MomentRewardView rewardView);
    }
}
