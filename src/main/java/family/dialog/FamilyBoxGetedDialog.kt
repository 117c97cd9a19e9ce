/*
 * Shows a dialog announcing a gift received from a family box. The gift is either coins, shown
 * with a bundled drawable, or a product whose name and image come from GiftCache. The caller sets
 * giftType, giftID and count through setData before showing the dialog. These three values are
 * saved to the instance state and restored in onCreate, so a recreated fragment shows the same
 * gift. Once the view exists, the close button is wired up and the content is filled in.
 */
package family.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutFamilyGettedGiftDialogBinding
import common.widget.dialog.YWDialogFragment
import gift2.GiftCache
import image.view.WebImageProxyView
import app.gift.ProductDetail
import app.widget.DensityUtils
import app.image2.ImageLoader2
import app.context.AppContext

class FamilyBoxGetedDialog : YWDialogFragment() {

    var giftType: Int = 0
    var giftID: Int = 0
    var count: Int = 0

    private var _binding: LayoutFamilyGettedGiftDialogBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on recreation; a missing key keeps the current value as its default.
        savedInstanceState?.let {
            giftType = it.getInt("family_box_gift_type", giftType)
            giftID = it.getInt("family_box_gift_id", giftID)
            count = it.getInt("family_box_gift_count", count)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("family_box_gift_type", giftType)
        outState.putInt("family_box_gift_id", giftID)
        outState.putInt("family_box_gift_count", count)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LayoutFamilyGettedGiftDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initDialogView()
    }

    private fun initListener() {
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun initDialogView() {
        val margin = DensityUtils.dipToPx(6f)
        // With giftType 1, the coin drawable gets 6dp padding and the text combines the coin label
        // with count; any other value is treated as a product id.
        if (giftType == 1) {
            ImageLoader2.getWebImageDisplayer().displayResource2(R.drawable.ic_family_coin_big, binding.ivImage)
            binding.ivImage.setPadding(margin,margin,margin,margin)
            binding.tvName.text = AppContext.getFormattedString(R.string.vst_string_common_s_x_d,
                AppContext.getString(R.string.vst_string_my_wallet_coin_gold_num), count.toString())
        } else {
            binding.ivImage.setPadding(0,0,0,0)
            // The callback may arrive off the main thread, so view updates are posted to the UI
            // thread; a failed lookup leaves the name text unchanged.
            GiftCache.requestGift(giftID) { success: Boolean, product: ProductDetail? ->
                if (success && product != null) {
                    Dispatcher.runOnUiThread {
                        bindProductInfo(product)
                    }
                }
            }
            // Starts the image load right away from giftID, while the name waits for the cache
            // reply.
            showImage(giftID, binding.ivImage)
        }
    }

    private fun bindProductInfo(product: ProductDetail) {
        showImage(product.productId, binding.ivImage)
        binding.tvName.text = AppContext.getFormattedString(R.string.vst_string_common_s_x_d,
            product.displayName, count.toString())
    }

    private fun setStyle() {
        // Called from onStart because the dialog is created by then.
        setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        setStyle()
    }

    @Suppress("LongParameterList")
    fun setData(giftType: Int = 0, giftID: Int = 0, count: Int = 0) {
        this@FamilyBoxGetedDialog.giftType = giftType
        this@FamilyBoxGetedDialog.giftID = giftID
        this@FamilyBoxGetedDialog.count = count
    }

    private fun showImage(id: Int, view: WebImageProxyView) {
        ImageLoader2.getImageLoader().loadImage(id, "m", view)
    }

}
