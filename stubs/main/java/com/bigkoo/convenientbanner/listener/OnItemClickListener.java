/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry
 * serves; written from the app's callers, not from the library's code.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** A tap on the page at that position of the data list. */
    void onItemClick(int position);
}
