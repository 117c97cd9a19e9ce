/*
 * Hosts the room card editing screen: it copies the launch type into a fragment-scoped
 * RoomCardViewModel, inflates the layout and hands parts of the view to two use case objects.
 * Arguments are applied in onCreate, and the binding exists from onCreateView. The use cases are
 * built in onViewCreated, once viewLifecycleOwner is available, and dropped in onDestroyView.
 */
package meet.cardedit.roomcard

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import cn.velmeria.pengpeng.databinding.FragmentEditMeetRoomBinding
import common.architecture.usecase.UseCase
import common.ui.BaseFragment
import meet.cardedit.roomcard.ui.RoomCardLabelSelectUseCase
import meet.cardedit.roomcard.ui.RoomCardPublishUseCase
import meet.cardedit.roomcard.viewmodel.RoomCardViewModel
import roomtopic.manager.RoomTopicManager

class MeetRoomFragment : BaseFragment() {

    // ViewModel
    private val mViewModel: RoomCardViewModel by lazy {
        ViewModelProvider(this).get(RoomCardViewModel::class.java)
    }

    // View Binding
    private var _binding: FragmentEditMeetRoomBinding? = null

    private val useCases = mutableListOf<UseCase<out ViewBinding>>()

    companion object {
        const val KEY_FROM_TYPE = "KEY_FROM_TYPE"

        // The fromType stored under KEY_FROM_TYPE is later copied into the view model's cardMode
        // by setupArguments.
        fun newInstance(fromType: Int): MeetRoomFragment = MeetRoomFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_FROM_TYPE, fromType)
            }
        }
    }

    private fun createUseCases() {
        useCases.addAll(
            listOf(
                RoomCardLabelSelectUseCase(
                    binding,
                    binding.labelSelect,
                    this,
                    viewLifecycleOwner
                ),
                RoomCardPublishUseCase(binding.publishContent, this, viewLifecycleOwner)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentEditMeetRoomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the list here stops a recreated view from adding a second set of use cases next
        // to the ones tied to the old binding.
        useCases.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createUseCases()
        RoomTopicManager.clearRoomTopic()
    }

    override fun handleMessage(msg: Message): Boolean = false

    /**
     * Throws if it is read before onCreateView has inflated the layout.
     */
    private val binding: FragmentEditMeetRoomBinding
        get() = _binding!!

    private fun setupArguments() {
        // Falls back to 0 when no arguments Bundle was set and also when the key is missing.
        mViewModel.cardMode = arguments?.getInt(KEY_FROM_TYPE, 0) ?: 0
    }
}
