/*
 * Writes a short identity label for an object: its simple class name, or the text after the last
 * dot of its full name when that is empty, then '{' and its identity hash in hex.
 */
package app.shop;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ObjectTags {

	public static void appendIdentity(Object object, StringBuilder builder) {
		if(object == null) {
			builder.append("null");
			return;
		}
		String name = object.getClass().getSimpleName();
		if(name.length() <= 0) {
			name = object.getClass().getName();
			int lastDot = name.lastIndexOf('.');
			if(lastDot > 0) {
				name = name.substring(lastDot + 1);
			}
		}

		builder.append(name);
		builder.append('{');
		builder.append(Integer.toHexString(System.identityHashCode(object)));
	}

}
