/*
 * Returns the inherited `that` reference as a Service and forwards system-service lookups to it
 * rather than resolving them on this plugin object.
 */
package com.evdelix.core.server;

import android.app.Service;

import com.evdelix.dynamicload.DLBasePluginService;

public class DLBaseService extends DLBasePluginService {

    public Service getProxyService() {
        return that;
    }

    @Override
    public Object getSystemService(String name) {
        return that.getSystemService(name);
    }
}
