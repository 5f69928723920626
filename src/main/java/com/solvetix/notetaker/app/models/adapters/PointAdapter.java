package com.solvetix.notetaker.app.models.adapters;

import android.graphics.Point;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Der Point Adapter.
 */
public class PointAdapter implements JsonSerializer<Point>, JsonDeserializer<Point> {


    /**
     * Deserialize uses the JSON-Element for the rebuilding the Model-Object.
     * @param json Instance of a JSON-Element
     * @param typeOfT Type to build
     * @param context Context, ignored
     * @return Point
     * @throws JsonParseException
     */
    @Override
    public Point deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Point p = new Point();
        // The element must be a JSON object holding integer keys x and y. If either key is
        // missing, get returns null and the read fails.
        JsonObject j = (JsonObject) json;

        p.set(j.get("x").getAsInt(), j.get("y").getAsInt());

        return p;
    }

    /**
     * Serialize parses the Model-Object into a JSOn object.
     * @param point Point
     * @param typeOfSrc Type
     * @param context Context, ignored
     * @return JsonElement
     */
    public JsonElement serialize(Point point, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the same keys deserialize reads. Point(3, 7) becomes {"x":3,"y":7}.
        JsonObject j = new JsonObject();

        j.addProperty("x", point.x);
        j.addProperty("y", point.y);

        return j;

    }

}
