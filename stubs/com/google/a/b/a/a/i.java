package com.google.a.b.a.a;

/**
 * Stand-in for the Google Drive client's permission. The folder drive shares nothing, so it takes
 * its type, role and value and keeps none.
 */
public class i {
	/** Sets the type. */
	public void b(String permissionType) {
	}

	/** Sets the role. */
	public void a(String permissionRole) {
	}

	/** Sets the value. */
	public void c(String permissionValue) {
	}
}
