/*
 * Binds favorite records to list rows that show only the favorited lesson's title. It uses the
 * same inflate-once and holder-in-tag recycling as the other list adapters, and addItems appends a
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
import com.drameria.badaronline.holders.TitleIconHolder;
import com.drameria.badaronline.models.Favorite;

import java.util.List;

public class FavoriteAdapter extends ArrayAdapter {
    private LayoutInflater inflater;

    public FavoriteAdapter(Context context, List objects) {
        super(context, R.layout.item_favorite, objects);
        inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends in list order and keeps duplicates. FavoriteFragment clears the adapter before
     * calling this, so no rows are repeated.
     */
    public void addItems(List<Favorite> items) {
        for (Favorite item : items) {
            add(item);
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TitleIconHolder holder = null;
        View row = convertView;
        // Only rows created here get a holder. Later calls reuse that holder from the tag, so
        // findViewById runs once per row.
        if (row == null) {
            holder = new TitleIconHolder();
            row = inflater.inflate(R.layout.item_favorite, null);
            holder.title = (TextView) row.findViewById(R.id.textView);
            holder.icon = (ImageView) row.findViewById(R.id.imageView);
            row.setTag(holder);
        } else {
            holder = (TitleIconHolder)row.getTag();
        }

        Favorite lesson = (Favorite) getItem(pos);
        if (lesson != null) {
            // The row shows the title of the lesson the favorite points to, not a title of its
            // own.
            holder.title.setText(lesson.lesson.title);
        }

        return row;
    }
}
