/*
 * A search box view that inflates LayoutSearchEditBinding and acts as its own editor-action
 * listener and text watcher. Pressing search or Enter passes the trimmed text to the
 * SearchCallback. Typing shows or hides the clear icon. Tapping the clear icon empties the field
 * and then calls onClear. The callback is optional; with none set, these events only update the
 * view.
 */
package common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.databinding.LayoutSearchEditBinding

/**
 * 搜索框
 */
class SearchEditLayout : FrameLayout, TextView.OnEditorActionListener, TextWatcher {

    private val binding: LayoutSearchEditBinding

    /**
     * A single callback. setListener replaces it, and null turns callbacks off.
     */
    private var listener: SearchCallback? = null

    constructor(context: Context) : super(context) {
        val inflate = LayoutSearchEditBinding.inflate(context.layoutInflater)
        binding = inflate
        addView(inflate.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setupListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflate = LayoutSearchEditBinding.inflate(context.layoutInflater)
        binding = inflate
        addView(inflate.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setupListeners()
    }

    private fun setupListeners() {
        binding.inputEt.setOnEditorActionListener(this)
        binding.inputEt.addTextChangedListener(this)

        binding.clearIcon.setOnSingleClickListener {
            clearInput(it)
        }
    }

    private fun clearInput(view: View) {
        // Emptying the text fires onTextChanged, which hides the clear icon before onClear runs.
        binding.inputEt.setText("")
        binding.inputEt.append("")//将光标落于末尾
        listener?.onClear()
    }

    fun setListener (listener: SearchCallback?) = apply {
        this@SearchEditLayout.listener = listener
    }

    fun styleInput(style: (AppCompatEditText) -> Unit) = apply {
        style(binding.inputEt)
    }

    fun styleSearchIcon(style: (AppCompatImageView) -> Unit) = apply {
        style(binding.searchIcon)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            // IME_NULL covers the Enter key from a hardware keyboard. Both it and the search
            // action report the trimmed text and consume the event. Any other action returns
            // false, so default handling continues.
            EditorInfo.IME_NULL, EditorInfo.IME_ACTION_SEARCH -> {
                v?.let {
                    listener?.onSearch(it.text.toString().trim())
                } ?: apply {
                    listener?.onSearch("")
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The icon is shown whenever the field holds at least one character, even if it is only
        // whitespace.
        binding.clearIcon.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {
    }

    fun getInputEditText() = binding.inputEt
    /**
     * Trimmed, matching the keyword passed to onSearch.
     */
    fun getInputText() = binding.inputEt.text.toString().trim()

    interface SearchCallback {
        fun onSearch(keyWord: String)
        fun onClear()
    }
}
