package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.listener.ActionListener;

import app.moment.MomentInfo;

/**
 * 瞬间item原创布局
 */
class ContentDefaultLayout extends FrameLayout {
    /**
     * Shows an original (not relayed) moment. Each moment type has one child layout that is
     * created on first use and reused on later binds; the child shows the moment's text itself.
     */
    private ContentShareDefaultLayout shareLayout;
    private ContentRecordDefaultLayout recordLayout;
    private ContentAlnoMexLayout alnoMexLayout;
    private ContentImageDefaultLayout imageLayout;
    private ContentVideoDefaultLayout videoLayout;
    /**
     * Copied into the child layouts only during bind, so a change takes effect on the next bind.
     */
    private boolean showMoreText = true;

    public ContentDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentDefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentDefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(final MomentInfo data, final ActionListener listener) {
        // Child layouts stay attached between binds, so all of them are hidden first.
        hideChildren();

        // Any type not listed, including unknown values, falls through to the image layout.
        switch (data.getType()) {
            case 5: { // 分享
                if (shareLayout == null) {
                    shareLayout = new ContentShareDefaultLayout(getContext());
                }
                shareLayout.setShowTextMore(showMoreText);
                if (indexOfChild(shareLayout) == -1) {
                    addView(shareLayout);
                }
                shareLayout.setVisibility(VISIBLE);
                shareLayout.bind(data);
                break;
            }
            case 2: // 音频
            case 3:
            {
                if (recordLayout == null) {
                    recordLayout = new ContentRecordDefaultLayout(getContext());
                }
                recordLayout.setShowTextMore(showMoreText);
                if (indexOfChild(recordLayout) == -1) {
                    addView(recordLayout);
                }
                recordLayout.setVisibility(VISIBLE);
                recordLayout.bindData(data, listener);
                break;
            }
            case 12: {
                if (alnoMexLayout == null) {
                    alnoMexLayout = new ContentAlnoMexLayout(getContext());
                }
                alnoMexLayout.setShowTextMore(showMoreText);
                if (indexOfChild(alnoMexLayout) == -1) {
                    addView(alnoMexLayout);
                }
                alnoMexLayout.setVisibility(VISIBLE);
                alnoMexLayout.setData(data);
                break;
            }
            case 6: // 视频
            case 10:
            {
                if (videoLayout == null) {
                    videoLayout = new ContentVideoDefaultLayout(getContext());
                }
                videoLayout.setShowTextMore(showMoreText);
                if (indexOfChild(videoLayout) == -1) {
                    addView(videoLayout);
                }
                videoLayout.setVisibility(VISIBLE);
                videoLayout.setData(data);
                break;
            }
            default:
                if (imageLayout == null) {
                    imageLayout = new ContentImageDefaultLayout(getContext());
                }
                imageLayout.setShowTextMore(showMoreText);
                if (indexOfChild(imageLayout) == -1) {
                    addView(imageLayout);
                }
                imageLayout.setVisibility(VISIBLE);
                imageLayout.setData(data);
                break;
        }
    }

    /**
     * Only read on the next bind call.
     */
    public void setShowMoreText(boolean showMoreText) {
        this.showMoreText = showMoreText;
    }

    private void hideChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }
}
