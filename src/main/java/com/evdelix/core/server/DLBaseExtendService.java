/*
 * Exposes the inherited `that` reference as a Service and routes every system-service lookup
 * through it instead of through this object.
 */
package com.evdelix.core.server;

import android.app.Service;

import com.evdelix.dynamicload.service.DLBaseExtendPluginService;

public class DLBaseExtendService extends DLBaseExtendPluginService {

    public Service getProxyService() {
        return that;
    }

    @Override
    public Object getSystemService(String name) {
        return that.getSystemService(name);
    }
}
