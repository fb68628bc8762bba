/*
 * Remplacement de WebObjects (com.webobjects.foundation.NSMutableArray), qu'aucun depot ne sert ici.
 * Seuls les membres appeles par NSArrayCtrl, les tests et l'exemple sont presents.
 */
package com.webobjects.foundation;

/**
 * Tableau ordonne modifiable.
 */
public class NSMutableArray<E> extends NSArray<E> {

	public NSMutableArray() {
		super();
	}

	public NSMutableArray(NSArray<? extends E> array) {
		super();
		objects.addAll(array.objects);
	}

	public void addObject(E object) {
		objects.add(object);
	}

	public void addObjectsFromArray(NSArray<? extends E> array) {
		objects.addAll(array.objects);
	}

	public E removeObjectAtIndex(int index) {
		return objects.remove(index);
	}

	/**
	 * @return une copie non modifiable du tableau.
	 */
	public NSArray<E> immutableClone() {
		return new NSArray<E>().arrayByAddingObjectsFromArray(this);
	}
}
