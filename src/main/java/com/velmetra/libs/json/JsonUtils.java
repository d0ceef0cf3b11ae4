/*
 * Converts between org.json objects and plain Java objects by reflection over each class's own
 * declared fields, matching fields to JSON keys by name. fromJson and parseObject build an object
 * and fill its String, number, boolean, List and nested object fields, recursing through
 * toObjectList for list elements and passing the parent as the outer instance to non-static member
 * classes. toJson and serialize walk the same kind of fields to build a JSON string by hand, with
 * quote escaping text and serializeList writing list elements. Errors are swallowed throughout,
 * leaving fields unchanged or returning null, and the opt helpers read one key with a fixed
 * fallback.
 */
package com.velmetra.libs.json;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重要说明：该JSON库仅支持成员变量序列化和反序列化!
 */
public abstract class JsonUtils {

    /**
     * 反序列化格式的JSON字符串为对象
     * @param jsonString
     * @param clazz Class类型
     * @return
     */
    public static Object fromJson(String jsonString, Class clazz) {
        // Any parse or build failure is swallowed and yields null; a top-level class is built with
        // no outer instance, so it needs a no-argument constructor that newInstance can call.
        try {
            return parseObject(new JSONObject(jsonString), clazz, null);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 将JSONObject转成java对象
     *
     * @param obj
     * @param clazz
     * @param outer 如果是非静态内部类，就需要用到通过头部的方法创建对象;否则会throw newInstantce() exception.
     * @return
     */
    public static Object parseObject(JSONObject obj, Class clazz, Object outer) {
        Object o = null;
        try {
            // With no outer, the no-argument constructor is used; with one, the first declared
            // constructor is called with outer as its only argument, which matches the implicit
            // enclosing-instance parameter of an inner class that declares no other constructor.
            // If construction fails, o stays null, each instance-field set below throws inside its
            // own try, and null is returned.
            if (outer == null) {
                o = clazz.newInstance();
            } else {
                //非静态内部类通过外部类实例创建对象
                Constructor cons = clazz.getDeclaredConstructors()[0];
                cons.setAccessible(true);
                o = cons.newInstance(outer);
            }
        } catch (Exception e2) {
        }

        //获取类中定义的所有变量(包括成员对象变量,即嵌套对象,但不包括继承的父类中的变量)
        Field[] fields = clazz.getDeclaredFields();

        // Fields absent from the JSON keep whatever the constructor gave them, and a failed
        // conversion also leaves the field untouched, except in the String branch.
        for (Field fd : fields) {
            fd.setAccessible(true);

            //获取字段变量类型
            Class<?> fieldType = fd.getType();

            //获取字段变量名称
            String fieldName = fd.getName();

            //如果字段名称在JSONObject中存在
            if (obj.has(fieldName)) {
                //获取字段变量类型(String)
                String fieldTypeStr = fieldType.getName();

                // Dispatch is on the declared type name, so a field typed as another List
                // implementation falls to the default branch, which only handles JSON object
                // values.
                switch (fieldTypeStr) {
                    case "java.lang.String":
                        try {
                            String valueStr = obj.getString(fieldName);
                            // Text equal to the word null is stored as an empty string, and the
                            // catch below also stores an empty string, so a present key sets a
                            // String field to its text or to empty.
                            if (valueStr.equals("null")) {
                                valueStr = "";
                            }
                            fd.set(o, valueStr);
                        } catch (Exception ee) {
                            //取值失败时设置为空字符串
                            try {
                                fd.set(o, "");
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Primitive and wrapper targets share a branch; fd.set unboxes for primitive
                    // fields, and a value that cannot be read leaves the field as constructed.
                    case "int":
                    case "java.lang.Integer":
                        try {
                            fd.set(o, obj.getInt(fieldName));
                        } catch (Exception ee) {
                        }
                        break;
                    case "float":
                    case "java.lang.Float":
                        // The value is read through getString and parsed with Float.valueOf, e.g.
                        // 2.5 gives 2.5f; text that cannot be parsed leaves the field unchanged.
                        try {
                            //解析JSON字符串中的数字为float类型(包括0.0)
                            fd.set(o, Float.valueOf(obj.getString(fieldName)));
                        } catch (Exception ee) {
                        }
                        break;
                    case "long":
                    case "java.lang.Long":
                        try {
                            fd.set(o, obj.getLong(fieldName));
                        } catch (Exception ee) {
                        }
                        break;
                    case "double":
                    case "java.lang.Double":
                        try {
                            fd.set(o, obj.getDouble(fieldName));
                        } catch (Exception ee) {
                        }
                        break;
                    case "boolean":
                    case "java.lang.Boolean":
                        try {
                            fd.set(o, obj.getBoolean(fieldName));
                        } catch (Exception ee) {
                        }
                        break;
                    case "java.util.List":
                    case "java.util.ArrayList":
                        try {
                            //得到当前字段的value值
                            Object value = obj.get(fieldName);
                            //得到当前类字段变量类型
                            Type genericType = fd.getGenericType();
                            // Stripping the brackets and the raw type name leaves the element
                            // class name, e.g. java.util.List<com.x.Item> becomes
                            // java.util.Listcom.x.Item>, then com.x.Item>, then com.x.Item.
                            String strList = genericType.toString().replace("<", "").replace(fieldType.getName(), "").replace(">", "");
                            //使用反射得到类Class对象
                            Class elementClass = Class.forName(strList);
                            // A non-array value is ignored. The current object o is offered as
                            // outer, so an element class that is a non-static member class is
                            // constructed with o as its enclosing instance.
                            if (value instanceof JSONArray) {
                                //将JSONArray转成对象列表
                                ArrayList<Object> objList = toObjectList((JSONArray) value, elementClass, outerFor(elementClass, o));
                                fd.set(o, objList);
                            }
                        } catch (Exception ee) {
                        }
                        break;
                    default:
                        // Only JSON object values are converted, recursively through parseObject;
                        // arrays, strings, numbers and null leave the field as it was.
                        try {
                            //得到当前字段的value值
                            Object value = obj.get(fieldName);
                            //使用反射得到类Class对象
                            Class fieldClass = Class.forName(fieldType.getName());
                            if (value instanceof JSONObject) {
                                // Only non-static member classes receive o as their outer
                                // instance; other field types are built with their no-argument
                                // constructor.
                                fd.set(o, parseObject((JSONObject) value, fieldClass, outerFor(fieldClass, o)));
                            }
                        } catch (Exception ee) {
                        }
                        break;
                } //end switch
            } //end if
        }

        // The object is returned even when some fields failed, carrying whatever was set.
        return o;
    }

    private static Object outerFor(Class type, Object owner) {
        // isMemberClass excludes top-level, local and anonymous classes, so only inner classes
        // declared directly in another class get an owner; a static nested class yields null and
        // is built with newInstance.
        return type.isMemberClass() && !Modifier.isStatic(type.getModifiers()) ? owner : null;
    }

    /**
     * 序列化
     *
     * @param obj 要序列化的对象
     * @return
     */
    public static String toJson(Object obj) {
        String result = "{}";
        // A null object gives an empty JSON object rather than null.
        if (obj == null) {
            return result;
        }

        result = serialize(obj);
        return result;
    }

    //将字符串转义并加上双引号
    public static String quote(final String string) {
        // Null and empty both become a pair of quotes, so a null String field is written as empty
        // text, not JSON null.
        if (string == null || string.isEmpty()) {
            return "\"\"";
        }

        char c = 0;
        int len = string.length();
        // Shift binds looser than addition, so the capacity is (len + 2) * 16; for a 3-character
        // string that is 80.
        StringBuilder sb = new StringBuilder(len + 2 << 4);
        sb.append('"');
        for (int i = 0; i < len; i += 1) {
            c = string.charAt(i);
            switch (c) {
                case '\\':
                case '"':
                    sb.append("\\");
                    sb.append(c);
                    break;
                // A slash is written as \/, which JSON readers decode back to a plain slash;
                // characters not listed in this switch are copied unchanged.
                case '/':
                    sb.append("\\");
                    sb.append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    sb.append(c);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * 把list字段值转换为json
     *
     * @param list
     * @return
     */
    public static String serializeList(List list) {
        StringBuilder json = new StringBuilder();

        // Every element is followed by a comma, including the last, so the caller must overwrite
        // the final character; an empty list yields an empty string, which is why serialize skips
        // empty lists.
        for (Object listObj : list) {
            if (listObj instanceof String) {
                json.append(quote((String) listObj));
                json.append(",");
            } else if (listObj instanceof Boolean || listObj instanceof Integer || listObj instanceof Long || listObj instanceof Float || listObj instanceof Double) {
                json.append(listObj);
                json.append(",");
            } else {
                json.append(serialize(listObj));
                json.append(",");
            }
        }

        return json.toString();
    }

    /**
     * 将JSONArray转成String列表
     *
     * @param jsonArray
     * @return
     */
    public static ArrayList toStringList(JSONArray jsonArray) {
        try {
            // Returns null rather than an empty list for a null or empty array, and also when any
            // element is not a String, since the failed cast is swallowed.
            if (jsonArray == null) {
                return null;
            }

            if (jsonArray.length() > 0) {
                int size = jsonArray.length();
                ArrayList<String> list = new ArrayList<String>(size);
                for (int i = 0; i < size; i++) {
                    list.add((String) jsonArray.get(i));
                }
                return list;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 把JSONArray转换为ArrayList
     *
     * @param jsonArray
     * @param arrayObjClass ArrayList子类的Class
     * @param outer      如果为非静态内部类，且在arrayObjClass中存在内部子类的ArrayList，就需要指定outer(outer为arrayObjClass的实例).
     * @return
     */
    public static ArrayList toObjectList(JSONArray jsonArray, Class arrayObjClass, Object outer) {
        // JSON object elements become arrayObjClass instances via parseObject with the same outer;
        // strings, numbers and nested arrays are added as the raw org.json values. If reading an
        // element throws, the list built so far is returned.
        ArrayList<Object> list = new ArrayList<Object>(jsonArray.length());
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.get(i) instanceof JSONObject) {
                    Object obj = parseObject(jsonArray.getJSONObject(i), arrayObjClass, outer);
                    list.add(obj);
                } else {
                    list.add(jsonArray.get(i));
                }
            }
        } catch (Exception e) {

        }

        return list;
    }

    /**
     * 将JSONObject转换为String MAP
     *
     * @param mapObject
     * @return
     */
    public static HashMap toStringMap(JSONObject mapObject) {
        if (mapObject == null) {
            return null;
        }
        try {
            // Every value is read with getString, and if any read throws, the whole map is dropped
            // and null is returned.
            Iterator<String> it = mapObject.keys();
            HashMap strMap = new HashMap();
            while (it.hasNext()) {
                String key = it.next();
                String val = mapObject.getString(key);
                strMap.put(key, val);
            }
            return strMap;
        } catch (JSONException e) {
        }
        return null;
    }

    public static JSONArray optJsonArray(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            // An empty array is reported as null, the same as a missing key or a non-array value,
            // so callers test only for null.
            return jsonArray.length() > 0 ? jsonArray : null;
        } catch (JSONException e) {
        }
        return null;
    }

    public static boolean optBooleanOr(JSONObject jsonObject, String key, boolean defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        try {
            // A missing key or a value that getBoolean cannot convert falls back to defaultValue.
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
        }
        return defaultValue;
    }

    /**
     * 序列化对象
     *
     * @param obj 序列化的java对象
     * @return
     */
    public static String serialize(Object obj) {
        // Only the object's own declared fields are written, static ones included, and fields of
        // types other than String, the numeric and boolean primitives and wrappers, List and
        // ArrayList are skipped.
        Field[] fields = obj.getClass().getDeclaredFields();
        StringBuilder jsonStr = new StringBuilder(fields.length << 4);
        jsonStr.append("{");

        for (Field fd : fields) {
            fd.setAccessible(true);

            //获取字段变量类型
            Class<?> fieldType = fd.getType();

            //获取字段变量名称
            String fieldName = fd.getName();

            //跳过非静态内部类中指向外部类实例的字段
            if (fieldName.contains("this$")) {
                continue;
            }

            //获取字段变量类型(String)
            String fieldTypeStr = fieldType.getName();

            switch (fieldTypeStr) {
                case "java.lang.String":
                    try {
                        jsonStr.append("\"");
                        jsonStr.append(fieldName);
                        jsonStr.append("\":");
                        // quote turns a null value into empty quotes, so a null String field still
                        // produces its key.
                        jsonStr.append(quote((String) fd.get(obj)));
                        jsonStr.append(",");
                    } catch (Exception e) {
                    }
                    break;
                case "int":
                case "java.lang.Integer":
                case "long":
                case "java.lang.Long":
                case "float":
                case "java.lang.Float":
                case "double":
                case "java.lang.Double":
                case "boolean":
                case "java.lang.Boolean":
                    try {
                        jsonStr.append("\"");
                        jsonStr.append(fieldName);
                        jsonStr.append("\":");
                        // Values are appended through their toString, so a null wrapper field is
                        // written as null and 0.1f as 0.1.
                        jsonStr.append(fd.get(obj));
                        jsonStr.append(",");
                    } catch (Exception e) {
                    }
                    break;
                case "java.util.List":
                case "java.util.ArrayList":
                    try {
                        List listObj = (List) fd.get(obj);
                        // Null and empty lists are left out. serializeList ends with a comma,
                        // which setCharAt turns into the closing bracket; e.g. elements 1 and 2
                        // give [1,2, and then [1,2].
                        if (listObj != null && !listObj.isEmpty()) {
                            jsonStr.append("\"");
                            jsonStr.append(fieldName);
                            jsonStr.append("\":");
                            jsonStr.append("[");
                            jsonStr.append(serializeList(listObj));
                            jsonStr.setCharAt(jsonStr.length() - 1, ']');
                            jsonStr.append(",");
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }

        //只要对象中没有存在值,就给与一个默认值{}
        if (jsonStr.length() == 1) {
            // An object with no written fields holds only the opening brace; this extra brace
            // gives the final overwrite a character to replace, producing {}.
            jsonStr.append("}");
        }

        //替换json最外层最后的一个','为'}'
        jsonStr.setCharAt(jsonStr.length() - 1, '}');

        // Every written field ends with a comma, and the overwrite above turns the last one into
        // the closing brace, e.g. {"a":1, becomes {"a":1}.
        return jsonStr.toString();

    }

    /**************************************** shortcut functions *************************************************/
    public static JSONObject optJsonObject(JSONObject jsonObject, String key) {
        // Each shortcut returns a fixed fallback, null, empty text, 0 or false, both for a null
        // JSONObject and when the key is missing or its value cannot be converted.
        if (jsonObject == null) {
            return null;
        }
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {

        }
        return null;
    }

    public static String optString(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return "";
        }
        try {
            // A missing key gives empty text, the same as a null object, so callers cannot tell
            // the two cases apart.
            return jsonObject.getString(key);
        } catch (JSONException e) {

        }
        return "";
    }

    public static int optInt(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return 0;
        }
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {

        }
        return 0;
    }

    public static long optLong(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return 0;
        }
        try {
            return jsonObject.getLong(key);
        } catch (JSONException e) {
        }
        return 0;
    }

    public static double optDouble(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return 0d;
        }
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
        }
        return 0d;
    }

    public static boolean optBoolean(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return false;
        }
        try {
            // Behaves as optBooleanOr with a fallback of false.
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
        }
        return false;
    }

}
