/*
 * Lists the place categories, each with a display label that toString returns and that stored
 * place lists use to name a category.
 */
package syrario.globe_places;

public enum PlaceCategory {
		// Enum datatype for place category selection
		
		BAR("Bar"), RESTAURANT("Restaurant"), 
		BUS("Bus Stop"), PARK("Park"), MYPLACES("My Places");
	

	String text;

	PlaceCategory(String s) {
       text = s;
    }
	/**
	 * Labels must match exactly; null or an unmatched label gives BAR.
	 */
	public static PlaceCategory fromLabel(String x) {
		if(x != null) {
			for (PlaceCategory b : PlaceCategory.values()) {
				if (x.equals(b.toString())) {
					return b;
				}
			}
		}
		return BAR;
	}
	public static String[] labels() {
		PlaceCategory[] temp = PlaceCategory.values();
		
		String[] labels= new String[temp.length];
		
		for(int i = 0; i < temp.length; i++) {
			labels[i] = temp[i].toString();		
		}
		return labels;
	
	}
    @Override
    public String toString() {
       return this.text;
    
    }
}
