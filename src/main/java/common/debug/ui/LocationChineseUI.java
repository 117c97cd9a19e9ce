/*
 * Displays, for debugging, raw GPS and network location fixes next to reverse-geocoded address
 * data, plus the position reported through LocationCenter. onCreateView binds three groups of item
 * views, and initData registers a platform LocationListener for both GPS and network providers and
 * a LocationListener2 with LocationCenter. Each platform fix goes through setText, which writes
 * the coordinates and calls getLocationMessage to request a Chinese-language reverse geocode. The
 * asynchronous response is parsed in the HTTP callback, posted to showResult on the UI thread and
 * appended to a text file on external storage. The provider string picks which view group each
 * result lands in, and onDestroy unregisters both listeners.
 */
package common.debug.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.log.Log2;
import app.location.LocationCenter;
import app.location.LocationInfo;
import app.location.LocationListener2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.ui.BaseFragment;

import location.LocationModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationChineseUI extends BaseFragment {

    /**
     * Tag passed to Log2 for every log line written by this screen.
     */
    private String TAG = "LocationChineseUI";
    private DebugItemView mCountryView;//谷歌的国家 eg：中国
    private DebugItemView mCityView;//谷歌省 市 地区  获取的信息  eg：广东  深圳 南山区
    private DebugItemView mCoordinateView;//GPS方式 经纬度
    private DebugItemView mResultView;//GPS返回的整体数据
    private DebugItemView mNetWorkCountryView;//谷歌的国家 eg：中国
    private DebugItemView mNetWorkCityView;//谷歌省 市 地区  获取的信息  eg：广东  深圳 南山区
    private DebugItemView mNetWorkCoordinateView;//网络方式获取的经纬度
    private DebugItemView mNetWorkResultView;//网络数据返回的JSON数据

    private DebugItemView mAmahCountryView;
    private DebugItemView mAmahWorkCityView;
    private DebugItemView mAmahWorkCoordinateView;
    private DebugItemView mAmahWorkResultView;

    /**
     * Compared with the "status" field of the geocode response; any other status leaves the views
     * unchanged.
     */
    private String RET_SUCCESS = "OK";//谷歌返回的通讯结果正确标识
    private LocationManager mLocationManager;//位置管理器
    /**
     * Minimum interval between platform location updates, in milliseconds: 60 * 1000 = 60000 ms,
     * one minute.
     */
    private long CHECK_TIME = 60 * 1000;
    /**
     * Sent as the key query parameter of every geocode request.
     */
    private String mKey = "";

    /**
     * Directory that saveResponse creates on demand to hold location.txt.
     */
    private String mFileUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torvedor_location";
    private String mFileName = "location.txt";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_debug_location_chinese, container, false);
        mCountryView = (DebugItemView) view.findViewById(R.id.gps_country_name);
        mCityView = (DebugItemView) view.findViewById(R.id.gps_city_name);
        mCoordinateView = (DebugItemView) view.findViewById(R.id.gps_coordinate);
        mResultView = (DebugItemView) view.findViewById(R.id.gps_result_json);
        mNetWorkCountryView = (DebugItemView) view.findViewById(R.id.net_work_country_name);
        mNetWorkCityView = (DebugItemView) view.findViewById(R.id.net_work_city_name);
        mNetWorkCoordinateView = (DebugItemView) view.findViewById(R.id.net_work_coordinate);
        mNetWorkResultView = (DebugItemView) view.findViewById(R.id.net_work_result_json);
        mAmahCountryView = (DebugItemView) view.findViewById(R.id.amah_country_name);
        mAmahWorkCityView = (DebugItemView) view.findViewById(R.id.amah_city_name);
        mAmahWorkCoordinateView = (DebugItemView) view.findViewById(R.id.amah_coordinate);
        mAmahWorkResultView = (DebugItemView) view.findViewById(R.id.amah_result_json);
        initData();
        return view;
    }


    /**
     * Runs from onCreateView, so getContext() is the host context and the views are already bound
     * when callbacks arrive.
     */
    private void initData() {
        mLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, CHECK_TIME, 0, mLocationListener);
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, CHECK_TIME, 0, mLocationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Removing before adding pairs each registration with a prior removal when the view is
        // created again.
        LocationCenter.getInstance().removeListener(mAmahListener);
        LocationCenter.getInstance().addListener(mAmahListener);
    }

    /**
     * Handles fixes from both platform providers; location.getProvider() tells setText which view
     * group to fill.
     */
    LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            /**
             * gps 信息改变回调
             */
            setText(location.getProvider(), location.getLongitude(), location.getLatitude());
            // removeUpdates drops this listener from every provider at once, so after the first
            // fix from either GPS or network no further platform fixes arrive.
            mLocationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            /**
             * gps 状态改变回调
             */
        }

        @Override
        public void onProviderEnabled(String provider) {
            /**
             * gps 定位打开回调
             */
        }

        @Override
        public void onProviderDisabled(String provider) {
            /**
             * gps 定位关闭回调
             */
        }
    };

    /**
     * Receives positions from LocationCenter and fills the third group directly, without a geocode
     * request.
     */
    LocationListener2 mAmahListener = new LocationListener2() {
        @Override
        public void onLocationChanged(LocationInfo locationInfo) {
            // Work is posted to the UI thread because updateViews touches views.
            Dispatcher.runOnUiThread(() -> updateViews(locationInfo));
        }

        // The country item gets the combined "district city province" string, while the city item
        // gets only the display city.
        private void updateViews(LocationInfo locationInfo) {
            mAmahWorkCoordinateView.setContent(getString(R.string.latitude) + locationInfo.getLatitude() + getString(R.string.longitude) + locationInfo.getLongitude());
            mAmahCountryView.setContent(String.format("%s %s %s", locationInfo.getDistrict(), locationInfo.getDisplayCity(), locationInfo.getProvince()));
            mAmahWorkCityView.setContent(locationInfo.getDisplayCity());
        }
    };

    /**
     * 请求地理位置
     *
     * @param mLonValue 经度
     * @param mLatValue 纬度
     */
    private void getLocationMessage(String mProvider, double mLonValue, double mLatValue) {
        // latlng puts latitude first, the reverse of this method's parameter order: lon 113.93,
        // lat 22.53 gives latlng=22.53,113.93. language=zh-CN asks for Chinese names.
        String mUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + mLatValue + "," +
                mLonValue + "&key=" + mKey + "&language=" + "zh-CN";
        Log2.info(TAG, "mUrl:  " + mUrl);
        Http.getAsync(mUrl, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                Log2.info(TAG, "success response: " + response.toString());
                try {
                    // getString throws JSONException when "status" is absent, which skips all UI
                    // updates for this response.
                    String status = response.getString("status");
                    if (RET_SUCCESS.equals(status)) {
                        // Collects the address components of every result in order, so the first
                        // entries come from the first result.
                        List<LocationModel> mModelList = new ArrayList<>();
                        JSONArray results = response.getJSONArray("results");
                        int length = results.length();
                        String mCountry = "";
                        if (length > 0) {
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject jsonObject = results.getJSONObject(i);
                                // Overwritten on each pass, so mCountry ends as the
                                // formatted_address of the last result.
                                mCountry = jsonObject.getString("formatted_address");
                                JSONArray address_components = jsonObject.getJSONArray("address_components");
                                if (address_components.length() > 0) {
                                    for (int j = 0; j < address_components.length(); j++) {
                                        JSONObject response1 = address_components.getJSONObject(j);
                                        Log2.info(TAG, "object response: " + response1.toString());
                                        LocationModel model = new LocationModel();
                                        // A component lacking long_name or short_name throws and
                                        // aborts the whole parse.
                                        model.setLongName(response1.getString("long_name"));
                                        model.setShortName(response1.getString("short_name"));
                                        mModelList.add(model);
                                    }
                                    Log2.info(TAG, "mModelList response: " + mModelList.toString());
                                }
                            }
                        }
                        // Copied into an effectively final local so the lambda below can capture
                        // it.
                        String country = mCountry;
                        Dispatcher.runOnUiThread(() -> showResult(mProvider, response, country, mModelList));
                        //添加文件
                        saveResponse(mProvider, response.toString());
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // A failed request shows the exception message in the result item of the matching
                // provider group.
                Log2.info(TAG, "faild response: ");
                Dispatcher.runOnUiThread(() -> showError(mProvider, exception));
                exception.printStackTrace();
            }
        });
    }


    /**
     * Appends one record per successful geocode: the provider name, the raw JSON and a newline,
     * with no separator between them, e.g. gps{"results":[...],"status":"OK"}.
     */
    private void saveResponse(String mProvider, String response) {
        try {
            File mFileUrlFile = new File(mFileUrl);
            // mkdirs creates any missing parent directories of the target folder.
            if (!mFileUrlFile.exists()) {
                mFileUrlFile.mkdirs();
            }

            File mLoactionFile = new File(mFileUrl + "/" + mFileName);
            if (!mLoactionFile.exists()) {
                mLoactionFile.createNewFile();
            }

            // Opened in append mode so earlier records are kept; try-with-resources closes the
            // writer even if a write fails.
            try (Writer writer = new FileWriter(mFileUrl + "/" + mFileName, true)) {
                writer.write(mProvider);
                writer.write(response);
                writer.write("\n");
                writer.flush();
            }
        } catch (IOException e) {
            // I/O errors are only printed, so a failed save never affects the displayed result.
            e.printStackTrace();
        }
    }

    private void showError(String mProvider, Exception exception) {
        // Provider matching uses contains on "gps" and "network"; any other provider name falls
        // through to the LocationCenter group.
        if (mProvider.contains(LocationManager.GPS_PROVIDER)) {
            mResultView.setContent(exception.getMessage());
        } else if (mProvider.contains(LocationManager.NETWORK_PROVIDER)) {
            mNetWorkResultView.setContent(exception.getMessage());
        } else {
            mAmahWorkResultView.setContent(exception.getMessage());
        }
    }

    /**
     * Fills the result, country and city items of the group chosen by provider name, with the same
     * rules for all three groups.
     */
    private void showResult(String mProvider, JSONObject response, String mCountry, List<LocationModel> modelList) {
        Log2.info(TAG, "LocationProvider:" + mProvider);
        if (mProvider.contains(LocationManager.GPS_PROVIDER)) {
            mResultView.setContent(response.toString());
            mCountryView.setContent(mCountry);
            // With more than three components, the first three are shown in reverse order: [南山区,
            // 深圳, 广东, 中国] gives "广东 深圳  南山区"; with three or fewer, only the first is shown.
            if (modelList.size() > 3) {
                mCityView.setContent(modelList.get(2).getLongName() + " " + modelList.get(1).getLongName() + "  " + modelList.get(0).getLongName());
            } else {
                mCityView.setContent(modelList.get(0).getLongName());
            }
        } else if (mProvider.contains(LocationManager.NETWORK_PROVIDER)) {
            mNetWorkResultView.setContent(response.toString());
            mNetWorkCountryView.setContent(mCountry);
            if (modelList.size() > 3) {
                mNetWorkCityView.setContent(modelList.get(2).getLongName() + " " + modelList.get(1).getLongName() + "  " + modelList.get(0).getLongName());
            } else {
                mNetWorkCityView.setContent(modelList.get(0).getLongName());
            }
        } else {
            mAmahWorkResultView.setContent(response.toString());
            mAmahCountryView.setContent(mCountry);
            if (modelList.size() > 3) {
                mAmahWorkCityView.setContent(modelList.get(2).getLongName() + " " + modelList.get(1).getLongName() + "  " + modelList.get(0).getLongName());
            } else {
                mAmahWorkCityView.setContent(modelList.get(0).getLongName());
            }
        }
    }


    /**
     * The geocode request is started first, but since it is asynchronous the coordinates appear
     * before the address data.
     */
    private void setText(String mProvider, double mLongitude, double mLatitude) {
        getLocationMessage(mProvider, mLongitude, mLatitude);
        if (mProvider.contains(LocationManager.GPS_PROVIDER)) {
            // The text is the latitude label, the latitude value, then the longitude label and the
            // longitude value.
            mCoordinateView.setContent(getString(R.string.latitude) + mLatitude + getString(R.string.longitude) + mLongitude);
        } else if (mProvider.contains(LocationManager.NETWORK_PROVIDER)) {
            mNetWorkCoordinateView.setContent(getString(R.string.latitude) + mLatitude + getString(R.string.longitude) + mLongitude);
        } else {
            mAmahWorkCoordinateView.setContent(getString(R.string.latitude) + mLatitude + getString(R.string.longitude) + mLongitude);
        }
    }

    /**
     * Returns false: this screen handles no messages.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocationManager is set in initData, which runs before any destroy of a created view.
        mLocationManager.removeUpdates(mLocationListener);
        LocationCenter.getInstance().removeListener(mAmahListener);
    }

}
