/*
 * ActiveAndroid model marking a lesson as a favorite, in the "favorite" table, with a timestamp
 * set at construction. findByLesson looks up the row for a lesson id, and toggle uses it to delete
 * that row or, when none exists, to create one through create.
 */
package com.drameria.badaronline.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;

@Table(name = "favorite")
public class Favorite extends Model{
    @Column(name = "lesson")
    public Lesson lesson;

    @Column(name = "favorited_dt")
    public Date favoritedDt;

    public Favorite(){
        favoritedDt = new Date();
    }

    public static Favorite findByLesson(Long lessonId) {
        return new Select().from(Favorite.class)
                .where("lesson=?", lessonId)
                .executeSingle();
    }

    public static void create(Long lessonId) {
        Favorite favorite = new Favorite();
        // The row stores the lesson loaded by id, so it links to that lesson.
        favorite.lesson = Lesson.load(Lesson.class, lessonId);
        favorite.save();
    }

    public static void toggle(Long lessonId){
        Favorite favorite = findByLesson(lessonId);
        if (favorite != null) {
            favorite.delete();
        } else {
            create(lessonId);
        }


    }
}
