/*
 * Controller for work that requires a metered network, observing the shared network state tracker.
 * hasConstraint picks requests whose network type is METERED. From API 26, isAcceptable returns
 * false, meaning met, only for a connected and metered network; below API 26 it checks the
 * connection alone.
 */
package work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import constraints.NetworkState;

import trackers.TrackerRegistry;

import model.WorkSpec;

import taskexecutor.WorkerConfiguration;

public final class MeteredNetworkController extends ConstraintController {
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public MeteredNetworkController(Context context, WorkerConfiguration configuration) {
        super(TrackerRegistry.getInstance(context, configuration).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.a == NetworkType.METERED;
    }

    @Override
    public final boolean isAcceptable(Object value) {
        NetworkState state = (NetworkState) value;
        // Below API 26 a debug line is logged on every check and any connected network counts,
        // metered or not.
        if (Build.VERSION.SDK_INT < 26) {
            Logger logger = Logger.get();
            String tag = TAG;
            Throwable[] throwables = new Throwable[0];
            logger.debug(tag, "Metered network constraint is not supported before API 26, only checking for connected state.", throwables);
            return !state.connected;
        } else if (!state.connected || !state.metered) {
            return true;
        } else {
            return false;
        }
    }
}
