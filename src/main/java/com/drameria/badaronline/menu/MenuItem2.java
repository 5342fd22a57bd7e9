/*
 * Menu entry whose title is picked from a fixed list by index, paired with an icon resource id.
 */
package com.drameria.badaronline.menu;

public class MenuItem2 {

    private String title;
    private int index, iconRes;

    private static String[] titles = {"Lesson", "Completed", "Note", "Favorite", "About"};

    public MenuItem2(int index, int iconRes){
        this.index = index;
        this.iconRes = iconRes;

        // index must be 0 to 4, or this throws ArrayIndexOutOfBoundsException; index 2 gives
        // "Note".
        this.title = titles[index];
    }

    public static final String[] getTitles(){
        return titles;
    }

    public String getTitle(){
        return this.title;
    }

    public int getIconRes(){
        return this.iconRes;
    }

}
