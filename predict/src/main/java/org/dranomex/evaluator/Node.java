/*
 * Holds one tree node: its predicate, score, normalized probabilities and children. select walks
 * depth first into the first child whose predicate is TRUE. compare serves both predicates and
 * verification, comparing numbers with a tolerance and otherwise comparing text.
 */
package org.dranomex.evaluator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dmg.pmml.FieldName;

public class Node {
	JavaPredicate predicate;
	String score;
	final Map<String, Double> probabilities = new HashMap<>();
	final List<Node> children = new ArrayList<>();

	/**
	 * Walks into the first true child; where none is, only a leaf or lastPrediction keeps this node.
	 */
	Node select(EvaluationContext context, boolean lastPrediction) {
		for (Node child : children) {
			// A null predicate result, such as a missing field, does not count as true.
			if (Boolean.TRUE.equals(child.predicate.evaluate(context))) {
				return child.select(context, lastPrediction);
			}
		}
		// A node with children but no true child yields null unless lastPrediction holds, in which
		// case scoring stops at that inner node.
		return children.isEmpty() || lastPrediction ? this : null;
	}

	static int compare(String left, String right, double tolerance) {
		try {
			double difference = Double.parseDouble(left) - Double.parseDouble(right);
			// For example, "0.75" against "0.7" with tolerance 1E-6 differs by 0.05 and returns 1.
			// Predicates pass 0, which demands exact double equality.
			return Math.abs(difference) <= tolerance ? 0 : difference < 0 ? -1 : 1;
		} catch (NumberFormatException e) {
			// If either side is not a number, the strings compare lexicographically.
			return left.compareTo(right);
		}
	}

	static class True extends JavaPredicate {
		@Override
		public Boolean evaluate(EvaluationContext context) {
			return Boolean.TRUE;
		}
	}

	static class SimplePredicate extends JavaPredicate {
		private final FieldName field;
		private final String operator;
		private final String value;

		SimplePredicate(FieldName field, String operator, String value) {
			this.field = field;
			this.operator = operator;
			this.value = value;
		}

		@Override
		public Boolean evaluate(EvaluationContext context) {
			FieldValue fieldValue = context.evaluate(field);
			if (fieldValue == null) {
				// An unknown value is neither true nor false, so its node is never chosen.
				return null;
			}
			// With argument "52" and value "50", both parse, order is 1, and greaterThan holds.
			int order = compare(String.valueOf(fieldValue.getValue()), value, 0);
			switch (operator) {
				case "equal": return order == 0;
				case "notEqual": return order != 0;
				case "lessThan": return order < 0;
				case "lessOrEqual": return order <= 0;
				case "greaterThan": return order > 0;
				case "greaterOrEqual": return order >= 0;
				// An unsupported operator fails only when a record reaches it, not when the model
				// loads.
				default: throw new UnsupportedOperationException(operator);
			}
		}
	}
}
