package com.google.api.services.drive.model;

import java.util.List;

/**
 * Stand-in for the Google Drive client's file list.
 */
public class FileList {
	private final List<File> items;

	public FileList(List<File> items) {
		this.items = items;
	}

	public List<File> getItems() {
		return items;
	}
}
