/*
 * Robolectric tests for the document list screen, run at a large landscape size. start() builds a
 * fresh activity for each test, and the shared document manager fills in tags and documents. The
 * tests then drive the screen through clicks, grid item clicks and popup menu callbacks, and read
 * back grid rows, the latest alert, the "dialog" fragment and started intents. The controller and
 * activity fields are shared by all the helpers. After each action idle() runs the main looper, so
 * posted UI work, dialogs and fragment transactions have settled before any assertion reads them.
 */
package com.solvetix.notetaker.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.DAO.Document;
import com.solvetix.notetaker.app.models.DAO.Tag;
import com.solvetix.notetaker.app.models.adapters.TagCollectionAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class MainActivityTest {

	/**
	 * The tests seed data through this manager and then read the activity's grids after refresh(),
	 * so they rely on both seeing the same stored documents and tags.
	 */
	private final BiCDocumentManager manager = BiCDocumentManager.sharedDocumentManager();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views exist and are laid out before any helper searches them.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Runs the tasks queued on the main looper, so dialog shows, fragment commits and grid
	 * refreshes have happened before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Tag tag(String title) {
		Tag t = new Tag();
		t.setTitle(title);
		manager.saveTag(t);
		return t;
	}

	/**
	 * The date is set after createNewDocument and written directly through the DAO, so the date
	 * sort sees the value passed in. For example, doc("d", 0, 0) gets epoch 0 and sorts after
	 * every other document.
	 */
	private Document doc(String title, int theme, long modified, Tag... tags) {
		Document d = manager.newDocumentWithTitle(title);
		d.setDocumentTheme(theme);
		manager.createNewDocument(d);
		d.setDateModified(new Date(modified));
		activity.daoSession().getDocumentDao().update(d);
		manager.addTagsToDocument(d, Arrays.asList(tags));
		return d;
	}

	/**
	 * Seeded data only reaches the grids through this call, because the activity was already built
	 * in start().
	 */
	private void refresh() {
		activity.refreshGridView();
		idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * Finds a button by its visible label instead of an id, and clicks the first match. It throws
	 * if no view shows that text.
	 */
	private void press(int textId) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	/**
	 * getChildAt counts only the rows that are laid out, so this matches the adapter position only
	 * while the grid is scrolled to the top, as it is with these short lists.
	 */
	private View cell(int gridId, int position) {
		return ((GridView) activity.findViewById(gridId)).getChildAt(position);
	}

	/** The row the grid's adapter makes at the position out of a row the grid made before. */
	private View recycle(int gridId, int position, View row) {
		GridView grid = (GridView) activity.findViewById(gridId);
		// The old row is passed back as the convertView, which checks that the adapter resets a
		// reused row instead of keeping its earlier state.
		return grid.getAdapter().getView(position, row, grid);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static boolean shown(View v, int id) {
		return v.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Reads only the rows that are laid out, in display order, which is enough for the few
	 * documents each test makes.
	 */
	private List<String> titles(int gridId) {
		GridView grid = (GridView) activity.findViewById(gridId);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			titles.add(text(grid.getChildAt(i), R.id.list_document_item_title));
		}
		return titles;
	}

	private static void tap(GridView grid, int position) {
		// Calls the grid's item click listener directly with the row, position and id, without
		// sending any touch events.
		grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
		idle();
	}

	private static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message() {
		// Reads the message of the most recent alert; earlier alerts are ignored.
		return shadowOf(alert()).getMessage().toString();
	}

	private static void answer(int button, String input) {
		// Input dialogs have an EditText as their custom view. A null input skips the cast, so the
		// same helper works for plain yes/no alerts.
		if (input != null) {
			((EditText) shadowOf(alert()).getView()).setText(input);
		}
		alert().getButton(button).performClick();
		idle();
	}

	private DialogFragment dialog() {
		// Both the new-document dialog and the edit dialog are found under the fragment tag
		// "dialog".
		return (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
	}

	private Intent started() {
		// Each call takes the next queued intent off the list, so a second call returns the next
		// one, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** An empty list shows the empty view; the grid sorts newest first or A-Z, and by type shows one grid per theme. */
	@Test
	public void gridSortsByDateTitleAndType() {
		// Before any document exists, only the empty view is shown.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_grid_view).getVisibility());
		doc("b", 1, 2000);
		doc("a", 0, 1000);
		doc("c", 2, 3000);
		doc("d", 0, 0);
		refresh();
		assertEquals(View.GONE, activity.findViewById(R.id.empty_grid_view).getVisibility());
		// Newest first by modification date: c 3000, b 2000, a 1000, d 0.
		assertEquals(Arrays.asList("c", "b", "a", "d"), titles(R.id.grid_view));
		click(R.id.list_document_sortby_alphabet_button);
		assertEquals(Arrays.asList("a", "b", "c", "d"), titles(R.id.grid_view));
		click(R.id.list_document_sortby_type_button);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.type_grids_container).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.grid_view).getVisibility());
		// Documents with theme 0 go to the business grid, 1 to the student grid and 2 to the home
		// grid.
		assertEquals(Arrays.asList("a", "d"), titles(R.id.grid_view_business));
		assertEquals(Arrays.asList("b"), titles(R.id.grid_view_student));
		assertEquals(Arrays.asList("c"), titles(R.id.grid_view_home));
		click(R.id.list_document_sortby_date_button);
		assertEquals(View.GONE, activity.findViewById(R.id.type_grids_container).getVisibility());
		assertEquals(Arrays.asList("c", "b", "a", "d"), titles(R.id.grid_view));
	}

	/** Tags show their counts; tapped tags filter and intersect; Others (id 1) shows the untagged documents, alone. */
	@Test
	public void tagPanelFiltersTheGrid() {
		Tag work = tag("work"), home = tag("home");
		doc("A", 0, 3000, work, home);
		doc("B", 0, 2000, work);
		doc("C", 0, 1000);
		refresh();
		GridView tags = (GridView) activity.findViewById(R.id.tag_grid_view);
		// Others comes first and counts the one untagged document, C. The tags follow with their
		// document counts.
		assertEquals("Others (1)", text(tags.getChildAt(0), R.id.list_tag_item_text));
		assertEquals("work (2)", text(tags.getChildAt(1), R.id.list_tag_item_text));
		assertEquals("home (1)", text(tags.getChildAt(2), R.id.list_tag_item_text));
		tap(tags, 1);
		assertEquals(Arrays.asList("A", "B"), titles(R.id.grid_view));
		// A second tag narrows the filter to documents that carry both tags, so B drops out.
		tap(tags, 2);
		assertEquals(Arrays.asList("A"), titles(R.id.grid_view));
		// Choosing Others replaces the tag selection: only the untagged C remains, and work is no
		// longer selected.
		tap(tags, 0);
		assertEquals(Arrays.asList("C"), titles(R.id.grid_view));
		assertTrue(tags.getChildAt(0).findViewById(R.id.list_tag_item_text).isSelected());
		assertFalse(tags.getChildAt(1).findViewById(R.id.list_tag_item_text).isSelected());
		// Choosing a tag while Others is selected clears Others and filters by that tag alone.
		tap(tags, 1);
		assertEquals(Arrays.asList("A", "B"), titles(R.id.grid_view));
		assertFalse(tags.getChildAt(0).findViewById(R.id.list_tag_item_text).isSelected());
		tap(tags, 1);
		// Tapping the only selected tag again clears the filter, so all three documents show in
		// date order.
		assertEquals(Arrays.asList("A", "B", "C"), titles(R.id.grid_view));
	}

	/** Each theme button creates a 3-page document with its theme and paper and opens it, also in a dialog the system recreated; cancel creates nothing. */
	@Test
	public void newDocumentFromEachTheme() {
		// Each row holds a theme button id, the theme it should store and the paper type it should
		// store.
		int[][] themes = {{R.id.new_document_theme_work_button, 0, 0}, {R.id.new_document_theme_student_button, 1, 3}, {R.id.new_document_theme_home_button, 2, 1}};
		for (int[] theme : themes) {
			click(R.id.top_nav_create_button);
			// The dialog is captured before the click because clicking dismisses it, and the
			// fragment may be gone afterwards.
			Dialog shown = dialog().getDialog();
			dialog().getView().findViewById(theme[0]).performClick();
			idle();
			Intent intent = started();
			assertEquals(CanvasActivity.class.getName(), intent.getComponent().getClassName());
			Document d = manager.getDocumentById(intent.getLongExtra("documentId", 0));
			assertEquals(theme[1], d.getDocumentTheme());
			assertEquals(theme[2], d.getDocumentPaperType());
			assertEquals(3, manager.createDrawableDocument(d).getPages().size());
			assertFalse(shown.isShowing());
		}
		assertEquals(3, titles(R.id.grid_view).size());
		click(R.id.top_nav_create_button);
		Dialog shown = dialog().getDialog();
		dialog().getView().findViewById(R.id.new_document_cancel).performClick();
		idle();
		assertFalse(shown.isShowing());
		// null because cancel starts nothing, and the loop has already taken the three earlier
		// intents off the list.
		assertNull(started());
		assertEquals(3, manager.documentsOrderedBy(null).size());
		click(R.id.top_nav_create_button);
		// The dialog is open when the activity is recreated. The field is reassigned so the
		// helpers use the new instance, and the restored "dialog" fragment must still create and
		// open a document.
		controller.recreate();
		activity = controller.get();
		idle();
		dialog().getView().findViewById(R.id.new_document_theme_home_button).performClick();
		idle();
		assertEquals(CanvasActivity.class.getName(), started().getComponent().getClassName());
		// The fourth document made from the restored dialog appears in the new activity's grid.
		assertEquals(4, titles(R.id.grid_view).size());
	}

	/** A document made on 5 March 2014 at 9:07:03 gets the default title with the month counted from 1. */
	@Test
	public void newDocumentTitleCountsMonthsFromOne() {
		// The system clock is fixed so that the default title is predictable.
		SystemClock.setCurrentTimeMillis(LocalDateTime.of(2014, 3, 5, 9, 7, 3).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		click(R.id.top_nav_create_button);
		dialog().getView().findViewById(R.id.new_document_theme_work_button).performClick();
		idle();
		Document d = manager.getDocumentById(started().getLongExtra("documentId", 0));
		// The date is day/month/year with March as 3, not 2, and the hour 9 is padded with a
		// space.
		assertEquals("mybicnotes-5/3/2014- 9:07:03", d.getDocumentTitle());
	}

	/** Edit mode swaps title and button text and shows delete/edit buttons on documents and tags but Others; a row made again for Others or out of edit mode hides them. */
	@Test
	public void editModeToggles() {
		tag("work");
		doc("A", 0, 1000);
		refresh();
		Button edit = (Button) activity.findViewById(R.id.top_nav_edit_button);
		edit.performClick();
		idle();
		assertEquals(activity.getString(R.string.done_button), edit.getText().toString());
		assertEquals(activity.getString(R.string.edit_files), text(activity.getWindow().getDecorView(), R.id.app_title));
		assertTrue(shown(cell(R.id.grid_view, 0), R.id.list_document_item_delete) && shown(cell(R.id.grid_view, 0), R.id.list_document_item_edit));
		// Position 0 is Others, which gets no delete or edit buttons even in edit mode.
		assertFalse(shown(cell(R.id.tag_grid_view, 0), R.id.list_tag_item_delete) || shown(cell(R.id.tag_grid_view, 0), R.id.list_tag_item_edit));
		assertTrue(shown(cell(R.id.tag_grid_view, 1), R.id.list_tag_item_delete) && shown(cell(R.id.tag_grid_view, 1), R.id.list_tag_item_edit));
		edit.performClick();
		idle();
		assertEquals(activity.getString(R.string.edit_button), edit.getText().toString());
		assertEquals(activity.getString(R.string.my_files), text(activity.getWindow().getDecorView(), R.id.app_title));
		assertFalse(shown(cell(R.id.grid_view, 0), R.id.list_document_item_delete));
		assertFalse(shown(cell(R.id.tag_grid_view, 1), R.id.list_tag_item_delete));
		edit.performClick();
		idle();
		View tagRow = cell(R.id.tag_grid_view, 1);
		View documentRow = cell(R.id.grid_view, 0);
		// A row that had its buttons shown, made again for the Others position, must have them
		// hidden.
		assertFalse(shown(recycle(R.id.tag_grid_view, 0, tagRow), R.id.list_tag_item_delete) || shown(tagRow, R.id.list_tag_item_edit));
		edit.performClick();
		idle();
		// A row kept from edit mode and reused after leaving it must have its buttons hidden.
		assertFalse(shown(recycle(R.id.grid_view, 0, documentRow), R.id.list_document_item_delete) || shown(documentRow, R.id.list_document_item_edit));
		click(R.id.list_document_sortby_type_button);
		edit.performClick();
		idle();
		// The same reuse check is repeated for a row in a type grid.
		View typeRow = cell(R.id.grid_view_business, 0);
		edit.performClick();
		idle();
		assertFalse(shown(recycle(R.id.grid_view_business, 0, typeRow), R.id.list_document_item_delete) || shown(typeRow, R.id.list_document_item_edit));
	}

	/** A document's delete button asks first; on yes its row, tag links, JSON file and screenshot go. */
	@Test
	public void deleteDocumentAfterConfirmation() throws Exception {
		Tag work = tag("work");
		Document gone = doc("gone", 0, 2000, work);
		doc("kept", 0, 1000, work);
		// The document's JSON file lives in the app-private directory named by the
		// base_app_directory string. The screenshot is created here, so the test can check that
		// deletion removes it.
		File json = new File(activity.getDir(activity.getString(R.string.base_app_directory), 0), gone.getDocumentFile());
		File screenshot = manager.getScreenshotFile(gone);
		assertTrue(screenshot.createNewFile() && json.exists());
		refresh();
		click(R.id.top_nav_edit_button);
		cell(R.id.grid_view, 0).findViewById(R.id.list_document_item_delete).performClick();
		idle();
		assertEquals(activity.getString(R.string.confirm_delete_document), message());
		// The negative answer leaves both documents and their files in place.
		answer(AlertDialog.BUTTON_NEGATIVE, null);
		assertEquals(Arrays.asList("gone", "kept"), titles(R.id.grid_view));
		cell(R.id.grid_view, 0).findViewById(R.id.list_document_item_delete).performClick();
		idle();
		answer(AlertDialog.BUTTON_POSITIVE, null);
		assertEquals(Arrays.asList("kept"), titles(R.id.grid_view));
		assertNull(manager.getDocumentById(gone.getId()));
		assertFalse(json.exists() || screenshot.exists());
		// Only kept's link to work is left in the document-tag table.
		assertEquals(1, activity.daoSession().getDocumentTagsDao().count());
	}

	/** The edit dialog refuses an empty title, creates tags (not empty, existing or Others) and saves title and tags. */
	@Test
	public void editDocumentDialog() {
		Tag work = tag("work"), home = tag("home");
		Document d = doc("draft", 0, 1000, home);
		refresh();
		click(R.id.top_nav_edit_button);
		cell(R.id.grid_view, 0).findViewById(R.id.list_document_item_edit).performClick();
		idle();
		View view = dialog().getView();
		EditText title = (EditText) view.findViewById(R.id.edit_document_title);
		assertEquals("draft", title.getText().toString());
		title.setText("");
		view.findViewById(R.id.edit_document_save).performClick();
		idle();
		assertEquals(activity.getString(R.string.document_title_blank), message());
		assertEquals("draft", manager.getDocumentById(d.getId()).getDocumentTitle());
		// "others" gets the same already-exists message as "home", so it is refused as a clash
		// with the Others entry.
		String[] refused = {"", "home", "others"};
		int[] reasons = {R.string.folder_name_empty, R.string.folder_name_exists, R.string.folder_name_exists};
		for (int i = 0; i < refused.length; i++) {
			view.findViewById(R.id.edit_document_create_tag).performClick();
			answer(AlertDialog.BUTTON_POSITIVE, refused[i]);
			assertEquals(activity.getString(reasons[i]), message());
		}
		// Three tags means work, home and the Others tag, so none of the refused names was saved.
		assertEquals(3, manager.getAllTags().size());
		view.findViewById(R.id.edit_document_create_tag).performClick();
		answer(AlertDialog.BUTTON_POSITIVE, "school");
		Tag school = manager.getTagByName("school");
		GridView tags = (GridView) view.findViewById(R.id.edit_tag_grid_view);
		// Four tags now exist, but the dialog's grid lists three.
		assertEquals(3, tags.getCount());
		// A tag created from this dialog is selected for the document straight away.
		assertTrue(((TagCollectionAdapter) tags.getAdapter()).getCurrentlySelectedTags().contains(school));
		// Positions 0 and 1 are work and home. Tapping both toggles them, so work becomes selected
		// and home, which started selected, is cleared.
		tap(tags, 0);
		tap(tags, 1);
		title.setText("renamed");
		Dialog shown = dialog().getDialog();
		view.findViewById(R.id.edit_document_save).performClick();
		idle();
		assertFalse(shown.isShowing());
		assertEquals("renamed", manager.getDocumentById(d.getId()).getDocumentTitle());
		// The saved tag set is exactly the tags selected when save was pressed.
		assertEquals(new HashSet<Tag>(Arrays.asList(work, school)), new HashSet<Tag>(manager.getTagsByDocument(d)));
		assertEquals(Arrays.asList("renamed"), titles(R.id.grid_view));
	}

	/** Deleting a tag lists the documents using it, then removes it; renaming refuses an empty name. */
	@Test
	public void deleteAndRenameTag() {
		Tag work = tag("work"), home = tag("home");
		doc("A", 0, 2000, work);
		doc("B", 0, 1000, work);
		refresh();
		click(R.id.top_nav_edit_button);
		cell(R.id.tag_grid_view, 1).findViewById(R.id.list_tag_item_delete).performClick();
		idle();
		// Each document title is on its own line, followed by a blank line.
		assertEquals(activity.getString(R.string.confirm_delete_tag_documents) + "\nA\n\nB\n", message());
		answer(AlertDialog.BUTTON_POSITIVE, null);
		assertNull(manager.getTagById(work.getId()));
		// Only Others and home remain in the tag grid.
		assertEquals(2, ((GridView) activity.findViewById(R.id.tag_grid_view)).getChildCount());
		// Deleting a tag keeps the documents that used it.
		assertEquals(Arrays.asList("A", "B"), titles(R.id.grid_view));
		cell(R.id.tag_grid_view, 1).findViewById(R.id.list_tag_item_edit).performClick();
		answer(AlertDialog.BUTTON_POSITIVE, "");
		assertEquals(activity.getString(R.string.folder_name_empty), message());
		assertEquals("home", manager.getTagById(home.getId()).getTitle());
		cell(R.id.tag_grid_view, 1).findViewById(R.id.list_tag_item_edit).performClick();
		answer(AlertDialog.BUTTON_POSITIVE, "house");
		assertEquals("house", manager.getTagById(home.getId()).getTitle());
		// The renamed tag keeps its id and shows 0 documents, since neither document was linked to
		// home.
		assertEquals("house (0)", text(cell(R.id.tag_grid_view, 1), R.id.list_tag_item_text));
	}

	/** The settings popup checks the current hand and language; choosing French reloads the screen in French. */
	@Test
	public void settingsPopupAndLanguageSwitch() {
		press(R.string.settings_button);
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		// The first submenu holds the hand options and the second the languages. By default the
		// first item of each is checked.
		assertTrue(menu.getItem(0).getSubMenu().getItem(0).isChecked() && menu.getItem(1).getSubMenu().getItem(0).isChecked());
		// The activity's menu listener is called directly with the found item, instead of clicking
		// inside the popup.
		activity.onMenuItemClick(menu.findItem(R.id.left_handed_option));
		press(R.string.settings_button);
		menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		assertTrue(menu.getItem(0).getSubMenu().getItem(1).isChecked());
		assertFalse(menu.getItem(0).getSubMenu().getItem(0).isChecked());
		activity.onMenuItemClick(menu.findItem(R.id.language_french_option));
		idle();
		// After choosing French, the screen reloads with the French title.
		assertEquals("Mes fichiers", text(activity.getWindow().getDecorView(), R.id.app_title));
		press(R.string.settings_button);
		// The language submenu now has its second item checked.
		assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(1).getSubMenu().getItem(1).isChecked());
	}

	/** Help shows by itself on the first load only, and from its button; a tap closes it. */
	@Test
	public void helpOnFirstLoadAndFromButton() {
		// The help dialog was opened by itself during the setup in start().
		assertTrue(dialog() instanceof HelpDialog);
		Dialog shown = dialog().getDialog();
		assertTrue(shown.isShowing());
		dialog().getView().performClick();
		idle();
		assertFalse(shown.isShowing());
		// A second activity shows no help, so the first-load state persists beyond one activity
		// instance.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(dialog());
		press(R.string.help_button);
		assertTrue(dialog() instanceof HelpDialog);
		assertTrue(dialog().getDialog().isShowing());
	}

	/** Each info item shows its local page in a web popup; feedback opens a mailto view intent. */
	@Test
	public void infoMenuItems() throws Exception {
		// items and urls are parallel arrays: each menu item must load the URL at the same index.
		int[] items = {R.id.user_guide_option, R.id.privacy_policy_option, R.id.terms_and_conditions_option, R.id.copyright_option};
		int[] urls = {R.string.info_url_userguide, R.string.info_url_privacy_policy, R.string.info_url_terms, R.string.info_url_copyright};
		for (int i = 0; i < items.length; i++) {
			press(R.string.BicButtonText);
			activity.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(items[i]));
			idle();
			assertTrue(alert().isShowing());
			String url = shadowOf((WebView) shadowOf(alert()).getView()).getLastLoadedUrl();
			assertEquals(activity.getString(urls[i]), url);
			assertTrue(url.startsWith("file:///android_asset/"));
			activity.getAssets().open(url.substring(22)).close();
		}
		press(R.string.BicButtonText);
		activity.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.feedback_option));
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("mailto", intent.getData().getScheme());
	}

	/** Tapping a document cell opens it on the canvas. */
	@Test
	public void tappingDocumentOpensCanvas() {
		doc("A", 0, 1000);
		Document d = doc("B", 0, 2000);
		refresh();
		// Position 0 is B, the newest document.
		tap((GridView) activity.findViewById(R.id.grid_view), 0);
		Intent intent = started();
		assertEquals(CanvasActivity.class.getName(), intent.getComponent().getClassName());
		// The id extra is read back as a Serializable and compared with the Long id, so it must
		// have been stored as a Long.
		assertEquals(d.getId(), intent.getSerializableExtra("documentId"));
	}

	/** FlowLayout: tag labels wider together than a document cell wrap onto more rows inside the cell. */
	@Test
	public void cellTagsWrap() {
		Tag[] tags = new Tag[6];
		for (int i = 0; i < tags.length; i++) {
			// The long titles make the six labels together wider than a document cell.
			tags[i] = tag("quarterly planning notes " + i);
		}
		doc("A", 0, 1000, tags);
		refresh();
		ViewGroup flow = (ViewGroup) cell(R.id.grid_view, 0).findViewById(R.id.list_document_item_tags);
		assertEquals(6, flow.getChildCount());
		// The first two labels share a row, while the last one has wrapped onto a lower row.
		assertEquals(flow.getChildAt(0).getTop(), flow.getChildAt(1).getTop());
		assertTrue(flow.getChildAt(5).getTop() > flow.getChildAt(0).getTop());
		for (int i = 0; i < 6; i++) {
			// Every label must fit inside the flow layout's bounds, both in width and in height.
			assertTrue(flow.getChildAt(i).getRight() <= flow.getWidth() && flow.getChildAt(i).getBottom() <= flow.getHeight());
		}
	}
}
