// Stand-in for the PMML object model: a field name, equal by its text.
package org.dmg.pmml;

public class FieldName {
	private final String value;

	public FieldName(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FieldName && value.equals(((FieldName) o).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}
}
