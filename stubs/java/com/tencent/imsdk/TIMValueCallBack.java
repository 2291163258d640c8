// Stand-in for the Tencent IM SDK's TIMValueCallBack (plain in-memory stand-in).
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
