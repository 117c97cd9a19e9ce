/*
 * Binds rows of a selectable list, drawing each BestFriendSpaceSelectBean as a CP, limited-time
 * relation or best-friend entry according to its type field. convert sets the visibility of the
 * duration text and the selection mark, then hands the row to one binder. That binder binds
 * nothing unless dataBean is the matching model class. Each binder fills tvContent from
 * IntimateFriendManager and passes a seat image path to loadImage. loadImage keeps the last path
 * in the image view's tag, so a rebind with the same path skips the load.
 */
package profile.adapter

import android.text.TextUtils
import android.widget.TextView

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.galvador.ScheduleInfo

import app.context.AppContext

import app.image2.ImageLoader2

import app.intimate.IntimateFriendManager

import image.view.WebImageProxyView

import profile.model.BestFriendModel
import profile.model.BestFriendSpaceSelectBean
import profile.model.LimitRelationModel

class BestFriendSpaceSelectAdapter(list: List<BestFriendSpaceSelectBean>) :
    BaseQuickAdapter<BestFriendSpaceSelectBean, BaseViewHolder>(
        R.layout.item_best_friend_space_select,
        list
    ) {

    /**
     * Shared by every row's image load; center-crop keeps seat images filling the view.
     */
    private val displayOptions = DisplayOptions().apply {
        scaleType = DisplayScaleType.CENTER_CROP
        autoPlayAnimation = true  //设置是否自动播放被加载的GIF动画

    }


    private fun bindBestFriend(helper: BaseViewHolder, item: BestFriendSpaceSelectBean) {
        val data = item.dataBean
        // The title takes two format arguments: the relation title joined directly to the relation
        // type name, and the level computed from currentExp.
        if (data != null && data is BestFriendModel) {
            helper.setText(
                R.id.tvContent, String.format(
                    AppContext.getString(R.string.vst_string_best_friend_detail_select_title),
                    "${
                        IntimateFriendManager.getTitle(data.titleID) + IntimateFriendManager.getRelationTypeName(
                            mContext, data.type
                        )
                    }",
                    "${IntimateFriendManager.getLevelForExp(data.currentExp)}"
                )
            )
            val seatPath =
                IntimateFriendManager.getSeatPath(0, data.type, data.currentExp)
            loadImage(seatPath, helper)
        }
    }


    private fun bindCp(helper: BaseViewHolder, item: BestFriendSpaceSelectBean) {
        val cpInfo = item.dataBean
        if (cpInfo != null && cpInfo is ScheduleInfo) {
            // For CP rows, startIndex acts as the experience value for both the level and the seat
            // image, and the title's first argument is the literal CP.
            val level = IntimateFriendManager.getLevelForExp(cpInfo.startIndex)
            helper.setText(
                R.id.tvContent, String.format(
                    AppContext.getString(R.string.vst_string_best_friend_detail_select_title),
                    "CP",
                    "$level"
                )
            )
            val seatPath = IntimateFriendManager.getSeatPath(0, 0, cpInfo.startIndex)
            loadImage(seatPath, helper)
        }

    }

    private fun loadImage(
        seatPath: String?,
        helper: BaseViewHolder
    ) {
        if (seatPath != null) {
            val webImage = helper.getView<WebImageProxyView>(R.id.webImage)
            // The tag holds the path last requested for this recycled view, so an equal path
            // returns early and the same image is not loaded again; a null path leaves the image
            // already shown.
            if (webImage.tag != null && webImage.tag is String) {
                val tag = webImage.tag as String
                if (TextUtils.equals(tag, seatPath)) {
                    return
                }
            }
            webImage.tag = seatPath
            ImageLoader2.imageDisplayer.displayUrlFresco(
                seatPath,
                webImage,
                displayOptions
            )
        }
    }

    private fun bindLimitRelation(helper: BaseViewHolder, item: BestFriendSpaceSelectBean) {
        val limitRelation = item.dataBean
        if (limitRelation != null && limitRelation is LimitRelationModel) {

            // The remaining days come from DateUtil.leftDay on the duration and are formatted into
            // the day string resource.
            helper.getView<TextView>(R.id.tvDuration).text =
                AppContext.getFormattedString(
                    R.string.vst_string_number_day, DateUtil.leftDay(
                        limitRelation.duration
                    )
                )
            helper.setText(
                R.id.tvContent,
                IntimateFriendManager.getLimitRelationTitle(limitRelation.limitRelationID)
            )
            loadImage(
                IntimateFriendManager.getSeatPath(1, limitRelation.limitRelationID, 0),
                helper
            )
        }
    }


    override fun convert(helper: BaseViewHolder, item: BestFriendSpaceSelectBean) {
        // With this BaseViewHolder, setGone shows the view when the flag is true, so the duration
        // appears only on limited-relation rows and the select mark only on selected items; type
        // values other than 0, 1 and 2 bind no text or image.
        helper.setGone(R.id.tvDuration,item.type==1)
        helper.setGone(R.id.ivSelect,item.select)
       when (item.type) {
            0 -> bindCp(helper,item)
            1 -> bindLimitRelation(helper,item)
            2 -> bindBestFriend(helper,item)
        }
    }


}
