/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry
 * serves; written from the app's callers, not from the library's code.
 */
package com.baoyz.swipemenulistview;

/** Fills the menu of a row; called once for each row view the list builds. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
