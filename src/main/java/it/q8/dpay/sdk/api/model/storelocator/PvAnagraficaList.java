/*
 * Carries a list of PvAnagrafica. The getter returns the same list that was set, or null if none
 * was set.
 */
package it.q8.dpay.sdk.api.model.storelocator;

import it.q8.dpay.sdk.api.model.Q8dpayBaseObject;

import java.util.List;

public class PvAnagraficaList extends Q8dpayBaseObject {

	private List<PvAnagrafica> values;

	public List<PvAnagrafica> getValues() {
		return values;
	}

	public void setValues(List<PvAnagrafica> values) {
		this.values = values;
	}
}
