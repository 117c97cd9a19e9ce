/*
 * Renders a relayed moment whose quoted original is a music comment. The song and singer come from
 * the quoted moment's JSON remark, while the base class binds the outer moment's attachments and
 * detail click. The text shows the quoted author's display name followed by the quoted content.
 * The card click and the extra image call AlnoMexUI or AlnoMexManager's share with the record from
 * the latest setData, and they do nothing when the remark did not parse.
 */
package moment.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.emoji.EmojiTextLoader;

import api.sync.GsonHolder;

import app.session.MomentActions;

import app.moment.MomentInfo;

import app.player.AlnoMexManager;

import app.music.comment.AlnoMexMomentInfo;

import chatroom.music.AlnoMexUI;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

public class ContentAlnoMexRelayLayout extends ContentImageBaseLayout {

    private TextView nameText;
    private TextView userNameText;
    private RelativeLayout alnoMexLayout;
    private ImageView makeRoomImage;

    public ContentAlnoMexRelayLayout(Context context) {
        this(context, null);
    }

    public ContentAlnoMexRelayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentAlnoMexRelayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        nameText = findViewById(R.id.item_tv_music_comment_name);
        userNameText = findViewById(R.id.item_tv_music_comment_user_name);
        alnoMexLayout = findViewById(R.id.item_rl_music_comment);
        makeRoomImage = findViewById(R.id.item_iv_music_comment_make_room);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_music_comment_relay_layout;
    }

    @Override
    public void setData(MomentInfo moment) {
        super.setData(moment);
        // Needs quote info and a quoted moment; neither dereference is guarded.
        MomentInfo info = moment.getQuoteInfo().getQuoteMoment();
        final AlnoMexMomentInfo alnoMexMomentInfo = GsonHolder.instance.getGson().fromJson(info.getRemark(), AlnoMexMomentInfo.class);
        // Unlike the non-relay layout there is no reply section here, so a failed parse only
        // blanks the two labels.
        if (alnoMexMomentInfo == null) {
            nameText.setText("");
            userNameText.setText("");
        } else {
            nameText.setText(alnoMexMomentInfo.getMusicName());
            userNameText.setText(alnoMexMomentInfo.getSingerName());
        }
        // The Activity cast needs the view to be hosted in an Activity context. Each bind replaces
        // the previous handler.
        alnoMexLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (alnoMexMomentInfo != null) {
                    AlnoMexUI.Companion.start((Activity) getContext(), alnoMexMomentInfo.getCommentId(), 1, "", AlnoMexUI.LogType.LOG_TYPE_MOMENT);
                }
            }
        });
        makeRoomImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                if (alnoMexMomentInfo != null) {
                    AlnoMexManager.INSTANCE.onShareClicked(alnoMexMomentInfo, view.getContext());
                }
            }
        });
    }

    /**
     * The text block is made visible even when the quoted content is empty. The content is the
     * quoted moment's, but the extra text passed for colouring is the outer moment's.
     */
    @Override
    protected void setImageText(MomentInfo moment) {
        super.setImageText(moment);
        contentLayout.setVisibility(VISIBLE);
        String displayName = MomentActions.getDisplayName(moment.getQuoteInfo().getQuoteMoment());
        contentText.setUserName(displayName);
        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), moment.getQuoteInfo().getQuoteMoment().getContent(), moment.getExtraText(), contentText);
    }
}
