/*
 * Horizontal strip of emoji category tabs. The tab views come from FaceManager and are added to an
 * inner container, and a tab whose bean id is 0 becomes the selected one. A click moves the
 * selected state to the clicked tab and reports its bean to the listener. Setting the listener
 * clicks the selected tab at once, so the listener gets an initial selection.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.face.FaceManager;

import cn.velmeria.pengpeng.R;

import emoji.DownloadTask;
import emoji.EmojiTypeView;

import java.util.ArrayList;
import java.util.List;

public class EmojiTypeLayout extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout container;
    private List<EmojiTypeView> typeViews;
    /**
     * After populateTypes this is the last tab with id 0. A tab picked by a later click replaces
     * it.
     */
    private View selectedView;

    private OnEmojiTypeClickListener listener;

    public interface OnEmojiTypeClickListener {
        void onEmojiTypeSelected(DownloadTask bean);
    }

    public EmojiTypeLayout(Context context) {
        super(context);
        typeViews = new ArrayList<>();
        init(context, null);
    }

    public EmojiTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        typeViews = new ArrayList<>();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View childView = LayoutInflater.from(context).inflate(R.layout.view_emoji_type, this);
        container = childView.findViewById(R.id.root);

        //填充类别
        populateTypes();
    }

    // Rebuilds the type tabs
    public void refresh() {
        populateTypes();
    }

    // Clicks the currently selected type tab again
    public void selectDefault() {
        selectedView.performClick();
    }

    private void populateTypes() {
        // Both the list and the container are emptied before refilling, so refresh does not
        // duplicate tabs.
        typeViews.clear();
        List<EmojiTypeView> datas = FaceManager.getInstance().getFaceList(getContext());
        typeViews.addAll(datas);

        container.removeAllViews();
        for (EmojiTypeView typeView : typeViews) {
            typeView.setOnClickListener(this);
            if (typeView.getEmojiTypeBean().getId() == 0) {
                selectedView = typeView;
            }
            container.addView(typeView);
        }
    }

    @Override
    public void onClick(View v) {
        EmojiTypeView selectView = (EmojiTypeView) v;
        // The previous tab is unselected first, so only one tab shows as selected.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectView.setSelected(true);
        selectedView = selectView;

        if (listener != null) {
            listener.onEmojiTypeSelected(selectView.getEmojiTypeBean());
        }
    }

    public void setOnEmojiTypeItemClickListener(OnEmojiTypeClickListener listener) {
        this.listener = listener;
        // Clicks the current tab so the new listener hears about the selection right away.
        selectedView.performClick();
    }
}
