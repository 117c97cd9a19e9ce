/*
 * Extension helpers on SkinInfo that derive a skin's lock state at a given time, check that its
 * resource directory has content, and build a SkinBean from it.
 */
package backpack.lock

import chatroom.core.adapter.RoomChangeSkinAdapter
import java.io.File
import app.common.FilePaths

fun SkinInfo.lockStateOf(now: Long): RoomChangeSkinAdapter.LockState {
    return when {
        // A skin with no name and configId 0 counts as unlocked before time is checked.
        skinName.isNullOrEmpty() && configId == 0 -> RoomChangeSkinAdapter.LockState.UNLOCKED
        // Checked before unlocked, so an unlocked skin still reports LOCKED while now is below
        // getValue.
        now < getValue -> RoomChangeSkinAdapter.LockState.LOCKED
        unlocked -> RoomChangeSkinAdapter.LockState.UNLOCKED
        else -> RoomChangeSkinAdapter.LockState.UNLOCK_ABLE
    }
}

fun SkinInfo.isDirNonEmpty(): Boolean {
    val dir = File(FilePaths.getChatroomSkinPath(resMd5))
    // A null file listing counts as empty.
    return dir.exists() && dir.isDirectory && !dir.listFiles().isNullOrEmpty()
}

fun SkinInfo.toLockInfo(): SkinBean {
    return SkinBean(resFilename, resMd5, skinId, roomType)
}
