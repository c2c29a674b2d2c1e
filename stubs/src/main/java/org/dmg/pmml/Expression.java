// Stand-in for the PMML object model's Expression.
package org.dmg.pmml;

public abstract class Expression {
	public abstract VisitorAction accept(Visitor visitor);
}
