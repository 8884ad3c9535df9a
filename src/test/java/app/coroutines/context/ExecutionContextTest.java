/*
 * Tests a context of elements keyed by ContextKey: adding with plus, looking up with get, removing
 * with minusKey, and folding in the order the elements were added. The two anonymous keys have
 * distinct identities, so each element sits in its own slot.
 */
package app.coroutines.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ExecutionContextTest {
    static final ContextKey NAME = new ContextKey() { };
    static final ContextKey JOB = new ContextKey() { };

    static class Element extends AbstractContextElement {
        Element(ContextKey key) {
            super(key);
        }
    }

    @Test
    public void plusGetMinusKeyAndFold() {
        Element name = new Element(NAME);
        Element job = new Element(JOB);
        // The elements are added name first, so fold must visit name before job.
        ExecutionContext both = EmptyExecutionContext.EMPTY.plus(name).plus(job);
        assertSame(name, both.get(NAME));
        assertSame(job, both.get(JOB));
        assertEquals(Arrays.asList(name, job), both.fold(new ArrayList<>(), (list, element) -> {
            ((List) list).add(element);
            return list;
        }));
        // Removing one of two keys yields the remaining element itself, not a wrapper around it.
        assertSame(job, both.minusKey(NAME));
        assertSame(name, both.minusKey(JOB));
        // Removing every key must give back the shared EMPTY instance.
        assertSame(EmptyExecutionContext.EMPTY, both.minusKey(NAME).minusKey(JOB));
        // Contexts built in the same order must compare equal.
        assertEquals(both, name.plus(job));
        assertNull(name.get(JOB));
    }

    @Test
    public void plusWithTheSameKeyReplacesAndNullsAreRejected() {
        Element first = new Element(NAME);
        Element second = new Element(NAME);
        Element job = new Element(JOB);
        // Adding second under NAME replaces first instead of adding a third element, so fold still
        // counts 2.
        ExecutionContext context = first.plus(job).plus(second);
        assertSame(second, context.get(NAME));
        assertEquals(2, context.fold(0, (count, element) -> (int) count + 1));
        // A single element plus another element with the same key yields the newcomer itself.
        assertSame(second, first.plus(second));
        // A null element, a null key and a null fold operation are each rejected with
        // NullPointerException, even on the empty context.
        assertThrows(NullPointerException.class, () -> first.plus(null));
        assertThrows(NullPointerException.class, () -> context.get(null));
        assertThrows(NullPointerException.class, () -> EmptyExecutionContext.EMPTY.fold(0, null));
    }
}
