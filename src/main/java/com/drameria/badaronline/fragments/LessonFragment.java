/*
 * Shows one lesson as an HTML page from the app's assets, in a WebView. The lesson is chosen by
 * the "lesson_id" long extra on the hosting activity's intent, and it is loaded once the activity
 * exists.
 */
package com.drameria.badaronline.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.activeandroid.Model;
import com.drameria.badaronline.R;
import com.drameria.badaronline.models.Lesson;

/**
 * A simple {@link Fragment} subclass.
 */
public class LessonFragment extends Fragment {
    private WebView webView;

    public LessonFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lesson, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadLesson();
    }

    private void loadLesson() {
        View v = getView();
        webView = (WebView) v.findViewById(R.id.webView);

        // A missing extra falls back to id 0. The id is read from the activity's intent rather
        // than from fragment arguments.
        Lesson l = Model.load(Lesson.class, getActivity().getIntent().getLongExtra("lesson_id", 0));
        webView.loadUrl("file:///android_asset/" + l.htmlFile);
    }
}
