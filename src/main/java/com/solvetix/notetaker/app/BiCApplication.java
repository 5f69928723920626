/*
 * Holds process-wide static state and helpers for the app. onCreate stores the application
 * context, builds the shared Gson instance and records the screen size, and most other static
 * methods read those fields, so they only work after onCreate has run. Photos are kept as JPEG
 * files in a private app directory under a random name, with an optional companion file that has
 * an "original_" prefix. Geometry helpers turn Paths into Regions for hit tests and bounds. The
 * paint and handle helpers create a new object on each call for drawing selection frames.
 */
package com.solvetix.notetaker.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.Photo;
import com.solvetix.notetaker.app.components.drawables.actions.FreehandStrokeAction;
import com.solvetix.notetaker.app.components.drawables.shapes.GenericShape;
import com.solvetix.notetaker.app.models.Constants;
import com.solvetix.notetaker.app.models.adapters.InterfaceAdapter;
import com.solvetix.notetaker.app.models.adapters.PhotoAdapter;
import com.solvetix.notetaker.app.models.adapters.PointAdapter;
import com.solvetix.notetaker.app.models.adapters.SpannedTextAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.lang3.RandomStringUtils;

public class BiCApplication extends Application {
	
	private static Context context;
	private static Gson mGson;
	
	/**
	 * Clip passed to Region.setPath, so any part of a path outside the 0..10000 pixel square is
	 * cut off before hit tests and bounds are computed.
	 */
	private static Region clip;
	
	/**
	 * Pixel size of the default display, read once in onCreate and not refreshed by anything in
	 * this class.
	 */
	private static int screenWidth;
	private static int screenHeight;

	/**
	 * A new Paint on each call lets callers change it without affecting other callers; white with
	 * a black shadow of blur radius 7, offset 2 px down.
	 */
	public static Paint getHandlePaint() {
		Paint mHandlePaint = new Paint();
    	mHandlePaint.setAntiAlias(true);
    	mHandlePaint.setColor(Color.WHITE);
    	mHandlePaint.setShadowLayer(7, 0, 2, Color.BLACK);
    	return mHandlePaint;
	}
	
	public static int getPhotoSize() {
		int photoSize = Constants.PHOTO_NORMAL_SIDE;
		// Only XLARGE screens get the large side; every other result, including -1 for unknown,
		// keeps the normal side.
		switch(BiCApplication.getScreenSize()) {
			case Constants.XLARGE:
				photoSize = Constants.PHOTO_LARGE_SIDE;
		}
		return photoSize;
	}
	
	
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        BiCApplication.context = getApplicationContext();
        clip = new Region(0, 0, 10000, 10000);
        
        // Create app directory
        File appDir = context.getDir(context.getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE);
        if(!appDir.exists()) {
        	try {
				appDir.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        
        // Only @Expose fields are written or read, and setVersion(1.0) admits fields marked
        // @Since(1.0). Adapters registered for interface types are used for fields declared with
        // those types. Disabling HTML escaping keeps characters such as < and > literal in the
        // JSON.
        BiCApplication.mGson = new GsonBuilder()
        	.registerTypeAdapter(GenericDrawable.class, new InterfaceAdapter<GenericDrawable>())
        	.registerTypeAdapter(GenericShape.class, new InterfaceAdapter<GenericShape>())
        	.registerTypeAdapter(Photo.class, new PhotoAdapter())
        	.registerTypeAdapter(FreehandStrokeAction.class, new InterfaceAdapter<FreehandStrokeAction>())
        	.registerTypeAdapter(Spanned.class, new SpannedTextAdapter())
        	.registerTypeAdapter(android.graphics.Point.class, new PointAdapter())
        	.excludeFieldsWithoutExposeAnnotation()
        	.setVersion(1.0)
        	.disableHtmlEscaping()
        	.create();
        
        
        
        // Figure out screen size and resolution
        DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
		    .getDefaultDisplay()
		    .getMetrics(metrics);
		
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
    }
    
    public static Context getContext() {
		return context;
	}
    
    public static Drawable getDrawableFromResource(int id) {
    	return context.getResources().getDrawable(id);
    }
	
	/**
	 * The path is rasterized into a Region and the float point is truncated, so (12.9, 4.2) tests
	 * pixel (12, 4). The method returns false when setPath yields an empty region.
	 */
	public static boolean isWithinRegion(Path path, float x, float y) {
		Region r = new Region();
		if( r.setPath(path, clip) ) {
			return r.contains((int) x, (int) y);
		}
		return false;
	}
	
	/**
	 * Returns null when the path produces an empty region, so callers must handle null.
	 */
	public static Rect calculateBounds(Path path) {
		Region r = new Region();
		if( r.setPath(path, clip) ) {
			return r.getBounds();
		}
		return null;
	}
	
	/**
	 * Copies in 1024-byte chunks until read signals end of stream; dst is created or overwritten,
	 * and both streams are closed in finally even if a transfer fails.
	 */
	public static void copy(File src, File dst) throws IOException {
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);

	    try {
		    // Transfer bytes from in to out
		    byte[] buf = new byte[1024];
		    int len;
		    while ((len = in.read(buf)) > 0) {
		        out.write(buf, 0, len);
		    }
	    } finally {
		    in.close();
		    out.close();
	    }
	}
	
	public static Gson getGson() {
		return mGson;
	}
	
	/**
	 * Fifteen random ASCII letters, lowercased; the photo helpers below use this as a key and add
	 * ".jpg" and the prefix themselves.
	 */
	public static String generateRandomFilename() {
		return RandomStringUtils.randomAlphabetic(15).toLowerCase();
	}
	
	/**
	 * Writes to <app dir>/<filename>.jpg at JPEG quality 100. IO and missing-resource errors are
	 * only printed, so the caller cannot tell whether the save failed.
	 */
	public static void savePhotoObject(String filename, Bitmap bmp) {
		try {
			OutputStream out = new FileOutputStream(getContext().getDir(getContext().getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE) + "/" + filename + ".jpg");
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
	 */
	public static Bitmap getPhotoObject(String filename) {
		return BitmapFactory.decodeFile(getContext().getDir(getContext().getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE) + "/" + filename + ".jpg", null);
	}
	
	public static Bitmap getOriginalPhotoObject(String filename) {
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = false;
	    options.inDither = false;
	    options.inScaled = false;
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Reads the companion file named "original_" + filename + ".jpg" in the same directory.
		return BitmapFactory.decodeFile(getContext().getDir(getContext().getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE) + "/" + "original_" + filename + ".jpg", null);
	}
	
	/**
	 * Removes both the normal and the "original_" file, each only if it exists; the result of
	 * delete is ignored.
	 */
	public static void deletePhotoObject(String filename) {
		File f = new File(getContext().getDir(getContext().getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE) + "/" + filename + ".jpg");
		if(f.exists()) {
			f.delete();
		}
		
		f = new File(getContext().getDir(getContext().getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE) + "/" + "original_" + filename + ".jpg");
		if(f.exists()) {
			f.delete();
		}
	}
    
    public static int getScreenSize() {
		// The mask keeps only the size bits of screenLayout and drops the long/aspect bits.
		int screenSize = (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		
		// Maps to : 0 : SMALL, 1 : NORMAL, 2 : LARGE, 3 : XLARGE, -1 : unknown
		int returnVal = -1;
		
		if( screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			returnVal = Constants.XLARGE;
		} else if( screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			returnVal = Constants.LARGE;
		} else if( screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			returnVal = Constants.NORMAL;
		} else if( screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			returnVal = Constants.SMALL;
		}
		
		return returnVal;
	}
    
    public static int getScreenDensity() {
        // Figure out screen size and resolution
        DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
		    .getDefaultDisplay()
		    .getMetrics(metrics);
		    
		// For simplicities sake, we're going to return integers which map to :
		// 0 : MDPI
		// 1 : HDPI
		// 2 : XHDPI
		// Any other density is returned as its raw dpi value
		int screenDensity = metrics.densityDpi;
		// Example: a 320 dpi display (DENSITY_XHIGH) maps to Constants.XHDPI, while a 480 dpi
		// display returns 480 unchanged.
		if( screenDensity == DisplayMetrics.DENSITY_XHIGH )
			screenDensity = Constants.XHDPI;
		else if( screenDensity == DisplayMetrics.DENSITY_MEDIUM)
			screenDensity = Constants.MDPI;
		else if( screenDensity == DisplayMetrics.DENSITY_HIGH )
			screenDensity = Constants.HDPI;
		return screenDensity;
    }
    
    public static Rect getDrawableHandle() {
    	// Fixed 20x20 pixel square at the origin, not scaled for density.
    	return new Rect(0, 0, 20, 20);
    }
	
	public static Paint getSurroundPaint() {
		Paint mSurroundPaint = new Paint();
		mSurroundPaint.setAntiAlias(true);
	    mSurroundPaint.setStyle(Paint.Style.STROKE);
	    mSurroundPaint.setColor(Color.BLACK);
	    mSurroundPaint.setStrokeWidth(2);
	    // Dashes of 3 px on and 3 px off, starting 2 px into the pattern.
	    mSurroundPaint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 2));
	    return mSurroundPaint;
	}
	
	public static Rect getSurroundHandle(Rect handleTopLeft, Rect handleBottomRight) {
		// Spans from the center of the top-left handle to the center of the bottom-right handle,
		// so the frame passes through the middle of both handles.
		return new Rect(handleTopLeft.centerX(), handleTopLeft.centerY(), handleBottomRight.centerX(), handleBottomRight.centerY());
	}
	
	public static int convertDptoPx(int input) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 10 dp
		// at density 1.5 gives 15.5, which becomes 15.
		return (int) (input * scale + 0.5f);
	}
	
	public static int calculateObjectLeft(int width) {
		// Integer division: a 1080 px screen and a 301 px object give 540 - 150 = 390.
		return screenWidth / 2 - width / 2;
	}
	
	public static int calculateObjectTop(int height) {
		return screenHeight / 2 - height / 2;
	}
	
	public static int getScreenWidth() {
		return screenWidth;
	}
	
	public static int getScreenHeight() {
		return screenHeight;
	}
	
	public static int calculateStrokeWidth(int baseWidth) {
		int strokeWidth = baseWidth;
		// Any density other than the one mapped to XHDPI halves the width with integer division,
		// so a base of 7 on an HDPI screen becomes 3.
		if(getScreenDensity() != Constants.XHDPI)
			strokeWidth = baseWidth / 2;
			
		return strokeWidth;
	}
	
	public static String getResourceString(int id) {
		return getContext().getResources().getString(id);
	}
	
	public static Bitmap getBitmap(String file) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = false;
	    options.inDither = false;
	    options.inScaled = false;
	    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		// Decodes at native pixel size with no density scaling or dithering, as 32-bit ARGB; the
		// result is null if decoding fails.
		return BitmapFactory.decodeFile(file, options);
	}
    
}
