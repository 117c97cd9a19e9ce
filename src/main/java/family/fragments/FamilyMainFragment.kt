/*
 * Hosts the family main page. After the view is created, it binds three custom child views. The
 * level and notice views receive this fragment and the activity-scoped FamilyViewModel. The box
 * view receives the host activity and this fragment. The binding is cleared in onDestroyView.
 */
package family.fragments

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.pengpeng.databinding.FragmentFamilyMainBinding
import common.ui.BaseFragment
import family.viewmodel.FamilyViewModel

class FamilyMainFragment : BaseFragment() {

    /**
     * This is the same activity-scoped FamilyViewModel used by FamilyGroupFragment.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[FamilyViewModel::class.java] }

    private var _binding: FragmentFamilyMainBinding? = null
    private val binding: FragmentFamilyMainBinding
        get() = _binding!!

    override fun handleMessage(message: Message): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFamilyMainBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observes()
    }

    private fun observes() {
        binding.levelLayout.bindViewModel(this, viewModel)
        binding.noticeLayout.bindViewModel(this, viewModel)
        // This requires the fragment to be attached to a FragmentActivity, or the cast fails.
        binding.familyBoxView.bind(context as FragmentActivity, this)
    }

    companion object {
        fun newInstance(): FamilyMainFragment = FamilyMainFragment()
    }
}
