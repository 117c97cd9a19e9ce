package talvivan.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.pengpeng.databinding.BankDropDownListBinding
import talvivan.adapter.BankAdapter

/**
 * Drop-down list of bank names with a search field. Typing narrows the list to the names that
 * contain the text; a tap reports the name through onBankSelected and closes the list.
 */
class BankListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onBankSelected: ((String) -> Unit)? = null

    private val binding = BankDropDownListBinding.inflate(LayoutInflater.from(context), this, true)
    private val allBanks = ArrayList<String>()
    private val shownBanks = ArrayList<String>()
    private var selectBank: String? = null

    private val adapter = BankAdapter(shownBanks) { bankName ->
        selectBank = bankName
        visibility = View.GONE
        onBankSelected?.invoke(bankName)
    }

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.editSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                filter(s?.toString().orEmpty())
            }
        })
    }

    /**
     * Replaces the names and shows them under the current search text.
     */
    fun setBankList(banks: List<String>) {
        val copy = ArrayList(banks)
        allBanks.clear()
        allBanks.addAll(copy)
        filter(binding.editSearch.text?.toString().orEmpty())
    }

    /**
     * Scrolls the list to the given bank, when it is shown.
     */
    fun setSelectBank(bankName: String?) {
        selectBank = bankName
        scrollToSelected()
    }

    private fun filter(keyword: String) {
        val text = keyword.trim()
        shownBanks.clear()
        shownBanks.addAll(if (text.isEmpty()) allBanks else allBanks.filter { it.contains(text, true) })
        adapter.notifyDataSetChanged()
        scrollToSelected()
    }

    private fun scrollToSelected() {
        val index = shownBanks.indexOf(selectBank ?: return)
        if (index >= 0) {
            binding.recyclerView.scrollToPosition(index)
        }
    }
}
