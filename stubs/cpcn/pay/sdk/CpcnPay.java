package cpcn.pay.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the CPCN pay SDK, a billing service: logs the request and answers unpaid. */
public class CpcnPay {

    public static boolean startWxPay(Context context, String appId, String state) {
        Log.i("CpcnPay", "startWxPay appId=" + appId + " state=" + state);
        return false;
    }
}
