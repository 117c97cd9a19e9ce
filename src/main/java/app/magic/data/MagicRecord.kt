package app.magic.data

/**
 * One magic cast in the room, as the room's magic pushes and the use-magic reply carry it: the
 * caster (userId, userName), the target (magicId holds the target's user id, peerName its name),
 * the magic item (magicType) and its durations.
 */
class MagicRecord {
    var userId: Int = 0
    var magicId: Int = 0
    var userName: String = ""
    var peerName: String = ""
    var magicType: Int = 0
    var magicDuration: Int = 0
    var duration: Int = 0
    var opType: Int = 0
    var costCoin: Int = 0
}
