package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

/**
 * Stand-in for iText 5's PdfWriter (iText is AGPL): hands the document to OpenPDF's PdfWriter,
 * which writes it to the stream as pages are added.
 */
public final class PdfWriter {

	private PdfWriter() {}

	public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
		try {
			return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
		} catch (com.lowagie.text.DocumentException e) {
			throw new DocumentException(e);
		}
	}
}
