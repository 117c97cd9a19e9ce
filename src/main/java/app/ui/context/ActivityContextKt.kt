/*
 * Extension helpers that find the FragmentActivity behind a Context, View, DialogFragment or
 * ViewBinding, falling back to AppContext's top activity, plus one that shows a dialog from such
 * an activity.
 */
package app.ui.context

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.context.AppContext
import common.architecture.usecase.UseCase
import common.widget.dialog.YWDialogFragment

fun Context.asFragmentActivity(): FragmentActivity {
    if (this is FragmentActivity) {
        return this
    }
    var parent: Context? = this
    var lastParent: ContextThemeWrapper
    // Only ContextThemeWrapper layers are unwrapped. Any other context type ends the walk and
    // drops to the top-activity fallback, whose !! throws if there is none.
    while (parent is ContextThemeWrapper) {
        lastParent = parent
        parent = lastParent.baseContext
        if (parent is FragmentActivity) {
            return parent
        }
        if (parent == null) {
            break
        }
    }
    return AppContext.getTopActivity()!!
}

fun View.toFragmentActivity(): FragmentActivity {
    val context = this.context ?: return AppContext.getTopActivity()!!
    return context.asFragmentActivity()
}

fun DialogFragment.toActivity(): FragmentActivity {
    val context = this.context ?: return AppContext.getTopActivity()!!
    return context.asFragmentActivity()
}

/**
 * 使用ViewBinding的根布局View的Context向上获取一个FragmentActivity
 */
fun ViewBinding.toFragmentActivity(): FragmentActivity {
    return root.toFragmentActivity()
}

fun <T : ViewBinding> YWDialogFragment.showUseCaseDialog(useCase: UseCase<T>, viewBinding: ViewBinding) {
    // The dialog is shown only when not already visible, tagged with the use case's class name.
    if (!isVisible) {
        @Suppress("UseRequireInsteadOfGet")
        show(viewBinding.toFragmentActivity(), useCase::class.java.name)
    }
}
