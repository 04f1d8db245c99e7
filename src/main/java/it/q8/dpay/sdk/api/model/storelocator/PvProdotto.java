/*
 * Describes a product by its code, three BigDecimal prices and a text flag. Public String
 * constants hold product codes that codiceProdotto can be compared against.
 */
package it.q8.dpay.sdk.api.model.storelocator;

import java.io.Serializable;
import java.math.BigDecimal;

public class PvProdotto implements Serializable {

	/**
	 * These codes are Strings, so compare them with equals; == only matches the same instance.
	 * Being static, they are not written when an instance is serialized, and being non-final they
	 * can be reassigned at runtime.
	 */
	public static String COD_ALTRO = "000000";

	public static String COD_GPL = "300054";

	public static String COD_BENZINA = "300004";

	public static String COD_BENZINA_VPOWER99 = "301403";

	public static String COD_HI_PERFORM_100OTTANI = "301404";

	public static String COD_GASOLIO_AGRICOLO = "300015";

	public static String COD_DIESEL = "300016";

	public static String COD_METANO1 = "301471";

	public static String COD_GASOLIO_ARTICO = "300018";

	public static String COD_METANO2 = "300204";

	public static String COD_VPOWER_DIESEL = "301362";

	public static String COD_HIQ = "300391";

	public static String COD_ADBLUE = "300991";

	private static final long serialVersionUID = 4699779708221769554L;

	private String codiceProdotto;

	/**
	 * Each price is a separate BigDecimal that stays null until set. Nothing ties the three prices
	 * to one another.
	 */
	private BigDecimal prezzoPrepay;
	private BigDecimal prezzoServ;
	private BigDecimal prezzoSelf;
	private String fSegit;

	public String getCodiceProdotto() {
		return codiceProdotto;
	}

	public void setCodiceProdotto(String codiceProdotto) {
		this.codiceProdotto = codiceProdotto;
	}

	public BigDecimal getPrezzoPrepay() {
		return prezzoPrepay;
	}

	public void setPrezzoPrepay(BigDecimal prezzoPrepay) {
		this.prezzoPrepay = prezzoPrepay;
	}

	public BigDecimal getPrezzoSelf() {
		return prezzoSelf;
	}

	public void setPrezzoSelf(BigDecimal prezzoSelf) {
		this.prezzoSelf = prezzoSelf;
	}

	public BigDecimal getPrezzoServ() {
		return prezzoServ;
	}

	public void setPrezzoServ(BigDecimal prezzoServ) {
		this.prezzoServ = prezzoServ;
	}

	public String getfSegit() {
		return fSegit;
	}

	public void setfSegit(String fSegit) {
		this.fSegit = fSegit;
	}

}
