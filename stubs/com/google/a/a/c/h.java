package com.google.a.a.c;

import java.io.File;

/**
 * Stand-in for the Google HTTP client's file content: an upload body, a local file and its MIME
 * type.
 */
public class h {
	public final String type;
	public final File file;

	public h(String type, File file) {
		this.type = type;
		this.file = file;
	}
}
