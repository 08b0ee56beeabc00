/*
 * Names the numeric error status codes the API returns, with Unknown as the fallback for any code
 * not listed.
 */
package de.zendefen.app.messaging;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public enum ErrorCode {

	PARAMETER_MISSING(460),
	DEVICE_TOKEN_NOT_FOUND(461),
	DEVICE_TOKEN_EXISTS(462),
	Unknown(4601);

	private final int code;

	public static final ErrorCodeLookup LOOKUP = new ErrorCodeLookup();
	ErrorCode(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	public static final class ErrorCodeLookup {
		private ErrorCodeLookup() {
		}

		public final ErrorCode find(int code) {
			ErrorCode[] codes = ErrorCode.values();
			ArrayList<ErrorCode> filteredAndSorted = new ArrayList<>();
			for (ErrorCode errorCode : codes) {
				if (errorCode.getCode() == code) {
					filteredAndSorted.add(errorCode);
				}
			}
			// A last index of 0 or more means at least one match, and the first is returned. For
			// example, 461 yields DEVICE_TOKEN_NOT_FOUND and 500 yields Unknown.
			return CollectionsKt.getLastIndex(filteredAndSorted) >= 0 ? filteredAndSorted.get(0) : Unknown;
		}
	}

	public static final ErrorCode fromCode(int code) {
		return LOOKUP.find(code);
	}
}
