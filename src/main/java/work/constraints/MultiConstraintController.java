/*
 * Covers several constraints in one class, chosen by kind. Kind 1 uses the battery-charging
 * tracker, 2 and 3 the network-state tracker, 4 the storage-not-low tracker, and any other value,
 * including 0, the battery-not-low tracker. The same kind selects which WorkSpec constraint field
 * hasConstraint reads and how isAcceptable judges the state: boolean states are negated, and
 * network states go to checkNetwork.
 */
package work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import trackers.ConstraintTracker;
import trackers.TrackerRegistry;

import constraints.NetworkState;

import model.WorkSpec;

import taskexecutor.WorkerConfiguration;

public final class MultiConstraintController extends ConstraintController {
    /**
     * Set once; the constructor and every switch below branch on it independently.
     */
    public final int kind;

    public MultiConstraintController(Context context, WorkerConfiguration taskExecutor, int kind) {
        super(kind == 1 ? (ConstraintTracker) TrackerRegistry.getInstance(context, taskExecutor).batteryChargingTracker :
                kind == 2 || kind == 3 ? (ConstraintTracker) TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker :
                        kind == 4 ? (ConstraintTracker) TrackerRegistry.getInstance(context, taskExecutor).storageNotLowTracker
                                : (ConstraintTracker) TrackerRegistry.getInstance(context, taskExecutor).batteryNotLowTracker
        );
        this.kind = kind;
    }

    @Override
    public final boolean hasConstraint(WorkSpec request) {
        switch (kind) {
            case 0:
                return request.constraints.b;
            case 1:
                return request.constraints.d;
            case 2:
                return request.constraints.a == NetworkType.CONNECTED;
            case 3:
                // TEMPORARILY_UNMETERED also matches, but only on API 30 and up.
                return request.constraints.a == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= 30 && request.constraints.a == NetworkType.TEMPORARILY_UNMETERED);
            default:
                return request.constraints.e;
        }
    }

    @Override
    public final boolean isAcceptable(Object value) {
        switch (kind) {
            case 0:
                // A true tracker value becomes false, which notifyConstraintsState treats as met.
                return negate((Boolean) value);
            case 1:
                return negate((Boolean) value);
            case 2:
                return checkNetwork((NetworkState) value);
            case 3:
                return checkNetwork((NetworkState) value);
            default:
                return negate((Boolean) value);
        }
    }

    public final boolean negate(Boolean value) {
        // All three cases assign the same value, so for every kind the result is the inverse of
        // value; a null value throws NullPointerException when unboxed.
        boolean hasConstraint;
        switch (kind) {
            case 0:
                hasConstraint = value;
                break;
            case 1:
                hasConstraint = value;
                break;
            default:
                hasConstraint = value;
                break;
        }
        return !hasConstraint;
    }

    public final boolean checkNetwork(NetworkState state) {
        switch (kind) {
            case 2:
                if (Build.VERSION.SDK_INT >= 26) {
                    // From API 26 the network must be both connected and validated; below that,
                    // only the connection is checked.
                    return (state.connected && state.validated) ? false : true;
                } else {
                    return !state.connected;
                }
            default:
                // Kind 3 is blocked when disconnected or metered; for example, a connected metered
                // network gives true, so the work waits.
                return (!state.connected || state.metered) ? true : false;
        }
    }
}
