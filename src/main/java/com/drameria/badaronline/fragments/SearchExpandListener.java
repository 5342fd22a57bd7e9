/*
 * Restores the full lesson list when the search action view collapses, by calling filterLessons
 * with an empty query. Returning true from both callbacks lets the item expand and collapse.
 */
package com.drameria.badaronline.fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {
    SearchExpandListener(LessonListFragment f) {
        fragment = f;
    }

    private final LessonListFragment fragment;

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        fragment.filterLessons("");
        return true;
    }
}
