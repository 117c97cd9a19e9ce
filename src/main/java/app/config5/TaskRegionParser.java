/*
 * Builds TaskGroup objects from the "ui-tasks-region" XML section, where group elements contain
 * region elements, which in turn contain task elements. Between events the parse keeps the open
 * group, created at its start tag and added to the list at its end tag. It also keeps the current
 * region id, set at a region start tag and reset to "" at its end. Each accepted task becomes a
 * TaskDetail added to the open group under the current region id. After the section ends, each
 * collected group sorts its tasks.
 */
package app.config5;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

import app.config.base.ViewItem;
import app.config.model.TaskDetail;
import app.config.model.TaskGroup;

public class TaskRegionParser extends ViewItem {
    /**
     * Filled only by bindData, which clears it first; getGroups hands out copies of it.
     */
    private List<TaskGroup> groups = new ArrayList<>();

    public TaskRegionParser() {
    }

    private void parseTaskRegions(XmlPullParser parser) {
        try {
            int eventType = parser.next();
            TaskGroup taskGroup = null;
            String regionId = "";
            while (!"ui-tasks-region".equalsIgnoreCase(parser.getName())) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("group")) {
                            String groupIdString = parser.getAttributeValue(null, "id");
                            String name = parser.getAttributeValue(null, "name");
                            // A missing id becomes 0.
                            int groupId = 0;
                            if (!TextUtils.isEmpty(groupIdString)) {
                                groupId = Integer.parseInt(groupIdString);
                            }
                            // Group 3 is skipped. This break leaves the switch without creating a
                            // group, so taskGroup stays null after the previous group's end tag.
                            // The group's regions and tasks then fail the null check below and are
                            // dropped.
                            if (groupId == 3) {
                                break;
                            }
                            taskGroup = new TaskGroup(groupId, name);
                        } else if (taskGroup != null) {
                            if (tagName.equalsIgnoreCase("region")) {
                                regionId = parser.getAttributeValue(null, "id");
                            } else if (tagName.equalsIgnoreCase("task")) {
                                String taskIdStr = parser.getAttributeValue(null, "id");
                                String typeStr = parser.getAttributeValue(null, "type");
                                String orderStr = parser.getAttributeValue(null, "order");
                                String valueStr = parser.getAttributeValue(null, "coins");
                                String name = parser.getAttributeValue(null, "name");
                                String minVerStr = parser.getAttributeValue(null, "min-ver");
                                String maxVerStr = parser.getAttributeValue(null, "max-ver");
                                String channelTypeStr = parser.getAttributeValue(null, "ctype");
                                String groupIdStr = parser.getAttributeValue(null, "gender");

                                // Defaults used when an attribute is missing: 0 for id, type,
                                // order and the version bounds, and -1 for channel and for the
                                // group id read from the gender attribute.
                                int taskId = 0;
                                int type = 0;
                                int order = 0;
                                int minVer = 0;
                                int maxVer = 0;
                                int channel = -1;
                                int groupId = -1;

                                if (!TextUtils.isEmpty(taskIdStr)) {
                                    taskId = Integer.parseInt(taskIdStr);
                                }
                                if (!TextUtils.isEmpty(typeStr)) {
                                    type = Integer.parseInt(typeStr);
                                }
                                if (!TextUtils.isEmpty(orderStr)) {
                                    order = Integer.parseInt(orderStr);
                                }
                                if (!TextUtils.isEmpty(minVerStr)) {
                                    minVer = Integer.parseInt(minVerStr);
                                }
                                if (!TextUtils.isEmpty(maxVerStr)) {
                                    maxVer = Integer.parseInt(maxVerStr);
                                }
                                if (!TextUtils.isEmpty(channelTypeStr)) {
                                    channel = Integer.parseInt(channelTypeStr);
                                }
                                if (!TextUtils.isEmpty(groupIdStr)) {
                                    groupId = Integer.parseInt(groupIdStr);
                                }

                                // tasks of channel types 0 and 10001, or outside a region, are skipped
                                if (channel == 0 || channel == 10001
                                        || Objects.equals(regionId, "")) {
                                    break;
                                }

                                // The coins attribute is passed through as the raw string,
                                // unparsed.
                                TaskDetail taskDetail = new TaskDetail(taskId, type);
                                taskDetail.setName(name);
                                taskDetail.setOrder(order);
                                taskDetail.setCoins(valueStr);
                                taskDetail.setMinVer(minVer);
                                taskDetail.setMaxVer(maxVer);
                                // The task's group id is set only when the gender attribute was
                                // present.
                                if (groupId != -1) {
                                    taskDetail.setTaskGroupId(groupId);
                                }
                                taskGroup.addTask(regionId, taskDetail);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Adding the group at its end tag rather than its start means a group
                        // enters the list only after all its tasks are read.
                        if (parser.getName().equalsIgnoreCase("group") && taskGroup != null) {
                            groups.add(taskGroup);
                            taskGroup = null;
                        } else if (parser.getName().equalsIgnoreCase("region")) {
                            regionId = "";
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Sorting runs inside the try block, so a parse that throws skips it and leaves the
            // groups already added unsorted.
            for (TaskGroup group : groups) {
                group.sortCurrentTasks();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindData(Object data) {
        groups.clear();
        parseTaskRegions((XmlPullParser) data);
    }

    @Override
    public String getTitle() {
        return "ui-tasks-region";
    }

    @Override
    public int getType() {
        return groups.size();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns a new list on each call, so callers can change it without affecting the parser; the
     * TaskGroup objects themselves are shared.
     */
    public List<TaskGroup> getGroups() {
        return new ArrayList<>(groups);
    }

}
