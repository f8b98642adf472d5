/*
 * Declares a public class that has no fields or methods.
 */
package com.obvevex.mangmang.util;

public class Linkify {
}
