/*
 * Renders the room header's topic text and label from RoomTopicManager's LiveData. It observes
 * with the fragment view's lifecycle, so updates stop once that view is destroyed. Each change
 * rewrites the text, then picks one of two label views by label type and hides the other.
 */
package app.chatroom.presenter;

import app.chatroom.ChatRoomManager;

import app.topic.RoomTopicLabel;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import chatroom.core.RoomUI;
import chatroom.roomtopic.ui.TopicGradientHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import java.util.List;

import roomtopic.manager.RoomTopicManager;

/**
 * 聊天室主页头部话题presenter
 */
public class RoomTopicPresenter extends BasePresenter<RoomUI> {
    private final View topicContainer;
    private final TextView topicLabel;
    private final FrameLayout labelOffLayout;
    private final TextView labelOffText;
    private final TextView topicText;

    public RoomTopicPresenter(RoomUI view) {
        super(view);
        topicContainer = findViewById(R.id.layout_topic);
        topicLabel = findViewById(R.id.chat_room_topic_label);
        labelOffLayout = findViewById(R.id.fl_grid_item_room_label_off);
        labelOffText = findViewById(R.id.grid_item_room_label_off);
        topicText = findViewById(R.id.chat_room_topic_text);
        RoomTopicManager.INSTANCE.getTopicLabelLiveData().observe(view.getViewLifecycleOwner(), this::onTopicChanged);
    }

    /**
     * 话题变更回调
     *
     * @param roomTopicLabel 回调参数
     */
    public void onTopicChanged(RoomTopicLabel roomTopicLabel) {
        int       labelType  = roomTopicLabel.getLabelType();
        String    topic      = roomTopicLabel.getTopic();
        String    labelName  = roomTopicLabel.getLabelName();
        // With neither topic nor label, the room owner sees a hint asking for a topic and everyone
        // else sees empty text. Both label views are hidden.
        if (TextUtils.isEmpty(topic) && TextUtils.isEmpty(labelName)) {
            topicText.setText(ChatRoomManager.isRoomOwner(MasterManager.getMasterId())
                    ? getContainer().getString(R.string.vst_string_chat_room_topic_empty_hint)
                    : "");
            topicLabel.setVisibility(View.GONE);
            labelOffLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(topic)) {
                topicText.setText("");
            } else {
                // The topic is trimmed, and emoji codes become small inline images.
                SpannableStringBuilder stringAndFacebuilder = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), topic.trim(), ParseIOSEmoji.EmojiType.SMALL);
                topicText.setText(stringAndFacebuilder);
            }


            if (TextUtils.isEmpty(labelName)) {
                // An empty label name drops the old background and hides both label views,
                // whatever the topic.
                topicLabel.setBackground(null);
                topicLabel.setVisibility(View.GONE);
                labelOffLayout.setVisibility(View.GONE);
            } else {
                // Label type 1 uses the label-off layout with white text on a gradient. Every
                // other type uses topicLabel with 6 dp by 2 dp padding and no compound drawables.
                // Both build the gradient from the label's colour string with the same 10f
                // argument.
                if (labelType == 1) {
                    labelOffLayout.setVisibility(View.VISIBLE);
                    topicLabel.setVisibility(View.GONE);
                    GradientDrawable gradientDrawable = TopicGradientHelper.createGradientDrawable(labelType, roomTopicLabel.getColorString(), 10.0f);
                    labelOffText.setBackground(gradientDrawable);
                    labelOffText.setText(labelName);
                    labelOffText.setTextColor(Color.WHITE);
                    labelOffText.setVisibility(View.VISIBLE);
                } else {
                    labelOffLayout.setVisibility(View.GONE);
                    topicLabel.setVisibility(View.VISIBLE);
                    topicLabel.setCompoundDrawables(null, null, null, null);
                    topicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6.0f), ViewHelper.dp2px(getContainer().getContext(), 2.0f),
                            ViewHelper.dp2px(getContainer().getContext(), 6.0f), ViewHelper.dp2px(getContainer().getContext(), 2.0f));
                    GradientDrawable gradientDrawable = TopicGradientHelper.createGradientDrawable(labelType, roomTopicLabel.getColorString(), 10.0f);
                    topicLabel.setBackground(gradientDrawable);
                    topicLabel.setText(labelName);
                }
            }
        }
    }

    /**
     * Returns the whole topic container, not only the text view.
     */
    public View getView(){
        return topicContainer;
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // No message ids are bound; topic updates arrive only through the LiveData observer.
        return builder.getBindings();
    }
}
