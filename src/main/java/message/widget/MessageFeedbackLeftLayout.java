/*
 * Left-side chat bubble listing feedback questions as numbered, tappable lines. initView inflates
 * the layout and finds the container. showFeedbackItems replaces the container's contents with one
 * TextView per item, and tapping a line sends that item's question id, together with feedbackId,
 * to ChatsceneRequest.selectFeedbackQuestion.
 */
package message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.message.data.MatchFeedbackData;

import cn.velmeria.pengpeng.R;

import java.util.List;

import request.ChatsceneRequest;

public class MessageFeedbackLeftLayout extends LinearLayout {

    private LinearLayout feedbackContainer;

    public MessageFeedbackLeftLayout(Context context) {
        super(context);
        initView();
    }

    public MessageFeedbackLeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    protected void initView() {
    	LayoutInflater.from(getContext()).inflate(R.layout.message_layout_feedback_left, this);
    	setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.message_left_bubble);
        feedbackContainer = (LinearLayout) findViewById(R.id.message_feedback_layout);
    }

    public void showFeedbackItems(final int feedbackId, List<MatchFeedbackData.FeedbackItem> items) {
        // The container is cleared first, so each call replaces the list rather than appending to
        // it; a null or empty list leaves it empty.
        feedbackContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(feedbackContainer.getContext());
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.text_message_item_max_width);
        if (items != null && items.size() > 0) {
            for (int index = 0; index < items.size(); index++) {
                final MatchFeedbackData.FeedbackItem item = items.get(index);
                // Inflating with attachToRoot false gives the row the container's layout params
                // without adding it; it is added explicitly after setup.
                TextView textView = (TextView) inflater.inflate(R.layout.item_feedback_problem, feedbackContainer, false);
                textView.setMaxWidth(dimensionPixelSize);
                // Numbering starts at 1: an item at index 0 with description "A" shows as "1.A".
                textView.setText((index + 1) + "." + item.getDescription());
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatsceneRequest.selectFeedbackQuestion(feedbackId, item.getQuestionId());
                    }
                });
                feedbackContainer.addView(textView);
            }
        }
    }

}
