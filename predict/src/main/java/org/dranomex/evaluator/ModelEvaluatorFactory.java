/*
 * Turns a parsed PMML DOM into a ModelEvaluator by looking up tags. It reads the first TreeModel,
 * the derived fields, the target and output fields, and the verification rows, then builds the
 * node tree recursively. Every lookup goes through elements, and get(0) throws where a required
 * child such as FieldRef, Node or SimplePredicate is absent.
 */
package org.dranomex.evaluator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dmg.pmml.FieldName;
import org.dmg.pmml.PMML;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ModelEvaluatorFactory {

	public static ModelEvaluatorFactory newInstance() {
		return new ModelEvaluatorFactory();
	}

	public ModelEvaluator<?> newModelEvaluator(PMML pmml) {
		// getElementsByTagName searches every descendant in document order, and item(0) is null
		// when there is no match, which the next check catches.
		Element model = (Element) pmml.getRoot().getElementsByTagName("TreeModel").item(0);
		if (model == null) {
			throw new IllegalArgumentException("No TreeModel");
		}
		ModelEvaluator<Node> evaluator = new ModelEvaluator<>();
		// A missing or different strategy leaves this false, so a dead end in the tree gives null
		// for every result.
		evaluator.lastPrediction = "returnLastPrediction".equals(model.getAttribute("noTrueChildStrategy"));
		// The false flag collects DerivedFields from anywhere in the document, not only from
		// inside the model.
		for (Element field : elements(pmml.getRoot(), "DerivedField", false)) {
			FieldName ref = new FieldName(elements(field, "FieldRef", true).get(0).getAttribute("field"));
			evaluator.derivedFields.put(new FieldName(field.getAttribute("name")), new EvaluationContext.FieldRef(ref));
		}
		// Targets are put into the LinkedHashMap first and OutputFields after them. An OutputField
		// with a target's name replaces that target's category but keeps its position.
		for (Element field : elements(model, "MiningField", false)) {
			if ("target".equals(field.getAttribute("usageType"))) {
				evaluator.results.put(new FieldName(field.getAttribute("name")), null);
			}
		}
		for (Element field : elements(model, "OutputField", false)) {
			// Other features map to null, so they report the node's score.
			boolean probability = "probability".equals(field.getAttribute("feature"));
			evaluator.results.put(new FieldName(field.getAttribute("name")), probability ? field.getAttribute("value") : null);
		}
		// A VerificationField's column attribute is the tag of the cell inside each row, and its
		// field attribute is the result name the cell is keyed under.
		List<Element> fields = elements(model, "VerificationField", false);
		for (Element row : elements(model, "row", false)) {
			Map<FieldName, String> record = new HashMap<>();
			for (Element field : fields) {
				// If a row has several cells with that tag, the last one wins. If it has none, the
				// key is absent, and verify skips absent keys.
				for (Element cell : elements(row, field.getAttribute("column"), true)) {
					record.put(new FieldName(field.getAttribute("field")), cell.getTextContent());
				}
			}
			evaluator.verification.add(record);
		}
		// The root is the model's first direct Node child; deeper nodes are built by the recursion
		// in node.
		evaluator.root = node(elements(model, "Node", true).get(0));
		return evaluator;
	}

	private static Node node(Element element) {
		Node node = new Node();
		node.score = element.getAttribute("score");
		// A True child makes the predicate always true; otherwise the first direct SimplePredicate
		// child is used.
		if (elements(element, "True", true).isEmpty()) {
			Element p = elements(element, "SimplePredicate", true).get(0);
			node.predicate = new Node.SimplePredicate(new FieldName(p.getAttribute("field")), p.getAttribute("operator"), p.getAttribute("value"));
		} else {
			node.predicate = new Node.True();
		}
		for (Element score : elements(element, "ScoreDistribution", true)) {
			// A repeated value overwrites the earlier count.
			node.probabilities.put(score.getAttribute("value"), Double.parseDouble(score.getAttribute("recordCount")));
		}
		double total = node.probabilities.values().stream().mapToDouble(Double::doubleValue).sum();
		// Counts become fractions of their total; for example, counts 1 and 3 give 0.25 and 0.75.
		// All-zero counts give NaN (0/0), and without any ScoreDistribution the map stays empty.
		node.probabilities.replaceAll((value, count) -> count / total);
		for (Element child : elements(element, "Node", true)) {
			node.children.add(node(child));
		}
		return node;
	}

	// The elements of that tag below parent, or its children only.
	private static List<Element> elements(Element parent, String tag, boolean children) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			// The children flag keeps only direct children, so a nested Node's ScoreDistribution
			// or predicate is not taken for its parent's.
			if (!children || nodes.item(i).getParentNode() == parent) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}
}
