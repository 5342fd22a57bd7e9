/*
 * Holds references to a row's title text and icon views.
 */
package com.drameria.badaronline.holders;

import android.widget.ImageView;
import android.widget.TextView;

public class TitleIconHolder {
    public TextView title;
    public ImageView icon;
}
