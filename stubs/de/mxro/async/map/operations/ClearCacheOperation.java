/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package de.mxro.async.map.operations;

/**
 * Asks a map to drop what it caches of a backing store.
 */
public class ClearCacheOperation {

}
