package com.itextpdf.text;

/**
 * Stand-in for iText 5's Rectangle (iText is AGPL): OpenPDF's Rectangle under iText's name.
 */
public class Rectangle extends com.lowagie.text.Rectangle {

	public Rectangle(float llx, float lly, float urx, float ury, int rotation) {
		super(llx, lly, urx, ury, rotation);
	}
}
