// Stand-in for the PMML object model: a parsed document.
package org.dmg.pmml;

import org.w3c.dom.Element;

public class PMML {
	private final Element root;

	public PMML(Element root) {
		this.root = root;
	}

	public Element getRoot() {
		return root;
	}
}
