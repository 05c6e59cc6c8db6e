package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.ViewIds;
import listeners.BillingSetupListener;

/**
 * The rating prompt: yes answers true (rate the app), no answers false. The dialog then closes. listener is
 * set by the caller and is null after a recreate, when the answer goes nowhere.
 */
public final class PromoDialog extends DialogFragment implements View.OnClickListener {

    public BillingSetupListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.alert_dialog_vote, container, false);
        view.findViewById(ViewIds.btnOk).setOnClickListener(this);
        view.findViewById(ViewIds.btnCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onResult(view.getId() == ViewIds.btnOk);
        }
        dismiss();
    }
}
