/*
 * Shows the current family's task list. The activity-scoped FamilyViewModel supplies the family,
 * and its ID is passed to the fragment-scoped FamilyTaskViewModel, which fetches the tasks. The
 * resulting list is handed to the adapter and decides whether the empty status is shown. A fetch
 * starts whenever the family LiveData emits a non-null value and whenever message 40780003 is
 * handled. Tapping a reward in the adapter calls back into the task view model.
 */
package family.fragments

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.databinding.FragmentFamilyTaskBinding
import cn.velmeria.signin.manager.SignInManager
import common.ui.BaseFragment
import app.log.Log2
import family.adapter.FamilyTaskAdapter
import family.model.FamilyTask
import family.viewmodel.FamilyTaskViewModel
import family.viewmodel.FamilyViewModel
import family.widgets.FamilyEmptyStatus

class FamilyTaskFragment : BaseFragment() {

    companion object {
        fun create() = FamilyTaskFragment()
    }

    private var _binding: FragmentFamilyTaskBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, while
     * _binding is null.
     */
    private val binding get() = checkNotNull(_binding)

    private val adapter by lazy {
        FamilyTaskAdapter(::onReceiveReward)
    }

    private val emptyStatus by lazy {
        FamilyEmptyStatus(requireContext())
    }

    /**
     * Scoped to the activity, so this is the same instance any fragment of that activity gets from
     * the activity's provider.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[FamilyViewModel::class.java]
    }

    private val taskViewModel by lazy {
        ViewModelProvider(this)[FamilyTaskViewModel::class.java]
    }

    /**
     * Reads the family at call time. With no current family it only logs and sends no request.
     */
    private fun fetchTasks() {
        val familyID = viewModel.currentFamily?.familyID
        if (familyID == null) {
            Log2.error("FamilyTaskFragment", "fetchTasks familyID is null")
            return
        }
        taskViewModel.fetchTasks(familyID)
    }

    private fun observes() {
        // Observers are tied to viewLifecycleOwner, so they stop before onDestroyView clears the
        // binding they use.
        viewModel.familyLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                fetchTasks()
            }
        }

        taskViewModel.tasks.observe(viewLifecycleOwner) {
            // An empty list shows emptyStatus, and any other list clears the status view, before
            // the adapter receives the data.
            binding.statusView.setStatus(if (it.isEmpty()) emptyStatus else StatusView.None)
            adapter.submitData(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFamilyTaskBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.taskList.setAdapter(adapter)
        // The empty status stays visible until the first task list arrives.
        binding.statusView.setStatus(emptyStatus)
        observes()
        SignInManager.querySignIn()
        // message that makes the task list reload
        registerMessages(40780003)
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40780003 -> fetchTasks()
        }
        return false
    }

    private fun onReceiveReward(task: FamilyTask) {
        taskViewModel.getFamilyTaskReward(task.familyID, task)
    }
}
