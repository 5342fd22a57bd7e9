/*
 * ActiveAndroid model holding a text note for a lesson. Both the creation and the last-modified
 * timestamps are set to the construction time. findByLesson returns the first row linked to the
 * lesson id, or null when the lesson has none.
 */
package com.drameria.badaronline.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;

@Table(name = "note")
public class Note extends Model {
    @Column(name = "lesson")
    public Lesson lesson;

    @Column(name = "created_dt")
    public Date createdDt;

    @Column(name = "last_modified")
    public Date lastModified;

    @Column(name = "note")
    public String note;

    public Note(){
        createdDt = new Date();
        lastModified = new Date();
    }

    public static Note findByLesson(Long lessonId) {
        return new Select().from(Note.class)
                .where("lesson=?", lessonId)
                .executeSingle();
    }


}
