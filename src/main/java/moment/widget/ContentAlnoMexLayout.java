/*
 * Renders a moment whose remark holds a JSON music-comment record. setData parses the remark with
 * Gson, fills the song and singer labels, and shows a reply section when either reply id is set.
 * The base class has already inflated the layout and binds the text, the image grid and the link
 * clicks. This class then wires the comment card to open AlnoMexUI and the extra image to
 * AlnoMexManager's share handler. Both handlers use the record parsed in the latest setData call.
 */
package moment.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.emoji.EmojiTextLoader;

import api.sync.GsonHolder;

import app.log.Log2;

import app.moment.MomentInfo;

import app.player.AlnoMexManager;

import app.music.comment.AlnoMexMomentInfo;

import chatroom.music.AlnoMexUI;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

public class ContentAlnoMexLayout extends ContentImageBaseLayout {

    private TextView nameText;
    private TextView userNameText;
    private LinearLayout momentContentLayout;
    private TextView topUserNameText;
    private RelativeLayout alnoMexLayout;
    private ImageView makeRoomImage;

    public ContentAlnoMexLayout(Context context) {
        this(context, null);
    }

    public ContentAlnoMexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentAlnoMexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Runs after the base constructor has inflated getLayoutID() into this view, which is why
     * these lookups find the music-comment children.
     */
    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        nameText = findViewById(R.id.item_tv_music_comment_name);
        userNameText = findViewById(R.id.item_tv_music_comment_user_name);
        momentContentLayout = findViewById(R.id.mucic_comment_moment_content_layout);
        topUserNameText = findViewById(R.id.tv_music_comment_moment_top_username);
        alnoMexLayout = findViewById(R.id.item_rl_music_comment);
        makeRoomImage = findViewById(R.id.item_iv_music_comment_make_room);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.layout_content_music_comment_layout;
    }

    @Override
    public void setData(MomentInfo moment) {
        super.setData(moment);
        Log2.error("excontent__", moment.getRemark());
        // Gson returns null for a null or empty remark, and that sends this bind down the blank
        // branch below.
        final AlnoMexMomentInfo alnoMexMomentInfo = GsonHolder.instance.getGson().fromJson(moment.getRemark(), AlnoMexMomentInfo.class);
        if (alnoMexMomentInfo == null) {
            nameText.setText("");
            userNameText.setText("");
            momentContentLayout.setVisibility(GONE);
        } else {
            nameText.setText(alnoMexMomentInfo.getMusicName());
            userNameText.setText(alnoMexMomentInfo.getSingerName());
            // Both ids zero means the record is not a reply, so the nested section stays hidden. A
            // root comment id of 5 with reply user 0 already shows it, labelled with the reply
            // user's name.
            if (alnoMexMomentInfo.getRootCommentId() == 0 && alnoMexMomentInfo.getReplyUserId() == 0) {
                momentContentLayout.setVisibility(GONE);
            } else {
                momentContentLayout.setVisibility(VISIBLE);
                topUserNameText.setText(alnoMexMomentInfo.getReplyUserName());
            }
        }
        // setOnClickListener replaces the handler from the previous bind, so a recycled view acts
        // on its current record. When parsing failed, the click does nothing. The cast needs the
        // view's context to be an Activity.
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
     * The base setData calls this before the listeners are set. super applies the line cap first;
     * then empty content hides the whole text block, including the "more" link.
     */
    @Override
    protected void setImageText(MomentInfo moment) {
        super.setImageText(moment);
        if (TextUtils.isEmpty(moment.getContent())) {
            contentLayout.setVisibility(GONE);
            moreText.setVisibility(GONE);
            contentText.setVisibility(GONE);
        } else {
            contentLayout.setVisibility(VISIBLE);
            contentText.setVisibility(VISIBLE);
            EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), moment.getContent(), moment.getExtraText(), contentText);
        }
    }
}
