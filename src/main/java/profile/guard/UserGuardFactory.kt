/*
 * Supplies the user guard tab titles from a string array and creates, for each tab, a
 * UserGuardFragment for the given user and guard position.
 */
package profile.guard

import android.content.Context
import androidx.fragment.app.Fragment
import app.base.ui.TabItemsBase
import cn.velmeria.pengpeng.R
import profile.guard.model.GuardPos

class UserGuardFactory(ctx: Context, private val userId: Int) :
  TabItemsBase(null) {

  init {
    setItems(ctx.resources.getStringArray(R.array.vst_string_user_guard_tabs).toList())
  }

  override fun createFragment(i: Int): Fragment {
    // The tab index is matched against GuardPos ordinals; any index other than the Left or Right
    // ordinal throws an Error.
    return when (i) {
      GuardPos.Left.ordinal -> {
        UserGuardFragment.newInstance(userId, GuardPos.Left)
      }
      GuardPos.Right.ordinal -> {
        UserGuardFragment.newInstance(userId, GuardPos.Right)
      }
      else -> {
        throw Error("UserGuardFactory UnKnow Position")
      }
    }
  }
}
