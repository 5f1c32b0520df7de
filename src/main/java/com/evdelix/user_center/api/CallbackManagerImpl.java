package com.evdelix.user_center.api;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 requestCode 分发 onActivityResult 回调
 */
public class CallbackManagerImpl implements CallbackManager {

    private static final int REQUEST_CODE_OFFSET = 0xface;

    private Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public enum RequestCodeOffset {
        Logout;

        public int toRequestCode() {
            return REQUEST_CODE_OFFSET + ordinal();
        }
    }
}
