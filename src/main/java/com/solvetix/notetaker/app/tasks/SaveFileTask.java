package com.solvetix.notetaker.app.tasks;

import android.os.AsyncTask;

import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.BiCDocument;

/**
 * SaveFileTask schedules a save operation to run on the background.
 *
 */
public class SaveFileTask extends AsyncTask<BiCDocument, Integer, Boolean> {
	
	/**
	 * Only the first document passed to execute is saved, and the task's result is whatever the
	 * manager's save reports.
	 */
	@Override
	protected Boolean doInBackground(BiCDocument... doc) {
		// Perform the save operation for the given document
		return BiCDocumentManager.sharedDocumentManager().saveDrawableDocument(doc[0]);
	}
}
