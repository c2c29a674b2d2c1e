/*
 * Abstract PMML expression whose subclasses compute a field value in Java from an evaluation
 * context.
 */
package org.dranomex.evaluator;

import org.dmg.pmml.Expression;
import org.dmg.pmml.Visitor;
import org.dmg.pmml.VisitorAction;
import org.dranomex.model.annotations.Extension;

/**
 * 读取 java 的表达式
 */
@Extension
public abstract
class JavaExpression extends Expression {

    public abstract
    FieldValue evaluate(EvaluationContext context);

    @Override
    public
    VisitorAction accept(Visitor visitor) {
        // Returns CONTINUE without passing itself to the visitor, so traversal skips this node.
        return VisitorAction.CONTINUE;
    }
}
