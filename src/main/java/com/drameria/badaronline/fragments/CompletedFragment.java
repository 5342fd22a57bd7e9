/*
 * Lists the completed lessons, oldest completion first. The list is refilled from the database on
 * every resume, so changes made on other screens show up. onActivityCreated installs an empty
 * adapter, and onResume loads the rows. A long press offers one action that deletes the completion
 * record and reloads, and a tap opens the lesson screen with the lesson's id.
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
import com.drameria.badaronline.adapters.CompletedAdapter;
import com.drameria.badaronline.models.Completed;

import java.util.ArrayList;
import java.util.List;

public class CompletedFragment extends BaseListFragment {
    /**
     * This view is set in initList and toggled in loadCompleted, which relies on onActivityCreated
     * having run before onResume.
     */
    private TextView emptyView;

    public CompletedFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_completed_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
    }

    private void initList() {
        View v = getView();
        emptyView = (TextView)v.findViewById(R.id.textView);

        // The adapter starts empty, and its real rows arrive from loadCompleted when the fragment
        // resumes.
        List completeds = new ArrayList();
        CompletedAdapter adapter = new CompletedAdapter(getActivity(), completeds);
        setListAdapter(adapter);

        // Registering the list makes a long press on a row call onCreateContextMenu.
        registerForContextMenu(getListView());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // android.R.id.list is the id ListFragment requires for its list, so menus are built only
        // for this list.
        if (v.getId() == android.R.id.list) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Completed completed = (Completed) ((CompletedAdapter)getListAdapter()).getItem(info.position);
            menu.setHeaderTitle(completed.lesson.title);
            // Item id 0 is the value onContextItemSelected matches to delete the record.
            menu.add(Menu.NONE, 0, 0, getString(R.string.action_mark_incompleted));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int index = info.position;
        int itemId = item.getItemId();
        CompletedAdapter adapter = (CompletedAdapter) getListAdapter();
        Completed completed = (Completed) adapter.getItem(index);
        // Only id 0 acts. Any other item is still reported as handled, because true is returned.
        switch (itemId) {
            case 0:
                // The list is reloaded from the database instead of having the row removed from
                // the adapter, so the rows and the empty view both match what is stored.
                completed.delete();
                loadCompleted();
                break;
        }
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        CompletedAdapter adapter = (CompletedAdapter) getListAdapter();
        Completed completed = (Completed) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), LessonActivity.class);
        intent.putExtra("lesson_id", completed.lesson.getId());
        startActivity(intent);
    }

    private void loadCompleted() {
        List completeds = null;
        // SQL orders ascending by default, so the earliest completed_dt comes first.
        completeds = new Select().from(Completed.class).orderBy("completed_dt").execute();

        CompletedAdapter adapter = (CompletedAdapter) getListAdapter();
        // Clearing before adding replaces the contents, so reloading never doubles the rows.
        adapter.clear();
        adapter.addItems(completeds);
        adapter.notifyDataSetChanged();

        // Zero rows shows the empty message, and one or more hides it.
        if (adapter.getCount() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCompleted();
    }
}
