/*
 * Keeps a shared, thread-safe list of moment loader singletons and routes moment events to them.
 * initGroups fills the list and releaseGroups resets and empties it, while getGroup finds a loader
 * by id and falls back to AllMomentLoader. Each public post method drops null and queues a handler
 * on the Dispatcher common thread. Most handlers deep-copy the moment, merge the copy into equal
 * entries across loaders with a NodeMerger, pass it to MomentManager and send a message carrying
 * it; handleUpdate instead works on the caller's instance and replaces reply lists.
 */
package app.session;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import moment2.AllMomentLoader;
import moment2.CityMomentLoader;
import moment2.FamilyTimelineLoader;
import moment2.FriendMomentLoader;
import moment2.HiddenGroup;
import moment2.LatestMomentLoader;
import moment2.MomentLoader;
import moment2.NearbyMomentLoader1000;
import moment2.NearbyMomentLoader100;
import moment2.NearbyMomentLoader200;
import moment2.NearbyMomentLoader500;
import moment2.NearbyMomentLoader50;
import moment2.NearbyMomentLoaderUp1000;
import moment2.PictureMomentLoader;
import moment2.RecommendMomentLoader;
import moment2.RecommendTopicLoader;
import moment2.RecordMomentLoader;
import moment2.DraftGroup;
import moment2.ReportedGroup;
import moment2.TrashGroup;

import app.moment.MomentInfo;

import node.merge.ColorMerger;
import node.merge.GraphicsMerger;
import node.merge.ItemMerger;
import node.merge.NodeMerger;
import node.merge.TextAndChildrenMerger;
import node.merge.ViewStateMerger;

public class SessionManager2 {
    /**
     * CopyOnWriteArrayList gives each loop a snapshot, so handlers iterating on the common thread
     * do not throw ConcurrentModificationException while initGroups or releaseGroups changes the
     * contents.
     */
    private static List<MomentLoader> groups = new CopyOnWriteArrayList<>();
    /**
     * releaseGroups resets this instance but never replaces it, so getRegistry always returns the
     * same object.
     */
    private static RecommendTopicLoader registry = new RecommendTopicLoader();

    // Merges the given moment into the first equal entry of every group.
    private static void notifyMatchingItem(MomentInfo moment, NodeMerger merger) {
        // Equality is MomentInfo.equals, and the break stops at the first match per group. A
        // moment held by three loaders is merged three times, but a second equal entry inside one
        // loader is left as it was.
        if (moment == null) return;
        for (MomentLoader group : groups) {
            for (MomentInfo existing : group.getMoments()) {
                if (moment.equals(existing)) {
                    merger.mergeInto(existing, moment);
                    break;
                }
            }
        }
    }

    /**
     * Loaders are reset before the list is cleared, so the singletons do not keep stale data.
     * Until initGroups runs again, getGroup answers every id with AllMomentLoader.
     */
    public static void releaseGroups() {
        for (MomentLoader group : groups) {
            group.reset();
        }
        groups.clear();
        registry.reset();
    }

    public static void updateMomentInGroups(MomentInfo moment) {
        // One message with the loader's id is sent per registered loader, whatever removeMoment
        // did for that loader.
        for (MomentLoader group : groups) {
            group.removeMoment(moment);
            MessageProxy.sendMessage(40200022, group.getLoaderId(), true);
        }
    }

    public static MomentLoader getGroup(int id) {
        // The search is linear in list order. If no id matches or the list is empty, the fallback
        // is AllMomentLoader rather than null.
        for (MomentLoader group : groups) {
            if (group.getLoaderId() == id) {
                return group;
            }
        }
        return AllMomentLoader.getInstance();
    }

    public static void initGroups() {
        // The list is built locally and then swapped in with clear and addAll. A reader running
        // between those two calls can see an empty list. The order set here is the search order of
        // getGroup and the merge order of every handler.
        List<MomentLoader> list = new ArrayList<>();
        list.add(AllMomentLoader.getInstance());
        list.add(RecommendMomentLoader.getInstance());
        list.add(RecordMomentLoader.getInstance());
        list.add(PictureMomentLoader.getInstance());
        list.add(ReportedGroup.getInstance());
        list.add(FriendMomentLoader.getInstance());
        list.add(CityMomentLoader.getInstance());
        list.add(NearbyMomentLoader50.getInstance());
        list.add(NearbyMomentLoader100.getInstance());
        list.add(NearbyMomentLoader200.getInstance());
        list.add(NearbyMomentLoader500.getInstance());
        list.add(NearbyMomentLoader1000.getInstance());
        list.add(NearbyMomentLoaderUp1000.getInstance());
        list.add(LatestMomentLoader.getInstance());
        list.add(HiddenGroup.getInstance());
        list.add(FamilyTimelineLoader.getInstance());
        list.add(DraftGroup.getInstance());
        list.add(TrashGroup.getInstance());
        // Only FriendMomentLoader is reset during init; the other loaders keep their state.
        FriendMomentLoader.getInstance().reset();

        groups.clear();
        groups.addAll(list);
    }

    private static void handleCreate(MomentInfo moment) {
        // The merge, the manager callback and the message all get the result of deepCopy(), not the
        // caller's instance.
        MomentInfo clone = moment.deepCopy();
        notifyMatchingItem(clone, TextAndChildrenMerger.getInstance());
        MomentManager.mergeTextAndChildren(clone);
        MessageProxy.sendMessage(40200004, clone);
    }

    private static void handleUpdate(MomentInfo moment) {
        // There is no deepCopy here, so loaders and the message share the caller's instance.
        for (MomentLoader group : groups) {
            List<MomentInfo> items = group.getMoments();
            for (int i = 0; i < items.size(); i++) {
                MomentInfo existing = items.get(i);
                if (moment.equals(existing)) {
                    // The first equal entry ends up with exactly the incoming replies. If it had 5
                    // replies and the moment has 2, it is left with those 2.
                    existing.getReplies().clear();
                    existing.getReplies().addAll(moment.getReplies());
                    break;
                }
            }
        }
        MomentManager.updateMoment(moment);
        MessageProxy.sendMessage(40200025, moment);
    }

    private static void handleDelete(MomentInfo moment) {
        // This follows handleCreate's steps, with view-state merging in place of text and
        // children.
        MomentInfo clone = moment.deepCopy();
        notifyMatchingItem(clone, ViewStateMerger.getInstance());
        MomentManager.mergeViewState(clone);
        MessageProxy.sendMessage(40200002, clone);
    }

    private static void handlePin(MomentInfo moment) {
        MomentInfo clone = moment.deepCopy();
        notifyMatchingItem(clone, GraphicsMerger.getInstance());
        MomentManager.mergeGraphics(clone);
        MessageProxy.sendMessage(40200034, clone);
    }

    private static void handleFavorite(MomentInfo moment) {
        MomentInfo clone = moment.deepCopy();
        notifyMatchingItem(clone, ItemMerger.getInstance());
        MomentManager.mergeItem(clone);
        MessageProxy.sendMessage(40200014, clone);
    }

    private static void handleReport(MomentInfo moment) {
        MomentInfo clone = moment.deepCopy();
        notifyMatchingItem(clone, ColorMerger.getInstance());
        MomentManager.mergeColor(clone);
        MessageProxy.sendMessage(40200060, clone);
    }

    public static void postFavorite(MomentInfo moment) {
        // The handler calls moment.deepCopy() without a null check, so null is dropped here rather
        // than queued.
        if (moment != null) {
            Dispatcher.runOnCommonThread(() -> handleFavorite(moment));
        }
    }

    /**
     * Null is dropped here for the same reason as in postFavorite.
     */
    public static void postReport(MomentInfo moment) {
        if (moment != null) {
            Dispatcher.runOnCommonThread(() -> handleReport(moment));
        }
    }

    public static List<MomentInfo> getItems(int id) {
        return getGroup(id).getMoments();
    }

    public static RecommendTopicLoader getRegistry() {
        return registry;
    }

    /**
     * These queries act on the loader that getGroup picks, so an unknown id reports the state of
     * AllMomentLoader.
     */
    public static boolean hasNew(int id) {
        return getGroup(id).isRequesting();
    }

    public static boolean isLocked(int id) {
        return getGroup(id).isLoading();
    }

    public static boolean isVisible(int id) {
        return getGroup(id).isDirty();
    }

    public static boolean applyFlags(int id, boolean value, boolean persist) {
        return getGroup(id).loadData(value, persist);
    }

    /**
     * The lambda captures the reference, and deepCopy runs only when the task executes. Caller
     * changes made before then are therefore part of the copy.
     */
    public static void postCreate(MomentInfo moment) {
        if (moment != null) {
            Dispatcher.runOnCommonThread(() -> handleCreate(moment));
        }
    }

    public static void postUpdate(MomentInfo moment) {
        if (moment != null) {
            Dispatcher.runOnCommonThread(() -> handleUpdate(moment));
        }
    }

    public static void postDelete(MomentInfo moment) {
        if (moment != null) {
            Dispatcher.runOnCommonThread(() -> handleDelete(moment));
        }
    }

    public static void postPin(MomentInfo moment) {
        if (moment != null) {
            Dispatcher.runOnCommonThread(() -> handlePin(moment));
        }
    }
}
