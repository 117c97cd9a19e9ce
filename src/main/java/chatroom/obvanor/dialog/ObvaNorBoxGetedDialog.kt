/*
 * Shows the reward from an opened family-war box in a closable dialog. The caller stores the model
 * with setData before the view is created. onViewCreated then wires the close button and picks a
 * layout: coin rewards show the count, while other rewards show the gift block, load the image at
 * once and set the name and image again when the gift cache answers.
 */
package chatroom.obvanor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.context.AppContext
import app.family.ObvaNorBoxOpenModel
import app.gift.ProductDetail
import app.image2.ImageLoader2
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutObvaNorBoxGettedDialogBinding
import common.widget.dialog.YWDialogFragment
import gift2.GiftCache
import image.view.WebImageProxyView

/**
 * 家族战获得宝箱获得
 *
 */
class ObvaNorBoxGetedDialog : YWDialogFragment() {
    private var _binding: LayoutObvaNorBoxGettedDialogBinding? = null
    /**
     * _binding is assigned in onCreateView, so reading binding before that point throws.
     */
    private val binding get() = _binding!!
    var obvaNorBoxOpenModel: ObvaNorBoxOpenModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LayoutObvaNorBoxGettedDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start, so both the back key and a touch outside the dialog close it.
        setStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initDialogView()
    }

    /**
     * 设置弹窗属性
     */
    private fun setStyle() {
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
    }

    fun setData(obvaNorBoxOpenModel: ObvaNorBoxOpenModel) {
        this.obvaNorBoxOpenModel = obvaNorBoxOpenModel
    }

    /**
     * 设置点击事件
     */
    private fun initListener() {
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 初始数据
     */
    private fun initDialogView() {
        val data = obvaNorBoxOpenModel
        if (data != null) {
            // rewardType 1 is the coin case, where only the coin row and rewardCnt are shown. Any
            // other value treats rewardID as a gift ID.
            if (data.rewardType == 1) {
                binding.gGift.visibility = View.GONE
                binding.llCoin.visibility = View.VISIBLE
                binding.tvCoin.text = data.rewardCnt.toString()
            } else {
                binding.gGift.visibility = View.VISIBLE
                binding.llCoin.visibility = View.GONE
                // Views are touched only after the result is posted to the UI thread. If the
                // request fails or the product is null, the name stays unset and only the image
                // from showImage below is shown.
                GiftCache.requestGift(data.rewardID) { isSuccess, productDetail ->
                    if (isSuccess && productDetail != null) {
                        Dispatcher.runOnUiThread {
                            bindProductInfo(productDetail)
                        }
                    }
                }
                showImage(data.rewardID, binding.ivImage)
            }
        }
    }

    private fun bindProductInfo(productDetail: ProductDetail) {
        val giftId = productDetail.productId
        showImage(giftId, binding.ivImage)
        // The name fills the shared format string with the product's display name and rewardCnt as
        // text. This step is skipped if the model is null.
        obvaNorBoxOpenModel?.let {
            binding.tvName.text = AppContext.getFormattedString(
                R.string.vst_string_common_s_x_d,
                productDetail.displayName,
                it.rewardCnt.toString()
            )
        }
    }

    private fun showImage(imageId: Int, view: WebImageProxyView) {
        // Always requests the "m" size of the product image by its ID.
        ImageLoader2.getInstance().displayProductImage(imageId, "m", view)
    }
}
