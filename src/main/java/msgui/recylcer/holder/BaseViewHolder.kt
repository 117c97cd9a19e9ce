/*
 * Generic RecyclerView holder base that only passes the item view on.
 */
package msgui.recylcer.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
