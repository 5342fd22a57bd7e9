/*
 * Resolves the app's folders on external storage and creates each one when it is missing; the
 * audio folder sits inside the app folder.
 */
package com.drameria.badaronline.util;

import android.os.Environment;

import java.io.File;

public class AppStorage {
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();

    public static final File getAppDirectory(){
        File dir = new File(externalStorageDir, "BadarOnline");
        if (!dir.exists()) dir.mkdir();
        return dir;
    }
    
    public static final File getAudioFile(String fileName){
        return new File(AppStorage.getAudioDirectory(), fileName);
    }

    public static final File getAudioDirectory(){
        // getAppDirectory runs first so the parent exists, because mkdir creates only one level.
        File dir = new File(getAppDirectory(), "audio");
        if (!dir.exists()) dir.mkdir();
        return dir;
    }
}
