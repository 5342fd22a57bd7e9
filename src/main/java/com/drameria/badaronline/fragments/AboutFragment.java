/*
 * Shows the about text, parsed from an HTML string resource, and sends seven buttons to one click
 * handler that starts outside activities. Through intents it shares the app, opens its store
 * listing and the developer page, starts an email with the app version in the body, or opens three
 * social profile pages. The views are found in onActivityCreated, after onCreateView has inflated
 * the layout, because getView is non-null only from then on.
 */
package com.drameria.badaronline.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drameria.badaronline.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class AboutFragment extends Fragment implements View.OnClickListener {

    /**
     * The framework recreates fragments through a public no-argument constructor, for example
     * after a configuration change.
     */
    public AboutFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * The layout must contain every id looked up here, because each result is used without a null
     * check.
     */
    private void initViews() {
        View v = getView();
        TextView tv = (TextView) v.findViewById(R.id.textView);
        String s = getString(R.string.text_about);
        // Html.fromHtml turns the markup tags in the string resource into styled spans, so the
        // resource may contain simple HTML.
        tv.setText(Html.fromHtml(s));

        Button btnShare = (Button) v.findViewById(R.id.btn_share);
        Button btnRate = (Button) v.findViewById(R.id.btn_rate);
        Button btnOtherApp = (Button) v.findViewById(R.id.btn_more_app);
        Button btnEmail = (Button) v.findViewById(R.id.btn_email_developer);
        ImageButton btnFb = (ImageButton) v.findViewById(R.id.buttton_facebook);
        ImageButton btnTwitter = (ImageButton) v.findViewById(R.id.buttton_twitter);
        ImageButton btnGPlus = (ImageButton) v.findViewById(R.id.buttton_gplus);

        // The fragment is the single listener for all seven buttons, and onClick tells them apart
        // by view id.
        btnShare.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        btnOtherApp.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        btnFb.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        btnGPlus.setOnClickListener(this);
    }

    /**
     * ACTION_VIEW with an http or https URI lets the system pick a browser or a matching app.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void shareApp() {
        String title = getString(R.string.app_name);
        // The text/plain type limits the chooser to apps that accept plain text. createChooser
        // shows the picker every time, with the app name as its title.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT,	getString(R.string.text_share_app));

        startActivity(Intent.createChooser(shareIntent, title));
    }

    private void rateApp() {
        // The listing URL is built from the runtime package name, so it always matches the
        // installed app's id.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id="
                        + getActivity().getPackageName()));
        startActivity(rateIntent);
    }

    private void openDeveloperPage() {
        String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
        Intent otherApp = new Intent(Intent.ACTION_VIEW, Uri.parse(developerUrl));
        startActivity(otherApp);
    }

    private void emailDeveloper() {
        // The body stays empty if looking up the package info fails, and the email still opens.
        String body = "";
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getActivity().getPackageName(),
                    0);

            // The four leading newlines leave room above the signature line, which reads the app
            // name followed by its versionName.
            body = "\n\n\n\n" + "Sent from " + getString(R.string.app_name)
                    + " " + info.versionName;
        } catch (Exception e) {
        }

        String email = getString(R.string.support_email_address);
        // Uri.encode escapes the newlines and spaces so the body survives as the query part of the
        // mailto URI. ACTION_SENDTO with mailto limits the chooser to email apps.
        Uri uri = Uri.parse("mailto:" + email + "?body=" + Uri.encode(body));
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(uri);
        startActivity(Intent.createChooser(emailIntent, "Send email ..."));
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one by one, and an id that matches none of the seven does nothing.
        int id = v.getId();
        if (id == R.id.btn_share)
            shareApp();
        else if (id == R.id.btn_rate)
            rateApp();
        else if (id == R.id.btn_more_app)
            openDeveloperPage();
        else if (id == R.id.btn_email_developer)
            emailDeveloper();
        else if (id == R.id.buttton_facebook)
            openUrl("https://facebook.com/examplestudio");
        else if (id == R.id.buttton_twitter)
            openUrl("https://twitter.com/examplestudio");
        else if (id == R.id.buttton_gplus)
            openUrl("https://plus.google.com/+ExampleStudio");
    }
}
