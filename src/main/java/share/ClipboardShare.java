/*
 * Copies share text to the clipboard. setContent stores the summary followed by the link, and
 * doShare copies that text on the UI thread and shows a confirmation toast.
 */
package share;

import androidx.fragment.app.FragmentActivity;

import app.context.ClipboardUtils;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

public class ClipboardShare extends ShareHelper {

    private String clipboardText = "";

    public ClipboardShare(FragmentActivity activity) {
        super(activity);
    }

    private void copyToClipboard() {
        ClipboardUtils.copyLabeledText("torvedor", clipboardText);
        ToastUtil.showToastRes(R.string.vst_string_task_invite_copy_success);
    }

    @Override
    protected void doShare(Object data) {
        Dispatcher.runOnUiThread(()->copyToClipboard());
    }

    @Override
    public void setContent(String title, String summary, String imagePath, String link) {
        // Plain concatenation, e.g. summary "Join: " and link "x" give "Join: x"; the title and
        // image are ignored.
        clipboardText = summary + link;
    }
}
