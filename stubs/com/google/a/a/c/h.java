package com.google.a.a.c;

import java.io.File;

/**
 * Stand-in for the Google HTTP client's file content: an upload body, a local file. The stored
 * file's MIME type is the one its fields give, so the type given here is not kept.
 */
public class h {
	public final File file;

	public h(String type, File file) {
		this.file = file;
	}
}
