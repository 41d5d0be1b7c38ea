/*
 * An empty abstract base type with no members of its own.
 */
package com.gallevo.sdk.ebson.guava.base;

public abstract class PredicateBase {
}
