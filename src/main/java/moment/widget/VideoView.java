/*
 * Shows a moment's video inside a layout: the first attachment is loaded as the thumbnail and the
 * second is played muted and looping in a VideoTextureView. Playback uses a saved file when one
 * exists, otherwise a caching proxy URL. The texture view's state callbacks decide which of the
 * thumbnail, play icon and loading bar are visible. A Handler registered with MessageProxy for two
 * message ids either opens a newly saved video that matches this view's attachment or stops
 * playback; it is registered in the constructor, removed on detach and registered again on
 * re-attach.
 */
package moment.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.context.FileUtils;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.call3.VideoCacheProxy;
import app.log.Log2;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.session.VideoThumbnailUtil;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

public class VideoView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "VideoView";

    private String videoUrl;
    private WebImageProxyView thumbnailView;
    private VideoTextureView textureView;
    private ImageView playIcon, deleteButton;
    private ProgressBar loadingBar;
    private Handler handler;
    /**
     * Tracks registration so that onAttachedToWindow does not register the same handler again
     * after the constructor already did.
     */
    private boolean handlerRegistered;
    private MomentInfo data;

    /**
     * The handled message ids; the switch in MessageHandler must use the same values.
     */
    private int[] messageIds = new int[]{
            40200036,
            40200037
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_moment_video_view, this);
        textureView = (VideoTextureView) findViewById(R.id.video_play);
        thumbnailView = (WebImageProxyView) findViewById(R.id.video_image);
        playIcon = (ImageView) findViewById(R.id.play);
        deleteButton = (ImageView) findViewById(R.id.video_delete);
        loadingBar = (ProgressBar) findViewById(R.id.loading);

        deleteButton.setOnClickListener(this);
        // All three click targets only stop the video; the onStop callback below then restores the
        // thumbnail and play icon.
        textureView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                stopVideo();
            }
        });
        thumbnailView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                stopVideo();
            }
        });
        playIcon.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                stopVideo();
            }
        });
        // Muted before any play(), since the texture view applies mutePlay only while it prepares
        // the player.
        textureView.setMutePlay(true);

        textureView.setVideoStateListener(new VideoTextureView.EmptyVideoStateListener() {
            @Override
            public void onPreparing() {
                playIcon.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                loadingBar.setVisibility(GONE);
                thumbnailView.setVisibility(VISIBLE);
                playIcon.setVisibility(VISIBLE);
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                loadingBar.setVisibility(GONE);
                thumbnailView.setVisibility(VISIBLE);
                playIcon.setVisibility(VISIBLE);
            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The thumbnail stays visible over the texture until the first video frame is
                // rendered, so it covers the view while the player prepares and buffers.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    thumbnailView.setVisibility(GONE);
                }
                return super.onInfo(mp, what, extra);
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingBar.setVisibility(GONE);
                playIcon.setVisibility(GONE);
            }

            @Override
            public void onStop() {
                loadingBar.setVisibility(GONE);
                thumbnailView.setVisibility(VISIBLE);
                playIcon.setVisibility(VISIBLE);
            }
        });

        // The view is held weakly so that the registered handler does not keep it alive.
        // Registration happens here and again on each re-attach after a detach.
        MessageHandler messageHandler = new MessageHandler(this);
        handler = messageHandler;
        MessageProxy.register(messageIds, messageHandler);
        handlerRegistered = true;
    }

    /**
     * Receives the moment video messages and updates the owning view.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<VideoView> viewRef;

        public MessageHandler(VideoView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Opens the saved file only when this view holds data with at least two
                // attachments and the message's AttachInfo equals the second one, so a view
                // showing a different attachment ignores the message.
                case 40200036: {
                    VideoView view = viewRef.get();
                    if (view == null) {
                        return;
                    }
                    AttachInfo attachInfo = (AttachInfo) msg.obj;
                    if (view.data != null && view.data.getAttachments().getAttachList().size() > 1) {
                        AttachInfo info = view.data.getAttachments().getAttachList().get(1);

                        if (info != null && info.equals(attachInfo)) {
                            view.openVideoUrl(VideoThumbnailUtil.getVideoSavePath(attachInfo), true);
                        }
                    }
                    break;
                }
                // Stops only a video that is playing; stop() then fires onStop, which restores the
                // thumbnail and play icon.
                case 40200037: {

                    VideoView view = viewRef.get();
                    if (view != null) {
                        if (view.textureView != null && view.textureView.isPlaying()) {
                            view.textureView.stop();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Stores the URL so that startVideo can be called again later with the same source.
     */
    public void openVideoUrl(String url, boolean LoopPlay) {
        Log2.info(TAG, "openVideo video new url: " + url);
        videoUrl = url;
        startVideo(LoopPlay);
    }

    public void startVideo(boolean LoopPlay) {
        Log2.info(TAG, "openVideo video url: " + videoUrl);
        textureView.setLoopPlay(LoopPlay);
        textureView.setDataSource(videoUrl);
        textureView.play();
    }

    /**
     * Clears the source, so a later play() returns early on the empty data source until a new URL
     * is opened.
     */
    public void resetVideo() {
        videoUrl = null;
        ImageLoaderHolder.INSTANCE.getPresenter().reset(thumbnailView);
        textureView.setDataSource(null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.play || viewId == R.id.video_play || viewId == R.id.video_image) {
            stopVideo();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!handlerRegistered) {
            MessageProxy.register(messageIds, handler);
            handlerRegistered = true;
        }
    }

    /**
     * Registration is repeated on re-attach, so a re-attached view keeps receiving these
     * messages. Releasing the player is left to the texture view's own detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageProxy.unregister(messageIds, handler);
        handlerRegistered = false;
    }

    /**
     * Any playing video is stopped and the view is reset before new data is shown, so a reused
     * view does not keep playing the previous moment. With null data or fewer than two
     * attachments, nothing is loaded and the thumbnail stays reset.
     */
    public void setData(MomentInfo data) {
        this.data = data;
        if (textureView.isPlaying()) {
            textureView.stop();
        }
        resetVideo();
        if (data != null && data.getAttachments().getAttachList().size() > 1) {
            ImageLoader2.getInstance().displayImage(data.getAttachments().getAttachList().get(0), thumbnailView, ImageLoader2.getInstance().getDefaultOptions(), "l");
            // A locally saved file is preferred, and the method returns after opening it;
            // otherwise the remote URL is wrapped by the video cache proxy before playing. With
            // auto-play off, only the thumbnail is shown, though message 40200036 can still open
            // the video once it is saved.
            if (VideoThumbnailUtil.isVideoAutoPlayEnabled()) {
                String videoPath = VideoThumbnailUtil.getVideoSavePath(data.getAttachments().getAttachList().get(1));
                if (FileUtils.exists(videoPath)) {
                    openVideoUrl(videoPath, true);
                    return;
                }

                String videoUrl = VideoThumbnailUtil.getMomentVideoUrl(data.getAttachments().getAttachList().get(1));
                videoUrl = VideoCacheProxy.getInstance().getCacheServer().getProxyUrl(videoUrl, true);
                Log2.info(TAG, "set data video url");
                openVideoUrl(videoUrl, true);
            }
        }
    }

    public WebImageProxyView getThumbnailView() {
        return thumbnailView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
    }

    /**
     * Stops through the texture view, which calls onStop only when a player exists.
     */
    private void stopVideo() {
        textureView.stop();
    }

    public void setDeleteVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }

    public interface OnVideoClickListener {
    }

}
