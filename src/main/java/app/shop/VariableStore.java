/*
 * Holds a private HashMap of object values keyed by string.
 */
package app.shop;

import java.util.HashMap;
import java.util.Map;

public final class VariableStore {

	private Map<String, Object> variables = new HashMap<String, Object>();
}
