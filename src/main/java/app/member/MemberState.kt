package app.member

/**
 * Where a friend stands towards the user's family, with the code the server and the local table
 * use for it.
 */
enum class MemberState(val code: Int) {
    NONE(0),
    INVITED(1),
    JOINED(2),
    RECENT_QUIT(3);

    companion object LOOKUP {
        /** An unknown code reads as NONE. */
        fun fromCode(code: Int): MemberState = values().firstOrNull { it.code == code } ?: NONE
    }
}
