package avatar

/**
 * Set on an avatar view each time a user's avatar is bound to it. Binders pass an empty object;
 * the view only keeps it.
 */
interface AvatarConformityCallback
