/*
 * A dialog with two linked wheels for picking a region group and one of its items. The constructor
 * loads the group list from a bundled JSON resource with Gson, inflates the layout and wires up
 * the wheels. It then preselects a position from the given area string. Moving the first wheel
 * refills the second wheel's adapter with the chosen group's items; during a scroll gesture this
 * waits until the scroll ends. The OK button reports the selected group and item to the listener
 * and closes the dialog.
 */
package common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.config.model.Named;
import app.config.model.NamedGroup;
import app.config.model.NamedItem;

import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.widget.wheel.AbstractWheel;
import cn.velmeria.lmkit.widget.wheel.OnWheelScrollListener;
import cn.velmeria.lmkit.widget.wheel.WheelVerticalView;
import cn.velmeria.lmkit.widget.wheel.adapters.AbstractWheelTextAdapter;
import cn.velmeria.pengpeng.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RegionPickerDialog extends AlertDialog implements View.OnClickListener{

    private RegionSelectListener listener;

    private WheelVerticalView provinceWheel;
    private WheelVerticalView cityWheel;
    private RegionWheelAdapter provinceAdapter;
    private RegionWheelAdapter cityAdapter;
    /**
     * The trimmed area text, or empty when null was passed. restoreSelection reads it as either
     * "group item" or a single item name.
     */
    private String initialArea;

    private List<NamedGroup> regions;

    /**
     * True between scroll start and finish on the first wheel; while it is set, step-by-step
     * change events do not refill the second wheel.
     */
    private boolean isScrolling;


    public RegionPickerDialog(Context context, String area, RegionSelectListener listener) {
        super( ViewCompat.getLightContextThemeWrapper(context) );
        this.initialArea = area == null ? "":area.trim();
        this.listener = listener;
        init();
    }

    private void init(){
        // The regions ship with the app (res/raw/regions.json): each group's name, checked flag and
        // items.
        try (InputStreamReader reader = new InputStreamReader(getContext().getResources().openRawResource(R.raw.regions))) {
            regions = new Gson().fromJson(reader,
                    new TypeToken<List<NamedGroup>>(){}.getType());
        } catch (IOException e) {
            // Only close() throws here; the regions have already been parsed.
        }
        // Order matters: the wheels must exist before restoreSelection sets adapters on them.
        buildDialogView();
        restoreSelection();
    }

    private void restoreSelection() {
        // Both adapters start empty. The wheels keep these instances, so later code refills their
        // lists in place and sets the adapter again to show the change.
        provinceAdapter = new RegionWheelAdapter(getContext(), new ArrayList<Named>());
        cityAdapter = new RegionWheelAdapter(getContext(),new ArrayList<Named>());
        provinceAdapter.getItems().addAll(regions);
        provinceWheel.setViewAdapter(provinceAdapter);
        cityWheel.setViewAdapter(cityAdapter);

        if (!TextUtils.isEmpty(initialArea)){
            // This splits on runs of whitespace. Because the text was trimmed, "A  B" gives two
            // parts and a single name gives one.
            String[] split = initialArea.split("\\s{1,}");
            // With two parts, the group is matched by name ignoring case, and then one of its
            // items is matched.
            if ( split.length == 2 ){
                for ( NamedGroup group : regions ){
                    if ( group.getName().equalsIgnoreCase(split[0]) ){
                        provinceWheel.setCurrentItem(regions.indexOf(group));
                        for ( NamedItem item : group.getItems() ){
                            if ( item.getName().equalsIgnoreCase(split[1]) ){
                                cityAdapter.getItems().clear();
                                cityAdapter.getItems().addAll(group.getItems());
                                cityWheel.setViewAdapter(cityAdapter);
                                cityWheel.setCurrentItem(group.getItems().indexOf(item));
                                return; // 找到位置则返回
                            }
                        }
                        // A matched group ends the search even when none of its items matched the
                        // second part.
                        return;
                    }
                }
            }else {
                // 只有一级地区名时，在各分组的下级区域中查找
                for ( NamedGroup group : regions ){
                    // The single-name lookup skips checked groups.
                    if ( group.isChecked() ){
                        continue;
                    }
                    for ( NamedItem item : group.getItems() ){
                        if ( item.getName().equalsIgnoreCase(split[0]) ){
                            // 找到后选中其所属分组和该区域
                            provinceWheel.setCurrentItem( regions.indexOf(group) );
                            cityAdapter.getItems().clear();
                            cityAdapter.getItems().addAll(group.getItems());
                            cityWheel.setViewAdapter(cityAdapter);
                            cityWheel.setCurrentItem(group.getItems().indexOf(item));
                            return;
                        }
                    }
                }
            }
            // An area that matches nothing leaves the wheels unpositioned instead of falling
            // through to the default below.
            return;
        }

        // 没有初始地区时选中默认位置
        provinceWheel.setCurrentItem(0);
        cityAdapter.getItems().clear();
        // The default selection needs at least one group; with an empty list this throws
        // IndexOutOfBoundsException.
        cityAdapter.getItems().addAll(regions.get(0).getItems());
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
    }

    private void buildDialogView() {
        setTitle(R.string.common_area_set);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_region_dialog, null);
        setView(view);
        provinceWheel = view.findViewById(R.id.region_province);
        cityWheel = view.findViewById(R.id.region_city);
        view.findViewById(R.id.region_ok).setOnClickListener(this);
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> {
            onProvinceChanged(wheel, oldValue, newValue);
        });
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // The second wheel is refilled once, using the final index after the scroll stops.
                isScrolling = false;
                updateCities(wheel.getCurrentItem());
            }

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                isScrolling = true;
            }
        });
    }

    private void onProvinceChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // While scrolling, this leaves the refill to onScrollingFinished.
        if (!isScrolling){
            updateCities(newValue);
        }
    }

    private void updateCities(int index){
        if (cityAdapter == null){
            cityAdapter = new RegionWheelAdapter(getContext(),new ArrayList<Named>());
        }
        List<NamedItem> cities = regions.get(index).getItems();
        cityAdapter.getItems().clear();
        cityAdapter.getItems().addAll(cities);
        cityWheel.setViewAdapter(cityAdapter);
        // Preselects the group's primary item by its position in the item list; without a primary
        // item, the first item is selected.
        if (regions.get(index).getPrimaryItem() != null){
            cityWheel.setCurrentItem(cities.indexOf(regions.get(index).getPrimaryItem()));
        } else {
            cityWheel.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.region_ok){
            int provinceIndex = provinceWheel.getCurrentItem();
            int cityIndex = cityWheel.getCurrentItem();
            // Out-of-range positions are ignored and the dialog stays open; e.g. with 2 groups, a
            // group index of 2 returns here.
            if (provinceIndex < 0 || cityIndex < 0){
                return;
            }
            if (provinceIndex >= regions.size() || cityIndex >= regions.get(provinceIndex).getItems().size()){
                return;
            }
            // Without a listener the dialog stays open; cancel only follows a selection that was
            // delivered.
            if (listener != null){
                listener.onRegionSelected(regions.get(provinceIndex), regions.get(provinceIndex).getItems().get(cityIndex));
            }else {
                return;
            }
            cancel();
        }

    }

    private static class RegionWheelAdapter extends AbstractWheelTextAdapter{

        /**
         * A live list that getItems hands out, so callers refill it in place and then reset the
         * adapter.
         */
        private List<Named> items;

        protected RegionWheelAdapter(Context context, List<Named> items) {
            super(context, R.layout.item_region_dialog, R.id.item_region_text);
            this.items = items;
        }

        public List<Named> getItems() {
            return items;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Each row shows the entry's name.
            return items.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }

    public interface RegionSelectListener{

        /**
         * Receives the chosen group and the item at the second wheel's position within that
         * group's item list.
         */
        void onRegionSelected(NamedGroup province, NamedItem city);
    }



}
