/*
 * Holds the dialog's config and its button result in state flows exposed as LiveData. The cancel
 * listener posts Event(false) and the confirm listener posts Event(true). buildHighlightedTitle
 * colors part of the config's title.
 */
package common.dialog

import android.app.Application
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.config.Event
import params.DialogParams
import kotlinx.coroutines.flow.MutableStateFlow

class SimpleDialogViewModel(private val app: Application) : AndroidViewModel(app) {
    private val configState = MutableStateFlow<DialogParams?>(null)
    val config: LiveData<DialogParams?> = configState.asLiveData()

    private val resultState = MutableStateFlow<Event<Boolean>?>(null)
    val result: LiveData<Event<Boolean>?> = resultState.asLiveData()

    val cancelListener = View.OnClickListener {
        resultState.value = Event(false)
    }
    val confirmListener = View.OnClickListener {
        resultState.value = Event(true)
    }



    /**
     * Colors the first occurrence of highlight inside title, reading config.value from the
     * LiveData rather than configState. For title "Delete chat history" and highlight "chat",
     * indexOf gives 7 and the span covers 7 to 11. A missing title yields an empty builder. A
     * missing or unmatched highlight yields the plain title.
     */
    fun buildHighlightedTitle() : SpannableStringBuilder {
        val foregroundColor = ForegroundColorSpan(Color.parseColor("#EBB600"))
        val title = config.value?.title?: return SpannableStringBuilder("")
        val highlight = config.value?.highlight?: return SpannableStringBuilder(title)
        val index = title.indexOf(highlight)
        if (index < 0) {
            return SpannableStringBuilder(title)
        }
        return SpannableStringBuilder(config.value?.title).apply {
            setSpan(foregroundColor, index, index + highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }



    fun setConfig(config: DialogParams) {
        configState.value = config
    }


}
