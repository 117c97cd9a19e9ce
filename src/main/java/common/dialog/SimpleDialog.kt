/*
 * Confirm dialog whose text is driven by SimpleDialogViewModel and whose answer goes to the act
 * callback. newInstance puts the outside-touch flag and the serializable DialogParams in
 * arguments, but keeps act only in a field. Once the view exists, the config is handed to the view
 * model and its result LiveData is observed. A non-null result reports the confirm flag and the
 * checkbox state through act, then dismisses the dialog.
 */
package common.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogSimpleLayoutBinding
import params.DialogParams

class  SimpleDialog: DialogFragment() {
    companion object {
        fun newInstance(
            touchOutSide: Boolean,
            config: DialogParams,
            act: (confirm: Boolean, check: Boolean) -> Unit
        ): SimpleDialog {
            return SimpleDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("touchOutSide", touchOutSide)
                    putSerializable("config", config)
                }
                // act is not stored in arguments, so a recreated instance has a null act and a
                // result is then not delivered.
                this.act = act
            }
        }
    }

    private lateinit var  binding: DialogSimpleLayoutBinding
    /**
     * Scoped to this dialog fragment, so the view model lasts as long as the dialog, not its host.
     */
    val viewmodel: SimpleDialogViewModel by lazy {
        ViewModelProvider(this)[SimpleDialogViewModel::class.java]
    }
    var act: ((confirm: Boolean, check: Boolean) -> Unit)? = null

    val config: DialogParams by lazy {
        arguments?.getSerializable("config") as DialogParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSimpleLayoutBinding.inflate(inflater)
        binding.viewmodel = viewmodel
        // Lets the layout's binding expressions observe LiveData from the view model.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewmodel.setConfig(config)
        viewmodel.result.observe(viewLifecycleOwner) {
            // Null results are ignored, so only a value with non-null content closes the dialog;
            // that content is passed as the confirm flag.
            val state = it?.content
            if (state != null) {
                act?.invoke(state, binding.check.isChecked)
                this@SimpleDialog.dismissAllowingStateLoss()
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Falls back to true, closable by an outside touch, when arguments are absent.
        dialog.setCanceledOnTouchOutside(arguments?.getBoolean("touchOutSide")?: true)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attrs = window.attributes
            attrs.dimAmount = 0.5f
            attrs.gravity = Gravity.CENTER
            window.attributes = attrs
        }
    }

    fun showAllowStateLoss(fm: FragmentManager, tag: String) {
        val transaction = fm.beginTransaction()
        transaction.add(this, tag)
        // Committing with state loss lets the dialog be shown even after the host has saved its
        // state.
        transaction.commitAllowingStateLoss()
    }
}
