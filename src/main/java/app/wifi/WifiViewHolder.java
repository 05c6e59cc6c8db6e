/*
 * Holds the views of one Wi-Fi row, looked up once by id when the holder is created, so binding
 * does not search the layout again. At creation it also colors the separator to match whether
 * AppSettings reports dark mode.
 */
package app.wifi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.ViewIds;

import settings.AppSettings;

public final class WifiViewHolder extends RecyclerView.ViewHolder {
   public final TextView ssidView;
   public final TextView macView;
   public final TextView signalView;
   public final TextView statusView;
   public final LinearLayout separatorView;

   public WifiViewHolder(View itemView) {
      super(itemView);
      this.ssidView = itemView.findViewById(ViewIds.tvSidName);
      this.macView = itemView.findViewById(ViewIds.tvMacWifi);
      this.signalView = itemView.findViewById(ViewIds.tvSignal);
      this.statusView = itemView.findViewById(ViewIds.tvStatus);
      this.separatorView = itemView.findViewById(ViewIds.llSeparator);
      // Constructed before the static isDarkMode check is read; the instance itself is not kept.
      new AppSettings(this.itemView.getContext());
      // The separator color is set only at creation, so a holder keeps the color of the theme that
      // was active when it was built.
      if(AppSettings.isDarkMode()) {
         this.separatorView.setBackgroundColor(AppUtils.getColor(this.itemView.getContext(), ColorResources.black_item));
      } else {
         this.separatorView.setBackgroundColor(AppUtils.getColor(this.itemView.getContext(), ColorResources.dark_white));
      }
   }
}
