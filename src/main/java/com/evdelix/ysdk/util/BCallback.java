package com.evdelix.ysdk.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp 回调，结果切回主线程
 */
public abstract class BCallback implements Callback {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public abstract void onResponse(String body);

    public abstract void onFailure(IOException e);

    @Override
    public final void onFailure(Call call, final IOException e) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            final String body = response.body().string();
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(body);
                }
            });
        } catch (IOException e) {
            onFailure(call, e);
        }
    }
}
