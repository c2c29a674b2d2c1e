package org.dranomex.model;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.dmg.pmml.PMML;

public class PMMLUtil {

	/**
	 * Not namespace-aware, so tag names match under the default PMML namespace.
	 */
	public static PMML unmarshal(InputStream is) throws Exception {
		return new PMML(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement());
	}
}
