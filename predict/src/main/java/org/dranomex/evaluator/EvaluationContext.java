/*
 * Resolves a field's value while one record is scored, looking in the model's derived fields first
 * and then in the caller's arguments. FieldRef is a derived field that forwards the lookup to
 * another field name.
 */
package org.dranomex.evaluator;

import java.util.Map;

import org.dmg.pmml.FieldName;

public class EvaluationContext {
	private final Map<FieldName, JavaExpression> derivedFields;
	private final Map<FieldName, ?> arguments;

	EvaluationContext(Map<FieldName, JavaExpression> derivedFields, Map<FieldName, ?> arguments) {
		this.derivedFields = derivedFields;
		this.arguments = arguments;
	}

	/**
	 * A derived field, else the argument: null where it is missing.
	 */
	public FieldValue evaluate(FieldName name) {
		// A derived field takes precedence, so it hides an argument that has the same name.
		JavaExpression expression = derivedFields.get(name);
		if (expression != null) {
			return expression.evaluate(this);
		}
		Object value = arguments.get(name);
		// A missing argument or a null value gives null rather than a FieldValue holding null;
		// predicates treat that null as unknown.
		return value == null ? null : new FieldValue(value);
	}

	static class FieldRef extends JavaExpression {
		private final FieldName field;

		FieldRef(FieldName field) {
			this.field = field;
		}

		@Override
		public FieldValue evaluate(EvaluationContext context) {
			return context.evaluate(field);
		}
	}
}
