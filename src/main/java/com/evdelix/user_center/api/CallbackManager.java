/*
 * Routes activity results to registered callbacks, and Factory.create is the supplied way to
 * obtain the CallbackManagerImpl implementation.
 */
package com.evdelix.user_center.api;

import android.content.Intent;

public interface CallbackManager {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
