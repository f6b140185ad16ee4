package com.google.a.a.b.a.a;

/**
 * Stand-in for the Google auth client's service-account credential. Sign-in is not rebuilt: it
 * carries nothing, and nothing reads or checks the key.
 */
public class a {
}
