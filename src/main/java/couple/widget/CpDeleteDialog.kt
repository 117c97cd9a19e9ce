/*
 * Confirms a delete: the delete button sends CoupleRequest.delete with peerId and then closes, and
 * cancel only closes.
 */
package couple.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import cn.velmeria.pengpeng.databinding.DialogCpDeleteBinding
import request.CoupleRequest

class CpDeleteDialog:CoupleBaseDialog(){

    private lateinit var binding: DialogCpDeleteBinding
    /**
     * The caller must set this before the delete button is clicked. It is read only at click time,
     * and 0 is sent as is if it was never set.
     */
    var peerId = 0

    override fun inflateView(inflater: LayoutInflater): View {
        binding = DialogCpDeleteBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.btnCancel.isActivated = true

        binding.btnDeleteCp.setOnClickListener {
            CoupleRequest.delete(peerId)
            dismissAllowingStateLoss()
        }

        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

}
