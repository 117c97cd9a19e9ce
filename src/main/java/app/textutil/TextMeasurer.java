/*
 * Estimates the space a TextView's text takes up, capping each estimate at the view's size minus
 * the given padding. Height is one line's font-metrics span times the line count. Width is the
 * widest newline-separated line as measured by the view's paint.
 */
package app.textutil;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextMeasurer {

    private static TextMeasurer instance;

    public static TextMeasurer getInstance() {
        if (instance == null) {
            synchronized (TextMeasurer.class) {
                // The second null check stops a thread that waited on the lock from creating a
                // second instance.
                if (instance == null) {
                    instance = new TextMeasurer();
                }
            }
        }
        return instance;
    }

    private TextMeasurer() {
    }

    public float getTextHeight(TextView textView, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
       if (textView == null) {
           return 0;
       }

        final Paint textPaint = textView.getPaint();
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // A 30 px span over 3 lines gives 90.
        final float expectedHeight = Math.abs(fontMetrics.bottom - fontMetrics.top) * textView.getLineCount();
        final float threshold = textView.getHeight() - paddingTop - paddingBottom;

        return expectedHeight > threshold ? threshold : expectedHeight;
    }

    public float getTextWidth(TextView textView, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        if (textView == null) {
            return 0;
        }

        final String text = textView.getText().toString();
        float expectedWidth;
        if (text.contains("\n")) {
            // Splitting drops trailing empty strings, so text of only "\n" gives an empty array
            // and a width of 0.
            final String[] splits = text.split("\n");
            final List<Float> list = new ArrayList<>(splits.length);

            for (final String line : splits) {
                list.add(textView.getPaint().measureText(line));
            }

            expectedWidth = list.isEmpty() ? 0 : Collections.max(list);
        } else {
            expectedWidth = textView.getPaint().measureText(text);
        }

        // Before layout the width is 0, so the result is 0 or negative.
        final float threshold = textView.getWidth() - paddingLeft - paddingRight;
        return expectedWidth > threshold ? threshold : expectedWidth;
    }
}
