package com.google.android.gms.measurement.internal;

import android.os.Binder;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the analytics SDK's service binder base (obfuscated name as the measurement files
 * use it): a local Binder that is the service interface itself, under both the names its service
 * (o000Oo0) and its client (MeasurementServiceConnection) use.
 */
public abstract class OooOO0O extends Binder implements OooOO0, IMeasurementService {
    @Override
    public String fetchAppInstanceId(AppMetadataParcel metadata) throws RemoteException {
        return OooOO0o(metadata);
    }

    @Override
    public void logEvent(EventParcel event, AppMetadataParcel metadata) throws RemoteException {
        OoooOOo(event, metadata);
    }

    @Override
    public void setUserAttribute(UserAttributeParcel attribute, AppMetadataParcel metadata) throws RemoteException {
        OooOO0(attribute, metadata);
    }

    @Override
    public void sendConditionalProperty(ConditionalPropertyParcel property, AppMetadataParcel metadata) throws RemoteException {
        OooOo0O(property, metadata);
    }

    @Override
    public List<zzfh> getUserProperties(String origin, String name, boolean includeInternal, AppMetadataParcel metadata) throws RemoteException {
        return OoooOoO(origin, name, includeInternal, metadata);
    }

    @Override
    public List<zzl> getConditionalProperties(String name, String origin, AppMetadataParcel metadata) throws RemoteException {
        return OoooOoo(name, origin, metadata);
    }

    @Override
    public void resetData(AppMetadataParcel metadata) throws RemoteException {
        OooOoOO(metadata);
    }

    @Override
    public void setCurrentScreen(long screenId, String screenClass, String screenName, String packageName) throws RemoteException {
        OooOooO(screenId, screenClass, screenName, packageName);
    }
}
