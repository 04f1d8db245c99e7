/*
 * Serializable bean with six independent fields, each read and written through its own getter and
 * setter. The object fields are boxed types, so any of them may be null.
 */
package it.q8.dpay.sdk.api.model.storelocator;

import java.io.Serializable;
import java.math.BigDecimal;

public class PvAds implements Serializable {

	/**
	 * Declared explicitly, so Java serialization uses this id instead of deriving one from the
	 * shape of the class.
	 */
	private static final long serialVersionUID = -3782702956209854024L;

	/**
	 * Boxed Integer, so an unset seq is null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer seq;

	private String nome;

	private String codPv;

	private BigDecimal km;

	private String direzione;

	private String autostrada;

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getKm() {
		return km;
	}

	public void setKm(BigDecimal km) {
		this.km = km;
	}

	public String getDirezione() {
		return direzione;
	}

	public void setDirezione(String direzione) {
		this.direzione = direzione;
	}

	public String getAutostrada() {
		return autostrada;
	}

	public void setAutostrada(String autostrada) {
		this.autostrada = autostrada;
	}

	public String getCodPv() {
		return codPv;
	}

	public void setCodPv(String codPv) {
		this.codPv = codPv;
	}

}
