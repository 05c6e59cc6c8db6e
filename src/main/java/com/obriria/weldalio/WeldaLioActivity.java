/*
 * Shows details of the router on the current network: its vendor, the external IP, and the
 * router's IP, mask, MAC and two DNS servers. Each value has a button that copies it to the
 * clipboard and confirms with a toast. An interstitial ad may be shown first. onCreate finds this
 * device, then the router through its gateway, and fills every field from that one router object,
 * which the click listeners also capture. The vendor name and external IP are handed to
 * NetworkInfo, which writes them into their TextViews.
 */
package com.obriria.weldalio;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdHelper;

import data.InterstitialState;
import data.ProductHelper;

import app.weldalio.ui.AppUtils;
import utils.NetworkInfo;

import objects.DeviceObject;

public class WeldaLioActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup shares one try, so an exception in any step, such as a null device or router,
        // leaves the later fields and buttons unset with no message.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_router_admin);

            // Show an interstitial unless purchased; no new one until the delay has passed
            ProductHelper productHelper = new ProductHelper(this);
            // adShowing is static, so it also blocks ads from any other screen that checks it;
            // reopening this screen within adDelay milliseconds shows no ad.
            if (!productHelper.isProductPurchase()) {
                if (!InterstitialState.adShowing) {
                    InterstitialState.adShowing = true;
                    AdHelper.showInterstitial(this);
                    // The Handler uses the main looper, so the reset still runs after the activity
                    // finishes, and the flag never stays set.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InterstitialState.adShowing = false;
                        }
                    }, InterstitialState.adDelay);
                }
            }

            //Status bar and navigation bar color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(AppUtils.getColor(this, R.color.blue_status_bar));
                getWindow().setNavigationBarColor(AppUtils.getColor(this, R.color.black));
            }

            //Action bar and back icon
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(getString(R.string.router_admin).toUpperCase());
                toolbar.setTitleTextColor(AppUtils.getColor(this, R.color.white));
                toolbar.setBackgroundColor(AppUtils.getColor(this, R.color.blue));
                setSupportActionBar(toolbar);
                toolbar.setNavigationIcon(R.mipmap.ic_back);
            }

            final NetworkInfo networkInfo = new NetworkInfo(this);
            DeviceObject myDevice = networkInfo.getMyDevice();
            // The router is looked up from this device's gateway, and every field and listener
            // below reads from this single object.
            final DeviceObject router = networkInfo.getMyRouter(myDevice.getGateWay());

            TextView tvRouterName = (TextView) findViewById(R.id.tvRouterName);
            // The vendor name is written into tvRouterName by NetworkInfo, not set here.
            networkInfo.getVendorFromMacAsync(router.getMac(), tvRouterName);

            LinearLayout llWebPage = (LinearLayout) findViewById(R.id.llWebPage);
            llWebPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the router IP resolved once in onCreate, unlike the models screen,
                    // which reads the gateway again at click time.
                    AppUtils.openRouterItem(WeldaLioActivity.this, router.getIp());
                }
            });

            final TextView tvExternalIp = (TextView) findViewById(R.id.tvExternalIp);
            // Passes this device's getSid() and getMac() values with the target view, and
            // NetworkInfo puts the result into that view.
            networkInfo.getExternalIp(this, myDevice.getSid(), myDevice.getMac(), tvExternalIp);
            ImageView ivExternalIpCopy = (ImageView) findViewById(R.id.ivExternalIpCopy);
            ivExternalIpCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text the view shows at click time, so a click before the
                        // external IP is filled copies whatever the view held then.
                        ClipData clip = ClipData.newPlainText("data", tvExternalIp.getText().toString());
                        // With no clipboard service the copy is skipped, yet the toast below still
                        // reports it as copied.
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(WeldaLioActivity.this, getString(R.string.copied_info), Toast.LENGTH_SHORT).show();
                    } catch (Throwable ignored) {
                    }
                }
            });

            TextView tvRouterIp = (TextView) findViewById(R.id.tvIp);
            tvRouterIp.setText(router.getIp());
            ImageView ivIpCopy = (ImageView) findViewById(R.id.ivIpCopy);
            ivIpCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the router's IP from the captured object rather than from the
                        // label, though both hold the same value.
                        ClipData clip = ClipData.newPlainText("data", router.getIp());
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(WeldaLioActivity.this, getString(R.string.copied_info), Toast.LENGTH_SHORT).show();
                    } catch (Throwable ignored) {
                    }
                }
            });

            TextView tvRouterMask = (TextView) findViewById(R.id.tvMask);
            tvRouterMask.setText(router.getMask());
            ImageView ivMskCopy = (ImageView) findViewById(R.id.ivMskCopy);
            ivMskCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("data", router.getMask());
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(WeldaLioActivity.this, getString(R.string.copied_info), Toast.LENGTH_SHORT).show();
                    } catch (Throwable ignored) {
                    }
                }
            });

            TextView tvRouterMac = (TextView) findViewById(R.id.tvMac);
            tvRouterMac.setText(router.getMac());
            ImageView ivMacCopy = (ImageView) findViewById(R.id.ivMacCopy);
            ivMacCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("data", router.getMac());
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(WeldaLioActivity.this, getString(R.string.copied_info), Toast.LENGTH_SHORT).show();
                    } catch (Throwable ignored) {
                    }
                }
            });

            TextView tvRouterDns1 = (TextView) findViewById(R.id.tvDns1);
            // Both DNS values come from the same router object as the IP and mask, and the copy
            // buttons follow the same pattern.
            tvRouterDns1.setText(router.getDns1());
            ImageView ivDns1Copy = (ImageView) findViewById(R.id.ivDns1Copy);
            ivDns1Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("data", router.getDns1());
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(WeldaLioActivity.this, getString(R.string.copied_info), Toast.LENGTH_SHORT).show();
                    } catch (Throwable ignored) {
                    }
                }
            });

            TextView tvRouterDns2 = (TextView) findViewById(R.id.tvDns2);
            tvRouterDns2.setText(router.getDns2());
            ImageView ivDns2Copy = (ImageView) findViewById(R.id.ivDns2Copy);
            ivDns2Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("data", router.getDns2());
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(WeldaLioActivity.this, getString(R.string.copied_info), Toast.LENGTH_SHORT).show();
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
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
        // Back finishes directly, since this screen has no search state to close first.
        finish();
    }
}
