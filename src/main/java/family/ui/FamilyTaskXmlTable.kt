/*
 * Holds a table of family tasks parsed from an XML section and uses it to overwrite task details
 * by id. bindData drives parsing: readTasks walks the section and hands each task element to
 * readTask, keeping only version-supported results, and the list is then sorted. applyCachedTask
 * and applyCachedTasks later read that list through findTaskById, so they only see data after
 * bindData has run.
 */
package family.ui

import app.config.base.ViewItem
import cn.velmeria.lmkit.utils.clone
import family.model.FamilyTask
import app.family2.isVersionSupported
import app.log.Log2
import org.xmlpull.v1.XmlPullParser

class FamilyTaskXmlTable : ViewItem() {
    companion object

    /**
     * Replaced wholesale on each bindData call and kept in FamilyTask's natural order after
     * sorting.
     */
    private val tasks: MutableList<FamilyTask> = mutableListOf()

    /**
     * Linear scan returning a clone, so callers can't mutate the stored entry; null when no task
     * has that id.
     */
    private fun findTaskById(taskId: Int): FamilyTask? {
        for (task in tasks) {
            if (taskId == task.taskID) {
                return clone(task)
            }
        }
        return null
    }

    /**
     * Tasks parsed before an exception are kept and returned, since the catch only logs.
     */
    private fun readTasks(parser: XmlPullParser): List<FamilyTask> {
        val firstLevelTag = "task"

        val tasks: MutableList<FamilyTask> = mutableListOf()
        // The loop stops on any event whose tag name matches "family-task" ignoring case, normally
        // that section's end tag.
        try {
            // read the child tags until the "family-task" tag is reached again
            do {
                if (parser.next() == XmlPullParser.START_TAG) {
                    when (parser.name.equals(firstLevelTag, true)) {
                        true -> {
                            val task = readTask(parser)
                            if (task == null) {
                                Log2.error("FamilyTaskXmlTable", "read2Task result is null")
                            } else {
                                // Tasks that parse but fail the version check are logged and
                                // dropped rather than returned.
                                if (task.isVersionSupported()) {
                                    tasks.add(task)
                                } else {
                                    Log2.error("FamilyTaskXmlTable", "task isValid false, taskID=$task")
                                }
                            }
                        }
                        false -> {}
                    }
                }
            } while (!"family-task".equals(parser.name, true))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tasks
    }

    private fun readTask(parser: XmlPullParser): FamilyTask? {
        try {
            var id = parser.getAttributeValue(null, "id")
            // A missing id attribute comes back as null, so this call throws and the catch returns
            // null.
            if (id.isBlank()) {
                return null
            }

            val name = parser.getAttributeValue(null, "name")

            val order = parser.getAttributeValue(null, "order")
            val aVersion = parser.getAttributeValue(null, "min-ver")

            // A non-numeric or missing order or min-ver makes toInt throw, which also yields null
            // through the catch.
            return FamilyTask(
                taskID = id.toInt(),
                order = order.toInt(),
                name = name,
                minVersion = aVersion.toInt()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log2.error("FamilyTaskXmlTable", "read2Task error")
        }
        return null
    }

    override fun getTitle(): String {
        return "family-task"
    }

    override fun getType(): Int {
        return tasks.size
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * Any non-parser argument leaves the table empty.
     */
    override fun bindData(data: Any?) {
        tasks.clear()
        if (data is XmlPullParser) {
            tasks.addAll(readTasks(data))
        }
        tasks.sort()
    }


    /**
     * Mutates and returns the given task itself; tasks with no cached entry are left untouched and
     * give null.
     */
    fun applyCachedTask(task: FamilyTask): FamilyTask? {
        val cacheTask = findTaskById(task.taskID)
        if (cacheTask != null) {
            task.name = cacheTask.name
            task.order = cacheTask.order
            task.minVersion = cacheTask.minVersion

            return task
        }
        return null
    }

    /**
     * Keeps only the tasks that had a cached entry, in input order, so the result may be shorter
     * than the input.
     */
    fun applyCachedTasks(tasks: List<FamilyTask>): List<FamilyTask> {
        val result = mutableListOf<FamilyTask>()
        for (task in tasks) {
            applyCachedTask(task)?.run {
                result.add(this)
            }
        }
        return result
    }
}
