/*
 * Footer for the pull-up load-more gesture that keeps the library's classic footer behaviour but
 * replaces every status label with the app's own string resources and sets the finish duration to
 * zero.
 */
package ui.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import cn.velmeria.pengpeng.R;

//下拉上拉ClassicsFooter
public class VstRefreshClassicsFooter extends ClassicsFooter {
    public VstRefreshClassicsFooter(Context context) {
        this(context, null);
    }

    public VstRefreshClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing 0 sets the finish duration to zero instead of the library default.
        this.setFinishDuration(0);
			
        String pullUpLabel = context.getString(R.string.vst_srl_footer_pulling);
        String releaseLabel = context.getString(R.string.vst_srl_footer_release);
        String loadingLabel = context.getString(R.string.vst_srl_footer_loading);
        String refreshingLabel = context.getString(R.string.vst_srl_footer_refreshing);
        String finishLabel = context.getString(R.string.vst_srl_footer_finish);
        String failedLabel = context.getString(R.string.vst_srl_footer_failed);
        String noMoreDataLabel = context.getString(R.string.vst_string_video_feed_no_more);

        // These assignments run after the super constructor, so they replace whatever labels it
        // set from attributes or defaults; the no-more-data text comes from the video feed string.
        this.mTextPulling = pullUpLabel;
        this.mTextRelease = releaseLabel;
        this.mTextLoading = loadingLabel;
        this.mTextRefreshing = refreshingLabel;
        this.mTextFinish = finishLabel;
        this.mTextFailed = failedLabel;
        this.mTextNothing = noMoreDataLabel;
    }
}
