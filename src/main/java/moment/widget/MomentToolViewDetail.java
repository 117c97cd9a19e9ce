/*
 * Lays out the action row on a moment's detail screen: viewer count, comments, share, and the
 * MomentLikeViewD and MomentRewardViewD controls. Callers fill it with setLikeStatus,
 * setRewardStatus, updateComment, updateShare and updateViewer, and route its taps to an
 * OnDetailToolClickListener. Child views are only looked up in onFinishInflate, so the view must
 * be inflated from a layout before any of these calls. Reward taps go through at once; the rest
 * are filtered by CheckDoubleClick.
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

public class MomentToolViewDetail extends LinearLayout implements View.OnClickListener{

    private TextView viewerNum, forwardNum;
    private MomentViewerLayout viewerLayout;
    private MomentLikeViewD likeView;
    private MomentRewardViewD rewardView;
    private TextView commentText;
    private TextView shareText;

    /**
     * Stays null until setOnToolClickListener is called. Each click branch tests it, so early taps
     * are ignored.
     */
    private OnDetailToolClickListener toolClickListener;


    public MomentToolViewDetail(Context context) {
        this(context, null);
    }

    public MomentToolViewDetail(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentToolViewDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_moment_tool_bar_detail, this, true);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);
    }

    /**
     * Forwards to the like view without a null check, as setRewardStatus does to the reward view,
     * so both rely on onFinishInflate having run.
     */
    public void setLikeStatus(PagingWindow pagingWindow) {
        likeView.setViewStatusInfo(pagingWindow);
    }

    public void setRewardStatus(MomentRewardStatus status){
        rewardView.setViewStatusInfo(status);
    }

    /**
     * A total of 0 or less shows the comment label instead of a number. For example, 3 comments
     * show formatCount(3).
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
     * Adds the quote's getQuoteType() to the counter's count, and each is treated as 0 when null.
     * So counter 2 with quote type 1 shows formatCount(3), and both null show formatCount(0). An
     * empty formatted string falls back to the new-share label.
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
     * Audio types get the headset icon and all others the eye icon, placed to the left of the
     * count. A null list or view returns before anything changes.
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

    public void setOnToolClickListener(OnDetailToolClickListener listener){
        this.toolClickListener = listener;
    }

    /**
     * Only the reward branch skips the CheckDoubleClick filter. The casts to MomentRewardViewD and
     * MomentLikeViewD rely on the views with those ids having those types, as the typed fields in
     * onFinishInflate already require.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.momentReward){
            if(toolClickListener!=null){
                toolClickListener.onRewardClick((MomentRewardViewD) v);
            }
        }else if (id == R.id.momentLike){
            if(toolClickListener!=null && !CheckDoubleClick.isFastDoubleClick()){
                toolClickListener.onLikeClick((MomentLikeViewD) v);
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
     * Called when this view is inflated from a layout, not by the constructor's inflate into
     * itself. So all fields stay null if the view is only created in code.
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
        findViewById(R.id.moment_like_root).setOnClickListener(MomentToolViewDetail::onLikeRootClick);
    }

    /**
     * Its only effect is to make the like root clickable, so taps on it are not passed up to a
     * parent.
     */
    private static void onLikeRootClick(View v) {
    }

    /**
     * One callback per tap branch in onClick.
     */
    public interface OnDetailToolClickListener {
        void onCommentClick();
        void onViewerClick();
        void onShareClick();
        void onLikeClick(MomentLikeViewD momentLikeView);
        void onRewardClick(MomentRewardViewD rewardView);
    }
}
