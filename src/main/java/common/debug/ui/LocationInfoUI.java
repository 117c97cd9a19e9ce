/*
 * Displays current location state on a debug screen: a masked map key, the provider name, and the
 * city and geohash stored on the master object, all read once when the view is created.
 * Coordinates, region names and region codes are filled live from LocationCenter through a
 * listener that posts each update to the UI thread. onCreateView binds the views and then calls
 * initData, and onDestroy unregisters the listener.
 */
package common.debug.ui;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import app.build.ScreenUtil;
import app.location.LocationCenter;
import app.location.LocationInfo;
import app.location.LocationListener2;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

public class LocationInfoUI extends BaseFragment {
    private DebugItemView mProviderName;
    private DebugItemView mCoordinate;
    private DebugItemView mMapKey;
    private DebugItemView mRegion;
    private DebugItemView mRegionCode;
    private DebugItemView mCity;
    private DebugItemView mGeoHashString;
    /**
     * Kept so that both onDestroy and a repeated initData remove the same instance that was
     * registered.
     */
    private LocationListener2 mListener;

    private void initData() {
        if (ScreenUtil.getMapKey() != null) {
            // Shows only the first four characters of the key followed by asterisks.
            mMapKey.setContent(ScreenUtil.getMapKey().substring(0, 4) + "***********");
        }

        mProviderName.setContent(LocationCenter.getInstance().getProviderName());
        mCity.setContent(MasterManager.getMaster().getLocation());
        mGeoHashString.setContent(MasterManager.getMaster().getGeoHash());
        // Unregisters the previous listener before a new one replaces it when the view is created
        // again.
        if (mListener != null) {
            LocationCenter.getInstance().removeListener(mListener);
        }
        mListener = new LocationListener2() {
            @Override
            public void onLocationChanged(LocationInfo locationInfo) {
                Dispatcher.runOnUiThread(() -> updateViews(locationInfo));
            }

            private void updateViews(LocationInfo locationInfo) {
                // Longitude comes first here, e.g. "113.93,22.53", unlike the latitude-first text
                // on the other location screen.
                mCoordinate.setContent(String.format("%s,%s", locationInfo.getLongitude(), locationInfo.getLatitude()));
                mRegion.setContent(String.format("%s %s %s", locationInfo.getDistrict(), locationInfo.getDisplayCity(), locationInfo.getProvince()));

                // City code and area code, separated by one space.
                mRegionCode.setContent(String.format("%s %s", locationInfo.getCityCode(), locationInfo.getAreaCode()));
            }
        };

        LocationCenter.getInstance().addListener(mListener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_debug_location_info, container, false);
        mMapKey = view.findViewById(R.id.map_key);
        mProviderName = view.findViewById(R.id.provider_name);
        mCoordinate = view.findViewById(R.id.location_coordinate);
        mRegion = view.findViewById(R.id.region);
        mRegionCode = view.findViewById(R.id.region_code);
        mCity = view.findViewById(R.id.city);
        mGeoHashString = view.findViewById(R.id.geo);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocationCenter.getInstance().removeListener(mListener);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false: this screen handles no messages.
        return false;
    }
}
