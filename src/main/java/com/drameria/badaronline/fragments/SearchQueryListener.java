/*
 * Filters the lesson list only when a search is submitted, not while the user types. Returning
 * false from both callbacks leaves the SearchView's own default handling in place.
 */
package com.drameria.badaronline.fragments;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    SearchQueryListener(LessonListFragment f) {
        fragment = f;
    }

    private final LessonListFragment fragment;

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        fragment.filterLessons(query);
        return false;
    }
}
