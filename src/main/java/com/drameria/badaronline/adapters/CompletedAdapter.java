/*
 * Binds completion records to list rows that show the lesson's title and an abbreviated completion
 * date. Each row is inflated once, and its child views are cached in a holder stored as the row's
 * tag, so recycled rows skip the view lookups.
 */
package com.drameria.badaronline.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameria.badaronline.R;
import com.drameria.badaronline.holders.IconTitleDateHolder;
import com.drameria.badaronline.models.Completed;

import java.util.List;

public class CompletedAdapter extends ArrayAdapter {
    private LayoutInflater inflater;

    public CompletedAdapter(Context context, List objects) {
        super(context, R.layout.item_completed, objects);
        inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends the items one by one in list order through ArrayAdapter.add. Duplicates are kept, so
     * callers clear the adapter first when replacing its contents.
     */
    public void addItems(List<Completed> items) {
        for (Completed item : items) {
            add(item);
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        IconTitleDateHolder holder = null;
        View row = convertView;
        // A null convertView means there is no recycled row, so the row is inflated and its three
        // child views are found once here.
        if (row == null) {
            holder = new IconTitleDateHolder();
            row = inflater.inflate(R.layout.item_completed, null);
            holder.icon = (ImageView) row.findViewById(R.id.imageView);
            holder.title = (TextView) row.findViewById(R.id.textView);
            holder.subtitle = (TextView) row.findViewById(R.id.textView2);
            row.setTag(holder);
        } else {
            // A recycled row already carries the holder it was given when it was first inflated.
            holder = (IconTitleDateHolder)row.getTag();
        }

        Completed completed = (Completed) getItem(pos);
        if (completed != null) {
            holder.title.setText(completed.lesson.title);
            // completedDt is turned into epoch milliseconds. FORMAT_ABBREV_ALL then formats it
            // with abbreviated month and weekday names in the device locale, after the fixed
            // English prefix.
            holder.subtitle.setText("Completed on " + DateUtils.formatDateTime(getContext(), completed.completedDt.getTime(), DateUtils.FORMAT_ABBREV_ALL));
        }

        return row;
    }
}
