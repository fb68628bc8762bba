/*
 * Pins down the expected results of the NSArrayCtrl set operations on small string arrays. It
 * checks which operations keep order and duplicates, and which return new arrays rather than their
 * input.
 */
package org.zalmerix.fwkcktlwebapp.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import com.webobjects.eocontrol._EOCheapCopyMutableArray;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

class NSArrayCtrlTest {

	private static NSArray<String> tab(String... elements) {
		return new NSArray<String>(elements);
	}

	@Test
	void suppressionDesDoublons() {
		NSArray<String> aba = tab("a", "b", "a", "c", "b");
		assertEquals(tab("a", "b", "c"), NSArrayCtrl.removeDuplicate(aba));
		// removeDuplicate must leave its argument unchanged.
		assertEquals(tab("a", "b", "a", "c", "b"), aba);
		NSMutableArray<String> mutable = new NSMutableArray<String>(aba);
		NSArrayCtrl.removeDuplicatesInNSArray(mutable);
		assertEquals(tab("a", "b", "c"), mutable);
		assertEquals(tab("a", "b", "c"), NSArrayCtrl.getDistinctsOfNSArray(aba));
	}

	@Test
	void miseAPlat() {
		_EOCheapCopyMutableArray<Object> cheap = new _EOCheapCopyMutableArray<Object>();
		cheap.addObject("g");
		// Nested arrays, the empty one and the _EOCheapCopyMutableArray are each expanded in
		// place, in order.
		NSArray<Object> imbrique = new NSArray<Object>(tab("d", "e"), "b", new NSArray<Object>(tab("f")), new NSArray<Object>(), cheap);
		assertEquals(new NSArray<Object>("d", "e", "b", "f", "g"), NSArrayCtrl.flattenArray(imbrique));
	}

	@Test
	void tableauVide() {
		assertTrue(NSArrayCtrl.isEmpty(null));
		assertTrue(NSArrayCtrl.isEmpty(NSArray.emptyArray()));
		assertFalse(NSArrayCtrl.isEmpty(tab("a")));
	}

	@Test
	void intersection() {
		ArrayList<NSArray<String>> liste = new ArrayList<NSArray<String>>();
		liste.add(tab("a", "a", "b", "c"));
		liste.add(tab("a", "c", "d"));
		liste.add(tab("c", "a"));
		// Elements come from the first array, duplicates kept, when every other array holds them,
		// so [a, a, b, c] keeps a, a, c.
		assertEquals(tab("a", "a", "c"), NSArrayCtrl.intersectionOfNSArray(liste));
		assertEquals(tab("b"), NSArrayCtrl.intersectionOfNSArray(tab("a", "b"), tab("b", "c")));
		// An empty list yields an empty array.
		assertEquals(0, NSArrayCtrl.intersectionOfNSArray(new ArrayList<NSArray<String>>()).count());
		NSArray<String> seul = tab("a");
		liste.clear();
		liste.add(seul);
		// With a single array, that same instance comes back rather than a copy.
		assertSame(seul, NSArrayCtrl.intersectionOfNSArray(liste));
	}

	@Test
	void complementGardeOrdreEtDoublons() {
		// Returns the elements of the second array that are missing from the first, in their order
		// and with repeats.
		assertEquals(tab("c", "d", "c"), NSArrayCtrl.complementOfNSArray(tab("a", "b"), tab("c", "b", "d", "c")));
	}

	@Test
	void differenceSymetrique() {
		// The second array's elements absent from the first come first (c), then the first's (a,
		// a); passing true drops the repeats.
		assertEquals(tab("c", "a", "a"), NSArrayCtrl.extOfNSArrays(tab("a", "b", "a"), tab("b", "c"), false));
		assertEquals(tab("c", "a"), NSArrayCtrl.extOfNSArrays(tab("a", "b", "a"), tab("b", "c"), true));
	}

	@Test
	@SuppressWarnings("unchecked")
	void union() {
		ArrayList<NSArray<? extends String>> liste = new ArrayList<NSArray<? extends String>>();
		liste.add(tab("a", "b"));
		liste.add(tab("b", "c"));
		assertEquals(tab("a", "b", "b", "c"), NSArrayCtrl.unionOfNSArrays(liste));
		// The array overload keeps the order of its arguments.
		assertEquals(tab("b", "c", "a"), NSArrayCtrl.unionOfNSArrays(new NSArray[] {tab("b", "c"), tab("a")}));
		assertEquals(0, NSArrayCtrl.unionOfNSArrays(new NSArray[0]).count());
	}
}
