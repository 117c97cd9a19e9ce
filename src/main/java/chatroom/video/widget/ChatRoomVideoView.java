/*
 * Base video view for the full-screen and seat variants. The constructor calls the subclass's
 * inflateLayout, then finds the avatar and GL surface by ids that every subclass layout must
 * provide. A user id of 0 means empty. bindUser sets the id, loads the small avatar and sets the
 * seat mute from the view tag. The hide, show and reset methods change visibility, and reset also
 * empties the user.
 */
package chatroom.video.widget;

import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;
import cn.teldatix.avsdk.video.display.LMVGLSurfaceView;

import app.log.Log2;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

/**
 * 房间视频显示
 */
public abstract class ChatRoomVideoView extends RelativeLayout {

    /**
     * 0 marks the view empty; the container relies on this through isUserEmpty.
     */
    private int userId;                       //视频用户的ID
    private LMVGLSurfaceView videoView;

    private WebImageProxyView avatarView;

    public ChatRoomVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ChatRoomVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 由子类加载布局
     */
    public abstract void inflateLayout();

    /**
     * 初始化视图
     */
    private void initViews() {
        // Called during the superclass constructor chain, before subclass field initialisers run.
        inflateLayout();

        avatarView = (WebImageProxyView) findViewById(R.id.little_video_avatar);
        videoView = (LMVGLSurfaceView) findViewById(R.id.little_video_view);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /***
     * 视图不显示
     */
    public void hideVideo() {
        // Hides the view but keeps userId, unlike resetView.
        Log2.error("ChatRoomVideo", "hide mUserId = " + userId);
        videoView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    /**
     * 释放视频视图
     */
    public void resetView() {
        Log2.error("ChatRoomVideo", "resetView mUserId = " + userId);
        // Clears the user along with hiding the avatar, surface and view.
        userId = 0;
        avatarView.setVisibility(INVISIBLE);
        videoView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    /**
     * 显示视频视图
     */
    public void showVideo() {
        Log2.error("ChatRoomVideo", "show mUserId = " + userId);
        videoView.setVisibility(VISIBLE);
        Log2.info("VideoViewLayoutParams:", "width = " + videoView.getLayoutParams().width + "   height : " + videoView.getLayoutParams().height);
        setVisibility(VISIBLE);
    }

    public boolean isUserEmpty() {
        return userId == 0;
    }

    public void clearUserId() {
        userId = 0;
    }

    public WebImageProxyView getAvatarView() {
        return avatarView;
    }

    public int getUserId() {
        return userId;
    }

    public LMVGLSurfaceView getVideoView() {
        return videoView;
    }

    public void hideAvatar(boolean hide) {
        avatarView.setVisibility(View.GONE);
    }

    public void bindUser(int userId) {
        this.userId = userId;
        ImageLoader2.getInstance().loadAvatar(this.userId, avatarView
                , "xxs");
        // The tag must be set before binding, because unboxing a null tag throws
        // NullPointerException. The full-screen view (tag -1) mutes the user's seat; any other tag
        // unmutes it.
        if (-1 == (int) getTag()) {
            ChatRoomManager.setSeatMuted(userId, true);
        } else {
            ChatRoomManager.setSeatMuted(userId, false);
        }
    }
}
