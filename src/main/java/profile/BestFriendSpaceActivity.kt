/*
 * Shows the shared space of two linked users, either a couple or a best-friend relation, and lets
 * the current user pick which seat effect is shown. A caller stores the relation data in the
 * companion before starting the activity, and onInitData reads it to fill names, avatars, start
 * date, day count and level progress. If the viewer is one of the two users, a grid of seat-effect
 * choices is loaded through RoomBestFriendManager, and SpaceDataCallback rebuilds that list. Arrow
 * buttons preview other levels' covers, and message 40710006 updates the count shown in
 * tvProgress.
 */
package profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import app.accompany.couple.MasterInfoHelper
import app.galvador.Triple
import app.galvador.ScheduleInfo
import app.image2.ImageLoader2
import app.profile.intimate.IntimateFriendData
import app.profile.intimate.IntimateItemType
import app.locale.LocaleChecker
import app.intimate.IntimateFriendManager
import request.BestFriendRequests
import request.CoupleRequest
import app.context.AppContext.getFormattedString
import app.room.session.RoomBestFriendManager
import bestfriend.seat.BestFriendSeatEffectListener
import app.toast.ToastUtil

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityBestFriendSpaceBinding

import common.ui.BaseActivity
import common.ui.HeaderButtonType
import common.ui.UserDisplayHelper

import friend.FriendHomeUI

import java.util.ArrayList
import java.util.Date

import kotlin.math.ceil

import profile.adapter.BestFriendSpaceSelectAdapter
import profile.intimate.BestFriendCache
import profile.model.BestFriendModel
import profile.model.BestFriendSpaceSelectBean
import profile.model.BestFriendSeatEffectBean
import profile.model.LimitRelationModel

class BestFriendSpaceActivity : BaseActivity() {

    /**
     * Stays null until onInflateContentView binds it, so every view access goes through a
     * null-safe call.
     */
    private var binding : ActivityBestFriendSpaceBinding ?= null
    companion object{
        /**
         * Held statically so launch can hand the data to the new instance without putting it in
         * the Intent, and it is shared by every instance. It must be set before the activity
         * reaches onInitData, or nothing is filled in.
         */
        private var spaceData : IntimateFriendData<Any>? = null
        fun setSpaceData(data : IntimateFriendData<Any>?){
            spaceData = data
        }
        /**
         * Stores the data first, then starts the activity, so the new instance finds it in
         * onInitData.
         */
        fun launch(context: Context, data : IntimateFriendData<Any>) {
            val intent = Intent(context, BestFriendSpaceActivity::class.java)
            setSpaceData(data)
            context.startActivity(intent)
        }
        @JvmStatic
        fun start(context: Context,data : IntimateFriendData<Any>) {
            launch(context, data)
        }
    }

    /**
     * Set before setLevelData runs, because it picks the cover path and whether the couple image
     * layout is applied.
     */
    private var mType = 0 // 0:情侣
    /**
     * The two sides of the relation. handleMessage and isMyBestFriendSpace compare against them,
     * so setUserData must run before either gives a useful result.
     */
    private var mLeftUserId = 0
    private var mRightUserId = 0

    private val messageList= intArrayOf(40710006)// 监听消息列表

    /**
     * The level being previewed with the arrows. It starts equal to level and stays between the
     * min and max levels from IntimateFriendManager.
     */
    var changeLevel = 0 // 当前选择显示的等级
    var level = 0 // 当前等级
    private val mAdapter =BestFriendSpaceSelectAdapter(arrayListOf())
    /**
     * Only reacts to message 40710006 with arg1 0 whose Triple matches both user ids in the same
     * order, left first. The third value is divided by 60 and rounded up, so 61 gives 2 and 120
     * gives 2. Always returns false.
     */
    protected override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            40710006 -> {
                if (msg.arg1 == 0) {
                    val bean = msg.obj as Triple
                    if (mLeftUserId == bean.first && mRightUserId == bean.second) {
                        setProgressValue(ceil(bean.third/60.0).toInt())
                    }
                }
            }
            else -> {}
        }
        return false
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_best_friend_space)

        // Registers the ids listed in messageList so that handleMessage receives them.
        registerMessages(*messageList)
    }
    protected override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = ActivityBestFriendSpaceBinding.bind(contentView)
    }
    override fun onInitData() {
        super.onInitData()
        // With no stored data, nothing is filled in and initListener is not called, so the arrows
        // have no listeners.
        spaceData?.let { data ->
            if (data.type == IntimateItemType.INTIMATE_CP){
                (data.data as? ScheduleInfo)?.let {
                    // In the couple branch, the ScheduleInfo fields are used as follows: width and
                    // priority are the two user ids, mode is the start time, offsetY is the day
                    // count and startIndex is the experience.
                    mType = 0
                    setUserData(it.width,it.priority)
                    setDateContent(it.mode)
                    setBestFriendValue(getString(R.string.vst_string_best_friend_be_cp) + " ",it.offsetY)
                    setLevelData(it.startIndex)

                    // Other people's spaces show the seat cover straight away if the level is
                    // above 1. In the viewer's own space, the image comes from the seat-effect
                    // list that setUserData starts loading.
                    if (!this.isMyBestFriendSpace() && IntimateFriendManager.getLevelForExp(it.startIndex) > 1) {
                        val mCoverPath: String? = IntimateFriendManager.getSeatPath(0, 0, it.startIndex)
                        this.setSeatViewShow(mCoverPath)
                    }
                }
            } else if (data.type == IntimateItemType.INTIMATE_FRIEND) {
                (data.data as? BestFriendModel)?.let {
                    mType = it.type
                    setUserData(it.userID,it.peerID)
                    setDateContent(it.startDT)
                    // The label order depends on locale. Vietnamese and Indonesian put the
                    // relation name first. Other non-Chinese, non-Japanese locales put the title
                    // before the relation name with spaces. Chinese and Japanese join the parts
                    // with no spaces.
                    if (!LocaleChecker.isChinese && !LocaleChecker.isJapanese){
                        if (LocaleChecker.isVietnamese || LocaleChecker.isIndonesian){
                            setBestFriendValue(IntimateFriendManager.getRelationTypeName(getContext(), mType) + " " + getString(R.string.vst_string_best_friend_become_text) + " " + IntimateFriendManager.getTitle(it.titleID) + ": ",it.duration.toInt())
                        } else {
                            setBestFriendValue("${getString(R.string.vst_string_best_friend_become_text)} ${IntimateFriendManager.getTitle(it.titleID)} ${IntimateFriendManager.getRelationTypeName(getContext(), mType)}${": "}",it.duration.toInt())
                        }
                    } else {
                        setBestFriendValue("${getString(R.string.vst_string_best_friend_become_text)}${IntimateFriendManager.getTitle(it.titleID)}${IntimateFriendManager.getRelationTypeName(getContext(), mType)}${": "}",it.duration.toInt())

                    }
                    setLevelData(it.currentExp)

                    if (!this.isMyBestFriendSpace() && IntimateFriendManager.getLevelForExp(it.currentExp) > 1) {
                        val mCoverPath: String? = IntimateFriendManager.getSeatPath(0, it.type, it.currentExp)
                        this.setSeatViewShow(mCoverPath)
                    }
                }
            }
            // Runs after setLevelData so that changeLevel starts from the level just computed.
            initListener()
        }
    }

    // 座位特效查询回调：组装可选皮肤列表并在主线程刷新
    class SpaceDataCallback(
        private val peerId: Int,
        private val activity: BestFriendSpaceActivity
    ) : BestFriendSeatEffectListener {

        /**
         * Builds up to three kinds of item in order: relation items (type 1), the couple item
         * (type 0) and the best-friend item (type 2). With keepSelection, the stored bean decides
         * which item is selected. Without it, the first relation item wins.
         */
        override fun onSeatEffectChanged(
            keepSelection: Boolean,
            bean: BestFriendSeatEffectBean?,
        ) {
            val itemList = ArrayList<BestFriendSpaceSelectBean>()

            // 1. 闺蜜皮肤
            val limitRelations = BestFriendCache.getActiveLimitRelations(peerId)
            // Ends true when any relation item is selected. Without keepSelection only index 0 is
            // selected, so it ends true whenever there is at least one relation.
            var limitRelationLight = false
            if (limitRelations.isNotEmpty()) {
                limitRelations.forEachIndexed { index, relation ->
                    val newSpace = BestFriendSpaceSelectBean(
                        1,
                        relation,
                        if (keepSelection) (bean != null && bean.type == 1 && bean.limitRelationID == relation.limitRelationID) else index == 0
                    )
                    limitRelationLight = limitRelationLight || newSpace.select
                    itemList.add(newSpace)
                }
            }

            // CP 皮肤
            val master = MasterInfoHelper.getMaster()
            var cpLight = false
            // The couple item is offered only when the master's priority equals this peer and its
            // level is above 1. It is selected only with keepSelection, a type 0 bean, and no
            // selected relation item.
            if (master != null && master.priority == peerId && IntimateFriendManager.getLevelForExp(master.startIndex) > 1) {
                val cpSpaceModel =
                    BestFriendSpaceSelectBean(
                        0,
                        master,
                        !limitRelationLight && (bean != null && bean.type == 0) && keepSelection
                    )
                cpLight = cpSpaceModel.select
                itemList.add(cpSpaceModel)
            }

            // 密友皮肤
            val bestFriend = BestFriendCache.getActiveBestFriend(peerId)
            if (bestFriend != null) {
                val newSpace =
                    BestFriendSpaceSelectBean(2, bestFriend, if ((limitRelationLight || cpLight || (bean != null && bean.type == 2)) && (!(bean != null && bean.type == 2) || !keepSelection)) false else true)
                itemList.add(newSpace)
            }
            // The list is built on the calling thread, but views are touched only on the UI
            // thread.
            Dispatcher.runOnUiThread {
                refreshSpaceList(itemList, activity)
            }
        }

        companion object {
            fun refreshSpaceList(
                dataList: List<BestFriendSpaceSelectBean>,
                activity: BestFriendSpaceActivity
            ) {
                // A single item is shown whatever its select flag is. With several items, every
                // selected one is shown in turn, so the last selected item's image stays. An empty
                // list leaves the seat image unchanged.
                if (dataList.size == 1) {
                    activity.setSeatViewShow(dataList[0].getImageUrl())
                } else {
                    dataList.forEach {
                        if (it.select) activity.setSeatViewShow(it.getImageUrl())
                    }
                }
                // The selector and its hint appear only when there is a choice. With one item or
                // none, both are hidden and the adapter is not updated.
                if (dataList.size > 1) {
                    activity.binding?.tvHint2?.visibility = View.VISIBLE
                    activity.binding?.llSpaceSelectParent?.visibility = View.VISIBLE
                    activity.mAdapter.setNewData(dataList)
                } else {
                    activity.binding?.llSpaceSelectParent?.visibility = View.GONE
                    activity.binding?.tvHint2?.visibility = View.GONE
                }
            }
        }
    }

    private fun initSpaceRecyclerData(peerId: Int) {
        /**
         * 是否显示选中背景
         * 1：闺蜜 0：情侣表白墙 2：密友皮肤
         */
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val dataList = mAdapter.data
            // The tapped item is applied only if it is not already selected. For a type 0 item,
            // the master info must also exist and have color 1. Otherwise a hint toast appears,
            // unless the master info is missing.
            val changeModel = dataList[position]
            var hasCP = true
            if (!changeModel.select) {
                if (changeModel.type == 0) {
                    val masterInfo = MasterInfoHelper.getMaster()
                    if (masterInfo == null) {
                        hasCP = false
                    } else if (masterInfo.color != 1) {
                        ToastUtil.showToastRes(R.string.vst_string_best_friend_cp_hint)
                        hasCP = false
                    }
                }
            } else {
                hasCP = false
            }
            if (hasCP) {
                // The adapter's own list is changed in place, so exactly the tapped position ends
                // up selected before the list is handed back to the adapter.
                dataList.forEachIndexed { index, it ->
                    it.select = index == position
                }
                mAdapter.setNewData(dataList)
                setSeatViewShow(changeModel.getImageUrl())
                val requestType = changeModel.type
                // Only relation items carry an id, which needs the cast to LimitRelationModel.
                // Couple and best-friend items send 0.
                val limitRelationID =
                    if (changeModel.type == 1) (changeModel.dataBean as LimitRelationModel).limitRelationID else 0
                BestFriendRequests.setBestFriendSeatEffect(
                    peerId,
                    requestType,
                    limitRelationID
                )
            }
        }
        // Starts the seat-effect lookup. Its callback fills the adapter set up above, so the click
        // listener is already attached when items appear.
        RoomBestFriendManager.checkSeatEffect(peerId, SpaceDataCallback(peerId, this))
    }

    /**设置情侣/密友 名称*/
    private fun setBestFriendValue(s:String,duration:Int){
        binding?.tvTitleContent?.text = s
        binding?.tvTitleDate?.let {
            // Uses the number_day format string with the duration, for example 30 fills the day
            // count with 30.
            it.text = String.format(
                getString(R.string.vst_string_number_day),
                duration
            )
        }
    }
    /**设置开始日期*/
    private fun setDateContent(startDate : Int){
        // startDate is in seconds. Multiplying by 1000L makes the product a Long, so values like
        // 1700000000 do not overflow Int. Vietnamese, Arabic and Indonesian show day first, and
        // all other locales show year first.
        if (LocaleChecker.isVietnamese || LocaleChecker.isArabic || LocaleChecker.isIndonesian) binding?.tvDate?.text = DateUtil.parseString(Date(startDate*1000L), "dd-MM-yyyy")
        else binding?.tvDate?.text = DateUtil.parseString(Date(startDate*1000L), "yyyy-MM-dd")
    }

    private fun setLevelData(currentExp : Int){
        //更新level挂件信息
        level = IntimateFriendManager.getLevelForExp(currentExp)
        binding?.ivImage?.let {
            ImageLoader2.getDefault().display(IntimateFriendManager.getIntimateCoverPath(mType, level), it, null)
        }
        val mLevelInfo = IntimateFriendManager.getLevelInfo(level)
        // If there is no info for the level, the progress bar and its labels are left untouched.
        mLevelInfo?.let {
            binding?.progressBar?.max = it.endExp
            val mMaxLevel = IntimateFriendManager.getMaxLevel()
            // Names the next level, capped at the maximum. For example, level 3 of 5 shows 4, and
            // level 5 of 5 shows 5.
            binding?.tvProgressNextLevel?.text = getFormattedString(R.string.vst_string_farm_land_unlock_level_up, if (level < mMaxLevel) level + 1 else mMaxLevel)
            if (level<mMaxLevel){
                // Below the top level, the bar shows raw experience against endExp, for example
                // 350/500. At the top level, the bar is filled and a topped label replaces the
                // numbers.
                binding?.progressBar?.setProgress(currentExp)
                binding?.tvProgressLevel?.text = "$currentExp"+"/"+it.endExp
            }else{
                binding?.progressBar?.setProgress(it.endExp)
                binding?.tvProgressLevel?.text =getString(R.string.profile_grade_topped_new)
            }
        }
        //情侣类型调整图片布局
        if (mType == 0){
            binding?.apply {
                // Casts the params to LinearLayout and RelativeLayout types, so it depends on the
                // parents declared in the layout. The params are assigned back so the new sizes
                // take effect.
                if (llImageParent.layoutParams != null && ivImage.layoutParams != null) {
                    (llImageParent.layoutParams as LinearLayout.LayoutParams).apply {
                        topMargin = ViewHelper.dp2px(20f)
                        llImageParent.layoutParams = this
                    }
                    (ivImage.layoutParams as RelativeLayout.LayoutParams).apply {
                        width = ViewHelper.dp2px(283f)
                        height = ViewHelper.dp2px(150f)
                        ivImage.layoutParams = this
                    }
                }
            }
        }
    }

    private fun setProgressValue(progress:Int){
        // Fills the count from handleMessage into a format string.
        binding?.tvProgress?.text = String.format(
            getString(R.string.vst_string_invite_accompany_value),
            progress
        )
    }

    fun setSeatViewShow(imageUrl:String?){
        // A null url leaves the current seat image in place. Images use displayOptions, which is
        // center crop with animation autoplay.
        imageUrl?.let {
            binding?.apply {
                ImageLoader2.getDefault().display(imageUrl, ivConnect, displayOptions)
            }
        }
    }

    private fun setUserData(leftID: Int, rightID: Int){

        mLeftUserId = leftID
        mRightUserId = rightID

        // The frequency result is handled in handleMessage, which checks the ids set just above.
        CoupleRequest.queryAccompanyFrequency(mLeftUserId, mRightUserId)
        // Names arrive asynchronously through the callback, and each one uses the id captured for
        // its own side.
        UserDisplayHelper.queryUserInfo(mLeftUserId, { card, honor ->
            setUserDataName(leftID, card, honor, binding?.tvUserLeft)
        }, 2)
        UserDisplayHelper.queryUserInfo(mRightUserId, { card, honor ->
            setUserDataName(rightID, card, honor, binding?.tvUserRight)
        }, 2)
        binding?.apply {
            ImageLoader2.getAvatarLoader().displayDefault(
                mLeftUserId,
                ivUserLeft
            )
            ImageLoader2.getAvatarLoader().displayDefault(
                mRightUserId,
                ivUserRight
            )
        }
        // Only the two members see progress and the seat-effect grid, laid out in three columns.
        // The peer is whichever id is not the current master's id.
        if (isMyBestFriendSpace()){
            binding?.llProgressParent?.visibility = View.VISIBLE
            binding?.recyclerView?.layoutManager = GridLayoutManager(context, 3)
            binding?.recyclerView?.adapter = mAdapter
            val friendId = if (mLeftUserId == MasterManager.getMasterId()) mRightUserId else mLeftUserId
            initSpaceRecyclerData(friendId)
        }
        else {
            binding?.llProgressParent?.visibility = View.GONE
            binding?.llSpaceSelectParent?.visibility = View.GONE
            binding?.tvHint2?.visibility = View.GONE
        }
    }
    private fun setUserDataName(id : Int, card: UserCard?, honor: UserHonor?, tv: TextView?){
        // Falls back to the numeric id when no card is returned.
        tv?.text = card?.let { ParseIOSEmoji.getSmallFaceString(it.userName) }?:id.toString()
    }

    private fun isMyBestFriendSpace():Boolean{
        // True when either side is the current master user.
        return mLeftUserId == MasterManager.getMasterId() || mRightUserId == MasterManager.getMasterId()
    }
    override protected fun onInitView(){
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.getTitleView().setText(R.string.message_best_friend_title)
    }
    /**
     * 设置监听
     */
    private fun initListener() {
        changeLevel = level
        val mMinLevel = IntimateFriendManager.getMinLevel()
        val mMaxLevel = IntimateFriendManager.getMaxLevel()
        // Hides the arrow that cannot move at the starting level.
        if (level==mMinLevel){
            binding?.ivLeft?.visibility = View.GONE
        }else if (level == mMaxLevel){
            binding?.ivRight?.visibility = View.GONE
        }
        binding?.apply {
            ivLeft.setOnClickListener {
                // Steps down one level at a time, no lower than the minimum. At the minimum only
                // the left arrow is hidden, and otherwise both arrows are shown again.
                if (changeLevel > mMinLevel){
                    changeLevel -=1
                    changePreviewData()
                }
                if(changeLevel<=mMinLevel){
                    ivLeft.visibility = View.GONE
                }else{
                    ivLeft.visibility = View.VISIBLE
                    ivRight.visibility = View.VISIBLE
                }
            }
            ivRight.setOnClickListener {
                // Steps up one level, no higher than the maximum. At the maximum the right arrow
                // is hidden, and otherwise both arrows are shown.
                if (changeLevel<mMaxLevel){
                    changeLevel +=1
                    changePreviewData()
                }
                if(changeLevel>=mMaxLevel){
                    ivRight.visibility = View.GONE
                }else{
                    ivLeft.visibility = View.VISIBLE
                    ivRight.visibility = View.VISIBLE
                }
            }
            val clickUserLeft = View.OnClickListener {
                // 左侧没有跳转的效果，设置空点击以获取点击效果
            }
            ivUserLeft.setOnClickListener(clickUserLeft)
            tvUserLeft.setOnClickListener(clickUserLeft)

            // Only the right-hand user opens the friend home screen, with mRightUserId.
            val clickLister = View.OnClickListener { v -> FriendHomeUI.startActivity(v.context, mRightUserId,0,2) }
            ivUserRight.setOnClickListener(clickLister)
            tvUserRight.setOnClickListener(clickLister)
        }
    }

    /**
     * Shows the cover for the previewed level. Levels above the current one are dimmed to 0.4
     * alpha and show a lock label naming that level. The current level or below shows at full
     * alpha with no lock.
     */
    private fun changePreviewData(){
        binding?.ivImage?.let {
            ImageLoader2.getDefault().display(IntimateFriendManager.getIntimateCoverPath(mType, changeLevel), it, null)
        }
        if (changeLevel>level){
            binding?.ivImage?.alpha = 0.4f
            binding?.llLockParent?.visibility = View.VISIBLE
            binding?.tvLockLevel?.let {
                it.text = getFormattedString(R.string.vst_string_best_friend_detail_unlock, changeLevel.toString())
            }
        }else{
            binding?.ivImage?.alpha = 1f
            binding?.llLockParent?.visibility = View.GONE
        }
    }
    /**
     * Created when the instance is constructed, so it is ready before any seat image is loaded.
     */
    val displayOptions = DisplayOptions().apply {
        scaleType = DisplayScaleType.CENTER_CROP
        autoPlayAnimation = true
    }

}
