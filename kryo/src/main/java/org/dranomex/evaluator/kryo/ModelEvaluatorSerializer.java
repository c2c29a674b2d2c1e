/*
 * Serializes model evaluators field by field with Kryo, leaving null handling to Kryo itself.
 */
package org.dranomex.evaluator.kryo;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.serializers.FieldSerializer;

import org.dranomex.evaluator.ModelEvaluator;

public class ModelEvaluatorSerializer extends FieldSerializer<ModelEvaluator<?>> {

	public ModelEvaluatorSerializer(Kryo kryo, Class<? extends ModelEvaluator<?>> type){
		// Raw cast lets any evaluator subclass fit the generic constructor parameter.
		super(kryo, (Class)type);

		// Kryo writes nulls itself, so this serializer never receives them.
		setAcceptsNull(false);
	}
}
