package com.itextpdf.text;

/**
 * Stand-in for iText 5's Document (iText is AGPL): OpenPDF's Document, which does the writing,
 * under iText's name. open, newPage, setPageSize, setMargins, add and close are OpenPDF's own.
 */
public class Document extends com.lowagie.text.Document {

	public Document(Rectangle pageSize) {
		super(pageSize);
	}
}
