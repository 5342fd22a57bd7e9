/*
 * ActiveAndroid model recording that a lesson was completed, in the "completed" table, with a
 * timestamp set at construction. findByLesson looks up the row for a lesson id, and toggle uses it
 * to delete that row or, when none exists, to create one through create.
 */
package com.drameria.badaronline.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;

@Table(name = "completed")
public class Completed extends Model {
    @Column(name = "lesson")
    public Lesson lesson;

    @Column(name = "completed_dt")
    public Date completedDt;

    public Completed(){
        completedDt = new Date();
    }

    public static Completed findByLesson(Long lessonId) {
        return new Select().from(Completed.class)
                .where("lesson=?", lessonId)
                .executeSingle();
    }

    public static void create(Long lessonId) {
        Completed completed = new Completed();
        // The row stores the lesson loaded by id, so it links to that lesson.
        completed.lesson = Lesson.load(Lesson.class, lessonId);
        completed.save();
    }

    public static void toggle(Long lessonId){
        Completed completed = findByLesson(lessonId);
        if (completed != null) {
            completed.delete();
        } else {
            create(lessonId);
        }


    }
}
