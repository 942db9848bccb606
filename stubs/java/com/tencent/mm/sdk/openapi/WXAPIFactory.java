/*
 * Stand-in for the WeChat SDK's WXAPIFactory (outside SDK, not served by any registry here).
 * WeChat is not installed: sendReq returns false and nothing answers. Only a test may set
 * payErrCode; a PayReq sent after that is answered the way WeChat answers one: the app's
 * <package>.wxapi.WXPayEntryActivity is started with the answer, which handleIntent hands to
 * the activity's onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** Set only by a test: the errCode WeChat answers a PayReq with (0 paid, -1, -2). */
    public static Integer payErrCode;

    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    static class StandInApi implements IWXAPI {
        final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        public boolean registerApp(String appId) {
            return true;
        }

        public boolean sendReq(BaseReq req) {
            Integer answer = payErrCode;
            if (!(req instanceof PayReq) || answer == null) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_ERR_CODE, answer.intValue());
            context.startActivity(intent);
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }
}
