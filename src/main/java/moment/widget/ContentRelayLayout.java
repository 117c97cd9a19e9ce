/*
 * Shows a moment that forwards another moment: the forwarding moment's own text on top, then a
 * preview of the quoted moment chosen by its type code. Each bind hides every preview child built
 * so far and fills the text view. It then either shows a deleted notice when the quote has no
 * moment, or lazily creates, attaches and shows one preview child for the quoted type. Preview
 * children are created once per instance and reused across binds, so recycled rows keep them.
 * setShowTextMore must run before bind to reach the previews that take it.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;

import home.FrameworkUI;

import app.listener.ActionListener;

import app.session.MomentActions;

import app.toast.ToastUtil;

import app.emoji.EmojiTextLoader;

import moment.topic.ui.TopicDetailUI;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentNewFragment;

import app.moment.MomentInfo;
import app.moment.MomentUser;

/**
 * 瞬间item转发布局
 */
class ContentRelayLayout extends LinearLayout implements
MomentLinkTextView.OnLinkClickListener, MomentLinkTextView.OnReferClickListener{
    /**
     * Holds the preview children; they are added here on first use and are then only hidden, never
     * removed.
     */
    private FrameLayout contentLayout;
    private TextView deletedTip;
    private ContentShareRelayLayout shareLayout;
    private ContentRelayRecordlayout recordLayout;
    private ContentAlnoMexRelayLayout alnoMexLayout;
    private ContentImageRelayLayout imageLayout;
    private ContentVideoRelayLayout videoLayout;
    private MomentLinkTextView contentText;
    /**
     * Passed on to every preview except the share one at bind time; changing it later does not
     * affect a preview that is already bound.
     */
    private boolean showTextMore = true;

    public ContentRelayLayout(Context context) {
        this(context, null);
    }

    public ContentRelayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentRelayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_content_relay, this);
        setOrientation(LinearLayout.VERTICAL);

        contentLayout = findViewById(R.id.content_layout);
        deletedTip = findViewById(R.id.deleted_tip);
        contentText = findViewById(R.id.content);
    }

    /**
     * Kept so the refer list reads the moment of the latest bind.
     */
    private MomentInfo data;
    public void bind(final MomentInfo data, final ActionListener listener) {
        this.data = data;
        // Hiding first leaves only the preview chosen below visible when a recycled row switches
        // from, say, a video quote to an image quote.
        hideRelayViews();

        // With empty text the view is only hidden; listeners from an earlier bind stay set but
        // cannot be reached while it is gone.
        if (TextUtils.isEmpty(data.getContent())) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setOnLongClickListener((View v) -> onContentLongClick(data, v));
            contentText.setOnClickListener((View v) -> onContentClick(data, v));
            contentText.setOnClickLinkListener(this);
            contentText.setOnClickReferListener(this);
            // getUserTagInfo() must be non-null for any moment that has text.
            contentText.setReferInfos(this.data.getUserTagInfo().getUsers());
            EmojiTextLoader.getInstance().setEmojiText(getContext(), data.getContent(), contentText);
        }

        // getQuoteInfo() is dereferenced directly, so it must not be null; only the quoted moment
        // inside it may be missing.
        MomentInfo quoteInfo = data.getQuoteInfo().getQuoteMoment();
        if (quoteInfo == null) {
            // Returns before contentLayout is touched, so the container keeps its previous
            // visibility, but every child in it was hidden above.
            deletedTip.setVisibility(VISIBLE);
            setOnClickListener((View v) -> onDeletedClick(v));
            return;
        }

        deletedTip.setVisibility(GONE);
        // Clears the deleted-toast handler from an earlier bind of this row and makes the outer
        // view non-clickable, so taps reach only the text and the preview area.
        setOnClickListener(null);
        setClickable(false);
        contentLayout.setOnClickListener((View v) -> onRelayClick(quoteInfo, v));

        switch (quoteInfo.getType()) {
            case 5: { // 分享
                if (shareLayout == null) {
                    shareLayout = new ContentShareRelayLayout(getContext());
                }
                // addView throws for a child that already has a parent, so each child is attached
                // only the first time it is used.
                if (contentLayout.indexOfChild(shareLayout) == -1) {
                    contentLayout.addView(shareLayout);
                }
                shareLayout.setVisibility(VISIBLE);
                shareLayout.bind(quoteInfo);
                break;
            }
            // Types 2 and 3 use the record preview, which, like type 12 below, receives the
            // forwarding moment (and here the listener) rather than the quoted moment.
            case 2: // 音频
            case 3:
            {
                if (recordLayout == null) {
                    recordLayout = new ContentRelayRecordlayout(getContext());
                }
                recordLayout.setShowTextMore(showTextMore);
                if (contentLayout.indexOfChild(recordLayout) == -1) {
                    contentLayout.addView(recordLayout);
                }
                recordLayout.setVisibility(VISIBLE);
                recordLayout.bindData(data, listener);
                break;
            }
            case 12: {
                if (alnoMexLayout == null) {
                    alnoMexLayout = new ContentAlnoMexRelayLayout(getContext());
                }
                alnoMexLayout.setShowTextMore(showTextMore);
                if (contentLayout.indexOfChild(alnoMexLayout) == -1) {
                    contentLayout.addView(alnoMexLayout);
                }
                alnoMexLayout.setVisibility(VISIBLE);
                alnoMexLayout.setData(data);
                break;
            }
            case 6: // 视频
            case 10:
            {
                if (videoLayout == null) {
                    videoLayout = new ContentVideoRelayLayout(getContext());
                }
                videoLayout.setShowTextMore(showTextMore);
                if (contentLayout.indexOfChild(videoLayout) == -1) {
                    contentLayout.addView(videoLayout);
                }
                videoLayout.setVisibility(VISIBLE);
                videoLayout.setData(quoteInfo);
                break;
            }
            // Any type code not listed above, unknown ones included, falls back to the image
            // preview.
            default:
                if (imageLayout == null) {
                    imageLayout = new ContentImageRelayLayout(getContext());
                }
                imageLayout.setShowTextMore(showTextMore);
                if (contentLayout.indexOfChild(imageLayout) == -1) {
                    contentLayout.addView(imageLayout);
                }
                imageLayout.setVisibility(VISIBLE);
                imageLayout.setData(quoteInfo);
                break;
        }
        // Reached for every quote that has a moment, so a container left hidden by an earlier bind
        // becomes visible again.
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Returns false, so the long press is not reported as consumed.
     */
    private boolean onContentLongClick(MomentInfo info, View view) {

        MomentActions.showCopyDialog(getContext(), info.getContent());
        return false;
    }

    private void onContentClick(MomentInfo data, View view) {
        MomentDetailsNewUI.MomentDetailsArgs args = new MomentDetailsNewUI.MomentDetailsArgs(data);
        MomentDetailsNewUI.startActivity(getContext(), args);
    }

    private void onRelayClick(MomentInfo quoteData, View view) {
        MomentDetailsNewUI.MomentDetailsArgs args = new MomentDetailsNewUI.MomentDetailsArgs(quoteData);
        MomentDetailsNewUI.startActivity(getContext(), args);
    }

    /**
     * Static because it needs no row state; any tap on the row while the quote is missing shows
     * the same toast.
     */
    private static void onDeletedClick(View view) {
        ToastUtil.showToastRes(R.string.vst_string_moment_relay_moment_deleted);
    }

    private void hideRelayViews() {
        if (alnoMexLayout != null) {
            alnoMexLayout.setVisibility(GONE);
        }
        if (shareLayout != null) {
            shareLayout.setVisibility(GONE);
        }
        if (recordLayout != null) {
            recordLayout.setVisibility(GONE);
        }
        if (imageLayout != null) {
            imageLayout.setVisibility(GONE);
        }
        if (videoLayout != null) {
            videoLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onLinkClick(String content) {
        TopicDetailUI.Companion.startByTopicTitleFromModule(getContext(), content, 220);
    }

    /**
     * Ignores null users and ids of zero or below. When the host is FrameworkUI, the
     * MomentNewFragment class name is passed as the origin instead of the activity class.
     */
    @Override
    public void onReferClick(MomentUser user) {
        if (user != null && user.getUserId() > 0) {
            Class<?> parent;
            if (getContext() instanceof FrameworkUI) {
                parent = MomentNewFragment.class;
            } else {
                parent = getContext().getClass();
            }
            FriendHomeUI.startActivity(getContext(), user.getUserId(), 23, 12, parent.getSimpleName());
        }
    }

    public void setShowTextMore(boolean show) {
        this.showTextMore = show;
    }
}
