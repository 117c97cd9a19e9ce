/*
 * Holds the count text of a header row built from header_profile_h3; countView is null if that id
 * is absent.
 */
package profile.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.pengpeng.R

class H3TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val countView: AppCompatTextView? = itemView.findViewById(R.id.header_profile_h3_title_count)

    companion object {
        val layout = R.layout.header_profile_h3
    }

}
