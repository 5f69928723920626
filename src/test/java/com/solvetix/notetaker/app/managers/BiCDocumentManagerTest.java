/*
 * Tests BiCDocumentManager under Robolectric against a SQLite database opened through
 * DaoMaster.DevOpenHelper. Before each test, openSession starts a new session, points the shared
 * manager at it, and saves the Others tag, which the tests expect to get id 1. The doc and tag
 * helpers build data through the manager, titles reduces results to their titles for comparison,
 * and file resolves names in the app's private directory. The tests cover document creation,
 * ordering, tag filtering, deletion of rows, links and files, and keeping a document's tags in
 * line with a selection.
 */
package com.solvetix.notetaker.app.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.drawables.Photo;
import com.solvetix.notetaker.app.models.BiCDocument;
import com.solvetix.notetaker.app.models.DAO.DaoMaster;
import com.solvetix.notetaker.app.models.DAO.DaoSession;
import com.solvetix.notetaker.app.models.DAO.Document;
import com.solvetix.notetaker.app.models.DAO.Tag;
import com.solvetix.notetaker.app.models.DOM.BiCOrderBy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BiCDocumentManagerTest {

	/**
	 * The manager is a shared instance, so openSession gives it this test's session before each
	 * test.
	 */
	private final BiCDocumentManager manager = BiCDocumentManager.sharedDocumentManager();
	private final Context context = RuntimeEnvironment.getApplication();
	private DaoSession session;

	@Before
	public void openSession() {
		// newSession() uses a session identity scope, so loading a row twice returns the same
		// object; the assertSame check in newDocumentIsStoredWithThreePages depends on this.
		session = new DaoMaster(new DaoMaster.DevOpenHelper(context, "bic-db", null).getWritableDatabase()).newSession();
		// The lambda gives the manager the session created for the current test.
		manager.setContext(() -> session);
		// Saved before any other tag, so it is expected to take id 1, which
		// tagsIntersectAndOthersGivesUntagged looks up with getTagById(1L).
		tag("tag_others");
	}

	/**
	 * Creates the document, then overwrites dateModified and updates the row through the DAO. This
	 * gives ordering tests fixed dates such as 1000, 2000 and 3000 ms, whatever the clock reads;
	 * tags are linked last.
	 */
	private Document doc(String title, long modified, Tag... tags) {
		Document d = manager.newDocumentWithTitle(title);
		manager.createNewDocument(d);
		d.setDateModified(new Date(modified));
		session.getDocumentDao().update(d);
		manager.addTagsToDocument(d, Arrays.asList(tags));
		return d;
	}

	/**
	 * Saves a tag through the manager; the tag is expected to have its id afterwards, which later
	 * link calls use.
	 */
	private Tag tag(String title) {
		Tag t = new Tag();
		t.setTitle(title);
		manager.saveTag(t);
		return t;
	}

	/**
	 * Keeps the result order, so assertions also check the sort.
	 */
	private List<String> titles(List<Document> docs) {
		List<String> titles = new ArrayList<String>();
		for (Document d : docs) {
			titles.add(d.getDocumentTitle());
		}
		return titles;
	}

	/**
	 * getDir returns the app-private directory with this name and creates it if it is missing; the
	 * document's JSON and photo files are looked up there.
	 */
	private File file(String name) {
		return new File(context.getDir(context.getString(R.string.base_app_directory), Context.MODE_PRIVATE), name);
	}

	/**
	 * Resolves the file named by the document's documentFile field.
	 */
	private File file(Document d) {
		return file(d.getDocumentFile());
	}

	/** A new document gets an id, a file with the app's extension holding 3 pages, and reads back. */
	@Test
	public void newDocumentIsStoredWithThreePages() {
		// Creates a document with only a title; createNewDocument then stores it.
		Document d = manager.newDocumentWithTitle("notes");
		manager.createNewDocument(d);
		assertNotNull(d.getId());
		assertTrue(d.getDocumentFile().endsWith("." + context.getString(R.string.file_extension)));
		assertTrue(file(d).isFile());
		assertEquals(3, d.getPageCount());
		assertSame(d, manager.getDocumentById(d.getId()));
		assertEquals(3, manager.createDrawableDocument(d.getId()).getPages().size());
	}

	/** Date order lists the newest first; A-Z orders by title. */
	@Test
	public void ordersByDateAndTitle() {
		doc("b", 2000);
		doc("a", 1000);
		doc("c", 3000);
		// A null tag list means no filtering. Date order sorts by the modified dates 3000, 2000
		// and 1000, giving c, b, a.
		assertEquals(Arrays.asList("c", "b", "a"), titles(manager.documentsByOrderWithTags(BiCOrderBy.BiCOrderByDate, null)));
		// An empty tag list behaves like null here, and A-Z gives a, b, c.
		assertEquals(Arrays.asList("a", "b", "c"), titles(manager.documentsByOrderWithTags(BiCOrderBy.BiCOrderByAZ, new ArrayList<Tag>())));
	}

	/** Several tags intersect (an empty step stays empty) and the Others tag gives the untagged documents. */
	@Test
	public void tagsIntersectAndOthersGivesUntagged() {
		Tag work = tag("work"), urgent = tag("urgent"), unused = tag("unused");
		doc("both", 1000, work, urgent);
		doc("work only", 2000, work);
		doc("none", 3000);
		// Only "both" carries work and urgent, so the intersection of the two tag sets is that
		// document alone.
		assertEquals(Arrays.asList("both"), titles(manager.documentsByOrderWithTags(BiCOrderBy.BiCOrderByAZ, Arrays.asList(work, urgent))));
		// The unused tag has no documents, so the first step is empty and stays empty, even though
		// work has documents.
		assertTrue(manager.documentsByOrderWithTags(BiCOrderBy.BiCOrderByAZ, Arrays.asList(unused, work)).isEmpty());
		// The type-based query keeps the same rule that an empty step gives an empty result.
		assertTrue(manager.documentsByTypeWithTags(0, Arrays.asList(unused, work)).isEmpty());
		// Only the work filter applies, and both documents linked to work come back.
		assertEquals(Arrays.asList("both", "work only"), titles(manager.documentsByTypeWithTags(0, Arrays.asList(work))));
		// Tag id 1 is the Others tag, and it selects only "none", the one document with no tag
		// links.
		assertEquals(Arrays.asList("none"), titles(manager.documentsByOrderWithTags(BiCOrderBy.BiCOrderByDate, Arrays.asList(manager.getTagById(1L)))));
	}

	/** Deleting a document removes its row, tag links, JSON, screenshot and photo files, and a row whose JSON is gone; deleting a tag removes its links. */
	@Test
	public void deletesRemoveLinksAndFiles() throws Exception {
		// gone has one link (work) and kept has two (work, home), so three links exist before any
		// deletion.
		Tag work = tag("work"), home = tag("home");
		Document gone = doc("gone", 1000, work);
		Document kept = doc("kept", 2000, work, home);
		// Builds the drawable model of gone, adds an 8x8 photo at page 0 position (4, 4), and
		// saves it, so that photo files are written.
		BiCDocument drawable = manager.createDrawableDocument(gone);
		Photo photo = (Photo) drawable.addPhoto(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0, 4, 4);
		manager.saveDrawableDocument(drawable);
		// Lists the four files deletion must remove: the JSON, the screenshot, the photo jpg and
		// the original_ photo jpg.
		List<File> files = Arrays.asList(file(gone), manager.getScreenshotFile(gone), file(photo.getFileName() + ".jpg"), file("original_" + photo.getFileName() + ".jpg"));
		// Nothing in this test writes a screenshot, so an empty one is created by hand.
		assertTrue(files.get(1).createNewFile());
		for (File f : files) {
			assertTrue(f.exists());
		}
		manager.deleteDocument(gone.getId());
		assertNull(manager.getDocumentById(gone.getId()));
		for (File f : files) {
			assertFalse(f.exists());
		}
		// Deleting gone removed its one link, leaving kept's two.
		assertEquals(2, session.getDocumentTagsDao().count());
		manager.deleteTag(work.getId());
		assertNull(manager.getTagById(work.getId()));
		assertEquals(Arrays.asList(home), manager.getTagsByDocument(kept));
		// Deleting the work tag removed kept's work link, so one link (home) is left.
		assertEquals(1, session.getDocumentTagsDao().count());
		Document lost = doc("lost", 3000);
		// The JSON is removed first, to check that deleteDocument still removes the row when its
		// file is already gone.
		assertTrue(file(lost).delete());
		manager.deleteDocument(lost.getId());
		assertNull(manager.getDocumentById(lost.getId()));
	}

	/** addTagsToDocument then removeUnusedTagsFromDocument leave exactly the chosen tags, once each. */
	@Test
	public void documentTagsMatchTheSelection() {
		// The document starts with tags a and b.
		Tag a = tag("a"), b = tag("b"), c = tag("c");
		Document d = doc("d", 1000, a, b);
		List<Tag> chosen = Arrays.asList(b, c);
		// b is already linked, so this call is expected to add only c and not link b a second
		// time.
		manager.addTagsToDocument(d, chosen);
		// Removes a, the one linked tag that is not in the chosen list.
		manager.removeUnusedTagsFromDocument(d, chosen);
		assertEquals(new HashSet<Tag>(chosen), new HashSet<Tag>(manager.getTagsByDocument(d)));
		// Exactly two links, b and c, show that no duplicate link was created.
		assertEquals(2, session.getDocumentTagsDao().count());
	}
}
