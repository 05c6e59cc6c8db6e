/*
 * Sends back presses into the dialog's OnBackPressedDispatcher. runDefaultBack and defaultBack
 * give outside code a way to reach Dialog's own back handling. Because they call
 * super.onBackPressed, they skip this class's override, which would otherwise feed the press back
 * into the dispatcher and loop.
 */
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

import app.ads.ActivityActionRunnable;

/**
 * A dialog whose back press goes through its dispatcher; when no callback takes it, the
 * dispatcher runs ActivityActionRunnable kind 2, the plain Dialog back handling (cancel).
 */
public class BackDispatchingDialog extends Dialog {

    /**
     * Created during field initialisation, so it exists before any back press can arrive.
     */
    public final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(new ActivityActionRunnable(this, 2));

    public BackDispatchingDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        dispatcher.onBackPressed();
    }

    /** The default back handling of the dialog, passing the dispatcher by. */
    public static void runDefaultBack(BackDispatchingDialog dialog) {
        dialog.defaultBack();
    }

    final void defaultBack() {
        super.onBackPressed();
    }
}
