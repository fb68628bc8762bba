/*
 * Remplacement de WebObjects (com.webobjects.foundation.NSArray), qu'aucun depot ne sert ici.
 * Seuls les membres appeles par NSArrayCtrl, les tests et l'exemple sont presents.
 */
package com.webobjects.foundation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Tableau ordonne et non modifiable. Les elements sont compares avec equals.
 */
public class NSArray<E> {
	private static final NSArray<Object> EMPTY_ARRAY = new NSArray<Object>();

	protected final List<E> objects;

	public NSArray() {
		objects = new ArrayList<E>();
	}

	@SafeVarargs
	public NSArray(E... objects) {
		this.objects = new ArrayList<E>(Arrays.asList(objects));
	}

	@SuppressWarnings("unchecked")
	public static <T> NSArray<T> emptyArray() {
		return (NSArray<T>) EMPTY_ARRAY;
	}

	public int count() {
		return objects.size();
	}

	public E objectAtIndex(int index) {
		return objects.get(index);
	}

	public boolean containsObject(Object object) {
		return objects.contains(object);
	}

	/**
	 * @return l'indice de la premiere occurrence, ou -1 si l'objet est absent.
	 */
	public int indexOfObject(Object object) {
		return objects.indexOf(object);
	}

	public Enumeration<E> objectEnumerator() {
		return Collections.enumeration(objects);
	}

	public NSArray<E> arrayByAddingObject(E object) {
		NSArray<E> res = new NSArray<E>();
		res.objects.addAll(objects);
		res.objects.add(object);
		return res;
	}

	public NSArray<E> arrayByAddingObjectsFromArray(NSArray<? extends E> otherArray) {
		NSArray<E> res = new NSArray<E>();
		res.objects.addAll(objects);
		res.objects.addAll(otherArray.objects);
		return res;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof NSArray) && objects.equals(((NSArray<?>) other).objects);
	}

	@Override
	public int hashCode() {
		return objects.hashCode();
	}

	@Override
	public String toString() {
		return objects.toString();
	}
}
