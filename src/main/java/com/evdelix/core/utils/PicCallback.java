package com.evdelix.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 图片请求回调，结果切回主线程
 */
public abstract class PicCallback implements Callback {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public abstract void onResponse(byte[] bytes);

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
            final byte[] bytes = response.body().bytes();
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(bytes);
                }
            });
        } catch (IOException e) {
            onFailure(call, e);
        }
    }
}
