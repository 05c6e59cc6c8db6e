/*
 * Controller for work that requires a non-roaming network, fed by the shared network state tracker
 * and matching requests whose network type is NOT_ROAMING.
 */
package work.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.NetworkType;

import constraints.NetworkState;

import trackers.TrackerRegistry;

import model.WorkSpec;

import taskexecutor.WorkerConfiguration;

public final class NotRoamingNetworkController extends ConstraintController {
    static {
        Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    public NotRoamingNetworkController(Context context, WorkerConfiguration taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public final boolean hasConstraint(WorkSpec request) {
        return request.constraints.a == NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isAcceptable(Object value) {
        NetworkState state = (NetworkState) value;
        // Met only when connected and not roaming; for example, a connected roaming network
        // returns true and holds the work back.
        return !state.connected || state.roaming;
    }
}
