/*
 * Counts down the parts of one ornament round and, once none remain, emits particles on a fly view
 * from the UI thread. setup starts a round with the expected count, part id and view, and
 * finishPart decrements the count for the matching part id. commitIfReady posts the emission once
 * while the committed flag stays set. The view is held through a WeakReference.
 */
package ornament.flyview;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.lang.ref.WeakReference;

import ornament.widget.OrnamentFlyView;

import app.image2.ImageLoader2;

public class OrnamentCommitter {
    /**
     * Parts still outstanding in the current round.
     */
    private int ornamentNum;
    private int partId;
    private WeakReference<OrnamentFlyView> viewRef;
    private int drawableCount;
    private boolean committed;

    public void finishPart(int partId) {
        // Calls carrying another part id, such as those from an earlier round, are ignored.
        if (partId == this.partId) {
            this.ornamentNum--;

            ImageLoader2.getInstance().log("finishPart ornamentNum:" + this.ornamentNum + ", drawableCount:" + this.drawableCount);
            if (this.ornamentNum <= 0) {
                // Clearing the flag lets this call commit even if an earlier commit ran; after
                // setup(2, p, v), the second finishPart(p) brings the count to 0 and commits.
                committed = false;
                ImageLoader2.getInstance().log("finishPart commit");
                this.commitIfReady();
            }
        }
    }

    public void commitIfReady() {
        if (committed) {
            ImageLoader2.getInstance().log("commit0 drawableCount = " + drawableCount + " ornamentNum = " + ornamentNum);
            return;
        }
        ImageLoader2.getInstance().log("commit1: " + drawableCount + ", ornamentNum: " + ornamentNum);
        // While parts remain nothing happens and the flag stays clear, so a later call can still
        // commit.
        if (this.ornamentNum <= 0) {
            committed = true;
            ImageLoader2.getInstance().log("commit2 drawableCount = " + drawableCount + " ornamentNum = " + ornamentNum);
            Dispatcher.runOnUiThread(this::commitView);
        }
    }

    private void commitView() {
        // If the view has been garbage collected, nothing is emitted.
        OrnamentFlyView view = this.viewRef.get();
        if (view != null) {
            ImageLoader2.getInstance().log("commit3 drawableCount = " + drawableCount + " ornamentNum = " + ornamentNum);
            // post queues emitParticles on the view's message queue, after the UI work already
            // queued.
            view.post(view::emitParticles);
        }
    }

    /**
     * Must run before any commit, since commitView reads the view reference set here; it resets
     * the count, the flag and drawableCount for a new round.
     */
    public void setup(int itemCount, int partId, OrnamentFlyView view) {
        ornamentNum = itemCount;
        this.partId = partId;
        this.viewRef = new WeakReference<>(view);
        drawableCount = 0;
        committed = false;
    }
}
