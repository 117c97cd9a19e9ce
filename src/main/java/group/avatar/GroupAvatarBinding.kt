/*
 * Binds a group avatar into a WebImageProxyView from layout attributes.
 */
package group.avatar

import androidx.databinding.BindingAdapter
import app.image2.ImageLoader2
import image.view.WebImageProxyView

// ----- Model -> Bindings -----

@BindingAdapter(
    "groupId", "groupType", "groupAvatar"
)
/**
 * The attributes map to the parameters in order; requireAll is left true, so all three must be
 * set.
 */
fun loadGroupAvatar(imageView: WebImageProxyView,
                    groupId: Int,
                    groupType: Int,
                    fileName: String) {
    ImageLoader2.chatImageLoader.displayAvatar(groupId, groupType, fileName, imageView)
}
