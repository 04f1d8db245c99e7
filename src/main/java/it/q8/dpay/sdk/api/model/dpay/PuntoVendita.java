/*
 * A serializable store record with location, address, flag strings and per-product prepay and self
 * prices. The flag strings are turned into booleans by is* methods that accept "S" or "Y" in any
 * case, or, for tipo, "AUT" or "AUTOMAT". Several address getters trim on read while their setters
 * store the raw text, and codice is trimmed on both write and read. DigitalPayment and
 * PaymentWrapper hold an instance as their store.
 */
package it.q8.dpay.sdk.api.model.dpay;

import java.io.Serializable;
import java.math.BigDecimal;

public class PuntoVendita implements Serializable {

    /**
     * Boxed Doubles, so a store without coordinates has null here and unboxing would throw.
     */
    private Double latitudine;
    private Double longitudine;
    /**
     * Raw flag text read by isAutostradale; getAutostrada returns it untrimmed.
     */
    private String autostrada;
    private String cap;
    private String codice;
    private String indirizzo;
    private String localita;
    private String provincia;
    /**
     * flagOtr, flagShell and flagOutdoor are kept as raw strings. Only flagOutdoor has a boolean
     * reader, isOutdoor.
     */
    private String flagOtr;
    private String flagShell;
    private String flagOutdoor;
    private String codiceIstat;
    private String previousBrand;
    private String flagHospitality;
    /**
     * Raw type text; isQ8Easy tests it against two fixed codes.
     */
    private String tipo;

    /**
     * Each product has a prepay and a self price, declared in pairs. All eight are BigDecimal and
     * may be null independently.
     */
    private BigDecimal prezzoBenzinaPrepay, prezzoBenzinaSelf;
    private BigDecimal prezzoDieselPrepay, prezzoDieselSelf;
    private BigDecimal prezzoHiqPrepay, prezzoHiqSelf;
    private BigDecimal prezzoGplPrepay, prezzoGplSelf;
    /**
     * A primitive boolean set directly, false by default; no other field feeds it.
     */
    private boolean prezziSegit;

    private String codiceHospitality;

    public String getCodice() {
        // Trims on read as well, which covers a value placed in the field without the setter, such
        // as by Java deserialization; null stays null.
        return codice != null ? codice.trim() : codice;
    }

    public void setCodice(String codice) {
        // Stores the trimmed text, so "  A1 " is kept as "A1"; null is stored as null.
        this.codice = codice != null ? codice.trim() : null;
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

    public String getAutostrada() {
        return autostrada;
    }

    public void setAutostrada(String autostrada) {
        this.autostrada = autostrada;
    }

    public boolean isAutostradale() {
        // True only for exactly "S" or "Y" in either case. There is no trim, so null, "", "N" and
        // " S" all give false.
        return autostrada != null && (autostrada.equalsIgnoreCase("S")
                || autostrada.equalsIgnoreCase("Y"));
    }

    public String getCap() {
        // Trims only on read, because setCap stores the raw text: after setCap(" 12345 ") the
        // field keeps the spaces, and this returns "12345". Null passes through.
        return cap != null ? cap.trim() : cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getIndirizzo() {
        // Same trim-on-read rule as getCap; the field itself may still hold padding from
        // setIndirizzo.
        return indirizzo != null ? indirizzo.trim() : indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getLocalita() {
        // Same trim-on-read rule; setLocalita stores the raw value.
        return localita != null ? localita.trim() : localita;
    }

    public void setLocalita(String localita) {
        this.localita = localita;
    }

    public String getProvincia() {
        // Same trim-on-read rule; setProvincia stores the raw value.
        return provincia != null ? provincia.trim() : provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getFlagOtr() {
        return flagOtr;
    }

    public void setFlagOtr(String flagOtr) {
        this.flagOtr = flagOtr;
    }

    public String getFlagShell() {
        return flagShell;
    }

    public void setFlagShell(String flagShell) {
        this.flagShell = flagShell;
    }

    public String getFlagOutdoor() {
        return flagOutdoor;
    }

    public void setFlagOutdoor(String flagOutdoor) {
        this.flagOutdoor = flagOutdoor;
    }

    public String getCodiceIstat() {
        return codiceIstat;
    }

    public void setCodiceIstat(String codiceIstat) {
        this.codiceIstat = codiceIstat;
    }

    public String getPreviousBrand() {
        return previousBrand;
    }

    public void setPreviousBrand(String previousBrand) {
        this.previousBrand = previousBrand;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getFlagHospitality() {
        return flagHospitality;
    }

    public void setFlagHospitality(String flagHospitality) {
        this.flagHospitality = flagHospitality;
    }

    public BigDecimal getPrezzoBenzinaPrepay() {
        return prezzoBenzinaPrepay;
    }

    public void setPrezzoBenzinaPrepay(BigDecimal prezzoBenzinaPrepay) {
        this.prezzoBenzinaPrepay = prezzoBenzinaPrepay;
    }

    public BigDecimal getPrezzoDieselPrepay() {
        return prezzoDieselPrepay;
    }

    public void setPrezzoDieselPrepay(BigDecimal prezzoDieselPrepay) {
        this.prezzoDieselPrepay = prezzoDieselPrepay;
    }

    public BigDecimal getPrezzoHiqPrepay() {
        return prezzoHiqPrepay;
    }

    public void setPrezzoHiqPrepay(BigDecimal prezzoHiqPrepay) {
        this.prezzoHiqPrepay = prezzoHiqPrepay;
    }

    public BigDecimal getPrezzoGplPrepay() {
        return prezzoGplPrepay;
    }

    public void setPrezzoGplPrepay(BigDecimal prezzoGplPrepay) {
        this.prezzoGplPrepay = prezzoGplPrepay;
    }

    public BigDecimal getPrezzoBenzinaSelf() {
        return prezzoBenzinaSelf;
    }

    public void setPrezzoBenzinaSelf(BigDecimal prezzoBenzinaSelf) {
        this.prezzoBenzinaSelf = prezzoBenzinaSelf;
    }

    public BigDecimal getPrezzoDieselSelf() {
        return prezzoDieselSelf;
    }

    public void setPrezzoDieselSelf(BigDecimal prezzoDieselSelf) {
        this.prezzoDieselSelf = prezzoDieselSelf;
    }

    public BigDecimal getPrezzoHiqSelf() {
        return prezzoHiqSelf;
    }

    public void setPrezzoHiqSelf(BigDecimal prezzoHiqSelf) {
        this.prezzoHiqSelf = prezzoHiqSelf;
    }

    public BigDecimal getPrezzoGplSelf() {
        return prezzoGplSelf;
    }

    public void setPrezzoGplSelf(BigDecimal prezzoGplSelf) {
        this.prezzoGplSelf = prezzoGplSelf;
    }

    public boolean isPrezziSegit() {
        // Reads only the stored boolean; it is not derived from any price field.
        return prezziSegit;
    }

    public void setPrezziSegit(boolean prezziSegit) {
        this.prezziSegit = prezziSegit;
    }

    public boolean isQ8Easy() {
        // A case-insensitive exact match on "AUT" or "AUTOMAT", with no trim or prefix test, so
        // "automat" gives true but "AUTOMATIC" and null give false.
        return tipo != null && (tipo.equalsIgnoreCase("AUT")
                || tipo.equalsIgnoreCase("AUTOMAT"));
    }

    public boolean isOutdoor() {
        // Same S/Y rule as isAutostradale, applied to flagOutdoor.
        return flagOutdoor != null && (flagOutdoor.equalsIgnoreCase("S")
                || flagOutdoor.equalsIgnoreCase("Y"));
    }

    public boolean isHospitality() {
        // Same S/Y rule, applied to flagHospitality; it does not look at codiceHospitality.
        return flagHospitality != null && (flagHospitality.equalsIgnoreCase("S")
                || flagHospitality.equalsIgnoreCase("Y"));
    }

    public String getCodiceHospitality() {
        // Kept apart from flagHospitality: a code can be set while isHospitality is false, and the
        // reverse.
        return codiceHospitality;
    }

    public void setCodiceHospitality(String codiceHospitality) {
        this.codiceHospitality = codiceHospitality;
    }
}
