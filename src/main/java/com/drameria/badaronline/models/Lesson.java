/*
 * ActiveAndroid model for a lesson with its title and file names; AudioPlayer resolves audioFile
 * inside the audio directory.
 */
package com.drameria.badaronline.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "lesson")
public class Lesson extends Model {
    @Column(name = "title")
    public String title;

    @Column(name = "audiofile")
    public String audioFile;

    @Column(name = "htmlfile")
    public String htmlFile;

    @Column(name = "completed")
    public boolean completed;

    public Lesson(){
        completed = false;
    }

}
