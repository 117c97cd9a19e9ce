/*
 * Looks up star-match icon drawables by a name built from star and level, and shows them on a web
 * image view through Fresco.
 */
package app.match

import android.net.Uri
import androidx.annotation.DrawableRes
import app.context.AppContext
import cn.velmeria.lmkit.ui.ViewHelper
import image.view.WebImageProxyView
import com.facebook.drawee.backends.pipeline.Fresco

object StarMatchIcons {
    @JvmStatic
    @DrawableRes
    fun getStarDrawableId(star: Int, level: Int): Int {
        // For example, star 3 and level 2 give the name ic_star_match_3_2, which is looked up
        // among the app's drawables.
        return ViewHelper.getDrawableIdWithName(AppContext.appContext, "ic_star_match_" + star + "_" + level)
    }

    @JvmStatic
    fun loadStarIcon(iv: WebImageProxyView, star: Int, level: Int) {
        val uri = getStarIconUri(getStarDrawableId(star, level))
        // Reuses the view's current controller through setOldController and turns on autoplay for
        // animated drawables.
        iv.setController(Fresco.newDraweeControllerBuilder().setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(iv.getController())
                .build())
    }

    @JvmStatic
    fun getStarIconUri(@DrawableRes drawableId: Int): Uri {
        return Uri.parse("res://app.example/" + drawableId)
    }
}
