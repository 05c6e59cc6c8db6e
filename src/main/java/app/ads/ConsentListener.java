/*
 * Serves two unrelated callbacks through one class whose fields are read differently by each. As a
 * TaskCallable, call() treats consentInfo as an EventQueueHolder and either deletes stored events
 * by id (kind 1) or records a dropped-event count for each payload map entry (any other kind),
 * returning null in both cases. As a consent listener it ignores kind, reads consentInfo as
 * ConsentInformation and payload as the activity, and loads the consent form when one is
 * available.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Map;
import java.util.Set;

import events.EventDropReason;
import persistence.EventStore;
import synchronization.TaskCallable;
import upload.EventQueueHolder;

public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, TaskCallable
{
    public final int kind;
    public final Object consentInfo;
    public final Object payload;

    public ConsentListener(final Object consentInfo, final Object payload, final int kind)
    {
            this.kind = kind;
            this.consentInfo = consentInfo;
            this.payload = payload;
    }

    @Override
    public final Object call()
        {
        final EventQueueHolder holder = (EventQueueHolder)consentInfo;
        switch(kind)
            {
            case 1:
                {
                final Iterable iterable = (Iterable)payload;
                // An empty id collection issues no statement at all.
                if(iterable.iterator().hasNext())
                    {
                        final String s = "DELETE FROM events WHERE _id in " + EventStore.idList(iterable);
                        holder.store.database().compileStatement(s).execute();
                    }
                break;
                }

            default:
                {
                final Map map = (Map)payload;
                // Each key is read as a String and each value as an Integer count; entries of
                // other types throw ClassCastException.
                for(final Map.Entry entry : (Set<Map.Entry>)map.entrySet())
                    holder.eventStore.recordDrop(((Integer)entry.getValue()).intValue(), EventDropReason.INVALID_PAYLOD, (String)entry.getKey());
                break;
                }
            }
            return null;
    }

    @Override
    public final void onConsentInfoUpdateSuccess()
    {
           final ConsentInformation ci = (ConsentInformation)consentInfo;
           final AppCompatActivity activity = (AppCompatActivity)payload;
           // Without an available form nothing is loaded and no listener is called.
           if(!ci.isConsentFormAvailable())
                return;

            UserMessagingPlatform.loadConsentForm(activity, new ConsentFormListener(activity, 0), new ConsentErrorListener(1));
    }
}
