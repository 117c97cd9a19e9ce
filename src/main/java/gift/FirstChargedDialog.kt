/*
 * Shows a centred, title-less dialog with a transparent window background that offers a close
 * button and a charge button, and loads a status-dependent picture into its image view. The view
 * binding exists only between onCreateView and onDestroyView, and initView reads it from
 * onActivityCreated, after inflation. The picture follows a LiveData stream from PicStatusCache:
 * each status becomes a key, the matching file is downloaded if needed, and then it is loaded on
 * the UI thread from a path built from the device language tag and that key.
 */
package gift

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.pengpeng.databinding.DialogFirstChargedBinding
import common.widget.dialog.YWDialogFragment
import app.image2.ImageLoader2
import gift2.PicStatusCache
import java.util.Locale
import app.common.FilePaths
import shop.BuyCoinActUI

class FirstChargedDialog : YWDialogFragment() {

    private var _binding: DialogFirstChargedBinding? = null
    /**
     * Reading binding outside the onCreateView to onDestroyView span throws
     * IllegalArgumentException, because _binding is null there.
     */
    private val binding get() = requireNotNull(_binding) { "Failed requirement." }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The no-title feature is requested before inflation because a window feature has to be
        // set before the dialog's content is installed.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogFirstChargedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Outside touches do not dismiss the dialog, so it closes through the close button or the
        // charge path.
        dialog?.setCanceledOnTouchOutside(false)
        initWindow()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs here, after onCreateView has set _binding, so the click listeners and the
        // image observer have a valid view.
        initView()
    }

    private fun initWindow() {
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            initWindowLayoutParam(it)
        }
    }

    private fun initView() {
        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.charge.setOnClickListener {
            val context = context ?: return@setOnClickListener
            // The shop screen is opened and the dialog dismissed only when the helper returns
            // false; otherwise the dialog stays open.
            if (!NetworkHelper.showNetworkUnavailableIfNeed(context)) {
                BuyCoinActUI.startActivity(context)
                dismissAllowingStateLoss()
            }
        }

        // The observer is registered only when the host context is a LifecycleOwner, but it is
        // bound to viewLifecycleOwner so that it stops at onDestroyView.
        var lifecycleOwner: LifecycleOwner? = null
        if (context is LifecycleOwner) {
            lifecycleOwner = viewLifecycleOwner
        }

        if (lifecycleOwner != null) {
            PicStatusCache.getStatusLiveData().observe(lifecycleOwner) {
                val picType = PicStatusCache.buildStatusKey(it)

                PicStatusCache.ensurePicDownloaded(picType) {
                    // The download callback may arrive off the main thread, so the image is loaded
                    // via runOnUiThread, and this is skipped if the fragment is no longer attached
                    // to an activity.
                    activity?.runOnUiThread {
                        val options = DisplayOptions()
                        options.scaleType = DisplayScaleType.FIT_XY
                        // The file path combines the locale tag and the status key, so each
                        // language and status has its own picture, stretched with FIT_XY to fill
                        // the view.
                        ImageLoader2.getImageLoader().displayFileScaled(
                            FilePaths.getFirstChargeRulePath(
                                Locale.getDefault().toLanguageTag(),
                                picType
                            ),
                            binding.img,
                            options
                        )
                    }
                }
            }
        }

    }

    private fun initWindowLayoutParam(window: Window) {
        // The attributes are read, edited and assigned back so that the centred wrap-content size
        // takes effect on the window.
        val lp = window.attributes
        lp.width = WRAP_CONTENT //宽高可设置具体大小
        lp.height = WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }

}
