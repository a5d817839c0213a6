/*
 * Builds a new object holding the keys of json1 and then json2, so json2 wins on shared keys:
 * {"a":1,"b":2} and {"b":3} give {"a":1,"b":3}. Null inputs are skipped and neither input is
 * changed.
 */
package wellevex;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMerger 
{
  
  public static JSONObject merge(JSONObject json1, JSONObject json2)
  {
    JSONObject merged = new JSONObject();
    try
    {
      for(JSONObject obj : new JSONObject[]{ json1, json2 })
      {
        if(obj != null) 
        {
          Iterator it = obj.keys();
          while(it.hasNext()) 
          {
            String key = (String)it.next();
            merged.put(key, obj.get(key));
          }
        }
      }
    }
    catch(JSONException e) 
    {
    }
    return merged;
  }
}
