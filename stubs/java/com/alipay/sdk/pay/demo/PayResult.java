// Stand-in for the Alipay sample's PayResult: the outcome of one payment ("9000" paid; "6001" not paid).
package com.alipay.sdk.pay.demo;

public class PayResult {
	private final String resultStatus;
	private final String memo;

	public PayResult(String resultStatus, String memo) {
		this.resultStatus = resultStatus;
		this.memo = memo;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
