package com.google.a.b.a.a;

/**
 * Stand-in for the Google Drive client's permission: it holds its type, role and value.
 */
public class i {
	String type;
	String role;
	String value;

	/** Sets the type. */
	public void b(String permissionType) {
		type = permissionType;
	}

	/** Sets the role. */
	public void a(String permissionRole) {
		role = permissionRole;
	}

	/** Sets the value. */
	public void c(String permissionValue) {
		value = permissionValue;
	}
}
