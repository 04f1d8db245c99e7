/*
 * Serializable pair of Strings linking a codpv to a tipologia, both null until set.
 */
package it.q8.dpay.sdk.api.model.storelocator;

import java.io.Serializable;

public class PvTipologia implements Serializable{
	
	/**
	 * Declared explicitly, so serialization does not compute an id from the class structure.
	 */
	private static final long serialVersionUID = 1651071319706398551L;
	
	private String codpv;
	private String tipologia;

	public String getCodpv() {
		return codpv;
	}

	public void setCodpv(String codpv) {
		this.codpv = codpv;
	}

	public String getTipologia() {
		return tipologia;
	}

	public void setTipologia(String tipologia) {
		this.tipologia = tipologia;
	}

}
