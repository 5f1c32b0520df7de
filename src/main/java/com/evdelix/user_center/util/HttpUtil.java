/*
 * Wraps one shared OkHttpClient for asynchronous GET and JSON POST requests, with optional mutual
 * TLS. The private constructor builds the client with 20-second timeouts the first time the
 * singleton is created. After that, get and post use whatever client sClient holds at the moment
 * of the call. setCertificates loads a client key store and server certificates into an SSLContext
 * and rebuilds sClient from the same builder, so later requests use those TLS settings and
 * 5-second timeouts.
 */
package com.evdelix.user_center.util;

import android.util.Log;

import com.evdelix.core.utils.GsonCreator;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Okhttp  封装类
 */

public class HttpUtil {

    /**
     * Shared client used by every request; setCertificates replaces it with a newly built one
     * rather than changing it in place.
     */
    private static OkHttpClient sClient = null;
    /**
     * Kept so later configuration starts from the same builder; the 20-second timeouts stay in it
     * until setCertificates overwrites them.
     */
    private static OkHttpClient.Builder sBuilder = null;

    private static HttpUtil sInstance;
    private HttpUtil(){

        // The static builder check keeps a second construction from rebuilding the client.
        if (sBuilder == null){
            sBuilder = new OkHttpClient.Builder();
            sBuilder.connectTimeout(20, TimeUnit.SECONDS); //设置超时
            sBuilder.readTimeout(20,TimeUnit.SECONDS);
            sBuilder.writeTimeout(20,TimeUnit.SECONDS);
            sClient = sBuilder.build();
        }
    }

    /**
     * Creates the single instance lazily on the first call, which is also when sClient first
     * exists.
     */
    public static HttpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HttpUtil();
        }

        return sInstance;
    }

    /**
     * Enqueues a plain GET. OkHttp runs the callback on its own worker thread, not the Android
     * main thread.
     */
    public void get(String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = sClient.newCall(request);
        call.enqueue(callback);
    }

    public void post(String url, Map<String, Object> params, Callback callback) {

        // Logs the parameters as JSON for debugging; GsonCreator serializes the request body
        // separately below.
        Log.d(UserCenterInfo.TAG, "post data = " + new Gson().toJson(params));
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The map is sent as a JSON object; for example, a map holding uid 7 becomes {"uid":7}
        // with the UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.create(JSON,
                GsonCreator.create().toJson(params));
        Request request = new Request.Builder()
                .url(url)
                .addHeader("content-type", "application/json")
                .post(requestBody)
                .build();
        // Asynchronous like get: the method returns at once, and the result arrives through
        // callback.
        sClient.newCall(request).enqueue(callback);
    }

    /**
     * 设置https请求证书
     * @param serverCertificate 服务端提供的CA证书
     * @param clientCertificate 客户端的证书
     */
    public void setCertificates(InputStream serverCertificate, InputStream clientCertificate) {
        try {
            // If the context cannot be created or initialized, the error is printed and sClient is
            // left as it was, so requests go on without these certificates.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Key managers present the client certificate, and trust managers accept only the
            // given server certificates. A null array from either helper lets SSLContext fall back
            // to its default for that part.
            sslContext.init(getKeyManagers(clientCertificate), getTrustManagers(serverCertificate), new SecureRandom());

            sBuilder.sslSocketFactory(sslContext.getSocketFactory());
            // These 5-second timeouts replace the constructor's 20-second ones for every client
            // built afterwards.
            sBuilder.connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS);

            // Calls already enqueued keep the previous client; only later get and post calls pick
            // up this one.
            sClient = sBuilder.build();

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no stream is given or loading fails, and TLS then runs without an explicit
     * client key.
     */
    private KeyManager[] getKeyManagers(InputStream cerInputStream) {
        KeyManager[] keyManagers = null;
        //获取客户端的证书密钥
        if (cerInputStream == null) {
            Log.d(UserCenterInfo.TAG, "clientCertificate ==null");
        }
        if (cerInputStream != null) {
            try {
                // The client key store is read in BKS format, and the same passphrase both opens
                // the store and recovers its key.
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                //将客户端证书密钥存入KeyStore
                clientKeyStore.load(cerInputStream, "password".toCharArray());
                // The stream is closed only after a successful load; if loading throws, it is left
                // open.
                cerInputStream.close();

                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, "password".toCharArray());

                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (IOException | CertificateException | NoSuchAlgorithmException
                    | UnrecoverableKeyException | KeyStoreException e) {
                e.printStackTrace();
            }
        }

        return keyManagers;

    }

    /**
     * trust manager
     */
    private TrustManager[] getTrustManagers(InputStream... cerInputStreams) {

        // Stays null if a certificate fails to parse or the store cannot be set up.
        TrustManager[] trustManagers = null;

        if (cerInputStreams == null) {
            throw new RuntimeException("assets 缺少cer");
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // Loading with null creates an empty in-memory store, so only the certificates added
            // below are trusted.
            keyStore.load(null);

            int index = 0;
            for (InputStream cerInputStream : cerInputStreams) {

                // Each certificate gets its index as alias, so aliases stay unique; for example,
                // streams 0 and 1 become entries "0" and "1".
                String certificateAlias = Integer.toString(index);
                index++;
                //设置证书到KeyStore中
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(cerInputStream));

                // Each stream is closed right after its certificate is read.
                if (cerInputStream != null) {
                    cerInputStream.close();
                }
            }

            // TrustManagerFactory
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());

            // The resulting trust managers accept only chains that end in this store's
            // certificates, not the system CAs.
            trustManagerFactory.init(keyStore);

            trustManagers = trustManagerFactory.getTrustManagers();

        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            e.printStackTrace();
        }


        return trustManagers;
    }


}
