/*
 * A full-screen popup that closes on any tap on its content.
 */
package task.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.velmeria.pengpeng.databinding.ViewLayoutInviteQuestionBinding;

/**
 * Shows the invitation task's explanation picture over the whole screen; a tap anywhere closes it.
 */
public class InviteExplainPopwindow extends PopupWindow {

    public InviteExplainPopwindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewLayoutInviteQuestionBinding binding = ViewLayoutInviteQuestionBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        binding.getRoot().setOnClickListener(v -> dismiss());
        // The transparent drawable lets the content's own picture show. Focusable lets the popup
        // take key events such as back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // Together with focus, this makes taps outside the window close it.
        setOutsideTouchable(true);
    }
}
