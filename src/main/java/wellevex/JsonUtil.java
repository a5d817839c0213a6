/*
 * Builds an object of a given class from JSON text using reflection. fromJson parses the text, and
 * fromJsonObject creates the instance with its no-arg constructor. Each public field is then
 * filled according to its type: numbers and booleans with the opt getters, Strings, arrays of
 * reference types element by element, and any other type as a nested object through recursion. Any
 * exception makes the whole result null.
 */
package wellevex;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtil {
	private static final LogTag log = (new LogTag("JsonUtil"));

	/**
	 * Null means the text was not a JSON object or the mapping failed. Exceptions are only
	 * printed.
	 */
	public static Object fromJson(String jsonString, Class clazz) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			return fromJsonObject(jsonObject, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Object fromJsonObject(JSONObject jsonObject, Class clazz){
		// This guard ends the recursion when a nested value or array element has no object to
		// read.
		if (clazz ==null || jsonObject==null){
			return null;
		}
		try {
			// The class needs an accessible no-arg constructor, or the exception makes the whole
			// result null.
			Object o = clazz.newInstance();
			// getFields returns only public fields, including inherited ones. Non-public fields
			// keep their constructor values.
			Field[] fields = clazz.getFields();
			for (Field field : fields) {
				String fieldTypeString = field.getType().getName();
				log.d(new StringBuilder(String.valueOf(field.getName())).append(":").append(jsonObject.opt(field.getName())).toString());
				// A missing key still overwrites the field: optInt and optLong give 0, optDouble
				// gives NaN and optBoolean gives false. An Integer field therefore gets 0, not
				// null.
				if (fieldTypeString.equals("int")
						|| fieldTypeString.equals(Integer.class.getName())) {
					int value = jsonObject.optInt(field.getName());
					field.set(o, value);
				} else if (fieldTypeString.equals("long") ||
						fieldTypeString.equals(Long.class.getName())) {
					long value = jsonObject.optLong(field.getName());
					field.set(o, value);
				} else if (fieldTypeString.equals("double") ||
						fieldTypeString.equals(Double.class.getName())) {
					double value = jsonObject.optDouble(field.getName());
					field.set(o, value);
				} else if (fieldTypeString.equals("boolean") ||
						fieldTypeString.equals(Boolean.class.getName())) {
					boolean value = jsonObject.optBoolean(field.getName());
					field.set(o, value);
				} else if (fieldTypeString.equals(String.class.getName())) {
					// For a missing key org.json's optString returns an empty string.
					String value = jsonObject.optString(field.getName());
					if (value!=null){
						field.set(o, value);
					}
				} else if (fieldTypeString.startsWith("[L")) {
					JSONArray jsonArrayValue = jsonObject.optJSONArray(field.getName());
					// A missing or empty JSON array leaves the field unchanged.
					if (jsonArrayValue != null && jsonArrayValue.length() > 0) {
						Object[] oList=null;
						// For example, "[Ljava.lang.String;" without its first two characters and
						// the trailing ";" gives "java.lang.String".
						String className = fieldTypeString.substring(2, fieldTypeString.length() - 1);
						Class elementClass = Class.forName(className);
						oList = (Object[]) Array.newInstance(elementClass,jsonArrayValue.length());
						for (int i = 0; i < jsonArrayValue.length(); i++) {
							// A scalar element whose type the chain below does not match leaves
							// its slot null.
							if (jsonArrayValue.get(i) instanceof String
									|| jsonArrayValue.get(i) instanceof Number
									|| jsonArrayValue.get(i) instanceof Boolean) {
								// Each value is read as the array's own type (whole numbers come as Integer)
								if (elementClass == String.class) {
									oList[i] = jsonArrayValue.optString(i);
								} else if (elementClass == Integer.class) {
									oList[i] = jsonArrayValue.optInt(i);
								} else if (elementClass == Long.class) {
									oList[i] = jsonArrayValue.optLong(i);
								} else if (elementClass == Double.class) {
									oList[i] = jsonArrayValue.optDouble(i);
								} else if (elementClass == Boolean.class) {
									oList[i] = jsonArrayValue.optBoolean(i);
								} else if (elementClass.isInstance(jsonArrayValue.get(i))) {
									oList[i] = jsonArrayValue.get(i);
								}
							} else {
								if (oList==null){
									oList = new Object[jsonArrayValue.length()];
								}
								// A JSON null or nested array element makes getJSONObject throw,
								// so the whole outer object comes back null.
								Object item = fromJsonObject(jsonArrayValue.getJSONObject(i), elementClass);
								if (item != null) {
									oList[i]=item;
								}
							}
						}
						field.set(o, oList);

					}
				} else {
					JSONObject jsonObjectValue = jsonObject
							.optJSONObject(field.getName());
					if (jsonObjectValue!=null){
						// The field's declared class is loaded by name and filled recursively. A
						// nested value that is missing or is not an object leaves the field
						// unchanged.
						Object value = fromJsonObject(jsonObjectValue,Class.forName(field.getType().getName()));
						if (value != null) {
							field.set(o, value);
						}
					}
				}
			}
			return o;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


}
