/*
 * Downloads a URL to a file asynchronously through a lazily created singleton. init must run
 * before download, because download uses the OkHttp client that only init creates. The response
 * body is streamed into saveDir/fileName, and the outcome is reported through DownloadListener,
 * whose methods run on an OkHttp worker thread.
 */
package com.evdelix.ysdk.util;

import com.evdelix.sdk_blend_base.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {

    private static DownloadUtils mInstance;
    private OkHttpClient mClient;

    private DownloadUtils() {
    }

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public synchronized static DownloadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadUtils();
        }
        return mInstance;
    }

    public void init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        mClient = client;
    }

    /**
     * listener may be null, in which case the outcome is only logged.
     */
    public void download(String downUrl, final String saveDir, final String fileName, final DownloadListener listener) {

        Request request = new Request.Builder().url(downUrl).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("下载失败");
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[1024];
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        // A non-2xx status is turned into an exception so that it reaches the same
                        // onFail path as write errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    String savePath = isExistDir(saveDir);
                    LogUtil.d("savePath:" + savePath);
                    File file = new File(savePath, fileName);
                    // FileOutputStream without append mode truncates any existing file of the same
                    // name.
                    fos = new FileOutputStream(file);

                    int hasRead = 0;
                    // Copies in chunks of up to 1024 bytes; read returns -1 only at end of stream,
                    // and only the hasRead bytes actually filled are written.
                    while ((hasRead = is.read(buf)) != -1) {
                        fos.write(buf, 0, hasRead);
                    }
                    fos.flush();
                    LogUtil.d("下载成功");
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFail();
                    }
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        });
    }

    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    public interface DownloadListener {
        void onFail();

        void onSuccess();
    }
}
