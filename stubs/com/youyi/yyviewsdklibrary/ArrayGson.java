// Stand-in for the vendor library class ArrayGson: parses a JSON array into a list through Gson.
package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ArrayGson {

    public <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        // Null or empty input gives an empty list, not null.
        return list == null ? new ArrayList<T>() : list;
    }
}
