/*
 * Base view model for profile screens: it reads the profile id from profileModel, which must be
 * assigned before use, and returns the builder's handlers unchanged.
 */
package profile.base

import androidx.core.util.Pair

import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback

import profile.ProfileUtil

open class ProfileBaseViewModel : BaseViewModel() {
    lateinit var profileModel: ProfileUtil

    fun getProfileId(): Int {
        return profileModel.getProfileId()
    }

    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder.build()
    }
}
