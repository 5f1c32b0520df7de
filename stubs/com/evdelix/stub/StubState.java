// Stands in for the SDK maker's backend database (accounts, codes, orders): in-memory state of StubServer.
package com.evdelix.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class StubState {

    static class Account {
        String uid, account, hash, plain, tel, token;
    }

    static class Order {
        String sn, uid, outTradeNo, product, totalCharge, payType;
        boolean paid, callback;
    }

    final JsonObject data;
    final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> byUid = new HashMap<>();
    final Map<String, Account> byTel = new HashMap<>();
    final Map<String, Account> byOpenId = new HashMap<>();
    final Map<String, Account> codes = new HashMap<>();
    final Map<String, Account> accessTokens = new HashMap<>();
    final Map<String, String> reserved = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String> virtualCodes = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    private int nextUid = 10000001, nextOrder = 1;

    StubState(JsonObject data) {
        this.data = data;
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String password() {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    /** Creates an account; plain is the password when the server made it up (else null), hash is md5(p + md5(p)). */
    Account create(String account, String hash, String plain) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.account = account;
        a.hash = hash;
        a.plain = plain;
        a.token = hex(16);
        accounts.put(account, a);
        byUid.put(a.uid, a);
        return a;
    }

    /** A free account name with the given prefix. */
    String freeName(String prefix) {
        String name;
        do {
            name = prefix + digits(8);
        } while (accounts.containsKey(name) || reserved.containsKey(name));
        return name;
    }

    Order order(String uid) {
        Order o = new Order();
        o.sn = "EV" + System.currentTimeMillis() + String.format("%04d", nextOrder++);
        o.uid = uid;
        orders.put(o.sn, o);
        return o;
    }
}
