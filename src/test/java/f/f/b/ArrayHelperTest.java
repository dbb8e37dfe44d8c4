/*
 * Checks the arrays returned by a.a against collections whose reported size differs from what
 * their iterator yields, and against target arrays of various sizes, types and null.
 */
package f.f.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class ArrayHelperTest {
    /** A collection whose size claims another count than its iterator gives. */
    private static Collection<Object> claiming(int size, Object... elements) {
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(elements).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void toArrayTrimsGrowsReusesAndKeepsComponentType() {
        // The size claims five but only three elements come, so exactly three are expected, with
        // no null padding.
        assertArrayEquals(new Object[]{1, 2, 3}, a.a(claiming(5, 1, 2, 3)));
        assertArrayEquals(new Object[]{1, 2, 3, 4, 5}, a.a(claiming(2, 1, 2, 3, 4, 5)));

        Object[] large = {"x", "x", "x", "x"};
        // A four-slot target holding two elements is expected back as the same instance: slot 2 is
        // nulled and slot 3 keeps its old "x".
        assertSame(large, a.a(List.of("a", "b"), large));
        assertArrayEquals(new Object[]{"a", "b", null, "x"}, large);

        // The one-slot String[] is too small for three elements, so a new array is expected whose
        // runtime class is still String[].
        Object[] grown = a.a(claiming(2, "a", "b", "c"), new String[1]);
        assertSame(String[].class, grown.getClass());
        assertArrayEquals(new String[]{"a", "b", "c"}, grown);

        // A null target array is expected to throw.
        assertThrows(NullPointerException.class, () -> a.a(List.of("a"), null));
    }
}
