/*
 * Shows a confirmation that spends costCoins to send CoupleRequest.unlockHouse, inside the
 * CoupleBaseDialog frame. The caller sets costCoins before the view is created. onViewCreated
 * shows that cost on the button. On click, the code checks the master's coin total before it sends
 * the request.
 */
package couple.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.coin2.CoinPurchaseHelper
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.databinding.DialogCleanGalvaDorBinding
import request.CoupleRequest

class CleanGalvaDorDialog:CoupleBaseDialog() {

    private lateinit var binding:DialogCleanGalvaDorBinding

    /**
     * This is read once in onViewCreated, so changing it after the view exists leaves the label
     * showing the old cost.
     */
    var costCoins :Int = 0

    override fun inflateView(inflater: LayoutInflater): View {
        binding = DialogCleanGalvaDorBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.btnClean.isActivated=true

        binding.tvContentOfBtn.text=costCoins.toString()

        binding.btnClean.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                // With 30 coins and a cost of 50, the insufficient-coins dialog opens, no request
                // is sent, and this dialog stays open.
                if(MasterManager.getMaster().totalCoinCount<costCoins){
                    CoinPurchaseHelper.buildInsufficientDialog(context)
                    return
                }

                CoupleRequest.unlockHouse()
                dismissAllowingStateLoss()
            }

        })
    }
}
