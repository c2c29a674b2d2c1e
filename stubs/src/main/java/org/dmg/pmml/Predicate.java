// Stand-in for the PMML object model's Predicate.
package org.dmg.pmml;

public abstract class Predicate {
	public abstract VisitorAction accept(Visitor visitor);
}
