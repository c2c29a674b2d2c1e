package org.dranomex.model.annotations;

/**
 * Marks a class that extends the PMML object model.
 */
public @interface Extension {
}
