/*
 * Binds saved notes to rows that show the note's lesson title as the heading and the note text
 * beneath it. Rows are recycled through a holder kept in the view tag, and addItems appends a
 * whole query result.
 */
package com.drameria.badaronline.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameria.badaronline.R;
import com.drameria.badaronline.holders.IconTitleDateHolder;
import com.drameria.badaronline.models.Note;

import java.util.List;

public class NoteAdapter extends ArrayAdapter<Note> {
    private LayoutInflater inflater;

    public NoteAdapter(Context context, List objects) {
        super(context, R.layout.item_note, objects);
        inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends the notes in list order and keeps duplicates, so callers clear first when reloading.
     */
    public void addItems(List<Note> items) {
        for (Note item : items) {
            add(item);
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // The holder type is shared with CompletedAdapter, but here its subtitle shows the note
        // text instead of a date.
        IconTitleDateHolder holder = null;
        View row = convertView;
        if (row == null) {
            holder = new IconTitleDateHolder();
            row = inflater.inflate(R.layout.item_note, null);
            holder.icon = (ImageView) row.findViewById(R.id.imageView);
            holder.title = (TextView) row.findViewById(R.id.textView);
            // All three views are looked up once per new row. The icon is cached even though
            // getView never changes it.
            holder.subtitle = (TextView) row.findViewById(R.id.textView2);
            row.setTag(holder);
        } else {
            holder = (IconTitleDateHolder)row.getTag();
        }

        Note note = getItem(pos);
        if (note != null) {
            holder.title.setText(note.lesson.title);
            // The note's text is shown as given, with no shortening, so it may run across several
            // lines depending on the layout.
            holder.subtitle.setText(note.note);
        }

        return row;
    }
}
