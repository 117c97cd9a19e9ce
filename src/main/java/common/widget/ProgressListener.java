/*
 * Callback contract that reports primary and secondary progress against a total, and then signals
 * completion.
 */
package common.widget;

public interface ProgressListener {

	void onProgress(int progress, int secondaryProgress, int total);

	void onComplete();
}
