/*
 * Static helpers for toasts and one shared progress dialog, and every call swallows any exception
 * it raises. showProgress replaces the stored dialog, so dismissProgress can reach only the most
 * recently shown one.
 */
package com.drameria.badaronline.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class Dialogs {
    private static ProgressDialog progressDialog = null;
    
    public static final void dismissProgress() {
        try{
            // The field is not cleared, so a second call dismisses the same dialog again.
            if (progressDialog != null) progressDialog.dismiss();
        } catch (Exception ex){}
    }

    public static final void showToast(Context context, String text, int duration) {
        try{
            Toast.makeText(context, text, duration).show();
        } catch (Exception ex){}
    }

    public static final void showProgress(Context context, String title, String message) {
        try{
            progressDialog = ProgressDialog.show(context, title, message);
        }catch(Exception ex){}
    }
    
}
