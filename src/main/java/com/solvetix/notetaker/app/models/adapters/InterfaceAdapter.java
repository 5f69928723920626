package com.solvetix.notetaker.app.models.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Polymorphic adapter for fields declared as an interface or base type. Each object is written as
 * {"gsonType": class name, "gsonData": data} and read back as the class named in gsonType.
 *
 * @param <T> the declared type the adapter is registered for
 */
public class InterfaceAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    /**
     * Serializes src as its runtime class and wraps the result with that class name. A class
     * whose own adapter already wrote the wrapper, such as {@link PhotoAdapter}, is returned as
     * it is, so it is not wrapped twice.
     */
    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement data = context.serialize(src, src.getClass());

        if (data.isJsonObject() && data.getAsJsonObject().has("gsonType")) {
            return data;
        }

        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("gsonType", src.getClass().getName());
        wrapper.add("gsonData", data);

        return wrapper;
    }

    /**
     * Hands the inner gsonData to Gson as the class named in gsonType, so a class adapter such as
     * {@link PhotoAdapter} gets the unwrapped object.
     */
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject wrapper = json.getAsJsonObject();
        String className = wrapper.get("gsonType").getAsString();

        Class<?> klass;
        try {
            klass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new JsonParseException(e);
        }

        return context.deserialize(wrapper.get("gsonData"), klass);
    }
}
