/*
 * Holds the status of one purchase as a mutable bean: a Result, a numeric request id, text fields
 * for pan, stato, prodotto, pompa and two dates, two BigDecimal quantities, and three boolean
 * flags. Each field is read and written only through its own getter and setter, with no checks or
 * conversions. toString renders most of the fields as one line of text.
 */
package it.q8.dpay.sdk.api.model.dpay;

import it.q8.dpay.sdk.api.model.Q8dpayBaseObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchaseStatusResponse extends Q8dpayBaseObject implements Serializable {

	private Result result;
	/**
	 * A primitive long, so an unset id reads as 0 rather than null, and a missing id cannot be
	 * told apart from a real 0.
	 */
	private long request_id;
	private String pan;
	private String stato;
	private String statoUpdate;
	private String prodotto;
	private String pompa;
	/**
	 * BigDecimal keeps the exact decimal scale of the value that was set. Both amounts stay null
	 * until set, so check them before doing arithmetic.
	 */
	private BigDecimal importo;
	private BigDecimal litri;
	/**
	 * Dates are kept as raw Strings. Nothing here parses or checks their format, so the text that
	 * was set comes back unchanged.
	 */
	private String dataRichiesta;
	private String dataFineErog;

	/**
	 * The three flags are independent and start false. No setter clears the other two, so any mix
	 * of them can be true at the same time.
	 */
	private boolean erogazioneInCorso;
	private boolean erogazioneInErrore;
	private boolean erogazioneCompletata;

	public PurchaseStatusResponse() {
		super();
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public long getRequest_id() {
		return request_id;
	}

	public void setRequest_id(long request_id) {
		this.request_id = request_id;
	}

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getStato() {
		return stato;
	}

	public void setStato(String stato) {
		this.stato = stato;
	}

	public String getStatoUpdate() {
		return statoUpdate;
	}

	public void setStatoUpdate(String statoUpdate) {
		this.statoUpdate = statoUpdate;
	}

	public String getProdotto() {
		return prodotto;
	}

	public void setProdotto(String prodotto) {
		this.prodotto = prodotto;
	}

	public String getPompa() {
		return pompa;
	}

	public void setPompa(String pompa) {
		this.pompa = pompa;
	}

	public BigDecimal getImporto() {
		return importo;
	}

	public void setImporto(BigDecimal importo) {
		this.importo = importo;
	}

	public BigDecimal getLitri() {
		return litri;
	}

	public void setLitri(BigDecimal litri) {
		this.litri = litri;
	}

	public String getDataRichiesta() {
		return dataRichiesta;
	}

	public void setDataRichiesta(String dataRichiesta) {
		this.dataRichiesta = dataRichiesta;
	}

	public String getDataFineErog() {
		return dataFineErog;
	}

	public void setDataFineErog(String dataFineErog) {
		this.dataFineErog = dataFineErog;
	}

	public boolean isErogazioneInCorso() {
		return erogazioneInCorso;
	}

	public void setErogazioneInCorso(boolean erogazioneInCorso) {
		this.erogazioneInCorso = erogazioneInCorso;
	}

	public boolean isErogazioneInErrore() {
		return erogazioneInErrore;
	}

	public void setErogazioneInErrore(boolean erogazioneInErrore) {
		this.erogazioneInErrore = erogazioneInErrore;
	}

	public boolean isErogazioneCompletata() {
		return erogazioneCompletata;
	}

	public void setErogazioneCompletata(boolean erogazioneCompletata) {
		this.erogazioneCompletata = erogazioneCompletata;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes but result, request_id and the BigDecimals
		// are not, so a null pan prints as pan='null' while a null importo prints as importo=null.
		// The three boolean flags are left out.
		return "PurchaseStatusResponse{result=" + result + ", request_id=" + request_id + ", pan='" + pan + "', stato='"
				+ stato + "', statoUpdate='" + statoUpdate + "', prodotto='" + prodotto + "', pompa='" + pompa
				+ "', importo=" + importo + ", litri=" + litri + ", dataRichiesta='" + dataRichiesta
				+ "', dataFineErog='" + dataFineErog + "'}";
	}

}
