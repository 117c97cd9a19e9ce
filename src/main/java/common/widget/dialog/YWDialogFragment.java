/*
 * Base dialog fragment that adds guarded show paths, forwarding to an optional dismiss listener,
 * and callback setters that return the fragment for chaining. In onActivityCreated it clears the
 * dialog's stored cancel and dismiss messages and installs wrappers that reach this fragment
 * through weak references, so DialogFragment's own onCancel and onDismiss still run when the
 * dialog closes. onDismiss then hands the event on to the listener set through
 * setOnDismissListener. Each resume and destroy is logged under the concrete subclass name.
 */
package common.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.Log2;

import java.lang.ref.WeakReference;

public class YWDialogFragment extends DialogFragment {
    /**
     * Optional external listener, called after the fragment's own dismiss handling.
     */
    private DialogInterface.OnDismissListener onDismissListener;
    private static String TAG = "YWDialogFragment";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, so the wrappers below are the last listeners set on
        // the dialog.
        getDialog().setCancelMessage(null);
        getDialog().setDismissMessage(null);
        // Listeners are held weakly so the dialog does not keep this fragment alive
        getDialog().setOnCancelListener(new CancelListenerWrapper(this));
        getDialog().setOnDismissListener(new DismissListenerWrapper(this));
    }

    /**
     * Forwards cancel events to the wrapped listener while it is still reachable; once it has been
     * collected, events are dropped.
     */
    private static class CancelListenerWrapper implements DialogInterface.OnCancelListener {
        private final WeakReference<DialogInterface.OnCancelListener> listener;

        private CancelListenerWrapper(DialogInterface.OnCancelListener listener) {
            this.listener = new WeakReference<DialogInterface.OnCancelListener>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Read once into a local so the null check and the call use the same reference.
            DialogInterface.OnCancelListener wrapped = listener.get();
            if (wrapped != null) {
                wrapped.onCancel(dialog);
            }
        }
    }

    /**
     * Same weak forwarding as CancelListenerWrapper, for dismiss events.
     */
    private static class DismissListenerWrapper implements DialogInterface.OnDismissListener {
        private final WeakReference<DialogInterface.OnDismissListener> listener;

        private DismissListenerWrapper(DialogInterface.OnDismissListener listener) {
            this.listener = new WeakReference<DialogInterface.OnDismissListener>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener wrapped = listener.get();
            if (wrapped != null) {
                wrapped.onDismiss(dialog);
            }
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        super.show(manager, tag);
    }

    public void show(@Nullable FragmentActivity activity, String tag) {
        // Skips finishing or destroyed activities, where adding a fragment would fail or show
        // nothing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showAllowingStateLoss(activity, tag);
    }

    /**
     * Commits with state loss allowed, so a call after the activity saved its state does not
     * throw.
     */
    private void showAllowingStateLoss(FragmentActivity activity, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the concrete class name, so the entries show which dialog subclass resumed or was
        // destroyed.
        Log2.error(TAG, getClass().getName() + ".onResume()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log2.error(TAG, getClass().getName() + ".onDestroy()");
    }

    /**
     * Protected, so subclasses can invoke it when the user confirms.
     */
    protected ConfirmCallback onDialogConfirmCallback;

    public interface ConfirmCallback {
        void onConfirm();
    }

    @NonNull
    public YWDialogFragment setOnDialogConfirmCallback(ConfirmCallback onDialogConfirmCallback) {
        this.onDialogConfirmCallback = onDialogConfirmCallback;
        return this;
    }

    protected CancelCallback onDialogCancelCallback;

    public interface CancelCallback {
    }

    @NonNull
    public YWDialogFragment setOnDialogCancelCallback(CancelCallback callback) {
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base class handles the dismissal first; the external listener then sees a dialog
        // that is already closing.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Passing null removes the listener.
     */
    public YWDialogFragment setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Public variant for a given manager; unlike the show overloads, it checks neither for null
     * nor for the activity's state.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
