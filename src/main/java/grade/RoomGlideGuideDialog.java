/*
 * Inflates a layout chosen by the caller in a dialog with the dim style and stretches the window
 * to match the parent in both directions. The dialog dismisses itself when the content frame is
 * clicked.
 */
package grade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

import cn.velmeria.pengpeng.R;
import common.ui.BaseCustomDialog;

/**
 * A one-time guide in a chat room: the given layout over the whole screen, closed by a tap
 * anywhere.
 */
public class RoomGlideGuideDialog extends BaseCustomDialog {

    @LayoutRes
    private final int layoutResId;

    public RoomGlideGuideDialog(Context context, @LayoutRes int layoutResId) {
        super(context, R.style.DimDialogStyle);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void initView() {
        setContentView(layoutResId);
        Window window = getWindow();
        if (window != null) {
            // The layout is set only after setContentView, so the stretched window holds the
            // inflated layout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The listener goes on the window's content frame rather than on a view of the caller's
        // layout, so it works for any layout passed in.
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setOnClickListener(v -> dismiss());
        }
    }
}
