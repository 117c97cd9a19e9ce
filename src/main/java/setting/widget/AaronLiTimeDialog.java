/*
 * Builds its whole layout in code inside Builder.create: four PickerView wheels in a row, with a
 * dash between the second and third, above a confirm button. Each wheel writes its chosen text
 * into one slot of a shared array, and the confirm click joins those slots into the two times.
 */
package setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * Picks a do-not-disturb period: a start and an end time, each as hour and minute wheels. The
 * confirm button reports both as "HH:mm"; closing the dialog is left to the listener.
 */
public class AaronLiTimeDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create.
     */
    private AaronLiTimeDialog(Context context) {
        super(context, R.style.DialogNoBorder);
    }

    public static class Builder {
        private final Context mContext;
        private TimeSelectListener mOnCompleteListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnCompleteListener(TimeSelectListener listener) {
            mOnCompleteListener = listener;
            return this;
        }

        public AaronLiTimeDialog create() {
            AaronLiTimeDialog dialog = new AaronLiTimeDialog(mContext);
            // Slots 0 and 1 hold the start hour and minute, slots 2 and 3 the end hour and minute.
            // They start at "00" to match each wheel's first row, so confirming without touching a
            // wheel reports 00:00.
            final String[] picked = new String[]{"00", "00", "00", "00"};

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            int padding = ViewHelper.dp2px(mContext, 16);
            root.setPadding(padding, padding, padding, padding);

            LinearLayout wheels = new LinearLayout(mContext);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            wheels.setGravity(Gravity.CENTER_VERTICAL);
            int wheelHeight = ViewHelper.dp2px(mContext, 180);
            for (int i = 0; i < 4; i++) {
                // The dash goes in before the third wheel, so it sits between the start minute and
                // the end hour.
                if (i == 2) {
                    TextView dash = new TextView(mContext);
                    dash.setText("-");
                    dash.setGravity(Gravity.CENTER);
                    wheels.addView(dash, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, wheelHeight));
                }
                final int slot = i;
                PickerView picker = new PickerView(mContext);
                // Even slots are hours, odd slots minutes.
                picker.setData(numbers(slot % 2 == 0 ? 24 : 60));
                // setSelected does not call the listener, so this row and the array's starting
                // value must agree.
                picker.setSelected(0);
                // The wheel calls this only when a drag is released or cancelled, with the row it
                // settled on.
                picker.setOnSelectListener(text -> picked[slot] = text);
                // Zero width with weight 1 shares the row's width equally among the four wheels.
                wheels.addView(picker, new LinearLayout.LayoutParams(0, wheelHeight, 1f));
            }
            root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Button confirm = new Button(mContext);
            confirm.setText(R.string.vst_string_common_ok);
            confirm.setOnClickListener(v -> {
                if (mOnCompleteListener != null) {
                    // For example, wheels at 22, 30, 07 and 00 report "22:30" and "07:00".
                    mOnCompleteListener.onComplete(picked[0] + ":" + picked[1], picked[2] + ":" + picked[3]);
                }
            });
            root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        /**
         * "00" to count - 1, two digits each.
         */
        private static List<String> numbers(int count) {
            List<String> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale; a count of 24
                // gives the hour list.
                list.add(String.format(Locale.ENGLISH, "%02d", i));
            }
            return list;
        }
    }

    public interface TimeSelectListener {
        void onComplete(String startTime, String endTime);
    }
}
