/*
 * Shows a card for the family's group chat with avatar, name and member count. The data comes from
 * the activity-scoped FamilyViewModel. The card is filled each time familyLiveData emits a
 * non-null Family, and tapping it opens one of two group chat screens, chosen by a switch value.
 * The binding exists only between onCreateView and onDestroyView.
 */
package family.fragments

import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.config3.SwitchKey
import app.api.FamilyUploadApi
import app.context.AppContext
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.databinding.FragmentFamilyGroupBinding
import common.ui.BaseFragment
import family.model.Family
import family.viewmodel.FamilyViewModel
import app.image2.ImageLoaderHolder
import group.chat.GroupChatUI
import group.chat.group.ui.GroupChatUINew

class FamilyGroupFragment:BaseFragment(){

    /**
     * Scoping to the activity lets this fragment share the same FamilyViewModel instance as other
     * fragments of that activity.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[FamilyViewModel::class.java] }

    private var _binding:FragmentFamilyGroupBinding? =null
    /**
     * Accessing this outside the view's lifetime throws, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    private fun initViews(){
        // This sets a 4dp corner radius and a 2dp gray border on the avatar view, once per view
        // creation.
        binding.avatarIv.roundParams = RoundParams(
            radius = dimensF(cn.velmeria.lmkit.R.dimen.dp_4)
        ).apply {
            borderWidth = dimensF(cn.velmeria.pengpeng.R.dimen.dp_2)
            borderColor = colorX(cn.velmeria.pengpeng.R.color.gray_20)
        }
    }

    private fun setFamily(family: Family) {
        val imagePresenter:IWebImagePresenter<FrescoImageView> = ImageLoaderHolder.getPresenter()
        // The same drawable is used while loading and on failure.
        val options = DisplayOptions().apply {
            placeholderImageResID = cn.velmeria.pengpeng.R.drawable.default_avatar_failed
            failureImageResID = cn.velmeria.pengpeng.R.drawable.default_avatar_failed
        }
        imagePresenter.display(Uri.parse(FamilyUploadApi.getAvatarUrl(family.familyAvatar)),
            binding.avatarIv, options)
        binding.nameTv.text = family.familyName
        binding.memberCntTv.text =
        AppContext.getFormattedString(cn.velmeria.pengpeng.R.string.search_room_people,family.curMemberCnt.toString())
        // Each emission replaces the click listener, so a tap always uses the latest familyID.
        binding.groupLayout.setOnSingleClickListener {
            // Only the value 1 selects the new chat UI. Any other value, including the default 0
            // when the switch is unset, opens the older screen.
            if (SwitchKey.getIntValue(SwitchKey.SHOW_NEW_GROUP_CHAT_UI, 0)==1){
                GroupChatUINew.launch(it.context, family.familyID)
            }else{
                GroupChatUI.startActivity(it.context, family.familyID)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentFamilyGroupBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observes()
    }


    private fun observes(){
        viewModel.familyLiveData.observe(viewLifecycleOwner){
            // A null emission is ignored, so the card keeps showing the last family.
            if (it!=null){
                setFamily(it)
            }
        }
    }

    companion object
}
