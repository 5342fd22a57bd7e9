/*
 * Binds MenuItem2 entries to rows that show a title and an icon resource. The caller chooses the
 * row layout, and that layout must contain views with the ids title and icon. Rows are recycled
 * through a holder kept in each row's tag.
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
import com.drameria.badaronline.holders.TitleImageHolder;
import com.drameria.badaronline.menu.MenuItem2;

import java.util.List;

public class IconAdapter extends ArrayAdapter {
    /**
     * The layout passed to the constructor is kept here, so getView inflates the same layout the
     * superclass was given.
     */
    private int layoutResId;
    private LayoutInflater inflater;

    public IconAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        layoutResId = resource;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TitleImageHolder holder = null;
        View row = convertView;
        if (row == null) {
            holder = new TitleImageHolder();
            row = inflater.inflate(layoutResId, null);
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.image = (ImageView) row.findViewById(R.id.icon);
            row.setTag(holder);
        } else {
            // A reused row already has its holder, because every row this adapter creates is
            // tagged right after inflation.
            holder = (TitleImageHolder)row.getTag();
        }

        MenuItem2 item = (MenuItem2) getItem(pos);
        if (item != null) {
            holder.title.setText(item.getTitle());
            // getIconRes must return a drawable resource id, because setImageResource resolves it
            // from the app's resources.
            holder.image.setImageResource(item.getIconRes());
        }

        return row;
    }
}
