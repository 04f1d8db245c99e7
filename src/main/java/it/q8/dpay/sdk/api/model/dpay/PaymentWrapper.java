/*
 * A serializable flat record that DigitalPaymentList holds in its list. It combines the
 * transaction fields of DigitalPayment with a payment code, validity, product, type, the store as
 * a PuntoVendita, and seven status flags, three for delivery and four for the code. Each field is
 * plain get/set state, with no checks or derived values. The numeric ids here are boxed, so any of
 * them can be null, where DigitalPayment uses primitives that default to 0.
 */
package it.q8.dpay.sdk.api.model.dpay;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentWrapper implements Serializable {


    /**
     * A boxed Long that stays null until it is set, unlike the primitive txId in DigitalPayment.
     */
    private Long id;
    private String storeNumber;
    private Long dtIns;
    private Long dtStart;
    /**
     * A boxed Integer, so a missing pump id is null rather than 0; unboxing it without a check
     * throws a NullPointerException.
     */
    private Integer fuelingpointId;
    private String pan;
    private String cardType;
    private String status;
    private Integer km;
    private Long dtAbort;
    private Long dtEnd;
    private Long dtStatus;
    private String username;
    private BigDecimal amount;
    private BigDecimal volume;
    /**
     * The store this payment refers to. It is printed by toString, which calls the PuntoVendita's
     * own toString.
     */
    private PuntoVendita fuelingpoint;
    private String paymentCode;
    /**
     * A boxed Integer that may be null. Its unit is not set by anything in this class.
     */
    private Integer validity;
    private String product;
    private String type;

    /**
     * The erogazione flags and the codice flags form two groups of independent booleans, all false
     * by default. No code here keeps them consistent with each other or with status, so any mix of
     * them can be true.
     */
    private boolean erogazioneInCorso;

    private boolean erogazioneInErrore;

    private boolean erogazioneCompletata;

    private boolean codiceUtilizzato;

    private boolean codiceAnnullato;

    private boolean codiceScaduto;

    private boolean codiceCreato;


    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public Long getDtIns() {
        return dtIns;
    }

    public void setDtIns(Long dtIns) {
        this.dtIns = dtIns;
    }

    public Long getDtStart() {
        return dtStart;
    }

    public void setDtStart(Long dtStart) {
        this.dtStart = dtStart;
    }

    public Integer getFuelingpointId() {
        return fuelingpointId;
    }

    public void setFuelingpointId(Integer fuelingpointId) {
        this.fuelingpointId = fuelingpointId;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Integer getKm() {
        return km;
    }

    public void setKm(Integer km) {
        this.km = km;
    }

    public Long getDtAbort() {
        return dtAbort;
    }

    public void setDtAbort(Long dtAbort) {
        this.dtAbort = dtAbort;
    }

    public Long getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(Long dtEnd) {
        this.dtEnd = dtEnd;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getDtStatus() {
        return dtStatus;
    }

    public void setDtStatus(Long dtStatus) {
        this.dtStatus = dtStatus;
    }

    public PuntoVendita getFuelingpoint() {
        return fuelingpoint;
    }

    public void setFuelingpoint(PuntoVendita fuelingpoint) {
        this.fuelingpoint = fuelingpoint;
    }

    @Override
    public String toString() {
        // The "DigitalPaymentWrapper" prefix is a literal and does not match this class's name.
        // Every non-boolean field is printed and all seven flags are left out. PuntoVendita
        // declares no toString, so fuelingpoint prints as Object's default class-name-and-hash
        // form, or as null.
        return "DigitalPaymentWrapper{" +
                "id=" + id +
                ", storeNumber='" + storeNumber + '\'' +
                ", dtIns=" + dtIns +
                ", dtStart=" + dtStart +
                ", fuelingpointId=" + fuelingpointId +
                ", pan='" + pan + '\'' +
                ", cardType='" + cardType + '\'' +
                ", status='" + status + '\'' +
                ", km=" + km +
                ", dtAbort=" + dtAbort +
                ", dtEnd=" + dtEnd +
                ", dtStatus=" + dtStatus +
                ", username='" + username + '\'' +
                ", amount=" + amount +
                ", volume=" + volume +
                ", fuelingpoint=" + fuelingpoint +
                ", paymentCode='" + paymentCode + '\'' +
                ", validity=" + validity +
                ", product='" + product + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public Integer getValidity() {
        return validity;
    }

    public void setValidity(Integer validity) {
        this.validity = validity;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isErogazioneInCorso() {
        return erogazioneInCorso;
    }

    public void setErogazioneInCorso(boolean erogazioneInCorso) {
        this.erogazioneInCorso = erogazioneInCorso;
    }

    public boolean isErogazioneCompletata() {
        return erogazioneCompletata;
    }

    public void setErogazioneCompletata(boolean erogazioneCompletata) {
        this.erogazioneCompletata = erogazioneCompletata;
    }

    public boolean isErogazioneInErrore() {
        return erogazioneInErrore;
    }

    public void setErogazioneInErrore(boolean erogazioneInErrore) {
        this.erogazioneInErrore = erogazioneInErrore;
    }

    public boolean isCodiceUtilizzato() {
        return codiceUtilizzato;
    }

    public void setCodiceUtilizzato(boolean codiceUtilizzato) {
        this.codiceUtilizzato = codiceUtilizzato;
    }

    public boolean isCodiceAnnullato() {
        return codiceAnnullato;
    }

    public void setCodiceAnnullato(boolean codiceAnnullato) {
        this.codiceAnnullato = codiceAnnullato;
    }

    public boolean isCodiceScaduto() {
        return codiceScaduto;
    }

    public void setCodiceScaduto(boolean codiceScaduto) {
        this.codiceScaduto = codiceScaduto;
    }

    public boolean isCodiceCreato() {
        return codiceCreato;
    }

    public void setCodiceCreato(boolean codiceCreato) {
        this.codiceCreato = codiceCreato;
    }
}
