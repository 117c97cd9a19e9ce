/*
 * Shows a bottom-anchored, full-width menu for an image with optional "open album" and "save
 * photo" choices plus cancel. The layout is built and wired during construction, and
 * showAlbumOption decides whether the album row and its divider are shown. A chosen action reaches
 * the listener as a MenuAction value, and then the dialog dismisses itself.
 */
package imgpreview

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import cn.velmeria.pengpeng.R
import common.widget.YWBaseDialog

/**
 * Image menu dialog
 *
 * @param context android content context.
 * @param showAlbumOption show open photo album option when true.
 */
class ImageMenuDialog(context: Context,
                      private val showAlbumOption: Boolean) : YWBaseDialog(
    context,
    R.style.DimDialogStyle
) {

    /**
     * Read at click time rather than captured, so it can be set or replaced any time after
     * construction; while it is null, the album and save choices only dismiss the dialog.
     */
    private var listener: OnItemClickListener2? = null

    /**
     * Each constant carries the Int that is passed as source to the listener: 1 for opening the
     * album and 2 for saving the photo.
     */
    enum class MenuAction(private val value: Int) {
        OPEN_ALBUM(1),
        SAVE_PHOTO(2),
        ;

        fun getValue() = value
    }

    init {
        // Primary constructor properties are assigned before init blocks run, so initView can
        // already read showAlbumOption here.
        initView()
    }

    @SuppressLint("MissingInflatedId")
    fun initView() {
        setContentView(R.layout.dialog_topic_head_menu)
        // Gravity and MATCH_PARENT width make the dialog span the screen width along the bottom
        // edge, with the height following the content.
        window?.setGravity(Gravity.BOTTOM)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes

        findViewById<View>(R.id.open_album_tv).setOnClickListener(this::onOpenAlbumClicked)

        // The divider line_1 is toggled together with the album row so that no separator is left
        // above a hidden option.
        if (!showAlbumOption) {
            findViewById<View>(R.id.open_album_tv).visibility = View.GONE
            findViewById<View>(R.id.line_1).visibility = View.GONE
        } else {
            findViewById<View>(R.id.open_album_tv).visibility = View.VISIBLE
            findViewById<View>(R.id.line_1).visibility = View.VISIBLE
        }

        findViewById<View>(R.id.save_photo_tv).setOnClickListener(this::onSavePhotoClicked)
        findViewById<View>(R.id.cancel_tv).setOnClickListener(this::onCancelClicked)
    }

    private fun onOpenAlbumClicked(view: View) {
        listener?.onItemClick(view, MenuAction.OPEN_ALBUM.getValue())
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        dismiss()
    }

    private fun onSavePhotoClicked(view: View) {
        listener?.onItemClick(view, MenuAction.SAVE_PHOTO.getValue())
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    fun setOnItemClickListener(listener: OnItemClickListener2?) {
        this.listener = listener
    }

    fun interface OnItemClickListener2 {
        fun onItemClick(v: View, source: Int)
    }
}
