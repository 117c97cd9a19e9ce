/*
 * Holds the title text and arrow views of a header row built from header_profile_h2, whose
 * resource id is exposed as layout.
 */
package profile.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.pengpeng.R

class H2TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleView: AppCompatTextView = itemView.findViewById(R.id.header_profile_h2_title)
    val arrowView: AppCompatImageView = itemView.findViewById(R.id.arrow)

    companion object {
        val layout = R.layout.header_profile_h2
    }

}
