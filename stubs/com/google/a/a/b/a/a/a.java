package com.google.a.a.b.a.a;

/**
 * Stand-in for the Google auth client's service-account credential. Sign-in is not rebuilt: it
 * only holds what its builder was given, and nothing reads or checks the key.
 */
public class a {
	final Object transport;
	final Object jsonFactory;
	final String account;
	final java.util.List<String> scopes;
	final java.io.File key;

	a(b builder) {
		transport = builder.transport;
		jsonFactory = builder.jsonFactory;
		account = builder.account;
		scopes = builder.scopes;
		key = builder.key;
	}
}
