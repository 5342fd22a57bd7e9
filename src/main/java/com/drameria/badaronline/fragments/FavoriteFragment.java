/*
 * Lists the favorited lessons and refills them from the database on every resume, so favorites
 * changed on other screens show up. onActivityCreated installs an empty adapter and registers the
 * context menu, and onResume loads the rows. A long press offers one action that deletes the
 * favorite record and reloads, and a tap opens the lesson screen with the favorite's lesson id in
 * the "lesson_id" extra.
 */
package com.drameria.badaronline.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.drameria.badaronline.LessonActivity;
import com.drameria.badaronline.R;
import com.drameria.badaronline.adapters.FavoriteAdapter;
import com.drameria.badaronline.models.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FavoriteFragment extends BaseListFragment {
    /**
     * This view is set in initList and toggled in loadFavorites, so it is non-null only after
     * onActivityCreated, which runs before onResume.
     */
    private TextView emptyView;

    public FavoriteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    private void initList() {
        View v = getView();
        emptyView = (TextView)v.findViewById(R.id.textView);

        // Starts empty, and loadFavorites fills it when the fragment resumes.
        List favorites = new ArrayList();
        FavoriteAdapter adapter = new FavoriteAdapter(getActivity(), favorites);
        setListAdapter(adapter);
        
        registerForContextMenu(getListView());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Menus are built only for the ListFragment's own list, which carries the
        // android.R.id.list id.
        if (v.getId() == android.R.id.list) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Favorite favorite = (Favorite) ((FavoriteAdapter)getListAdapter()).getItem(info.position);
            menu.setHeaderTitle(favorite.lesson.title);
            // Item id 0 is what onContextItemSelected treats as "remove favorite".
            menu.add(Menu.NONE, 0, 0, getString(R.string.action_remove_favorite));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int index = info.position;
        int itemId = item.getItemId();
        FavoriteAdapter adapter = (FavoriteAdapter) getListAdapter();
        Favorite favorite = (Favorite) adapter.getItem(index);
        // Only id 0 acts, but true is returned for any item, so the event always counts as
        // consumed.
        switch (itemId) {
            case 0:
                // The delete removes the stored record, and the reload re-queries so the list and
                // the empty view reflect it.
                favorite.delete();
                loadFavorites();
                break;
        }
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        FavoriteAdapter adapter = (FavoriteAdapter) getListAdapter();
        Favorite favorite = (Favorite) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), LessonActivity.class);
        // The lesson's database id travels as a long extra, which LessonFragment reads back from
        // the activity's intent.
        intent.putExtra("lesson_id", favorite.lesson.getId());
        startActivity(intent);
    }

    private void loadFavorites() {
        List favorites = null;
        // The query has no orderBy, so the row order is whatever the database returns.
        favorites = new Select().from(Favorite.class).execute();

        FavoriteAdapter adapter = (FavoriteAdapter) getListAdapter();
        // Clear, then append, then notify, so the list shows exactly the query result.
        adapter.clear();
        adapter.addItems(favorites);
        adapter.notifyDataSetChanged();

        // Shows the empty message only when no favorites remain.
        if (adapter.getCount() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavorites();
    }
}
