package com.google.a.a.c.a;

/**
 * Stand-in for the Google HTTP client's transport. The Drive stand-in reaches its folder
 * directly, so this carries nothing.
 */
public class c {
}
