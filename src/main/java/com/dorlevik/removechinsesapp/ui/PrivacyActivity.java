/*
 * Shows the app's data-access notice: the layout is inflated, then a fixed HTML text is parsed
 * into styled text and placed in the policy text view. The parsing call is chosen by the device's
 * API level, because the overload that takes a mode flag is only available from Android 7.0 (API
 * 24).
 */
package com.dorlevik.removechinsesapp.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.dorlevik.removechinsesapp.R;

public class PrivacyActivity extends AppCompatActivity {

    AppCompatButton btnAgreeAndContinue;
    TextView txtPolicyKeyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the lookups below, or findViewById finds nothing and
        // the text cannot be set.
        setContentView(R.layout.activity_privacy_policy);

        btnAgreeAndContinue = findViewById(R.id.btnAgreeAndContinue);
        txtPolicyKeyData = findViewById(R.id.txtPolicyKeyData);
        // VERSION_CODES.N is API 24, where Html.fromHtml(String, int) first appeared; devices
        // below it only have the one-argument form.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            // FROM_HTML_MODE_COMPACT separates block elements such as each paragraph with a single
            // line break, so this branch renders tighter spacing than the legacy form. The markup
            // is duplicated in the else branch, so any wording change must be made in both, or
            // devices on either side of API 24 will show different text.
            txtPolicyKeyData.setText(Html.fromHtml(
                    "<p><strong>Data we access</strong></p><br>" +
                            "<p><strong>1. Contact -&nbsp;</strong>We will access you contacts and upload to our aws server to keep track on the invitation you have sent to your contacts</p>" +
                            "<p><strong>2. Profile -&nbsp;</strong>We will process your name, email , phone no.</p>" +
                            "<p><strong>3. Location -&nbsp;</strong>We will access your current location to provide nearby pharmacies details.</p>" +
                            "<p><strong>4. Storage -&nbsp;</strong>We will access your storage for uploading prescription and save it on local.</p><p><strong><strong>5. Mic &amp; Recordings -&nbsp;</strong></strong>We will access mic and recording for audio video call.</p>" +
                            "<p><strong>7. Device Info -</strong>&nbsp;We will store your device info to track issue on particular device</p>" +
                            "<p><strong>8. Camera&nbsp;</strong>- For video call and capture images</p><p><strong>9. Third party -&nbsp;</strong>Quickblox is used as third party for audio video call and chat.</p><br>" +
                            "<p><strong>How we use your data</strong></p><br>" +
                            "<p>We will not use your personal info or data for our personal use nor we will share with any third party all user rights are reserved with CareNest.</p><br>" +
                            "<p>The above data is necessary to provide our service. If you do not wish to accept , you may uninstall the CareNest.</p>",
                    Html.FROM_HTML_MODE_COMPACT));

        } else {
            // The one-argument form uses legacy mode, which puts a blank line between block
            // elements, so the same paragraphs appear more widely spaced on older devices.
            txtPolicyKeyData.setText(Html.fromHtml(
                    "<p><strong>Data we access</strong></p><br>" +
                            "<p><strong>1. Contact -&nbsp;</strong>We will access you contacts and upload to our aws server to keep track on the invitation you have sent to your contacts</p>" +
                            "<p><strong>2. Profile -&nbsp;</strong>We will process your name, email , phone no.</p>" +
                            "<p><strong>3. Location -&nbsp;</strong>We will access your current location to provide nearby pharmacies details.</p>" +
                            "<p><strong>4. Storage -&nbsp;</strong>We will access your storage for uploading prescription and save it on local.</p><p><strong><strong>5. Mic &amp; Recordings -&nbsp;</strong></strong>We will access mic and recording for audio video call.</p>" +
                            "<p><strong>7. Device Info -</strong>&nbsp;We will store your device info to track issue on particular device</p>" +
                            "<p><strong>8. Camera&nbsp;</strong>- For video call and capture images</p><p><strong>9. Third party -&nbsp;</strong>Quickblox is used as third party for audio video call and chat.</p><br>" +
                            "<p><strong>How we use your data</strong></p><br>" +
                            "<p>We will not use your personal info or data for our personal use nor we will share with any third party all user rights are reserved with CareNest.</p><br>" +
                            "<p>The above data is necessary to provide our service. If you do not wish to accept , you may uninstall the CareNest.</p>"));

        }
    }
}
