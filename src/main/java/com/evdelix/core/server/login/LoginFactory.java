/*
 * Chooses the ILogin used by LoginManager; each call returns a new UnionLogin, because case 1 and
 * the default branch build the same class.
 */
package com.evdelix.core.server.login;

import com.evdelix.core.interfaces.ILogin;

class LoginFactory {
    static ILogin getLoginInstance(int type) {
        ILogin iLogin;
        switch (type) {
            case 1:
                iLogin = new UnionLogin();
                break;
            default:
                iLogin = new UnionLogin();
                break;
        }
        return iLogin;
    }
}
