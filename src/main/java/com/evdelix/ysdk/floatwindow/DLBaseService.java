/*
 * Gives plugin services access to the host proxy Service held in that, and routes getSystemService
 * through it.
 */
package com.evdelix.ysdk.floatwindow;

import android.app.Service;

import com.evdelix.dynamicload.DLBasePluginService;

public class DLBaseService extends DLBasePluginService {

    public DLBaseService() {
        super();
    }

    public Service getProxyService() {
        return that;
    }

    public Object getSystemService(String name) {
        return that.getSystemService(name);
    }
}
