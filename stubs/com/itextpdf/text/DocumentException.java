package com.itextpdf.text;

/**
 * Stand-in for iText 5's checked DocumentException, thrown by this folder's PDF stand-ins when
 * OpenPDF refuses a document operation.
 */
public class DocumentException extends Exception {

	public DocumentException(Exception cause) {
		super(cause.getMessage(), cause);
	}
}
