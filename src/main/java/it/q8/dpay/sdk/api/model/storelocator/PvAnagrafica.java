/*
 * Serializable holder for one fuel station as the store locator describes it: code, name, address,
 * coordinates and the lists of its products, payment methods, types and ads, each reached only
 * through a plain getter and setter with no checks.
 */
package it.q8.dpay.sdk.api.model.storelocator;

import java.io.Serializable;
import java.util.List;

public class PvAnagrafica implements Serializable {

	/**
	 * Fixed stream id: Java serialization accepts a saved instance only while this value stays the
	 * same, so change it only when old serialized stations must be refused.
	 */
	private static final long serialVersionUID = 2319472604481207531L;

	private String codPv;

	private String nome;

	private String indirizzo;

	/**
	 * Boxed, so a missing coordinate stays null; unboxing a null one to a double throws
	 * NullPointerException.
	 */
	private Double latitudine;

	private Double longitudine;

	/**
	 * The station's products with their prices, its payment methods, its types and its ads. Each
	 * list is null when the store locator sends none.
	 */
	private List<PvProdotto> prodotti;

	private List<PvMetodPagam> metodiPagamento;

	private List<PvTipologia> tipologie;

	private List<PvAds> ads;

	public String getCodPv() {
		return codPv;
	}

	public void setCodPv(String codPv) {
		this.codPv = codPv;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public Double getLatitudine() {
		return latitudine;
	}

	public void setLatitudine(Double latitudine) {
		this.latitudine = latitudine;
	}

	public Double getLongitudine() {
		return longitudine;
	}

	public void setLongitudine(Double longitudine) {
		this.longitudine = longitudine;
	}

	public List<PvProdotto> getProdotti() {
		return prodotti;
	}

	public void setProdotti(List<PvProdotto> prodotti) {
		this.prodotti = prodotti;
	}

	public List<PvMetodPagam> getMetodiPagamento() {
		return metodiPagamento;
	}

	public void setMetodiPagamento(List<PvMetodPagam> metodiPagamento) {
		this.metodiPagamento = metodiPagamento;
	}

	public List<PvTipologia> getTipologie() {
		return tipologie;
	}

	public void setTipologie(List<PvTipologia> tipologie) {
		this.tipologie = tipologie;
	}

	public List<PvAds> getAds() {
		return ads;
	}

	public void setAds(List<PvAds> ads) {
		this.ads = ads;
	}

}
