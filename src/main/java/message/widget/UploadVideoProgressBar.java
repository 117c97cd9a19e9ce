/*
 * A pie-style progress view for video uploads. It converts byte counts to a percentage and keeps
 * the value inside 5 to 98, letting it only rise. It mirrors each value into the
 * VideoAttachmentMessage stored as its tag, and hides itself when the upload finishes.
 */
package message.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.message.data.VideoAttachmentMessage;
import app.upload.UploadListener;

import moment.widget.PieImageView;

public class UploadVideoProgressBar extends PieImageView implements UploadListener {

    public UploadVideoProgressBar(Context context) {
        super(context);
    }

    public UploadVideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onByteProgress(long currentBytes, long totalBytes) {
        // Float math avoids overflow in current * 100. For example, 300 of 1200 bytes gives 25.
        onPercentChange((int) (currentBytes * 100f / totalBytes));
    }

    @Override
    public void onPercentChange(int percent) {
        // Values of 0 or below show as 5, and values above 98 are capped at 98. A value no higher
        // than the current progress changes nothing, so the pie never moves backward.
        if (percent <= 0) {
            percent = 5;
        } else if (percent > 98) {
            percent = 98;
        }
        if (percent > getProgress()) {
            setProgress(percent);
            VideoAttachmentMessage videoMessage = (VideoAttachmentMessage) getTag();
            if (videoMessage != null) {
                videoMessage.setUploadProgress(percent);
            }
        }
    }

    @Override
    public void onFinish() {
        // Ends at the 98 cap and then removes the view from layout.
        setProgress(98);
        setVisibility(GONE);
    }
}
