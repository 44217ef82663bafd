package com.google.android.gms.measurement.internal;

/** Stand-in for the analytics SDK's screen record: a screen's id, class and name. */
final class ConditionalPropertyRecord {
    final String screenName;
    final String screenClass;
    final long screenId;

    ConditionalPropertyRecord(String screenName, String screenClass, long screenId) {
        this.screenName = screenName;
        this.screenClass = screenClass;
        this.screenId = screenId;
    }
}
