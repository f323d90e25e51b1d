/*
 * Narrows onSuccess so that it throws no checked exception, so implementers need no try blocks.
 */
package com.LorvoVia.sdk.callback;

import com.LorvoVia.sdk.bean.Auto_BeanHttpError;

/**
 * 请求结果回调
 */
public interface Auto_HttpPostCallback extends Auto_H_HttpPostCallBack
{
    @Override
    void onSuccess(Object obj);

    @Override
    void onFailure(Auto_BeanHttpError error);
}
