package com.google.a.a.c;

/**
 * Stand-in for the Google HTTP client's URL.
 */
public class k {
	private final String url;

	public k(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return url;
	}
}
