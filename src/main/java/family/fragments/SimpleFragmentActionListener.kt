package family.fragments

import androidx.fragment.app.Fragment

/**
 * Host of the family pages: goes back from the page shown, or opens another page by tag.
 */
interface SimpleFragmentActionListener {

    fun popBack(animate: Boolean)

    fun openFragment(fragment: Fragment, tag: String)
}
