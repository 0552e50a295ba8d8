/*
 * Gson deserializer for Float fields that turns a failed read into 0 instead of an error. A
 * numeric string such as "2.5" parses to 2.5F. A value that getAsFloat rejects, such as "abc", is
 * logged and yields 0F.
 */
package com.fenmeren.wujike.api.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fenmeren.wujike.api.utils.TVTLog;

import java.lang.reflect.Type;

public class FloatJsonDeserializer implements JsonDeserializer<Float>{

    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Float value = 0F;
        try{
            value = json.getAsFloat();
        }catch(Exception e){
            TVTLog.log("FloatJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
        }
        return value;
    }

}
