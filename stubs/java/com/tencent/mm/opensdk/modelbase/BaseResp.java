// Stand-in for the WeChat open SDK (not served by any registry): WeChat's answer; errCode 0 is success.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
