/*
 * Gson deserializer for String fields. Primitives become their text, so the number 12 becomes
 * "12". A value that getAsString rejects, such as a JSON object, is logged and yields null rather
 * than an exception.
 */
package com.fenmeren.wujike.api.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenmeren.wujike.api.utils.TVTLog;

import java.lang.reflect.Type;

public class StringJsonDeserializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String value = null;
        try{
            value = json.getAsString();
        }catch(Exception e){
            TVTLog.log("StringJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
        }
        return value;
    }

}
