package com.solvetix.notetaker.app.views;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.DAO.Document;
import com.solvetix.notetaker.app.models.DOM.BiCDocumentPaperType;
import com.solvetix.notetaker.app.models.DOM.BiCDocumentTheme;

public class NewDocumentDialog extends DialogFragment {
	
private MainActivity callingActivity;	
	
	/**
	 * Static, so all instances share the context of the most recently constructed dialog. It is
	 * the source context of the canvas intent.
	 */
	private static Context mContext;
	
	public NewDocumentDialog(Context pContext){
		setmContext(pContext);
	}
	
	/**
	 * Used when the system recreates the dialog; onCreate then takes the activity it is shown in.
	 */
	public NewDocumentDialog() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callingActivity = (MainActivity) getActivity();
        // Full-screen light theme with no title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		View view = inflater.inflate(R.layout.new_document, container, false);
		final Button btnThemeWork = (Button) view.findViewById(R.id.new_document_theme_work_button);
		final Button btnThemeStudent = (Button) view.findViewById(R.id.new_document_theme_student_button);
		final Button btnThemeHome = (Button) view.findViewById(R.id.new_document_theme_home_button);
		Button btnCancel = (Button) view.findViewById(R.id.new_document_cancel);
		// Defined a general onClick listener for theme
		View.OnClickListener buttonListener = new View.OnClickListener() {
			@Override
			public void onClick (View button) {
				// A second tap on an already selected theme only deselects it and creates nothing.
				if (button.isSelected()){
					button.setSelected(false);
				}else{
					button.setSelected(true);
					Document newDocument = null;
					Time currentTime = new Time();
					currentTime.setToNow();
					StringBuilder dateString = new StringBuilder();
					// Builds e.g. "mybicnotes-5/3/2014- 9:07:03" for 5 March 2014 at 9:07:03
					// (Time.month counts from zero, hence the + 1; %k pads single-digit hours
					// with a space).
					dateString.append("mybicnotes-").append(currentTime.monthDay).append("/").append(currentTime.month + 1).append("/").append(currentTime.year).append("-").append(currentTime.format("%k:%M:%S"));
					switch (button.getId()){
						case R.id.new_document_theme_home_button:
							//Unselect study and work button
							btnThemeWork.setSelected(false);
							btnThemeStudent.setSelected(false);
							newDocument = new Document();
							newDocument.setDocumentTitle(dateString.toString());
							// The file name is the title without spaces, so the example gives
							// "mybicnotes-5/3/2014-9:07:03". Slashes and colons stay.
							newDocument.setDocumentFile(dateString.toString().replaceAll(" ",""));
							newDocument.setDocumentTheme(BiCDocumentTheme.HOME);
							newDocument.setDocumentPaperType(BiCDocumentPaperType.LINED);
							break;
						case R.id.new_document_theme_work_button:
							btnThemeHome.setSelected(false);
							btnThemeStudent.setSelected(false);
							newDocument = new Document();
							newDocument.setDocumentTitle(dateString.toString());
							newDocument.setDocumentFile(dateString.toString().replaceAll(" ",""));
							newDocument.setDocumentTheme(BiCDocumentTheme.WORK);
							newDocument.setDocumentPaperType(BiCDocumentPaperType.PLAIN);
							break;
						case R.id.new_document_theme_student_button:
							btnThemeWork.setSelected(false);
							btnThemeHome.setSelected(false);
							newDocument = new Document();
							newDocument.setDocumentTitle(dateString.toString());
							newDocument.setDocumentFile(dateString.toString().replaceAll(" ",""));
							newDocument.setDocumentTheme(BiCDocumentTheme.STUDENT);
							newDocument.setDocumentPaperType(BiCDocumentPaperType.ART);
							break;
						// Cancel leaves newDocument null, so the create-and-open block below is
						// skipped.
						case R.id.new_document_cancel:
							//Dismiss the dialog
							getDialog().dismiss();
							break;
						default:
							break;
					}
					//Create and open the document if a theme was chosen
					if (newDocument != null){
						//Create and add the new document
						BiCDocumentManager.sharedDocumentManager().createNewDocument(newDocument);
				    	//Start the canvas activity with the new created document
				    	Intent canvasIntent = new Intent(getmContext(), CanvasActivity.class);
				    	// The id is read only after createNewDocument has run.
				    	canvasIntent.putExtra("documentId", newDocument.getId());
						startActivity(canvasIntent);
						//Trigger a rebind data reload in the calling activity
						callingActivity.refreshGridView();
						//At the end dismiss the dialog
						getDialog().dismiss();
					}
				}
			}
		};
		//Set the button listener to the theme button
		btnThemeWork.setOnClickListener(buttonListener);
		btnThemeStudent.setOnClickListener(buttonListener);
		btnThemeHome.setOnClickListener(buttonListener);
		btnCancel.setOnClickListener(buttonListener);
        return view;
    }
	
	public void setCallingActivity(MainActivity pActivity){
		this.callingActivity = pActivity;
	}

	public static Context getmContext() {
		return mContext;
	}

	public static void setmContext(Context pContext) {
		NewDocumentDialog.mContext = pContext;
	}	
}
