/*
 * Shows the delete-data layout and routes its two buttons: btnCancel goes to an
 * ActionClickListener, btnOk to onClick here. onClick reads the mcbPreferences checkbox and starts
 * a fresh single-thread executor running ClearDataTask for the hosting PrivacySettingActivity. It
 * then dismisses at once, without waiting for the task.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import com.obriria.weldalio.PrivacySettingActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.weldalio.ui.ActionClickListener;
import app.weldalio.ui.ClearDataTask;
import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.ViewIds;
import recreate.ActivityRecreateAction;

/**
 * The delete-data dialog of PrivacySettingActivity. Cancel closes it (ActionClickListener 2).
 * Delete runs ClearDataTask (preferences cleared when mcbPreferences is checked) on a one-thread
 * executor; its ActivityTask kind 3 then recreates the screen. callback is set by the caller
 * (owner: the activity) and is null after a recreate.
 */
public final class ConsentDialogFragment extends DialogFragment implements View.OnClickListener {

    public ActivityRecreateAction callback;

    public CompoundButton preferences;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.alert_dialog_delete_data, container, false);
        // Kept in a field because onClick reads its checked state later; it is set only once
        // onCreateView has run.
        preferences = view.findViewById(ViewIds.mcbPreferences);
        view.findViewById(ViewIds.btnOk).setOnClickListener(this);
        view.findViewById(ViewIds.btnCancel).setOnClickListener(new ActionClickListener(this, 2));
        return view;
    }

    @Override
    public final void onClick(View view) {
        // A new executor is made on each click and handed to the task along with the work.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // requireActivity is cast to PrivacySettingActivity, so this dialog must be shown from
        // that screen or the click throws ClassCastException.
        executor.execute(new ClearDataTask((PrivacySettingActivity) requireActivity(), preferences.isChecked(), executor));
        // dismiss runs right after scheduling, so the dialog closes while the data may still be
        // being cleared.
        dismiss();
    }
}
