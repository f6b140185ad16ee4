package com.google.a.a.d.a;

/**
 * Stand-in for the Google HTTP client's JSON factory. The Drive stand-in keeps no JSON, so this
 * carries nothing.
 */
public class a {
}
