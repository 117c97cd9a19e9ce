/*
 * Base class for the queued task pops shown inside TaskPopActivity. showPop inflates the subclass
 * layout into a dialog and lets the subclass bind its data. It then either starts the pop activity
 * and builds a TaskPopView in its callback, or reuses the pop view of the current activity.
 * popStyle decides whether the dialog's background and exit button are shown and whether the pop
 * view reports dismissal back here. compareTo sorts higher priorities first, and closePop shows
 * the next queued pop or finishes the activity.
 */
package app.wealth.popup;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.widget.TorvedorDialogBase;

import app.log.Log2;

import app.task.TaskPopManager;

import task.TaskPopActivity;
import task.widget.TaskPopView;

public abstract class TaskPopBaseModel implements TaskPopView.OnDismissListener, Comparable<TaskPopBaseModel> {
    // 0：显示背景和关闭按钮；1：不显示
    private static int popStyle;

    public abstract int getLayoutResId();

    protected abstract int getPriority();

    protected abstract boolean bindViewData(ViewGroup contentView);

    protected abstract boolean isFloating();

    @Override
    public int compareTo(@NonNull TaskPopBaseModel taskPopBaseModel) {
        // The arguments are swapped so the sort is descending. For example, this pop at 4 against
        // another at 1 gives compare(1, 4) = -1, so this pop comes first.
        return Integer.compare(taskPopBaseModel.getPriority(), getPriority());
    }

    /**
     * 关闭流程
     */
    @Override
    public void closePop() {

        // The next queued pop is shown only when no pop is already showing; otherwise the pop
        // activity, if one exists, is finished.
        if (TaskPopManager.hasPops() && !TaskPopManager.isPopShowing()) {
            TaskPopManager.showNextPop();
        } else {
            if (TaskPopActivity.getCurrent() != null) {
                TaskPopActivity.getCurrent().finish();
            }
        }
    }


    public void refreshPopView() {
        TaskPopActivity popActivity = TaskPopActivity.getCurrent();
        popActivity.getPopView().refresh();
    }

    @Override
    public void onDismiss() {
        // Resetting the shared style here stops a style-1 pop from carrying its style over to the
        // next pop.
        popStyle = 0;
        if (TaskPopActivity.getCurrent() != null) {
            TaskPopActivity.getCurrent().finish();
        }
    }


    public void showPop(Activity context) {
        // Both early exits clear the scheduled flag and return without removing this pop from the
        // manager's queue.
        if (context == null) {
            Log2.error("TaskPopBaseModel.showPop context is null");
            TaskPopManager.setPopScheduled(false);
            return;
        }
        if (context.isFinishing()) {
            Log2.error("TaskPopBaseModel.showPop context: " + context + " finishing or finished");
            TaskPopManager.setPopScheduled(false);
            return;
        }
        TorvedorDialogBase dialog = new TorvedorDialogBase(context);
        dialog.setContentView(getLayoutResId());
        ViewGroup contentView = (ViewGroup) dialog.getView();
        // On a bind failure the pop is removed from the queue. If a pop activity is open, closePop
        // moves on to the next pop or finishes the activity.
        if(!bindViewData(contentView)){
            Log2.error("leetag", "bindViewData error");
            TaskPopManager.removePop(this);
            if (TaskPopActivity.getCurrent() == null) {
                TaskPopManager.setPopScheduled(false);
            } else {
                closePop();
            }
            TaskPopManager.setPopScheduled(false);
            return;
        }
        if (TaskPopActivity.getCurrent() == null) {
            // With no pop activity open, one is started and the view is attached in its callback.
            // The removePop call below runs right after this start call returns.
            TaskPopActivity.start(context, activity -> showPopInNewActivity(contentView, dialog, activity));
        } else {
            Log2.verbose("leetag", "showPop in activity");
            TaskPopView popView = TaskPopActivity.getCurrent().getPopView();
            popView.setContentView(contentView);
            // Style 0 shows the dialog background and exit button and registers this model as the
            // dismiss listener. Style 1 hides both and registers no listener, so such a pop must
            // call onDismiss itself.
            switch (popStyle) {
                case 0:
                    dialog.setBgAndExitVisiable(true);
                    popView.setExitView(dialog.getExitView());
                    popView.setOnDismissListener(this);
                    break;

                case 1:
                    dialog.setBgAndExitVisiable(false);
                    break;
            }
            popView.showContent();
            if (isFloating()) {
                popView.showFloating(popStyle);
            } else {
                popView.showNormal();
            }
        }
        TaskPopManager.removePop(this);

    }

    private void showPopInNewActivity(ViewGroup contentView, TorvedorDialogBase dialog, TaskPopActivity activity) {
        Log2.verbose("leetag", "showPop activity onCreated");
        TaskPopView popView = new TaskPopView(activity);
        popView.setContentView(contentView);

        switch (popStyle) {
            case 0:
                dialog.setBgAndExitVisiable(true);
                popView.setExitView(dialog.getExitView());
                popView.setOnDismissListener(this);
                break;

            case 1:
                dialog.setBgAndExitVisiable(false);
                break;
        }
        activity.setContentView(popView);
        // In a new activity the floating mode is applied before showContent. completeShow and
        // clearing the scheduled flag then finish the first show.
        if (isFloating()) {
            popView.showFloating(popStyle);
        }
        popView.showContent();
        popView.completeShow();
        TaskPopManager.setPopScheduled(false);
    }

    public static void setPopStyle(int style) {
        popStyle = style;
    }
}
