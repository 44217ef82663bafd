package com.amap.api.services.interfaces;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

/**
 * Stand-in for the AMap search SDK's distance-search interface (not served under this name).
 */
public interface IDistanceSearch {
    DistanceResult calculateRouteDistance(DistanceSearch.DistanceQuery query) throws AMapException;

    void calculateRouteDistanceAsyn(DistanceSearch.DistanceQuery query);

    void setDistanceSearchListener(DistanceSearch.OnDistanceSearchListener listener);
}
