/*
 * Hub screen with two entries: one opens the NFT bid screen through NftTradingBankUI.start, the
 * other logs a trace event and opens TradingClassifiesActivity. It uses the same base-activity
 * hooks. onInflateContentView binds the layout and pads the title below the status bar, and
 * onInitView styles the header's right icon and wires the return and entry clicks. handleMessage
 * reacts to nothing.
 */
package nft.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import cn.velmeria.lmkit.extend.dimensPo
import analytics.LogHelper2
import app.compat2.StatusBarUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityTrandingBankBinding
import common.ui.BaseActivity
import trading.TradingClassifiesActivity

class TradingBankUI : BaseActivity(){

    companion object {
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, TradingBankUI::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Set in onInflateContentView; onInitView uses it null-safely.
     */
    private var binding: ActivityTrandingBankBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tranding_bank)
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun setStatusBar() {
        setStatusBarDarkFontAndKeyboard(true, false)
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityTrandingBankBinding.bind(contentView)
        StatusBarUtils.addTopPadding(binding?.tradingBankTitleContainer)
    }

    override fun onInitView() {
        super.onInitView()
        binding?.tradingBankHeader?.apply {
            styleRightIcon {
                // Padding of dp_5 on each side inside a square of dp_26 leaves about 16dp for the
                // image while keeping the larger touch area.
                dimensPo(R.dimen.dp_5).let { padding ->
                    it.setPadding(padding, padding, padding, padding)
                }
                it.layoutParams.let { layoutParams ->
                    layoutParams.width = dimensPo(R.dimen.dp_26)
                    layoutParams.height = dimensPo(R.dimen.dp_26)
                    // Assigning layoutParams back makes the view request a layout with the new
                    // size; changing the fields alone does not.
                    it.layoutParams = layoutParams
                }
            }
            setReturnClickListener {
                finish()
            }
        }

        binding?.run {
            // Nft交易所
            layoutGoNftTradingBank.setOnClickListener {
                NftTradingBankUI.start(this@TradingBankUI)
            }

            layoutGoGiftTradingBank.setOnClickListener {
                // Only the gift entry logs a trace event; the NFT entry logs nothing.
                LogHelper2.logTraceTempDefault(202)
                startActivity(Intent(this@TradingBankUI, TradingClassifiesActivity::class.java))
            }
        }
    }
}
