/*
 * Serializable pair of Strings with plain getters and setters.
 */
package it.q8.dpay.sdk.api.model.storelocator;

import java.io.Serializable;

public class PvMetodPagam implements Serializable {

	private static final long serialVersionUID = 7346055217539667239L;

	/**
	 * Package-private rather than private, so classes in this package can read or change it
	 * without going through the setter.
	 */
	String codiceMetodo;

	String descrizione;

	public String getCodiceMetodo() {
		return codiceMetodo;
	}

	public void setCodiceMetodo(String codiceMetodo) {
		this.codiceMetodo = codiceMetodo;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

}
