/*
 * Holds references to a row's title text and image views.
 */
package com.drameria.badaronline.holders;

import android.widget.ImageView;
import android.widget.TextView;

public class TitleImageHolder {
    public TextView title;
    public ImageView image;
}
