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

/**
 * Used both as a consent success listener, where the fields hold ConsentInformation and an
 * activity, and as a TaskCallable. In the TaskCallable role, kind selects a database job on an
 * EventQueueHolder.
 */
public final class ConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, TaskCallable
{
    public final int kind;
    public final Object consentInfo;
    public final Object payload;

    public ConsentListener(final Object constInfo, final Object contxt, final int kind)
    {
            this.kind = kind;
            consentInfo = constInfo;
            payload = contxt;
    }

    @Override
    public final Object call()
        {
        final int k;
        k = kind;

        switch(k)
            {
            case 1:
                {
                final EventQueueHolder holder;
                holder = (EventQueueHolder)consentInfo;
                final Iterable iterable;
                iterable = (Iterable)payload;
                final EventStore store;
                store = (EventStore)holder.store;
                store.getClass();
                // An empty id list is skipped, because the IN clause would then be empty.
                if(iterable.iterator().hasNext())
                    {
                        final String s;
                        // The ids are concatenated into the SQL text rather than bound as
                        // parameters.
                        s = "DELETE FROM events WHERE _id in " + EventStore.idList(iterable);
                        store.database().compileStatement(s).execute();
                    }
                break;
                }

            default:
                {
                final EventQueueHolder holder;
                holder = (EventQueueHolder)consentInfo;
                final Map map;
                map = (Map)payload;
                holder.getClass();
                // Each entry records one drop, using the Integer value as the count and the String
                // key as the name passed to recordDrop.
                for(final Map.Entry entry : (Set<Map.Entry>)map.entrySet())
                    ((EventStore)holder.eventStore).recordDrop(((Integer)entry.getValue()).intValue(), EventDropReason.INVALID_PAYLOD, (String)entry.getKey());
                break;
                }
            }
            // Both jobs return null.
            return null;
    }

    @Override
    public final void onConsentInfoUpdateSuccess()
    {
           ConsentInformation ci;
           ci = ((ConsentInformation) (consentInfo));
           final AppCompatActivity l;
           l = ((AppCompatActivity) (payload));
           // When no consent form is available, nothing is loaded.
           if(!ci.isConsentFormAvailable())
                return;

            final UserMessagingPlatform.OnConsentFormLoadSuccessListener onconsentformloadsuccesslistener;
            onconsentformloadsuccesslistener = new ConsentFormListener(l, 0);
            final UserMessagingPlatform.OnConsentFormLoadFailureListener onconsentformloadfailurelistener;
            onconsentformloadfailurelistener = new ConsentErrorListener(1);
            UserMessagingPlatform.loadConsentForm(l, onconsentformloadsuccesslistener, onconsentformloadfailurelistener);
    }
}
