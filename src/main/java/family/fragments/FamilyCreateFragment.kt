/*
 * Shows a screen that allows creating a family only when the user's wealth level reaches a
 * threshold and the user is not already in a family. The hasCreate argument from newInstance seeds
 * the membership flag. When that flag is false, a view-model lookup may overwrite it later. The
 * threshold comes from a comma-separated config list indexed by the user's registration region. On
 * submit, the code either shows a toast or opens the family editor and finishes the host activity.
 */
package family.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.config.base.ConfigTableManager
import app.config3.ConfigKey
import app.config5.WealthLevelTable
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentFamilyCreateBinding
import common.ui.BaseFragment
import common.ui.HeaderButtonType
import common.ui.UserDisplayHelper
import family.FamilyInfoEditorActivity
import family.model.FamilySimple
import family.viewmodel.FamilyRankChildViewModel

/**
 * 家族创建提示界面
 */
class FamilyCreateFragment : BaseFragment() {

    private lateinit var mBinding: FragmentFamilyCreateBinding

    companion object {
        const val TAG = "family.fragments.FamilyCreateFragment"

        /**
         * Stores the flag under the "hasCreate" key, which onViewCreated reads back.
         */
        fun newInstance(hasCreate: Boolean): FamilyCreateFragment {
            val fragment = FamilyCreateFragment()
            val arg = Bundle().apply {
                this.putBoolean("hasCreate", hasCreate)
            }
            fragment.arguments = arg
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentFamilyCreateBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    @SuppressLint("StringFormatMatches")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar(view)

        // This is a var because the observer below reassigns it asynchronously, and the click
        // handler closes over the same variable. A click therefore sees the latest lookup result.
        // When the flag starts true, no lookup runs.
        var hasCreate = arguments?.getBoolean("hasCreate") ?: false
        if (!hasCreate) {
            val provider = ViewModelProvider(activity!!)
            provider.get(FamilyRankChildViewModel::class.java).fetchUserInfo(MasterManager.getMaster().userId).observe(viewLifecycleOwner){
                // The user counts as having a family only when the result code is 0 and the data
                // is a FamilySimple with a non-zero familyID. Any other data makes the flag false.
                hasCreate = it.ppcpResultCode == 0 && ((it.data as? FamilySimple)?.familyID ?: 0) != 0
            }
        }

        val vipCondi = getVipCondi(MasterManager.getMaster().regRegion)
        UserDisplayHelper.queryUserInfoDefault(MasterManager.getMasterId()){_, master->
            master ?: return@queryUserInfoDefault
            val table = ConfigTableManager.getTable(WealthLevelTable::class.java)
            val title = table?.getLevelById(vipCondi)?.title
            // If the wealth table is unavailable, the level is 0, so any positive threshold leads
            // to the wealth-low toast.
            val wealthLevel = table?.getLevelNumber(master.wealth) ?: 0
            mBinding.codi.text = getString(R.string.vst_string_family_create_codi, title.toString())
            mBinding.submit.setOnClickListener(object : OnSingleClickListener(){
                override fun onSingleClick(v: View) {
                    // With the default config, a region-2 user needs level 2, while a region-1
                    // user needs level 10.
                    if (wealthLevel >= vipCondi){
                        if (hasCreate){
                            ToastUtil.showToastRes(R.string.vst_string_family_have_family)
                        }else{
                            FamilyInfoEditorActivity.start(context!!, null, true)
                            activity!!.finish()
                        }
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_family_wealth_low)
                    }
                }
            })
        }
    }

    private fun setupTitleBar(view: View) {
        initHeader(view, HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        header.titleView.text = resources.getString(R.string.vst_string_family_create_title)
        // The host activity must implement SimpleFragmentActionListener, or this cast fails.
        header.leftIconButton.setOnClickListener {
            (activity as SimpleFragmentActionListener).popBack(true)
        }
    }

    /**
     * regRegion is 1-based. With "10,2,10,10,10", region 2 gives 2, while region 0 or 6 falls back
     * to 10. A non-numeric entry makes toInt throw.
     */
    fun getVipCondi(regRegion: Int): Int {
        val csv = ConfigKey.getStringValue(ConfigKey.FAMILY_CREATE_CONDI, "10,2,10,10,10")
        val codis = csv.split(",")
        return if (codis.isNotEmpty() && regRegion >= 1 && regRegion <= codis.size) codis[regRegion - 1].toInt() else 10
    }
}
