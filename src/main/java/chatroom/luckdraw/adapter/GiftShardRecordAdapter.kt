/*
 * Shows a list of gift shard records in a RecyclerView, using a detail row or an empty placeholder
 * row for each record. Each record's viewType picks the row: 0 builds a ViewHolderOne, and any
 * other value builds a ViewHolderEmpty. submitRecords replaces the whole list and redraws it. A
 * detail row builds its remark text from the reason code, formats the timestamp and shows the
 * signed value change. For exchanges whose gift is not cached yet, it fetches the gift in the
 * background and posts the name to the UI thread only if the holder still shows the same record.
 */
package chatroom.luckdraw.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.gift.ProductDetail
import app.room.TimeFormatter
import chatroom.luckdraw.model.GiftShardRecord
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemGiftShardRecordBinding
import cn.velmeria.pengpeng.databinding.ItemGiftShardRecordEmptyBinding
import gift2.GiftCache
import java.text.SimpleDateFormat
import java.util.Locale

class GiftShardRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val records = mutableListOf<GiftShardRecord>()

    /**
     * The old list is cleared and every row is redrawn. An empty input gives zero rows, because a
     * placeholder row appears only for a record in the list whose viewType is non-zero.
     */
    fun submitRecords(list: List<GiftShardRecord>) {
        this.records.clear()
        this.records.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * This value is the viewType passed to onCreateViewHolder, so 0 must mean a detail row there
     * and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return records[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val giftShardRecord: GiftShardRecord = records[position]
        if (giftShardRecord.viewType == 0) {
            holder as ViewHolderOne
            holder.bindRecord(giftShardRecord, position)
        } else {
            holder as ViewHolderEmpty
            holder.bindEmpty(giftShardRecord, position)
        }
        // The listener is set again on each bind so that it captures the record now shown, not one
        // from an earlier bind of a recycled holder.
        holder.itemView.setOnClickListener {
            handleRecordClick(this, giftShardRecord, it)
        }
    }

    private fun handleRecordClick(
        adapter: GiftShardRecordAdapter,
        giftShardRecord: GiftShardRecord,
        v: View,
    ) {
        // Default no-op click handler for record items.
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding: ItemGiftShardRecordBinding =
                ItemGiftShardRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ViewHolderOne(binding)
        } else {
            val binding: ItemGiftShardRecordEmptyBinding =
                ItemGiftShardRecordEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ViewHolderEmpty(binding)
        }
    }

    override fun getItemCount(): Int {
        return records.size
    }

    class ViewHolderOne(private val binding: ItemGiftShardRecordBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The format is created on the first bind and then reused by this holder.
         */
        private var dateFormat: SimpleDateFormat? = null
        /**
         * Holds the record most recently bound, so a late gift lookup can tell whether its result
         * still belongs to this row.
         */
        private var boundRecord: GiftShardRecord? = null

        fun bindRecord(giftShardRecord: GiftShardRecord, position: Int) {
            boundRecord = giftShardRecord
            // For example, oldValue 10 and newValue 15 give 5, and the reverse gives -5.
            val change: Int = giftShardRecord.newValue - giftShardRecord.oldValue

            // With reason 1, the remark is put into the earned-shard string as text.
            if (giftShardRecord.reason == 1) {
                binding.remarkTv.text =
                    AppContext.getContext().getString(
                        R.string.vst_string_luck_draw_get_shard,
                        giftShardRecord.remark.toString()
                    )
            } else if (giftShardRecord.reason == 2) {
                // With reason 2, the remark is used as a gift id, and a cached gift gives its name
                // at once.
                val product: ProductDetail? = GiftCache.getGift(giftShardRecord.remark)
                if (product != null) {
                    binding.remarkTv.text =
                        AppContext.getContext().getString(
                            R.string.vst_string_luck_draw_exchange_use_shard_an,
                            product.getDisplayName()
                        )
                } else {
                    // The text is cleared so a recycled row does not show the previous record's
                    // remark while the request is pending.
                    binding.remarkTv.text = ""
                    GiftCache.requestGift(
                        giftShardRecord.remark
                    ) { isSuccess, result ->
                        if (isSuccess && result != null) {
                            Dispatcher.runOnUiThread {
                                // The check compares references, so a holder rebound to another
                                // record before the callback runs keeps its new text.
                                if (boundRecord === giftShardRecord) {
                                    setExchangeRemark(
                                        this@ViewHolderOne,
                                        result
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // Any other reason takes its wording from the sign of the change, and a change of
                // zero counts as consumed.
                val getPrompt: String = if (change > 0) {
                    AppContext.getString(
                        R.string.gift_shard_reason_get_prompt
                    )
                } else {
                    AppContext.getString(
                        R.string.gift_shard_reason_consume_prompt
                    )
                }
                binding.remarkTv.text = AppContext.getContext().getString(
                    R.string.gift_shard_reason_unknown_prompt,
                    getPrompt
                )
            }


            // RTL layouts get a fixed day-first pattern in the default locale, and others get the
            // resource pattern with the English locale.
            if (dateFormat == null) {
                if (RtlUtils.isRTL())
                    dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
                else
                    dateFormat = SimpleDateFormat(
                        AppContext.getString(
                            R.string.vst_string_notice_time_format_y_s
                        ), Locale.ENGLISH
                    )
            }
            // insertDt is treated as seconds; multiplying by 1000L does the arithmetic in Long, so
            // for example 1,700,000,000 becomes 1,700,000,000,000 ms without overflow.
            binding.dateTv.text = TimeFormatter.formatMillis(
                giftShardRecord.insertDt * 1000L,
                dateFormat!!
            )
            // Only positive changes get a plus sign, so zero shows as "0" and negatives keep their
            // minus.
            if (change > 0) {
                binding.changeValueTv.text = "+$change"
            } else {
                binding.changeValueTv.text = "" + change
            }
        }

        private fun setExchangeRemark(holder: ViewHolderOne, product: ProductDetail) {
            holder.binding.remarkTv.text =
                AppContext.getContext().getString(
                    R.string.vst_string_luck_draw_exchange_use_shard_an,
                    product.getDisplayName()
                )
        }
    }

    class ViewHolderEmpty(private val binding: ItemGiftShardRecordEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The placeholder row uses no record data, so binding changes nothing.
         */
        fun bindEmpty(giftShardRecord: GiftShardRecord, position: Int) {
        }
    }
}
