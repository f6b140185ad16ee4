package com.google.api.services.drive;

import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Google Drive client's service. The drive is a folder on this machine, named by
 * the system property drive.dir (default: drive under the temp dir), read at each request. A file
 * there is its content under its id, beside its fields in id.properties; its download URL is the
 * content's file: URL.
 */
public class Drive {
	private static final Pattern TITLE_QUERY = Pattern.compile("title = '(.*)'");

	public Files files() {
		return new Files();
	}

	public RequestFactory getRequestFactory() {
		return new RequestFactory();
	}

	static java.io.File folder() {
		java.io.File folder = new java.io.File(System.getProperty("drive.dir",
				new java.io.File(System.getProperty("java.io.tmpdir"), "drive").getPath()));
		folder.mkdirs();
		return folder;
	}

	/**
	 * Stand-in for the Drive client's builder. It builds the Drive stand-in, which needs neither
	 * the credential nor the name.
	 */
	public static class Builder {
		public Builder(HttpTransport transport, JsonFactory jsonFactory, Object initializer) {
		}

		public Builder setHttpRequestInitializer(GoogleCredential accountCredential) {
			return this;
		}

		public Builder setApplicationName(String name) {
			return this;
		}

		public Drive build() {
			return new Drive();
		}
	}

	/** A request, run by execute(). */
	public interface DriveRequest<T> {
		T execute() throws IOException;
	}

	public static class Files {
		/** Lists the files, all of them unless a query narrows them. */
		public List list() {
			return new List();
		}

		/** Inserts a file with its content. */
		public DriveRequest<File> insert(File file, FileContent content) {
			return () -> file.store(folder(), UUID.randomUUID().toString(), content.getFile());
		}

		/** Replaces the file under id and its content. */
		public DriveRequest<File> update(String id, File file, FileContent content) {
			return () -> file.store(folder(), id, content.getFile());
		}

		public static class List implements DriveRequest<FileList> {
			private String title;

			/** Narrows the list by a query of the form title = 'NAME'. */
			public List setQ(String query) {
				Matcher matcher = TITLE_QUERY.matcher(query);
				if (!matcher.matches())
					throw new IllegalArgumentException("Unsupported query: " + query);
				title = matcher.group(1);
				return this;
			}

			@Override
			public FileList execute() throws IOException {
				return new FileList(File.find(folder(), title));
			}
		}
	}

	public static class RequestFactory {
		public HttpRequest buildGetRequest(GenericUrl url) {
			return new HttpRequest(url);
		}
	}

	public static class HttpRequest {
		private final GenericUrl url;

		HttpRequest(GenericUrl url) {
			this.url = url;
		}

		public HttpResponse execute() throws IOException {
			return new HttpResponse(url.toURL().openStream());
		}
	}

	public static class HttpResponse {
		private final InputStream content;

		HttpResponse(InputStream content) {
			this.content = content;
		}

		public InputStream getContent() {
			return content;
		}
	}
}
