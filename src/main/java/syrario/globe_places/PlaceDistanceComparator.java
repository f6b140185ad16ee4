package syrario.globe_places;

import java.util.Comparator;

public class PlaceDistanceComparator implements Comparator {
   public int compareByKm(Place2 o1, Place2 o2) {
      // Compares instead of subtracting, because casting 0.3 - 0.1 to int would give 0. The order
      // is ascending.
      return o1.getKm() > o2.getKm()?1:(o1.getKm() < o2.getKm()?-1:0);
   }

   public int compare(Object o1, Object o2) {
      return this.compareByKm((Place2)o1, (Place2)o2);
   }
}
