/*
 * Binds lessons to rows that show the title and a marker view that appears only when the lesson
 * has a completion record. To decide this, each getView call queries the database for a Completed
 * row linked to the lesson. Rows are recycled through a holder kept in the view tag.
 */
package com.drameria.badaronline.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.drameria.badaronline.R;
import com.drameria.badaronline.holders.TitleIconThumbHolder;
import com.drameria.badaronline.models.Completed;
import com.drameria.badaronline.models.Lesson;

import java.util.List;

public class LessonAdapter extends ArrayAdapter<Lesson> {
    private LayoutInflater inflater;

    public LessonAdapter(Context context, List objects) {
        super(context, R.layout.item_lesson, objects);
        inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends in list order. The adapter is typed to Lesson, so getItem needs no cast.
     */
    public void addItems(List<Lesson> items) {
        for (Lesson item : items) {
            add(item);
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TitleIconThumbHolder holder = null;
        View row = convertView;
        if (row == null) {
            holder = new TitleIconThumbHolder();
            // The item_lesson layout must contain textView, imageView and imageView2, because the
            // holder's three fields are filled from those ids.
            row = inflater.inflate(R.layout.item_lesson, null);
            holder.title = (TextView) row.findViewById(R.id.textView);
            holder.icon = (ImageView) row.findViewById(R.id.imageView);
            holder.thumb = (ImageView) row.findViewById(R.id.imageView2);
            row.setTag(holder);
        } else {
            holder = (TitleIconThumbHolder)row.getTag();
        }

        Lesson lesson = getItem(pos);
        if (lesson != null) {
            holder.title.setText(lesson.title);
            // The query runs on every bind, filtering the lesson column by this lesson's id.
            // executeSingle returns the first matching record or null, and null means the lesson
            // is not marked completed.
            Completed completed = new Select().from(Completed.class)
                    .where("lesson=?", lesson.getId()).executeSingle();
            if (completed != null) {
                // Both branches set the visibility explicitly. A recycled row may still show the
                // marker from the lesson it held before.
                holder.thumb.setVisibility(View.VISIBLE);
            } else {
                holder.thumb.setVisibility(View.GONE);
            }
        }

        return row;
    }
}
