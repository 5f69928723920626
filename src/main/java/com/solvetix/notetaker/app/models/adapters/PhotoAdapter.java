package com.solvetix.notetaker.app.models.adapters;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.components.drawables.Photo;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Dies ist der Photo Adapter, welcher für die Serailisierung und Deserailsierung zuständig ist.
 * Genutzt wird hier GSON
 */
public class PhotoAdapter implements JsonSerializer<Photo>, JsonDeserializer<Photo> {

    /**
     * Serialisieren des Photos von Java-Objekt zu JSON
     *
     * @param photo                    Photo which should be serialized (Java Model)
     * @param typeOfSrc                Type of the source
     * @param context                  Context
     * @return                         JsonElement
     */
    @Override
    public JsonElement serialize(Photo photo, Type typeOfSrc, JsonSerializationContext context) {
        // Only bounds, rotation and file name go into the JSON. The bitmap itself is written
        // separately, under the file name.
        JsonObject j = new JsonObject();
        Rect bounds = photo.getObject().getBounds();


        j.addProperty("left", bounds.left);
        j.addProperty("top", bounds.top);
        j.addProperty("right", bounds.right);
        j.addProperty("bottom", bounds.bottom);

        j.addProperty("mRotationDegrees", photo.getmRotationDegrees());
        j.addProperty("fileName", photo.getFileName());

        //Also save the photo bitmap under its file name
        BiCApplication.savePhotoObject(photo.getFileName(), photo.getObject().getBitmap());

        // The data is wrapped as gsonData together with the class name in gsonType, so a reader
        // can pick the class. deserialize reads fileName directly, so it must be given the inner
        // gsonData object, not this wrapper.
        JsonObject c = new JsonObject();
        c.add("gsonData", j);
        c.addProperty("gsonType", Photo.class.getName()); //Needed for polymorphism

        return c;
    }

    /**
     * Deserialisieren des Photos von JSON zu einem Java-Objekt
     *
     * @param json               JsonElement which should be deserialized to a Photo (Java Model)
     * @param typeOfT            Type of the deserialisation
     * @param context            Context
     * @return                   Photo
     * @throws JsonParseException
     */
    @Override
    public Photo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject j = (JsonObject) json;
        String filename = j.get("fileName").getAsString();

        // Both bitmaps are loaded by file name, so the files saved by serialize must still exist
        // under that name.
        Photo p = new Photo(BiCApplication.getOriginalPhotoObject(filename), BiCApplication.getPhotoObject(filename), 0, 0);
        BitmapDrawable b = p.getObject();

        // The saved bounds replace whatever bounds the drawable got at construction. A missing key
        // makes get return null and the read fails.
        Rect r = new Rect(j.get("left").getAsInt(), j.get("top").getAsInt(), j.get("right").getAsInt(), j.get("bottom").getAsInt());
        b.setBounds(r);

        p.setFileName(filename);
        p.setmRotationDegrees(j.get("mRotationDegrees").getAsFloat());

        return p;
    }
}
