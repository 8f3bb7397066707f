/*
 * Callbacks for the three share outcomes, each given a JSON object.
 */
package com.velmefen.vr.share;

import org.json.JSONObject;

public interface ShareCallback {
    void onShareSuccess(JSONObject obj);

    void onShareError(JSONObject obj);

    void onShareCancel(JSONObject obj);
}
