/*
 * Gson deserializer for Integer fields that turns a failed read into 0 instead of an error. A
 * numeric string such as "42" parses to 42. A value that getAsInt rejects, such as "abc", is
 * logged and yields 0.
 */
package com.fenmeren.wujike.api.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenmeren.wujike.api.utils.TVTLog;

import java.lang.reflect.Type;

public class IntegerJsonDeserializer  implements JsonDeserializer<Integer>{

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Integer value = 0;
        try{
            value = json.getAsInt();
        }catch(Exception e){
            TVTLog.log("IntegerJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
        }
        return value;
    }

}
