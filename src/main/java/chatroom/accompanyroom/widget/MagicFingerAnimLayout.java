/*
 * Shows one gift bulletin as the sender's avatar, the receiver's avatar and the product's image.
 * As an ItemFilter it accepts every non-null bulletin, drawing it during the accept check, and it
 * rejects none.
 */
package chatroom.accompanyroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.model.GiftBulletin;

import chatroom.core.widget.ItemFilter;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public class MagicFingerAnimLayout  extends LinearLayout implements ItemFilter {

    private WebImageProxyView sendAvatarView;
    private WebImageProxyView receiveAvatarView;
    private WebImageProxyView typeView;

    public MagicFingerAnimLayout(Context context) {
        this(context,null);
    }

    public MagicFingerAnimLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MagicFingerAnimLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_send_magic_finger_anim,this);
        // Clipping is turned off so children can draw outside this layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setGravity(Gravity.CENTER_VERTICAL);
        sendAvatarView = findViewById(R.id.magic_finger_send_avatar);
        receiveAvatarView = findViewById(R.id.magic_finger_receive_avatar);
        typeView = findViewById(R.id.magic_finger_type);
    }

    @Override
    public boolean canAccept(GiftBulletin item) {
        if (item == null) {
            return false;
        }
        int from = item.getSendFromId();
        int to = item.getSendToId();
        int type = item.getProductId();
        // Each avatar view keeps the last bulletin as its tag. An avatar is reloaded only when the
        // bulletin differs from that tag, while the product image is reloaded on every call.
        if (!item.equals(sendAvatarView.getTag())) {
            ImageLoader2.getInstance().displayAvatar(from, sendAvatarView, "xxs");
        }
        sendAvatarView.setTag(item);
        if (!item.equals(receiveAvatarView.getTag())) {
            ImageLoader2.getInstance().displayAvatar(to, receiveAvatarView, "xxs");
        }
        receiveAvatarView.setTag(item);
        ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(type,typeView);
        return true;
    }

    @Override
    public boolean canReject(GiftBulletin item) {
        // Always false, so this filter never rejects a bulletin.
        return false;
    }
}
