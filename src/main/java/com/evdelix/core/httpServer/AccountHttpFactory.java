/*
 * Supplies callers' IAccountHelper, the object returned by NewAccountHttpHelper.getInstance().
 */
package com.evdelix.core.httpServer;

import com.evdelix.core.interfaces.IAccountHelper;

public class AccountHttpFactory {

    public static IAccountHelper createAccountHelper(){
        return NewAccountHttpHelper.getInstance();
    }
}
