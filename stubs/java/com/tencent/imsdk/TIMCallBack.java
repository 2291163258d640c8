// Stand-in for the Tencent IM SDK's TIMCallBack (a cloud chat service: plain in-memory stand-in).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
