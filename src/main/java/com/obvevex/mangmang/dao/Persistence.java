/*
 * Empty abstract base type for the records that IDbAdapter methods accept and return.
 */
package com.obvevex.mangmang.dao;

public abstract class Persistence {
}
