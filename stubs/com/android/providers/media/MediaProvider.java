package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for the phone's media library (MediaStore, authority "media"), which a test host has
 * not got: a query answers with one row per file of the folder it is given, in the columns asked
 * for (_id, _data as the file's absolute path, _display_name as its name).
 */
public class MediaProvider extends ContentProvider {

	private File folder;

	public void setFolder(File folder) {
		
		this.folder = folder;
	}

	@Override
	public boolean onCreate() {
		
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		// Selection and sort order are ignored in this stub, unlike the real MediaProvider, which
		// filters and sorts.
		MatrixCursor cursor = new MatrixCursor(projection);
		File[] files = folder == null ? null : folder.listFiles();
		if (files == null) {
			return cursor;
		}
		long id = 0;
		for (File file : files) {
			if (!file.isFile()) {
				continue;
			}
			id++;
			MatrixCursor.RowBuilder row = cursor.newRow();
			for (String column : projection) {
				if (column.equals(MediaStore.MediaColumns._ID)) {
					row.add(id);
				} else if (column.equals(MediaStore.MediaColumns.DATA)) {
					row.add(file.getAbsolutePath());
				} else if (column.equals(MediaStore.MediaColumns.DISPLAY_NAME)) {
					row.add(file.getName());
				} else {
					row.add(null);
				}
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		
		return 0;
	}
}
