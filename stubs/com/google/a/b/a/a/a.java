package com.google.a.b.a.a;

import java.io.File;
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
 * Stand-in for the Google Drive client's file, under the short names DriveSync calls. Its fields
 * are properties, which the Drive stand-in (a_2) stores in id.properties beside the content.
 */
public class a {
	private final Properties fields;

	public a() {
		this(new Properties());
	}

	private a(Properties fields) {
		this.fields = fields;
	}

	/** Sets the title. */
	public void c(String title) {
		fields.setProperty("title", title);
	}

	/** Sets the description. */
	public void a(String description) {
		fields.setProperty("description", description);
	}

	/** Sets the MIME type. */
	public void b(String mimeType) {
		fields.setProperty("mimeType", mimeType);
	}

	/** The download URL. */
	public String a() {
		return fields.getProperty("downloadUrl");
	}

	/** The id. */
	public String d() {
		return fields.getProperty("id");
	}

	/** The MIME type. */
	public String e() {
		return fields.getProperty("mimeType");
	}

	/** Stores this file in folder under id, with content's bytes, and gives the stored file. */
	public a store(File folder, String id, File content) throws IOException {
		File stored = new File(folder, id);
		Files.copy(content.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Properties storedFields = new Properties();
		storedFields.putAll(fields);
		storedFields.setProperty("id", id);
		storedFields.setProperty("downloadUrl", stored.toURI().toString());
		try (OutputStream out = new FileOutputStream(new File(folder, id + ".properties"))) {
			storedFields.store(out, null);
		}
		return new a(storedFields);
	}

	/** The files stored in folder, only those titled title unless it is null. */
	public static List<a> find(File folder, String title) throws IOException {
		List<a> found = new ArrayList<>();
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".properties"));
		if (files == null)
			throw new IOException("Cannot read the drive folder " + folder);
		for (File file : files) {
			Properties stored = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				stored.load(in);
			}
			if (title == null || title.equals(stored.getProperty("title")))
				found.add(new a(stored));
		}
		return found;
	}
}
