package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the analytics SDK's measurement service interface under the name its client
 * (MeasurementServiceConnection and its tasks) uses; OooOO0O implements it on the service side.
 */
interface IMeasurementService {
    String fetchAppInstanceId(AppMetadataParcel metadata) throws RemoteException;

    void logEvent(EventParcel event, AppMetadataParcel metadata) throws RemoteException;

    void setUserAttribute(UserAttributeParcel attribute, AppMetadataParcel metadata) throws RemoteException;

    void sendConditionalProperty(ConditionalPropertyParcel property, AppMetadataParcel metadata) throws RemoteException;

    List<zzfh> getUserProperties(String origin, String name, boolean includeInternal, AppMetadataParcel metadata) throws RemoteException;

    List<zzl> getConditionalProperties(String name, String origin, AppMetadataParcel metadata) throws RemoteException;

    void resetData(AppMetadataParcel metadata) throws RemoteException;

    void setCurrentScreen(long screenId, String screenClass, String screenName, String packageName) throws RemoteException;
}
