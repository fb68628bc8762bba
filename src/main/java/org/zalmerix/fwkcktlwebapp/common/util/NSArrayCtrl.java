package org.zalmerix.fwkcktlwebapp.common.util;

import com.webobjects.eocontrol._EOCheapCopyMutableArray;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Static helpers on NSArray that keep element order. Elements are matched through indexOfObject
 * and containsObject.
 */
public class NSArrayCtrl {

	/**
	 * Supprime les doublons d'un NSArray en utilisant la methode #isEquals d'un objet pour determiner s'ils sont doublons.
	 * 
	 * @param array
	 */
	public static <T> NSArray<T> removeDuplicate(NSArray<T> array) {
		// Works on a copy, so the argument is left unchanged. First occurrences are kept: [a, b,
		// a] gives [a, b].
		NSMutableArray<T> myArray = new NSMutableArray<T>(array);
		removeDuplicatesInNSArray(myArray);
		return myArray.immutableClone();
	}

	/**
	 * Applatit un tableau NSArray contenant des sous tableaux NSArray afin d'avoir un tableau simple contenant les elements de chaque sous
	 * tableau. ATTENTION, il s'agit d'une mise a plat complete, c'est a dire que si le tableau passe en parametre contient un element qui est un
	 * NSArray, alors le resultat contiendra en derniere descendance que des elements qui ne sont pas des NSArray . Ex: si arrays contient :
	 * [NSArrayayA, elementB, NSArrayC] ou NSArrayA contient [elementD, elementE] et NSArrayC contient [NSArrayF], alors le resultat sera
	 * [elementD, elementE, elementB, elementF].
	 * 
	 * @param arrays
	 */
	public static NSArray flattenArray(NSArray arrays) {
		NSArray arrayPlat = new NSArray();
		for (int i = 0; i < arrays.count(); i++) {
			Object anObject = arrays.objectAtIndex(i);
			// Only these three exact classes are flattened; any other subclass of NSArray is added
			// as a single element. Empty sub-arrays add nothing.
			if ((anObject.getClass() != NSArray.class) && (anObject.getClass() != NSMutableArray.class) && (anObject.getClass() != _EOCheapCopyMutableArray.class)) {
				arrayPlat = arrayPlat.arrayByAddingObject(anObject);
			} else if (((NSArray) anObject).count() > 0) {
				arrayPlat = arrayPlat.arrayByAddingObjectsFromArray(flattenArray((NSArray) anObject));
			}
		}
		return arrayPlat;
	}

	/**
	 * @param anArray
	 * @return true si le tableau est nul ou vide.
	 */
	public static <T> boolean isEmpty(NSArray<T> anArray) {
		if (anArray == null) {
			return true;
		}
		if (anArray.count() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Calcule l'intersection d'une liste de NSArray. Les doublons sont conserves. Reference : l'intersection d'une famille F de parties d'un
	 * ensemble E est l'intersection des parties de la famille.
	 *
	 * @param <T>
	 * @param lesTableaux
	 * @return Ensemble (NSArray d'objets) resultat de la requete.
	 */
	public static <T> NSArray<T> intersectionOfNSArray(ArrayList<NSArray<T>> lesTableaux) {
		// Result order and duplicates follow the first array: [a, a, b] with [a, c] gives [a, a].
		// With a single array, that same instance is returned rather than a copy.
		int nbTabs = lesTableaux.size();
		if (nbTabs == 0) {
			return NSArray.emptyArray();
		}
		NSArray<T> tab1 = lesTableaux.get(0);
		if (nbTabs == 1) {
			return tab1;
		}
		NSMutableArray<T> res = new NSMutableArray<T>();
		for (int i = 0; i < tab1.count(); i++) {
			boolean cond = true;
			Iterator<NSArray<T>> iter = lesTableaux.iterator();
			// The first array is also tested against itself, which always matches. The loop stops
			// at the first array lacking the element.
			while (iter.hasNext() && cond) {
				cond = cond && iter.next().containsObject(tab1.objectAtIndex(i));
			}
			if (cond) {
				res.addObject(tab1.objectAtIndex(i));
			}
		}
		return res.immutableClone();
	}

	public static <T> NSArray<T> intersectionOfNSArray(NSArray<T> array1, NSArray<T> array2) {
		ArrayList<NSArray<T>> list = new ArrayList<NSArray<T>>(2);
		list.add(array1);
		list.add(array2);
		return intersectionOfNSArray(list);
	}

	/**
	 * Cette fonction construit un tableau contenant ceux contenus dans le tableau ensemble qui ne font pas partie du tableau ensembleReference.
	 * 
	 * @param ensembleReference
	 * @param ensemble
	 */
	public static <T> NSArray<T> complementOfNSArray(NSArray<T> ensembleReference, NSArray<T> ensemble) {
		ArrayList<NSArray<T>> tabs = new ArrayList<NSArray<T>>(2);
		tabs.add(ensembleReference);
		tabs.add(ensemble);

		// Removing the intersection leaves the elements of ensemble that are absent from
		// ensembleReference, keeping ensemble's order and duplicates: reference [a, b] with
		// ensemble [b, c, c] gives [c, c].
		NSArray<T> intersect = intersectionOfNSArray(tabs);

		NSMutableArray<T> res = new NSMutableArray<T>();
		for (Enumeration<T> iterator = ensemble.objectEnumerator(); iterator.hasMoreElements();) {
			T element = iterator.nextElement();
			if (intersect.indexOfObject(element) == -1) {
				res.addObject(element); // de ensemble par rapport a
				// ensembleReference
			}
		}
		return res;
	}

	/**
	 * Cette fonction construit un tableau contenant la différence symétrique de 2 ensemble. C'est à dire ceux qui sont dans l'un mais pas dans les
	 * deux.
	 * 
	 * @param ensemble1
	 * @param ensemble2
	 * @param distinct
	 */
	public static <T> NSArray<T> extOfNSArrays(NSArray<T> ensemble1, NSArray<T> ensemble2, boolean distinct) {
		// fermeture1 holds elements only in ensemble2 and fermeture2 those only in ensemble1, so
		// ensemble2's extras come first: [a, b] and [b, c] give [c, a].
		NSArray<T> fermeture1 = complementOfNSArray(ensemble1, ensemble2);
		NSArray<T> fermeture2 = complementOfNSArray(ensemble2, ensemble1);
		@SuppressWarnings("unchecked")
		NSArray<T> res = unionOfNSArrays(new NSArray[] {
				fermeture1, fermeture2
		});
		if (distinct) {
			return getDistinctsOfNSArray(res);
		} else {
			return res;
		}
	}

	/**
	 * Cree un meme tableau avec tous les elements appaaraissant dans chacun des tableaux. ex: si tab1 = [a, b, c, e] et tab2 = [d, c, e, f] alors
	 * le resultat contiendra : [a, b, c, e, d, c, e, f]
	 * 
	 * @param <E>
	 * @param lesTableaux
	 */
	public static <E> NSArray<E> unionOfNSArrays(ArrayList<NSArray<? extends E>> lesTableaux) {
		int nbTabs = lesTableaux.size();
		if (nbTabs == 0) {
			return NSArray.emptyArray();
		}

		// Plain concatenation with duplicates kept. An empty list gives the shared empty array.
		NSMutableArray<E> res = new NSMutableArray<E>();

		Iterator<NSArray<? extends E>> iter = lesTableaux.iterator();
		while (iter.hasNext()) {
			res.addObjectsFromArray(iter.next());
		}

		return res.immutableClone();
	}

	/**
	 * Cree un meme tableau avec tous les elements appaaraissant dans chacun des tableaux. ex: si tab1 = [a, b, c, e] et tab2 = [d, c, e, f] alors
	 * le resultat contiendra : [a, b, c, e, d, c, e, f]
	 * 
	 * @param <T>
	 * @param lesTableaux
	 */
	@SuppressWarnings("unchecked")
	public static <T> NSArray<T> unionOfNSArrays(NSArray<? extends T>[] lesTableaux) {
		int nbTabs = lesTableaux.length;
		if (nbTabs == 0) {
			return NSArray.emptyArray();
		}

		// Same concatenation as the list version, in array order.
		NSMutableArray<T> res = new NSMutableArray<T>();

		for (int i = 0; i < lesTableaux.length; i++) {
			res.addObjectsFromArray(lesTableaux[i]);
		}

		return res.immutableClone();
	}

	/**
	 * Supprime les doublons d'un NSArray en utilisant la methode #isEquals d'un objet pour determiner s'ils sont doublons.
	 * 
	 * @param array
	 */
	public static <T> void removeDuplicatesInNSArray(NSMutableArray<T> array) {
		// Walking from the end means removing index i never shifts an index still to be visited.
		// An element is removed when an earlier equal one exists, so the first occurrence stays.
		for (int i = array.count() - 1; i >= 0; i--) {
			Object obj = array.objectAtIndex(i);
			int found = array.indexOfObject(obj);
			if ((found != -1) && (found != i)) {
				array.removeObjectAtIndex(i);
			}
		}
	}

	/**
	 * Renvoie un tableau contenant les elements distincts du tableau passe en parametre.
	 * 
	 * @param array
	 */
	public static <T> NSArray<T> getDistinctsOfNSArray(NSArray<T> array) {
		NSMutableArray<T> res = new NSMutableArray<T>();
		// Keeps the first occurrence of each value in original order. Each step searches the
		// result, so cost grows with the square of the size.
		for (int i = 0; i < array.count(); i++) {
			T element = array.objectAtIndex(i);
			if (res.indexOfObject(element) == -1) {
				res.addObject(element);
			}
		}
		return res.immutableClone();
	}

}
