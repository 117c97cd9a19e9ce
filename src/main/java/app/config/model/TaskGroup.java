/*
 * Keeps this group's tasks in separate lists per registration region, keyed by the region as a
 * string. addTask files each task under a region and links it back to the group. getCurrentTasks
 * and sortCurrentTasks look up the list for the master's region, and sortTasks orders a list by
 * each task's order value.
 */
package app.config.model;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.common.UserCardManager;

public class TaskGroup {
    private List<TaskDetail> tasks;
    private Map<String/*regRegion*/, List<TaskDetail>> tasksByRegion;
    private int id;
    private String name;

    public TaskGroup(int id, String name) {
        this.id = id;
        this.name = name;
        tasks = new ArrayList<>();
        tasksByRegion = new ConcurrentHashMap<>();
    }


    /**
     * Ascending by order; a null on either side counts as less.
     */
    private static int compareTasks(TaskDetail a, TaskDetail b) {
        if (a == null || b == null) {
            return -1;
        }

        if (a.getOrder() > b.getOrder()) {
            return 1;
        } else if (a.getOrder() < b.getOrder()) {
            return -1;
        } else {
            return 0;
        }
    }


    public synchronized void addTask(String regRegion, TaskDetail task) {
        if (task == null) {
            return;
        }

        List<TaskDetail> listTasks = tasksByRegion.get(regRegion);

        if (listTasks == null) {
            listTasks = new ArrayList<>();
            tasksByRegion.put(regRegion, listTasks);
        }

        // The link is set before the filter below runs, so a skipped task still points to this
        // group.
        task.setGroup(this);

        /*
        选择不同的性别展示不同的任务列表，在生成列表的时候进行过滤。
         */
        if (getId() == 111) {
            //对性别进行过滤相应的任务
            int gender = UserCardManager.getMasterCard().getGenderType();
            // Only group 111 filters. A task whose taskGroupId equals the master's gender is
            // skipped, and when the gender is neither 1 nor 2, tasks with taskGroupId 2 are
            // skipped too. E.g. gender 1 drops taskGroupId 1 and keeps 2; gender 0 drops 0 and 2.
            if (task.getTaskGroupId() == gender) {
                return;
            } else {
                if (gender != 2 && gender != 1) {
                    if (task.getTaskGroupId() == 2) {
                        return;
                    }
                }
            }
        }

        listTasks.add(task);
    }

    /**
     * Returns the stored list itself, so callers see later additions; when the region has no list,
     * the result is a new empty list that is not stored.
     */
    public synchronized List<TaskDetail> getCurrentTasks() {
        String regRegion = String.valueOf(MasterManager.getMaster().getRegRegion());

        if (tasksByRegion.get(regRegion) == null) {
            return new ArrayList<>();
        }

        return tasksByRegion.get(regRegion);
    }

    public synchronized void sortCurrentTasks() {
        String regRegion = String.valueOf(MasterManager.getMaster().getRegRegion());
        sortTasks(regRegion);
    }

    /**
     * Sorts the stored list in place, so a list returned earlier by getCurrentTasks is reordered
     * as well; a missing or empty list is left alone.
     */
    public void sortTasks(String regRegion) {
        List<TaskDetail> listTasks = tasksByRegion.get(regRegion);

        if (listTasks == null || listTasks.isEmpty()) {
            return;
        }
        Collections.sort(listTasks, (o1, o2) -> compareTasks(o1, o2));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "TaskGroup{" +
                "mId=" + id +
                ", mName='" + name + '\'' +
                ", mTaskList=" + tasks +
                '}';
    }

}
