/*
 * Lists the distinct vendor names found in the router CSV, sorted without regard to case. The user
 * can filter them by name and tap one to open its models. The names are gathered on a background
 * thread through RouterModelsAdapter.readRouters and installed on the UI thread, after which the
 * progress bar is hidden. all keeps every vendor and shown keeps the filtered subset that binding
 * and counting read; each filter pass builds a new list from all.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.weldalio.R;
import com.obriria.weldalio.RouterModelsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * The vendors named in assets/routers.csv, sorted. getFilter() narrows by name; a row opens
 * RouterModelsActivity with the "vendor" extra.
 */
public class VendorAdapter extends RecyclerView.Adapter<VendorAdapter.Holder> implements Filterable {

    /**
     * Used both to post the loaded names to the UI thread and to start the models screen from a
     * tapped row.
     */
    private final Activity activity;
    private List<String> all = new ArrayList<>();
    private List<String> shown = new ArrayList<>();

    public VendorAdapter(final Activity activity, final ProgressBar progressBar) {
        this.activity = activity;
        // Loaded off the main thread; the progress bar hides once the rows are in.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A case-insensitive TreeSet both sorts the names and merges those that differ
                // only in case. "ABC" and "abc" count as one, and the spelling added first is the
                // one kept.
                TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                for (String[] row : RouterModelsAdapter.readRouters(activity)) {
                    names.add(row[0]);
                }
                // Copied into a list so rows can be fetched by position.
                final List<String> vendors = new ArrayList<>(names);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        all = vendors;
                        shown = vendors;
                        notifyDataSetChanged();
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vendor, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The name is captured as final for the click listener. The listener is set on every bind
        // because a recycled holder would otherwise still open the previous row's vendor.
        final String vendor = shown.get(position);
        holder.tvVendor.setText(vendor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RouterModelsActivity.class);
                // The extra carries the spelling the set kept. RouterModelsAdapter compares
                // vendors ignoring case, so any spelling selects the same rows.
                intent.putExtra("vendor", vendor);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Same rule as the model filter: a lowercase substring match, where a null or
                // empty constraint returns every vendor.
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<String> found = new ArrayList<>();
                for (String vendor : all) {
                    if (vendor.toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(vendor);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Replacing shown while leaving all untouched lets a wider
                // query restore hidden names.
                shown = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView tvVendor;

        Holder(View view) {
            super(view);
            tvVendor = (TextView) view.findViewById(R.id.tvVendor);
        }
    }
}
