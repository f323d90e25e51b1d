/*
 * Receives either the response JSONObject or an error from Auto_HttpClientEx, on the main thread.
 */
package com.LorvoVia.sdk.callback;

import com.LorvoVia.sdk.bean.Auto_BeanHttpError;

/**
 * 请求结果回调，onSuccess抛出异常时按解析错误处理
 */
public interface Auto_H_HttpPostCallBack
{
    void onSuccess(Object obj) throws Exception;

    void onFailure(Auto_BeanHttpError error);
}
