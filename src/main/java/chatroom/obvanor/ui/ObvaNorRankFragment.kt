/*
 * Shows a pull-to-refresh list of integer pairs whose data comes from ObvaNorRankViewModel.
 * onCreate copies the "familyID" argument into the view model's battleId. onViewCreated then
 * builds the adapter, subscribes to rankList and starts the first query. Each rankList emission
 * replaces the adapter items, ends the refresh spinner and updates the empty view, so a pull
 * refresh and the first load finish the same way.
 */
package chatroom.obvanor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import chatroom.obvanor.adapter.ObvaNorRankListItemView
import chatroom.obvanor.viewmodel.ObvaNorRankViewModel
import cn.velmeria.lmkit.recyclerview.RVViewType
import cn.velmeria.lmkit.recyclerview.simple.SimpleRVAdapter
import cn.velmeria.pengpeng.databinding.ObvaNorRankFragmentBinding

class ObvaNorRankFragment : Fragment() {

    private var simpleRVAdapter: SimpleRVAdapter<Pair<Int, Int>>? = null

    /**
     * The view model is built on first access, which is in onCreate when arguments exist.
     */
    private val viewModel = lazy {
        ViewModelProvider(this).get(ObvaNorRankViewModel::class.java)
    }

    private lateinit var mBinding: ObvaNorRankFragmentBinding

    private fun getLocalData() {
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent.
            val battleId = it.getInt("familyID")
            getViewModel().battleId = battleId
        }
    }

    fun initView() {
        mBinding.obvaNorRankRefreshLayout.setEnableLoadMore(false)
        mBinding.obvaNorRankRefreshLayout.setOnRefreshListener {
            loadDate()
        }

        // With no context the adapter stays null, so the list gets no adapter.
        context?.let {
            simpleRVAdapter = SimpleRVAdapter<Pair<Int, Int>>(
                it,
                RVViewType("", 0, ObvaNorRankListItemView::class.java)
            )
        }
        mBinding.obvaNorRankRv.adapter = simpleRVAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getLocalData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ObvaNorRankFragmentBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()

        loadDate()
    }

    private fun getViewModel(): ObvaNorRankViewModel {
        return viewModel.value
    }

    private fun initListener() {
        // Tied to viewLifecycleOwner so a recreated view does not gain a second observer.
        getViewModel().rankList.observe(viewLifecycleOwner) {
            simpleRVAdapter?.setItems(it, true)
            mBinding.obvaNorRankRefreshLayout.finishRefresh()
            emptyView()
        }
    }

    // Shows the empty view only while the list has no items.
    fun emptyView() {
        // Posted, so the item count is read after this observer callback has returned.
        mBinding.emptyView.post {
            simpleRVAdapter?.let {
                val isVisible = it.itemCount > 0
                mBinding.emptyView.visibility = if (isVisible) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Only starts the query, and the results come back through rankList.
     */
    fun loadDate() {
        getViewModel().queryFamilyBattleMemberRank()
    }
}
