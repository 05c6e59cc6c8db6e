/*
 * Shows the router models of one vendor, named by the launching intent's "vendor" extra, in a list
 * that the toolbar's search view filters. A row below opens the current gateway. onCreate builds
 * the toolbar, the list and that row; onCreateOptionsMenu later wires the search view to the same
 * adapter. The searchActive flag, shared with onBackPressed, decides whether Back closes the
 * search or the screen.
 */
package com.obriria.weldalio;

import adapters.RouterModelsAdapter;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.weldalio.ui.AppUtils;
import utils.NetworkInfo;

import java.lang.reflect.Field;

import objects.DeviceObject;

public class RouterModelsActivity extends AppCompatActivity {

    private boolean searchActive = false;
    private SearchView searchView;
    private RouterModelsAdapter adapter;
    /**
     * Starts empty so the title can be built without extras; getString returns null when the
     * extras lack the key, which replaces this default.
     */
    private String vendor = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup shares one try, so an exception at any step skips the later ones and the
        // screen shows no error.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_router_models);

            if (getIntent() != null && getIntent().getExtras() != null) {
                vendor = getIntent().getExtras().getString("vendor");
            }

            //Status bar and navigation bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(AppUtils.getColor(this, R.color.blue_status_bar));
                getWindow().setNavigationBarColor(AppUtils.getColor(this, R.color.black));
            }

            //Action bar and back icon
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(vendor.toUpperCase());
                toolbar.setTitleTextColor(AppUtils.getColor(this, R.color.white));
                toolbar.setBackgroundColor(AppUtils.getColor(this, R.color.blue));
                setSupportActionBar(toolbar);
                toolbar.setNavigationIcon(R.mipmap.ic_back);
            }

            //Progress bar
            ProgressBar pbCircle = (ProgressBar) findViewById(R.id.pbCircle);

            //Content
            RecyclerView rvModels = (RecyclerView) findViewById(R.id.rvModels);
            rvModels.setLayoutManager(new LinearLayoutManager(RouterModelsActivity.this, LinearLayoutManager.VERTICAL, false));
            // A null animator means list updates from filtering appear without item animations.
            rvModels.setItemAnimator(null);
            // This adapter is the one the search view filters later, so it must exist before the
            // menu is created for filtering to take effect.
            adapter = new RouterModelsAdapter(RouterModelsActivity.this, pbCircle, vendor);
            rvModels.setAdapter(adapter);

            LinearLayout llWebPage = (LinearLayout) findViewById(R.id.llWebPage);
            llWebPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gateway is read at click time, so it follows the current network.
                    // Without a Wi-Fi manager there is none, and nothing is opened.
                    NetworkInfo networkInfo = new NetworkInfo(RouterModelsActivity.this);
                    DeviceObject routerDevice = networkInfo.getMyDevice();
                    AppUtils.openRouterItem(RouterModelsActivity.this, routerDevice == null ? null : routerDevice.getGateWay());
                }
            });
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_models, menu);

        MenuItem searchItem = menu.findItem(R.id.search_widget);
        // When the menu has no action view, searchView stays null, none of the styling or
        // listeners below are set, and Back simply finishes.
        searchView = (SearchView) searchItem.getActionView();

        if (searchView != null) {
            EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setTextColor(getResources().getColor(R.color.white));
            searchEditText.setHintTextColor(getResources().getColor(R.color.white));

            // The search icon is swapped through the private mSearchButton field by reflection; if
            // the field is missing or not an ImageView, the default icon stays.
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
                    // Set when the widget expands, so the next Back press collapses the search
                    // instead of closing the screen.
                    searchActive = true;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the search view's default handling, since
                    // filtering already follows every text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (adapter != null) {
                        // Each change refilters with the full current text, so typing "abc" runs
                        // the filter three times, ending with "abc".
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
            // Collapsing alone would keep the typed query, so it is also cleared; false means the
            // empty query is not submitted.
            searchView.onActionViewCollapsed();
            searchView.setQuery("", false);
            searchActive = false;
        } else {
            finish();
        }
    }
}
