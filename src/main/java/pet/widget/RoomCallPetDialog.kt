/*
 * Shows a centered, half-dimmed dialog with two pet slots, one for the other party and one for the
 * user, each with an avatar, a pet name and a summon button. The caller hands over a PetStats
 * through setData before the view is built. onViewCreated then finds the views, fills them from
 * those stats and attaches the click handlers, in that order. Each slot first shows a default
 * avatar and then refreshes its avatar and name when PetInfoCache answers. Each button is styled
 * by a PetActions check and passes the same stats to a PetActions summon call.
 */
package pet.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.context.AppContext
import app.model2.PetProfile
import app.model2.PetStats
import app.pet.PetActions
import app.pet.PetInfoCache
import app.pet.PetResManager
import cn.velmeria.pengpeng.R
import common.widget.dialog.YWDialogFragment
import image.view.WebImageProxyView
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *  宠物召唤Dialog
 */
class RoomCallPetDialog : YWDialogFragment() {
    //CP头像
    private var mHeadCp: WebImageProxyView? = null

    //CP宠物名称
    private var mTvCpPetName: TextView? = null

    //CP召唤按钮
    private var mBtCallCpPet: Button? = null

    //我的头像
    private var mHeadUser: WebImageProxyView? = null

    //我的宠物名称
    private var mTvUserPetName: TextView? = null

    //我的召唤按钮
    private var mBtCallUserPet: Button? = null

    //自己和对方数据
    private var petBeckonInfo: PetStats? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only frame and theme are set here; window size, gravity and dim are set later in
        // onStart.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The ?. skips removing the title when the fragment has no dialog.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_cp_pet_call, container)
    }

    override fun onStart() {
        super.onStart()
        // This runs after the dialog exists, so these attributes override the theme. The !! throws
        // if the fragment is shown without a dialog.
        val window: Window? = dialog!!.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // 0.5 dims the content behind the dialog to half.
            lp.dimAmount = 0.5f
            lp.gravity = Gravity.CENTER
            window.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        initListener()
    }

    /**
     * The stored value is read only once, in onViewCreated, so a later call does not redraw the
     * views. The click handlers still read the new value, because they read the field at click
     * time.
     */
    fun setData(petBeckonInfo: PetStats?) {
        this.petBeckonInfo = petBeckonInfo
    }

    private fun initView(view: View) {
        mHeadCp = view.findViewById(R.id.head_cp)
        mTvCpPetName = view.findViewById(R.id.tv_cp_pet_name)
        mBtCallCpPet = view.findViewById(R.id.bt_call_cp_pet)
        mHeadUser = view.findViewById(R.id.head_user)
        mTvUserPetName = view.findViewById(R.id.tv_user_pet_name)
        mBtCallUserPet = view.findViewById(R.id.bt_call_user_pet)
    }

    private fun initData() {
        // With no data, the views keep their layout defaults and the buttons are not restyled, but
        // the click handlers are still attached.
        if (petBeckonInfo == null) return
        val petInfoCp = PetProfile()
        // The other party's slot takes defense, evasion and attack as age, capacity and kind. The
        // user's slot takes agility, health and strength. Kind is also the key for the cache
        // lookups below.
        petInfoCp.setAge(petBeckonInfo!!.defense)
        petInfoCp.setCapacity(petBeckonInfo!!.evasion)
        petInfoCp.setKind(petBeckonInfo!!.attack)
        PetResManager.displayPetAvatarDefault(petInfoCp, mHeadCp)

        val petInfoUser = PetProfile()
        petInfoUser.setAge(petBeckonInfo!!.agility)
        petInfoUser.setCapacity(petBeckonInfo!!.health)
        petInfoUser.setKind(petBeckonInfo!!.strength)
        PetResManager.displayPetAvatarDefault(petInfoUser, mHeadUser)

        viewLifecycleOwner.lifecycleScope.launch {
            // This turns the cache callback into a suspend call. After the first resume, isActive
            // is false, so a repeated callback is ignored. A callback that arrives after the view
            // scope is cancelled is ignored too.
            val cpPetInfo = suspendCancellableCoroutine<PetProfile?> { continuation ->
                PetInfoCache.getPetInfo(petInfoCp.kind, true) { petInfo ->
                    if (continuation.isActive) {
                        continuation.resume(petInfo)
                    }
                }
            }
            // A null profile leaves the default avatar in place and the name text unchanged.
            if (cpPetInfo != null) {
                PetResManager.displayPetAvatarDefault(cpPetInfo, mHeadCp)
                mTvCpPetName!!.text = cpPetInfo.alias
            }
        }

        // This lookup runs in its own coroutine, so the two slots refresh in whichever order their
        // lookups finish.
        viewLifecycleOwner.lifecycleScope.launch {
            val cpPetInfo = suspendCancellableCoroutine<PetProfile?> { continuation ->
                PetInfoCache.getPetInfo(petInfoUser.kind, true) { petInfo ->
                    if (continuation.isActive) {
                        continuation.resume(petInfo)
                    }
                }
            }
            if (cpPetInfo != null) {
                PetResManager.displayPetAvatarDefault(cpPetInfo, mHeadUser)
                mTvUserPetName!!.text = cpPetInfo.alias
            }
        }
        // Only the look changes here. A button styled as unavailable is still clickable and still
        // calls its PetActions method.
        if (PetActions.canBeckon(petBeckonInfo!!)) {
            mBtCallUserPet!!.setBackgroundResource(R.drawable.shape_dialog_pet_call)
            mBtCallUserPet!!.setTextColor(AppContext.getAppContext().resources.getColor(R.color.cp_pet_call_can))
        } else {
            mBtCallUserPet!!.setBackgroundResource(R.drawable.shape_dialog_cp_pet_call_cannot)
            mBtCallUserPet!!.setTextColor(AppContext.getAppContext().resources.getColor(R.color.white))
        }

        // The other party's button depends on canBeckonSecond, not on canBeckon.
        if (PetActions.canBeckonSecond(petBeckonInfo!!)) {
            mBtCallCpPet!!.setBackgroundResource(R.drawable.shape_dialog_pet_call)
            mBtCallCpPet!!.setTextColor(AppContext.getAppContext().resources.getColor(R.color.cp_pet_call_can))
        } else {
            mBtCallCpPet!!.setBackgroundResource(R.drawable.shape_dialog_cp_pet_call_cannot)
            mBtCallCpPet!!.setTextColor(AppContext.getAppContext().resources.getColor(R.color.white))
        }
    }

    private fun initListener() {
        // The handlers read the field when clicked, so they pass null if setData was never called.
        mBtCallUserPet?.setOnClickListener {
            PetActions.beckonPet(petBeckonInfo)
        }
        mBtCallCpPet?.setOnClickListener {
            PetActions.beckonPetSecond(petBeckonInfo)
        }
    }
}
