/*
 * Callback for a filter list tap, passing the chosen filter index.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.interfaces;

public interface OnListFilter {
	public void OnItemFilterClick(int pIndexFilter);
}
