/*
 * Handles bindService for intents that the package manager resolves to a declared service: the
 * service is built and created through Robolectric, and its onBind binder goes to the caller's
 * connection. Intents with no declared match fall back to the base shadow's binding.
 */
package com.mibenia;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * A device's part that Robolectric leaves out: binding to a service that the manifest declares
 * (Firebase's session service) creates that service and hands its binder to the caller.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

    @RealObject
    private Context context;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ResolveInfo declared = context.getPackageManager().resolveService(intent, 0);
        if (declared == null) return super.bindService(intent, connection, flags);
        ComponentName name = new ComponentName(declared.serviceInfo.packageName, declared.serviceInfo.name);
        // Posting to the main looper delays creating the service until that looper runs, so the
        // connection is called back only after bindService has returned, as on a device.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Class<? extends Service> type = Class.forName(name.getClassName()).asSubclass(Service.class);
                IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
                connection.onServiceConnected(name, binder);
            } catch (ClassNotFoundException e) {
                // A resolved service whose class cannot be loaded fails the task while the main
                // looper runs it, not at bind time.
                throw new IllegalStateException(e);
            }
        });
        return true;
    }
}
