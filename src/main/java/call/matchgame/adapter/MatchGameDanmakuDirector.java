/*
 * Builds the row view for one match-game danmaku message: it reuses or inflates the item layout,
 * looks up the sender among match-game users, styles the bubble by unread count, and fills in the
 * avatar and text. The avatar bitmap arrives through a callback, so the avatar view is tagged with
 * its message and results meant for an earlier message are dropped.
 */
package call.matchgame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.call2.MatchGameManager;
import app.call2.RoomDataCache;

import app.videocall.MessageItem;

import app.matchgame.CallUser;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;
import cn.velmeria.pengpeng.R;

import common.widget.danmaku.DanmakuDirector;

/**
 * 匹配游戏弹幕导演
 */
public class MatchGameDanmakuDirector extends DanmakuDirector<MessageItem> {
    public MatchGameDanmakuDirector(Context context) {
        super(context);
    }

    @Override
    public View obtainView(MessageItem messageItem, View convertView) {
        ImageView avatarView;
        TextView textView;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_match_game_danmaku, null);
        }

        CallUser member = MatchGameManager.getUserById(messageItem.getId());
        // No view is produced when the sender id is not found among match-game users.
        if (member == null) {
            return null;
        }

        avatarView = convertView.findViewById(R.id.danmaku_avatar);
        textView = convertView.findViewById(cn.velmeria.pengpeng.R.id.text);

        // An unread count of 0 selects the received-style background and theme text color; any
        // other count, negatives included, selects the sent style with a fixed dark grey.
        if (messageItem.getUnreadCount() == 0) {
            convertView.setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_recv);
            textView.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
        } else {
            convertView.setBackgroundResource(R.drawable.item_chat_room_danmaku_bg_send);
            textView.setTextColor(Color.parseColor("#4d4d4d"));
        }

        // The tag is set before the request so the callback can compare by identity and ignore a
        // bitmap for a message this recycled view no longer shows.
        avatarView.setTag(messageItem);
        ImageFileManager.getImageBitmap(RoomDataCache.getRankName(MatchGameManager.getSceneType(),member.getRoleId()), new Callback<Bitmap>() {
            @Override
            public void onCallback(int type, int id, Bitmap object) {
                if (avatarView.getTag() != messageItem) {
                    return;
                }
                if (object != null) {
                    avatarView.setImageBitmap(object);
                } else {
                    avatarView.setImageResource(R.drawable.match_game_avatar_loading);
                }
            }

            @Override
            public void onTimeout(int p1) {

            }
        });
        textView.setText(messageItem.getText());
        return convertView;
    }
}
