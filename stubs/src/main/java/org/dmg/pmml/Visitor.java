// Stand-in for the PMML object model's Visitor.
package org.dmg.pmml;

public interface Visitor {
}
