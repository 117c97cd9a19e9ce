/*
 * Bottom-animated dialog that lists a user's non-special labels as styled chips in a flexbox. The
 * user id travels in the fragment arguments: the companion show method sets it and onCreate reads
 * it back. onViewCreated then wires the close button and builds one TextView per label loaded from
 * LabelManager. In onStart, once the dialog window exists, the window is made full width,
 * transparent and dimmed, and its height is set to the activity's visible frame height.
 */
package profile.details

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutProfileLabelDetailsBinding

import com.google.android.flexbox.FlexboxLayout

import common.widget.YWAnimationDialogFragment

import profile.label.LabelManager

class LabelDetailsDialog : YWAnimationDialogFragment() {
    private lateinit var binding: LayoutProfileLabelDetailsBinding

    /**
     * Defaults to 0 when no argument was supplied, and that value is passed straight to
     * LabelManager.
     */
    private var mUserId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from arguments, which the fragment keeps when the system recreates it.
        mUserId = arguments?.getInt(BUNDLE_KEY_USER_ID) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Window features must be requested before the dialog sets its content view, so this call
        // sits in onCreateView.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated without attaching, since the fragment adds the returned root itself.
        binding = LayoutProfileLabelDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so its size and background are set here.
        setupWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        showLabels()
    }

    // Height of the activity's visible display frame
    private fun getContextRect(activity: Activity): Int {
        val rectangle: Rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rectangle)
        return rectangle.height()
    }

    private fun initView() {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvLabelTitle.setText(R.string.vst_string_tag_right_interesting_title)
    }

    private fun setupWindow() {
        dialog?.run {
            // Touching outside does not close the dialog; within this class, only ivClose
            // dismisses it.
            setCanceledOnTouchOutside(false)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // attributes is reassigned after editing so the window applies the changed values.
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    // Falls back to MATCH_PARENT when the visible frame height is unknown
                    val height = activity?.let { getContextRect(it) } ?: 0
                    this.height = if (height == 0) WindowManager.LayoutParams.MATCH_PARENT else height
                    // A dim of 0.9 darkens the content behind almost fully.
                    dimAmount = 0.9f
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    override fun getWindowAnimationStyle(): Int {
        return R.style.BottomDialogAnimationWith300
    }

    private fun showLabels() {
        val userLabels = LabelManager.loadUserLabels(mUserId)
        for (item in userLabels) {
            // Special labels are left out of this list.
            if (item.isSpecial) continue
            // Each chip is built in code, so changes to chip styling belong in this loop.
            val labelView = TextView(context)
            labelView.setSingleLine()
            // If the fragment is detached, context is null and the chip gets no background.
            labelView.background = context?.let { ContextCompat.getDrawable(it, R.drawable.shape_profile_label_bg) }
            labelView.text = item.labelName
            labelView.textSize = 14f
            labelView.setTextColor(Color.WHITE)
            labelView.gravity = Gravity.CENTER
            // Chips are at least 56dp wide so short labels keep an even size, with 14dp padding on
            // the sides and 8dp above and below.
            labelView.minWidth = ViewHelper.dp2px(context, 56f)
            val paddingHorizontal = ViewHelper.dp2px(14f)
            val paddingVertical = ViewHelper.dp2px(8f)
            labelView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            // The label object is stored on the view's tag, and nothing in this class reads it
            // back.
            labelView.tag = item
            val layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // These margins leave 24dp between rows and 16dp between chips on the same row.
                bottomMargin = ViewHelper.dp2px(24F)
                marginEnd = ViewHelper.dp2px(16F)
            }

            binding.labelFlexBoxLayout.addView(labelView, layoutParams)
        }
    }

    companion object {
        const val TAG = "LabelDetailsDialog"
        const val BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID"

        fun show(context: Context, userId: Int) {
            // A context that is not a FragmentActivity returns silently, so the caller gets
            // neither an error nor a dialog.
            if (context !is FragmentActivity) return
            val dialog = LabelDetailsDialog()
            // The id goes into arguments rather than a field so that onCreate can restore it.
            dialog.arguments = Bundle().apply {
                putInt(BUNDLE_KEY_USER_ID, userId)
            }
            dialog.show(context, TAG)
        }

        /**
         * Exposed as a static method so Java callers can open the dialog without going through
         * Companion.
         */
        @JvmStatic
        fun showDialog(context: Context, userId: Int) {
            show(context, userId)
        }
    }
}
