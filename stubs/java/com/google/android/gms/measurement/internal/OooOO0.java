package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the analytics SDK's measurement service interface (obfuscated name as the
 * measurement files use it): the calls a client makes on the bound service.
 */
interface OooOO0 {
    void OooOO0(zzfh userAttribute, zzh appInfo) throws RemoteException;

    void OooOo0O(zzl condition, zzh appInfo) throws RemoteException;

    void OooooO0(zzl condition) throws RemoteException;

    void OoooOO0(zzad event, String packageName, String msgId) throws RemoteException;

    List<zzfh> OoooOoO(String field, String otherField, boolean includeAuto, zzh appInfo) throws RemoteException;

    List<zzfh> OooOOo0(String packageName, String origin, String msgId, boolean includeAuto) throws RemoteException;

    List<zzfh> OooOoO(zzh appInfo, boolean includeAuto) throws RemoteException;

    List<zzl> OoooOoo(String field, String msg, zzh appInfo) throws RemoteException;

    List<zzl> OooooOO(String packageName, String msg, String msgId) throws RemoteException;

    String OooOO0o(zzh appInfo) throws RemoteException;

    void OooOo00(zzh appInfo) throws RemoteException;

    void OooOoOO(zzh appInfo) throws RemoteException;

    void OooOooO(long timestamp, String origin, String value, String key) throws RemoteException;

    void Oooo00o(zzh appInfo) throws RemoteException;

    void OoooOOo(zzad event, zzh appInfo) throws RemoteException;

    byte[] Ooooo00(zzad event, String msg) throws RemoteException;
}
