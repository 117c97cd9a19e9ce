/*
 * Maps taskState to a nullable State and checks the server version against minVersion.
 */
package app.family2

import app.common.VersionUtils
import family.model.FamilyTask

/**
 * 任务状态
 */
fun FamilyTask.toTaskState(): FamilyTask.State? {
    return FamilyTask.State.findByField(taskState)
}
/**
 * 当前版本是否满足任务的最低版本要求（0 表示不限）
 */
fun FamilyTask.isVersionSupported(): Boolean {
    val serverVersion = VersionUtils.getServerVersion()
    // A minVersion of 0 means no limit.
    return (minVersion == 0 || serverVersion >= minVersion)
}
