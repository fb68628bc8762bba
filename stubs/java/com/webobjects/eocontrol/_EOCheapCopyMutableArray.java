/*
 * Remplacement de WebObjects (com.webobjects.eocontrol._EOCheapCopyMutableArray), qu'aucun depot ne
 * sert ici. Seule la classe est utilisee, par NSArrayCtrl.flattenArray.
 */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSMutableArray;

public class _EOCheapCopyMutableArray<E> extends NSMutableArray<E> {
}
