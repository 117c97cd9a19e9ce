/*
 * Left-side bubble showing an answer text and a service button, both built from the AnswerData
 * carried by a Message2. initView inflates the layout and finds the text, the button and the
 * content root. setFeedbackQuestionData fills them, and does nothing when the message is null or
 * carries no AnswerData.
 */
package message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.message.data.AnswerData;
import app.message.data.Message2;

import app.message2.ChatCacheManager;
import app.message2.MessageUtils;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import msgui.view.MessageContentRootView;

public class MessageFeedbackQuestionLeftLayout extends LinearLayout {

    private TextView questionText;

    private RTextView serviceButton;

    public MessageFeedbackQuestionLeftLayout(Context context) {
        super(context);
        initView();
    }

    public MessageFeedbackQuestionLeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    protected void initView() {
    	LayoutInflater.from(getContext()).inflate(R.layout.message_layout_feedback_question_left, this);
    	setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.message_left_bubble);
        questionText = (TextView) findViewById(R.id.message_layout_text);
        questionText.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.text_message_item_max_width));
        serviceButton = (RTextView) findViewById(R.id.message_question_service);

        // Exposed both as a public field and through getMessageContentRootView.
        contentRootView = (MessageContentRootView) findViewById(R.id.item_chat_left_message_content_root);
    }
    
    public MessageContentRootView contentRootView;

    public void setFeedbackQuestionData(final Message2 message) {
        if (message == null) return;
        final AnswerData answerData = message.findData(AnswerData.class);
        if (answerData != null) {
            if (contentRootView!= null) {
                // Registers the answer text as the root's content view.
                contentRootView.setContentView(questionText);
            }

            questionText.setText(answerData.getAnswer());
            // The button is enabled only when the flag is true; the listener is attached either
            // way, but a disabled view does not respond to taps.
            serviceButton.setEnabled(answerData.isFlag());
            serviceButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap calls updateReadState with this message's seqId on the chat for id
                    // 10002.
                    ChatCacheManager.getOrCreateChat(10002).updateReadState(message.getSeqId());
                }
            });

            MessageUtils.applyTextViewStyle(questionText);

            // 点击气泡根布局时转发给文本
            contentRootView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    questionText.callOnClick();
                }
            });
        }
    }

    public MessageContentRootView getMessageContentRootView() {
        return contentRootView;
    }
}
