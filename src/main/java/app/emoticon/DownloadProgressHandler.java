/*
 * Mirrors emoticon download callbacks onto an optional ProgressBar. It shows the bar on start,
 * hides it on completion or failure, and posts a distinct MessageProxy message for each outcome.
 * The last progress value is kept so that a bar attached mid-download resumes from it.
 */
package app.emoticon;

import android.view.View;
import android.widget.ProgressBar;

import cn.velmeria.common.torvedor.utils.MessageProxy;

public class DownloadProgressHandler implements EmoticonManager.DownloadListener2 {

  ProgressBar progressBar;

  private int progress;

  public DownloadProgressHandler(ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  @Override
  public void onFailure2() {
    if (progressBar != null)
      progressBar.setVisibility(View.GONE);
    MessageProxy.sendEmptyMessage(40210004);
  }

  /**
   * Needs a non-null bar, since it is used here without the checks the callbacks make.
   */
  public void attachProgressBar(ProgressBar progressBar) {
    this.progressBar = progressBar;
      progressBar.setVisibility(View.VISIBLE);
      this.progressBar.setProgress(progress);
  }

  @Override
  public void onCompleted() {
    if (progressBar != null)
      progressBar.setVisibility(View.GONE);
    MessageProxy.sendEmptyMessage(40210001);
  }

  @Override
  public void onProgress(int progress) {
    this.progress = progress;
    if (progressBar != null) {
      progressBar.setProgress(progress);
    }

  }

  @Override
  public void onStart() {
    if (progressBar != null)
      progressBar.setVisibility(View.VISIBLE);
  }
}
