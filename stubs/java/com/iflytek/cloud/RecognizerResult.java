// Stand-in for iFlytek's RecognizerResult (com.iflytek.cloud): recognized words as a JSON text,
// {"ws":[{"cw":[{"w":"..."}]}, ...]}.
package com.iflytek.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }

    /** The JSON form of {@code text}: one word per whitespace-separated part. */
    static RecognizerResult of(String text) {
        try {
            JSONArray words = new JSONArray();
            for (String part : text.trim().split("\\s+")) {
                words.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", part))));
            }
            return new RecognizerResult(new JSONObject().put("ws", words).toString());
        } catch (JSONException cannotHappen) {
            throw new IllegalStateException(cannotHappen);
        }
    }
}
