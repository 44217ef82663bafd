package com.amap.api.col.maps;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

/**
 * Stand-in for the AMap search SDK's distance request (a call to AMap's web service, which is not
 * reachable here): it sends nothing and answers with a result that holds no distances.
 */
final class DistanceTask {
    DistanceTask(Context context, DistanceSearch.DistanceQuery query) {
    }

    Object requestData() throws AMapException {
        return new DistanceResult();
    }
}
