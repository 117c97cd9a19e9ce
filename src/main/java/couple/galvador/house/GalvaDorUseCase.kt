/*
 * Sizes the house container to a fixed 1284-pixel width scaled to the screen, then wires
 * GalvaDorViewModel LiveData to it. Sorted ornament types create one positioned view per type and
 * then the pet view. The using-ornament list and single detail updates are routed by ornament type
 * to those views, so details for a type with no view are dropped. Tip events trigger a full
 * redraw, and unlock-loading events show or hide the container. Every display path reads views
 * from the container's ornament view map, which is keyed by type.
 */
package couple.galvador.house

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import location2.ViewLocationParams
import app.galvador.GalvaDorOrnamentDetailWrapper
import app.galvador.GalvaDorOrnamentTypeWrapper
import app.config.Event
import app.display2.DisplayUtils
import cn.velmeria.pengpeng.databinding.LayoutMainGalvaDorBinding
import common.architecture.usecase.BaseUseCase
import couple.galvador.house.pet.GalvaDorPetUseCase

/**
 * Lays out the fixed-width house container, places one view per ornament type, and redraws those
 * views from GalvaDorViewModel data.
 */
class GalvaDorUseCase(binding: LayoutMainGalvaDorBinding, viewModelStoreOwner: ViewModelStoreOwner, viewLifecycleOwner: LifecycleOwner) : BaseUseCase<LayoutMainGalvaDorBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {

    private companion object {

    }

    /**
     * Stays null until initPetUseCase finds the pet type and the container yields a pet layout
     * binding.
     */
    private var petUseCase: GalvaDorPetUseCase? = null
    private val viewModelLazy = lazy(GalvaDorUseCaseViewModelInitializer(viewModelStoreOwner))

    /**
     * The container is sized and scaled before observers attach, and the couple data is requested
     * last.
     */
    init {
        initContainerLayout()
        observeViewModel()
        houseViewModel().loadCoupleBean()
    }

    private fun onOrnamentTypesLoaded(list: List<GalvaDorOrnamentTypeWrapper>) {
        list.forEach {
            val typeData = it.ornamentTypeData
            val type = typeData.ornamentType
            // Each type's pixel box from its type data becomes the view's location inside the
            // 1284-wide container, before the container's own scaling applies.
            binding.clGalvaDorContainerView.addOrnamentView(type, ViewLocationParams(typeData.pixelX, typeData.pixelY, typeData.pixelWidth, typeData.pixelHeight))
        }
        // The pet view is added only after every ornament view for this list.
        initPetUseCase()
    }

    private fun onUsingOrnamentsLoaded(list: List<GalvaDorOrnamentDetailWrapper>) {
        list.forEach {
            bindOrnament(it)
        }
    }

    private fun onOrnamentUpdated(detail: GalvaDorOrnamentDetailWrapper) {
        showOrnament(detail)
    }

    private fun onRefreshChanged(event: Event<Boolean>?) {
        // Any non-null content, true or false, triggers the redraw.
        if (event?.content != null) {
            refreshOrnaments()
        }
    }

    private fun onVisibilityChanged(event: Event<Boolean>?) {
        val visibility = event?.content
        if (visibility != null) {
            if (visibility) {
                binding.clGalvaDorContainerView.showContainer()
            } else {
                binding.clGalvaDorContainerView.hideContainer()
            }
        }
    }

    private fun refreshOrnaments() {
        binding.clGalvaDorContainerView.getOrnamentViewMap().forEach { (type, view) ->
            val detail = houseViewModel().getUsingOrnamentMap().get(type)
            // Types with no using detail are given an empty GalvaDorOrnamentDetailWrapper, so
            // every view in the map gets a displayOrnament call.
            if (detail != null) {
                view.displayOrnament(detail)
            } else {
                view.displayOrnament(GalvaDorOrnamentDetailWrapper())
            }
        }
    }

    private fun scaleContainer() {
        val screenWidth = DisplayUtils.getScreenWidth(context)
        // Scales the 1284-wide container to the screen width. For example, a 1080-pixel screen
        // gives 1080 / 1284 ≈ 0.841 on both axes, which keeps the aspect ratio.
        val scaleRatio = screenWidth / 1284f
        // 642 is half of 1284, so with pivotY 0 the scaling happens around the top centre of the
        // container.
        binding.clGalvaDorContainerView.pivotX = 642f
        binding.clGalvaDorContainerView.pivotY = 0f
        binding.clGalvaDorContainerView.scaleX = scaleRatio
        binding.clGalvaDorContainerView.scaleY = scaleRatio
    }

    private fun initPetUseCase() {
        // Nothing happens if no type with id 6 exists or the container returns no pet layout
        // binding.
        houseViewModel().findTypeById(6)?.let {
            val typeData = it.ornamentTypeData
            binding.clGalvaDorContainerView.addPetView(ViewLocationParams(typeData.pixelX, typeData.pixelY, typeData.pixelWidth, typeData.pixelHeight))
            binding.clGalvaDorContainerView.getPetLayoutBinding()?.let { binding ->
                petUseCase = GalvaDorPetUseCase(binding, viewModelStoreOwner, viewLifecycleOwner)
            }
        }
    }

    private fun bindOrnament(detail: GalvaDorOrnamentDetailWrapper) {
        val type = detail.ornamentDetail.ornamentType
        val view = binding.clGalvaDorContainerView.getOrnamentViewMap().get(type)
        view?.displayOrnament(detail)
    }

    private fun showOrnament(detail: GalvaDorOrnamentDetailWrapper) {
        val type = detail.ornamentDetail.ornamentType
        val view = binding.clGalvaDorContainerView.getOrnamentViewMap().get(type)
        // Unlike bindOrnament, a single updated detail goes to displayPreview rather than
        // displayOrnament.
        view?.displayPreview(detail)
    }

    private fun setContainerWidth() {
        val params = binding.clGalvaDorContainerView.layoutParams
        // The width is fixed in pixels so the ornament pixel coordinates map onto it directly;
        // scaleContainer then fits it to the screen.
        params.width = 1284
        binding.clGalvaDorContainerView.layoutParams = params
    }

    private fun initContainerLayout() {
        setContainerWidth()
        scaleContainer()
    }

    private fun observeViewModel() {
        houseViewModel().getSortedTypes().observe(viewLifecycleOwner, this::onOrnamentTypesLoaded)
        houseViewModel().getDetailList().observe(viewLifecycleOwner, this::onUsingOrnamentsLoaded)
        houseViewModel().getDetailWrapper().observe(viewLifecycleOwner, this::onOrnamentUpdated)
        houseViewModel().getTipEvent().observe(viewLifecycleOwner, this::onRefreshChanged)
        houseViewModel().getUnlockLoading().observe(viewLifecycleOwner, this::onVisibilityChanged)
    }

    private fun houseViewModel(): GalvaDorViewModel {
        return viewModelLazy.value
    }
}
