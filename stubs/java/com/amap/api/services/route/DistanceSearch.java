package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's distance search types (not served under these names): the
 * query model (origins and one destination) and the listener that gets the result.
 */
public class DistanceSearch {

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static class DistanceQuery implements Cloneable {
        private List<LatLonPoint> origins = new ArrayList<LatLonPoint>();
        private LatLonPoint destination;

        public List<LatLonPoint> getOrigins() {
            return origins;
        }

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public LatLonPoint getDestination() {
            return destination;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        @Override
        public DistanceQuery clone() {
            DistanceQuery query = new DistanceQuery();
            query.origins = origins == null ? null : new ArrayList<LatLonPoint>(origins);
            query.destination = destination;
            return query;
        }
    }
}
