package home.widget.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one banner page; views of the page are looked up by id.
 */
open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <V : View> findViewById(id: Int): V = itemView.findViewById<V>(id)!!
}
