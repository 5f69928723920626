package com.solvetix.notetaker.app.models.adapters;

import android.text.Spanned;
import android.util.Log;

import com.solvetix.notetaker.app.components.ExtendedHtml;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Dieser Adapter ist dafür verantwortlich den Spanned Text als JSON Objekt zu speichern und den JSON Text wieder als Spanned Text anzuzeigen
 */
public class SpannedTextAdapter implements JsonSerializer<Spanned>, JsonDeserializer<Spanned> {
    /**
     * Deserilisieren des Spanned Text
     *
     * @param json    Der JsonElement welcher deserilisiert werden soll
     * @param typeOfT Typ der Deserialisierung
     * @param context Der Context
     * @return Spanned importierter HTMl Text
     * @throws JsonParseException
     */
    @Override
    public Spanned deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The value is a single JSON string of HTML. The round trip keeps only the styling that
        // ExtendedHtml writes and reads back.
        return ExtendedHtml.fromHtml(json.getAsString());
    }

    /**
     * Dies serilisiert den Spanned Text in ein JSON Objekt
     *
     * @param text        Der Spanned Text welcher serilisiert werden soll
     * @param typeOfSrc   Typ des Quelltextes
     * @param context     Der Context
     * @return String konvertierter HTML-Code aus dem Spanned Text
     */
    @Override
    public JsonElement serialize(Spanned text, Type typeOfSrc, JsonSerializationContext context) {
        Log.i("Saving", ExtendedHtml.toHtml(text));
        return new JsonPrimitive(ExtendedHtml.toHtml(text));
    }
}
