/*
 * Renders a chat-room message as a danmaku bubble on top of MessageLayout, choosing background and
 * text colour from the bound message's io type and sender. Android N and later inflate a layout
 * without an avatar lookup, leaving avatarView null so avatar steps are skipped. Older versions
 * find the avatar view and load the sender's avatar once after the next layout pass on each bind.
 */
package message.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import app.message.data.Message2;

import cn.velmeria.pengpeng.R;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import image.view.WebImageProxyView;

public class MessageDanmakuLayout extends MessageLayout {

    private WebImageProxyView avatarView;

    public MessageDanmakuLayout(Context context) {
        super(context);
        initFrom();
    }

    public MessageDanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFrom();
    }

    private void initFrom() {
        setFrom(3);
    }

    @Override
    public boolean bindMessage(final Message2 message) {
        if (avatarView != null) {
            // Removes itself on the first layout callback, so each bind loads the avatar once.
            avatarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    avatarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (message.getUserId() == 10000) {
                        // 官方账号使用内置头像
                        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.torvedor_officer, avatarView);
                    }
                    else {
                        ImageLoader2.getInstance().displayAvatar(message.getUserId(), avatarView, "xxs");
                    }
                }
            });
        }
        // The message is marked selected before the base class binds it.
        message.setSelected(true);
        return super.bindMessage(message);
    }

    @Override
    protected void initViews() {
        // Three styles: io type 1 from user 10000 gets the official bubble with white text, io
        // type 1 from anyone else gets the recv bubble, and any other io type, or no message yet,
        // gets the send bubble with #4d4d4d text; the alt colour is the same in every branch.
        if (message != null && message.getIoType() == 1) {
            /*
            官方账号 信息颜色为白色
             */
            if (message.getUserId() == 10000) {
                setBackgroundResource(R.drawable.official_message_bubble_danmaku);
                messageText.setTextColor(getResources().getColor(R.color.white));
                setAltColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            } else {
                setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_recv);
                messageText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
                setAltColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            }
        } else {
            setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_send);
            messageText.setTextColor(Color.parseColor("#4d4d4d"));
            setAltColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        }
    }

    @Override
    protected void initLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LayoutInflater.from(getContext()).inflate(R.layout.message_layout_danmaku_new, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.message_layout_danmaku, this);
            avatarView = (WebImageProxyView) findViewById(R.id.danmaku_avatar);
        }
    }

    @Override
    public void resetViews() {
        super.resetViews();
        // Runs after the base reset and is skipped on layouts inflated without an avatar view.
        if (avatarView != null) {
            avatarView.getHierarchy().reset();
        }
    }
}
