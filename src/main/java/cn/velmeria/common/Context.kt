/*
 * Gives views, fragments, view bindings and view holders a single ctx property for their Context.
 */
package cn.velmeria.common

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

inline val View.ctx: Context
    get() = context

/**
 * requireContext() throws IllegalStateException when the fragment is not attached.
 */
inline val Fragment.ctx: Context
    get() = requireContext()

inline val ViewBinding.ctx: Context
    get() = root.context


val RecyclerView.ViewHolder.ctx: Context
    get() = itemView.context
