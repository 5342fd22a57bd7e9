/*
 * Holds references to a row's title text, icon and thumbnail image views.
 */
package com.drameria.badaronline.holders;

import android.widget.ImageView;
import android.widget.TextView;

public class TitleIconThumbHolder {
    public TextView title;
    public ImageView icon;
    public ImageView thumb;
}
