/*
 * Manages the binding to the measurement service and sends every outgoing request through it. Each
 * request method builds a metadata parcel, may write the payload to the local store, and wraps the
 * work in a task for queueOrRun. queueOrRun runs the task at once while a binder is held;
 * otherwise it queues the task (up to 1000), arms a 60-second flush timer and starts connecting.
 * connectToService decides once per instance, caching the result in serviceAvailable, whether to
 * bind the remote service or a local AppMeasurementService. onServiceConnected stores the binder,
 * restarts the inactivity timer and drains the queue; inactivity or disconnect drops the binder.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementServiceConnection
        extends MeasurementComponent {
    /**
     * Given the runtime clock and restarted each time resetInactivityTimer runs.
     */
    private final ElapsedTimer handler;
    /**
     * Performs the remote and local binds and is also the object passed to unbindService in
     * disconnect.
     */
    final ServiceConnectionHelper serviceConnection;
    /**
     * Rescheduled with the configured inactivity timeout on every resetInactivityTimer call.
     */
    private final DelayedTask inactivityTimer;
    /**
     * Armed for 60000 ms each time a task is queued and cancelled once the queue is flushed.
     */
    private final DelayedTask flushTimer;
    /**
     * Tasks waiting for a binder; queueOrRun caps it at 1000 entries and only flushQueue empties
     * it.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Null until connectToService first decides availability; this class assigns it only there and
     * never recomputes it.
     */
    private volatile Boolean serviceAvailable;
    /**
     * Current binder, or null when not connected; isConnected is just a null check on this field.
     */
    IMeasurementService service;

    protected MeasurementServiceConnection(MeasurementRuntime context) {
        super(context);
        this.handler = new ElapsedTimer(context.getClock());
        this.serviceConnection = new ServiceConnectionHelper(this);
        this.inactivityTimer = new InactivityTimeoutTask(this, context);
        this.flushTimer = new QueueTimeoutTask(this, context);
    }

    @Override
    protected final boolean doInitialize() {
        return false;
    }

    /**
     * Acts only when a binder was held: it clears the binder and immediately calls
     * connectToService, so a dropped connection leads to a new bind attempt.
     */
    final void onServiceDisconnected(ComponentName name) {
        this.checkOnWorkerThread();
        if (this.service != null) {
            this.service = null;
            this.getLogger().verbose().logWithValue("Disconnected from device MeasurementService", name);
            this.checkOnWorkerThread();
            this.connectToService();
        }
    }

    /**
     * The binder must be stored before flushQueue runs, because queued tasks such as
     * AppInstanceIdTask read this.service and log a failure when it is null.
     */
    protected final void onServiceConnected(IMeasurementService iMeasurementService) {
        this.checkOnWorkerThread();
        com.google.android.gms.common.internal.Preconditions.checkNotNull(iMeasurementService);
        this.service = iMeasurementService;
        this.resetInactivityTimer();
        this.flushQueue();
    }

    // Sends stored entries in batches of 100, followed by the given parcel.
    final void dispatchToService(IMeasurementService iMeasurementService, AbstractSafeParcelable parcel, AppMetadataParcel metadata) {
        this.checkOnWorkerThread();
        this.checkThreadState();
        this.checkInitialized();
        // isServiceConnected returns true after its config check, so the local store is read on
        // every pass.
        boolean useLocalStore = this.isServiceConnected();
        // Starting at 100 lets the first pass run; each later pass runs only if the previous read
        // returned a full 100 entries, up to 1001 passes. With 250 stored entries the reads return
        // 100, 100, then 50; the parcel is added on the third pass because 50 < 100, and the loop
        // stops.
        int batchSize = 100;
        for (int attempt = 0; attempt < 1001 && batchSize == 100; attempt++) {
            ArrayList<AbstractSafeParcelable> list = new ArrayList<>();
            List<AbstractSafeParcelable> stored;
            if (useLocalStore && (stored = this.getLocalStore().readEntries(100)) != null) {
                list.addAll(stored);
                batchSize = stored.size();
            } else {
                // A null read counts as an empty batch, which ends the loop and lets the parcel be
                // appended.
                batchSize = 0;
            }
            // The parcel is added only on the pass with a short batch, so it follows all stored
            // entries and is sent at most once.
            if (parcel != null && batchSize < 100) {
                list.add(parcel);
            }
            int size = list.size();
            for (int index = 0; index < size; index++) {
                AbstractSafeParcelable entry = list.get(index);
                if (entry instanceof EventParcel) {
                    // Send failures are logged per entry and the loop continues, so one failed
                    // entry does not stop the rest of the batch.
                    try {
                        iMeasurementService.logEvent((EventParcel) entry, metadata);
                    } catch (RemoteException remoteException) {
                        this.getLogger().error().logWithValue("Failed to send event to the service", remoteException);
                    }
                } else if (entry instanceof UserAttributeParcel) {
                    try {
                        iMeasurementService.setUserAttribute((UserAttributeParcel) entry, metadata);
                    } catch (RemoteException remoteException) {
                        this.getLogger().error().logWithValue("Failed to send attribute to the service", remoteException);
                    }
                } else if (entry instanceof ConditionalPropertyParcel) {
                    try {
                        iMeasurementService.sendConditionalProperty((ConditionalPropertyParcel) entry, metadata);
                    } catch (RemoteException remoteException) {
                        this.getLogger().error().logWithValue("Failed to send conditional property to the service", remoteException);
                    }
                } else {
                    // Entries of any other type are logged and dropped, not retried.
                    this.getLogger().error().log("Discarding data. Unrecognized parcel type.");
                }
            }
        }
    }

    /**
     * Called on connect and after successful calls such as AppInstanceIdTask, so each one pushes
     * the inactivity disconnect further out.
     */
    final void resetInactivityTimer() {
        this.checkOnWorkerThread();
        this.handler.start();
        this.inactivityTimer.schedule(ConfigFlags.INACTIVITY_TIMEOUT.get().longValue());
    }

    /**
     * Has no effect when no binder is held, so a timeout that fires after a disconnect does
     * nothing.
     */
    final void onInactivity() {
        this.checkOnWorkerThread();
        if (!this.isConnected()) {
            return;
        }
        this.getLogger().verbose().log("Inactivity, disconnecting from the service");
        this.disconnect();
    }

    /**
     * When connected, the task runs synchronously on the calling thread. When 1000 tasks are
     * already waiting, the new one is dropped with an error. Otherwise it is queued, the 60-second
     * flush timer is re-armed, and connectToService is called, which returns early if already
     * bound.
     */
    private final void queueOrRun(Runnable runnable) {
        this.checkOnWorkerThread();
        if (this.isConnected()) {
            runnable.run();
        } else {
            if (this.pendingTasks.size() >= 1000L) {
                this.getLogger().error().log("Discarding data. Max runnable queue size reached");
                return;
            }
            this.pendingTasks.add(runnable);
            this.flushTimer.schedule(60000L);
            this.connectToService();
        }
    }

    /**
     * Runs the queued tasks in order and logs and skips any that throw so the rest still run, then
     * clears the list and cancels the flush timer.
     */
    final void flushQueue() {
        this.checkOnWorkerThread();
        this.getLogger().verbose().logWithValue("Processing queued up service tasks", this.pendingTasks.size());
        for (Runnable runnable : this.pendingTasks) {
            try {
                runnable.run();
            } catch (Exception exception) {
                this.getLogger().error().logWithValue("Task exception while flushing queue", exception);
            }
        }
        this.pendingTasks.clear();
        this.flushTimer.cancel();
    }

    /**
     * Read-style queries like this build metadata with false, so no diagnostic tag is attached.
     */
    protected final void getUserProperties(AtomicReference<List<UserAttributeParcel>> atomicReference, String appId, String origin, String propertyName, boolean includeInternal) {
        this.checkOnWorkerThread();
        this.checkInitialized();
        AppMetadataParcel metadata = this.buildRequestInfo(false);
        this.queueOrRun(new UserPropertiesQueryTask(this, atomicReference, appId, origin, propertyName, includeInternal, metadata));
    }

    /**
     * Passes the logger's diagnostic tag only when includeDiagnostics is true and null otherwise;
     * the write requests in this class pass true.
     */
    private final AppMetadataParcel buildRequestInfo(boolean includeDiagnostics) {
        this.checkConfigured();
        return this.getIdentityProvider().buildAppMetadata(includeDiagnostics ? this.getLogger().getDiagnosticTag() : null);
    }

    /**
     * AppInstanceIdTask fills and notifies the reference, either right away or later when the
     * queue is flushed.
     */
    public final void getAppInstanceId(AtomicReference<String> atomicReference) {
        this.checkOnWorkerThread();
        this.checkInitialized();
        AppMetadataParcel metadata = this.buildRequestInfo(false);
        this.queueOrRun(new AppInstanceIdTask(this, atomicReference, metadata));
    }

    /**
     * The event is written to the local store before queueing, and SendEventTask receives whether
     * that write succeeded along with the event.
     */
    protected final void sendEvent(EventParcel event, String origin) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(event);
        this.checkOnWorkerThread();
        this.checkInitialized();
        boolean serviceConnected = this.isServiceConnected();
        boolean stored = serviceConnected && this.getLocalStore().storeEvent(event);
        AppMetadataParcel metadata = this.buildRequestInfo(true);
        this.queueOrRun(new SendEventTask(this, serviceConnected, stored, event, metadata, origin));
    }

    protected final void sendUserProperty(UserAttributeParcel attribute) {
        this.checkOnWorkerThread();
        this.checkInitialized();
        boolean stored = this.isServiceConnected() && this.getLocalStore().storeUserAttribute(attribute);
        AppMetadataParcel metadata = this.buildRequestInfo(true);
        this.queueOrRun(new SendUserAttributeTask(this, stored, attribute, metadata));
    }

    protected final void getConditionalProperties(AtomicReference<List<ConditionalPropertyParcel>> atomicReference, String appId, String propertyName, String origin) {
        this.checkOnWorkerThread();
        this.checkInitialized();
        AppMetadataParcel metadata = this.buildRequestInfo(false);
        this.queueOrRun(new ConditionalPropertiesQueryTask(this, atomicReference, appId, propertyName, origin, metadata));
    }

    /**
     * Unlike the other writes, the store write here does not depend on isServiceConnected. The
     * task receives both a copy made with the copy constructor and the original property.
     */
    protected final void setConditionalProperty(ConditionalPropertyParcel property) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(property);
        this.checkOnWorkerThread();
        this.checkInitialized();
        this.checkConfigured();
        boolean stored = this.getLocalStore().storeConditionalProperty(property);
        ConditionalPropertyParcel propertyCopy = new ConditionalPropertyParcel(property);
        AppMetadataParcel metadata = this.buildRequestInfo(true);
        this.queueOrRun(new SendConditionalPropertyTask(this, true, stored, propertyCopy, metadata, property));
    }

    /**
     * Builds no metadata and passes the record, which ServiceResetTask sends as null, straight to
     * SendScreenTask.
     */
    protected final void sendScreenState(ConditionalPropertyRecord conditionalPropertyRecord) {
        this.checkOnWorkerThread();
        this.checkInitialized();
        this.queueOrRun(new SendScreenTask(this, conditionalPropertyRecord));
    }

    protected final void resetData() {
        this.checkOnWorkerThread();
        this.checkInitialized();
        AppMetadataParcel metadata = this.buildRequestInfo(true);
        this.queueOrRun(new ResetServiceDataTask(this, metadata));
    }

    protected final void clearStoredData() {
        this.checkOnWorkerThread();
        this.checkInitialized();
        AppMetadataParcel metadata = this.buildRequestInfo(true);
        this.queueOrRun(new ClearStoredDataTask(this, metadata));
    }

    /**
     * Returns the cached availability decision, or null before connectToService has made one.
     */
    final Boolean getServiceAvailable() {
        return this.serviceAvailable;
    }

    final void connectToService() {
        this.checkOnWorkerThread();
        this.checkInitialized();
        if (this.isConnected()) {
            return;
        }
        // Availability is computed only on the first call; later calls reuse the cached value.
        if (this.serviceAvailable == null) {
            this.checkOnWorkerThread();
            this.checkInitialized();
            Boolean useService = this.getPersistedConfig().getUseService();
            boolean available;
            // A persisted true skips the Play services check; a persisted false or a null falls
            // through to a fresh check.
            if (useService != null && useService.booleanValue()) {
                available = true;
            } else {
                this.checkConfigured();
                boolean persist;
                // When the identity provider reports mode 1, the service is taken as available and
                // that is persisted without a Play services check.
                if (this.getIdentityProvider().getServiceMode() != 1) {
                    this.getLogger().verbose().log("Checking service availability");
                    MeasurementUtils utils = this.getUtils();
                    int status = com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(utils.getContext(), 12451000);
                    // Each status sets both availability and whether to persist it. For example,
                    // the status logged as missing persists false, while the one logged as
                    // disabled gives false without persisting it, so a later first call checks
                    // again.
                    switch (status) {
                        case 0: {
                            this.getLogger().verbose().log("Service available");
                            available = true;
                            persist = true;
                            break;
                        }
                        case 1: {
                            this.getLogger().verbose().log("Service missing");
                            available = false;
                            persist = true;
                            break;
                        }
                        case 2: {
                            this.getLogger().debug().log("Service container out of date");
                            // For the out-of-date status, a getGmsVersion value below 13000
                            // persists false; otherwise the persisted choice is kept (true if
                            // none) and nothing is persisted.
                            if (this.getUtils().getGmsVersion() < 13000) {
                                available = false;
                                persist = true;
                                break;
                            }
                            Boolean storedUseService = this.getPersistedConfig().getUseService();
                            available = storedUseService == null || storedUseService.booleanValue();
                            persist = false;
                            break;
                        }
                        case 3: {
                            this.getLogger().warn().log("Service disabled");
                            available = false;
                            persist = false;
                            break;
                        }
                        case 9: {
                            this.getLogger().warn().log("Service invalid");
                            available = false;
                            persist = false;
                            break;
                        }
                        case 18: {
                            this.getLogger().warn().log("Service updating");
                            available = true;
                            persist = true;
                            break;
                        }
                        default: {
                            this.getLogger().warn().logWithValue("Unexpected service status", status);
                            available = false;
                            persist = false;
                            break;
                        }
                    }
                } else {
                    available = true;
                    persist = true;
                }
                // In a local-only config, a false result is never persisted.
                if (!available && this.getConfig().isLocalOnly()) {
                    this.getLogger().error().log("No way to upload. Consider using the full version of Analytics");
                    persist = false;
                }
                if (persist) {
                    this.getPersistedConfig().setUseService(available);
                }
            }
            this.serviceAvailable = available;
        }
        // A true decision binds the remote service. Otherwise a local-only config stops here, and
        // any other config tries the in-app AppMeasurementService.
        if (this.serviceAvailable.booleanValue()) {
            this.serviceConnection.connectRemote();
            return;
        }
        if (!this.getConfig().isLocalOnly()) {
            this.checkConfigured();
            // The service is resolved through the package manager before binding, so when the
            // manifest lacks it, an error is logged instead of attempting a bind.
            List<ResolveInfo> list = this.getContext().getPackageManager().queryIntentServices(new Intent().setClassName(this.getContext(), "com.google.android.gms.measurement.AppMeasurementService"), 65536);
            boolean hasLocalService = list != null && list.size() > 0;
            if (hasLocalService) {
                Intent intent = new Intent("com.google.android.gms.measurement.START");
                Context context = this.getContext();
                this.checkConfigured();
                intent.setComponent(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                this.serviceConnection.connectLocal(intent);
            } else {
                this.getLogger().error().log("Unable to use remote or local measurement implementation. Please register the AppMeasurementService service in the app manifest");
            }
        }
    }

    public final boolean isConnected() {
        this.checkOnWorkerThread();
        this.checkInitialized();
        return this.service != null;
    }

    /**
     * Only checks configuration and returns true, so sendEvent and sendUserProperty always attempt
     * the local store write.
     */
    private final boolean isServiceConnected() {
        this.checkConfigured();
        return true;
    }

    /**
     * The helper is released only when the client-disconnect flag is on. IllegalState and
     * IllegalArgument exceptions from unbinding are ignored, and the binder is cleared either way
     * so isConnected becomes false.
     */
    public final void disconnect() {
        this.checkOnWorkerThread();
        this.checkInitialized();
        if (ServiceFlags.isClientDisconnectEnabled()) {
            this.serviceConnection.release();
        }
        try {
            com.google.android.gms.common.stats.ConnectionTracker.getInstance().unbindService(this.getContext(), this.serviceConnection);
        } catch (IllegalStateException | IllegalArgumentException exception) {
        }
        this.service = null;
    }

    /**
     * Clears the binder on the given instance and returns null; the second argument is not used.
     */
    static IMeasurementService access$3300(MeasurementServiceConnection measurementServiceConnection, IMeasurementService measurementService) {
        measurementServiceConnection.service = null;
        return null;
    }
}
