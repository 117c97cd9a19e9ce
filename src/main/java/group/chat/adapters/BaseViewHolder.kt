/*
 * Base holder for chat rows. It declares nullable view slots that subclasses override with views
 * from their own layouts. reset hides the optional parts between binds. As a UserHonorListener, it
 * reports its stored user id and shows a noble icon when an honor arrives.
 */
package group.chat.adapters

import app.model7.UserHonorListener
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.common.torvedor.base.model.UserHonor
import image.view.WebImageProxyView
import message.widget.MessageLayout
import message.widget.MessageShareLinkView
import noble.NobleIconHelper

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), UserHonorListener {
    /**
     * Each slot defaults to null, so any slot a subclass doesn't override is skipped by the ?.
     * calls in reset and onGetUserHonor.
     */
    open val dateText: TextView? = null
    open val avatarView: WebImageProxyView? = null
    open val messageLayout: MessageLayout? = null
    open val shareLinkView: MessageShareLinkView? = null
    open val contentView: View? = null
    open val imageView: WebImageProxyView? = null
    open val contentText: TextView? = null

    open val nobleIcon: WebImageProxyView? = null

    /**
     * Reported by getUserID; it stays 0 until setUserId is called.
     */
    private var userId: Int = 0

    /**
     * Hides the message layout, share link, content and noble icon, and clears their long-click
     * listeners, so a recycled holder shows no leftovers from its previous row.
     */
    open fun reset() {
        messageLayout?.resetViews()
        messageLayout?.visibility = View.GONE
        messageLayout?.setOnLongClickListener(null)

        shareLinkView?.visibility = View.GONE
        shareLinkView?.setOnLongClickListener(null)

        contentView?.visibility = View.GONE

        nobleIcon?.visibility = View.GONE
    }

    /**
     * A null honor leaves the icon untouched, which means it stays hidden after reset.
     */
    override fun onGetUserHonor(honor: UserHonor?) {
        nobleIcon?.let {
            if (honor != null) {
                NobleIconHelper.showNobleIcon(it, honor.noble)
            }
        }
    }

    override fun getUserID(): Int {
        return userId
    }

    fun setUserId(uid: Int) {
        userId = uid
    }
}
