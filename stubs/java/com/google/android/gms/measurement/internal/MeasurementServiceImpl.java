package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the analytics SDK's service under the name EventDispatchTask uses; o000Oo0 is the
 * same service under its obfuscated name. Its serviceContext is the runtime.
 */
final class MeasurementServiceImpl {
    final oo0OOoo serviceContext;

    MeasurementServiceImpl(oo0OOoo serviceContext) {
        this.serviceContext = serviceContext;
    }
}
