/*
 * Runnable calling fullScroll on the activity's mScrollView, with position as direction.
 */
package profile.label

class ScrollTask(private val ui: LabelEditUI, private val position: Int): Runnable {
  override fun run() {
    ui.mScrollView.fullScroll(position)
  }
}
