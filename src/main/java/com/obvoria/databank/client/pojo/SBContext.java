/*
 * Holds one transaction ID string through its getter and setter.
 */
package com.obvoria.databank.client.pojo;

public class SBContext {
	public String getTxnID() {
		return txnID;
	}

	public void setTxnID(String txnID) {
		this.txnID = txnID;
	}

	private String txnID;
}
