/*
 * Maps a noble level to a drawable from NobleLevelTable and shows it on a view, or hides the view
 * when there is none. Both methods follow the same steps: look up the table, take the resource id
 * for the level, and treat a missing table or a zero id as no resource.
 */
package noble

import android.view.View
import app.config.base.ConfigTableManager
import app.config5.NobleLevelTable
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import app.image2.ImageLoader2
import image.view.WebImageProxyView

class NobleIconHelper {

    companion object {

        fun showNobleIcon( imageView: WebImageProxyView, level: Int) {
            val nobleLevelTable = ConfigTableManager.getTable(NobleLevelTable::class.java)
            var brokenRes = 0
            if (nobleLevelTable != null) {
                brokenRes = nobleLevelTable.getNobleIconResId(level)
            }
            if (brokenRes != 0) {
                // The icon goes through ImageLoader2 with animation autoplay, while setNobleSkin
                // sets its bubble drawable directly as the view background.
                ImageLoader2.getLoader().displayResource(
                    brokenRes, imageView,
                    DisplayOptions(autoPlayAnimation = true)
                )
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }

        fun setNobleSkin(imgNobleSkin: View, level: Int) {
            val nobleLevelTable = ConfigTableManager.getTable(NobleLevelTable::class.java)
            var brokenRes = 0
            if (nobleLevelTable != null) {
                brokenRes = nobleLevelTable.getNobleBubbleResId(level)
            }
            if (brokenRes != 0) {
                imgNobleSkin.setBackgroundResource(brokenRes)
                imgNobleSkin.visibility = View.VISIBLE
            } else {
                imgNobleSkin.visibility = View.GONE
            }
        }
    }


}
