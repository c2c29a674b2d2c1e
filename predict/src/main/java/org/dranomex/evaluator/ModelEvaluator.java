package org.dranomex.evaluator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dmg.pmml.FieldName;

/**
 * Scores records against a TreeModel rooted at an M; plain Java objects only, for Kryo.
 */
public class ModelEvaluator<M extends Node> {
	M root;
	boolean lastPrediction;
	final Map<FieldName, JavaExpression> derivedFields = new HashMap<>();
	// The target and OutputFields: the category whose probability each gives, or null for the score.
	final Map<FieldName, String> results = new LinkedHashMap<>();
	final List<Map<FieldName, String>> verification = new ArrayList<>();

	public Map<FieldName, ?> evaluate(Map<FieldName, ?> arguments) {
		EvaluationContext context = new EvaluationContext(derivedFields, arguments);
		Node node = Boolean.TRUE.equals(root.predicate.evaluate(context)) ? root.select(context, lastPrediction) : null;
		Map<FieldName, Object> values = new LinkedHashMap<>();
		for (Map.Entry<FieldName, String> result : results.entrySet()) {
			String category = result.getValue();
			values.put(result.getKey(), node == null ? null : category == null ? node.score : node.probabilities.get(category));
		}
		return values;
	}

	/**
	 * Scores each ModelVerification row and compares every result that it also gives.
	 */
	public void verify() {
		for (Map<FieldName, String> record : verification) {
			for (Map.Entry<FieldName, ?> result : evaluate(record).entrySet()) {
				String expected = record.get(result.getKey());
				String actual = String.valueOf(result.getValue());
				if (expected != null && Node.compare(expected, actual, 1E-6) != 0) {
					throw new IllegalStateException(result.getKey().getValue() + ": expected " + expected + ", got " + actual);
				}
			}
		}
	}
}
