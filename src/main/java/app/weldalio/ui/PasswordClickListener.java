/*
 * Handles a click on the Wi-Fi password screen in one of two ways chosen by mode: copying the
 * field's text to the clipboard with a confirming Snackbar, or replacing that text with a password
 * that PasswordGenerator builds for activity.securityType.
 */
package app.weldalio.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.obriria.weldalio.WifiPasswordActivity;

import app.wifi.PasswordGenerator;

public final class PasswordClickListener implements View.OnClickListener {

    public final WifiPasswordActivity activity;
    public final TextInputEditText inputField;
    // Mode 0 copies the field's text to the clipboard, otherwise a new password is generated.
    public final int mode;

    public PasswordClickListener(WifiPasswordActivity activity, TextInputEditText inputField, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // An empty field still copies and gives an empty clip; only a null Editable skips
                // the copy.
                if (inputField.getText() != null) {
                    String result = inputField.getText().toString();
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("text", result);
                        if (clip != null) {
                            clipboard.setPrimaryClip(clip);
                            // The Snackbar appears only after setPrimaryClip, and its text color
                            // id is resolved through AppUtils.getColor because ColorResources
                            // holds ids.
                            Snackbar.make(activity.findViewById(android.R.id.content),
                                            StringResources.copied, Snackbar.LENGTH_LONG)
                                    .setTextColor(AppUtils.getColor(activity, ColorResources.white))
                                    .show();
                        }
                    }
                }
            }
            // securityType is the dropdown position last stored by WifiItemClickListener, so this
            // uses the most recent choice.
            default -> inputField.setText(PasswordGenerator.generate(activity.securityType));
        }
    }
}
