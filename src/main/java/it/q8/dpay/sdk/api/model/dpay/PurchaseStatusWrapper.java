package it.q8.dpay.sdk.api.model.dpay;

import it.q8.dpay.sdk.api.model.Q8dpayBaseObject;

/**
 * Holds one PurchaseStatusResponse under the name value.
 */
public class PurchaseStatusWrapper extends Q8dpayBaseObject {

	private PurchaseStatusResponse value;

	public PurchaseStatusWrapper() {
		super();
	}

	public PurchaseStatusResponse getValue() {
		return value;
	}

	public void setValue(PurchaseStatusResponse value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// The two texts are joined with a \n\r pair; an unset value prints as null.
		return super.toString() + "\n\r" + value;
	}
}
