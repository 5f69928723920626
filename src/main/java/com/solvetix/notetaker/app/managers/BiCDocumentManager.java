/*
 * Keeps each notebook document in two places: a greenDAO row with title, dates, theme and file
 * name, and a JSON file of pages and drawables in the app's private directory, plus a PNG
 * screenshot named by the row id. Tags reach documents through DocumentTags link rows, and the tag
 * with id 1 stands for documents that have no link at all. One shared instance serves callers, and
 * setContext must run before any query because every DAO field comes from the session it supplies.
 * Saving writes the row before the JSON, and deleting clears photos, links and files before the
 * row.
 */
package com.solvetix.notetaker.app.managers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.Photo;
import com.solvetix.notetaker.app.models.BiCDocument;
import com.solvetix.notetaker.app.models.BiCDocumentPage;
import com.solvetix.notetaker.app.models.Constants;
import com.solvetix.notetaker.app.models.DAO.Document;
import com.solvetix.notetaker.app.models.DAO.DocumentDao;
import com.solvetix.notetaker.app.models.DAO.DocumentTags;
import com.solvetix.notetaker.app.models.DAO.DocumentTagsDao;
import com.solvetix.notetaker.app.models.DAO.Tag;
import com.solvetix.notetaker.app.models.DAO.TagDao;
import com.solvetix.notetaker.app.models.DOM.BiCOrderBy;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.ListUtils;

public class BiCDocumentManager {
	
	/**
	 * Null until setContext runs, like the other two DAO fields, so every query before that call
	 * throws.
	 */
	private DocumentDao documentDao;
	private TagDao tagDao;
	private DocumentTagsDao documentTagsDao;
	private ManagerDaoContext context;
	/**
	 * Lazily created in sharedDocumentManager; the synchronized method keeps two threads from each
	 * building one.
	 */
	private static BiCDocumentManager uniqInstance = null;
	
	public static synchronized BiCDocumentManager sharedDocumentManager() {
		if (uniqInstance == null) {
			uniqInstance = new BiCDocumentManager();
		}
		return uniqInstance;
	}
	
	public BiCDocumentManager() {}
	
	/**
	 * Returns documents carrying every tag given, in the order chosen; a null order leaves the
	 * database order.
	 */
	public List<Document> documentsByOrderWithTags(BiCOrderBy order, List<Tag> tags) {
		QueryBuilder<Document> qb = documentDao.queryBuilder();
		// Filter by tags first
		if (tags != null && tags.size() > 0) {
			List<Document> filterDocuments = null;
			
			// Intersecting each tag's document list keeps only documents linked to all of them,
			// e.g. A gives {1,2,3}, B gives {2,3,4}, so {2,3} remain.
			for (Tag t : tags) {
				if (filterDocuments == null)
					filterDocuments = this.getDocumentsByTag(t);
				else
					filterDocuments = ListUtils.intersection(filterDocuments, this.getDocumentsByTag(t));
			}
			
			List<Long> documentIDs = new ArrayList<Long>();
			for (Document d : filterDocuments) {
				documentIDs.add(d.getId());
			}
			
			// The intersection is turned into an id filter so the order below can still be applied
			// by the database.
			qb.where(DocumentDao.Properties.Id.in(documentIDs));
		}
		
		if (order != null) {
			switch (order) {
			case BiCOrderByAZ:
				qb = qb.orderAsc(DocumentDao.Properties.DocumentTitle);
				break;
			case BiCOrderByDate:
				// Date is the only order that runs newest first; the other cases sort ascending.
				qb = qb.orderDesc(DocumentDao.Properties.DateModified);
				break;
			case BiCOrderByType:
				qb = qb.orderAsc(DocumentDao.Properties.DocumentTheme);
				break;
			default:
				qb = qb.orderAsc(DocumentDao.Properties.DocumentTitle);
				break;
			}
		}
		return qb.list();		
	}
	
	/**
	 * Unlike documentsByOrderWithTags, every column here sorts ascending, so date order puts the
	 * oldest first; an order with no case keeps title.
	 */
	public List<Document> documentsOrderedBy(BiCOrderBy order) {
		List<Document> docs;
		if (order != null) {
			Property orderColumn = DocumentDao.Properties.DocumentTitle;
			switch (order) {
			case BiCOrderByAZ:
				orderColumn = DocumentDao.Properties.DocumentTitle;
				break;
			case BiCOrderByDate:
				orderColumn = DocumentDao.Properties.DateModified;
				break;
			case BiCOrderByType:
				orderColumn = DocumentDao.Properties.DocumentTheme;
				break;
			}
			docs = documentDao.queryBuilder().orderAsc(orderColumn).list();
		} else {
			docs = documentDao.queryBuilder().list();
		}
		return docs;
	}
	
	/**
	 * Same all-tags filter as documentsByOrderWithTags, narrowed to one theme value and always
	 * sorted by title.
	 */
	public List<Document> documentsByTypeWithTags(int theme, List<Tag> tags) {
		QueryBuilder<Document> qb = documentDao.queryBuilder();
		// Filter by tags first
		if (tags != null && tags.size() > 0) {
			List<Document> filterDocuments = null;
			
			for (Tag t : tags) {
				if (filterDocuments == null)
					filterDocuments = this.getDocumentsByTag(t);
				else
					filterDocuments = ListUtils.intersection(filterDocuments, this.getDocumentsByTag(t));
			}
			List<Long> documentIDs = new ArrayList<Long>();
			for (Document d : filterDocuments) {
				documentIDs.add(d.getId());
			}
			qb.where(DocumentDao.Properties.Id.in(documentIDs));
		}
		
		qb.where(DocumentDao.Properties.DocumentTheme.eq(theme));
		qb.orderAsc(DocumentDao.Properties.DocumentTitle);
		return qb.list();
	}
	
	/**
	 * Builds an unsaved row with an empty file name; the first saveDocument call replaces that
	 * name because the id is still null.
	 */
	public Document newDocumentWithTitle(String title) {
		Document document = new Document();
		document.setDocumentTitle(title);
		document.setDocumentFile("");
		document.setDateCreated(new Date());
		document.setDateModified(new Date());
		return document;
	}

	/**
	 * An id decides update versus insert; a new row gets its creation date equal to its modified
	 * date, the default page count and a random file name with the resource extension.
	 */
	public Document saveDocument(Document document) {
		document.setDateModified(new Date());
		if (document.getId() != null) {
			documentDao.update(document);
		} else {
			document.setDateCreated(document.getDateModified());
			document.setPageCount(Constants.DEFAULT_PAGE_COUNT);
			document.setDocumentFile(BiCApplication.generateRandomFilename() + "." + BiCApplication.getContext().getResources().getString(R.string.file_extension));
			documentDao.insert(document);
		}
		return document;
	}
	
	/**
	 * The JSON is loaded first to find photo files; a missing or unreadable one has none to give.
	 * Tag links, JSON file and screenshot go next; the row is deleted last.
	 */
	public void deleteDocument(Document document) {
		BiCDocument doc = createDrawableDocument(document);
		// Delete all photo objects!!!
		if (doc != null) {
			for (BiCDocumentPage page : doc.getPages()) {
				for (GenericDrawable g : page.getObjects()) {
					if (g instanceof Photo)
						BiCApplication.deletePhotoObject(((Photo) g).getFileName());
				}
			}
		}
		
		// Then tags!
		List<Tag> tags = this.getTagsByDocument(document);
		for (Tag t : tags) {
			// One link row per document and tag pair is looked up and deleted through the entity
			// itself.
			DocumentTags doctags = getDocumentTags(document, t);
			doctags.delete();
		}
		// Removing the JSON file
		File jsonFile = new File(BiCApplication.getContext().getDir(BiCApplication.getContext().getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE) + "/" + document.getDocumentFile());
		if (jsonFile.exists())
			jsonFile.delete();
		
		// Removing the Screenshot
		File screenshot = getScreenshotFile(document);
		if (screenshot.exists())
			screenshot.delete();
		
		documentDao.delete(document);
	}
	
	/**
	 * Inserts when the tag has no id yet, otherwise updates the existing row.
	 */
	public void saveTag(Tag tag) {
		if (tag.getId() != null)
			tagDao.update(tag);
		else
			tagDao.insert(tag);
	}
	
	/**
	 * Link rows go before the tag row so no DocumentTags entry is left pointing at a removed tag.
	 */
	public void deleteTag(Tag tag) {
		// Delete connections
		List<DocumentTags> documentTags = this.getDocumentTagsByTag(tag);
		for (DocumentTags doctag : documentTags) {
			documentTagsDao.delete(doctag);
		}
		// Delete tag!
		tagDao.delete(tag);
	}
	
	private List<DocumentTags> getDocumentTagsByTag(Tag tag) {
		QueryBuilder<DocumentTags> qbTags = documentTagsDao.queryBuilder();
		return qbTags.where(DocumentTagsDao.Properties.TagID.eq(tag.getId())).list();
	}
	
	private DocumentTags addTagToDocument(Document document, Tag tag) {
		DocumentTags doctags = new DocumentTags();
		doctags.setDocument(document);
		doctags.setTag(tag);
		documentTagsDao.insert(doctags);
		return doctags;
	}

	public ManagerDaoContext getContext() {
		return context;
	}

	/**
	 * Must be called before any other method: it pulls all three DAOs from the session this
	 * context supplies.
	 */
	public void setContext(ManagerDaoContext context) {
		this.context = context;
		this.documentDao = context.daoSession().getDocumentDao();
		this.tagDao = context.daoSession().getTagDao();
		this.documentTagsDao = context.daoSession().getDocumentTagsDao();
	}
	
	public void deleteDocument(Long documentId) {
		deleteDocument(documentDao.load(documentId));		
	}

	public Document getDocumentById(Long documentId) {
		return documentDao.load(documentId);		
	}
	
	public List<Tag> getAllTags() {
		return tagDao.loadAll();
	}
	
	/**
	 * For tag id 1 the result is every document absent from all link rows, i.e. untagged ones; any
	 * other id returns the documents linked to that tag.
	 */
	public List<Document> getDocumentsByTag(Tag tag) {
		QueryBuilder<DocumentTags> qbTags = documentTagsDao.queryBuilder();
		if (tag.getId() == 1) {
			// OTHER bucket
			List<DocumentTags> documentTags = qbTags.list();
			List<Long> ids = new ArrayList<Long>();
			for (DocumentTags docTag : documentTags) {
				ids.add(docTag.getDocumentID());
			}
			QueryBuilder<Document> qbDocuments = documentDao.queryBuilder();
			return qbDocuments.where(DocumentDao.Properties.Id.notIn(ids)).list();
		} else {		
			List<DocumentTags> documentTags = qbTags.where(DocumentTagsDao.Properties.TagID.eq(tag.getId())).list();
			List<Document> result = new ArrayList<Document>();
			for (DocumentTags d : documentTags) {
				result.add(d.getDocument());
			}
			return result;
		}
	}
	
	/**
	 * Inserts a link only when the document is not already in that tag's list, so calling again
	 * with the same tags adds no duplicate rows.
	 */
	public void addTagsToDocument(Document currentDocument, List<Tag> currentlySelectedTags) {
		for (Tag t : currentlySelectedTags) {
			if (!this.getDocumentsByTag(t).contains(currentDocument)) {
				DocumentTags doctags = new DocumentTags();
				doctags.setDocument(currentDocument);
				doctags.setTag(t);
				documentTagsDao.insert(doctags);				
			}
		}
	}
	
	/**
	 * Together with addTagsToDocument this syncs links to a selection: linked to {A,B} with {B,C}
	 * selected, A is removed here and C added there.
	 */
	public void removeUnusedTagsFromDocument(Document currentDocument, List<Tag> currentlySelectedTags) {
		List<Tag> tags = getTagsByDocument(currentDocument);
		for (Tag t : tags) {
			if (!currentlySelectedTags.contains(t)) {
				removeTagFromDocument(currentDocument, t);
			}
		}
	}

	public void removeTagFromDocument(Document currentDocument, Tag t) {
		documentTagsDao.delete(getDocumentTags(currentDocument, t));
	}

	/**
	 * Matches on both document id and tag id and expects at most one row; returns null when the
	 * pair has no link.
	 */
	public DocumentTags getDocumentTags(Document currentDocument, Tag t) {
		QueryBuilder<DocumentTags> qbTags = documentTagsDao.queryBuilder();
		return qbTags.where(DocumentTagsDao.Properties.DocumentID.eq(currentDocument.getId()), DocumentTagsDao.Properties.TagID.eq(t.getId())).unique();
	}

	public List<Tag> getTagsByDocument(Document currentDocument) {
		QueryBuilder<DocumentTags> qbTags = documentTagsDao.queryBuilder();
		List<DocumentTags> documentTags = qbTags.where(DocumentTagsDao.Properties.DocumentID.eq(currentDocument.getId())).list();
		List<Tag> result = new ArrayList<Tag>();
		for (DocumentTags d : documentTags) {			
			result.add(d.getTag());		
		}
		return result;
	}

	public Tag getTagById(Long tagId) {
		return tagDao.load(tagId);
	}

	public Tag getTagByName(String name) {
		QueryBuilder<Tag> qbTags = tagDao.queryBuilder();
		// Looks up by exact title, expecting titles to be unique.
		return qbTags.where(TagDao.Properties.Title.eq(name)).unique();
	}

	public void deleteTag(Long tagId) {
		deleteTag(tagDao.load(tagId));
	}
	
	/**
	 * Reads the whole file in 1 KB chunks, decodes it once in the default charset it was written
	 * in, then parses it with Gson. Returns null and logs when
	 * the file is missing or unreadable.
	 */
	public BiCDocument createDrawableDocument(Document document) {
		Gson gson = BiCApplication.getGson();
		File jsonFile = new File(BiCApplication.getContext().getDir(BiCApplication.getContext().getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE) + "/" + document.getDocumentFile());
		ByteArrayOutputStream fileContent = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];

        try {
			FileInputStream fis = new FileInputStream(jsonFile.getAbsoluteFile());
			try {
				int read;
				while((read = fis.read(buffer)) != -1){
			        fileContent.write(buffer, 0, read);
				}
			} finally {
				fis.close();
			}
			// The lenient reader lets Gson accept JSON that strict parsing would reject.
			JsonReader reader = new JsonReader(new StringReader(fileContent.toString()));
			reader.setLenient(true);
			BiCDocument doc = gson.fromJson(reader, BiCDocument.class);
			// Attaches the database row to the parsed document so later saves know which row and
			// file to write.
			doc.setDocument(document);
			return doc;
		} catch (FileNotFoundException e) {
			Log.e(BiCDocumentManager.class.getSimpleName(), e.toString());
		} catch (IOException e) {
			Log.e(BiCDocumentManager.class.getSimpleName(), e.toString());
		}
        return null;
	}
	
	public BiCDocument createDrawableDocument(Long documentId) {
		// Loads the row through the shared instance, then reads its JSON as above.
		Document document = BiCDocumentManager.sharedDocumentManager().getDocumentById(documentId);
		return createDrawableDocument(document);
	}
	
	/**
	 * The row is saved first, which sets the modified date and, on a first save, the file name the
	 * JSON is then written to.
	 */
	public boolean saveDrawableDocument(BiCDocument document) {
		boolean saved = false;
		saveDocument(document.getDocument());
		Gson gson = BiCApplication.getGson();
		File jsonFile = new File(BiCApplication.getContext().getDir(BiCApplication.getContext().getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE) + "/" + document.getDocument().getDocumentFile());
        try {
        	// FileWriter replaces any existing file, so the JSON holds only the latest state.
        	FileWriter fw = new FileWriter(jsonFile.getAbsoluteFile());
			try {
				fw.write(gson.toJson(document, BiCDocument.class));
			} finally {
				fw.close();
			}
			// Reached only after the write and close succeed; on an IOException it is logged and
			// false is returned, though the row save above has already happened.
			saved = true;
		} catch (IOException e) {
			Log.e(BiCDocumentManager.class.getSimpleName(), e.toString());
		}			
		return saved;	
	}
	
	/**
	 * Saves the row, then writes a JSON with DEFAULT_PAGE_COUNT empty pages, matching the page
	 * count saveDocument gives a new row.
	 */
	public void createNewDocument(Document document) {
		saveDocument(document);
		BiCDocument doc = new BiCDocument();
		doc.setDocument(document);
		for (int i = 0; i < Constants.DEFAULT_PAGE_COUNT; i++) {
			doc.getPages().add(new BiCDocumentPage());
		}
		saveDrawableDocument(doc);
	}

	public File getScreenshotFile(BiCDocument document) {
		return getScreenshotFile(document.getDocument());
	}

	/**
	 * The screenshot sits in the same private directory, named by row id, e.g. id 7 gives
	 * "7_screenshot.png", so the row must already have an id.
	 */
	public File getScreenshotFile(Document document) {
		return new File(BiCApplication.getContext().getDir(BiCApplication.getContext().getResources().getString(R.string.base_app_directory), Context.MODE_PRIVATE) + "/" + document.getId() + "_screenshot.png");
	}

	public BitmapDrawable getScreenshotForDocument(Document document) {
		return new BitmapDrawable(BitmapFactory.decodeFile(getScreenshotFile(document).getAbsolutePath()));
	}

	/**
	 * Leaves out the id 1 tag, which getDocumentsByTag treats as the untagged bucket, not a user
	 * tag.
	 */
	public List<Tag> getAllTagsWithoutOther() {
		List<Tag> tags = getAllTags();
		List<Tag> returned = new ArrayList<Tag>();
		for (Tag t : tags) {
			if (t.getId() != 1) {
				returned.add(t);
			}
		}
		return returned;
	}
	
}
