package family.fragments

import app.base.ui.TabItemsBase

/**
 * Base of the family tab factories: a subclass sets its tab titles in items and builds each page
 * in createFragment. fragments lists one title per page the factory can build.
 */
abstract class BaseTabFragmentFactory : TabItemsBase(emptyList()) {

    val fragments: List<String>
        get() = items
}
