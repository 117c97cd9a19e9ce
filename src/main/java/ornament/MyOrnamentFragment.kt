/*
 * Shows the user's owned ornaments in a list and keeps each row's loading and in-use marks in step
 * with the view model. Each of three LiveData streams (items, loading map, using map) snapshots
 * the adapter, builds a new snapshot with one part replaced, mutates the adapter, then dispatches
 * a DiffUtil result from the two snapshots so only changed rows rebind with OrnamentState
 * payloads. Tapping an item may mark it loading and sends an apply request through sync with a 15
 * second timeout, and handleMessage can later clear loading. Setup runs onCreateView,
 * onViewCreated, then onActivityCreated, which builds the list and starts observing.
 */
package ornament

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Html
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentOrnamentMyNewBinding
import common.ui.BaseFragment
import app.coroutine2.launchSafely
import app.model8.OrnamentHelper
import app.model8.StickerItemCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import ornament.adapter.MyOrnamentListAdapter
import app.toast.ToastUtil
import api.sync.sync
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

/**
 * 我的装扮
 */
class MyOrnamentFragment : BaseFragment() {
    /**
     * Set only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentOrnamentMyNewBinding? = null
    private val binding: FragmentOrnamentMyNewBinding
        get() {
            val binding = _binding
            // Fails with IllegalArgumentException if used before the view exists or after it is
            // destroyed.
            require(binding != null)
            return binding
        }

    /**
     * Message ids registered in initData so that handleMessage receives them.
     */
    private val mMessages = intArrayOf(
        40300005,
        40240001
    )

    /**
     * Taken from EXTRA_FROM in initView; it decides whether the return button opens the store
     * screen.
     */
    private var mFrom = 0

    private val viewModel: MyOrnamentViewModel by lazy { getViewModel<MyOrnamentViewModel>() }

    /**
     * Built on first access from the view model's current values, so it starts with whatever
     * LiveData holds then; the loading map starts empty. Click work runs on GlobalScope and is not
     * tied to this fragment's lifecycle.
     */
    private val myOrnamentListAdapter: MyOrnamentListAdapter by lazy {
        MyOrnamentListAdapter(
            viewModel.dataLiveData.value?.toMutableList() ?: ArrayList(),
            viewModel.usingLiveData.value?.let { OrnamentSnapshotUtil.firstKeys(it) } ?: SparseIntArray(),
            SparseIntArray()
        ) { item ->
            GlobalScope.launchSafely(Dispatchers.Main) {
                // Playable items get no loading mark.
                if (!item.isPlayable) {
                    viewModel.putLoading(item.count, item.subId)
                }

                // On timeout the loading mark is removed so the row does not stay loading.
                sync<Any?>(
                    OrnamentHelper.getRequestKey(item),
                    15000L,
                    onTransactionTimeout = {
                        ToastUtil.showToastRes(R.string.common_network_poor)
                        viewModel.removeLoading(item.count, item.subId)
                    }
                ) {
                    OrnamentHelper.applyOrnament(item)
                }
            }
        }
    }

    private fun initData() {
        registerMessages(*mMessages)
        initRecyclerView()
    }

    private fun initDataObserve() {
        viewModel.dataLiveData.observe(viewLifecycleOwner) {
            // The snapshot must be taken before the adapter's lists change, or the diff would
            // compare identical data.
            val oldData = OrnamentSnapshotUtil.getSnapshot(myOrnamentListAdapter)
            val newData = oldData.copy(data = it)

            // The lambda replaces the adapter's list between diff calculation and dispatch.
            updateRecyclerView(oldData, newData) {
                //数据源改变
                myOrnamentListAdapter.data.clear()
                myOrnamentListAdapter.data.addAll(it)
            }
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            val oldData = OrnamentSnapshotUtil.getSnapshot(myOrnamentListAdapter)
            val newData = oldData.copy(loading = it)
            updateRecyclerView(oldData, newData) {
                myOrnamentListAdapter.loadingUsableOrnament.clear()

                // Copies into the adapter's existing SparseIntArray rather than replacing it, so
                // the adapter keeps the same instance.
                for (i in 0 until it.size()) {
                    val key = it.keyAt(i)
                    val value = it.valueAt(i)

                    myOrnamentListAdapter.loadingUsableOrnament.put(key, value)
                }
            }
        }

        viewModel.usingLiveData.observe(viewLifecycleOwner) {
            val oldData = OrnamentSnapshotUtil.getSnapshot(myOrnamentListAdapter)
            // The using data is reduced with firstKeys, the same form the adapter holds, so the
            // snapshots compare like with like.
            val newData = oldData.copy(using = OrnamentSnapshotUtil.firstKeys(it))
            updateRecyclerView(oldData, newData) {
                val ids = OrnamentSnapshotUtil.firstKeys(it)

                myOrnamentListAdapter.usingUsableOrnament.clear()

                for (i in 0 until ids.size()) {
                    val key = ids.keyAt(i)
                    val value = ids.valueAt(i)

                    myOrnamentListAdapter.usingUsableOrnament.put(key, value)
                }
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            40300005 -> {
                val siType = msg.arg1
                val siValue = msg.arg2

                // siType 0 never passes; siType 1 passes only when siValue is not 10000; siType 2
                // passes for any siValue, 10000 included.
                if ((siType != 0 && siValue != 10000)
                    || (siType > 1 && siValue == 10000)
                ) {
                    // Arguments are passed as (arg2, arg1), the same order as the click handler's
                    // putLoading(count, subId).
                    viewModel.removeLoading(siValue, siType)
                    showToast(R.string.vst_string_bubble_use_success)
                }
            }
            // The details come from the fragment arguments, not from the message.
            40240001 -> arguments?.let {
                val action = it.getString(EXTRA_ORNAMENT_ACTION)
                val id = it.getInt(EXTRA_ORNAMENT_ID, -1)
                val type = it.getInt(EXTRA_ORNAMENT_TYPE, -1)
                // -1 marks a missing id or type, so all three extras must be present.
                if (action != null && id != -1 && type != -1) {
                    if (action == ORNAMENT_ACTION_USE) {
                        val item = StickerItemCache.getItem(type, id)

                        if (item != null) {
                            // Non-playable items get the display shown; playable ones only show a
                            // toast.
                            if (!item.isPlayable) {
                                OrnamentHelper.getManager().showDisplay(type, id)
                            } else {
                                showToast(R.string.personalised_look)
                            }
                        }
                    }
                }
            }
        }
        // Always false, whatever the message.
        return false
    }

    /**
     * Runs after onViewCreated, so binding is already set when the list is built.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initDataObserve()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the view itself.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ornament_my_new, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; any later binding access throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // Gives layout expressions the view model and a lifecycle so bound LiveData updates
            // reach the views.
            this.viewModel = this@MyOrnamentFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
    }

    private fun initRecyclerView() {
        binding.listViewOrnament.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = myOrnamentListAdapter
            // Zero change duration so payload rebinds update in place without a cross-fade.
            itemAnimator?.changeDuration = 0
        }
    }

    private fun initView() {
        arguments?.let {
            mFrom = it.getInt(EXTRA_FROM, 0)
        }

        binding.run {
            textButtonReturnStore.run {
                text = Html.fromHtml(getString(R.string.return_mall))

                setOnClickListener {
                    activity?.let {
                        // From anywhere but the store this opens OrnamentNewUI first; in both
                        // cases the current activity finishes, so with mFrom 18 it only finishes.
                        if (mFrom != ORNAMENT_FROM_STORE) {
                            startActivity(Intent(it, OrnamentNewUI::class.java))
                        }
                        it.finish()
                    }
                }
            }
        }


    }

    private fun updateRecyclerView(oldData: UpdateData, newData: UpdateData, function: () -> Unit) {
        // The diff is computed synchronously on the calling thread, before the adapter is mutated.
        val diff = DiffUtil.calculateDiff(createDiffCallback(oldData, newData))
        function()
        diff.dispatchUpdatesTo(myOrnamentListAdapter)
    }

    private fun createDiffCallback(oldData: UpdateData, newData: UpdateData) =
        object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldData.data.size
            override fun getNewListSize(): Int = newData.data.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                //新旧同一个item，加载状态或使用状态不一样
                val oldT = oldData.data[oldItemPosition]
                val newT = newData.data[newItemPosition]

                // SparseIntArray.get returns 0 for a missing key, so a missing entry and a stored
                // 0 compare equal.
                val loadingOld = oldData.loading[oldT.first]
                val loadingNew = newData.loading[newT.first]

                val usingOld = oldData.using[oldT.first]
                val usingNew = newData.using[newT.first]

                return oldT.second == newT.second && loadingOld == loadingNew && usingOld == usingNew
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows are matched by the pair's first value only.
                return oldData.data[oldItemPosition].first == newData.data[newItemPosition].first
            }

            // Called only for matched rows whose contents differ, so the list holds at least one
            // of Empty, Loading or Selected, each carrying the new value.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
                //加载状态不一样，使用状态不一样
                val types = ArrayList<OrnamentState>()

                val oldT = oldData.data[oldItemPosition]
                val newT = newData.data[newItemPosition]

                if (oldT.second != newT.second) {
                    types += OrnamentState.Empty
                }

                val loadingOld = oldData.loading[oldT.first]
                val loadingNew = newData.loading[newT.first]
                if (loadingOld != loadingNew) {
                    types += OrnamentState.Loading(loadingNew)
                }

                val usingOld = oldData.using[oldT.first]
                val usingNew = newData.using[newT.first]
                if (usingOld != usingNew) {
                    types += OrnamentState.Selected(usingNew)
                }

                return types
            }
        }

    companion object {
        @JvmStatic
        fun getInstance(bundle: Bundle?) = MyOrnamentFragment().apply { arguments = bundle }

        const val EXTRA_FROM = "extra_from"

        const val EXTRA_ORNAMENT_ACTION = "ornament_action"
        const val EXTRA_ORNAMENT_ID = "ornament_id"
        const val EXTRA_ORNAMENT_TYPE = "ornament_type"

        const val ORNAMENT_ACTION_USE = "ornament_action_set"


        /**
         * Compared against mFrom by the return button.
         */
        const val ORNAMENT_FROM_STORE = 18
    }
}
