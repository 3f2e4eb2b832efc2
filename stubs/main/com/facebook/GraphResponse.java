/* Stand-in for the Facebook SDK's GraphResponse (see FacebookSdk): the answer's JSON, or its error. */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject mGraphObject;
    private final FacebookRequestError mError;

    GraphResponse(JSONObject graphObject, FacebookRequestError error) {
        mGraphObject = graphObject;
        mError = error;
    }

    public JSONObject getJSONObject() {
        return mGraphObject;
    }

    public FacebookRequestError getError() {
        return mError;
    }
}
