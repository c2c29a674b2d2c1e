/*
 * Holds one resolved value, so that a null FieldValue can mean the field is missing.
 */
package org.dranomex.evaluator;

public class FieldValue {
	private final Object value;

	public FieldValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
