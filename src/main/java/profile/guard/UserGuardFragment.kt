/*
 * Shows one user's guard list for a single guard position, plus a button to buy or renew that
 * guard, with data and query state held in UserGuardViewModel. onCreate passes the userId and
 * position from the arguments to the view model. onViewCreated then sets up the list, observes two
 * LiveData streams, starts loading and registers two message ids. The response stream fills the
 * adapter and switches between the list and the empty status, while the button stream sets the
 * button style. A purchase message reloads the list only for a matching position, and a config
 * message just redraws rows.
 */
package profile.guard

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.recyclerview.RVViewType
import cn.velmeria.lmkit.recyclerview.simple.SimpleRVAdapter
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.databinding.FragmentUserGuardBinding
import common.ui.BaseFragment
import family.widgets.FamilyEmptyStatus
import profile.guard.dialog.BuyGuardDialog
import profile.guard.model.BuyGuardResponse
import profile.guard.model.GuardPos
import profile.guard.model.UserGuard
import profile.guard.model.UserGuardResponse
import profile.guard.widget.BuyGuardButton
import profile.guard.widget.CardUserGuardView

class UserGuardFragment : BaseFragment() {
    companion object {
        /**
         * The keys "userId" and "key_type" must match the ones initExtraData reads back.
         */
        fun newInstance(userId: Int, pos: GuardPos): UserGuardFragment {
            return UserGuardFragment().apply {
                arguments = Bundle().apply {
                    putInt("userId", userId)
                    putSerializable("key_type", pos)
                }
            }
        }
    }

    private var _binding: FragmentUserGuardBinding? = null

    /**
     * Lazy because requireContext needs the fragment to be attached, so it is first built in
     * initViews.
     */
    private val emptyStatus by lazy { FamilyEmptyStatus(requireContext()) }

    private val viewModel by lazy {
        ViewModelProvider(this).get(UserGuardViewModel::class.java)
    }

    private val adapter: SimpleRVAdapter<UserGuard> by lazy {
        SimpleRVAdapter<UserGuard>(
            requireContext(),
            RVViewType(
                "守护列表卡片",
                1,
                CardUserGuardView::class.java
            )
        )
    }

    // Buy success, guard configs changed
    private val messages = intArrayOf(
        40850001,
        40850002
    )

    /**
     * Returns false for every id, including the two it handles. A null message matches no branch.
     */
    override fun handleMessage(message: Message?): Boolean {
        when (message?.what) {
            40850001 -> onBuySuccess(message.obj)
            40850002 -> onGuardConfigsChanged()
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initExtraData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserGuardBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Any access to binding after _binding is cleared here fails on the getter's non-null
     * assertion.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterMessages(*messages)
        _binding = null
    }

    /**
     * Registration comes last, so messages arriving before this point are not handled here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observes()
        loadData()
        registerMessages(*messages)
    }

    private fun initExtraData() {
        // Missing arguments give userId 0, and a missing or non-GuardPos type falls back to
        // GuardPos.Left.
        val userId = arguments?.getInt("userId", 0) ?: 0
        when (val type = arguments?.getSerializable("key_type")) {
            is GuardPos -> viewModel.setQueryParams(userId, type)
            else -> viewModel.setQueryParams(userId, GuardPos.Left)
        }
    }

    private fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.statusView.setStatus(emptyStatus)
        binding.refreshLayout.setEnablePureScrollMode(false)

        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadGuardList()
        }

        // Only the Open and Renewal styles open the dialog. Taps on other styles, or taps before
        // any response has loaded, do nothing.
        binding.buyButton.setOnSingleClickListener {
            when(binding.buyButton.styleState) {
                BuyGuardButton.Style.Open, BuyGuardButton.Style.Renewal -> {
                    val response = viewModel.response ?: return@setOnSingleClickListener
                    BuyGuardDialog
                        .newInstance(viewModel.guard, response)
                        .showAllowingStateLoss(fragmentManager, "")
                }
                else -> { }
            }
        }
    }


    private fun observes() {
        viewModel.responseLiveData.observe(viewLifecycleOwner) {
            // A null response leaves the list as it is and does not stop the refresh indicator.
            if (null == it) return@observe
            adapter.setItems(it.userGuards)
            binding.refreshLayout.finishRefresh()
            if (it.userGuards.isNotEmpty()) {
                binding.statusView.setStatus(StatusView.None)
                binding.recyclerView.visibility = View.VISIBLE
            }
            else {
                binding.statusView.setStatus(emptyStatus)
                binding.recyclerView.visibility = View.GONE
            }
        }

        viewModel.buyGuardButtonLiveData.observe(viewLifecycleOwner) {
            setBuyGuardButton(it.first, it.second)
        }
    }

    private fun onBuySuccess(message: Any?) {
        // Purchases for another guard position are ignored, so only the matching list reloads.
        if (message !is BuyGuardResponse) return
        if (viewModel.guardPos != message.guardPosEnum) return
        loadData()
    }

    private fun loadData() {
        viewModel.loadGuardList()
    }

    private fun onGuardConfigsChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Checks run in order: the user's own profile gets None, and a non-friend gets NonFriend. With
     * no response yet, the current style is kept. Otherwise the style is Renewal when the guard is
     * opened and Open when it is not; a null guard counts as not opened. The style is shown with
     * the response's price and openDay.
     */
    private fun setBuyGuardButton(guard: UserGuard?, response: UserGuardResponse?) {
        if (viewModel.isSelf) {
            binding.buyButton.setStyle(BuyGuardButton.Style.None)
            return
        }
        if (!viewModel.isFriend) {
            binding.buyButton.setStyle(BuyGuardButton.Style.NonFriend)
            return
        }

        if (response == null) {
            return
        }

        val isOpen = guard?.isOpened ?: false
        val price = response.price
        val duration = response.openDay
        val style =
            if (isOpen) BuyGuardButton.Style.Renewal else BuyGuardButton.Style.Open
        binding.buyButton.setStyle(style, price, duration)
    }

    /**
     * Valid only between onCreateView and onDestroy, when _binding is set.
     */
    private val binding: FragmentUserGuardBinding
        get() = _binding!!
}
