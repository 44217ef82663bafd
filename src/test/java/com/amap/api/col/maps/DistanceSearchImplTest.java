/*
 * Exercises DistanceSearchImpl in three ways. A synchronous query lacking origins throws
 * AMapException. A valid query yields a result holding a different DistanceQuery object with equal
 * origins. Asynchronous calls report to the listener with an error code: 1000 on the main thread
 * for a good query, and CODE_AMAP_CLIENT_INVALID_PARAMETER with a null result for an empty one.
 * The async test polls, sleeping and draining the main looper, until the listener has appended its
 * two values per call.
 */
package com.amap.api.col.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistanceSearchImplTest {
    /**
     * JUnit makes a new test object for each method, so every test gets its own search and
     * listener.
     */
    private final DistanceSearchImpl search = new DistanceSearchImpl(RuntimeEnvironment.getApplication());

    @Test
    public void queryWithoutOriginsIsRejected() {
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        query.setDestination(new LatLonPoint(30.5, 120.25));
        try {
            search.calculateRouteDistance(query);
            // Reached only when no exception was thrown.
            fail();
        } catch (AMapException expected) {
        }
    }

    @Test
    public void resultCarriesACopyOfTheQuerySent() throws AMapException {
        DistanceSearch.DistanceQuery query = query();
        DistanceResult result = search.calculateRouteDistance(query);
        // Different object but equal origins: the result holds a copy, not the query passed in.
        assertNotSame(query, result.getDistanceQuery());
        assertEquals(query.getOrigins(), result.getDistanceQuery().getOrigins());
    }

    @Test
    public void asyncQueryReachesTheListenerOnTheMainThreadWithItsCode() throws Exception {
        final List<Object> answers = new ArrayList<Object>();
        search.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            public void onDistanceSearched(DistanceResult result, int errorCode) {
                answers.add(errorCode);
                // Records null when there is no result; otherwise it records whether the callback
                // ran on the main looper.
                answers.add(result == null ? null : Looper.myLooper() == Looper.getMainLooper());
            }
        });
        search.calculateRouteDistanceAsyn(query());
        awaitAnswers(answers, 2);
        // A query with neither origins nor a destination, which must come back with the
        // invalid-parameter code.
        search.calculateRouteDistanceAsyn(new DistanceSearch.DistanceQuery());
        awaitAnswers(answers, 4);
        // The list holds code and thread flag for the good query, then code and null for the empty
        // one, in call order.
        assertEquals(Arrays.<Object>asList(1000, true, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER, null), answers);
    }

    private static DistanceSearch.DistanceQuery query() {
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        // Copying into an ArrayList gives the query a modifiable list rather than the fixed-size
        // one from Arrays.asList.
        query.setOrigins(new ArrayList<LatLonPoint>(Arrays.asList(new LatLonPoint(30.4, 120.1))));
        query.setDestination(new LatLonPoint(30.5, 120.25));
        return query;
    }

    private static void awaitAnswers(List<Object> answers, int count) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about 2 s in all; each round drains the main looper so posted
        // callbacks can run.
        for (int i = 0; i < 200 && answers.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the listener produced more or fewer values than expected.
        assertEquals(count, answers.size());
    }
}
