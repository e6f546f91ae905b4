/*
 * getCreateMethod resolves a Typeface factory for a given family class, and createTypeface calls
 * it for a single family through the inherited createMethod and familyArrayType fields.
 */
package app.shop;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Builds typefaces through the hidden Typeface.createFromFamiliesWithDefault method.
 */
@RestrictTo
public class TypefaceLoader extends FontLoaderBase {
    @Override
    protected Typeface createTypeface(Object family) {
        try {
            // The factory takes an array of families, so the one family is wrapped in a
            // one-element array; the static call passes null as receiver and sans-serif as the
            // default family.
            Object familyArray = Array.newInstance(familyArrayType, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) createMethod.invoke(null, familyArray,
                    "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Method getCreateMethod(Class familyClass) throws NoSuchMethodException {
        Method createFromFamiliesWithDefault = Typeface.class
                .getDeclaredMethod("createFromFamiliesWithDefault",
                        Array.newInstance(familyClass, 1).getClass(),
                        String.class, int.class, int.class);
        // getDeclaredMethod can return a non-public method, which invoke rejects unless it is made
        // accessible.
        createFromFamiliesWithDefault.setAccessible(true);
        return createFromFamiliesWithDefault;
    }
}
