package com.drameria.badaronline.holders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a row showing icon, title and subtitle views.
 */
public class IconTitleDateHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
}
