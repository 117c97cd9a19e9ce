package group.avatar

import androidx.databinding.BindingAdapter
import app.emoji.image.ChatImageLoader
import image.view.WebImageProxyView
import app.emoji.image.displayAvatar

// ----- Model -> Bindings -----

@BindingAdapter(
    "groupId", "groupType", "groupAvatar"
)
/**
 * Data binding uses this adapter only when a view sets all three attributes: groupId, groupType
 * and groupAvatar.
 */
fun loadGroupAvatar(imageView: WebImageProxyView,
                    groupId: Int,
                    groupType: Int,
                    fileName: String) {
    ChatImageLoader.loader().displayAvatar(groupId, groupType, fileName, imageView)
}
