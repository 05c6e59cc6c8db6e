/*
 * Orders items in one of four ways chosen at construction. Mode 0 orders WifiNetwork entries by
 * level, strongest first, and mode 1 puts connected entries before unconnected ones. Mode 2 orders
 * byte arrays by length, then by the first differing byte, and any other mode compares Double
 * values. Items whose type does not match the mode fail the cast.
 */
package app.wifi;

import java.util.Comparator;

public final class SortComparator implements Comparator {
   // 0: strongest signal first, 1: connected network first, 2: byte arrays by length then content, otherwise doubles
   public final int mode;

   public SortComparator(int mode) {
      this.mode = mode;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch (this.mode) {
         case 0:
            WifiNetwork firstNetwork = (WifiNetwork)first;
            // Comparing second to first reverses the order, so -40 sorts before -70.
            return Integer.compare(((WifiNetwork)second).level, firstNetwork.level);
         case 1:
            WifiNetwork firstEntry = (WifiNetwork)first;
            // Boolean.compare ranks false below true, and the swapped arguments put true first.
            return Boolean.compare(((WifiNetwork)second).connected, firstEntry.connected);
         case 2:
            byte[] firstBytes = (byte[])first;
            byte[] secondBytes = (byte[])second;
            if(firstBytes.length != secondBytes.length) {
               return firstBytes.length - secondBytes.length;
            } else {
               for(int index = 0; index < firstBytes.length; ++index) {
                  if(firstBytes[index] != secondBytes[index]) {
                     // Bytes are signed, so a byte 0x80 (-128) sorts before 0x01.
                     return firstBytes[index] - secondBytes[index];
                  }
               }

               return 0;
            }
         default:
            Double firstValue = (Double)first;
            Double secondValue = (Double)second;
            return firstValue.compareTo(secondValue);
      }
   }
}
