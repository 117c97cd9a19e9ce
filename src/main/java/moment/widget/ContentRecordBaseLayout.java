/*
 * Displays a moment that carries a voice recording, with the layout resource supplied by a
 * subclass and inflated in the constructor. bindData chooses which moment to show, using the
 * quoted moment for relays. It fills the text through the emoji loader, with an optional prefix,
 * and caps it at 12 lines behind a "more" label. It then picks out the image and audio attachments
 * and sets the record view's cover, duration and play state. Taps on the record view are passed to
 * the caller's ActionListener.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.emoji.EmojiTextLoader;

import app.listener.ActionListener;

import app.session.AudioPlayerManager;
import app.session.MomentActions;

import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.moment.MomentUser;

import app.call3.MomentPlayRecordHelper;

import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;

import home.FrameworkUI;

import moment.topic.ui.TopicDetailUI;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentNewFragment;

abstract class ContentRecordBaseLayout extends LinearLayout
        implements MomentLinkTextView.OnUserNameClickListener, MomentLinkTextView.OnLinkClickListener, View.OnLongClickListener, MomentLinkTextView.OnReferClickListener {

    protected MomentInfo moment;
    private MomentLinkTextView recordText;
    private RecordViewNew recordView;
    private TextView recordTextMore;
    private boolean showTextMore = true;

    /**
     * This is called from the superclass constructor before subclass fields are initialized, so it
     * must not depend on them.
     */
    protected abstract int getLayoutId();

    public ContentRecordBaseLayout(Context context) {
        this(context, null);
    }

    public ContentRecordBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentRecordBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        recordView = findViewById(R.id.record_view);
        recordText = findViewById(R.id.record_text);
        recordTextMore = findViewById(R.id.record_text_more);
        recordTextMore.setVisibility(GONE);
    }

    /**
     * Subclasses override this to place text before the content through setUserName; the default
     * empty string adds no prefix.
     */
    protected String getPrefixText(MomentInfo moment) {
        return "";
    }

    private void expandText(View v) {
        // Expanding raises the cap to 100 lines rather than removing it, so longer text stays cut
        // at 100.
        recordText.setMaxLines(100);
        recordTextMore.setVisibility(GONE);
    }

    private void updateTextMore() {
        // The label appears only past 12 lines, matching the cap set in bindData.
        if (recordText.getLineCount() > 12) {
            recordTextMore.setVisibility(VISIBLE);
        } else {
            recordTextMore.setVisibility(GONE);
        }
    }

    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }

    private void openMomentDetail(View v) {
        MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(moment));
    }

    @Override
    public void onLinkClick(String topicId) {
        TopicDetailUI.Companion.startByTopicTitleFromModule(getContext(), topicId, 220);
    }

    @Override
    public void onUserNameClick(View v) {
        Class clazz = getContext() instanceof FrameworkUI ? MomentNewFragment.class : getContext().getClass();
        FriendHomeUI.startActivity(getContext(), moment.getUserId(),
                23, 12, clazz.getSimpleName());
    }

    @Override
    public void onReferClick(MomentUser user) {
        if (user == null || user.getUserId() <= 0) return;
        Class clazz = getContext() instanceof FrameworkUI ? MomentNewFragment.class : getContext().getClass();
        FriendHomeUI.startActivity(getContext(), user.getUserId(),
                23, 12, clazz.getSimpleName());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so a click is not also fired when the finger
        // lifts.
        MomentActions.showCopyDialog(getContext(), moment.getContent());
        return true;
    }

    public void bindData(MomentInfo moment, ActionListener listener) {
        // a relayed moment shows the quoted moment's content
        if (moment.getType() == 2147483645) {
            // From here on, this.moment is the displayed (quoted) moment while the parameter is
            // still the outer moment. The prefix, content, refer infos, attachments and
            // onRootclick use the displayed one; the extra text, play-state checks, tag and
            // onRecordClick use the parameter.
            this.moment = moment.getQuoteInfo().getQuoteMoment();
        } else {
            this.moment = moment;
        }
        recordText.setUserName(getPrefixText(this.moment));
        String content = this.moment.getContent();
        recordText.setVisibility(VISIBLE);
        // The displayed moment must carry user tag info and an attachment list, because both are
        // dereferenced here without a null check.
        recordText.setReferInfos(this.moment.getUserTagInfo().getUsers());
        if (showTextMore) {
            recordText.setMaxLines(12);
            recordTextMore.setOnClickListener(this::expandText);
            recordText.postDelayed(this::updateTextMore, 100);
        } else {
            recordText.setMaxLines(100);
        }
        EmojiTextLoader.getInstance().setEmojiTextWithColor(getContext(), content, moment.getExtraText(), recordText);
        recordText.setOnClickUserNameListener(this);
        recordText.setOnClickLinkListener(this);
        recordText.setOnLongClickListener(this);
        recordText.setOnClickReferListener(this);
        recordText.setOnClickListener(this::openMomentDetail);
        //此处绑定view与数据
        AttachInfo imageAttach = null;
        AttachInfo audioAttach = null;
        // If several attachments share a type, the last one in the list wins; type 3 supplies the
        // cover and type 4 the audio.
        for (AttachInfo attachInfo : this.moment.getAttachments().getAttachList()) {
            if (attachInfo.getAttachType() == 3) {
                imageAttach = attachInfo;
            } else if (attachInfo.getAttachType() == 4) {
                audioAttach = attachInfo;
            }
        }
        // The cover is loaded even when no image attachment was found, in which case null is
        // passed.
        recordView.loadMomentCover(imageAttach);
        if (audioAttach != null) {
            // In player state 5 this shows the player's duration only for the moment being played.
            // For any other moment it shows the attachment's duration.
            recordView.setRecordTime(audioAttach.getAssistant());
            if (AudioPlayerManager.getInstance().getPlayerState() == 5) {
                Object currentPlayData = AudioPlayerManager.getInstance().getCurrentPlayData();
                if (currentPlayData instanceof MomentInfo) {
                    // The comparison uses the outer moment from the parameter, not the displayed
                    // quoted one.
                    boolean equals = moment.equals((MomentInfo) currentPlayData);
                    if (equals) {
                        recordView.setRecordTime((int) AudioPlayerManager.getInstance().getDuration());
                    }
                }
            } else {
                recordView.setRecordTime(audioAttach.getAssistant());
            }
        }
        // The record view is tagged with the outer moment under the record_play key.
        recordView.setTag(R.id.record_play, moment);
        // Play state 1 means the helper reports this moment as playing; any other case sets 0.
        recordView.setPlayState(MomentPlayRecordHelper.getInstance().isPlayingMoment(moment) ? 1 : 0);
        recordView.setOnRecordClickListener(new RecordViewNew.RecordClickListener() {
            @Override
            public void onRecordClick(View view) {
                // A tap on the record control sends the outer moment to onReject, while a root tap
                // sends the displayed moment to onAccept; a null listener ignores both.
                if (listener != null)
                    listener.onReject(moment);
            }

            @Override
            public void onRootclick(View view) {
                if (listener != null)
                    listener.onAccept(ContentRecordBaseLayout.this.moment);

            }

            @Override
            public void onDeleteClick(View view) {

            }

            @Override
            public void onChangeImageClick(View view) {

            }
        });
    }
}
