/*
 * Immutable pair of two nullable values, created through of, with null-safe equality.
 */
package app.shop;

import androidx.core.util.ObjectsCompat;

public class Pair<F, S> {
    public final F first;
    public final S second;

    @Override
    public boolean equals(Object o) {
        // Only the runtime class is checked, so pairs with equal values match whatever their type
        // arguments.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) o;
        return ObjectsCompat.equals(pair.first, this.first) && ObjectsCompat.equals(pair.second, this.second);
    }

    @Override
    public int hashCode() {
        int i = 0;
        F f = this.first;
        int hashCode = f == null ? 0 : f.hashCode();
        S s = this.second;
        if (s != null) {
            i = s.hashCode();
        }
        // XOR of the two hashes, with 0 for a null side. Swapped pairs such as (a, b) and (b, a)
        // share a hash, and (x, x) hashes to 0.
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        return "Pair{" + String.valueOf(this.first) + " " + String.valueOf(this.second) + "}";
    }

    public static <A, B> Pair<A, B> of(A a, B b) {
        return new Pair<>(a, b);
    }

    private Pair(F f, S s) {
        this.first = f;
        this.second = s;
    }
}
