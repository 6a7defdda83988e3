/*
 * Fills beans by reflection. toBean builds the instance and walks its fields, and convert maps
 * each JSON value onto the field's declared type. convert calls back into toBean for nested
 * objects and into itself for list elements, so nesting of any depth is handled. toBeans runs
 * convert on each array element. A reflective failure anywhere comes out as a JSONException naming
 * the class.
 */
package com.xy103.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills plain beans from JSON by field name: each field takes the value of the key of the same
 * name. Fields may be primitives, their wrappers, String, nested beans, and Lists of any of these.
 * Keys that are missing or null leave the field at its default.
 */
public class JSONUtil {

    public static <T> T toBean(JSONObject object, Class<T> cls) throws JSONException {
        try {
            // The class needs a no-argument constructor of any visibility. Without one,
            // NoSuchMethodException becomes the JSONException below.
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            // Superclasses are walked too, so inherited fields are filled. A field in a subclass
            // and one in its superclass with the same name both take the same key.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Synthetic fields, such as an inner class's reference to its outer instance,
                    // are skipped along with static and transient ones.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    String key = field.getName();
                    if (!object.has(key) || object.isNull(key)) {
                        continue;
                    }
                    Object value = convert(object.get(key), field.getType(), field.getGenericType());
                    if (value != null) {
                        field.setAccessible(true);
                        field.set(bean, value);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new JSONException("cannot fill " + cls.getName() + ": " + e);
        }
    }

    public static <T> ArrayList<T> toBeans(JSONArray array, Class<T> cls) throws JSONException {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            if (array.isNull(i)) {
                list.add(null);
            } else {
                // cls is passed as both raw and generic type, so it may be String or Integer as
                // well as a bean. An element that does not fit becomes null: ["1","x"] with
                // Integer gives [1, null].
                list.add(cls.cast(convert(array.get(i), cls, cls)));
            }
        }
        return list;
    }

    /**
     * Converts one JSON value to the given type. Returns null when it does not fit (a number field
     * given text that is not a number), so the field keeps its default.
     */
    private static Object convert(Object value, Class<?> type, Type genericType) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Any JSON value is accepted as text: 5 gives "5", and a nested object gives its JSON
            // text.
            return value.toString();
        }
        if (type == Object.class) {
            return value;
        }
        if (type == int.class || type == Integer.class) {
            // Numbers go through double and are truncated: 3.9 gives 3, and the text "12" gives
            // 12.
            Double d = toDouble(value);
            return d == null ? null : (Object) d.intValue();
        }
        if (type == long.class || type == Long.class) {
            // Integer values skip the double so that longs above 2^53 stay exact. 9007199254740993
            // would otherwise lose its last digit.
            if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
                return ((Number) value).longValue();
            }
            Double d = toDouble(value);
            return d == null ? null : (Object) d.longValue();
        }
        if (type == double.class || type == Double.class) {
            return toDouble(value);
        }
        if (type == float.class || type == Float.class) {
            Double d = toDouble(value);
            return d == null ? null : (Object) d.floatValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            String s = value.toString();
            // Only a real boolean or the text "true"/"false" in any case counts. A JSON 1 gives
            // null.
            if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s)) {
                return Boolean.parseBoolean(s);
            }
            return null;
        }
        if (List.class.isAssignableFrom(type)) {
            if (!(value instanceof JSONArray)) {
                return null;
            }
            Type elementType = Object.class;
            if (genericType instanceof ParameterizedType) {
                elementType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            }
            // For List<List<String>>, the element class is the raw List and the generic type keeps
            // String, so the recursion converts the inner lists too. A raw List leaves its
            // elements as org.json values.
            Class<?> elementClass = elementType instanceof Class ? (Class<?>) elementType
                    : elementType instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) elementType).getRawType()
                    : Object.class;
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // JSON nulls and elements that do not fit become null entries, so the list keeps
                // the array's length.
                list.add(convert(array.get(i), elementClass, elementType));
            }
            return list;
        }
        // Only a JSON object can fill a bean. A number given for a bean field, or an array given
        // for a field that is not a List, yields null.
        if (value instanceof JSONObject) {
            return toBean((JSONObject) value, type);
        }
        return null;
    }

    private static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Text is parsed: "1e3" gives 1000.0, while "abc" gives null.
            return Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
