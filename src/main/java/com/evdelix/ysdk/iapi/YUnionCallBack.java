package com.evdelix.ysdk.iapi;

public interface YUnionCallBack<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
