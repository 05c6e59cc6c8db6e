/*
 * Base for controllers that watch one device-state tracker for a set of work requests. listen()
 * collects ids of requests carrying this controller's constraint, registers or unregisters the
 * controller with its tracker, and pushes the current state to the callback.
 * notifyConstraintsState then calls onConstraintsMet with the ids that pass a per-id check, or
 * onConstraintsNotMet with all matching ids. Subclasses supply hasConstraint and isAcceptable.
 */
package work.constraints;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import constraints.ConstraintsResultCallback;
import constraints.NetworkConstraintTracker;

import trackers.ConstraintTracker;

import model.WorkSpec;

public abstract class ConstraintController {
    /**
     * Tracker state copied at registration; it is null until then, and a null state is reported as
     * not met.
     */
    public Object currentState;
    /**
     * Null until assigned; while it is null notifyConstraintsState sends nothing.
     */
    public ConstraintsCallback callback;
    /**
     * Ids from the last listen() call whose requests have this constraint; cleared and rebuilt on
     * each call.
     */
    public final ArrayList matchingIds = new ArrayList();
    public final ConstraintTracker tracker;

    public abstract boolean hasConstraint(WorkSpec request);

    /** True when the state does not meet the constraint; notifyConstraintsState reports false as met. */
    public abstract boolean isAcceptable(Object state);

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    public final void listen(Collection requests) {
        // Clearing first means requests missing from the new collection stop being reported.
        this.matchingIds.clear();
        Iterator it = requests.iterator();
        while (it.hasNext()) {
            WorkSpec request = (WorkSpec) it.next();
            if (hasConstraint(request)) {
                this.matchingIds.add(request.id);
            }
        }
        if (this.matchingIds.isEmpty()) {
            ConstraintTracker tracker = this.tracker;
            synchronized (tracker.lock) {
                // Unregisters only if this controller was registered; the tracker stops when the
                // last controller leaves.
                if (tracker.controllers.remove(this) && tracker.controllers.isEmpty()) {
                    tracker.stopTracking();
                }
            }
        } else {
            ConstraintTracker tracker = this.tracker;
            synchronized (tracker.lock) {
                // add() returning false means the controller was already registered, so the
                // initial fetch and notify are skipped.
                if (tracker.controllers.add(this)) {
                    // Only the first controller triggers getInitialState and startTracking; later
                    // ones reuse the stored tracker.state.
                    if (tracker.controllers.size() == 1) {
                        tracker.state = tracker.getInitialState();
                        Logger.get().debug(ConstraintTracker.TAG, String.format("%s: initial state = %s", new Object[]{tracker.getClass().getSimpleName(), tracker.state}));
                        tracker.startTracking();
                    }
                    this.currentState = tracker.state;
                    Object state = this.currentState;
                    // Notified here under the tracker lock and again below, so a newly registered
                    // controller reports twice.
                    notifyConstraintsState(this.callback, state);
                }
            }
        }
        // Runs on every path, including the empty one, where matchingIds is empty and nothing is
        // sent.
        notifyConstraintsState(this.callback, this.currentState);
    }

    public final void notifyConstraintsState(ConstraintsCallback constraintsCallback, Object state) {
        // Nothing is reported when no request has this constraint or no callback is set.
        if (!this.matchingIds.isEmpty() && constraintsCallback != null) {
            // Example: with ids [a, b] and a state for which isAcceptable is false, each id is
            // checked with isConstrained and only the passing ones go to onConstraintsMet. A null
            // state, or an isAcceptable result of true, sends both ids to onConstraintsNotMet.
            if (state != null && !isAcceptable(state)) {
                ArrayList ids = this.matchingIds;
                // The callback is cast to NetworkConstraintTracker, so any other
                // ConstraintsCallback type throws ClassCastException here.
                NetworkConstraintTracker networkConstraintTracker = (NetworkConstraintTracker) constraintsCallback;
                synchronized (networkConstraintTracker.lock) {
                    List<String> met = new ArrayList<>();
                    for (String id : (ArrayList<String>) ids) {
                        if (networkConstraintTracker.isConstrained(id)) {
                            Logger.get().debug(NetworkConstraintTracker.TAG, String.format("Constraints met for %s", new Object[]{id}));
                            met.add(id);
                        }
                    }
                    ConstraintsResultCallback resultCallback = networkConstraintTracker.callback;
                    if (resultCallback != null) {
                        // met may be empty and is still passed on.
                        resultCallback.onConstraintsMet(met);
                    }
                }
            } else {
                ArrayList ids = this.matchingIds;
                NetworkConstraintTracker networkConstraintTracker = (NetworkConstraintTracker) constraintsCallback;
                synchronized (networkConstraintTracker.lock) {
                    ConstraintsResultCallback resultCallback = networkConstraintTracker.callback;
                    if (resultCallback != null) {
                        resultCallback.onConstraintsNotMet(ids);
                    }
                }
            }
        }
    }
}
