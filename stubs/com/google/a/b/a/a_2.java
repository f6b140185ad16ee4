package com.google.a.b.a;

import com.google.a.a.c.h;
import com.google.a.a.c.k;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Google Drive client's service, under the short names DriveSync calls. The
 * drive is a folder on this machine, named by the system property drive.dir (default: drive
 * under the temp dir), read at each request. A file there is its content under its id, beside
 * its fields in id.properties; its download URL is the content's file: URL.
 */
public class a_2 {
	private static final Pattern TITLE_QUERY = Pattern.compile("title = '(.*)'");

	/** The drive's files. */
	public Files i() {
		return new Files();
	}

	/** The HTTP request factory. */
	public RequestFactory d() {
		return new RequestFactory();
	}

	static File folder() {
		File folder = new File(System.getProperty("drive.dir",
				new File(System.getProperty("java.io.tmpdir"), "drive").getPath()));
		folder.mkdirs();
		return folder;
	}

	/** A request, run by e(). */
	public interface Request<T> {
		T e() throws IOException;
	}

	public static class Files {
		/** Lists the files, all of them unless a query narrows them. */
		public FileListRequest a() {
			return new FileListRequest();
		}

		/** Inserts a file with its content. */
		public Request<com.google.a.b.a.a.a> a(com.google.a.b.a.a.a file, h content) {
			return () -> file.store(folder(), UUID.randomUUID().toString(), content.file);
		}

		/** Replaces the file under id and its content. */
		public Request<com.google.a.b.a.a.a> a(String id, com.google.a.b.a.a.a file, h content) {
			return () -> file.store(folder(), id, content.file);
		}
	}

	public static class FileListRequest implements Request<com.google.a.b.a.a.g> {
		private String title;

		/** Narrows the list by a query of the form title = 'NAME'. */
		public FileListRequest a(String query) {
			Matcher matcher = TITLE_QUERY.matcher(query);
			if (!matcher.matches())
				throw new IllegalArgumentException("Unsupported query: " + query);
			title = matcher.group(1);
			return this;
		}

		@Override
		public com.google.a.b.a.a.g e() throws IOException {
			return new com.google.a.b.a.a.g(com.google.a.b.a.a.a.find(folder(), title));
		}
	}

	public static class RequestFactory {
		/** A GET request for url. */
		public HttpRequest a(k url) {
			return new HttpRequest(url);
		}
	}

	public static class HttpRequest {
		private final k url;

		HttpRequest(k url) {
			this.url = url;
		}

		/** Runs the request. */
		public HttpResponse p() throws IOException {
			return new HttpResponse(new URL(url.toString()).openStream());
		}
	}

	public static class HttpResponse {
		private final InputStream content;

		HttpResponse(InputStream content) {
			this.content = content;
		}

		/** The content. */
		public InputStream g() {
			return content;
		}
	}
}
