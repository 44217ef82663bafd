/*
 * Keeps per-user stream statistics keyed by uid, alongside a separate list of known uids. It also
 * turns numeric quality codes into short display labels. A lookup succeeds only when a uid is
 * present in both collections, and reset empties both together so they stay in step.
 */
package com.obrevia.chat.utils.stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QualityStatsTracker {

    private List<Integer> uidList = new ArrayList<>();
    private Map<Integer, com.obrevia.chat.utils.stats.StreamStats> statsByUid = new HashMap<>();

    private boolean enabled = false;

    public void reset() {
        uidList.clear();
        statsByUid.clear();
    }

    /**
     * Returns null unless the uid is in both uidList and statsByUid; for example, a uid present
     * only in the map still yields null.
     */
    public com.obrevia.chat.utils.stats.StreamStats getStats(int uid) {
        if (uidList.contains(uid) && statsByUid.containsKey(uid))
            return statsByUid.get(uid);
        else
            return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Codes 1 through 6 map to labels from Exc to Down; zero, negatives and anything above 6 all
     * give Unk.
     */
    public String qualityLabel(int stat) {
        switch (stat) {
            case 1:
                return "Exc";
            case 2:
                return "Good";
            case 3:
                return "Poor";
            case 4:
                return "Bad";
            case 5:
                return "VBad";
            case 6:
                return "Down";
            default:
                return "Unk";
        }
    }

}
