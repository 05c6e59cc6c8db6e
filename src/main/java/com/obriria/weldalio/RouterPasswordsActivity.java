/*
 * Lists router vendors in a searchable list and shows, above it, the vendor name of the router on
 * the current network. onCreate resolves this device first, then its router from the gateway, then
 * the vendor name from the router's MAC, before building the list. The search view wired in
 * onCreateOptionsMenu filters that list. The searchActive flag, shared with onBackPressed, makes
 * Back close an open search before the screen.
 */
package com.obriria.weldalio;

import adapters.VendorAdapter;

import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import data.ProductHelper;

import app.weldalio.ui.AppUtils;
import utils.NetworkInfo;

import java.lang.reflect.Field;

import objects.DeviceObject;

public class RouterPasswordsActivity extends AppCompatActivity {

    /**
     * True only between expanding the search widget and the next Back press that collapses it.
     */
    private boolean searchActive = false;
    private SearchView searchView;
    private VendorAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // One try covers every step, so an exception at any of them skips the rest, for example
        // leaving the vendor list without an adapter.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_router_passwords);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(AppUtils.getColor(this, R.color.blue_status_bar));
                getWindow().setNavigationBarColor(AppUtils.getColor(this, R.color.black));
            }

            //Action bar and back icon
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                // The title comes from a string resource, upper-cased with the device's default
                // locale.
                toolbar.setTitle(getString(R.string.router_passwords).toUpperCase());
                toolbar.setTitleTextColor(AppUtils.getColor(this, R.color.white));
                toolbar.setBackgroundColor(AppUtils.getColor(this, R.color.blue));
                setSupportActionBar(toolbar);
                toolbar.setNavigationIcon(R.mipmap.ic_back);
            }

            //Router information
            NetworkInfo networkInfo = new NetworkInfo(this);
            DeviceObject myDevice = networkInfo.getMyDevice();
            // The router is found through the device's gateway. Without a Wi-Fi manager both are
            // null; the vendor then reads as unknown and the list is still set.
            DeviceObject router = myDevice == null ? null : networkInfo.getMyRouter(myDevice.getGateWay());

            ProductHelper productHelper = new ProductHelper(this);
            // The vendor name is resolved synchronously from the router MAC, unlike the async
            // lookup in WeldaLioActivity.
            String vendor = productHelper.getVendorName(router == null ? null : router.getMac());
            TextView tvMyRouter = (TextView) findViewById(R.id.tvMyRouter);
            tvMyRouter.setText(vendor);

            //Progress bar
            ProgressBar pbCircle = (ProgressBar) findViewById(R.id.pbCircle);

            //Items
            RecyclerView rvVendors = (RecyclerView) findViewById(R.id.rvVendors);
            rvVendors.setLayoutManager(new LinearLayoutManager(RouterPasswordsActivity.this, LinearLayoutManager.VERTICAL, false));
            rvVendors.setItemAnimator(null);
            // Unlike the models screen, this adapter gets no vendor, only the progress bar it may
            // update.
            adapter = new VendorAdapter(RouterPasswordsActivity.this, pbCircle);
            rvVendors.setAdapter(adapter);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_routers, menu);

        final MenuItem searchItem = menu.findItem(R.id.search_widget);
        // If the menu item has no action view, searchView stays null and the whole search setup
        // below is skipped.
        searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setTextColor(getResources().getColor(R.color.white));
            searchEditText.setHintTextColor(getResources().getColor(R.color.white));

            // Reflection reaches the private mSearchButton field to set the search icon; any
            // failure leaves the default icon in place.
            try {
                Field mSearchButtonField = SearchView.class.getDeclaredField("mSearchButton");
                mSearchButtonField.setAccessible(true);
                ImageView mGoButton = (ImageView) mSearchButtonField.get(searchView);
                mGoButton.setImageResource(R.mipmap.ic_search);
            } catch (Throwable ignored) {
            }

            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the search as open so onBackPressed collapses it first.
                    searchActive = true;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the search view, since the list already
                    // follows each keystroke.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (adapter != null) {
                        // The filter receives the whole current query on each change, not just the
                        // last character typed.
                        adapter.getFilter().filter(newText);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            //Action bar back (navigation icon) button method
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (searchActive) {
            // Collapses the widget and clears its query without submitting, then clears the flag
            // so the next Back finishes.
            searchView.onActionViewCollapsed();
            searchView.setQuery("", false);
            searchActive = false;
        } else {
            finish();
        }
    }
}
