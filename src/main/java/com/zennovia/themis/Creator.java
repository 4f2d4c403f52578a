/*
 * Package-private single-method factory whose create call produces a value of type T.
 */
package com.zennovia.themis;

interface Creator<T> {
	T create();
}
