/*
 * A serializable record of one fueling transaction. It holds the transaction id, store number,
 * pump id, card data, timestamps, km, amount and volume, the PuntoVendita store it took place at,
 * and three status flags. Each field is plain get/set state with no validation or derived logic.
 * DigitalPaymentWrapper pairs one instance with the base tag and messages.
 */
package it.q8.dpay.sdk.api.model.dpay;

import java.io.Serializable;
import java.math.BigDecimal;

public class DigitalPayment implements Serializable {

    /**
     * A primitive long, so an unset id reads as 0, not null.
     */
    private long txId;
    private String storeNumber;
    /**
     * The timestamps (dtIns, dtStart, dtAbort, dtEnd, dtStatus) are boxed Long, so each may be
     * null when its event has not happened or was not sent; callers must null-check before
     * unboxing.
     */
    private Long dtIns;
    private Long dtStart;
    /**
     * A primitive int, unlike the Integer in PaymentWrapper, so a missing pump id becomes 0 and
     * cannot be told apart from a real 0.
     */
    private int fuelingpointId;
    private String pan;
    private String cardType;
    private String status;
    private Integer km;
    private Long dtAbort;
    private Long dtEnd;
    private Long dtStatus;
    private String username;
    /**
     * amount and volume are BigDecimal and keep exact decimal values; they may be null.
     */
    private BigDecimal amount;
    private BigDecimal volume;

    /**
     * The store record for this payment. It is kept by reference and is not part of toString.
     */
    private PuntoVendita puntoVendita;

    /**
     * The three erogazione flags are independent booleans that default to false. Nothing here
     * keeps them mutually exclusive or ties them to status, so a caller may see several true at
     * once.
     */
    private boolean erogazioneInCorso;

    private boolean erogazioneInErrore;

    private boolean erogazioneCompletata;

    public long getTxId() {
        return txId;
    }

    public void setTxId(long txId) {
        this.txId = txId;
    }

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

    public int getFuelingpointId() {
        return fuelingpointId;
    }

    public void setFuelingpointId(int fuelingpointId) {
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
        // Prints every scalar field in declaration order but leaves out puntoVendita and the three
        // flags. A null boxed field prints as null, and the string fields are wrapped in single
        // quotes.
        return "{" +
                "txId=" + txId +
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
                '}';
    }

    public PuntoVendita getPuntoVendita() {
        return puntoVendita;
    }

    public void setPuntoVendita(PuntoVendita puntoVendita) {
        this.puntoVendita = puntoVendita;
    }
}
