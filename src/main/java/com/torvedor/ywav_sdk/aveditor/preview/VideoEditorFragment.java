/*
 * Shows a video with a strip of thumbnails and a two-thumb range bar so the user can pick a
 * section to trim. onAttach reads the source path, then onCreateView runs initData, initView,
 * initEditVideo and initPlay in that order, and only when the file exists. A background frame
 * thread sends thumbnails through UiHandler into the adapter. Scrolling the strip and dragging the
 * bar both rewrite mLeftProgress and mRightProgress, offset by mScrollPos. ProgressRunnable polls
 * each second, loops playback inside that range and restarts the position-icon animation. The host
 * reads the result through getDuration and the selection listener.
 */
package com.torvedor.ywav_sdk.aveditor.preview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import com.torvedor.ywav_sdk.util.VideoInfoExtractor;
import com.torvedor.ywav_sdk.util.tools.DisplayUtils;
import com.torvedor.ywav_sdk.util.tools.StorageUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoEditorFragment extends Fragment {
    /**
     * Gates every Log.d call in this class.
     */
    private static boolean DEBUG = false;
    private static final String TAG = "lmv_edit";
    /**
     * Pixel margin on each side of the thumbnail strip. It is subtracted twice from the screen
     * width to get the usable range width, and it is the base left margin of the position icon.
     */
    private final static int DISTANCE = 90;//开始预览时与界面的距离。

    private static final int MAX_COUNT_RANGE = 10;  //seekBar的区域内一共有多少张图片
    private static final String PATH_PARAM = "srcPath";
    /**
     * Used when no cap is given or when setMaxCutDurationMs receives a value of zero or less.
     */
    private static final long MAX_CUT_DURATION = 60*1000L;  //默认最大剪辑时间
    private static final long MIN_CUT_DURATION = 1000L;// 最小剪辑时间1s
    /**
     * Compared against the millisecond limits, so it is treated as the video length in
     * milliseconds.
     */
    private long mDuration;
    private LinearLayout mSeekBarLayout;//装载seekbar和recyclerview
    private RelativeLayout mVideoViewLayout;
    private RangeSeekBar mSeekBar;
    private ImageView mPositionIcon;
    private VideoEditAdapter mVideoEditAdapter;
    private RecyclerView mRecyclerView;
    private VideoView mVideoView;
    /**
     * mLeftProgress and mRightProgress are absolute positions in the video in milliseconds:
     * mScrollPos plus the range bar's selected values.
     */
    private long mLeftProgress;
    private long mRightProgress;
    /**
     * Playback position seen at the previous poll. An unchanged position means playback stalled or
     * ended, and the loop restarts.
     */
    private long lastProgress;
    /**
     * Millisecond offset of the visible window, taken from how far the thumbnail strip is
     * scrolled.
     */
    private long mScrollPos = 0;
    private String mSrcVideoPath;
    private String mOutputFilePath;
    /**
     * Scroll offset at the last move that passed the touch slop. Smaller moves leave it unchanged,
     * so they add up until they pass the slop.
     */
    private int mLastScrollX;
    private int mScaledTouchSlop;
    private int mScrollRangeMaxWidth;//recycView的宽度
    /**
     * Set by onScrolled when the last scroll passed the touch slop. It lets a scroll-state change
     * pause playback only for real drags.
     */
    private boolean isOverScaledTouchSlop;
    private VideoInfoExtractor mExtractVideoInfoUtil;
    private FrameExtractThread mExtractFrameWorkThread;
    private ValueAnimator animator;
    private OnVideoSelectedChangeListener mSelectedListener;
    private long mMaxCutDurationMs=MAX_CUT_DURATION;
    /**
     * Milliseconds per pixel across the whole strip. For example, a 120000 ms video with a 60000
     * ms cap on a 900 px range gives 20 thumbnails, 1800 px and about 66.7 ms/px.
     */
    private float mAverageMsPx;
    /**
     * Pixels per millisecond inside the selected window, used to place the icon. A 900 px range
     * over 60000 ms gives 0.015 px/ms.
     */
    private float mAveragePxMs;
    private final UiHandler mUIHandler = new UiHandler(this);
    private WeakReference<Context> mContext= null;
    //隔一段时间获取视频的当前进度，并更新progressbar进度条
    private Handler handler = new Handler();
    private Runnable run =  new ProgressRunnable(this);
    /**
     * While true, a completed seek does not restart playback, so scrub previews stay paused.
     */
    private boolean mIsSeeking; //是否处在拖动SeekBar过程中


    /**
     * Slides the position icon linearly from the left thumb to the right thumb. The duration
     * reduces to mRightProgress minus mLeftProgress, so the icon moves in step with playback. For
     * example, left 10000, right 40000, scroll 10000 and 0.015 px/ms give a margin from 90 to 540
     * over 30000 ms.
     */
    private void anim() {
        if (DEBUG)
            Log.d(TAG,"start animation from position" + mVideoView.getCurrentPosition());
        if (mPositionIcon.getVisibility() == View.GONE) {
            mPositionIcon.setVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPositionIcon.getLayoutParams();
        // mScrollPos is subtracted so the positions are relative to the visible window and not to
        // the whole video.
        int start = (int) (DISTANCE + (mLeftProgress - mScrollPos) * mAveragePxMs);
        int end = (int) (DISTANCE + (mRightProgress - mScrollPos) * mAveragePxMs);

        animator = ValueAnimator.ofInt(start, end)
                .setDuration((mRightProgress - mScrollPos) - (mLeftProgress - mScrollPos));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The left margin is written on every frame, so the icon's layout params must be
                // FrameLayout params.
                params.leftMargin = (int) animation.getAnimatedValue();
                mPositionIcon.setLayoutParams(params);
            }
        });
        animator.start();
    }
    /**
     * 水平滑动了多少px
     *
     * @return int  滑动的距离
     */
    private int getScrollXDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }
    /**
     * Needs the context set in onAttach. It fills the duration, the usable strip width and the
     * touch slop that the later init steps use.
     */
    private void initData() {
        mExtractVideoInfoUtil = new VideoInfoExtractor(mSrcVideoPath);
        mDuration = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
        mScrollRangeMaxWidth = DisplayUtils.getScreenWidth(mContext.get()) - 2 * DISTANCE ;
        ViewConfiguration configuration = ViewConfiguration.get(mContext.get());
        mScaledTouchSlop = configuration.getScaledTouchSlop();
    }
    private void initView(View rootView) {
        mSeekBarLayout = (LinearLayout) rootView.findViewById(R.id.id_seekBarLayout);
        mVideoViewLayout = (RelativeLayout) rootView.findViewById(R.id.uVideoView);
        mPositionIcon = (ImageView) rootView.findViewById(R.id.positionIcon);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_rv_id);
        // 设置总的宽高，每一个item的宽高,以及用户滑动最大距离
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext.get(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // One tenth of the usable width, so ten thumbnails exactly fill the strip between the
        // margins.
        final int imageWidth = (DisplayUtils.getScreenWidth(mContext.get()) - 2 * DISTANCE) / MAX_COUNT_RANGE;
        mVideoEditAdapter = new VideoEditAdapter(mContext.get(), imageWidth);
        mRecyclerView.setAdapter(mVideoEditAdapter);
        // Removed again in onDestroy.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Built with the Activity, so its error dialog has a window. Index 0 places it beneath
        // the layout's other children.
        mVideoView = new VideoView(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(lp);
        mVideoViewLayout.addView(mVideoView, 0);
    }

    private final RecyclerView.OnScrollListener mOnScrollListener = new ScrollListener(this);


    private final RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBarListener(this);
    /**
     *  裁剪后的视频不小于  MIN_CUT_DURATION 1000ms 的剪辑
     */
    private void initEditVideo() {
        // 初始化底部的缩略图
        long duration;
        //计算最大剪辑时间，但是只能剪输最大视频时间, 初始化seekbar
        if (mDuration <= mMaxCutDurationMs) {
            duration = mDuration;
            mSeekBar = new RangeSeekBar(mContext.get(), 0L, duration);//代表可以获取的最小值与最大值
        } else {
            duration = mMaxCutDurationMs;
            mSeekBar = new RangeSeekBar(mContext.get(), 0L, duration);
        }
        int thumbnailsCount;
        int rangeWidth;
        boolean isOverMaxDuration = false;//视频时长是否超过最大允许的长度，默认没有
        // Because duration is the smaller of mDuration and the cap, this holds only when the whole
        // video fits inside the cap.
        if (mDuration <= duration) {//视频长度不超过最大允许的长度，默认全段可选
            thumbnailsCount = MAX_COUNT_RANGE;
            rangeWidth = mScrollRangeMaxWidth;
        } else {//视频大于最大允许长度
            isOverMaxDuration = true;
            // For example, 120000 ms with a 60000 ms cap gives 120000 / 6000 = 20 thumbnails and a
            // strip twice the screen range.
            thumbnailsCount = (int) (mDuration / (mMaxCutDurationMs / 10.0f));
            rangeWidth = mScrollRangeMaxWidth / MAX_COUNT_RANGE * thumbnailsCount;
        }
        mRecyclerView.addItemDecoration(new EditSpacingItemDecoration(DISTANCE, thumbnailsCount));

        mSeekBar.setSelectedMinValue(0L);
        // Either way, the selection starts as the bar's whole range.
        if (isOverMaxDuration) {
            mSeekBar.setSelectedMaxValue(duration);
        } else {
            mSeekBar.setSelectedMaxValue(mDuration);
        }
        mSeekBar.setMin_cut_time(MIN_CUT_DURATION);//设置最小裁剪时间
        mSeekBar.setNotifyWhileDragging(true);
        mSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        mSeekBarLayout.addView(mSeekBar);

        // 计算每一次裁剪的时间 以及每个像素所代表的时间
        mAverageMsPx = mDuration * 1.0f / rangeWidth * 1.0f;
        // Clears old thumbnails before extraction starts, so stale frames never mix with new ones.
        // onDestroy deletes the folder again.
        mOutputFilePath = StorageUtils.getThumbnailDir(mContext.get());
        if (!TextUtils.isEmpty(mOutputFilePath)) {
            StorageUtils.deleteFile(new File(mOutputFilePath));
        }
        // Equals imageWidth from initView only while DISTANCE is 90 and MAX_COUNT_RANGE is 10.
        int width = (DisplayUtils.getScreenWidth(mContext.get()) - 2 * 90) / 10;//计算单张图片的大小
        int height = DisplayUtils.dpToPx(mContext.get(), 55);
        // Extracts thumbnailsCount frames over the whole video from 0 to mDuration. Results reach
        // the adapter through mUIHandler.
        mExtractFrameWorkThread = new FrameExtractThread(
                width,
                height, mUIHandler, mSrcVideoPath, mOutputFilePath, 0L, mDuration, thumbnailsCount);
        mExtractFrameWorkThread.start();

        // 初始化显示RangeSeekBar 两侧边的时间
        mLeftProgress = 0L;
        if (isOverMaxDuration) {
            mRightProgress = mMaxCutDurationMs;
        } else {
            mRightProgress = mDuration;
        }
        // Uses the visible strip width over the initial window, which is the cap or the whole
        // video.
        mAveragePxMs = (mScrollRangeMaxWidth * 1.0f / (mRightProgress - mLeftProgress));
        if (DEBUG)
            Log.d(TAG, "initEditVideo thumbnailsCount:" + thumbnailsCount+
                    " rangeWidth:" + rangeWidth+
                    " mDuration:" + mDuration +
                    " mAverageMsPx:" + mAverageMsPx +
                    " mAveragePxMs:" + mAveragePxMs+
                    " mMaxWidth："+ mScrollRangeMaxWidth);
    }
    //界面刚调出实则初始化VideoView，并播放视频
    private void initPlay() {
        mVideoView.setVideoPath(mSrcVideoPath);
        mVideoView.setOnPreparedListener(new WeakPreparedListener(mOnPreparedListener));
        videoStart();
    }

    public VideoEditorFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment VideoEditorFragment.
     */
    public static VideoEditorFragment newInstance(String param1) {
        return newInstance(param1,60);
    }
    public static VideoEditorFragment newInstance(String param1,long maxCutDuration) {
        VideoEditorFragment fragment = new VideoEditorFragment();
        // The cap is given in seconds and stored in milliseconds.
        fragment.setMaxCutDurationMs(maxCutDuration*1000L);
        Bundle args = new Bundle();
        args.putString(PATH_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }
    private void setMaxCutDurationMs(long maxCutDurationMs) {
        if (maxCutDurationMs<=0) {
            mMaxCutDurationMs =MAX_CUT_DURATION;
        } else {
            mMaxCutDurationMs = maxCutDurationMs;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = new WeakReference<Context>(context);
        mSrcVideoPath =getArguments().getString(PATH_PARAM,"");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.lmv_editer_fragment, null);
        if (!new File(mSrcVideoPath).exists()){
            return rootView;
        }
        initData();
        initView(rootView);
        initEditVideo();
        initPlay();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            videoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.seekTo((int) mLeftProgress);
            videoStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animator != null){
            animator.cancel();
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        if (mVideoViewLayout != null) {
            mVideoViewLayout.removeAllViews();
            mVideoViewLayout = null;
        }
        if (mSeekBarLayout != null) {
            mSeekBarLayout.removeAllViews();
            mSeekBarLayout = null;
        }
        if (mExtractVideoInfoUtil != null) {
            mExtractVideoInfoUtil.release();
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if (mExtractFrameWorkThread != null) {
            mExtractFrameWorkThread.stopExtract();
        }
        mUIHandler.removeCallbacksAndMessages(null);//确保取消所有message
        handler.removeCallbacksAndMessages(null);
        if (!TextUtils.isEmpty(mOutputFilePath)) {
            StorageUtils.deleteFile(new File(mOutputFilePath));
        }
    }



    /**
     * Holds the fragment weakly so queued messages do not keep it alive. It handles only message
     * code 0, whose obj is a VideoEditInfo appended to the adapter.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<VideoEditorFragment> fragmentRef;
        UiHandler(VideoEditorFragment fragment) {
            fragmentRef = new WeakReference<VideoEditorFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            VideoEditorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (fragment.mVideoEditAdapter!=null) {
                        VideoEditInfo info = (VideoEditInfo) msg.obj;
                        fragment.mVideoEditAdapter.addItem(info);
                    }
                    break;
            }
        }
    }
    private static class ScrollListener extends RecyclerView.OnScrollListener {
        private final WeakReference<VideoEditorFragment> fragmentRef;
        public ScrollListener(VideoEditorFragment fragment) {
            fragmentRef = new WeakReference<VideoEditorFragment>(fragment);
        }
        //状态改变时，newState=0表示停止滑动，1表示正在拖动，2正在自由滚动
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (fragmentRef == null) {
                return;
            }
            VideoEditorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            if (DEBUG){ Log.d(TAG, "onScrollStateChanged newState:" + newState); }
            if (newState == 0) {
                fragment.mIsSeeking = false;
            } else {
                fragment.mIsSeeking = true;
                if (fragment.isOverScaledTouchSlop && fragment.mVideoView != null && fragment.mVideoView.isPlaying()) {
                    fragment.videoPause();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//监听其中滑动状态，其中dx是水平方向偏移量，dy时垂直方向的偏移量
            super.onScrolled(recyclerView, dx, dy);
            if (fragmentRef == null) {
                return;
            }
            VideoEditorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.mIsSeeking = false;
            int scrollX = fragment.getScrollXDistance();//获取移动距离
            if (Math.abs(fragment.mLastScrollX - scrollX) < fragment.mScaledTouchSlop) {//移动距离小于分辨率，即没有移动，返回
                fragment.isOverScaledTouchSlop = false;
                return;
            }
            fragment.isOverScaledTouchSlop = true;
            // Back at the start, the window offset resets and the bounds take the bar's values
            // directly, with no seek issued.
            if (scrollX == -DISTANCE) {//表示已经处于预览初始点位置
                fragment.mScrollPos = 0;
                fragment.mLeftProgress = fragment.mSeekBar.getSelectedMinValue();
                fragment.mRightProgress = fragment.mSeekBar.getSelectedMaxValue();
            } else {
                if (fragment.mVideoView != null && fragment.mVideoView.isPlaying()) {
                    fragment.videoPause();
                }
                // Set after videoPause, which clears the flag. This keeps the seek below from
                // restarting playback when it completes.
                fragment.mIsSeeking = true;
                /**
                 * mAverageMsPx 每个像素所代表的毫秒数
                 * 重新定位预览开始的位置
                 */
                fragment.mScrollPos = (long) (fragment.mAverageMsPx * (DISTANCE + scrollX));
                fragment.mLeftProgress = fragment.mSeekBar.getSelectedMinValue() + fragment.mScrollPos;
                fragment.mRightProgress = fragment.mSeekBar.getSelectedMaxValue() + fragment.mScrollPos;
                fragment.mVideoView.seekTo((int) fragment.mLeftProgress);
                if (DEBUG)
                    Log.d(TAG, "onScrolled onScrolled:" + scrollX + ">>>>>scrollPos:" + fragment.mScrollPos + ">>>>>leftProgress:" + fragment.mLeftProgress + ">>>>>rightProgress:"+fragment.mRightProgress);
            }
            fragment.mLastScrollX = scrollX;
        }
    }

    /**
     * The bar reports values relative to the visible window, and adding mScrollPos turns them into
     * video positions. Each callback also reports the selected length to the host listener.
     */
    private static class RangeSeekBarListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
        private final WeakReference<VideoEditorFragment> fragmentRef;
        public RangeSeekBarListener(VideoEditorFragment fragment) {
            fragmentRef = new WeakReference<VideoEditorFragment>(fragment);
        }
        @Override
        public void onRangeChanged(RangeSeekBar rangeSeekBar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            if (fragmentRef == null) {
                return;
            }
            VideoEditorFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            //scrollPos为videoview播放的起始位置,为mseekBar选择的值加上
            fragment.mLeftProgress = fragment.mScrollPos + minValue;
            fragment.mRightProgress = fragment.mScrollPos + maxValue;
            if (DEBUG)
                Log.d(TAG, "action=" + action + "-----minValue:" + minValue + " maxValue:" + maxValue + " leftProgress" + fragment.mLeftProgress+" rightProgress" + fragment.mRightProgress );
            if (fragment.mSelectedListener != null) {
                long mvl = fragment.mRightProgress -fragment.mLeftProgress;
                fragment.mSelectedListener.onSelectedDurationChanged(mvl);
            }
            switch (action) {
                // Pressing a thumb pauses playback and hides the icon.
                case MotionEvent.ACTION_DOWN:
                    fragment.mIsSeeking = false;
                    fragment.videoPause();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While dragging, the video shows the frame under the dragged thumb.
                    // mIsSeeking keeps these seeks from starting playback.
                    fragment.mIsSeeking = true;
                    fragment.mVideoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ?
                            fragment.mLeftProgress : fragment.mRightProgress));
                    break;
                case MotionEvent.ACTION_UP:
                    // Clearing the flag before the seek lets seek completion restart playback from
                    // the new left bound.
                    fragment.mIsSeeking = false;
                    fragment.mVideoView.seekTo((int) fragment.mLeftProgress);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reschedules itself every 1000 ms while the fragment is reachable. videoPause and onDestroy
     * remove it.
     */
    private static class ProgressRunnable implements Runnable {
        private final WeakReference<VideoEditorFragment> fragmentRef;
        public ProgressRunnable(VideoEditorFragment fragment) {
            fragmentRef = new WeakReference<VideoEditorFragment>(fragment);
        }
        @Override
        public void run() {
            VideoEditorFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.videoProgressUpdate();
                fragment.handler.postDelayed(fragment.run,1000);
            }
        }
    }

    /**
     * 当前播放位置到达右边界或没有变化时，回到左边界重新播放
     */
    private void videoProgressUpdate() {
        long currentPosition = mVideoView.getCurrentPosition();
        if (DEBUG)
            Log.d(TAG, "----currentPosition---->>>>>>>" + currentPosition +" mRightProgress="+mRightProgress);
        if (currentPosition >= (mRightProgress)||currentPosition==lastProgress) {
            mVideoView.seekTo((int) mLeftProgress);
            mPositionIcon.clearAnimation();
            if (animator!=null&& animator.isRunning()) {
                animator.cancel();
            }
            anim();
        }
        lastProgress = currentPosition;
    }

    /**
     * Held strongly by the fragment, so the weak wrapper given to the player stays valid as long
     * as the fragment lives.
     */
    MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (DEBUG)
                Log.d(TAG,"mVideoView onSeekComplete");
            if (!mIsSeeking) {
                videoStart();
            }
        }
    };

    MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.setOnSeekCompleteListener(new WeakSeekCompleteListener(mOnSeekCompleteListener));
        }
    };

    /**
     * Restarts the icon animation from the left thumb and reposts the poller so only one copy is
     * queued.
     */
    private void videoStart() {
        if (DEBUG)
            Log.d(TAG, "----videoStart----->>>>>>>");
        mVideoView.start();
        mPositionIcon.clearAnimation();
        if (animator!=null && animator.isRunning()) {
            animator.cancel();
        }
        anim();
        handler.removeCallbacks(run);
        handler.post(run);
    }

    /**
     * The poller is removed only when the video was playing. The icon is hidden and its animation
     * cancelled either way.
     */
    private void videoPause() {
        mIsSeeking = false;
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            handler.removeCallbacks(run);
        }
        if (DEBUG)
            Log.d(TAG, "----videoPause----->>>>>>>");
        if (mPositionIcon.getVisibility() == View.VISIBLE) {
            mPositionIcon.setVisibility(View.GONE);
        }
        mPositionIcon.clearAnimation();
        if (animator!=null && animator.isRunning()) {
            animator.cancel();
        }
    }
    /**
     * Forwards the callback only while the wrapped listener is still reachable, so the player
     * never holds the fragment's listener strongly.
     */
    private static class WeakPreparedListener implements MediaPlayer.OnPreparedListener {
        private final WeakReference<MediaPlayer.OnPreparedListener> listenerRef;
        public WeakPreparedListener(MediaPlayer.OnPreparedListener listener) {
            listenerRef = new WeakReference<MediaPlayer.OnPreparedListener>(listener);
        }
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onPrepared(mp);
            }
        }
    }
    /**
     * Same weak forwarding as WeakPreparedListener, for seek completion.
     */
    private static class WeakSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
        private final WeakReference<MediaPlayer.OnSeekCompleteListener> listenerRef;
        public WeakSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
            listenerRef = new WeakReference<MediaPlayer.OnSeekCompleteListener>(listener);
        }
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onSeekComplete(mp);
            }
        }
    }
    /**
     * Writes into the first slot of each caller-supplied array. Milliseconds are multiplied by
     * 1000, giving microseconds: a left bound of 20000 ms becomes 20000000.
     */
    public void getDuration(long[] start,long[] dur){//获取剪辑时间
        start[0] = mLeftProgress*1000;//左边开始的时间点
        dur[0] = (mRightProgress-mLeftProgress)*1000;//进度条中选中的裁剪视频时间
    }
    public interface OnVideoSelectedChangeListener{
        /**
         * The duration is mRightProgress minus mLeftProgress, in milliseconds.
         */
        void onSelectedDurationChanged(long duration);//获取当前seekbar圈起的长度间隔
    }
    /**
     * Passing null stops the notifications, because the range bar callback checks for null.
     */
    public void setOnVideoSelectedChangeListener(OnVideoSelectedChangeListener listener){
        mSelectedListener = listener;
    }


}
