package com.google.a.b.a;

/**
 * Stand-in for the Google Drive client's service builder, under the short names DriveSync calls.
 * It builds the Drive stand-in (a_2), which needs neither the credential nor the name.
 */
public class b {
	public b(com.google.a.a.c.a.c transport, com.google.a.a.d.a.a jsonFactory, Object initializer) {
	}

	/** Sets the credential. */
	public b c(com.google.a.a.b.a.a.a accountCredential) {
		return this;
	}

	/** Sets the application name. */
	public b i(String name) {
		return this;
	}

	/** Builds the service. */
	public a_2 a() {
		return new a_2();
	}
}
