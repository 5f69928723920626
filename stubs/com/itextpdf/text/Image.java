package com.itextpdf.text;

import java.io.IOException;

/**
 * Stand-in for iText 5's Image (iText is AGPL): an image decoded by OpenPDF, under iText's name.
 */
public class Image extends com.lowagie.text.Image {

	private Image(com.lowagie.text.Image image) {
		super(image);
	}

	/**
	 * Decodes PNG, JPEG, GIF, BMP or TIFF bytes.
	 */
	public static Image getInstance(byte[] imgb) throws IOException {
		return new Image(com.lowagie.text.Image.getInstance(imgb));
	}
}
