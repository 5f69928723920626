/*
 * Keeps a document's pages, each holding drawables, together with a database Document record. The
 * add methods build a Photo, Note, Text, shape or freehand stroke at the given canvas position,
 * append it to the object list of the page at currentPage and return it, so callers hold the same
 * instance the page stores. addPhoto, addNote and addText first create one page when the list is
 * empty, while the other page methods index the list directly. Only pages and isNew carry Gson
 * @Expose and @Since(1.0) annotations; the Document reference does not.
 */
package com.solvetix.notetaker.app.models;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.components.drawables.FreehandStroke;
import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.Note;
import com.solvetix.notetaker.app.components.drawables.Photo;
import com.solvetix.notetaker.app.components.drawables.Text;
import com.solvetix.notetaker.app.components.drawables.shapes.Circle;
import com.solvetix.notetaker.app.components.drawables.shapes.GenericShape;
import com.solvetix.notetaker.app.components.drawables.shapes.Heart;
import com.solvetix.notetaker.app.components.drawables.shapes.Line;
import com.solvetix.notetaker.app.components.drawables.shapes.Square;
import com.solvetix.notetaker.app.components.drawables.shapes.Star;
import com.solvetix.notetaker.app.components.drawables.shapes.Triangle;
import com.solvetix.notetaker.app.models.DAO.Document;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class BiCDocument {

    /**
     * Database record behind this model; setDocumentPaperType writes through it, so it must be set
     * first.
     */
    private Document document;
    @Expose
    @Since(1.0)
    private List<BiCDocumentPage> pages = new ArrayList<BiCDocumentPage>();
    /**
     * Starts true for a new instance; only setNew changes it here.
     */
    @Expose
    @Since(1.0)
    private boolean isNew = true;


    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public List<BiCDocumentPage> getPages() {
        return pages;
    }

    public void setPages(List<BiCDocumentPage> pages) {
        this.pages = pages;
    }

    /**
     * A page is created only when none exist, so currentPage must be 0 then or lie within the
     * existing size; the Photo receives both the original bitmap and the possibly scaled copy.
     */
    public GenericDrawable addPhoto(Bitmap photo, int currentPage, int currentCanvasX, int currentCanvasY) {
        if(getPages().size() == 0) {
            getPages().add(new BiCDocumentPage());
        }

        BiCDocumentPage page = getPages().get(currentPage);
        // Only downscale when both sides exceed the configured photo size
        Bitmap bm = photo;
        if(photo.getWidth() > BiCApplication.getPhotoSize() && photo.getHeight() > BiCApplication.getPhotoSize()) {
            int width = photo.getWidth();
            int height = photo.getHeight();
            float scaleWidth = ((float) BiCApplication.getPhotoSize()) / width;
            float scaleHeight = ((float) BiCApplication.getPhotoSize()) / height;
            // The smaller ratio keeps the aspect ratio and fits both sides: with a photo size of
            // 500, a 2000x1000 bitmap gives 0.25 and 0.5, so 0.25 scales it to 500x250.
            float scaleFactor = Math.min(scaleWidth, scaleHeight);

            Matrix matrix = new Matrix();
            matrix.postScale(scaleFactor, scaleFactor);
            // Filtering is on so the downscaled copy is smoothed; photo itself is still passed on
            // below.
            bm = Bitmap.createBitmap(photo, 0, 0, width, height, matrix, true);
        }
        Photo photoObject = new Photo(photo, bm, currentCanvasX, currentCanvasY);
        page.getObjects().add(photoObject);
        // page is the object already held in the list, so its objects were changed in place before
        // this store.
        getPages().set(currentPage, page);
        return photoObject;
    }

    public GenericDrawable addNote(String message, int currentPage, int canvasCenterX, int canvasCenterY) {
        if(getPages().size() == 0) {
            getPages().add(new BiCDocumentPage());
        }
        BiCDocumentPage page = getPages().get(currentPage);
        Note note = new Note(message, canvasCenterX, canvasCenterY);
        page.getObjects().add(note);
        getPages().set(currentPage, page);
        return note;
    }

    /**
     * Removal uses the list's equality on object, and an object not on the page leaves it
     * unchanged; no page is created, so currentPage must already exist.
     */
    public void deleteObject(Object object, int currentPage) {
        BiCDocumentPage page = getPages().get(currentPage);
        if(object instanceof Photo) {
            // For a photo, the stored file named by getFileName is deleted through BiCApplication
            // before the drawable leaves the page.
            BiCApplication.deletePhotoObject(((Photo) object).getFileName());
        }
        page.getObjects().remove(object);
        getPages().set(currentPage, page);
    }

    public GenericDrawable addText(String message, int currentPage, int canvasCenterX, int canvasCenterY)  {
        if(getPages().size() == 0) {
            getPages().add(new BiCDocumentPage());
        }
        BiCDocumentPage page = getPages().get(currentPage);
        Text text = new Text(message, canvasCenterX, canvasCenterY);
        page.getObjects().add(text);
        getPages().set(currentPage, page);
        return text;
    }

    public void setDocumentPaperType(int paperType) {
        document.setDocumentPaperType(paperType);
    }

    /**
     * Any shapeType other than the five listed cases, including SHAPE_TYPE_SQUARE, yields a
     * Square.
     */
    public GenericDrawable addShape(int shapeType, int currentPage, int canvasCenterX, int canvasCenterY) {
        BiCDocumentPage page = getPages().get(currentPage);
        GenericShape mShape;
        switch (shapeType) {
            case Constants.SHAPE_TYPE_CIRCLE:
                mShape = new Circle(canvasCenterX, canvasCenterY);
                break;
            case Constants.SHAPE_TYPE_TRIANGLE:
                mShape = new Triangle(canvasCenterX, canvasCenterY);
                break;
            case Constants.SHAPE_TYPE_STAR:
                mShape = new Star(canvasCenterX, canvasCenterY);
                break;
            case Constants.SHAPE_TYPE_HEART:
                mShape = new Heart(canvasCenterX, canvasCenterY);
                break;
            case Constants.SHAPE_TYPE_LINE:
                mShape = new Line(canvasCenterX, canvasCenterY);
                break;
            case Constants.SHAPE_TYPE_SQUARE:
            default:
                mShape = new Square(canvasCenterX, canvasCenterY);
        }
        // The page list holds GenericDrawable, so the shape is cast to that type.
        page.getObjects().add((GenericDrawable) mShape);
        getPages().set(currentPage, page);
        return (GenericDrawable) mShape;
    }

    /**
     * The stroke is built from just the pen and colour and added at once; later changes made
     * through the returned object show on the page because it is the same instance.
     */
    public GenericDrawable addFreehandStroke(int pen, String currentPenColor, int currentPage) {
        BiCDocumentPage page = getPages().get(currentPage);
        FreehandStroke mStroke = new FreehandStroke(pen, currentPenColor);
        page.getObjects().add(mStroke);
        return mStroke;
    }

    /**
     * Returns the stroke passed in whether or not the page held it.
     */
    public GenericDrawable removeFreeHandStroke(FreehandStroke mStroke, int currentPage) {
        BiCDocumentPage page = getPages().get(currentPage);
        page.getObjects().remove(mStroke);
        return mStroke;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
