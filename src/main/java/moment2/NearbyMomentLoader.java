/*
 * Common base for the distance-band loaders with ids 8 to 13. It swaps in NearbyRequestParams,
 * fills them with the current location and the band each subclass sets in applyRange, and relies
 * on MomentLoader's default loadData to call getNearbyMomentList. Results update one list per
 * loader instance.
 */
package moment2;

import app.location.LocationCenter;
import app.location.LocationHelper;
import app.location.LocationInfo;
import app.moment.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class NearbyMomentLoader extends MomentLoader {

    private List<MomentInfo> moments = new ArrayList<>();

    @Override
    public void onMomentsLoaded(boolean isRefresh, boolean isSuccess, List<MomentInfo> momentList, String cursor) {
        if (isSuccess) {
            if (isRefresh) {
                moments.clear();
            }
            moments.addAll(momentList);
        } else if (isRefresh && !LocationHelper.isLocationReady()) {
            moments.clear();
        }
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {
        if (requestParams instanceof NearbyRequestParams) {
            NearbyRequestParams params = (NearbyRequestParams) requestParams;
            LocationInfo locationInfo = LocationCenter.getInstance().getLocation2();
            // With no location the latitude and longitude stay at 0.0, their Java defaults.
            if (locationInfo != null) {
                params.latitude = locationInfo.getLatitude();
                params.longitude = locationInfo.getLongitude();
            }
            applyRange(params);
        }
    }

    @Override
    public MomentInfo getLastMoment() {
        if (null != moments && !moments.isEmpty()) {
            return moments.get(moments.size() - 1);
        }
        return null;
    }

    protected abstract void applyRange(NearbyRequestParams requestParams);

    @Override
    public void onReset() {
        moments.clear();
    }

    @Override
    protected RequestParams createParams(boolean isRefresh) {
        // Wrapping keeps the base lastMomentId rule while giving loadData the subtype it checks
        // for.
        return new NearbyRequestParams(super.createParams(isRefresh));
    }

    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }

    protected static class NearbyRequestParams extends RequestParams {
        double latitude;
        double longitude;
        int minDistance;
        int maxDistance;

        public NearbyRequestParams(RequestParams params) {
            // Only lastMomentId is copied; the other inherited fields keep their Java defaults.
            this.lastMomentId = params.lastMomentId;
        }
    }
}
