package com.google.api.services.drive.model;

/**
 * Stand-in for the Google Drive client's permission. The folder drive shares nothing, so it takes
 * its type, role and value and keeps none.
 */
public class Permission {
	public void setType(String permissionType) {
	}

	public void setRole(String permissionRole) {
	}

	public void setValue(String permissionValue) {
	}
}
