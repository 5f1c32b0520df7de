package cn.sydania.ads.gtch.google.com.playmadsdk.Model.Http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Description：网络请求后返回结果监听接口
 */

public interface HttpResponseListener {
    void onHttpResponse(int responseCode,Map<String, List<String>> headerFields, InputStream inputResponse);
}
