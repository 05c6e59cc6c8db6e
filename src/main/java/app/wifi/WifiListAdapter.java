/*
 * Feeds a RecyclerView with rows built from Wi-Fi scan results. refresh runs from the constructor
 * and can be called again. It reads the WifiManager's latest scan results and turns each non-null
 * entry into a WifiNetwork with a channel, a security label, a connected flag and a MAC display
 * setting. It then refills the shared items list and sorts it. onCreateViewHolder inflates a row
 * into a WifiViewHolder, and onBindViewHolder reads items by position to set the text, visibility
 * and signal color.
 */
package app.wifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.LayoutResources;

import wifi.CurrentWifi;
import settings.AppSettings;

import androidx.core.content.ContextCompat;

public final class WifiListAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final ArrayList items;

   public WifiListAdapter(Context context) {
      this.context = context;
      this.items = new ArrayList();
      // Fills the list at construction, so the first layout already has rows when permission and
      // scan results allow.
      this.refresh();
   }

   @Override
   public final int getItemCount() {
      ArrayList list = this.items;
      int count;
      if(list == null) {
         count = 0;
      } else {
         count = list.size();
      }

      return count;
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.custom_rv_wifi, parent, false);
      return new WifiViewHolder(view);
   }

   public final void refresh() {
      ArrayList networks = new ArrayList();
      // Every early exit, and the end of the loop through break scan, lands at the list update
      // below with whatever networks were collected.
      scan: {
         WifiManager wifiManager = (WifiManager)this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
         // Without the fine-location grant no scan results are read.
         if(wifiManager != null && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getScanResults returns the results of the last completed scan; it does not start a
            // new one.
            List scanResults = wifiManager.getScanResults();
            if(scanResults != null && scanResults.size() > 0) {
               CurrentWifi currentWifi = new CurrentWifi(this.context);
               Context appContext = this.context.getApplicationContext();
               // The instance is not kept; only the static AppSettings.preferences is read after
               // it is constructed.
               new AppSettings(this.context);
               // A true "mac_hide" value is what makes onBindViewHolder show the BSSID.
               boolean macShown = AppSettings.preferences.getBoolean("mac_hide", false);
               // Declared outside the loop, so capabilities fetched for one matching entry stay
               // set for later entries.
               NetworkCapabilities capabilities = null;
               int index = 0;

               while(true) {
                  if(index >= scanResults.size()) {
                     break scan;
                  }

                  ScanResult result = (ScanResult)scanResults.get(index);
                  if(result != null) {
                     String ssid = result.SSID;
                     String bssid = result.BSSID;
                     int level = result.level;
                     // only 2.4 GHz channels 1-13 are mapped, anything else is -1
                     int channel = (result.frequency - 2412) / 5 + 1;
                     if(channel <= 0 || channel >= 14) {
                        channel = -1;
                     }

                     String capabilityText = result.capabilities;
                     String security;
                     // WPA2 must be tested before WPA, because any string containing "WPA2" also
                     // contains "WPA". A string such as "[WPA-PSK][WPA2-PSK]" is therefore
                     // labelled WPA2, while WEP wins over both.
                     if(capabilityText.contains("WEP")) {
                        security = "WEP";
                     } else if(capabilityText.contains("WPA2")) {
                        security = "WPA2";
                     } else if(capabilityText.contains("WPA")) {
                        security = "WPA";
                     } else {
                        security = "OPEN";
                     }

                     boolean connected;
                     // Every scan entry with the current SSID, even one with another BSSID, is
                     // marked connected when the active network uses Wi-Fi transport.
                     if(currentWifi.getSsid().equals(ssid)) {
                        ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if(connectivityManager != null) {
                           Network activeNetwork = connectivityManager.getActiveNetwork();
                           if(activeNetwork != null) {
                              capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                           }
                        }

                        WifiManager currentWifiManager = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
                        // Connected also needs Wi-Fi switched on and capabilities known. A missing
                        // manager or an unknown active network leaves the flag false.
                        if(currentWifiManager != null && capabilities != null && currentWifiManager.isWifiEnabled()) {
                           connected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        } else {
                           connected = false;
                        }
                     } else {
                        connected = false;
                     }

                     networks.add(new WifiNetwork(ssid, bssid, security, level, channel, connected, macShown));
                  }

                  ++index;
               }
            }
         }
      }

      // The old count is taken before the list is cleared, because the removal notification needs
      // it.
      int itemCount = this.getItemCount();
      int newCount = networks.size();
      // The list is rebuilt on every scan that finds networks or had some, so the same count with
      // other networks or levels is shown too.
      if(newCount > 0 || itemCount > 0) {
         ArrayList list = this.items;
         if(itemCount > 0) {
            list.clear();
            // The old range is reported as removed, and the new rows are reported as inserted at
            // the end of this block.
            this.notifyItemRangeRemoved(0, itemCount);
            this.notifyItemRangeChanged(0, itemCount);
         }

         list.addAll(networks);
         if(list.size() > 1) {
            // ArrayList.sort is stable, so sorting by level first and then by connected gives
            // connected entries first, each group ordered strongest signal first.
            list.sort(new SortComparator(0));
            list.sort(new SortComparator(1));
         }

         this.notifyItemRangeInserted(0, this.getItemCount());
      }

   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      WifiViewHolder holder = (WifiViewHolder)viewHolder;
      WifiNetwork network = (WifiNetwork)this.items.get(position);
      if(network != null) {
         String ssid = network.ssid;
         TextView textView = holder.ssidView;
         // Gives text such as "Home | CH 6 | WPA2". A network outside the mapped channels shows
         // "CH -1".
         textView.setText(network.ssid + " | CH " + network.channel + " | " + network.security);
         // When macShown is true the BSSID is shown in upper case; otherwise the field is blanked
         // and set GONE.
         if(network.macShown) {
            textView = holder.macView;
            textView.setText(network.bssid.toUpperCase(Locale.ROOT));
            // Holders are reused, so both branches restore the visibility that a previous row may
            // have changed.
            if(textView.getVisibility() == View.GONE) {
               textView.setVisibility(View.VISIBLE);
            }
         } else {
            textView = holder.macView;
            textView.setText("");
            if(textView.getVisibility() == View.VISIBLE) {
               textView.setVisibility(View.GONE);
            }
         }

         if(network.connected) {
            holder.statusView.setVisibility(View.VISIBLE);
         } else {
            holder.statusView.setVisibility(View.GONE);
         }

         int level = network.level;
         holder.signalView.setText(level + " db");
         int colorRes;
         // Levels from 0 to -50 get indigo, from -51 to -70 green, and from -71 to -80 orange.
         // Anything else, including a positive value, gets red. For example, -65 shows green.
         if(level <= 0 && level >= -50) {
            colorRes = ColorResources.indigo_text_tab;
         } else if(level < -50 && level >= -70) {
            colorRes = ColorResources.green;
         } else if(level < -70 && level >= -80) {
            colorRes = ColorResources.orange;
         } else {
            colorRes = ColorResources.red;
         }

         holder.signalView.setTextColor(AppUtils.getColor(this.context, colorRes));
         // Hidden networks report an empty SSID, and their name row is set GONE.
         if(ssid.isEmpty()) {
            holder.ssidView.setVisibility(View.GONE);
         } else {
            holder.ssidView.setVisibility(View.VISIBLE);
         }

         // Only the last row hides its separator. The else branch brings the separator back when a
         // recycled holder moves to an earlier position.
         if(position == this.getItemCount() - 1) {
            if(holder.separatorView.getVisibility() == View.VISIBLE) {
               holder.separatorView.setVisibility(View.GONE);
            }
         } else if(holder.separatorView.getVisibility() == View.GONE) {
            holder.separatorView.setVisibility(View.VISIBLE);
         }
      }

   }
}
