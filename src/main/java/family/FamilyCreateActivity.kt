/*
 * Shows the requirement for creating a family and gates the submit button on it. The required
 * wealth level comes from getVipCondi for the user's registration region. It is shown by its level
 * title from WealthLevelTable and compared with the level derived from the user's wealth once the
 * user info query returns. The submit listener is attached only at that point. A user who meets
 * the requirement and has no family goes on to FamilyInfoEditorActivity and this screen closes;
 * otherwise a toast explains the refusal. Whether a family exists comes from the launch flag or,
 * when that is false, from an asynchronous fetch.
 */
package family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.config.base.ConfigTableManager
import app.config3.ConfigKey
import app.config5.WealthLevelTable
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentFamilyCreateBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import common.ui.UserDisplayHelper
import family.model.FamilySimple
import family.viewmodel.FamilyRankChildViewModel

class FamilyCreateActivity : BaseActivity() {
    private lateinit var mBinding: FragmentFamilyCreateBinding

    companion object {
        private const val HAS_CREATE = "hasCreate"
        fun launch(ctx: Context, hasCreate: Boolean) {
            val intent = Intent(ctx, FamilyCreateActivity::class.java).apply {
                putExtra(HAS_CREATE, hasCreate)
            }
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_family_create)

        // setupTitleBar reads mBinding, which onInflateContentView sets, so it must follow
        // setContentView.
        val rootView = rootView
        setupTitleBar(rootView)
        // Declared var because the observer below can overwrite it; the click handler reads it at
        // tap time and so sees the latest value.
        var hasCreate = intent.getBooleanExtra(HAS_CREATE, false)

        if (!hasCreate) {
            val rankModel = ViewModelProvider(this)[FamilyRankChildViewModel::class.java]
            // A family counts as found only when the result code is 0 and the returned
            // FamilySimple has a non-zero familyID; any other result sets hasCreate to false.
            rankModel.fetchUserInfo(MasterManager.getMaster().userId).observe(this) { extras ->
                hasCreate = extras.ppcpResultCode == 0 && ((extras.data as? FamilySimple)?.familyID ?: 0) != 0
            }
        }

        val condi = getVipCondi(MasterManager.getMaster().regRegion)

        UserDisplayHelper.queryUserInfoDefault(MasterManager.getMasterId()) { _, config ->
            config?.let {
                val table = ConfigTableManager.getTable(WealthLevelTable::class.java)
                val builder = table?.getLevelById(condi)?.title
                // With no table the level falls back to 0, which fails any requirement above 0.
                val wealthLv = table?.getLevelNumber(config.wealth) ?: 0

                mBinding.codi.text = getString(R.string.vst_string_family_create_codi, builder.toString())
                mBinding.submit.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        // Example: in region 2 with the default config the requirement is 2, so a
                        // wealth level of 2 or more passes.
                        if (wealthLv >= condi) {
                            if (hasCreate) {
                                ToastUtil.showToastRes(R.string.vst_string_family_have_family)
                            } else {
                                FamilyInfoEditorActivity.start(context!!, null, true)
                                finish()
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.vst_string_family_wealth_low)
                        }
                    }
                })
            }
        }
    }

    private fun setupTitleBar(view: View) {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)

        val header = mBinding.v5CommonHeader
        header.commonHeaderTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        header.setTextTitle(resources.getString(R.string.vst_string_family_create_title))
        header.commonHeaderLeftIconBtn.setOnClickListener { finish() }
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        mBinding = FragmentFamilyCreateBinding.bind(contentView)
    }

    override fun handleMessage(msg: Message?): Boolean {
        TODO("Not yet implemented")
    }

    // Per-region value from a comma-separated server config; 10 when the region has no entry
    fun getVipCondi(region: Int): Int {
        val str = ConfigKey.getStringValue(ConfigKey.FAMILY_CREATE_CONDI, "10,2,10,10,10")
        val configs = str.split(",")
        // Example: with the default string, region 2 yields 2, while region 0 or 6 falls outside
        // 1..5 and yields 10.
        return if (configs.isNotEmpty() && region in 1..configs.size) {
            configs[region - 1].toInt()
        } else 10
    }
}
