/*
 * Loads the example model into an evaluator and writes it with Kryo. It reads the bytes back into
 * a copy and checks that the copy scores one record exactly as the original does.
 */
package org.dranomex.evaluator.kryo;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.dmg.pmml.FieldName;
import org.dranomex.evaluator.ModelEvaluator;
import org.dranomex.evaluator.ModelEvaluatorFactory;
import org.dranomex.model.PMMLUtil;
import org.junit.Test;
import org.objenesis.strategy.StdInstantiatorStrategy;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

public class ModelEvaluatorSerializerTest {

	@Test
	public void copyScoresAsTheOriginal() throws Exception {
		ModelEvaluator<?> evaluator = ModelEvaluatorFactory.newInstance().newModelEvaluator(PMMLUtil.unmarshal(new FileInputStream("../example/model.pmml")));
		Kryo kryo = new Kryo();
		// With registration off, Kryo writes class names inline, so no evaluator, node or
		// predicate class has to be registered first.
		kryo.setRegistrationRequired(false);
		// Kryo tries a no-arg constructor first and falls back to Objenesis, which creates objects
		// without calling a constructor; classes such as FieldName or SimplePredicate have no
		// no-arg constructor.
		kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
		kryo.addDefaultSerializer(ModelEvaluator.class, ModelEvaluatorSerializer.class);
		// The buffer starts at 1024 bytes, and a maximum of -1 lets it grow without a limit for
		// large trees.
		Output output = new Output(1024, -1);
		kryo.writeClassAndObject(output, evaluator);
		// toBytes returns only the bytes written so far, not the whole buffer.
		ModelEvaluator<?> copy = (ModelEvaluator<?>) kryo.readClassAndObject(new Input(output.toBytes()));
		Map<FieldName, String> row = new HashMap<>();
		row.put(new FieldName("age"), "52");
		assertEquals(evaluator.evaluate(row), copy.evaluate(row));
	}
}
