// Stand-in for the PMML object model's VisitorAction.
package org.dmg.pmml;

public enum VisitorAction {
	CONTINUE
}
