package app.ornament.grid

import app.ornament.Displayable

/**
 * A closed set of grid change messages, each carrying one new value, so a when over GridUpdate
 * needs no else branch.
 */
sealed class GridUpdate {
     class UsableOrnamentChanged(val newUsableOrnament: Displayable): GridUpdate()
     class LoadingUsableChanged(val loadingUsable: Boolean): GridUpdate()
     class UsingUsableChanged(val usingUsable: Boolean): GridUpdate()
     class ShowTypeTextChanged(val newShowTypeText: String): GridUpdate()
}
