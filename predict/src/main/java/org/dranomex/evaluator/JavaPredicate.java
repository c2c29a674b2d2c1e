/*
 * Abstract PMML predicate whose subclasses decide a Boolean in Java from an evaluation context.
 */
package org.dranomex.evaluator;

import org.dmg.pmml.Predicate;
import org.dmg.pmml.Visitor;
import org.dmg.pmml.VisitorAction;
import org.dranomex.model.annotations.Extension;

/**
 * @description 解析JavaPredicate
 */

@Extension
public abstract
class JavaPredicate extends Predicate {

    public abstract
    Boolean evaluate(EvaluationContext context);

    @Override
    public
    VisitorAction accept(Visitor visitor) {
        // Returns CONTINUE without passing itself to the visitor, so traversal skips this node.
        return VisitorAction.CONTINUE;
    }
}
