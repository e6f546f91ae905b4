/*
 * Builds a WebShareEntity from a JSON string by copying title, url, content and callbackFunction;
 * malformed JSON throws JSONException, while a missing key or a JSON null ends as an empty string,
 * so no field is left null.
 */
package com.dorbebex.global.share.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class WebShareParse extends AbstractParse {
    public static WebShareEntity getWebShareEntity(String data)
            throws JSONException {
        JSONObject responseJson = new JSONObject(data);
        WebShareEntity webShareEntity = new WebShareEntity();
        webShareEntity.setTitle(dealwithNull(dealwithNullString(responseJson, "title")));
        webShareEntity.setUrl(dealwithNull(dealwithNullString(responseJson, "url")));
        webShareEntity.setContent(dealwithNull(dealwithNullString(responseJson, "content")));
        webShareEntity.setCallbackFunction(dealwithNull(dealwithNullString(responseJson, "callbackFunction")));
        return webShareEntity;
    }
}
