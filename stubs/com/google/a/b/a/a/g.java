package com.google.a.b.a.a;

import java.util.List;

/**
 * Stand-in for the Google Drive client's file list.
 */
public class g {
	private final List<a> items;

	public g(List<a> items) {
		this.items = items;
	}

	/** The files. */
	public List<a> a() {
		return items;
	}
}
