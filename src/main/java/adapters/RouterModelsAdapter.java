/*
 * Lists the router models of one vendor with their default user and password, parsing the bundled
 * CSV on a background thread and handing the matching rows to the UI thread. readRouters is the
 * shared parser, and VendorAdapter also uses it to collect vendor names. Two lists back the
 * adapter: all holds every row of the vendor, and shown holds the rows that pass the current
 * filter. Binding and counting read only shown, while each filter pass starts over from all.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obriria.weldalio.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One vendor's router models with their default user and password, from assets/routers.csv
 * ("vendor,model,user,password" lines). getFilter() narrows by model name.
 */
public class RouterModelsAdapter extends RecyclerView.Adapter<RouterModelsAdapter.Holder> implements Filterable {

    /**
     * Every {vendor, model, user, password} row of the vendor. It is replaced once, on the UI
     * thread, when loading ends, and filtering never changes it.
     */
    private List<String[]> all = new ArrayList<>();
    /**
     * The rows currently listed. It starts as the same list object as all, and each published
     * filter result swaps it for a new list.
     */
    private List<String[]> shown = new ArrayList<>();

    public RouterModelsAdapter(final Activity activity, final ProgressBar progressBar, final String vendor) {
        // Loaded off the main thread; the progress bar hides once the rows are in.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String[]> rows = new ArrayList<>();
                for (String[] row : readRouters(activity)) {
                    // The vendor match ignores case, so a vendor of "x" keeps rows whose first
                    // field is "X".
                    if (row[0].equalsIgnoreCase(vendor)) {
                        rows.add(row);
                    }
                }
                // The lists and notifyDataSetChanged are touched only on the UI thread. Until this
                // runs, getItemCount is 0 and the list shows nothing.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        all = rows;
                        shown = rows;
                        notifyDataSetChanged();
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    // Every row of assets/routers.csv as {vendor, model, user, password}; '#' lines are comments.
    public static List<String[]> readRouters(Context context) {
        List<String[]> rows = new ArrayList<>();
        // A missing asset or a read error lands in the empty catch below, so the caller gets the
        // rows read so far, possibly none.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("routers.csv"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit -1 keeps trailing empty fields, so "v,m,u," gives four fields with an
                // empty password; a plain split would give three and drop the line. A field that
                // contains a comma yields more than four parts, and the line is skipped.
                String[] row = line.split(",", -1);
                if (!line.startsWith("#") && row.length == 4) {
                    rows.add(row);
                }
            }
        } catch (Throwable ignored) {
        }
        return rows;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_router_model, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Positions index shown, not all, so they always refer to the filtered list.
        String[] row = shown.get(position);
        holder.tvModel.setText(row[1]);
        holder.tvUser.setText(row[2]);
        holder.tvPassword.setText(row[3]);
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
                // Matching is a case-insensitive substring test on the model field. A null or
                // empty constraint gives an empty query, which every model contains, so the full
                // list comes back.
                String query = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<String[]> found = new ArrayList<>();
                // Filter runs this step off the UI thread and publishResults on it. This step only
                // builds a new list and never modifies all.
                for (String[] row : all) {
                    if (row[1].toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(row);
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
                // shown now points at the new list and all stays intact, so widening the query
                // brings hidden models back.
                shown = (List<String[]>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView tvModel;
        final TextView tvUser;
        final TextView tvPassword;

        Holder(View view) {
            super(view);
            tvModel = (TextView) view.findViewById(R.id.tvModel);
            tvUser = (TextView) view.findViewById(R.id.tvUser);
            tvPassword = (TextView) view.findViewById(R.id.tvPassword);
        }
    }
}
