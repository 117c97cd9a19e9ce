package app.profile.intimate

/**
 * Payload of the invite, unlock and tips rows of the intimate friend list; those rows carry no
 * friend, only their kind.
 */
data class IntimateInviteModel(val type: Int)
