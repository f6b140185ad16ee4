package com.google.a.a.b.a.a;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the Google auth client's credential builder, under the short names DriveSync
 * calls. It takes what it is given, keeps none of it, and builds the plain credential stand-in (a).
 */
public class b {
	/** Sets the HTTP transport. */
	public b b(com.google.a.a.c.a.c httpTransport) {
		return this;
	}

	/** Sets the JSON factory. */
	public b b(com.google.a.a.d.a.a factory) {
		return this;
	}

	/** Sets the service account. */
	public b b(String accountName) {
		return this;
	}

	/** Sets the scopes. */
	public b a(List<String> accountScopes) {
		return this;
	}

	/** Sets the private key file. */
	public b a(File keyFile) {
		return this;
	}

	/** Builds the credential. */
	public a a() {
		return new a();
	}
}
