/*
 * Builds the bullet-comment views for chat room messages. obtainView picks or reinflates a layout
 * that matches the message's media type and fills in the sender's avatar. It shortens the text
 * when the message also has a long-text attachment and trims the mention entries. It then binds
 * the message to the inner layout and tags the view with it. onViewRecycled resets that inner
 * layout, and setAvatar with prefetchAvatar load a sender's avatar through a user-info lookup.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.api.AvatarUrls;
import app.context.AppContext;
import app.message.data.AltData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.TextData;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;
import common.widget.danmaku.DanmakuDirector;

import home.widget.ByteLengthFilter;

import message.widget.FollowDanmakuLayout;
import message.widget.MessageDanmakuLayout;
import message.widget.MessageLayout;
import message.widget.RoundImageView;

public class RoomDanmakuDirector extends DanmakuDirector<Message2> {
    public RoomDanmakuDirector(Context context) {
        super(context);
    }


    @Nullable
    @Override
    public View obtainView(Message2 data, View holderView) {
        if (data == null) return null;

        // media type 1301 uses the follow-from-map layout with raised priority
        if (holderView == null) {
            // With no view to reuse, the layout is inflated straight from the media type.
            if (data.getMediaType() == 1301){
                holderView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_chat_room_danmaku_follow_from_map, null);
                holderView.setTag(R.id.tag_danmaku_priority, 1);

            }else{
                holderView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_room_danmaku, null);
            }
        }else{
            if (data.getMediaType() == 1301){
                // A reused view is kept only if its layout matches the type. The icon_follow_map
                // child marks the follow layout, and a mismatch inflates a new view instead.
                if (holderView.findViewById(R.id.icon_follow_map) == null){
                    holderView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_chat_room_danmaku_follow_from_map, null);
                }
                holderView.setTag(R.id.tag_danmaku_priority, 1);
            }else{
                if (holderView.findViewById(R.id.icon_follow_map) != null){
                    holderView = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_chat_room_danmaku, null);
                }
            }
        }

        // Both layouts are expected to have a RelativeLayout root whose first child holds the
        // message views.
        View v = ((RelativeLayout) holderView).getChildAt(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // User id 10000 always gets the fixed officer drawable; other senders go through
            // setAvatar.
            if (data.getUserId() == 10000){
                RoundImageView avatarView = (RoundImageView)(v.findViewById(R.id.danmaku_avatar));
                avatarView.setImageResource(R.drawable.torvedor_officer);
            }else{
                RoundImageView avatarView = (RoundImageView)(v.findViewById(R.id.danmaku_avatar));
                setAvatar(data.getUserId(), avatarView);
            }
        }

        // Shortening runs only when the message has both a TextData and a LongTextAttachmentData.
        // The attachment is removed below, so a second pass over the same message skips this
        // block.
        if (data.findData(TextData.class) != null &&  data.findData(LongTextAttachmentData.class) != null){
            TextData danmakuData = data.findData(TextData.class);
            if (danmakuData != null) {
                String plText = danmakuData.getText();
                // Limits count bytes, not characters: text over 20 bytes is cut to 20 bytes and
                // gets an ellipsis.
                if (ByteLengthFilter.byteLength(plText) > 20) {
                    danmakuData.setText(ByteLengthFilter.truncate(plText, 20) + "...");
                }
            }

            LongTextAttachmentData longTextAttachmentData = data.findData(LongTextAttachmentData.class);
            if (longTextAttachmentData != null){

                String ltText = longTextAttachmentData.getLongText();
                String tempText = ltText;
                if (ByteLengthFilter.byteLength(ltText) > 20) {
                    tempText = ByteLengthFilter.truncate(ltText, 20) + "...";
                }
                // The message itself is changed, with the long text swapped for a shortened
                // TextData, so later readers of this message see the short form.
                data.removeData(longTextAttachmentData);
                data.addData(new TextData(tempText));
            }

            // Keep only the entry for the current user, or the first entry if there is none
            AltData altData = data.findData(AltData.class);
            if (altData != null && !altData.getEntries().isEmpty()){
                AltData.AltEntry foundMaster = altData.getEntries().get(0);

                for (AltData.AltEntry item : altData.getEntries()) {
                    if (item.id == MasterManager.getMasterId()) {
                        foundMaster = item;
                        break;
                    }
                }
                altData.getEntries().clear(); // Clear the existing entries
                // After this the message holds exactly one entry, with the list changed in place.
                altData.addEntry(foundMaster);
            }
        }

        // Only these two layout types are bound; any other first child is shown without the
        // message.
        if (v instanceof MessageDanmakuLayout) {
            ((MessageDanmakuLayout) v).bindMessage(data);
        }else if (v instanceof FollowDanmakuLayout) {
            ((FollowDanmakuLayout) v).bindMessage(data);
        }

        // The returned view may be newly inflated, and tagging it here keeps the view and its
        // message paired.
        holderView.setTag(R.id.tag_danmaku_item_obj, data);
        return holderView;
    }

    @Override
    protected void onViewRecycled(View view) {
        // Casts without a check, so every view handed here must be a RelativeLayout whose first
        // child is a MessageLayout.
        MessageLayout messageLayout = (MessageLayout) ((RelativeLayout) view).getChildAt(0);
        messageLayout.resetViews();
    }

    public void setAvatar(int userId, RoundImageView imageView) {
        // Any exception while decoding or querying is printed and leaves the image as it was.
        try {
            if (userId == 10000) {
                imageView.setImageBitmap(BitmapFactory.decodeResource(AppContext.getAppContext().getResources(), R.drawable.torvedor_officer));
            } else {
                // The lookup calls back with the user's card and honor, which prefetchAvatar turns
                // into an avatar URL.
                UserDisplayHelper.queryUserInfo(userId, ((userCard, userHonor) ->
                        RoomDanmakuDirector.prefetchAvatar(userId, imageView, userCard, userHonor)
                ), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void prefetchAvatar(int userId, RoundImageView roundImageView, UserCard userCard, UserHonor userHonor) {
        // Builds the xxs avatar URL and stores it as the view's tag before the download starts.
        // The view is passed inside a WeakImageViewCallback rather than held by the prefetch call
        // directly.
        String avatarUrl = AvatarUrls.userCardAvatarUrl(userId, userCard, "xxs");
        roundImageView.setTag(avatarUrl);

        FrescoHelper.prefetchImageToDisk(avatarUrl, null, new WeakImageViewCallback(roundImageView));
    }
}
