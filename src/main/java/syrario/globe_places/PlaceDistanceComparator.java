/*
 * Orders nearby places by ascending km, nearest first; equal distances compare as 0.
 */
package syrario.globe_places;

import java.util.Comparator;

public class PlaceDistanceComparator implements Comparator {
   public int compareByKm(NearbyPlace o1, NearbyPlace o2) {
      // For km 0.4 against 1.2 this returns -1, so the 0.4 place sorts first.
      return o1.getKm() > o2.getKm()?1:(o1.getKm() < o2.getKm()?-1:0);
   }

   public int compare(Object o1, Object o2) {
      return this.compareByKm((NearbyPlace)o1, (NearbyPlace)o2);
   }
}
