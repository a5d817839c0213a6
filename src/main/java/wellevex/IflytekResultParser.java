/*
 * Joins the recognized words from one JSON result, taking the first "w" of each "cw" list inside
 * the "ws" array.
 */
package wellevex;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

// Used for parsing iFlyTek voice to text result.
public final class IflytekResultParser {
    public static String parseWords(String json) {
        StringBuffer ret = new StringBuffer();
        String word = null;
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                word = obj.getString("w");
                ret.append(word);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

}
