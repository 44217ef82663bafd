package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AMap search SDK's distance result (not served under this name): it carries the
 * query it answers.
 */
public class DistanceResult implements Parcelable {
    private DistanceSearch.DistanceQuery query;

    public DistanceSearch.DistanceQuery getDistanceQuery() {
        return query;
    }

    public void setDistanceQuery(DistanceSearch.DistanceQuery query) {
        this.query = query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DistanceResult> CREATOR = new Creator<DistanceResult>() {
        @Override
        public DistanceResult createFromParcel(Parcel source) {
            return new DistanceResult();
        }

        @Override
        public DistanceResult[] newArray(int size) {
            return new DistanceResult[size];
        }
    };
}
