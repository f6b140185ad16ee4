package com.google.api.services.drive.model;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the Google Drive client's file. Its fields are properties, which the Drive
 * stand-in stores in id.properties beside the content.
 */
public class File {
	private final Properties fields;

	public File() {
		this(new Properties());
	}

	private File(Properties fields) {
		this.fields = fields;
	}

	public void setTitle(String title) {
		fields.setProperty("title", title);
	}

	public void setDescription(String description) {
		fields.setProperty("description", description);
	}

	public void setMimeType(String mimeType) {
		fields.setProperty("mimeType", mimeType);
	}

	public String getDownloadUrl() {
		return fields.getProperty("downloadUrl");
	}

	public String getId() {
		return fields.getProperty("id");
	}

	public String getMimeType() {
		return fields.getProperty("mimeType");
	}

	/** Stores this file in folder under id, with content's bytes, and gives the stored file. */
	public File store(java.io.File folder, String id, java.io.File content) throws IOException {
		java.io.File stored = new java.io.File(folder, id);
		Files.copy(content.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Properties storedFields = new Properties();
		storedFields.putAll(fields);
		storedFields.setProperty("id", id);
		storedFields.setProperty("downloadUrl", stored.toURI().toString());
		try (OutputStream out = new FileOutputStream(new java.io.File(folder, id + ".properties"))) {
			storedFields.store(out, null);
		}
		return new File(storedFields);
	}

	/** The files stored in folder, only those titled title unless it is null. */
	public static List<File> find(java.io.File folder, String title) throws IOException {
		List<File> found = new ArrayList<>();
		java.io.File[] files = folder.listFiles((dir, name) -> name.endsWith(".properties"));
		if (files == null)
			throw new IOException("Cannot read the drive folder " + folder);
		for (java.io.File file : files) {
			Properties stored = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				stored.load(in);
			}
			if (title == null || title.equals(stored.getProperty("title")))
				found.add(new File(stored));
		}
		return found;
	}
}
