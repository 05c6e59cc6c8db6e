/*
 * Inflates the remove-ads layout and sends both buttons to onClick. onClick passes listener
 * whether the tap was btnOk, then dismisses. If nothing was assigned before attach, onAttach
 * creates a RatingDialogListener with kind 0 for the MainActivity host, so a restored fragment
 * still has a receiver.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.RatingDialogListener;
import app.weldalio.ui.ViewIds;

import com.obriria.weldalio.MainActivity;

import listeners.BillingSetupListener;

/**
 * The remove-ads offer: yes answers true (start the purchase), no answers false. The dialog then closes. listener is
 * set by the caller; after a recreate it answers the recreated Main screen.
 */
public final class RemoveAdsDialog extends DialogFragment implements View.OnClickListener {

    public BillingSetupListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A caller-set listener survives attach untouched. Attaching to any host other than
        // MainActivity throws ClassCastException.
        if (listener == null) {
            listener = new RatingDialogListener((MainActivity) context, 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.alert_dialog_remove_ads, container, false);
        view.findViewById(ViewIds.btnOk).setOnClickListener(this);
        view.findViewById(ViewIds.btnCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            // The null check matters only if onAttach never ran; btnCancel and any other id report
            // false.
            listener.onResult(view.getId() == ViewIds.btnOk);
        }
        dismiss();
    }
}
