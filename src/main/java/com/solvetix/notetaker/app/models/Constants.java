/*
 * Groups the app's fixed numbers: page layout, canvas zoom and undo limits, default note, text,
 * photo and shape geometry, and integer codes for shape types, pens, sizes and screen density.
 * Codes within a group are distinct small integers, so callers can switch on them as
 * BiCDocument.addShape does with the shape types.
 */
package com.solvetix.notetaker.app.models;

import android.graphics.Color;
import android.graphics.Typeface;

public class Constants {

    public static final long SPLASH_TIME = 1000;


    /////////// BiCDocument

    public static final int DEFAULT_PAGE_COUNT = 3; // default page count for each document
    public static final float PAGE_PADDING_RATIO = 0.05f; // padding ratio for page in thumbnail
    public static final int BINDER_POSITION_LEFT = 2;
    public static final int BINDER_POSITION_TOP = 1;
    public static final int BINDER_POSITION_NONE = 0;

    /////////// Canvas

    public static final int HANDLE_SIZE = 10;
    public static final int UNDO_STACK_SIZE = 50;
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 2f;


    /////////// Note

    public static final Typeface NOTE_TYPEFACE_DEFAULT = Typeface.DEFAULT;
    public static final float NOTE_TEXT_DEFAULT_SIZE = 20;
    /**
     * Unlike its neighbours this field is not final, so any code can reassign it at runtime and
     * every later reader sees the new value.
     */
    public static int DEFAULT_NOTE_TEXT_OFFSET_LEFT = 10;
    public static final int DEFAULT_NOTE_TEXT_OFFSET_RIGHT = 13;
    public static final float DEFAULT_NOTE_TEXT_OFFSET_TOP = 20;

    /////////// Text
    public static final int TEXT_DEFAULT_SIZE = 20;
    public static final int TEXT_DEFAULT_SIZE_RETINA = 40;

    /////////// Photo


    public static final int PHOTO_NORMAL_SIDE = 250;
    public static final int PHOTO_LARGE_SIDE = 500;

    /////////// Generic Shape

    public static final int SHAPE_TYPE_SQUARE = 0;
    public static final int SHAPE_TYPE_CIRCLE = 1;
    public static final int SHAPE_TYPE_TRIANGLE = 2;
    public static final int SHAPE_TYPE_STAR = 3;
    public static final int SHAPE_TYPE_HEART = 4;
    public static final int SHAPE_TYPE_LINE = 5;

    public static final int DEFAULT_SHAPE_FILL_COLOR = Color.WHITE;
    public static final int DEFAULT_SHAPE_STROKE_COLOR = Color.BLACK;

    /**
     * Option codes, separate from the colour values themselves: 0 picks the stroke colour and 1
     * the fill colour.
     */
    public static final int SHAPE_OPTION_STROKE_COLOR = 0;
    public static final int SHAPE_OPTION_FILL_COLOR = 1;

    public static final int DEFAULT_SHAPE_STROKE_WIDTH = 10;

    public static final float DEFAULT_SQUARE_WIDTH = 150f;

    public static final float DEFAULT_TRIANGLE_WIDTH = 150f;

    /**
     * Half of DEFAULT_SQUARE_WIDTH, so a default circle's diameter matches the default square's
     * 150.
     */
    public static final float DEFAULT_CIRCLE_RADIUS = 75f;

    public static final int DEFAULT_STAR_ARMS = 5;
    public static final float DEFAULT_STAR_INNER_RADIUS = 50f;
    public static final float DEFAULT_STAR_OUTER_RADIUS = 100f;
    public static final int DEFAULT_STAR_ROTATION = -18;

    /**
     * Declared as double but written with float literals; 52f and 4f widen exactly to 52.0 and
     * 4.0.
     */
    public static final double[] DEFAULT_HEART_OFFSET = {52f, 4f};
    public static final double[][] DEFAULT_HEART_PATH_POINTS = {
            {-26.496,0} ,
            {-47.99998,21.503996} ,
            {-47.99998,48} ,
            {0,53.902204} ,
            {54.37326,68.03492} ,
            {91.42498,121.323216} ,
            {35.029696,-52.961344} ,
            {91.425,-69.14184} ,
            {91.425,-121.323216} ,
            {0,-26.496} ,
            {-21.50396,-48.000004000000004} ,
            {-48,-48} ,
            {-19.21916,0} ,
            {-35.76064,11.348172} ,
            {-43.425,27.675} ,
            {-7.664319999999999,-16.326832} ,
            {-24.2058,-27.675004} ,
            {-43.425,-27.675}
    };

    public static final int DEFAULT_LINE_LENGTH = 200;

    /////////// Freehand Stroke
    public static final String SETTINGS = "BiCApplicationSettings";

    /**
     * Each pen code from 0 to 5 has a matching PEN_*_STROKE_WIDTH constant below, ranging from 3
     * up to 32 for PEN_CORRECTOR.
     */
    public static final int PEN_CRISTAL = 0;
    public static final int PEN_ATLANTIS = 1;
    public static final int PEN_BICMATIC = 2;
    public static final int PEN_MARKIT = 3;
    public static final int PEN_BRITELINER = 4;
    public static final int PEN_CORRECTOR = 5;

    public static final int PEN_CRISTAL_STROKE_WIDTH = 3;
    public static final int PEN_ATLANTIS_STROKE_WIDTH = 5;
    public static final int PEN_BICMATIC_STROKE_WIDTH = 3;
    public static final int PEN_MARKIT_STROKE_WIDTH = 15;
    public static final int PEN_BRITELINER_STROKE_WIDTH = 20;
    public static final int PEN_CORRECTOR_STROKE_WIDTH = 32;

    /**
     * Size codes rise with size: SMALL 0, NORMAL 1, LARGE 2.
     */
    public static final int LARGE = 2;
    public static final int NORMAL = 1;
    public static final int SMALL = 0;

    /////////// Other settings
    public static final int MDPI = 0;
    public static final int HDPI = 1;
    public static final int XHDPI = 2;
    public static final int XLARGE = 3;

}
