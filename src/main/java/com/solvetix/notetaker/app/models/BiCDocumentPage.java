/*
 * Holds one page's drawables in insertion order; BiCDocument adds and removes entries through
 * getObjects, and Gson includes the list via its @Expose and @Since(1.0) annotations.
 */
package com.solvetix.notetaker.app.models;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class BiCDocumentPage {

    @Expose
    @Since(1.0)
    List<GenericDrawable> objects = new ArrayList<GenericDrawable>();

    public BiCDocumentPage() {

    }

    public List<GenericDrawable> getObjects() {
        return objects;
    }

    public void setObjects(List<GenericDrawable> objects) {
        this.objects = objects;
    }
}
