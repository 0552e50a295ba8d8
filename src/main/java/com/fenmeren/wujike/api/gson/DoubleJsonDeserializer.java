/*
 * Gson deserializer for Double fields that turns a failed read into 0 instead of an error. A
 * numeric string such as "1.5" parses to 1.5. A value that getAsDouble rejects, such as "abc", is
 * logged and yields 0.
 */
package com.fenmeren.wujike.api.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenmeren.wujike.api.utils.TVTLog;

import java.lang.reflect.Type;

public class DoubleJsonDeserializer implements JsonDeserializer<Double>{

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Double value = 0d;
        try{
            value = json.getAsDouble();
        }catch(Exception e){
            TVTLog.log("DoubleJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
        }
        return value;
    }

}
